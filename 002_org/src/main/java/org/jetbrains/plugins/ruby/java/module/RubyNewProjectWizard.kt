/*
 * Adds a Ruby entry to the language list of the new-project wizard. Its step keeps two graph
 * properties, the chosen SDK and a sample-code flag, which setupUI binds to a combo box and a
 * checkbox. On apply, the SDK is validated and copied into the wizard context. setupProject then
 * passes the base name, path and SDK to a RubyModuleBuilder, and if the flag is set it queues a
 * sample file.
 */
package org.jetbrains.plugins.ruby.java.module

import com.intellij.CommonBundle
import com.intellij.icons.AllIcons
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.wizard.AbstractNewProjectWizardStep
import com.intellij.ide.wizard.NewProjectWizardBaseData.Companion.baseData
import com.intellij.ide.wizard.NewProjectWizardStep
import com.intellij.ide.wizard.UIWizardUtil
import com.intellij.ide.wizard.language.LanguageGeneratorNewProjectWizard
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.ui.UIBundle
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.layout.ValidationInfoBuilder
import java.io.IOException
import javax.swing.Icon
import javax.swing.JComponent
import org.jetbrains.plugins.ruby.RBundle
import org.jetbrains.plugins.ruby.gem.ui.getRubySdksSupplier
import org.jetbrains.plugins.ruby.gem.ui.refreshSdkIfNeeded
import org.jetbrains.plugins.ruby.wizard.ui.RubySdkComboBox

/**
 * New project wizard for plain Ruby projects.
 */
internal class RubyNewProjectWizard : LanguageGeneratorNewProjectWizard {
  override val name: String = "Ruby"
  override val icon: Icon = AllIcons.Language.Ruby
  override val ordinal: Int = 800

  override fun createStep(parent: NewProjectWizardStep): Step = Step(parent)

  class Step(parent: NewProjectWizardStep) : AbstractNewProjectWizardStep(parent) {
    // Starts as null; the combo box writes the user's choice here, and sdk reads it by delegation.
    private val sdkProperty: GraphProperty<Sdk?> = propertyGraph.property(null)
    val sdk: Sdk? by sdkProperty
    private val addSampleCode = propertyGraph.property(false)

    override fun setupUI(builder: Panel) {
      refreshSdkIfNeeded(context)
      with(builder) {
        row(RBundle.message("sdk.ruby.new.wizard.label")) {
          val sdkSupplier = getRubySdksSupplier()
          cell(RubySdkComboBox({ sdkSupplier() }, sdkProperty, false))
            .align(AlignX.FILL)
            .validationOnApply { component ->
              validateRubySdk(sdkProperty, component)
            }
            .onApply {
              // Runs only after validation passes, so a null here means the user agreed to
              // continue without an SDK.
              context.projectJdk = sdkProperty.get()
            }
        }
        row {
          checkBox(UIBundle.message("label.project.wizard.new.project.add.sample.code"))
            .bindSelected(addSampleCode)
        }
      }
    }

    // Returns null to accept. A selected SDK passes with no dialog. With none, the user is asked,
    // with button index 1 (No) as the default; any answer other than Yes, including closing the
    // dialog, returns an error that blocks apply.
    private fun validateRubySdk(sdkProperty: ObservableProperty<Sdk?>, component: JComponent): ValidationInfo? {
      if (sdkProperty.get() == null) {
        val proceed = Messages.showDialog(
          RBundle.message("sdk.ruby.prompt.confirm.project.no.sdk"),
          RBundle.message("sdk.ruby.title.no.sdk.specified"),
          arrayOf(CommonBundle.getYesButtonText(), CommonBundle.getNoButtonText()),
          1,
          Messages.getWarningIcon())
        if (proceed != Messages.YES) {
          return ValidationInfoBuilder(component).error(RBundle.message("sdk.ruby.error.no.sdk.specified"))
        }
      }
      return null
    }

    override fun setupProject(project: Project) {
      val builder = RubyModuleBuilder().apply {
        // The !! throws if no base data is reachable from this step.
        name = this@Step.baseData!!.name
        contentEntryPath = this@Step.baseData!!.contentEntryPath
        moduleJdk = sdk
      }

      // The module is set up first; the contentEntryPath read below is the value assigned above.
      UIWizardUtil.setupProjectFromBuilder(this, project, builder)

      if (addSampleCode.get()) {
        createHelloWorldFile(project, builder.contentEntryPath!!)
      }
    }

    private fun createHelloWorldFile(project: Project, contentRoot: String) {
      // Deferred to the event queue and wrapped in a write action, because VFS changes need one;
      // this method returns before the file exists.
      ApplicationManager.getApplication().invokeLater {
        WriteAction.run<RuntimeException> {
          try {
            // If the lib folder can't be created, the sample is skipped without any message.
            val libDirectory = VfsUtil.createDirectoryIfMissing("$contentRoot/lib") ?: return@run
            // An existing hello.rb is reused, and its text is overwritten with the template.
            val helloWorldFile = libDirectory.findOrCreateChildData(this, "hello.rb")
            VfsUtil.saveText(helloWorldFile, FileTemplateManager.getInstance(project).getInternalTemplate("Ruby Sample Code.rb").text)
          }
          catch (e: IOException) {
            // I/O failures are only logged at info level and do not stop project creation.
            LOG.info(e)
          }
        }
      }
    }
  }

  private companion object {
    val LOG: Logger = Logger.getInstance(RubyNewProjectWizard::class.java)
  }
}
