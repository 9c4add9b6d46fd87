/*
 * Serves browser resource requests by fetching each URL through a java.net URLConnection.
 * processRequest opens the connection and copies the request headers; for HTTP it also sets the
 * method and sends any POST body. getResponseHeaders then fills in the CEF response's headers,
 * status and MIME type, and readResponse streams the body in chunks. All of these share the one
 * connection field, so processRequest must succeed before the other calls are made.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

private val LOG = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)

internal class BackendDefaultCefResourceHandler : CefResourceHandler {
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      val headerMap = HashMap<String, String>()
      request.getHeaderMap(headerMap)
      headerMap.forEach {
        connection.setRequestProperty(it.key, it.value)
      }
      (connection as? HttpURLConnection)?.let {
        // Redirects are not followed, so a 3xx status and its Location header reach CEF unchanged.
        it.instanceFollowRedirects = false
        it.requestMethod = request.method
        request.postData.asByteArray()?.also { postBytes ->
          it.doOutput = true
          it.outputStream.buffered().use { outputStream ->
            outputStream.write(postBytes)
          }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug("Failed open connection for URL: ${request.url}", e)
      return false
    }
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    connection.headerFields.forEach {
      if (it.key != null) {
        // The null key holds the HTTP status line and is skipped; repeated values are joined with
        // ", ".
        response.setHeaderByName(it.key, it.value!!.joinToString(), true)
      }
    }
    response.status = connection.let {
      if (it is HttpURLConnection) {
        try {
          it.responseCode
        }
        catch (e: IOException) {
          // A status of -1 is reported when the code cannot be read.
          LOG.debug("Failed to get HTTP code", e)
          -1
        }
      }
      else {
        HttpURLConnection.HTTP_OK
      }
    }
    // Drops parameters after the first ';', e.g. "text/html; charset=UTF-8" becomes "text/html".
    response.mimeType = connection.contentType?.let {
      val mimeType = it
      for (i in mimeType.indices) {
        if (mimeType[i] == ';') {
          return@let mimeType.substring(0, i)
        }
      }
      mimeType
    }
    // contentLength is -1 when the length is unknown.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val bytesReadNow = try {
      connection.getInputStream().read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug("Failed to read URL response", e)
      -1
    }
    // read returns -1 at end of stream, so zero or a failure ends reading by returning false.
    return if (bytesReadNow > 0) {
      bytesRead.set(bytesReadNow)
      true
    }
    else {
      false
    }
  }

  override fun cancel() {
    // Cancel can arrive before processRequest assigns the connection, and reading an unset
    // lateinit field would throw.
    if (!::connection.isInitialized) return
    try {
      connection.getInputStream().close()
    }
    catch (e: IOException) {
      // closing is best effort when the request is cancelled
    }
  }
}
