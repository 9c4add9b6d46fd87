// Stand-in for the IDE platform: a job cancelled when its disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

fun Job.cancelOnDispose(disposable: Disposable): Job {
  Disposer.register(disposable) { cancel() }
  return this
}
