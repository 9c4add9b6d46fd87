/*
 * Works out which database object a DDL text creates or alters. The text is parsed into a
 * read-only PSI file for the given dialect, and the first CREATE or ALTER statement yielding a
 * name becomes an ObjectInfo of kind, optional schema and name. Names are normalized the way
 * Oracle stores them. A separate helper maps an ObjectKind to an SQL condition on an Oracle
 * object-type column.
 */
package com.intellij.database.dialects.oracle

import com.intellij.database.model.ObjectKind
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.sql.dialects.SqlLanguageDialect
import com.intellij.sql.psi.SqlAlterStatement
import com.intellij.sql.psi.SqlCommonKeywords
import com.intellij.sql.psi.SqlCreateStatement
import com.intellij.sql.psi.SqlDefinition
import com.intellij.sql.psi.SqlElement
import com.intellij.sql.psi.SqlNameElement
import com.intellij.sql.psi.SqlPsiFacade
import com.intellij.sql.psi.SqlReferenceExpression

fun parseAffectedObjectInfo(text: String, dialect: SqlLanguageDialect, project: Project): ObjectInfo? {
  // The sequence is lazy, so statements after the first one that yields info are not examined. The
  // result is null if none yields a name.
  return SqlPsiFacade.getInstance(project)
    .createROFile(dialect, text)
    .getDdl()
    .asSequence()
    .map(::parseStatementForAffectedObjectInfo)
    .firstOrNull { it != null }
}


private fun parseStatementForAffectedObjectInfo(element: SqlElement): ObjectInfo? {
  var objKind = ObjectKind.NONE
  var schemaName: String? = null
  var objectName: String? = null
  if (element is SqlCreateStatement) {
    objKind = element.kind
    objectName = getCatalogName(element as SqlDefinition)
    val nameElement = element.nameElement
    var q = (nameElement as? SqlReferenceExpression)?.qualifierExpression
    // For BODY the schema sits one qualifier further out, so one extra level is skipped.
    if (objKind == ObjectKind.BODY) {
      q = (q as? SqlReferenceExpression)?.qualifierExpression
    }
    schemaName = (q as? SqlNameElement)?.let { name -> getCatalogName(name) }
  }
  else if (element is SqlAlterStatement) {
    val reference = element.alterTargetReference ?: return null
    val xObject = reference.referenceElementType.targetKind
    // Materialized views are reported with kind VIEW.
    objKind = if (xObject != ObjectKind.MAT_VIEW) xObject else ObjectKind.VIEW
    if (objKind == ObjectKind.PACKAGE) {
      val instructions = element.getAlterInstructions()
      val inst = instructions.firstOrNull()
      // Only the first instruction is checked. ALTER PACKAGE with COMPILE and a BODY keyword
      // yields kind BODY.
      if (inst != null && inst.instructionType == SqlCommonKeywords.SQL_COMPILE) {
        val body = inst.node.findChildByType(SqlCommonKeywords.SQL_BODY)
        objKind = if (body != null) ObjectKind.BODY else ObjectKind.PACKAGE
      }
    }
    objectName = getCatalogName(reference as SqlNameElement)
    val q = reference.qualifierExpression
    schemaName = (q as? SqlNameElement)?.let { name -> getCatalogName(name) }
  }
  // Statements that are neither CREATE nor ALTER, or have no name, give null.
  return objectName?.let { name -> ObjectInfo(objKind, schemaName, name) }
}

private fun getCatalogName(definition: SqlDefinition) = definition.nameElement?.let(::getCatalogName)

private fun getCatalogName(element: SqlNameElement): String? {
  val name = element.name
  if (name.isEmpty()) return null
  // A quoted name keeps its case, with doubled quotes collapsed, so a""b becomes a"b. An unquoted
  // name is upper-cased, so emp becomes EMP.
  return if (element.isQuotedIdentifier) name.replace("\"\"", "\"") else StringUtil.toUpperCase(name)
}

fun getOracleTypeLikeConditionFor(kind: ObjectKind): String = when (kind) {
  ObjectKind.VIEW -> "like '%VIEW'"
  ObjectKind.MAT_VIEW -> "like '%VIEW'"
  ObjectKind.BODY -> "like '%BODY'"
  ObjectKind.OBJECT_TYPE -> "= 'TYPE'"
  ObjectKind.COLLECTION_TYPE -> "= 'TYPE'"
  ObjectKind.ROUTINE -> "in ('PROCEDURE','FUNCTION')"
  else -> "= '${kind.name}'"
}
