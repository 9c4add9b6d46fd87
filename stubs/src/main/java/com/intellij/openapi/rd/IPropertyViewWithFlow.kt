// Stand-in for the IDE platform's rd helpers: a property that can also be read as a flow.
package com.intellij.openapi.rd

import kotlinx.coroutines.flow.Flow

interface IPropertyViewWithFlow<T> {
  fun asFlow(): Flow<T>
}
