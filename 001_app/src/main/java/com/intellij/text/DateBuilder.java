/*
 * Decrypts a time zone ID once, when the class is initialized, and uses it to build Date values
 * set to the start of a given day. The static block turns a value from PermutedKey into a DES key,
 * decrypts an embedded literal with a zero IV and converts the plaintext bytes to a String through
 * decode. createDateInZone builds a US-locale Calendar in that zone and passes it to createDate,
 * which resets the calendar and fills it.
 */
package com.intellij.text;

import com.intellij.ide.chain.PermutedKey;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateBuilder
{
  private static final long key = PermutedKey.create(-7677762202125476811L, -1004979457625678516L, null).advance(213000634101379L);
  private static final String timeZoneId;

  static
  {
    try
    {
      // The 64-bit value is XORed with a fixed constant, then split big-endian into the eight DES
      // key bytes, top byte first.
      long keyValue = key ^ 0x7f9140cb9232L;
      Cipher theCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
      byte[] rawKeyData = new byte[8];
      rawKeyData[0] = ((byte)(int)(keyValue >>> 56));
      for (int j = 1; j < 8; j++)
      {
        rawKeyData[j] = ((byte)(int)(keyValue << j * 8 >>> 56));
      }
      // Mode 2 is Cipher.DECRYPT_MODE. If any step fails, rethrow sends the original exception out
      // of the static block, and the class then cannot be initialized.
      theCipher.init(2, skf.generateSecret(new DESKeySpec(rawKeyData)), new IvParameterSpec(new byte[8]));
      timeZoneId = decode(theCipher.doFinal(""
              .getBytes("ISO-8859-1"))).intern();
    }
    catch (Throwable e)
    {
      throw rethrow(e);
    }
  }

  public static Date createDateInZone(int year, int month, long key, int dayOfMonth) {
	    // the mixed key is computed but not used
	    long mask = DateBuilder.key ^ key;
	    
	    // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize, so an unknown
	    // decoded ID gives GMT dates rather than an error.
	    return createDate(year,month,dayOfMonth, Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.US));
	  }

  public static Date createDate(int year, int month, int dayOfMonth, Calendar calendar) {
    // clear zeroes the hour, minute, second and millisecond that getInstance set from the current
    // time. Month is zero-based, and the calendar is lenient by default, so month 12 rolls into
    // January of the next year.
    calendar.clear();
    calendar.set(year, month, dayOfMonth);
    return calendar.getTime();
  }

  // decodes the modified UTF-8 bytes produced by the cipher
  private static String decode(byte[] bytes)
  {
    int count = 0;
    int length;
    // The char array is sized to the byte count because each char takes at least one byte, and the
    // String is trimmed to count at the end.
    char[] chars = new char[length = bytes.length];
    for (int i = 0; i < length; i++)
    {
      int value;
      if ((value = 0xff & bytes[i]) < 192)
      {
        chars[count++] = (char) value;
      }
      else if (value < 224)
      {
        char high = (char) ((char) (value & 0x1f) << 6);
        i++;
        char combined = (char) (high | (char) (bytes[i] & 0x3f));
        chars[count++] = combined;
      }
      else if (i < length - 2)
      {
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
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
