// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.credentialStore;

public final class Credentials {
  private final String myUserName;
  private final String myPassword;

  public Credentials(String userName, String password) {
    myUserName = userName;
    myPassword = password;
  }

  public String getUserName() {
    return myUserName;
  }

  public String getPasswordAsString() {
    return myPassword;
  }
}
