package com.intellij.database.dialects.postgresbase.model.properties

import com.intellij.database.model.properties.Grants

/**
 * One privilege granted on an object (or one of its columns) to a role, with its state.
 */
data class PgObjectGrant(val objectId: Long, val columnName: String?, val grantee: Long, val privilege: String, val state: Grants.State)
