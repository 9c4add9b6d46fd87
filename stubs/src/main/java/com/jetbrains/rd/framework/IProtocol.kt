// Small working replacement for the rd protocol: the scheduler its messages are handled on.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IScheduler

interface IProtocol {
  val scheduler: IScheduler
}
