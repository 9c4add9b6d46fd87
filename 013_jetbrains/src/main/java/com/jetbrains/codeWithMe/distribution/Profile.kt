/*
 * Holds a person's name plus optional contact details (email, phone, company, title, avatar) as a
 * kotlinx-serializable value. Its toString builds its text by interleaving the field values with
 * six label strings pulled from the companion's encoded table. The companion's init runs once when
 * the class loads and unpacks the table into strings, so it is filled before any decryptString
 * call. decryptString then turns a slot number into a table index, decodes that entry on its first
 * request, and returns the cached result on later calls.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

/**
 * Every field except name has a null default, so kotlinx.serialization treats those keys as
 * optional in input and fills absent ones with null.
 */
@Serializable
data class Profile(
    val name: String,
    val email: String? = null,
    val phone: String? = null,
    val company: String? = null,
    val title: String? = null,
    val avatar: String? = null
) {
    /**
     * Null fields show up as the text null, because Kotlin string concatenation turns a null
     * operand into that word, and the trailing empty string adds nothing.
     */
    override fun toString(): String {
        // All six calls share the third argument, so only the low bits of each slot pick the
        // entry: 881274192 works out to index 2, and the following slots give 3, 4, 5, 6 and 7 in
        // order.
        return decryptString(881274192, -881274952, -881266880) + name + decryptString(881274193, -881295181, -881266880) + email + decryptString(881274198, 881292850, -881266880) + phone + decryptString(881274199, 881270024, -881266880) + company + decryptString(881274196, -881268222, -881266880) + title + decryptString(881274197, -881283389, -881266880) + avatar + ""
    }

    companion object {
        /**
         * Raw encoded entries filled by init; decryptString reads from it but never writes to it.
         */
        private var strings: Array<String?> = arrayOfNulls(0)
        /**
         * Per-index cache of decoded results; a null slot means that entry has not been decoded
         * yet.
         */
        private var decodedStrings: Array<String?> = arrayOfNulls(0)

        // Unpacks the encoded string table: two packed blocks of length-prefixed chunks,
        // each chunk XOR-ed with a per-block key and a 7-entry position mask.
        init {
            // Sized for 11 entries, and count indexes it directly, so the packed data must hold no
            // more than 11 chunks in total across both blocks.
            val decoded = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first chunk of each block has a length set here rather than read from the data;
            // every later chunk's length comes from the one character in front of it.
            var chunkLength = 9
            // Starting at -1 lets the pre-increment at the top of the loop land on index 0 for the
            // first chunk, and on the character just past a length prefix for every later chunk.
            var position = -1
            var key = 123
            // Marks that the second block is being read, so running out of data ends the loop
            // instead of switching blocks again.
            var lastBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // The mask repeats every seven characters and is XOR-ed with the block key, so
                    // with key 123 the first character is XOR-ed with 123 xor 103 = 28.
                    val mask = when (j % 7) {
                        0 -> 103
                        1 -> 58
                        2 -> 34
                        3 -> 80
                        4 -> 109
                        5 -> 83
                        else -> 31
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // Interning makes equal decoded texts share one String instance.
                decoded[count++] = (String(chars) as java.lang.String).intern()
                // This moves position onto the length character of the next chunk, and the loop's
                // position++ then steps past it.
                position += chunkLength
                if (position < dataLength) {
                    // The character's code value is used as the next chunk's length.
                    chunkLength = data[position].code
                    continue
                }
                if (lastBlock) {
                    break
                }
                // These lines reset all cursor state for the second block, which has its own
                // first-chunk length of 6 and key of 92.
                data = ""
                dataLength = data.length
                chunkLength = 6
                position = -1
                key = 92
                lastBlock = true
            }
            strings = decoded
            // Kept the same length as strings, so every index valid for the table is also valid
            // for the cache.
            decodedStrings = arrayOfNulls(11)
        }

        private fun decryptString(slot: Int, seed: Int, mask: Int): String {
            // slot, mask and the constant are XOR-ed, and only the low 16 bits are kept. For
            // example, 881274192 xor -881266880 has low half 0xC210, and xor-ing that with 0xC212
            // gives index 2.
            val index = (slot xor mask xor 0xFFFFC212.toInt()) and 0xFFFF
            // Each entry is decoded at most once when calls come one at a time; later calls skip
            // straight to the cached value.
            if (decodedStrings[index] == null) {
                val chars = strings[index]!!.toCharArray()
                val tableKey =
                    when (chars[0].code and 255) {
                        0 -> 95
                        1 -> 198
                        2 -> 244
                        3 -> 132
                        4 -> 211
                        5 -> 50
                        6 -> 8
                        7 -> 197
                        8 -> 12
                        9 -> 234
                        10 -> 125
                        11 -> 225
                        12 -> 34
                        13 -> 137
                        14 -> 19
                        15 -> 151
                        16 -> 90
                        17 -> 144
                        18 -> 147
                        19 -> 140
                        20 -> 31
                        21 -> 74
                        22 -> 113
                        23 -> 172
                        24 -> 182
                        25 -> 159
                        26 -> 98
                        27 -> 96
                        28 -> 117
                        29 -> 77
                        30 -> 212
                        31 -> 191
                        32 -> 87
                        33 -> 110
                        34 -> 164
                        35 -> 128
                        36 -> 218
                        37 -> 230
                        38 -> 38
                        39 -> 32
                        40 -> 193
                        41 -> 167
                        42 -> 103
                        43 -> 41
                        44 -> 78
                        45 -> 1
                        46 -> 127
                        47 -> 11
                        48 -> 49
                        49 -> 226
                        50 -> 83
                        51 -> 228
                        52 -> 194
                        53 -> 174
                        54 -> 68
                        55 -> 245
                        56 -> 71
                        57 -> 189
                        58 -> 44
                        59 -> 135
                        60 -> 160
                        61 -> 175
                        62 -> 111
                        63 -> 190
                        64 -> 66
                        65 -> 116
                        66 -> 232
                        67 -> 223
                        68 -> 112
                        69 -> 240
                        70 -> 192
                        71 -> 163
                        72 -> 149
                        73 -> 28
                        74 -> 53
                        75 -> 86
                        76 -> 171
                        77 -> 15
                        78 -> 102
                        79 -> 220
                        80 -> 54
                        81 -> 13
                        82 -> 227
                        83 -> 33
                        84 -> 154
                        85 -> 255
                        86 -> 248
                        87 -> 45
                        88 -> 104
                        89 -> 253
                        90 -> 85
                        91 -> 180
                        92 -> 145
                        93 -> 241
                        94 -> 3
                        95 -> 18
                        96 -> 92
                        97 -> 236
                        98 -> 183
                        99 -> 51
                        100 -> 184
                        101 -> 217
                        102 -> 205
                        103 -> 23
                        104 -> 59
                        105 -> 120
                        106 -> 2
                        107 -> 152
                        108 -> 122
                        109 -> 214
                        110 -> 119
                        111 -> 25
                        112 -> 165
                        113 -> 136
                        114 -> 148
                        115 -> 221
                        116 -> 126
                        117 -> 118
                        118 -> 24
                        119 -> 5
                        120 -> 237
                        121 -> 207
                        122 -> 235
                        123 -> 238
                        124 -> 158
                        125 -> 215
                        126 -> 249
                        127 -> 187
                        128 -> 106
                        129 -> 123
                        130 -> 89
                        131 -> 97
                        132 -> 179
                        133 -> 138
                        134 -> 202
                        135 -> 251
                        136 -> 242
                        137 -> 115
                        138 -> 36
                        139 -> 76
                        140 -> 222
                        141 -> 124
                        142 -> 69
                        143 -> 196
                        144 -> 231
                        145 -> 185
                        146 -> 60
                        147 -> 155
                        148 -> 55
                        149 -> 131
                        150 -> 203
                        151 -> 9
                        152 -> 162
                        153 -> 62
                        154 -> 27
                        155 -> 247
                        156 -> 7
                        157 -> 70
                        158 -> 73
                        159 -> 109
                        160 -> 72
                        161 -> 17
                        162 -> 65
                        163 -> 170
                        164 -> 173
                        165 -> 129
                        166 -> 121
                        167 -> 177
                        168 -> 94
                        169 -> 105
                        170 -> 250
                        171 -> 195
                        172 -> 82
                        173 -> 91
                        174 -> 101
                        175 -> 224
                        176 -> 20
                        177 -> 75
                        178 -> 200
                        179 -> 208
                        180 -> 188
                        181 -> 114
                        182 -> 6
                        183 -> 79
                        184 -> 168
                        185 -> 67
                        186 -> 37
                        187 -> 243
                        188 -> 142
                        189 -> 186
                        190 -> 0
                        191 -> 107
                        192 -> 254
                        193 -> 84
                        194 -> 178
                        195 -> 88
                        196 -> 216
                        197 -> 206
                        198 -> 56
                        199 -> 150
                        200 -> 108
                        201 -> 10
                        202 -> 204
                        203 -> 209
                        204 -> 39
                        205 -> 176
                        206 -> 99
                        207 -> 43
                        208 -> 219
                        209 -> 161
                        210 -> 181
                        211 -> 130
                        212 -> 210
                        213 -> 139
                        214 -> 22
                        215 -> 58
                        216 -> 61
                        217 -> 199
                        218 -> 81
                        219 -> 42
                        220 -> 156
                        221 -> 153
                        222 -> 29
                        223 -> 57
                        224 -> 63
                        225 -> 16
                        226 -> 229
                        227 -> 40
                        228 -> 21
                        229 -> 169
                        230 -> 52
                        231 -> 4
                        232 -> 233
                        233 -> 252
                        234 -> 201
                        235 -> 14
                        236 -> 26
                        237 -> 157
                        238 -> 80
                        239 -> 30
                        240 -> 134
                        241 -> 47
                        242 -> 246
                        243 -> 213
                        244 -> 133
                        245 -> 93
                        246 -> 35
                        247 -> 46
                        248 -> 100
                        249 -> 48
                        250 -> 239
                        251 -> 64
                        252 -> 141
                        253 -> 146
                        254 -> 166
                        else -> 143
                    }
                // seed and mask together give two key bytes: the low byte seeds even positions and
                // the next byte seeds odd positions.
                val keyBase = seed xor mask
                // Subtraction wraps into 0..255, so a low byte of 10 with a table value of 95
                // gives -85 + 256 = 171.
                var evenKey = (keyBase and 255) - tableKey
                if (evenKey < 0) {
                    evenKey += 256
                }
                // ushr(8) after the 16-bit mask isolates the second byte, which then gets the same
                // wrap-around subtraction as the even key.
                var oddKey = (keyBase and 65535).ushr(8) - tableKey
                if (oddKey < 0) {
                    oddKey += 256
                }
                var i = 0
                while (i < chars.size) {
                    // Even and odd positions each keep their own running key, so the two
                    // interleaved streams advance independently.
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key rotates right by 3 within 8 bits and is then XOR-ed with the
                        // character just decoded. Each key therefore depends on the earlier output
                        // of its stream, and the characters must be processed in order.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 255
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 255
                    }
                    i++
                }
                // The decoded text is interned and cached at this index, so repeated toString
                // calls reuse it.
                decodedStrings[index] = (String(chars) as java.lang.String).intern()
            }
            // By this point the cache slot has been filled, either now or on an earlier call, so
            // the non-null assertion holds for any index within the table.
            return decodedStrings[index]!!
        }

    }
}
