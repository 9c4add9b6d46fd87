// Small working replacement for the rd protocol entities: a task's result, a call answered by its handler, a bindable entity.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty

/** A result that comes once; advisers hear of it when it is set. */
class RdTask<T> {
  private class Box<T>(val value: T)

  private val box = OptProperty<Box<T>>()

  fun set(value: T) = box.set(Box(value))

  val isSucceeded: Boolean
    get() = box.valueOrNull != null

  val result: T?
    get() = box.valueOrNull?.value

  fun advise(lifetime: Lifetime, handler: (T) -> Unit) = box.advise(lifetime) { handler(it.value) }

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

/** A call: a request handed to the handler set on it, answered by the task the handler returns. */
class RdCall<TReq, TRes> {
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  /** Sets the handler; the schedulers only say where the host would run it: here it runs in the calling thread. */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  /** Calls the handler; with none set, the task never completes. */
  fun start(request: TReq): RdTask<TRes> = handler?.invoke(Lifetime.Eternal, request) ?: RdTask()

  /** Calls the handler; its result is told as a success on the scheduler, while the lifetime lasts; a handler that throws gives a fault. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    val task = try {
      start(request)
    }
    catch (e: Exception) {
      scheduler.queue { handler(com.jetbrains.rd.framework.RdTaskResult.Fault(e)) }
      return
    }
    task.advise(lifetime) { scheduler.queue { handler(com.jetbrains.rd.framework.RdTaskResult.Success(it)) } }
  }

  /** Calls the handler; the result is told as a success when its task completes while the lifetime lasts. */
  fun start(lifetime: Lifetime, request: TReq): com.jetbrains.rd.framework.StartedRdTask<TRes> {
    val task = start(request)
    return com.jetbrains.rd.framework.StartedRdTask(object : com.jetbrains.rd.util.reactive.ISource<com.jetbrains.rd.framework.RdTaskResult<TRes>> {
      override fun advise(lifetime: Lifetime, handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) =
        task.advise(lifetime) { handler(com.jetbrains.rd.framework.RdTaskResult.Success(it)) }
    })
  }
}

/** Starts the call and tells the handler its result once it succeeds. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) =
  start(request).advise(Lifetime.Eternal, onSuccess)
