/*
 * Runs the named progressive task inside coroutineToIndicator and passes it the progress indicator
 * that is current on that thread.
 */
package com.intellij.database.dataSource.ui

import com.intellij.database.dataSource.validation.NamedProgressive
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.progress.coroutineToIndicator

class HandleIncompleteConfiguration(private val task: NamedProgressive) {
  suspend operator fun invoke(): Unit = coroutineToIndicator {
    task.run(ProgressManager.getGlobalProgressIndicator())
  }
}
