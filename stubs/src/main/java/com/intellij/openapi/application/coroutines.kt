// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Modality is not tracked in coroutine contexts here. */
fun ModalityState.asContextElement(): CoroutineContext = EmptyCoroutineContext
