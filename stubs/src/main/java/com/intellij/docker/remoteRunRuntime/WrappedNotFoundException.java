// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remoteRunRuntime;

public class WrappedNotFoundException extends RuntimeException {
}
