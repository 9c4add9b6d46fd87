/*
 * Routes browser queries that arrive as RdCefQuery models to registered CefMessageRouterHandler
 * instances and suspends until the accepting handler completes the callback. handleQuery offers
 * each query to the handlers in list order, and the first one whose onQuery returns true owns it.
 * While a query is awaited, its callback sits in pendingQueries under that handler, so
 * removeHandler and cancelPending can cancel it from other threads. All access to pendingQueries
 * is synchronized on the map itself. Log and cancel messages come from a companion table of packed
 * strings that is decoded lazily and cached.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.browser.ConfiguredCefMessageRouter
import org.cef.handler.CefMessageRouterHandler

/**
 * Logger keyed to the router class; log writes to it only when debug is enabled.
 */
private val LOG = logger<BackendCefMessageRouter>()

/**
 * The optional config goes straight to ConfiguredCefMessageRouter; this class keeps its own
 * handler list and pending-query bookkeeping.
 */
internal class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : ConfiguredCefMessageRouter(config) {
  // Copy-on-write, so handleQuery can iterate a stable snapshot while handlers are added or
  // removed concurrently.
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  // Maps each handler to the callbacks it accepted and has not yet finished, and holds several
  // entries for a handler with overlapping queries; every read and write is wrapped in
  // synchronized(pendingQueries).
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  // Does nothing, so disposing the router leaves pending queries and registered handlers
  // untouched.
  override fun dispose() {
  }

