// Stand-in for the obfuscated licensing subsystem: a licence facade; no implementation here but the tree's own.
package com.intellij.ide.S;

import com.intellij.ide.S.w.Sp;
import com.intellij.ide.S.w.a;

import java.util.Date;

public interface K {
  boolean S_5(long key);

  com.intellij.S.Y.Y S(String elapsedMessage, long key);

  a S(String name, long value, String first, String second, long key, int number, String third, String fourth, String fifth);

  o S();

  Sp S(long key);

  int S_3(long key);

  p S_4(long key);

  Date B(int keyHigh, int keyMid, short keyLow);
}
