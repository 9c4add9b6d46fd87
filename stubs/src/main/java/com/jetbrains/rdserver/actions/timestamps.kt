// Stand-in for the remote-development backend's action timestamps: a timestamp keeps its key and model.
package com.jetbrains.rdserver.actions

class ActionTimestampKey<T : ActionTimestamp<M>, M>(val name: String) {
  companion object {
    /** The normal path: a flow key is always there. */
    fun flowKey(): Any? = Unit

    /** The normal path: a guard token is always there. */
    fun guardToken(): Any? = Unit
  }
}

abstract class ActionTimestamp<M>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?
}
