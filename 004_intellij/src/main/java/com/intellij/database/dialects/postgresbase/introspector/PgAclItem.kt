/*
 * Holds one grantee's plain and grantable privileges from a PostgreSQL ACL entry and expands them
 * into one grant record per privilege for an object.
 */
package com.intellij.database.dialects.postgresbase.introspector

import com.intellij.database.dialects.postgresbase.model.properties.PgObjectGrant
import com.intellij.database.dialects.postgresbase.model.properties.PgPrivilege
import com.intellij.database.model.properties.Grants

/**
 * A representation of PostgreSQL ACL Item
 */
data class PgAclItem(val grantee: Long, val privileges: List<PgPrivilege>, val grantablePrivileges: List<PgPrivilege>) {
  /**
   * Appends to res rather than replacing it; a privilege present in both lists yields two records,
   * one per grant state.
   */
  fun toGrants(objectId: Long, res: MutableCollection<PgObjectGrant>) {
    privileges.forEach { res += PgObjectGrant(objectId, null, grantee, it.name, Grants.State.GRANT) }
    grantablePrivileges.forEach { res += PgObjectGrant(objectId, null, grantee, it.name, Grants.State.GRANT_WITH_GRANT_OPTION) }
  }
}
