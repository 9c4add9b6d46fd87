// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application

import com.intellij.ide.CliResult

/** A command the application runs, at its start or when another process hands it a command line. */
interface ApplicationStarter {
  suspend fun start(args: List<String>) {
  }

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult
}
