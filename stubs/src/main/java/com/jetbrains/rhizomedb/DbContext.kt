// Stand-in for the rhizome database: only the members this program calls; no database context is bound here.
package com.jetbrains.rhizomedb

class DbContext {
  companion object {
    fun isBound(): Boolean = false
  }
}
