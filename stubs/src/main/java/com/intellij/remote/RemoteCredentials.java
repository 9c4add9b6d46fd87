// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.remote;

public interface RemoteCredentials {
}
