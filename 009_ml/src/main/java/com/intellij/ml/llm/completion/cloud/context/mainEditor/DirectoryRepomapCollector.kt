/*
 * Supplies completion context from the code-engine library's directory repo-map strategy. For each
 * request, createStrategy builds a fresh strategy from IntelliJ providers for file selection and
 * reading, the project workspace, references, resolution and documents. It also passes the
 * configuration fixed at construction.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import ai.grazie.code.features.repomap.completion.context.strategy.DirectoryRepomapStrategyConfiguration
import ai.grazie.code.features.repomap.completion.context.strategy.directoryRepomapStrategy

import com.intellij.ml.llm.codeEngine.IJFileSystemProvider
import com.intellij.ml.llm.codeEngine.IJProjectDocumentProvider
import com.intellij.ml.llm.codeEngine.IJProjectWorkspaceProvider
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.codeEngine.repomap.everything.IJEveryReferenceProvider
import com.intellij.ml.llm.codeEngine.repomap.everything.IJEverythingResolverProvider
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

class DirectoryRepomapCollector(private val configuration: DirectoryRepomapStrategyConfiguration) : CodeEngineContextCollectorAdapter() {
  override val id: String = "DirectoryRepomap"

  /**
   * Providers that need the project are built from request.project on every call, while the
   * file-system and document providers are shared objects passed as they are.
   */
  override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath> = directoryRepomapStrategy(
    IJFileSystemProvider.Select,
    IJFileSystemProvider.Read,
    IJProjectWorkspaceProvider(request.project),
    IJEveryReferenceProvider(request.project),
    IJEverythingResolverProvider(),
    IJProjectDocumentProvider,
    configuration,
  )
}
