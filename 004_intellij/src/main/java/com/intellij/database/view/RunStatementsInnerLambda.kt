/*
 * Delegates to the modifier's runSync; a null shownSummary throws at the !! before any sync
 * starts.
 */
package com.intellij.database.view

import com.intellij.openapi.util.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runStatementsInnerLambda(
  modifier: AbstractDatabaseModifier, nonModalSync: Boolean, shownSummary: Ref<String?>?
) {
  modifier.runSync(nonModalSync, shownSummary!!)
}
