/*
 * Wraps an import run as a suspend callable that passes the importer to the runner and returns its
 * Boolean result.
 */
package com.intellij.database.dbimport.editor

import com.intellij.database.dbimport.DataImporter

internal class DbImportRunnerOkAction(private val runner: DbImportRunner, private val importer: DataImporter) {
  suspend operator fun invoke(): Boolean = runner.runImport(importer)
}
