/*
 * Makes actions run speculatively on the frontend with a backend check, but only when the registry
 * flag is on and the data context's language is Ruby. In every other case it returns null and
 * gives no strategy.
 */
package com.intellij.ruby.frontend.ruby.editor.actions

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdclient.actions.ActionCallStrategy
import com.jetbrains.rdclient.actions.base.BackendDelegatingActionCustomization
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage

@Suppress("HardCodedStringLiteral")
class RubyBackendActionCustomization : BackendDelegatingActionCustomization() {
  override fun getActionCallStrategy(
    dataContext: DataContext,
    frontendActionId: String,
  ): ActionCallStrategy? {
    if (!Registry.`is`("ruby.frontend.speculative.actions.enabled")) return null
    // A context that carries no language returns null.
    val language = dataContext.getData(CommonDataKeys.LANGUAGE) ?: return null
    if (language != RubyLanguage.INSTANCE) return null
    return ActionCallStrategy.FrontendSpeculativeWithBackendCheck
  }
}
