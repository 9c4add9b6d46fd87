/*
 * Decrypts a date pattern once at class initialization and uses it to turn a Date into an int by
 * formatting it and parsing the text. The static block first installs a one-slot Holder array
 * through setHolders. It then derives a DES key from a PermutedKey value, decrypts an embedded
 * literal and decodes it into the pattern. The holders array is plain static state, read and
 * written only through the getter and setter.
 */
package com.intellij.text;

import com.intellij.ide.chain.Holder;
import com.intellij.ide.chain.PermutedKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateFormatter {
  private static Holder[] holders;

  private static final long key = PermutedKey.create(-4069810719250762437L, -3114111641365556821L, null).advance(94691415610885L);

  private static final String pattern;

  static {
    try {
      Holder[] initialHolders = new Holder[1];
      long keyValue = key ^ 0x41547581fd4L;
      setHolders(initialHolders);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
      byte[] buffer = new byte[8];
      buffer[0] = (byte)(int)(keyValue >>> 56);
      for (int i = 1; i < 8; i++) {
        buffer[i] = (byte)(int)((keyValue << i * 8) >>> 56);
      }
      cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(buffer)), new IvParameterSpec(new byte[8]));
      pattern = decode(cipher.doFinal(""
              .getBytes("ISO-8859-1"))).intern();
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public static int formatDateAsInt(int inner, Date date, int mid, short z) {
    // the mixed key is computed but not used
    long mask =  ((((long)inner) << 32) | ((((long)mid) << 48) >>> 32) | ((((long)z) << 48) >>> 48)) ^ key;

	   // A new formatter is made on each call so that no SimpleDateFormat, which is not
	   // thread-safe, is shared between callers. It formats in the JVM default time zone.
	   SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(pattern, Locale.US);
   // Integer.valueOf throws NumberFormatException if the formatted text holds anything but an
   // optional sign and digits, or exceeds the int range. The Integer is then unboxed to the return
   // type.
   return Integer.valueOf(dateFormat.format(date));
  }

  public static void setHolders(Holder[] holders) {
    DateFormatter.holders = holders;
  }

  public static Holder[] getHolders() {
    return holders;
  }

  // decodes the modified UTF-8 bytes produced by the cipher
  private static String decode(byte[] bytes) {
    int count = 0;
    int length;
    char[] chars = new char[length = bytes.length];
    for (int i = 0; i < length; i++) {
      int value;
      // Bytes below 0xC0 become one char each. Bytes 0xC0 to 0xDF start a two-byte pair: for
      // example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
      if ((value = 0xff & bytes[i]) < 192) {
        chars[count++] = (char) value;
      } else if (value < 224) {
        char high = (char) ((char) (value & 0x1f) << 6);
        i++;
        char combined = (char) (high | (char) (bytes[i] & 0x3f));
        chars[count++] = combined;
      } else if (i < length - 2) {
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
