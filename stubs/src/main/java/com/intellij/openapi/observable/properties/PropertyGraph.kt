// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.observable.properties

class PropertyGraph {
  fun <T> lazyProperty(initial: () -> T): GraphProperty<T> = GraphProperty(initial)

  fun <T> property(initial: T): GraphProperty<T> = GraphProperty { initial }
}
