/*
 * Checks three parts of the Postgres introspector: how an ACL item expands into object grants, how
 * privilege names map to and from their letter codes, and which privileges each Dbms offers per
 * object kind. It also checks how introspection steps are ordered. Each test builds its inputs
 * directly and compares them with literal expected values, so the tests share no state.
 */
package com.intellij.database.dialects.postgresbase.introspector

import com.intellij.database.Dbms
import com.intellij.database.dialects.postgresbase.model.properties.PgObjectGrant
import com.intellij.database.dialects.postgresbase.model.properties.PgPrivilege
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.properties.Grants
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PgAclItemTest {
  @Test
  fun aclItemBecomesOneGrantPerPrivilege() {
    // The list starts non-empty to show that toGrants appends to the given list instead of
    // replacing it; the existing USAGE grant must stay first.
    val grants = mutableListOf(PgObjectGrant(1, null, 7, "USAGE", Grants.State.GRANT))
    // The expected result shows that the second list carries the grant option: UPDATE becomes
    // GRANT_WITH_GRANT_OPTION, while SELECT and INSERT become plain GRANT. All three get object id
    // 42 and grantee 10, and they come after the existing grant in list order.
    PgAclItem(10, listOf(PgPrivilege.SELECT, PgPrivilege.INSERT), listOf(PgPrivilege.UPDATE)).toGrants(42, grants)
    assertEquals(listOf(PgObjectGrant(1, null, 7, "USAGE", Grants.State.GRANT),
                        PgObjectGrant(42, null, 10, "SELECT", Grants.State.GRANT),
                        PgObjectGrant(42, null, 10, "INSERT", Grants.State.GRANT),
                        PgObjectGrant(42, null, 10, "UPDATE", Grants.State.GRANT_WITH_GRANT_OPTION)), grants)
  }

  @Test
  fun privilegeCodesRoundTrip() {
    // For every enum constant, the lowercase name is serialized to a code and read back, and the
    // result must be the uppercase constant name.
    PgPrivilege.values().forEach { assertEquals(it.name, PgPrivilege.ALL.deserialize(PgPrivilege.ALL.serialize(it.name.lowercase()))) }
    // Codes are case-sensitive: uppercase C decodes to CREATE, while lowercase c is what connect
    // encodes to.
    assertEquals("CREATE", PgPrivilege.SELECT.deserialize("C"))
    assertEquals("c", PgPrivilege.SELECT.serialize("connect"))
    // Unknown input passes through unchanged in both directions: a code that is not known, a
    // multi-letter string such as rw, or a name with no code.
    assertEquals("z", PgPrivilege.SELECT.deserialize("z"))
    assertEquals("rw", PgPrivilege.SELECT.deserialize("rw"))
    assertEquals("maintain", PgPrivilege.SELECT.serialize("maintain"))
  }

  @Test
  fun availabilityDependsOnDbmsAndKind() {
    // Availability depends on both the Dbms and the object kind: SELECT fits a table but not a
    // database, and CREATE does not fit a table.
    assertTrue(PgPrivilege.SELECT.isAvailablePrivilege(Dbms.POSTGRES, ObjectKind.TABLE))
    assertFalse(PgPrivilege.SELECT.isAvailablePrivilege(Dbms.POSTGRES, ObjectKind.DATABASE))
    assertFalse(PgPrivilege.CREATE.isAvailablePrivilege(Dbms.POSTGRES, ObjectKind.TABLE))
    // ALL is offered on tables for COCKROACH but not for POSTGRES, and EXECUTE is offered on
    // routines for GREENPLUM but not for COCKROACH.
    assertFalse(PgPrivilege.ALL.isAvailablePrivilege(Dbms.POSTGRES, ObjectKind.TABLE))
    assertTrue(PgPrivilege.ALL.isAvailablePrivilege(Dbms.COCKROACH, ObjectKind.TABLE))
    assertTrue(PgPrivilege.USAGE.isAvailablePrivilege(Dbms.COCKROACH, ObjectKind.SCHEMA))
    assertFalse(PgPrivilege.EXECUTE.isAvailablePrivilege(Dbms.COCKROACH, ObjectKind.ROUTINE))
    assertTrue(PgPrivilege.EXECUTE.isAvailablePrivilege(Dbms.GREENPLUM, ObjectKind.ROUTINE))
    // A Dbms outside this family gets false even for SELECT on a table.
    assertFalse(PgPrivilege.SELECT.isAvailablePrivilege(Dbms.ORACLE, ObjectKind.TABLE))
  }

  @Test
  fun introStepsOrderByPriorityOnly() {
    val seen = mutableListOf<IntroStepInput>()
    // The step with priority 30 is listed first and has no kinds. The priority-10 step is limited
    // to SEQUENCE and records its input with loadNew cleared, so the two records can be told
    // apart.
    val steps = listOf(IntroStep(30) { seen += it }, IntroStep(10, setOf(ObjectKind.SEQUENCE)) { seen += it.copy(loadNew = false) })
    // Both steps receive a TABLE fragment, yet the SEQUENCE-only step still records, so neither
    // sorting nor perform filters steps by their kind set here.
    steps.sorted().forEach { it.perform(IntroStepInput(detectDropped = true, loadNew = true, fragmentKind = ObjectKind.TABLE)) }
    // The priority-10 record comes first, so sorting is ascending by priority.
    assertEquals(listOf(IntroStepInput(true, false, ObjectKind.TABLE), IntroStepInput(true, true, ObjectKind.TABLE)), seen)
    // Equal priorities compare as 0 even when the kind sets differ, so compareTo looks at priority
    // alone.
    assertEquals(0, IntroStep(5, setOf(ObjectKind.TABLE)) {}.compareTo(IntroStep(5) {}))
  }
}
