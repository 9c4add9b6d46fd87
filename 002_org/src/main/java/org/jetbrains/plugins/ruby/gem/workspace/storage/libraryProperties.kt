package org.jetbrains.plugins.ruby.gem.workspace.storage

import com.intellij.openapi.util.JDOMUtil
import com.intellij.platform.workspace.jps.entities.LibraryEntity

/** The Ruby library properties a gem library keeps in its properties tag, as written from [org.jetbrains.plugins.ruby.gem.GemInfo.createLibraryProperties]. */
fun LibraryEntity.getRubyLibraryProperties(): Any? = properties?.propertiesXmlTag?.let { JDOMUtil.load(it).text }
