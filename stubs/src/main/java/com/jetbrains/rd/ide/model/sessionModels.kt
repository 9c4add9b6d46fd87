// Stand-in for the remote-development protocol models: a project session's model, its write-lock and console-filter parts.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

class WriteLockInfo(val holders: List<String>, val sequence: List<String>)

class FilterProviderModel {
  val navigate: Signal<FilterNavigationContext> = Signal()
  val applyFilter: RdCall<FilterApplyRequest, List<FilterHighlighterModelBase>> = RdCall()
}

class ProjectSessionModel {
  val writeLockAcquired: Signal<WriteLockInfo> = Signal()
  internal val filterProvider = FilterProviderModel()
}

val ProjectSessionModel.filterProviderModel: FilterProviderModel
  get() = filterProvider
