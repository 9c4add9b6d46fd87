package com.intellij.database.dataSource.connection

/**
 * Either a left value (by convention an error) or a right value.
 */
class Either<out L, out R> private constructor(val left: L?, val right: R?, val isLeft: Boolean) {
  companion object {
    fun <L> left(value: L): Either<L, Nothing> = Either(value, null, true)
    fun <R> right(value: R): Either<Nothing, R> = Either(null, value, false)
  }
}
