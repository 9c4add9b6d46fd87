/*
 * Creates a symbolic link at linkPath to ideHome, throwing if linkPath already exists.
 */
package com.jetbrains.rdserver.unattendedHost

import java.nio.file.Files
import java.nio.file.Path

internal fun processExternalCommandLineLink(linkPath: Path, ideHome: Path): Path =
  Files.createSymbolicLink(linkPath, ideHome)
