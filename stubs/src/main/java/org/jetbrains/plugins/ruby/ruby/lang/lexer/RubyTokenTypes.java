// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.lexer;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

public interface RubyTokenTypes {
  IElementType TLINE_COMMENT = new IElementType("TLINE_COMMENT", RubyLanguage.INSTANCE);
  IElementType tBLOCK_COMMENT = new IElementType("tBLOCK_COMMENT", RubyLanguage.INSTANCE);
  IElementType tCONSTANT = new IElementType("tCONSTANT", RubyLanguage.INSTANCE);
  IElementType tCVAR = new IElementType("tCVAR", RubyLanguage.INSTANCE);
  IElementType tEND_MARKER = new IElementType("tEND_MARKER", RubyLanguage.INSTANCE);
  IElementType tEOF = new IElementType("tEOF", RubyLanguage.INSTANCE);
  IElementType tESCAPE_SEQUENCE = new IElementType("tESCAPE_SEQUENCE", RubyLanguage.INSTANCE);
  IElementType tFID = new IElementType("tFID", RubyLanguage.INSTANCE);
  IElementType tFLOAT = new IElementType("tFLOAT", RubyLanguage.INSTANCE);
  IElementType tGVAR = new IElementType("tGVAR", RubyLanguage.INSTANCE);
  IElementType tHEREDOC_CONTENT = new IElementType("tHEREDOC_CONTENT", RubyLanguage.INSTANCE);
  IElementType tIDENTIFIER = new IElementType("tIDENTIFIER", RubyLanguage.INSTANCE);
  IElementType tINTEGER = new IElementType("tINTEGER", RubyLanguage.INSTANCE);
  IElementType tIVAR = new IElementType("tIVAR", RubyLanguage.INSTANCE);
  IElementType tLINE_CONTINUATION = new IElementType("tLINE_CONTINUATION", RubyLanguage.INSTANCE);
  IElementType tREGEXP_CONTENT = new IElementType("tREGEXP_CONTENT", RubyLanguage.INSTANCE);
  IElementType tSTRING_CONTENT = new IElementType("tSTRING_CONTENT", RubyLanguage.INSTANCE);
  IElementType tSTRING_DVAR = new IElementType("tSTRING_DVAR", RubyLanguage.INSTANCE);
  IElementType tUMINUS = new IElementType("tUMINUS", RubyLanguage.INSTANCE);
  IElementType tUPLUS = new IElementType("tUPLUS", RubyLanguage.INSTANCE);
  IElementType tWORDS_CONTENT = new IElementType("tWORDS_CONTENT", RubyLanguage.INSTANCE);
  IElementType tSTRING_BEG = new IElementType("tSTRING_BEG", RubyLanguage.INSTANCE);
  IElementType tSTRING_END = new IElementType("tSTRING_END", RubyLanguage.INSTANCE);
  IElementType kBEGIN = new IElementType("kBEGIN", RubyLanguage.INSTANCE);
  IElementType kCASE = new IElementType("kCASE", RubyLanguage.INSTANCE);
  IElementType kFOR = new IElementType("kFOR", RubyLanguage.INSTANCE);
  IElementType kIF = new IElementType("kIF", RubyLanguage.INSTANCE);
  IElementType kUNLESS = new IElementType("kUNLESS", RubyLanguage.INSTANCE);
  IElementType kUNTIL = new IElementType("kUNTIL", RubyLanguage.INSTANCE);
  IElementType kWHILE = new IElementType("kWHILE", RubyLanguage.INSTANCE);
  IElementType tASSGN = new IElementType("tASSGN", RubyLanguage.INSTANCE);
  IElementType tDOUBLE_QUOTED_STRING_BEG = new IElementType("tDOUBLE_QUOTED_STRING_BEG", RubyLanguage.INSTANCE);
  IElementType tLBRACE = new IElementType("tLBRACE", RubyLanguage.INSTANCE);
  IElementType tLBRACK = new IElementType("tLBRACK", RubyLanguage.INSTANCE);
  IElementType tQWORDS_BEG = new IElementType("tQWORDS_BEG", RubyLanguage.INSTANCE);
  IElementType tREGEXP_BEG = new IElementType("tREGEXP_BEG", RubyLanguage.INSTANCE);
  IElementType tSINGLE_QUOTED_STRING_BEG = new IElementType("tSINGLE_QUOTED_STRING_BEG", RubyLanguage.INSTANCE);
  IElementType tWORDS_BEG = new IElementType("tWORDS_BEG", RubyLanguage.INSTANCE);
  IElementType tXSTRING_BEG = new IElementType("tXSTRING_BEG", RubyLanguage.INSTANCE);
  IElementType tCOLON2 = new IElementType("::", RubyLanguage.INSTANCE);
}
