/*
 * Pairs one introspection action with a priority and the object kinds it applies to; comparing
 * steps orders them by ascending priority.
 */
package com.intellij.database.dialects.postgresbase.introspector

import com.intellij.database.model.ObjectKind

/**
 * A PostgreSQL database introspector step
 */
class IntroStep(val priority: Int, val applicableKinds: Set<ObjectKind> = emptySet(), val perform: (IntroStepInput) -> Unit) : Comparable<IntroStep> {
  override fun compareTo(other: IntroStep) = priority.compareTo(other.priority)
}