  // A handler added with first = true goes to the front and is offered queries before all earlier
  // handlers. Duplicates are not checked, and the method always reports success.
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (!first) {
      handlers.add(handler)
    }
    else {
      handlers.add(0, handler)
    }
    return true
  }

  // Pending queries are cancelled only when the handler was actually registered; a failed remove
  // returns false and leaves them alone.
  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val removed = handlers.remove(handler)
    if (removed) {
      // Each cancelled callback is removed from the map by the finally block in handleQuery, not
      // here.
      synchronized(pendingQueries) {
        val queries = pendingQueries.get(handler)
        for (query in queries) {
          query.cancel(decryptString(-1705351770 + -(-20440).toChar().code, -1705351770 + -(-8230).toChar().code,
                                     37475295045374L.toInt()))
        }
      }
    }
    return removed
  }

  // A null browser or handler acts as a wildcard. For example, (browser, null) cancels that
  // browser's queries across every handler, and (null, null) cancels all of them.
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      for ((entryHandler, queries) in pendingQueries.entrySet()) {
        if (handler != null && handler != entryHandler) continue
        for (query in queries) {
          if (browser != null && browser != query.browser) continue
          query.cancel(decryptString(-1113832860 - 19207, -1113832860 - 23576, 127969664459992L.toInt()))
        }
      }
    }
  }

  // Returns the accepting handler's response, or RdCefQueryFailure(-1, message) when the wait ends
  // with OurCancellationException. When no handler accepts the query, it returns
  // RdCefQueryFailure(-1, null). Coroutine cancellation is passed on to the caller after the
  // handler is notified.
  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      decryptString(152303340 + 27742, 152303340 + 25545, 97379641192642L.toInt()) + query.persistent +
      decryptString(152303340 + 27745, -152303340 - 9886, 97379641192642L.toInt()) + query.request
    }

    val frame = fromModel(query.frame)
    for (handler in handlers) {
      // Each handler gets a fresh callback, so a handler that declines never shares its callback
      // with the next one.
      val callback = CompletableCefQueryCallback(browser)
      // The loop stops at the first acceptance, so later handlers never see this query.
      if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
        log(browser, query) {
          decryptString(-1719769470 - -12604, -1719769470 - -29454, 122249373877296L.toInt()) + handler
        }
        // The callback is registered before the await, so cancelPending and removeHandler can
        // reach it while this coroutine is suspended.
        synchronized(pendingQueries) {
          pendingQueries.putValue(handler, callback)
        }
        val response = try {
          callback.await()
        }
        catch (e: CancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) {
            decryptString(516809010 + (-26067).toChar().code, -516809010 - 29622, 55357316655314L.toInt())
          }
          throw e
        }
        catch (e: OurCancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) {
            decryptString(-878824350 - 5835, 878824350 - 4290, 114779584826907L.toInt()) + e.message
          }
          return RdCefQueryFailure(-1, e.message)
        }
        finally {
          synchronized(pendingQueries) {
            pendingQueries.remove(handler, callback)
          }
        }
        log(browser, query) {
          decryptString(825741000 + (-15660).toChar().code, -825741000 + -(-2999).toChar().code,
                        10397290005007L.toInt()) + response
        }
        return response
      }
    }

    // Reached only when no handler's onQuery returned true, including when the handler list is
    // empty.
    log(browser, query) {
      decryptString(905824770 - (-13454).toChar().code, 905824770 - (-12807).toChar().code, 67619059363074L.toInt())
    }
    return RdCefQueryFailure(-1, null)
  }

  // The message lambda runs only when debug logging is on, so query.request is not concatenated
  // otherwise. Each line is prefixed with the browser identifier and query id.
  private fun log(browser: CefBrowser, query: RdCefQuery, message: () -> String) {
    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(-1142799330 - 1063, 1142799330 - 83, 26174673497212L.toInt()) + browser.identifier +
                decryptString(-1142799330 - 1064, -1142799330 - 2189, 26174673497212L.toInt()) + query.queryId +
                decryptString(-1142799330 - 1065, -1142799330 - 2225, 26174673497212L.toInt()) + message())
    }
  }

  // encryptedStrings and decryptedStrings share indexes: slot n of the second caches the decoded
  // form of slot n of the first.
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Packed string table: each entry is preceded by its length, the first one has a fixed length
      val strings = arrayOfNulls<String>(18)
      // The second call starts at the count returned by the first, so both runs fill consecutive
      // slots of the one 18-entry array.
      val count = unpackStrings("", 7, 32, strings, 0)
      unpackStrings("", 17, 107, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    /**
     * Splits packed into segments and XORs each char with key combined with a position value that
     * repeats every 7 chars. The first segment has firstLength chars, and every later segment's
     * length is read from the char just before it. It returns the next free slot index.
     */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor packedStringKey(i % 7))).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        // Ends once the segments consume the whole string, so target must have room for every
        // segment.
        if (offset >= packed.length) return count
        // Example: with firstLength 7 the length char sits at offset 7, and the next segment
        // starts at offset 8.
        length = packed[offset].code
        offset++
      }
    }

    /**
     * Called only with i % 7, so positions 0 to 6 occur; 6 falls to the else branch.
     */
    private fun packedStringKey(position: Int): Int = when (position) {
      0 -> 105
      1 -> 64
      2 -> 80
      3 -> 30
      4 -> 105
      5 -> 26
      else -> 19
    }

    // Decodes an entry of the packed string table and caches the result
    private fun decryptString(indexKey: Int, charKey: Int, mask: Int): String {
      // The result must be below 18, the size of both tables, or the array access throws.
      val index = (indexKey xor mask xor 0xffff9383.toInt()) and 0xffff
      // Each entry is decoded at most once per thread-visible write and then served from the
      // cache.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded char selects the seed, and the seed is subtracted from
        // both key bytes.
        val seed = decryptionSeed(chars[0].code and 0xff)
        val key = charKey xor mask
        // Wraps into 0..255, for example a key byte of 10 with seed 30 gives -20 + 256 = 236.
        var evenKey = (key and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((key and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the just-decoded char, so each key
            // depends on earlier output. For example, a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned, so repeated calls return the identical String instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * The argument is masked to 0..255, so the else branch handles only 255.
     */
    private fun decryptionSeed(value: Int): Int = when (value) {
      0 -> 77
      1 -> 188
      2 -> 184
      3 -> 10
      4 -> 72
      5 -> 52
      6 -> 161
      7 -> 51
      8 -> 163
      9 -> 130
      10 -> 115
      11 -> 50
      12 -> 28
      13 -> 214
      14 -> 102
      15 -> 65
      16 -> 129
      17 -> 197
      18 -> 61
      19 -> 226
      20 -> 173
      21 -> 146
      22 -> 37
      23 -> 96
      24 -> 89
      25 -> 108
      26 -> 175
      27 -> 58
      28 -> 174
      29 -> 91
      30 -> 201
      31 -> 171
      32 -> 19
      33 -> 101
      34 -> 15
      35 -> 81
      36 -> 73
      37 -> 119
      38 -> 125
      39 -> 36
      40 -> 74
      41 -> 131
      42 -> 151
      43 -> 187
      44 -> 180
      45 -> 198
      46 -> 134
      47 -> 177
      48 -> 141
      49 -> 232
      50 -> 103
      51 -> 235
      52 -> 83
      53 -> 23
      54 -> 33
      55 -> 136
      56 -> 234
      57 -> 43
      58 -> 42
      59 -> 31
      60 -> 100
      61 -> 160
      62 -> 39
      63 -> 117
      64 -> 68
      65 -> 2
      66 -> 244
      67 -> 207
      68 -> 254
      69 -> 251
      70 -> 106
      71 -> 165
      72 -> 62
      73 -> 159
      74 -> 105
      75 -> 84
      76 -> 227
      77 -> 142
      78 -> 229
      79 -> 27
      80 -> 113
      81 -> 152
      82 -> 79
      83 -> 157
      84 -> 150
      85 -> 172
      86 -> 168
      87 -> 211
      88 -> 48
      89 -> 69
      90 -> 45
      91 -> 114
      92 -> 166
      93 -> 212
      94 -> 186
      95 -> 47
      96 -> 104
      97 -> 127
      98 -> 55
      99 -> 7
      100 -> 112
      101 -> 4
      102 -> 8
      103 -> 75
      104 -> 110
      105 -> 243
      106 -> 196
      107 -> 233
      108 -> 210
      109 -> 246
      110 -> 107
      111 -> 193
      112 -> 57
      113 -> 167
      114 -> 126
      115 -> 118
      116 -> 67
      117 -> 228
      118 -> 78
      119 -> 123
      120 -> 80
      121 -> 56
      122 -> 253
      123 -> 17
      124 -> 5
      125 -> 121
      126 -> 170
      127 -> 54
      128 -> 66
      129 -> 44
      130 -> 240
      131 -> 149
      132 -> 169
      133 -> 99
      134 -> 225
      135 -> 25
      136 -> 153
      137 -> 143
      138 -> 98
      139 -> 16
      140 -> 124
      141 -> 158
      142 -> 93
      143 -> 190
      144 -> 205
      145 -> 155
      146 -> 76
      147 -> 82
      148 -> 85
      149 -> 195
      150 -> 22
      151 -> 132
      152 -> 223
      153 -> 250
      154 -> 206
      155 -> 181
      156 -> 63
      157 -> 87
      158 -> 30
      159 -> 3
      160 -> 218
      161 -> 216
      162 -> 185
      163 -> 1
      164 -> 135
      165 -> 249
      166 -> 208
      167 -> 116
      168 -> 60
      169 -> 18
      170 -> 191
      171 -> 140
      172 -> 255
      173 -> 24
      174 -> 248
      175 -> 236
      176 -> 137
      177 -> 29
      178 -> 40
      179 -> 237
      180 -> 46
      181 -> 222
      182 -> 242
      183 -> 252
      184 -> 245
      185 -> 88
      186 -> 194
      187 -> 221
      188 -> 70
      189 -> 90
      190 -> 231
      191 -> 32
      192 -> 0
      193 -> 199
      194 -> 59
      195 -> 176
      196 -> 202
      197 -> 109
      198 -> 49
      199 -> 239
      200 -> 183
      201 -> 133
      202 -> 35
      203 -> 204
      204 -> 34
      205 -> 148
      206 -> 21
      207 -> 164
      208 -> 41
      209 -> 200
      210 -> 220
      211 -> 20
      212 -> 147
      213 -> 128
      214 -> 241
      215 -> 71
      216 -> 122
      217 -> 178
      218 -> 145
      219 -> 26
      220 -> 38
      221 -> 192
      222 -> 215
      223 -> 14
      224 -> 203
      225 -> 97
      226 -> 154
      227 -> 11
      228 -> 139
      229 -> 144
      230 -> 219
      231 -> 209
      232 -> 120
      233 -> 138
      234 -> 9
      235 -> 247
      236 -> 213
      237 -> 94
      238 -> 12
      239 -> 64
      240 -> 189
      241 -> 92
      242 -> 95
      243 -> 111
      244 -> 53
      245 -> 230
      246 -> 179
      247 -> 182
      248 -> 86
      249 -> 13
      250 -> 224
      251 -> 156
      252 -> 162
      253 -> 217
      254 -> 6
      else -> 238
    }
  }
}
