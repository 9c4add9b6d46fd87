/*
 * Checks that BackendDefaultCefResourceHandler proxies a CEF request to an HTTP server and hands
 * back the server's reply. The steps run in CEF's order: processRequest sends the request, with
 * its headers, and signals continue. getResponseHeaders then fills status, MIME type, headers and
 * length, and readResponse streams the body in chunks until it returns false.
 */
package com.jetbrains.rdserver.cef

import com.sun.net.httpserver.HttpServer
import org.cef.callback.CefCallback
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefFakes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress

class BackendDefaultCefResourceHandlerTest {
  @Test
  fun requestIsProxiedToTheServer() {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    // The server echoes the X-Token request header in the body, so the body shows whether request
    // headers were forwarded.
    server.createContext("/page") { exchange ->
      val body = "hello ${exchange.requestHeaders.getFirst("X-Token")}".toByteArray()
      exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
      exchange.responseHeaders.add("X-Reply", "yes")
      // Status 201 and body "hello t1", which is 8 bytes.
      exchange.sendResponseHeaders(201, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      var continued = false
      val callback = object : CefCallback {
        override fun Continue() { continued = true }
        override fun cancel() {}
      }
      val handler = BackendDefaultCefResourceHandler()
      val url = "http://127.0.0.1:${server.address.port}/page"
      // The handler must accept the request and call Continue on the callback.
      assertTrue(handler.processRequest(CefFakes.Request(url, "GET", mapOf("X-Token" to "t1")), callback))
      assertTrue(continued)

      val response = CefFakes.Response()
      val length = IntRef()
      handler.getResponseHeaders(response, length, StringRef())
      assertEquals(201, response.status)
      // The MIME type is the Content-Type without its charset parameter.
      assertEquals("text/html", response.mimeType)
      // Header names are matched ignoring case.
      assertEquals("yes", response.headers.entries.single { it.key.equals("X-Reply", true) }.value)
      assertEquals(8, length.get())

      val body = ByteArrayOutputStream()
      // A 4-byte buffer forces the 8-byte body through several reads.
      val buffer = ByteArray(4)
      val read = IntRef()
      // Each read reports its byte count through read, and the loop ends when readResponse returns
      // false.
      while (handler.readResponse(buffer, buffer.size, read, callback)) body.write(buffer, 0, read.get())
      assertEquals("hello t1", body.toString(Charsets.UTF_8))
    }
    finally {
      server.stop(0)
    }
  }
}
