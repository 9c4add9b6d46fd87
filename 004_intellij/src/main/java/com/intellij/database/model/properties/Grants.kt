/*
 * Names three states a privilege can be in: granted, granted with grant option, or revoked.
 */
package com.intellij.database.model.properties

object Grants {
  enum class State { GRANT, GRANT_WITH_GRANT_OPTION, REVOKE }
}
