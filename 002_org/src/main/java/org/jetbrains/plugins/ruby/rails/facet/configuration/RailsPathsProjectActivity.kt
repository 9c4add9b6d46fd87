/*
 * On project startup, walks the modules of a non-default, trusted project and picks those whose
 * Rails paths are managed automatically and whose paths query is available. For each one, an
 * update task runs the query and writes the urls it returns into that module's RailsPaths.
 */
package org.jetbrains.plugins.ruby.rails.facet.configuration

import com.intellij.ide.impl.isTrusted
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/**
 * On project startup, updates the [RailsPaths] of every module whose paths are managed automatically.
 */
private class RailsPathsProjectActivity : ProjectActivity {
    /**
     * Throwing ExtensionNotApplicableException from the constructor keeps the platform from using
     * this activity in unit-test mode.
     */
    init {
        if (ApplicationManager.getApplication().isUnitTestMode) {
            throw ExtensionNotApplicableException.create()
        }
    }

    override suspend fun execute(project: Project) {
        if (project.isDefault) return
        if (!project.isTrusted()) {
            return
        }

        for (module in ModuleManager.getInstance(project).modules) {
            val paths = RailsPaths.getInstance(module)
            if (!paths.isManagedAutomatically) {
                continue
            }

            // Modules whose query cannot run keep their current urls.
            if (!RailsPathsQuery.isAvailable(module)) {
                continue
            }
            RailsPathsUpdateTask(module).run()
        }
    }

    companion object {
        private val LOG: Logger = logger<RailsPathsProjectActivity>()
    }
}

/**
 * Runs the paths query of one module and stores the urls it finds.
 */
private class RailsPathsUpdateTask(private val module: Module) {

    fun run() {
        object : RailsPathsQuery(module) {

            override fun onError(e: Exception) {
                // A failed query is only logged at debug level, so the stored urls stay unchanged.
                LOG.debug(e)
            }

            override fun onSuccess(urls: Map<String, List<String>>) {
                // The module may be disposed before the query reports back, so urls are stored
                // only while it is alive.
                if (!module.isDisposed) {
                    RailsPaths.getInstance(module).urls = urls
                }
            }
        }.run()
    }

    companion object {
        /**
         * This logger uses the RailsPathsProjectActivity category, so both classes log under one
         * name.
         */
        private val LOG = Logger.getInstance(RailsPathsProjectActivity::class.java)
    }

}
