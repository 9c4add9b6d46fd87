/*
 * Builds an immutable record from an owner object, keyed by a caller-supplied long, and serves its
 * parts back through getters that read this object's fields by reflection through e. The
 * constructor fills the fields in a fixed order: a p value, a date with a US-formatted copy, a
 * boolean, an integer, and finally an Sp assembled from those values and two file paths. Every
 * reflective call goes through invoke or e.c, and any failure is rethrown unchecked by
 * sneakyThrow, except in S(String, long), which returns null. The o returned by S() classifies
 * items of types V, BP and a, and either returns a boolean or throws Sm, SK or S4. decodeString
 * turns entries of a packed table, filled once by the static initializer, into strings and caches
 * each one.
 */
package com.intellij.ide.S.B;

import com.intellij.ide.S.K;
import com.intellij.ide.S.o;
import com.intellij.ide.S.p;
import com.intellij.ide.S.w.BP;
import com.intellij.ide.S.w.BU;
import com.intellij.ide.S.w.Bd;
import com.intellij.ide.S.w.P;
import com.intellij.ide.S.w.S4;
import com.intellij.ide.S.w.SK;
import com.intellij.ide.S.w.Sl;
import com.intellij.ide.S.w.Sm;
import com.intellij.ide.S.w.Sp;
import com.intellij.ide.S.w.V;
import com.intellij.ide.S.w.X;
import com.intellij.ide.S.w.a;
import com.jetbrains.codeWithMe.model.e;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through e, which resolves them from an id and a key.
public final class w implements K {
  /**
   * Combined by a static method from two values read off the owner; also the first argument handed
   * to Sl.
   */
  private final p w;
  /**
   * Never null: falls back to the construction time when the owner yields no date.
   */
  private final Date S;
  /**
   * Integer read from the owner, or computed from a date when that read gives 0; stays 0 if the
   * computation throws.
   */
  private final int E;
  /**
   * Assigned last in the constructor, after every other field it may depend on.
   */
  private final Sp L;
  /**
   * Empty string when the owner yields no date, so it is never null.
   */
  private final String formattedTimestamp;
  /**
   * Unboxed from the owner's reflective result, so a null result fails the constructor instead of
   * storing a default.
   */
  private final boolean Y;
  /**
   * Fourteen packed entries filled once by the static initializer and indexed by decodeString.
   */
  private static final String[] decodedStrings;
  /**
   * Parallel to decodedStrings; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedCache;

  static {
    // count advances once per chunk across both blocks, so the two blocks together must hold at
    // most 14 chunks or the store overflows the array.
    String[] strings = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk and XOR key for the first block; the second block resets both
    // further down.
    int chunkLength = 8;
    int chunkKey = 8;
    // Starts at -1 so the first increment lands on index 0; every later increment steps over the
    // length character that precedes a chunk.
    int position = -1;
    boolean lastBlock = false;
    // each chunk is followed by the length of the next one
    while (true) {
      position++;
      // substring throws if a length character points past the end of the block.
      char[] chunk = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats with period 7 over positions in the chunk, so position 7 uses the same
        // mask as position 0.
        switch (index % 7) {
          case 0:
            mask = 3;
            break;
          case 1:
            mask = 47;
            break;
          case 2:
            mask = 56;
            break;
          case 3:
            mask = 64;
            break;
          case 4:
            mask = 89;
            break;
          case 5:
            mask = 27;
            break;
          default:
            mask = 34;
            break;
        }
        // Each character is XORed with chunkKey ^ mask; in the first block position 0 uses 8 ^ 3 =
        // 11.
        chunk[index] = (char) (chunk[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chunk.length);
      // Interned so equal decoded entries share one instance.
      strings[count++] = new String(chunk).intern();
      position += chunkLength;
      // Characters remain, so the one at position gives the next chunk's length and the loop's
      // increment then skips past it.
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Second exhausted block ends the loop; the first one falls through to switch blocks.
      if (lastBlock) {
        break;
      }
      // Switches to the second block with its own first-chunk length and key; position is reset to
      // -1 as for the first block.
      lastBlock = true;
      packed = "";
      packedLength = packed.length();
      chunkLength = 21;
      chunkKey = 44;
      position = -1;
    }
    // decodedCache has the same size, so any index valid for one is valid for the other.
    decodedStrings = strings;
    decodedCache = new String[14];
  }

  /**
   * The key is XORed with per-call constants to give derived keys for e; a few of them are split
   * into three parts so the receiving side can rebuild them, as B does.
   */
  public w(long key, @NotNull Q owner, @Nullable String filePath, @NotNull File workingDir) {
    try {
      // Each of these is split into high 32 bits, middle 16 bits and low 16 bits below, the same
      // layout B reassembles.
      long firstKey = key ^ 0x1b32949c3fefL;
      long dateKey = key ^ 0x5e3962dbbf39L;
      // The two values are read from the owner first and only then combined, so both owner reads
      // must succeed before w is set.
      Object firstPart = invoke(-2303748090276848923L, key, owner, e.a(key ^ 0x40ddf2de6529L));
      Object secondPart = invoke(-2157655805255692090L, key, owner,
                                 e.a((int) (firstKey >>> 32), (int) (firstKey << 32 >>> 48), (short) (firstKey << 48 >>> 48)));
      w = (p) invoke(-2117017253906500256L, key, null, e.a(key ^ 0x53ab3b181a8eL, firstPart, secondPart));
      // May be null; the two assignments below handle that case separately.
      Date date = (Date) invoke(-2157775171362488072L, key, owner,
                                e.a((int) (dateKey >>> 32), (int) (dateKey << 32 >>> 48), (short) (dateKey << 48 >>> 48)));
      // Defaulting to the current time keeps the date non-null for later readers while
      // formattedTimestamp still shows that no date was given.
      S = date != null ? date : new Date();
      // Formats with Locale.US so month and day names do not depend on the machine's default
      // locale.
      formattedTimestamp = date != null ?
                           new SimpleDateFormat(decodeString(1269937230 - (char) -3121, -1269806160 + -(char) -6263, (int) key),
                                                Locale.US).format(date) : "";
      // A null Boolean here throws on unboxing, which the outer catch rethrows.
      Y = (Boolean) invoke(-2305539764246898862L, key, owner, e.a(key ^ 0x4ff8548900b6L));
      // 0 is treated as "no value" and triggers the fallback computation below.
      int flags = (Integer) invoke(-2157532414397476542L, key, owner, e.a(key ^ 0x69d8f57aadaaL));
      if (flags == 0) {
        // derive the value from the timestamp; stays 0 when that fails
        try {
          // Reads a field of this object while the constructor is still running, so it can only
          // see fields assigned above; moving this above those assignments changes its input.
          flags = (Integer) invoke(-2302153407589362689L, key, null,
                                   e.a(e.c(-2157638752018838777L, key).get(this), key ^ 0x40ebcbf0553eL));
        } catch (Throwable ignored) {
        }
      }
      E = flags;
      // Reads a field back from this object instead of using a local, so it depends on that field
      // already being assigned above.
      Object ownerValue = e.c(-2157238261879482814L, key).get(this);
      String normalizedName = (String) invoke(-2276696137557673086L, key, ownerValue, e.a(key ^ 0x2da9364c8c61L));
      // Path is workingDir joined with a decoded prefix, the normalized name and a decoded suffix,
      // then made absolute; it is passed twice to Sl.
      String absolutePath = new File(workingDir,
                                     decodeString(1269937230 - (char) -3120, 1269806160 + (char) -107, (int) key) +
                                     normalizedName
                                     +
                                     decodeString(1269937230 - (char) -3119, 1269937230 - (char) -15040, (int) key)).getAbsolutePath();
      // The same reflective Date value is passed twice, and the derived key is XORed before it
      // reaches Sl.
      L = new Sl((p) e.c(-2157238261879482814L, key).get(this), (Date) e.c(-2157638752018838777L, key).get(this),
                 (Date) e.c(-2157638752018838777L, key).get(this), key ^ 0x48e8fc5099f0L, filePath, absolutePath, absolutePath);
    } catch (Throwable undeclared) {
      // Any failure, checked or not, leaves the object unconstructed; the final fields are never
      // seen half-filled.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Reads a boolean field of this object resolved by e from the given key; a key that resolves to
   * no such field surfaces as the reflective exception, rethrown unchecked.
   */
  @Override
  public boolean S_5(long key) {
    try {
      return e.c(125012547718463206L, key).getBoolean(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Builds a P from the elapsed message, a name obtained from a field of this object, and the same
   * date passed twice; unlike the other getters, any failure yields null rather than an exception.
   */
  @Override
  public com.intellij.S.Y.Y S(String elapsedMessage, long key) {
    long nameKey = key ^ 0x480e180dea3L;
    long recordKey = key ^ 0xc75a4565cc0L;
    try {
      Object ownerValue = e.c(-5706665376880360320L, key).get(this);
      String builder = (String) invoke(-5573866697391953600L, key, ownerValue, e.a(nameKey));
      return new P(elapsedMessage, builder, (Date) e.c(-5706993297088538171L, key).get(this), recordKey,
                   (Date) e.c(-5706993297088538171L, key).get(this));
    } catch (Throwable ignored) {
      return null;
    }
  }

  /**
   * Pure factory with no reflection; only the key is altered, XORed with a constant before
   * reaching a.
   */
  @Override
  public a S(String name, long value, String first, String second, long key, int number, String third, String fourth,
             String fifth) {
    return new a(name, value, first, second, number, third, fourth, fifth, key ^ 0x70aca5a94e97L);
  }

  /**
   * The returned predicate captures this but no key: it uses a fixed key, so its result does not
   * depend on any caller-supplied value.
   */
  @Override
  public o S() {
    return item -> {
      try {
        // All derived keys below are XORs of this one constant, computed up front even when the
        // branch taken uses few of them.
        long key = 66881250967774L;
        long checkKey = key ^ 0x350407b5a92eL;
        long accessorKey = key ^ 0x63498ec13809L;
        long nameKey = key ^ 0x653e7cc8ad5cL;
        long matchKey = key ^ 0x58d990139d3bL;
        // Split into high, middle and low parts and passed as three arguments, the same layout
        // used in the constructor.
        int matchHigh = (int) (matchKey >>> 32);
        int matchMid = (int) (matchKey << 32 >>> 48);
        int matchLow = (int) (matchKey << 48 >>> 48);
        long dateKey = key ^ 0x5e952d420dd7L;
        int dateHigh = (int) (dateKey >>> 32);
        int dateMid = (int) (dateKey << 32 >>> 48);
        int dateLow = (int) (dateKey << 48 >>> 48);
        long expiryKey = key ^ 0x41ac9c0381ceL;
        long enabledKey = key ^ 0x1353d329edc5L;
        long textKey = key ^ 0x359a825e9051L;
        long parsedKey = key ^ 0x2d2dd43a34a5L;
        long ownerKey = key ^ 0x773d474ac976L;
        long digestKey = key ^ 0x3a4c8e56f6f1L;
        // V items pass when the check reports false; otherwise Sm is thrown, so this branch never
        // returns false.
        if (item instanceof V) {
          boolean flagged = (Boolean) invoke(-4493825034086067707L, key, item, e.a(checkKey));
          if (!flagged) {
            return true;
          }
          throw new Sm();
        }
        // BP items must first match the owner's name via an X matcher; after that they either pass
        // or end in Sm or SK, never returning false.
        if (item instanceof BP) {
          BP bp = (BP) item;
          Object container = invoke(-4485622001145834374L, key, bp, e.a(accessorKey));
          Object ownerValue = e.c(-4381233132782815361L, key).get(this);
          String ownerName = (String) invoke(-4514079641075787073L, key, ownerValue, e.a(nameKey));
          // The container is asked whether it matches an X built from the owner name.
          Object matched = invoke(-4486685940059175363L, key, container,
                                  e.a(new X(ownerName), matchHigh, matchMid, (short) matchLow));
          // Boolean.TRUE.equals treats a null or non-Boolean result as no match, so it throws S4
          // rather than an unboxing error.
          if (!Boolean.TRUE.equals(matched)) {
            throw new S4(decodeString(20184780 + (char) -7563, 20184780 + (char) -5469, (int) key));
          }
          // Same check as the V branch: a false result accepts the item before the BU match is
          // tried.
          boolean flagged = (Boolean) invoke(-4493825034086067707L, key, item, e.a(checkKey));
          if (!flagged) {
            return true;
          }
          // The container is fetched a second time rather than reused, then matched against a BU.
          Object sameContainer = invoke(-4485622001145834374L, key, bp, e.a(accessorKey));
          Object matchedAny = invoke(-4486685940059175363L, key, sameContainer,
                                     e.a(new BU(), matchHigh, matchMid, (short) matchLow));
          if (Boolean.TRUE.equals(matchedAny)) {
            throw new Sm();
          }
          // Reached only when the BU match failed; the item's date is attached to the SK thrown
          // below.
          Date date = (Date) invoke(-4486609932910512286L, key, item, e.a(dateHigh, dateMid, (short) dateLow));
          throw new SK(expiryKey, date);
        }
        // Any item that is neither V, BP nor a is rejected without an exception.
        if (!(item instanceof a)) {
          return false;
        }
        a record = (a) item;
        // A disabled record returns false without parsing its text.
        boolean enabled = (Boolean) invoke(-4534717327404748327L, key, record, e.a(enabledKey));
        if (!enabled) {
          return false;
        }
        String text = (String) invoke(-4396011800976538478L, key, record, e.a(textKey));
        // The record's text is parsed into a Bd, which may yield no expected value.
        Bd parsed = new Bd(text);
        String expected = (String) invoke(-4377163253585684414L, key, parsed, e.a(parsedKey));
        // A null expected value skips the comparison and falls through to S4.
        if (expected != null) {
          Object ownerValue = invoke(-4381163201917945593L, key, this, e.a(ownerKey));
          Object ownerName = invoke(-4514079641075787073L, key, ownerValue, e.a(nameKey));
          // A static method derives a string from the owner name and a derived key; only an exact
          // equals match avoids the exception.
          String actual = (String) invoke(-4402815337098836370L, key, null, e.a(ownerName, digestKey));
          if (expected.equals(actual)) {
            return false;
          }
        }
        // Reached when expected is null or differs from the derived value.
        throw new S4(decodeString(20184780 + (char) -7558, 20184780 + (char) -15462, (int) key));
      } catch (Throwable undeclared) {
        throw sneakyThrow(undeclared);
      }
    };
  }

  /**
   * Reads the Sp field resolved by e from the key and casts it; a wrong key fails reflectively and
   * is rethrown unchecked.
   */
  @Override
  public Sp S(long key) {
    try {
      return (Sp) e.c(1165215176730398101L, key).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Uses getInt so the value is read as a primitive int without boxing.
   */
  @Override
  public int S_3(long key) {
    try {
      return e.c(-1546233105802605690L, key).getInt(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Marked NotNull, though the value comes straight from a reflective field read with no null
   * check here.
   */
  @Override
  @NotNull
  public p S_4(long key) {
    try {
      return (p) e.c(739941161753656841L, key).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Takes the key in the same three-part split the constructor and the S() predicate produce, and
   * rebuilds the long before resolving the field.
   */
  @Override
  @NotNull
  public Date B(int keyHigh, int keyMid, short keyLow) {
    try {
      // The shifts mask away sign extension: keyHigh 0x1, keyMid 0x2345 and keyLow 0x6789 give
      // 0x123456789, and a keyLow of (short) 0x8000 still contributes only 0x8000.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      return (Date) e.c(2901322042587677002L, key).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Resolves the method through e and unwraps exceptions thrown by it.
  private static Object invoke(long methodId, long key, Object target, Object[] args) throws Throwable {
    // e resolves the Method from both the id and the key, so the same id with a different key can
    // resolve differently or fail.
    Method method = e.d(methodId, key);
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException ex) {
      // Rethrows the exception the invoked method threw, so callers see it unwrapped.
      throw ex.getTargetException();
    }
  }

  /**
   * Both tables must have been set by the static initializer before the first call, which class
   * initialization guarantees.
   */
  private static String decodeString(int id, int mask, int occurrence) {
    // The slot comes from id XOR occurrence XOR a constant, masked to 16 bits; any result of 14 or
    // more throws ArrayIndexOutOfBoundsException.
    int codeVariant = (id ^ occurrence ^ 0x219C) & 0xFFFF;
    if (decodedCache[codeVariant] == null) {
      char[] encoded = decodedStrings[codeVariant].toCharArray();
      int seed = 0;
      // The low byte of the first encoded character picks a seed in 0 to 255; the table maps each
      // byte to a distinct seed.
      switch (encoded[0] & 0xFF) {
        case 0:
          seed = 107;
          break;
        case 1:
          seed = 80;
          break;
        case 2:
          seed = 27;
          break;
        case 3:
          seed = 99;
          break;
        case 4:
          seed = 23;
          break;
        case 5:
          seed = 69;
          break;
        case 6:
          seed = 129;
          break;
        case 7:
          seed = 174;
          break;
        case 8:
          seed = 60;
          break;
        case 9:
          seed = 173;
          break;
        case 10:
          seed = 166;
          break;
        case 11:
          seed = 2;
          break;
        case 12:
          seed = 122;
          break;
        case 13:
          seed = 249;
          break;
        case 14:
          seed = 87;
          break;
        case 15:
          seed = 133;
          break;
        case 16:
          seed = 144;
          break;
        case 17:
          seed = 16;
          break;
        case 18:
          seed = 84;
          break;
        case 19:
          seed = 182;
          break;
        case 20:
          seed = 45;
          break;
        case 21:
          seed = 46;
          break;
        case 22:
          seed = 29;
          break;
        case 23:
          seed = 170;
          break;
        case 24:
          seed = 35;
          break;
        case 25:
          seed = 7;
          break;
        case 26:
          seed = 57;
          break;
        case 27:
          seed = 200;
          break;
        case 28:
          seed = 206;
          break;
        case 29:
          seed = 100;
          break;
        case 30:
          seed = 83;
          break;
        case 31:
          seed = 111;
          break;
        case 32:
          seed = 210;
          break;
        case 33:
          seed = 88;
          break;
        case 34:
          seed = 214;
          break;
        case 35:
          seed = 114;
          break;
        case 36:
          seed = 118;
          break;
        case 37:
          seed = 34;
          break;
        case 38:
          seed = 235;
          break;
        case 39:
          seed = 81;
          break;
        case 40:
          seed = 154;
          break;
        case 41:
          seed = 40;
          break;
        case 42:
          seed = 139;
          break;
        case 43:
          seed = 128;
          break;
        case 44:
          seed = 14;
          break;
        case 45:
          seed = 102;
          break;
        case 46:
          seed = 4;
          break;
        case 47:
          seed = 236;
          break;
        case 48:
          seed = 20;
          break;
        case 49:
          seed = 77;
          break;
        case 50:
          seed = 251;
          break;
        case 51:
          seed = 94;
          break;
        case 52:
          seed = 160;
          break;
        case 53:
          seed = 176;
          break;
        case 54:
          seed = 228;
          break;
        case 55:
          seed = 65;
          break;
        case 56:
          seed = 218;
          break;
        case 57:
          seed = 115;
          break;
        case 58:
          seed = 123;
          break;
        case 59:
          seed = 134;
          break;
        case 60:
          seed = 209;
          break;
        case 61:
          seed = 197;
          break;
        case 62:
          seed = 157;
          break;
        case 63:
          seed = 208;
          break;
        case 64:
          seed = 193;
          break;
        case 65:
          seed = 138;
          break;
        case 66:
          seed = 37;
          break;
        case 67:
          seed = 152;
          break;
        case 68:
          seed = 195;
          break;
        case 69:
          seed = 163;
          break;
        case 70:
          seed = 241;
          break;
        case 71:
          seed = 165;
          break;
        case 72:
          seed = 212;
          break;
        case 73:
          seed = 132;
          break;
        case 74:
          seed = 219;
          break;
        case 75:
          seed = 38;
          break;
        case 76:
          seed = 196;
          break;
        case 77:
          seed = 82;
          break;
        case 78:
          seed = 9;
          break;
        case 79:
          seed = 96;
          break;
        case 80:
          seed = 162;
          break;
        case 81:
          seed = 215;
          break;
        case 82:
          seed = 190;
          break;
        case 83:
          seed = 253;
          break;
        case 84:
          seed = 203;
          break;
        case 85:
          seed = 185;
          break;
        case 86:
          seed = 211;
          break;
        case 87:
          seed = 98;
          break;
        case 88:
          seed = 177;
          break;
        case 89:
          seed = 237;
          break;
        case 90:
          seed = 120;
          break;
        case 91:
          seed = 113;
          break;
        case 92:
          seed = 66;
          break;
        case 93:
          seed = 103;
          break;
        case 94:
          seed = 189;
          break;
        case 95:
          seed = 216;
          break;
        case 96:
          seed = 247;
          break;
        case 97:
          seed = 61;
          break;
        case 98:
          seed = 93;
          break;
        case 99:
          seed = 136;
          break;
        case 100:
          seed = 79;
          break;
        case 101:
          seed = 172;
          break;
        case 102:
          seed = 42;
          break;
        case 103:
          seed = 225;
          break;
        case 104:
          seed = 198;
          break;
        case 105:
          seed = 62;
          break;
        case 106:
          seed = 19;
          break;
        case 107:
          seed = 171;
          break;
        case 108:
          seed = 156;
          break;
        case 109:
          seed = 148;
          break;
        case 110:
          seed = 97;
          break;
        case 111:
          seed = 167;
          break;
        case 112:
          seed = 58;
          break;
        case 113:
          seed = 18;
          break;
        case 114:
          seed = 239;
          break;
        case 115:
          seed = 131;
          break;
        case 116:
          seed = 246;
          break;
        case 117:
          seed = 104;
          break;
        case 118:
          seed = 53;
          break;
        case 119:
          seed = 155;
          break;
        case 120:
          seed = 181;
          break;
        case 121:
          seed = 63;
          break;
        case 122:
          seed = 186;
          break;
        case 123:
          seed = 130;
          break;
        case 124:
          seed = 31;
          break;
        case 125:
          seed = 41;
          break;
        case 126:
          seed = 255;
          break;
        case 127:
          seed = 146;
          break;
        case 128:
          seed = 22;
          break;
        case 129:
          seed = 229;
          break;
        case 130:
          seed = 217;
          break;
        case 131:
          seed = 207;
          break;
        case 132:
          seed = 222;
          break;
        case 133:
          seed = 238;
          break;
        case 134:
          seed = 202;
          break;
        case 135:
          seed = 108;
          break;
        case 136:
          seed = 234;
          break;
        case 137:
          seed = 86;
          break;
        case 138:
          seed = 51;
          break;
        case 139:
          seed = 39;
          break;
        case 140:
          seed = 223;
          break;
        case 141:
          seed = 26;
          break;
        case 142:
          seed = 221;
          break;
        case 143:
          seed = 143;
          break;
        case 144:
          seed = 43;
          break;
        case 145:
          seed = 145;
          break;
        case 146:
          seed = 49;
          break;
        case 147:
          seed = 0;
          break;
        case 148:
          seed = 28;
          break;
        case 149:
          seed = 192;
          break;
        case 150:
          seed = 33;
          break;
        case 151:
          seed = 204;
          break;
        case 152:
          seed = 188;
          break;
        case 153:
          seed = 149;
          break;
        case 154:
          seed = 54;
          break;
        case 155:
          seed = 153;
          break;
        case 156:
          seed = 242;
          break;
        case 157:
          seed = 109;
          break;
        case 158:
          seed = 201;
          break;
        case 159:
          seed = 30;
          break;
        case 160:
          seed = 68;
          break;
        case 161:
          seed = 67;
          break;
        case 162:
          seed = 230;
          break;
        case 163:
          seed = 250;
          break;
        case 164:
          seed = 231;
          break;
        case 165:
          seed = 112;
          break;
        case 166:
          seed = 85;
          break;
        case 167:
          seed = 105;
          break;
        case 168:
          seed = 150;
          break;
        case 169:
          seed = 226;
          break;
        case 170:
          seed = 127;
          break;
        case 171:
          seed = 135;
          break;
        case 172:
          seed = 21;
          break;
        case 173:
          seed = 232;
          break;
        case 174:
          seed = 12;
          break;
        case 175:
          seed = 110;
          break;
        case 176:
          seed = 116;
          break;
        case 177:
          seed = 106;
          break;
        case 178:
          seed = 224;
          break;
        case 179:
          seed = 15;
          break;
        case 180:
          seed = 52;
          break;
        case 181:
          seed = 101;
          break;
        case 182:
          seed = 175;
          break;
        case 183:
          seed = 10;
          break;
        case 184:
          seed = 252;
          break;
        case 185:
          seed = 47;
          break;
        case 186:
          seed = 73;
          break;
        case 187:
          seed = 89;
          break;
        case 188:
          seed = 169;
          break;
        case 189:
          seed = 64;
          break;
        case 190:
          seed = 125;
          break;
        case 191:
          seed = 244;
          break;
        case 192:
          seed = 78;
          break;
        case 193:
          seed = 117;
          break;
        case 194:
          seed = 245;
          break;
        case 195:
          seed = 17;
          break;
        case 196:
          seed = 24;
          break;
        case 197:
          seed = 92;
          break;
        case 198:
          seed = 5;
          break;
        case 199:
          seed = 95;
          break;
        case 200:
          seed = 75;
          break;
        case 201:
          seed = 3;
          break;
        case 202:
          seed = 59;
          break;
        case 203:
          seed = 147;
          break;
        case 204:
          seed = 126;
          break;
        case 205:
          seed = 254;
          break;
        case 206:
          seed = 151;
          break;
        case 207:
          seed = 194;
          break;
        case 208:
          seed = 140;
          break;
        case 209:
          seed = 137;
          break;
        case 210:
          seed = 70;
          break;
        case 211:
          seed = 48;
          break;
        case 212:
          seed = 184;
          break;
        case 213:
          seed = 180;
          break;
        case 214:
          seed = 44;
          break;
        case 215:
          seed = 55;
          break;
        case 216:
          seed = 72;
          break;
        case 217:
          seed = 159;
          break;
        case 218:
          seed = 71;
          break;
        case 219:
          seed = 164;
          break;
        case 220:
          seed = 90;
          break;
        case 221:
          seed = 233;
          break;
        case 222:
          seed = 142;
          break;
        case 223:
          seed = 178;
          break;
        case 224:
          seed = 161;
          break;
        case 225:
          seed = 119;
          break;
        case 226:
          seed = 158;
          break;
        case 227:
          seed = 179;
          break;
        case 228:
          seed = 213;
          break;
        case 229:
          seed = 121;
          break;
        case 230:
          seed = 220;
          break;
        case 231:
          seed = 205;
          break;
        case 232:
          seed = 183;
          break;
        case 233:
          seed = 199;
          break;
        case 234:
          seed = 13;
          break;
        case 235:
          seed = 248;
          break;
        case 236:
          seed = 141;
          break;
        case 237:
          seed = 74;
          break;
        case 238:
          seed = 124;
          break;
        case 239:
          seed = 56;
          break;
        case 240:
          seed = 227;
          break;
        case 241:
          seed = 243;
          break;
        case 242:
          seed = 11;
          break;
        case 243:
          seed = 25;
          break;
        case 244:
          seed = 240;
          break;
        case 245:
          seed = 36;
          break;
        case 246:
          seed = 50;
          break;
        case 247:
          seed = 168;
          break;
        case 248:
          seed = 6;
          break;
        case 249:
          seed = 1;
          break;
        case 250:
          seed = 8;
          break;
        case 251:
          seed = 32;
          break;
        case 252:
          seed = 187;
          break;
        case 253:
          seed = 191;
          break;
        case 254:
          seed = 91;
          break;
        case 255:
          seed = 76;
          break;
      }
      // Low byte of mask ^ occurrence minus the seed, wrapped into 0 to 255: a low byte of 16 with
      // seed 107 gives 16 - 107 + 256 = 165.
      int k1 = ((mask ^ occurrence) & 0xFF) - seed;
      if (k1 < 0) {
        k1 += 256;
      }
      // Same as k1 but from the second byte, so even and odd positions start from separate keys.
      int k2 = (((mask ^ occurrence) & 0xFFFF) >>> 8) - seed;
      if (k2 < 0) {
        k2 += 256;
      }
      // Even positions use k1 and odd positions use k2, and each key then changes based on the
      // character just decoded, so every character depends on the earlier ones of the same parity.
      for (int i = 0; i < encoded.length; i++) {
        if (i % 2 == 0) {
          encoded[i] = (char) (encoded[i] ^ k1);
          // An 8-bit rotate right by 3 followed by XOR with the decoded character: 165 rotates to
          // 180 before the XOR.
          k1 = (k1 >>> 3 | k1 << 5) ^ encoded[i];
          k1 &= 0xFF;
        } else {
          encoded[i] = (char) (encoded[i] ^ k2);
          k2 = (k2 >>> 3 | k2 << 5) ^ encoded[i];
          k2 &= 0xFF;
        }
      }
      // The cache is keyed by slot only, so a later call reaching the same slot with a different
      // mask gets this first result unchanged.
      decodedCache[codeVariant] = new String(encoded).intern();
    }
    return decodedCache[codeVariant];
  }

  /**
   * Erasure makes the cast to T unchecked, so a checked exception escapes without wrapping; the
   * RuntimeException return type lets callers write throw sneakyThrow(...) even though it never
   * returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
