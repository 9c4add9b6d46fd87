// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.run.runtime;

import com.intellij.docker.remoteRunRuntime.WrappedInternalServerErrorException;
import com.intellij.docker.remoteRunRuntime.WrappedNotFoundException;
import com.intellij.remote.RemoteSdkException;

public final class DockerUtil {
  public static RemoteSdkException propagateNotFoundException(WrappedNotFoundException e, String image) {
    return new RemoteSdkException(e.getMessage(), e);
  }

  public static RemoteSdkException propagateInternalServerErrorException(WrappedInternalServerErrorException e) {
    return new RemoteSdkException(e.getMessage(), e);
  }

  public static RemoteSdkException propagateRemoteSdkException(Exception e) {
    return new RemoteSdkException(e.getMessage(), e);
  }
}
