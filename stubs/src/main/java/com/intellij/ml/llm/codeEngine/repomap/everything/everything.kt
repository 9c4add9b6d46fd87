// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.codeEngine.repomap.everything

import com.intellij.openapi.project.Project

class IJEveryReferenceProvider(val project: Project)

class IJEverythingResolverProvider
