// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.stubs;

import java.io.IOException;

public class StubOutputStream {
  private final java.io.DataOutputStream out;

  public StubOutputStream(java.io.OutputStream out) {
    this.out = new java.io.DataOutputStream(out);
  }

  public void writeByte(int b) throws IOException {
    out.writeByte(b);
  }

  /**
   * Always writes four bytes, unlike the platform's variable-length encoding.
   */
  public void writeVarInt(int value) throws IOException {
    out.writeInt(value);
  }

  public void writeName(String name) throws IOException {
    out.writeBoolean(name != null);
    if (name != null) out.writeUTF(name);
  }
}
