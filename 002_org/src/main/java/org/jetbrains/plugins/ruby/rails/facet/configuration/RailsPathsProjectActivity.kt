package org.jetbrains.plugins.ruby.rails.facet.configuration

import com.intellij.ide.impl.TrustedProjects
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/**
 * On project startup, updates the [RailsPaths] of every module whose paths are managed automatically.
 */
private class RailsPathsProjectActivity : ProjectActivity {

    init {
        // Throwing here keeps the activity from being registered at all in unit tests.
        if (ApplicationManager.getApplication().isUnitTestMode) {
            throw ExtensionNotApplicableException.create()
        }
    }

    override suspend fun execute(project: Project) {
        // Skips the default project and untrusted projects, so no path query runs for code the
        // user has not trusted.
        if (!(project.isDefault || !TrustedProjects.isTrusted(project))) {
            for (module in ModuleManager.getInstance(project).modules) {
                if (RailsPaths.getInstance(module).isManagedAutomatically && RailsPathsQuery.isAvailable(module)) {
                    object : RailsPathsQuery(module) {

                        override fun onError(e: Exception) {
                            // Errors are only logged at debug level; the stored urls stay as they
                            // were.
                            LOG.debug(e)
                        }

                        override fun onSuccess(urls: Map<String, List<String>>) {
                            // The query may finish after the module is gone, so results for a
                            // disposed module are dropped.
                            if (!module.isDisposed) {
                                RailsPaths.getInstance(module).urls = urls
                            }
                        }
                    }.run()
                }
            }
        }
    }

    companion object {
        private val LOG = Logger.getInstance(RailsPathsProjectActivity::class.java)
    }

}
