// Small working replacement for the rd dispatch of wire messages: a helper runs an action on a scheduler.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.util.reactive.IScheduler

interface IRdWireableDispatchHelper {
  fun dispatch(scheduler: IScheduler?, action: () -> Unit)
}
