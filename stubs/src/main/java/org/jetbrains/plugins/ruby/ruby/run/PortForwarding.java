// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run;

public final class PortForwarding {
  private final Direction myDirection;
  private final String myHost;
  private final int myLocalPort;
  private final int myRemotePort;

  private PortForwarding(Direction direction, String host, int localPort, int remotePort) {
    myDirection = direction;
    myHost = host;
    myLocalPort = localPort;
    myRemotePort = remotePort;
  }

  public static PortForwarding remoteToLocal(String host, int localPort, int remotePort) {
    return new PortForwarding(Direction.REMOTE_TO_LOCAL, host, localPort, remotePort);
  }

  public static PortForwarding localToRemote(String host, int localPort, int remotePort) {
    return new PortForwarding(Direction.LOCAL_TO_REMOTE, host, localPort, remotePort);
  }

  public Direction getDirection() {
    return myDirection;
  }

  public String getHost() {
    return myHost;
  }

  public int getLocalPort() {
    return myLocalPort;
  }

  public int getRemotePort() {
    return myRemotePort;
  }

  public enum Direction {REMOTE_TO_LOCAL, LOCAL_TO_REMOTE}
}
