/*
 * Ensures the user-supplied dist directory exists, creating its parents, and returns its path.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path

internal fun processExternalCommandLineUserDist(userProvidedDist: Path): Path =
  Files.createDirectories(userProvidedDist)
