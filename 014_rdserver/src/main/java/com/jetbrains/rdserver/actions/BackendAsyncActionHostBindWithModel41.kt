package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest

internal class BackendAsyncActionHostBindWithModel41(
    private val host: BackendAsyncActionHost,
    private val request: AsyncActionRearrangeRequest
) {
    // Yields the rearranged group, or this instance when no flow key is set
    suspend fun invokeSuspend(): Any? {
        if (ActionTimestampKey.flowKey() == null) return this
        return host.rearrangeActions(request)
    }
}
