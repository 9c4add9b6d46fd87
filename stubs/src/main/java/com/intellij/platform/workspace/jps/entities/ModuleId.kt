// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.workspace.jps.entities

data class ModuleId(val name: String)

interface ModuleEntity : com.intellij.platform.workspace.storage.WorkspaceEntity
