/*
 * Checks the condition on Oracle object type that is built for each object kind, e.g. both view
 * kinds match '%VIEW' and both type kinds match 'TYPE'.
 */
package com.intellij.database.dialects.oracle

import com.intellij.database.model.ObjectKind
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class OraStatementAnalysisTest {
  @Test
  fun typeConditionPerObjectKind() {
    val cases = mapOf(
      ObjectKind.VIEW to "like '%VIEW'",
      ObjectKind.MAT_VIEW to "like '%VIEW'",
      ObjectKind.BODY to "like '%BODY'",
      ObjectKind.OBJECT_TYPE to "= 'TYPE'",
      ObjectKind.COLLECTION_TYPE to "= 'TYPE'",
      ObjectKind.ROUTINE to "in ('PROCEDURE','FUNCTION')",
      ObjectKind.TABLE to "= 'TABLE'",
      ObjectKind.SEQUENCE to "= 'SEQUENCE'")
    // Each kind is passed separately and must give exactly the text listed for it.
    cases.forEach { (kind, condition) -> assertEquals(condition, getOracleTypeLikeConditionFor(kind)) }
  }
}
