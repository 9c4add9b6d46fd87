// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.webDeployment;

import java.util.List;

public final class TransferTask {
  public static final class ListBased {
    public static final class ResultWithErrors {
      public final List<TransferOperation> operations;

      public ResultWithErrors(List<TransferOperation> operations, DeploymentPathUtils.ErrorsAndExclusions errors) {
        this.operations = operations;
      }
    }
  }
}
