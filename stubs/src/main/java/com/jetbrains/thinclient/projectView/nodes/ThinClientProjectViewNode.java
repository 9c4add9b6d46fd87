// Stand-in for the thin client's project-view node: its backend id, descriptor and file, kept as given.
package com.jetbrains.thinclient.projectView.nodes;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.rd.ide.model.RdDndTargetType;

public class ThinClientProjectViewNode extends AbstractTreeNode<Object> {
  private final Integer id;
  private final Descriptor descriptor;
  private final VirtualFile virtualFile;

  public ThinClientProjectViewNode(Project project, Integer id, Descriptor descriptor, VirtualFile virtualFile) {
    super(project, id);
    this.id = id;
    this.descriptor = descriptor;
    this.virtualFile = virtualFile;
  }

  public Integer getId() {
    return id;
  }

  public Descriptor getDescriptor() {
    return descriptor;
  }

  public VirtualFile getVirtualFile() {
    return virtualFile;
  }

  public static class Descriptor {
    private final RdDndTargetType dndTargetType;

    public Descriptor(RdDndTargetType dndTargetType) {
      this.dndTargetType = dndTargetType;
    }

    public RdDndTargetType getDndTargetType() {
      return dndTargetType;
    }
  }
}
