/*
 * Drives the Ruby generator of the new-project wizard without a dialog. An anonymous parent step
 * supplies the wizard context, property graph, project name and content path. The generator builds
 * its step on top of that parent, and the step's UI is laid out in a panel so that its check box
 * can be ticked. Setting up the project then writes the sample file under the content path.
 */
package org.jetbrains.plugins.ruby.java.module

import com.intellij.ide.plugins.HostLoader
import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.ide.wizard.NewProjectWizardBaseData
import com.intellij.ide.wizard.NewProjectWizardStep
import com.intellij.ide.wizard.language.LanguageGeneratorNewProjectWizard
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.panel
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RubyNewProjectWizardTest {
  /** A new project set up with sample code gets `lib/hello.rb` with the sample-code template's text. */
  @Test
  fun sampleCodeWrittenToLibHello(@TempDir dir: Path) {
    val host = HostLoader(dir).load()
    // The parent must implement both the step and the base-data interfaces; its content entry path
    // is the temporary directory, so the sample file lands there.
    val base = object : NewProjectWizardStep, NewProjectWizardBaseData {
      override val context = WizardContext()
      override val propertyGraph = PropertyGraph()
      override val name = "hello"
      override val contentEntryPath = dir.toString()
    }
    // `single()` requires exactly one registered language generator.
    val wizard = host.getExtensions("com.intellij.newProjectWizard.languageGenerator").single() as LanguageGeneratorNewProjectWizard
    val step = wizard.createStep(base)
    val form = panel { step.setupUI(this) }
    // The form must contain exactly one check box, and ticking it asks for sample code.
    form.components.filterIsInstance<JBCheckBox>().single().isSelected = true
    step.setupProject(host.project)
    // An empty runnable returns only after the events queued before it on the event thread have
    // run. Any work that setup posted there is therefore done before the file is read.
    SwingUtilities.invokeAndWait {}
    assertEquals("puts \"Hello, World!\"\n", Files.readString(dir.resolve("lib/hello.rb")))
  }
}
