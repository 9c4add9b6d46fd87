package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

internal class BackendAsyncActionHostBindWithModel11(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionUpdateRequest
) {
    // Yields the list of child action models, or this instance when no flow key is set
    suspend fun invokeSuspend(): Any? {
        if (ActionTimestampKey.flowKey() == null) return this
        return host.getChildren(request)
    }
}
