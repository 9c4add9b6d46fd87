// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.model

/** A way back to a value, or null once it is gone. */
fun interface Pointer<T> {
  fun dereference(): T?

  companion object {
    @JvmStatic
    fun <T> hardPointer(value: T): Pointer<T> = Pointer { value }
  }
}
