/*
 * Selects the modifier's element in the project's database view and returns the promise of that
 * selection.
 */
package com.intellij.database.view

import kotlinx.coroutines.CoroutineScope
import org.jetbrains.concurrency.Promise

internal suspend fun CoroutineScope.runSyncSelectLambda(modifier: AbstractDatabaseModifier): Promise<Void?> {
  return DatabaseView.getDatabaseView(modifier.project)
    .selectElement(modifier.elementToSelectInDatabaseView)
}
