/*
 * Shows the modifier's error for its project through the modifier's own error handler.
 */
package com.intellij.database.view

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.showErrorLambda(modifier: AbstractDatabaseModifier) {
  val project = modifier.project
  val handler = modifier.myErrorHandler
  modifier.showError(project, handler)
}
