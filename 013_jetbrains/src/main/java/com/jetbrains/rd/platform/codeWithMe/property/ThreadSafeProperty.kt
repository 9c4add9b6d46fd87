/*
 * Holds a CallCounter state behind a reentrant lock and lets it move only along fixed transitions,
 * firing a signal whenever the value really changes. Writers go through the value setter or
 * trySetValue, both of which call updateValue under the lock and fire changeSignal while still
 * holding it. updateValue accepts a new value only when the current state is neither ClosedValue,
 * ErrorValue nor ActiveValue, and it never accepts ClosedState; reset is the path back to
 * ClosedState. advise pairs a read of the current value with a subscription under the same lock,
 * so no change can slip between them. The companion object builds the error-message texts used by
 * updateValue.
 */
package com.jetbrains.rd.platform.codeWithMe.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ThreadSafeProperty : IProperty<CallCounter>, IPropertyViewWithFlow<CallCounter> {
  companion object {
    /**
     * Packed message entries filled once by the init block; decodeString indexes both this array
     * and decodedStrings with the same index.
     */
    private val encodedStrings: Array<String?>
    /**
     * Lazily filled cache of unpacked messages, parallel to encodedStrings and sized to match it.
     */
    private val decodedStrings: Array<String?>

    // Unpacks the encoded string table used for the error messages
    init {
      val strings = arrayOfNulls<String>(13)
      var count = 0
      var encoded = ""
      var encodedLength = encoded.length
      var chunkLength = 8
      var offset = -1
      var key = 106
      var secondPart = false
      while (true) {
        offset++
        val chars = encoded.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 22
            1 -> 23
            2 -> 111
            3 -> 64
            4 -> 8
            5 -> 126
            else -> 100
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Each chunk becomes one table entry; the character that follows a chunk gives the length
        // of the next one.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < encodedLength) {
          chunkLength = encoded[offset].code
          continue
        }
        // After the first source is used up, the loop runs once more over a second source with its
        // own key, then stops.
        if (secondPart) {
          break
        }
        secondPart = true
        encoded = ""
        encodedLength = encoded.length
        chunkLength = 8
        offset = -1
        key = 21
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(13)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // The table index comes from id and key, cut to 16 bits, so id and key must agree for the
      // lookup to land inside the 13 entries.
      val index = (id xor key xor 0xfffffa74.toInt()) and 0xffff
      // Each entry is unpacked only on its first request and served from the cache after that.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 131; 1 -> 60; 2 -> 105; 3 -> 53; 4 -> 1; 5 -> 211; 6 -> 115; 7 -> 118
          8 -> 81; 9 -> 76; 10 -> 85; 11 -> 8; 12 -> 127; 13 -> 41; 14 -> 140; 15 -> 129
          16 -> 150; 17 -> 232; 18 -> 113; 19 -> 179; 20 -> 224; 21 -> 58; 22 -> 200; 23 -> 202
          24 -> 199; 25 -> 90; 26 -> 11; 27 -> 185; 28 -> 49; 29 -> 213; 30 -> 219; 31 -> 72
          32 -> 133; 33 -> 184; 34 -> 52; 35 -> 193; 36 -> 88; 37 -> 31; 38 -> 130; 39 -> 22
          40 -> 92; 41 -> 160; 42 -> 119; 43 -> 173; 44 -> 110; 45 -> 96; 46 -> 101; 47 -> 182
          48 -> 24; 49 -> 229; 50 -> 98; 51 -> 145; 52 -> 238; 53 -> 147; 54 -> 57; 55 -> 42
          56 -> 33; 57 -> 138; 58 -> 102; 59 -> 50; 60 -> 27; 61 -> 235; 62 -> 17; 63 -> 51
          64 -> 234; 65 -> 148; 66 -> 30; 67 -> 132; 68 -> 137; 69 -> 204; 70 -> 43; 71 -> 190
          72 -> 242; 73 -> 247; 74 -> 253; 75 -> 249; 76 -> 222; 77 -> 171; 78 -> 23; 79 -> 19
          80 -> 162; 81 -> 216; 82 -> 231; 83 -> 28; 84 -> 154; 85 -> 248; 86 -> 215; 87 -> 35
          88 -> 100; 89 -> 240; 90 -> 246; 91 -> 254; 92 -> 186; 93 -> 47; 94 -> 139; 95 -> 71
          96 -> 218; 97 -> 80; 98 -> 188; 99 -> 167; 100 -> 189; 101 -> 21; 102 -> 178; 103 -> 172
          104 -> 187; 105 -> 40; 106 -> 136; 107 -> 126; 108 -> 25; 109 -> 195; 110 -> 121; 111 -> 233
          112 -> 74; 113 -> 61; 114 -> 146; 115 -> 3; 116 -> 104; 117 -> 82; 118 -> 32; 119 -> 86
          120 -> 152; 121 -> 221; 122 -> 194; 123 -> 5; 124 -> 159; 125 -> 6; 126 -> 125; 127 -> 83
          128 -> 37; 129 -> 84; 130 -> 46; 131 -> 20; 132 -> 230; 133 -> 64; 134 -> 196; 135 -> 166
          136 -> 203; 137 -> 209; 138 -> 191; 139 -> 207; 140 -> 237; 141 -> 223; 142 -> 38; 143 -> 66
          144 -> 65; 145 -> 217; 146 -> 10; 147 -> 69; 148 -> 29; 149 -> 243; 150 -> 134; 151 -> 111
          152 -> 15; 153 -> 95; 154 -> 14; 155 -> 201; 156 -> 210; 157 -> 163; 158 -> 165; 159 -> 12
          160 -> 181; 161 -> 177; 162 -> 174; 163 -> 120; 164 -> 212; 165 -> 56; 166 -> 155; 167 -> 241
          168 -> 91; 169 -> 107; 170 -> 54; 171 -> 124; 172 -> 39; 173 -> 164; 174 -> 48; 175 -> 36
          176 -> 214; 177 -> 225; 178 -> 108; 179 -> 251; 180 -> 205; 181 -> 244; 182 -> 226; 183 -> 2
          184 -> 123; 185 -> 239; 186 -> 16; 187 -> 245; 188 -> 63; 189 -> 103; 190 -> 128; 191 -> 70
          192 -> 4; 193 -> 151; 194 -> 0; 195 -> 156; 196 -> 68; 197 -> 75; 198 -> 157; 199 -> 87
          200 -> 112; 201 -> 114; 202 -> 44; 203 -> 55; 204 -> 142; 205 -> 208; 206 -> 169; 207 -> 45
          208 -> 192; 209 -> 255; 210 -> 94; 211 -> 176; 212 -> 109; 213 -> 99; 214 -> 175; 215 -> 252
          216 -> 141; 217 -> 79; 218 -> 228; 219 -> 236; 220 -> 116; 221 -> 198; 222 -> 73; 223 -> 149
          224 -> 153; 225 -> 197; 226 -> 143; 227 -> 250; 228 -> 158; 229 -> 170; 230 -> 67; 231 -> 122
          232 -> 135; 233 -> 161; 234 -> 220; 235 -> 93; 236 -> 183; 237 -> 34; 238 -> 7; 239 -> 89
          240 -> 117; 241 -> 144; 242 -> 97; 243 -> 77; 244 -> 78; 245 -> 18; 246 -> 26; 247 -> 206
          248 -> 106; 249 -> 62; 250 -> 180; 251 -> 9; 252 -> 59; 253 -> 168; 254 -> 227
          else -> 13
        }
        val mixed = salt xor key
        // Both starting keys come from the salt and key mixed together, minus a shift chosen by
        // the entry's first character, then wrapped into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own rolling key, rotated right by 3 bits and
        // mixed with the character just produced, so every output character depends on the ones
        // before it at the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Reentrant, so updateValue can take the lock again inside the setter, and a change handler
   * running on the same thread can write the property without deadlocking.
   */
  private val lock = ReentrantLock()
  /**
   * Starts as ClosedState; only updateValue and reset write it, both under the lock.
   */
  private var state: CallCounter = ClosedState
  private val changeSignal = Signal<CallCounter>()

  /**
   * Updates the value and fires [change] signal if the value was changed.
   */
  override var value: CallCounter
    get() = state
    set(newValue) {
      // The lock covers both the transition and the signal, so handlers see the updates in the
      // order they were made.
      lock.withLock {
        if (!updateValue(newValue)) {
          return
        }

        // Fires only after updateValue has stored newValue, so a handler reading value sees the
        // new state.
        changeSignal.fire(newValue)
      }
    }

  override fun set(value: CallCounter) {
    this.value = value
  }

  /**
   * Sets the value only while the current one is [ClosedState] or [ConnectedState].
   * Returns whether the value was changed.
   */
  fun trySetValue(newValue: CallCounter): Boolean {
    lock.withLock {
      // Accepts only from ClosedState or ConnectedState and reports false instead of throwing; for
      // example, from ActiveValue to an ErrorValue the setter would throw, but this returns false
      // and fires nothing.
      if (!((value == ClosedState || value == ConnectedState) && updateValue(newValue))) {
        return false
      }

      changeSignal.fire(newValue)
    }
    return true
  }

  /**
   * Sets the value via [trySetValue] and performs `block` if the value was changed.
   */
  fun setValueAndRun(newValue: CallCounter, block: () -> Unit) {
    // The block runs after the lock is released and after the change handlers have run, and it is
    // skipped when nothing changed.
    if (!trySetValue(newValue)) {
      return
    }
    block()
  }

  /**
   * Returns a [Flow] which represents this property as a flow of values.
   */
  override fun asFlow(): Flow<CallCounter> {
    return FlowAdapter(this)
  }

  /**
   * Subscribers here receive only later changes, not the current value; advise delivers both.
   */
  override val change: ISource<CallCounter>
    get() = changeSignal


  override fun advise(lifetime: Lifetime, handler: (CallCounter) -> Unit) {
    // With a dead lifetime the handler is neither called nor subscribed.
    if (!lifetime.isAlive) return

    // Taking the lock while reading and subscribing means no update can fire in between, so the
    // handler misses nothing and gets no duplicate.
    lock.withLock {
      handler(value)
      change.advise(lifetime, handler)
    }
  }

  // Resets the state to ClosedState without validation and without firing the change signal
  fun reset() {
    // Bypasses updateValue, which rejects ClosedState, and does not fire the signal, so
    // subscribers are not told about the reset.
    lock.withLock {
      state = ClosedState
    }
  }

  private fun updateValue(newValue: CallCounter): Boolean {
    // The same key is passed to every decodeString call in this method.
    val stringKey = 55931683975981L.toInt()
    lock.withLock {
      val currentValue = state

      // Setting an equal value is a silent no-op: no exception and no signal, so writing
      // ClosedState while already ClosedState just returns false.
      if (currentValue == newValue) {
        return false
      }

      // No transition may lead to ClosedState; only reset returns the property there.
      if (newValue == ClosedState) {
        throw IllegalStateException(decodeString(1675118938, -1675107102, stringKey) + state +
          decodeString(1675118941, 1675106024, stringKey))
      }

      // From ClosedValue, ErrorValue or ActiveValue each branch either throws or returns false, so
      // these states are final until reset; for example, ActiveValue to another unequal
      // ActiveValue returns false and nothing fires.
      when (currentValue) {
        is ClosedValue -> {
          when (newValue) {
            is ClosedState -> {
              throw IllegalStateException(decodeString(1675118940, 1675110784, stringKey))
            }
            is ClosedValue, is ActiveValue -> return false
            is ErrorValue -> {
              throw IllegalStateException(decodeString(1675118943, -1675109434, stringKey) + currentValue +
                decodeString(1675118942, -1675117132, stringKey) + newValue)
            }
            is ConnectedState -> {
              throw IllegalStateException(decodeString(1675118929, -1675114642, stringKey) + currentValue +
                decodeString(1675118928, -1675130020, stringKey) + newValue)
            }
          }
        }
        is ErrorValue -> {
          when (newValue) {
            is ClosedState -> {
              throw IllegalStateException(decodeString(1675118931, -1675101960, stringKey))
            }
            is ClosedValue -> {
              throw IllegalStateException(decodeString(1675118929, -1675114642, stringKey) + currentValue +
                decodeString(1675118928, -1675130020, stringKey) + newValue)
            }
            is ActiveValue, is ErrorValue -> return false
            is ConnectedState -> {
              throw IllegalStateException(decodeString(1675118929, -1675114642, stringKey) + currentValue +
                decodeString(1675118928, -1675130020, stringKey) + newValue)
            }
          }
        }
        is ActiveValue -> {
          when (newValue) {
            is ClosedState -> {
              throw IllegalStateException(decodeString(1675118931, -1675101960, stringKey))
            }
            is ClosedValue, is ConnectedState, is ErrorValue -> {
              throw IllegalStateException(decodeString(1675118929, -1675114642, stringKey) + currentValue +
                decodeString(1675118928, -1675130020, stringKey) + newValue)
            }
            is ActiveValue -> return false
          }
        }
        else -> {
          // Any other current state, such as ClosedState or ConnectedState, accepts any new value
          // except ClosedState; for example, ConnectedState to an ActiveValue stores it and
          // returns true, and the caller then fires the change.
          state = newValue
          return true
        }
      }
    }
  }
}
