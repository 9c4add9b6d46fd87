// Stand-in for the remote-development backend's status bar of a client: keeps its project and editor.
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

class BackendMockStatusBar(val project: Project, val fileEditor: FileEditor?) : StatusBar
