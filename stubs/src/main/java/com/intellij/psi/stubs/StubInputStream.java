// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.stubs;

import java.io.IOException;

public class StubInputStream {
  private final java.io.DataInputStream in;

  public StubInputStream(java.io.InputStream in) {
    this.in = new java.io.DataInputStream(in);
  }

  public byte readByte() throws IOException {
    return in.readByte();
  }

  public int readVarInt() throws IOException {
    return in.readInt();
  }

  public String readNameString() throws IOException {
    return in.readBoolean() ? in.readUTF() : null;
  }
}
