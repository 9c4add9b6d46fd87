package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.PathManager
import java.nio.file.Path

/** Registers this backend in a directory the user gives (`<command> <dir>`): a link there to the IDE's home. */
class UnattendedRegisterBackendLocationStarter : ApplicationStarter {
  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
    startExitOnBlockingContext()
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val userProvidedDist = processExternalCommandLineUserDist(Path.of(currentDirectory ?: "").resolve(args[1]))
    val ideHome = Path.of(PathManager.getHomePath())
    processExternalCommandLineLink(userProvidedDist.resolve(ideHome.fileName), ideHome)
    return CliResult.OK
  }
}
