// Stand-in for the remote-development backend: a project session's protocol model, one per session.
package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.ProjectSessionModel
import java.util.concurrent.ConcurrentHashMap

private val models = ConcurrentHashMap<ClientProjectSession, ProjectSessionModel>()

fun ClientProjectSession.getProtocolModel(): ProjectSessionModel = models.computeIfAbsent(this) { ProjectSessionModel() }
