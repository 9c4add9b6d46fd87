/*
 * A project-level service that, once created, launches a coroutine in its injected scope which
 * fetches the workspace model and passes its event log to an EventLogCollector bound to this
 * service.
 */
package com.intellij.lang.ruby.rbs.ruby.workspace.sync

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.WorkspaceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Service(Service.Level.PROJECT)
class MyService(internal val project: Project, cs: CoroutineScope) {
    init {
        cs.launch {
            // serviceAsync suspends, so the model can only be fetched inside the launched
            // coroutine, not directly in the constructor.
            val model = project.serviceAsync<WorkspaceModel>()
            model.eventLog.collect(EventLogCollector(this@MyService))
        }
    }
}
