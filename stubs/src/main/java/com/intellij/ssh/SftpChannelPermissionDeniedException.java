// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.ssh;

public class SftpChannelPermissionDeniedException extends Exception {
}
