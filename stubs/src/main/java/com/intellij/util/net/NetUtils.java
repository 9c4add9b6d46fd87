// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class NetUtils {
  public static int[] findAvailableSocketPorts(int count) throws IOException {
    ServerSocket[] sockets = new ServerSocket[count];
    int[] ports = new int[count];
    try {
      for (int i = 0; i < count; i++) {
        sockets[i] = new ServerSocket(0);
        ports[i] = sockets[i].getLocalPort();
      }
    }
    finally {
      for (ServerSocket socket : sockets) {
        if (socket != null) socket.close();
      }
    }
    return ports;
  }

  public static boolean canConnectToSocket(String host, int port) {
    try (Socket socket = new Socket()) {
      socket.connect(new InetSocketAddress(host, port), 100);
      return true;
    }
    catch (IOException e) {
      return false;
    }
  }

  public static String getLocalHostString() {
    return InetAddress.getLoopbackAddress().getHostAddress();
  }
}
