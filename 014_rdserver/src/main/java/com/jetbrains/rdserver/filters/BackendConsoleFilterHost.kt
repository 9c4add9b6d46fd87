/*
 * Serves console-filter requests from a remote client over the rd protocol. It runs the IDE's
 * console and stack-trace filters over text the client sends, returns highlight and hyperlink
 * models, and navigates when the client clicks one of those links. Both requests rebuild a
 * read-only document from the text, apply a composite filter line by line plus an optional heavy
 * pass, and turn each result item into a model. Navigation recomputes the items and matches them
 * against the clicked model, so the same text and kind must yield the same items.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.getProtocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

/**
 * Created per client project session; the handlers it registers live only as long as its service
 * lifetime.
 */
internal class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  companion object {
    private val LOG = logger<BackendConsoleFilterHost>()
  }

  init {
    // Handlers are registered on the UI thread once the service starts; requests that arrive
    // earlier are not handled here.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  /**
   * Ids for models sent by applyFilter; it only grows, so ids stay distinct across requests for
   * this service's life.
   */
  private var idCounter : Long = 0L

  private fun bindWithModel() {
    val filterProviderModel = session.getProtocolModel().filterProviderModel
    filterProviderModel.navigate.advise(serviceLifetime) { request: FilterNavigationContext ->
      // Re-run the filters on the text and navigate to the item whose model matches the clicked hyperlink
      ReadAction.nonBlocking {
        // The clicked id is reused so that only id-independent fields (kind, attributes, offsets)
        // decide the match; the first equal item wins, and if the text no longer yields it the
        // result is null and nothing navigates.
        val filter = calculateItems(request.text, request.filterKind).find { item -> createModel(item, request.hyperlink.id) == request.hyperlink }
        filter
      }.expireWhen { serviceLifetime.isNotAlive }.withDocumentsCommitted(session.project).finishOnUiThread(ModalityState.any()) {
        it?.hyperlinkInfo?.navigate(session.project)
      }.submit(AppExecutorUtil.getAppExecutorService())
    }
    // Returns the task at once and fills it from a background read action; items that createModel
    // rejects are dropped.
    filterProviderModel.applyFilter.set { _, option ->
      val task = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction.nonBlocking {
        LOG.runCatching {
          val list = calculateItems(option.text, option.filterKind).mapNotNull { item -> createModel(item, idCounter++) }
          list
        }.getOrLogException(LOG)?.let {
          task.set(it)
        } ?: task.set(emptyList())
      }.expireWhen { serviceLifetime.isNotAlive }.withDocumentsCommitted(session.project).submit(AppExecutorUtil.getAppExecutorService())
      task
    }
  }

  /**
   * Offsets passed to applyFilter are absolute. For example, a 5-character line starting at offset
   * 10 gets end offset 15, so item offsets refer to the whole text.
   */
  private fun calculateItems(text: String, filterKind: FilterKind) : List<Filter.ResultItem> {
    val document = DocumentImpl(text, true)
    document.setReadOnly(true)
    val filter = createFilter(filterKind)
    val list = mutableListOf<Filter.ResultItem>()
    for (line in 0 until document.lineCount) {
      val lineStart = document.getLineStartOffset(line)
      val lineText = EditorHyperlinkSupport.getLineText(document, line, true)
      filter.applyFilter(lineText, lineStart + lineText.length)?.let {
        list.addAll(it.resultItems)
      }
    }
    // The heavy pass runs once over the whole document after all lines, and its items are appended
    // after the per-line items.
    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(document, 0, 0) { rf ->
        list.addAll(rf.resultItems)
      }
    }
    return list
  }

  private fun createFilter(filterKind: FilterKind) : CompositeFilter {
    val project = session.project
    // All selects both groups; any other kind selects neither and gives an empty composite.
    val needStacktraceFilters = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val needConsoleFilters = filterKind == FilterKind.Console || filterKind == FilterKind.All

    val stackFilters: List<Filter> = if (needStacktraceFilters) AnalyzeStacktraceUtil.EP_NAME.getExtensions(project) else emptyList()
    val consoleFilters: List<Filter> = if (needConsoleFilters) {
      ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { provider ->
        provider.getDefaultFilters(project).toList()
      }
    } else emptyList()

    return CompositeFilter(project, stackFilters + consoleFilters)
  }

  /**
   * A followed-hyperlink style maps to the followed key; otherwise the key is recovered from the
   * highlight attributes. If that fails, hyperlinks get the default hyperlink key and plain
   * highlights yield null with a warning. Items with hyperlink info become FilterHyperlinkModel,
   * the rest FilterHighlighterModel.
   */
  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val scheme = EditorColorsManager.getInstance().globalScheme
    val hyperlinkInfo = item.hyperlinkInfo
    // Without recoverable attributes, hyperlinks fall back to the default hyperlink key; plain highlights are skipped
    val textAttributesKey = when(item.followedHyperlinkAttributes) {
      null -> tryRecoverKey(scheme, item.highlightAttributes)
      else -> CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    } ?: when(hyperlinkInfo) {
      null -> return run {
        LOG.warn("No hyperlink info. Can not recover attrs" + item.highlightAttributes)
        null
      }
      else -> CodeInsightColors.HYPERLINK_ATTRIBUTES
    }
    val defaultProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(textAttributesKey)
    return when(hyperlinkInfo) {
      null -> FilterHighlighterModel(
        textAttributesKey.toModel(),
        id,
        defaultProperties,
        item.highlightStartOffset,
        item.highlightEndOffset,
      )
      else -> FilterHyperlinkModel(
        hyperlinkInfo.includeInOccurenceNavigation(),
        textAttributesKey.toModel(),
        id,
        defaultProperties,
        item.highlightStartOffset,
        item.highlightEndOffset,
      )
    }
  }
}
