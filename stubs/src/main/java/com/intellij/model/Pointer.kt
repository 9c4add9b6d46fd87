// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.model

/** A way back to a value, or null once it is gone. */
fun interface Pointer<T> {
  fun dereference(): T?

  companion object {
    @JvmStatic
    fun <T> hardPointer(value: T): Pointer<T> = Pointer { value }

    @JvmStatic
    fun <T, U> delegatingPointer(base: Pointer<out U>, restore: (U) -> T): Pointer<T> = Pointer { base.dereference()?.let(restore) }

    /** A pointer that hands itself to what it restores. */
    @JvmStatic
    fun <T, U> uroborosPointer(base: Pointer<out U>, restore: (U, Pointer<T>) -> T): Pointer<T> {
      lateinit var self: Pointer<T>
      self = Pointer { base.dereference()?.let { restore(it, self) } }
      return self
    }
  }
}
