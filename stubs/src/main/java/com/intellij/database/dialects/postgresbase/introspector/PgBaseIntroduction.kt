// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresbase.introspector

import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicElement

/** The steps with one more, at the priority and for the kinds given. */
fun List<IntroStep>.add(priority: Int, kinds: Set<ObjectKind> = emptySet(), perform: (IntroStepInput) -> Unit): List<IntroStep> =
  this + IntroStep(priority, kinds, perform)

/** Whether the element can be checked for being outdated; not without its server state. */
fun canCheckOutdated(element: BasicElement?): Boolean = false
