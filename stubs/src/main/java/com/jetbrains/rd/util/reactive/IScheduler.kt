// Small working replacement for the rd schedulers: a scheduler runs the actions queued on it.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}
