// Stand-in for the remote-collaboration carets: another user's caret, kept as handed in.
package com.intellij.cwm.plugin.common.carets;

import com.jetbrains.codeWithMe.model.RdUserModel;

public class RemoteCaret {
  private final Data myData;

  public RemoteCaret(RdUserModel user) {
    myData = new Data(user);
  }

  public String getUserName() {
    return myData.getUser().getName();
  }

  public Data getData() {
    return myData;
  }

  public static final class Data {
    private final RdUserModel myUser;

    public Data(RdUserModel user) {
      myUser = user;
    }

    public RdUserModel getUser() {
      return myUser;
    }
  }
}
