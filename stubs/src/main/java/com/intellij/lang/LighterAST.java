// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

import java.util.List;

public abstract class LighterAST {
  public abstract LighterASTNode getParent(LighterASTNode node);

  public abstract List<LighterASTNode> getChildren(LighterASTNode parent);
}
