package com.intellij.database.dialects.base.generator.dml

/**
 * Generates one DML script for [task]; the result type R is the generator's.
 */
abstract class DmlGenerator<R, T>(val task: T) {
  abstract fun generate(): R
}
