// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.observable.properties

interface ObservableProperty<T> {
  fun get(): T
}
