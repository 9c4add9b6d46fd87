// Stand-in for the obfuscated licensing subsystem: a licence record that describes nothing.
package com.intellij.ide.S.w;

import com.intellij.ide.S.p;

import java.util.Date;

public class Sl extends Sp {
  public Sl(p owner, Date first, Date second, long key, String filePath, String firstPath, String secondPath) {
  }
}
