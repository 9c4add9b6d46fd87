// Stand-in for the remote-development backend: the IDE view of a client's selection, keeping how to get its items.
package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.psi.PsiFileSystemItem

class BackendIdeView(val items: () -> List<PsiFileSystemItem>?) : IdeView
