// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.observable.properties

/** A condition on components, telling its listeners when it changes. */
abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)
}
