/*
 * Builds the common Rails project settings tab for the new-project wizard and writes the chosen
 * values back into the WizardContext. Project name, location and SDK are lazy properties in one
 * PropertyGraph, and they are shared with RailsWizardCommonTab, which builds the panel and edits
 * them. validate reports the panel's problems, while updateDataModel copies the current property
 * values into the context.
 */
package org.jetbrains.plugins.ruby.java.rails.facet.versions

import com.intellij.ide.util.projectWizard.ProjectWizardUtil
import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.io.FileUtil
import javax.swing.JPanel
import org.jetbrains.plugins.ruby.gem.ui.refreshSdkIfNeeded
import org.jetbrains.plugins.ruby.rails.facet.ui.wizard.RailsWizardSettings
import org.jetbrains.plugins.ruby.rails.facet.ui.wizard.ui.RailsWizardCommonTab

/**
 * ConfigurationWizard tab with common things. Validates GraphProperties and call [updateDataModel] to set the settings
 */
class RailsWizardPluginTab(
    private val myContext: WizardContext,
    myLocalSettings: RailsWizardSettings,
    myParentDisposable: Disposable
) {
    private val myPropertyGraph = PropertyGraph()
    /**
     * The name falls back to a name based on "untitled" that does not yet exist in the project
     * directory when the context has no project name.
     */
    private val myProjectName = myPropertyGraph.lazyProperty { myContext.projectName
        ?: ProjectWizardUtil.findNonExistingFileName(myContext.projectFileDirectory, "untitled", "") }

    private val myProjectLocation = myPropertyGraph.lazyProperty { myContext.projectFileDirectory }

    /**
     * The SDK starts as null until one is picked in the common tab.
     */
    private val myProjectSdk = myPropertyGraph.lazyProperty<Sdk?> { null }

    private val myRailsWizardCommonTab = RailsWizardCommonTab(myPropertyGraph, myProjectName, myProjectLocation, myProjectSdk,
                                                              myLocalSettings, RailsWizardSettings.RailsProjectTypes.RubyOnRails,
                                                              myContext.isCreatingNewProject, myParentDisposable)

    init {
        // Kotlin runs initializers in declaration order, so this runs after the common tab has
        // been built.
        refreshSdkIfNeeded(myContext)
    }
    /**
     * The panel is fetched on first access through mainPanel or validate.
     */
    private val myMainPanel by lazy {  myRailsWizardCommonTab.mainPanel}

    val mainPanel: JPanel
        get() = myMainPanel

    fun updateDataModel() {
        myContext.projectName = myProjectName.get()
        // The directory is the location plus the name, so "projects" and "blog" give
        // "projects/blog".
        myContext.projectFileDirectory = FileUtil.join(myProjectLocation.get(), myProjectName.get())
        // This stays null if no SDK was selected.
        myContext.projectJdk = myProjectSdk.get()
    }

    /**
     * Validates all the settings of the main panel.
     * @return the validation problems found, empty if all the settings are correct
     */
    fun validate(): List<ValidationInfo> {
        return myMainPanel.validateAll()
    }
}
