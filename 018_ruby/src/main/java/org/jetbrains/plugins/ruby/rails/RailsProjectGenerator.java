/*
 * Builds a Rails application project from the wizard settings. generateProject sets the module
 * SDK, records the requested Rails version on the module and configures a Rails facet right away.
 * The remaining work waits until the project has opened. At that point it fills a modifiable root
 * model through the facet builder, commits that model later in a write action, and may suggest a
 * predefined code style. The suggestion appears only for Rails 8 or higher, only when RuboCop is
 * not skipped, and only when that style is not already set.
 */
package org.jetbrains.plugins.ruby.rails;

import com.intellij.application.options.PredefinedCodeStyleUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.startup.StartupManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.ProjectGeneratorPeer;
import com.intellij.psi.codeStyle.PredefinedCodeStyle;

import icons.RubyIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.rails.codeStyle.RailsOmakaseCodeStyleKt;
import org.jetbrains.plugins.ruby.rails.facet.BaseRailsFacetBuilder;
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil;
import org.jetbrains.plugins.ruby.rails.facet.ui.wizard.RailsWizardSettings;
import org.jetbrains.plugins.ruby.rails.facet.versions.BaseRailsFacet;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.wizard.RailsGeneratorPeer;
import org.jetbrains.plugins.ruby.wizard.RubyFrameworkProjectGenerator;
import org.jetbrains.plugins.ruby.wizard.RubyWizardSharedSettings;

public class RailsProjectGenerator extends RubyFrameworkProjectGenerator<RailsWizardSettings> {
  /**
   * This id looks up the notification group in suggestRailsCodeStyle, so it must match a
   * registered group name.
   */
  public static final String CODE_STYLE_NOTIFICATION_GROUP = "Ruby code style suggestions";
  /**
   * If the user's additional Rails options contain this flag, the code style suggestion is not
   * shown.
   */
  public static final String SKIP_RUBOCOP_OPTION = "--skip-rubocop";

  @Override
  public @NotNull String getName() {
    return RBundle.message("rails.application.project.generator.name");
  }

  @Override
  protected @NotNull ProjectGeneratorPeer<RailsWizardSettings> createPeer(@NotNull RubyWizardSharedSettings sharedSettings) {
    // The raw cast lets the Rails peer be returned as a peer typed on RailsWizardSettings.
    return (ProjectGeneratorPeer)new RailsGeneratorPeer(sharedSettings, RailsWizardSettings.RailsProjectTypes.RubyOnRails);
  }

  @Override
  public @NotNull String getParentGroupName() {
    return "Rails";
  }

  @Override
  public @Nullable Icon getLogo() {
    return RubyIcons.Rails.Rails;
  }

  @Override
  public void generateProject(final @NotNull Project project,
                              final @NotNull VirtualFile baseDir,
                              final @NotNull RailsWizardSettings settings,
                              final @NotNull Module module) {

    RModuleUtil.getInstance().changeModuleSdk(settings.getProjectSdk(), module);
    // Other code that reads GENERATE_RAILS_VERSION from this module gets the version the user
    // picked in the wizard.
    module.putUserData(RailsUtil.GENERATE_RAILS_VERSION, settings.getRailsVersion());

    // The facet is created before the project opens, and the deferred setup task below captures
    // it.
    final BaseRailsFacet facet = RailsFacetUtil.configureRailsFacet(baseDir, module);

    StartupManager.getInstance(project).runAfterOpened(() -> {
      // This model is changed and then committed later. Until that commit runs, its changes are
      // not applied to the module.
      ModifiableRootModel rootModel = ModuleRootManager.getInstance(module).getModifiableModel();
      BaseRailsFacetBuilder.setupGreenhornFacet(module, facet, rootModel, settings);
      // The commit is queued with invokeLater and wrapped in runWriteAction, because changing the
      // root model needs write access.
      ApplicationManager.getApplication().invokeLater(
        () -> ApplicationManager.getApplication().runWriteAction(() -> rootModel.commit()));
      // This runs right after the commit is queued, so it does not wait for the commit to finish.
      suggestRailsCodeStyle(project, settings);
    });
  }

  private static void suggestRailsCodeStyle(@NotNull Project project, @NotNull RailsWizardSettings settings) {
    if (RailsUtil.isRails8OrHigher(settings.getRailsVersion())
        && !settings.getAdditionalRailsOptions().contains(SKIP_RUBOCOP_OPTION)) {
      PredefinedCodeStyle style = RailsOmakaseCodeStyleKt.getInstance();
      // If the project already uses the Omakase style, no notification is created.
      if (PredefinedCodeStyleUtil.isCodeStyleSet(project, style)) {
        return;
      }

      NotificationGroup notificationGroup = NotificationGroupManager.getInstance().getNotificationGroup(CODE_STYLE_NOTIFICATION_GROUP);
      Notification notification = notificationGroup.createNotification(
        RBundle.message("ruby.code.style.notification.title"),
        RBundle.message("ruby.code.style.notification.content"),
        NotificationType.INFORMATION);
      // The action applies only the Omakase style to the project. Because it is expiring, it also
      // closes the notification, so it can be used once.
      notification.addAction(NotificationAction.createSimpleExpiring(
        RBundle.message("ruby.code.style.action.update"),
        () -> PredefinedCodeStyleUtil.setCodeStylesToProject(project, new PredefinedCodeStyle[]{style})
      ));
      notification.notify(project);
    }
  }
}
