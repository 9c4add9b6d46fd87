// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.io

import java.nio.file.Path

fun Path.toCanonicalPath(): String = FileUtil.toSystemIndependentName(toAbsolutePath().normalize().toString())
