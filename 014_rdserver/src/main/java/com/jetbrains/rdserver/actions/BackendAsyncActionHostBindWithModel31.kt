package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

internal class BackendAsyncActionHostBindWithModel31(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionUpdateRequest
) {
    // Yields the group expansion, or this instance when no flow key is set
    suspend fun invokeSuspend(): Any? {
        if (ActionTimestampKey.flowKey() == null) return this
        return host.expandGroup(request)
    }
}
