package com.jetbrains.ls.data;

import com.intellij.ide.S.D;

public class ProductDataProperties {
  public static final String TRIAL;
  @Deprecated
  public static final String USERS;
  public static final String ASSET_DATA_ID;
  public static final String CURRENT_USERS;

  public static final String UPCOMING_USERS;

  public static final String UPCOMING_USERS_DATE;

  public static final String QODANA_PLAN;

  public static final String QODANA_CUSTOMER_CODE;
  public static final String QODANA_CUSTOMER_COUNTRY;
  public static final String QODANA_LICENSEE_EMAIL;

  private static D[] descriptors;

  // The names are stored encrypted in two packed strings; each segment is preceded by its length
  static {
    String[] values = new String[10];
    int count = 0;
    setDescriptors(null);
    String packed = "";
    int length = packed.length();
    char segmentLength = '\u0005';
    int key = 112;
    int index = -1;
    boolean secondPart = false;
    while (true) {
      index++;
      values[count++] = decrypt(packed.substring(index, index + segmentLength), key);
      index += segmentLength;
      if (index < length) {
        segmentLength = packed.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      length = packed.length();
      segmentLength = '\u0013';
      index = -1;
      key = 91;
      secondPart = true;
    }
    TRIAL = values[0];
    USERS = values[1];
    ASSET_DATA_ID = values[2];
    CURRENT_USERS = values[3];
    UPCOMING_USERS = values[4];
    UPCOMING_USERS_DATE = values[5];
    QODANA_PLAN = values[6];
    QODANA_CUSTOMER_CODE = values[7];
    QODANA_CUSTOMER_COUNTRY = values[8];
    QODANA_LICENSEE_EMAIL = values[9];
  }

  private static String decrypt(String segment, int key) {
    char[] chars = segment.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 38;
          break;
        case 1:
          mask = 121;
          break;
        case 2:
          mask = 19;
          break;
        case 3:
          mask = 111;
          break;
        case 4:
          mask = 77;
          break;
        case 5:
          mask = 94;
          break;
        default:
          mask = 89;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

  public static void setDescriptors(D[] value) {
    descriptors = value;
  }

  public static D[] getDescriptors() {
    return descriptors;
  }
}
