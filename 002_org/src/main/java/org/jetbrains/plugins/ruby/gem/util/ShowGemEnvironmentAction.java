/*
 * Shows the output of the gem environment command for the Ruby SDK of the current module, followed
 * by a summary of the IDE, OS, SDK and the gems the module uses. update enables the action only
 * when the module's SDK is registered with GemManager. In RubyMine it stays visible but disabled
 * otherwise. actionPerformed builds the summary on the action's thread and runs the gem command in
 * a background task. That task trims the output and, through invokeLater, shows either the
 * combined text or an error dialog.
 */
package org.jetbrains.plugins.ruby.gem.util;

import com.intellij.CommonBundle;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.PlatformUtils;
import com.intellij.util.SystemProperties;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.jetbrains.plugins.ruby.gem.GemManager;
import org.jetbrains.plugins.ruby.gem.gem.GemRunner;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RubyLanguageLevelPusher;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil;

/**
 * DumbAware keeps the action available while indexing is in progress.
 */
public class ShowGemEnvironmentAction extends AnAction implements DumbAware {
  @Override
  public void update(@NotNull AnActionEvent e) {
    DataContext dataContext = e.getDataContext();

    final Module module = RModuleUtil.getInstance().getModule(dataContext);
    final Sdk sdk = module != null ? RModuleUtil.getInstance().findRubySdkForModule(module) : null;

    // Enabling requires a module, a Ruby SDK for it, and that SDK being registered with
    // GemManager.
    boolean isEnabled = sdk != null && GemManager.getInstance().isRegistered(sdk);

    e.getPresentation().setEnabled(isEnabled);
    // Outside RubyMine a disabled action is also hidden.
    e.getPresentation().setVisible(isEnabled || PlatformUtils.isRubyMine());
  }

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // Declares that update runs on a background thread, where the module and SDK lookups in update
    // take place.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void actionPerformed(@NotNull final AnActionEvent e) {
    final DataContext dataContext = e.getDataContext();

    final Module module = RModuleUtil.getInstance().getModule(dataContext);
    // update enables the action only when both module and SDK resolve, and these asserts rely on
    // that.
    assert module != null;
    final Sdk sdk = RModuleUtil.getInstance().findRubySdkForModule(module);
    assert sdk != null;
    // Built before the background task starts, then appended to the command output in the dialog.
    final String rubyMineEnvironmentInfo = collectRMGemsEnvironment(sdk, module);

    Project project = module.getProject();
    ProgressManager.getInstance().run(new Task.Backgroundable(project, RBundle.message("gems.running.command.gem.environment.title")) {
      public void run(@NotNull final ProgressIndicator indicator) {
        // A null result means the command produced nothing usable, and it leads to the error
        // dialog below.
        String output = GemRunner.getRawEnvironment(module, sdk);
        // Removes the header line, whether it ends in LF or CRLF. The replacement order matters: "
        // - /a" becomes "  /a" first, and only then is "  - " stripped, so "  - X" becomes "X"
        // without hitting the deeper entries.
        output = output != null ? output.replaceAll("RubyGems Environment:(\r)?\n", "") : null;
        output = output != null ? output.replace("    - ", "  ") : null;
        output = output != null ? output.replace("  - ", "") : null;

        final String finalOutput = output;
        // Dialogs must be shown on the UI thread, so the result is handed back from the background
        // task.
        ApplicationManager.getApplication().invokeLater(() -> {
          if (finalOutput != null) {
            Messages.showDialog(
              project,
              "",
              RBundle.message("gems.running.command.gem.environment.dialog.title"),
              finalOutput + rubyMineEnvironmentInfo,
              new String[]{CommonBundle.getOkButtonText()},
              0, 0, null
            );
          }
          else {
            Messages.showErrorDialog(
              RBundle.message("gems.running.command.gem.environment.dialog.error.message"),
              RBundle.message("gems.running.command.gem.environment.dialog.title")
            );
          }
        });
      }
    });

  }

  @NlsSafe
  private static String collectRMGemsEnvironment(@NotNull final Sdk sdk, @NotNull final Module module) {
    final StringBuilder buff = new StringBuilder();
    // A dashed separator sets the summary apart from the command output it follows.
    buff.append('\n');
    buff.append("----------------------");
    buff.append('\n');
    
    final String rubyInterpreterPath = sdk.getHomePath();

    ApplicationInfo appInfo = ApplicationInfo.getInstance();
    buff.append("IDE: ").append(appInfo.getFullApplicationName()).append(", build #").append(appInfo.getBuild().asString()).append('\n');
    buff.append("OS: ").append(System.getProperty("os.name")).append(' ').append(SystemInfo.OS_VERSION).append('[').append(SystemInfo.OS_ARCH).append(']').append('\n');
    buff.append("Java: ").append(SystemInfo.JAVA_RUNTIME_VERSION).append('\n');
    
    buff.append("RubyMine SDK Environment:").append('\n');
    buff.append("Sdk: ").append(sdk.getName()).append('\n');
    buff.append("Sdk Version: ").append(sdk.getVersionString()).append('\n');
    buff.append("Ruby Interpreter: ").append(rubyInterpreterPath).append('\n');
    // Shown under the "RVM Sdk" label as the version manager's presentable text for this SDK.
    final String sdkVMName = RubySdkUtil.getRubySdkAdditionalData(sdk).getVersionManagerSdkAdditionalData().getPresentableText();
    buff.append("RVM Sdk: ").append(sdkVMName).append('\n');
    buff.append("Sdk Language Level: ").append(RubyLanguageLevelPusher.getEffectiveLanguageLevel(sdk).getShortName()).append('\n');
    buff.append("Sdk Load Path:").append('\n');
    final VirtualFile[] roots = RubySdkUtil.getSdkRoots(sdk);
    // The "<empty>" placeholder makes an SDK without roots show up in the dialog instead of
    // leaving a blank section.
    if (roots.length == 0) {
      buff.append("<empty>").append('\n');
    }
    else {
      for (VirtualFile root : roots) {
        buff.append("     ").append(shortenPath(root.getPath())).append('\n');
      }
    }

    buff.append("Sdk Gem paths: ").append('\n');
    final Collection<String> gemRootUrls = GemManager.getInstance().getGemRootUrlsForSDK(sdk);
    if (gemRootUrls.isEmpty()) {
      buff.append("<empty>").append('\n');
    }
    else {
      for (String gemRootUrl : gemRootUrls) {
        buff.append("     ").append(shortenPath(gemRootUrl)).append('\n');
      }
    }

    buff.append("Gems used for '").append(module.getName()).append("':\n");
    // Each gem takes two lines, for example "rake (13.0.1)" and below it the shortened path of its
    // URL, with a deeper indent.
    for (GemInfo gem : GemManager.getAllGems(module)) {
      final String url = gem.getUrl();
      buff.append("     ")
        .append(gem.getName()).append(" (").append(gem.getVersion()).append(")\n")
        .append("         ").append(shortenPath(url))
        .append("\n");
    }

    return buff.toString();
  }

  private static String shortenPath(String url) {
    return url.replace("file://", "")
      .replace(SystemProperties.getUserHome(), "~");
  }
}
