// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

/**
 * Each keyword is made with a null language, which the platform treats as Language.ANY, so a check
 * of a token's language finds no SQL language as it would for the host's keyword tokens.
 */
public interface SqlCommonKeywords {
  IElementType SQL_AND = new IElementType("AND", null);
  IElementType SQL_AS = new IElementType("AS", null);
  IElementType SQL_BODY = new IElementType("BODY", null);
  IElementType SQL_CALL = new IElementType("CALL", null);
  IElementType SQL_CHECK = new IElementType("CHECK", null);
  IElementType SQL_CLAUSE = new IElementType("CLAUSE", null);
  IElementType SQL_COMPILE = new IElementType("COMPILE", null);
  IElementType SQL_CONSTRAINT = new IElementType("CONSTRAINT", null);
  IElementType SQL_CREATE = new IElementType("CREATE", null);
  IElementType SQL_DATA = new IElementType("DATA", null);
  IElementType SQL_DISABLE = new IElementType("DISABLE", null);
  IElementType SQL_DO = new IElementType("DO", null);
  IElementType SQL_ENABLE = new IElementType("ENABLE", null);
  IElementType SQL_END = new IElementType("END", null);
  IElementType SQL_EXECUTE = new IElementType("EXECUTE", null);
  IElementType SQL_FOR = new IElementType("FOR", null);
  IElementType SQL_FOREACH = new IElementType("FOREACH", null);
  IElementType SQL_INDEX = new IElementType("INDEX", null);
  IElementType SQL_IS = new IElementType("IS", null);
  IElementType SQL_LOOP = new IElementType("LOOP", null);
  IElementType SQL_ONLY = new IElementType("ONLY", null);
  IElementType SQL_OPTION = new IElementType("OPTION", null);
  IElementType SQL_OR = new IElementType("OR", null);
  IElementType SQL_PCTFREE = new IElementType("PCTFREE", null);
  IElementType SQL_PCTUSED = new IElementType("PCTUSED", null);
  IElementType SQL_PROCEDURE = new IElementType("PROCEDURE", null);
  IElementType SQL_READ = new IElementType("READ", null);
  IElementType SQL_REFRESH = new IElementType("REFRESH", null);
  IElementType SQL_STORAGE = new IElementType("STORAGE", null);
  IElementType SQL_TABLESPACE = new IElementType("TABLESPACE", null);
  IElementType SQL_USING = new IElementType("USING", null);
  IElementType SQL_VIEW = new IElementType("VIEW", null);
  IElementType SQL_WHILE = new IElementType("WHILE", null);
  IElementType SQL_WITH = new IElementType("WITH", null);
}
