/*
 * Returns strings held under two layers of DES encryption, chosen by an ordinal and a
 * caller-supplied key. Class initialization decrypts length-prefixed chunks of two embedded
 * literals with a key derived from PermutedKey and fills the ten-slot cipherTexts table. getString
 * XORs the caller key with the class key, picks a seed and a constant for the ordinal, and calls
 * decrypt. decrypt maps these to a table slot, decrypts that slot again with a key built from the
 * mask, and caches the result per slot. Each thread gets its own cipher objects through
 * threadCiphers.
 */
package com.intellij.text;

import com.intellij.ide.chain.PermutedKey;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringLookup {
  private static final long key = PermutedKey.create(-3239654626586390199L, 8645536451169537151L, null).advance(4098451436548L);

  private static final Map threadCiphers = new HashMap(13);

  public static String getString(int ordinal, long key) {
    // The caller key acts only through this XOR, so changing it changes every derived slot index
    // and DES key.
    long mask = StringLookup.key ^ key;
    switch (ordinal) {
      case 1: return decrypt(31571,0x4df1f23958a2524cL ^ mask);
      case 4: return decrypt(10978,0x33b7b562a5d483fcL ^ mask);
      case 5: return decrypt(2013,0x18ccfd325b632ec0L ^ mask);
      case 6: return decrypt(84,0x643281e0e6d22948L ^ mask);
      case 7: return decrypt(620,0x5594cc363744ab77L ^ mask);
      case 8: return decrypt(15556,0x411be072988295deL ^ mask);
      case 9: return decrypt(25664,0x66036c08b7fb4d59L ^ mask);
      case 10: return decrypt(19010,0x726612853646e35aL ^ mask);
      case 11: return decrypt(31986,0x4a594186c77a55e5L ^ mask);
      // Ordinals 2 and 3, and any ordinal outside 1 to 11, end up here. The message text comes
      // from decrypt, and the ordinal is appended to it.
      default: throw new IllegalArgumentException(decrypt(8911,0x12e70debfe10bd9L ^ mask) + ordinal);
    }
  }

  private static final String[] cipherTexts;

  /**
   * Holds one decrypted string per cipherTexts slot, filled lazily by decrypt.
   */
  private static final String[] cache = new String[10];

  static {
    try {
      long key = StringLookup.key ^ 0x340d29a53b65L;

      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
      byte[] buffer = new byte[8];
      buffer[0] = (byte)(int)(key >>> 56);
      for (int i = 1; i < 8; i++) {
        buffer[i] = (byte)(int)((key << i * 8) >>> 56);
      }
      cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(buffer)), new IvParameterSpec(new byte[8]));

      String[] texts = new String[10];
      int count = 0;

      // each chunk's length is stored in the character that follows the previous chunk
      String str = "";
      int len = str.length();
      char chunkLength = '\u0010';
      // pos starts at -1 so that the increment at the top of each pass lands on 0 first and later
      // steps past the length char. Example: after the first 16-char chunk, pos is 16, the char
      // there gives the next length, and the next chunk starts at 17.
      int pos = -1;
      while (true) {
        pos++;
        String cipherText = decode(cipher.doFinal(str.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
        texts[count++] = cipherText;
        if ((pos += chunkLength) >= len) {
          break;
        }
        chunkLength = str.charAt(pos);
      }

      // The second literal is read the same way. Its chunks continue filling texts after those of
      // the first literal, since count carries over.
      String str2 = "";
      int len2 = str2.length();
      char chunkLength2 = '\u0010';
      int pos2 = -1;
      while (true) {
        pos2++;
        String cipherText = decode(cipher.doFinal(str2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
        texts[count++] = cipherText;
        if ((pos2 += chunkLength2) >= len2) {
          break;
        }
        chunkLength2 = str2.charAt(pos2);
      }

      cipherTexts = texts;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  private static String decrypt(int seed, long mask) {
    String str;
    // Only the low 15 bits of mask enter the slot index, combined with the seed and a fixed
    // constant. The result must fall within the ten table slots.
    int ind = seed ^ (int)(mask & ((1<<15)-1)) ^ 0x5cbd;
    // A cached slot is returned before any key is built, so later calls for the same slot skip
    // decryption whatever mask they pass.
    if ((str = cache[ind]) != null) return str;
    Object[] objects;
    try {
      // A Cipher keeps state between init and doFinal, so each thread, keyed by its ID, gets its
      // own Cipher, key factory and zero IV, created on first use.
      Long keyObject = Long.valueOf(Thread.currentThread().getId());
      objects = (Object[])threadCiphers.get(keyObject);
      if (objects == null) {
        objects = new Object[3];
        objects[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
        objects[1] = SecretKeyFactory.getInstance("DES");
        objects[2] = new IvParameterSpec(new byte[8]);
        threadCiphers.put(keyObject, objects);
      }
    }catch(Exception e){
      throw new RuntimeException("", e);
    }
    byte[] buffer = new byte[8];
    // The mask becomes the DES key big-endian, as in the static block. DES ignores the low bit of
    // each key byte, so masks that differ only in those bits give the same key.
    buffer[0] = (byte)(int)(mask >>> 56);
    for (int j = 1; j < 8; j++) {
      buffer[j] = (byte)(int)((mask << j * 8) >>> 56);
    }
    try {
      DESKeySpec keySpec = new DESKeySpec(buffer);
      SecretKey key = ((SecretKeyFactory)objects[1]).generateSecret(keySpec);
      ((Cipher)objects[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec)objects[2]);
      // The slot text was already decrypted once at class initialization. Here it is read back one
      // byte per char and decrypted a second time.
      byte[] bytes = cipherTexts[ind].getBytes("ISO-8859-1");
      return (cache[ind] = decode(((Cipher)objects[0]).doFinal(bytes)));
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // decodes the modified UTF-8 bytes produced by the cipher
  private static String decode(byte[] bytes) {
    int count = 0;
    int length;
    char[] chars = new char[length = bytes.length];
    for (int i = 0; i < length; i++) {
      int value;
      if ((value = 0xff & bytes[i]) < 192) {
        chars[count++] = (char) value;
      } else if (value < 224) {
        char high = (char) ((char) (value & 0x1f) << 6);
        i++;
        char combined = (char) (high | (char) (bytes[i] & 0x3f));
        chars[count++] = combined;
      } else if (i < length - 2) {
        // The three-byte form runs only when two more bytes follow. A lead byte of 0xE0 or above
        // that sits closer to the end is skipped and produces no char.
        char high = (char) ((char) (value & 0xf) << 12);
        i++;
        char middle = (char) (high | (char) (bytes[i] & 0x3f) << 6);
        i++;
        char combined = (char) (middle | (char) (bytes[i] & 0x3f));
        chars[count++] = combined;
      }
    }
    return new String(chars, 0, count);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
