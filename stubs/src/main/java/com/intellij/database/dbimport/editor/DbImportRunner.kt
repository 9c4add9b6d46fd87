// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dbimport.editor

import com.intellij.database.dbimport.DataImporter

/** Runs an import; no database is reachable here, so none succeeds. */
class DbImportRunner {
  suspend fun runImport(importer: DataImporter): Boolean = false
}
