// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.remote;

public class RemoteConnectionCredentialsWrapper {
  private final Object myCredentials;

  public RemoteConnectionCredentialsWrapper(Object credentials) {
    myCredentials = credentials;
  }

  public Object getCredentials() {
    return myCredentials;
  }

  /** Hands the credentials to each case of their type. */
  public void switchType(CredentialsCase<?>... cases) {
    for (CredentialsCase<?> credentialsCase : cases) {
      process(credentialsCase);
    }
  }

  private <T> void process(CredentialsCase<T> credentialsCase) {
    if (credentialsCase.getType().isInstance(myCredentials)) credentialsCase.process(credentialsCase.getType().cast(myCredentials));
  }
}
