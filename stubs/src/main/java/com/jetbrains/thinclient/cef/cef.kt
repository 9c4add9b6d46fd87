// Stand-in for the thin client's JCEF helpers: only the members this program calls.
package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

fun toModel(request: CefRequest): RdCefRequest = RdCefRequest(request.url, request.method)
