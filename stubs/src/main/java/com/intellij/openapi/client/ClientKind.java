// Stand-in for the IDE platform: the kinds of client sessions.
package com.intellij.openapi.client;

public enum ClientKind {
  ALL, LOCAL, REMOTE, GUEST, CONTROLLER
}
