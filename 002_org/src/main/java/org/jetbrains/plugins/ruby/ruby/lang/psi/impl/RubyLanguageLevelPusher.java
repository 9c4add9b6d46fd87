/*
 * Works out which Ruby language level applies to a file, directory, PSI element, module or SDK,
 * and publishes it to the platform as a per-directory string property stored in a persistent file
 * attribute. getLanguageLevelByFile resolves a level in this order: a level forced by VM options,
 * then a level stored on the directory or light file itself, then the owning module, then a
 * matching SDK or gem library entry, then the primary module's SDK. Levels are stored as enum
 * names and parsed back with valueOf. After a level change, every directory value must be pushed
 * again and the files reparsed. Icons for each level are built once and cached in a shared static
 * map.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import com.intellij.FilePropertyPusherBase;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.roots.JdkOrderEntry;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.roots.impl.PushedFilePropertiesUpdater;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.newvfs.FileAttribute;
import com.intellij.platform.ModuleAttachProcessor;
import com.intellij.psi.FilePropertyKey;
import com.intellij.psi.FilePropertyKeyImpl;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.DummyHolder;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.ui.IconManager;
import com.intellij.ui.JBColor;
import com.intellij.ui.TextIcon;
import com.intellij.ui.icons.RowIcon;
import com.intellij.util.FileContentUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RubyVMOptions;
import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.lang.RubyFileType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;

/**
 * The pushed value is the name of a LanguageLevel constant, or null when no level can be resolved
 * for a directory.
 */
public final class RubyLanguageLevelPusher extends FilePropertyPusherBase<String> {

  @NotNull
  @Override
  public FilePropertyKey<String> getFilePropertyKey() {
    return KEY;
  }

  /**
   * Runs the full resolution chain of getLanguageLevelByFile for the directory. It returns null
   * only when that chain does, for example in a default project with nothing stored on the
   * directory.
   */
  @Override
  public @Nullable String getImmediateValue(@NotNull Project project, @Nullable VirtualFile dir) {
    LanguageLevel level = getLanguageLevelByFile(project, dir);
    return level == null ? null : level.name();
  }

  /**
   * Values live on directories only, which is why getLanguageLevelForFile reads a stored value
   * only from directories or light files.
   */
  @Override
  public boolean pushDirectoriesOnly() {
    return true;
  }

  /**
   * Used when neither the directory nor the module yields a value.
   */
  @Override
  public @NotNull String getDefaultValue() {
    return LanguageLevel.latest().name();
  }

  @Override
  public @Nullable String getImmediateValue(@NotNull Module module) {
    return RModuleUtil.getInstance().getLanguageLevelByModule(module).name();
  }

  /**
   * Does nothing when no projects are given or the level did not change. Otherwise, for each
   * non-default project it recomputes every directory's value with a fresh pusher, then reparses;
   * the empty list with true also covers files open in editors.
   */
  public static void pushLanguageLevelIfNeeded(@NotNull LanguageLevel currentLanguageLevel, @NotNull LanguageLevel newLanguageLevel,
                                               @NotNull Project @NotNull ... projects) {
    if (projects.length == 0 || newLanguageLevel == currentLanguageLevel) return;
    for (Project project : projects) {
      if (!project.isDefault()) {
        PushedFilePropertiesUpdater.getInstance(project).pushAll(new RubyLanguageLevelPusher());
        FileContentUtil.reparseFiles(project, Collections.emptyList(), true);
      }
    }
  }

  /**
   * Both a null element and an unresolved level give the latest level.
   */
  public static @NotNull LanguageLevel getLanguageLevelByElementOrLatest(@Nullable PsiElement element) {
    return ObjectUtils.coalesce(getLanguageLevelByElement(element), LanguageLevel.latest());
  }

  @Contract("null -> null")
  public static @Nullable LanguageLevel getLanguageLevelByElement(@Nullable PsiElement element) {
    // A dummy holder with a context is replaced by that context, so the level follows the host
    // file rather than the detached holder.
    if (element instanceof DummyHolder && element.getContext() != null) {
      element = element.getContext();
    }

    // A level forced through VM options overrides every other source.
    final LanguageLevel forcedLanguageLevel = RubyVMOptions.getInstance().getForcedLanguageLevel();
    if (forcedLanguageLevel != null) return forcedLanguageLevel;

    // A Ruby expression code fragment resolves through its context element in the same way.
    if (element instanceof RubyExpressionCodeFragmentImpl) {
      element = element.getContext();
    }
    if (element == null) return null;
    return getLanguageLevelByFile(element.getProject(), RubyPsiUtil.getVirtualFileFromElement(element));
  }

  /**
   * Keeps the maximum over Ruby-enabled modules by isLessThan, so on a tie the first module wins.
   * For modules at levels A < B, the result is B; with no such modules it is the latest level.
   */
  public static @NotNull LanguageLevel getHighestLanguageLevel(@NotNull Project project) {
    LanguageLevel highestLevel = null;
    for (Module module : RModuleUtil.getInstance().getAllModulesWithRubySupport(project)) {
      LanguageLevel languageLevel = RModuleUtil.getInstance().getLanguageLevelByModule(module);
      if (highestLevel == null || highestLevel.isLessThan(languageLevel)) {
        highestLevel = languageLevel;
      }
    }
    return ObjectUtils.coalesce(highestLevel, LanguageLevel.latest());
  }

  /**
   * A null SDK or empty SDK additional data gives the latest level; otherwise the result is the
   * level stored in the Ruby SDK data.
   */
  public static @NotNull LanguageLevel getEffectiveLanguageLevel(@Nullable Sdk sdk) {
    if (sdk == null) return LanguageLevel.latest();

    SdkAdditionalData data = sdk.getSdkAdditionalData();
    return RubySdkAdditionalData.isEmpty(data) ? LanguageLevel.latest() : ((RubySdkAdditionalData)data).getLanguageLevel();
  }

  /**
   * A null level is passed straight into the SDK data through RubySdkAdditionalData.modify.
   */
  public static void setEffectiveLanguageLevel(@NotNull Sdk sdk, @Nullable LanguageLevel languageLevel) {
    RubySdkAdditionalData.modify(sdk, data -> data.setLanguageLevel(languageLevel));
  }

  @Nullable
  public static LanguageLevel getLanguageLevelByFile(@Nullable Project project, @Nullable VirtualFile file) {
    final LanguageLevel forcedLanguageLevel = RubyVMOptions.getInstance().getForcedLanguageLevel();
    if (forcedLanguageLevel != null) {
      return forcedLanguageLevel;
    }

    // A level registered on a light file or directory beats any module or SDK lookup.
    LanguageLevel languageLevelForFile = getLanguageLevelForFile(file);
    if (languageLevelForFile != null) {
      return languageLevelForFile;
    }

    // A null or default project has no modules to ask, so the caller gets null and falls back
    // itself.
    if (project == null || project.isDefault()) return null;

    final RModuleUtil moduleUtil = RModuleUtil.getInstance();
    if (file == null || file instanceof LightVirtualFile) { // no physical file: use the highest level among Ruby modules
      LanguageLevel projectLevel = null;
      for (Module module : moduleUtil.getAllModulesWithRubySupport(project)) {
        LanguageLevel moduleLevel = moduleUtil.getLanguageLevelByModule(module);
        if (projectLevel == null || projectLevel.isLessThan(moduleLevel)) {
          projectLevel = moduleLevel;
        }
      }
      return projectLevel != null ? projectLevel : LanguageLevel.latest();
    }

    // A physical file inside a module's content takes that module's level.
    final Module module = ModuleUtilCore.findModuleForFile(file, project);
    if (module != null) {
      return moduleUtil.getLanguageLevelByModule(module);
    }

    // Files outside modules, such as SDK sources or installed gems, are matched through their
    // order entries.
    LanguageLevel fromRooters = findForSdkOrGem(project, file);
    if (fromRooters != null) return fromRooters;

    // Last resort: the level of the SDK for the project's primary module.
    return getLanguageLevelForProject(project);
  }

  /**
   * When no Ruby SDK is found, getEffectiveLanguageLevel turns the null into the latest level.
   */
  private static @NotNull LanguageLevel getLanguageLevelForProject(@NotNull Project project) {
    Module module = ModuleAttachProcessor.getPrimaryModule(project);
    Sdk sdk = RModuleUtil.getInstance().findRubySdkForModule(module);
    return getEffectiveLanguageLevel(sdk);
  }

  /**
   * The first decisive order entry wins. An SDK entry uses that SDK's level; a library entry is
   * mapped by GemInfo.getSdkName to an SDK name looked up in the global SDK table. Library entries
   * that map to no known SDK are skipped, and the method returns null if nothing matches.
   */
  @Contract("_,null -> null")
  private static @Nullable LanguageLevel findForSdkOrGem(@NotNull Project project, @Nullable VirtualFile file) {
    if (file == null) return null;

    ProjectFileIndex index = ProjectRootManager.getInstance(project).getFileIndex();
    List<OrderEntry> entries = index.getOrderEntriesForFile(file);
    for (OrderEntry entry : entries) {
      if (entry instanceof JdkOrderEntry) {
        return getEffectiveLanguageLevel(((JdkOrderEntry)entry).getJdk());
      }

      if (entry instanceof LibraryOrderEntry) {
        String gemName = ((LibraryOrderEntry)entry).getLibraryName();
        String sdkName = GemInfo.getSdkName(gemName);
        if (sdkName != null) {
          Sdk sdk = ProjectJdkTable.getInstance().findJdk(sdkName);
          if (sdk != null) {
            return getEffectiveLanguageLevel(sdk);
          }
        }
      }
    }

    return null;
  }

  /**
   * Every directory takes a pushed value, so nested directories each carry their own stored level.
   */
  @Override
  public boolean acceptsDirectory(@NotNull VirtualFile file, @NotNull Project project) {
    return true;
  }

  @Override
  public void propertyChanged(@NotNull Project project, @NotNull VirtualFile fileOrDir, @NotNull String s) {
    // When a value changes, only files of the Ruby file type under the changed file or directory
    // are refreshed by the updater.
    PushedFilePropertiesUpdater.getInstance(project).filePropertiesChanged(fileOrDir, f -> FileTypeRegistry.getInstance().isFileOfType(f, RubyFileType.RUBY));
  }

  // Register given file specific language level
  public static void registerFileLanguageLevel(@Nullable final VirtualFile file, final @NotNull LanguageLevel level) {
    // A null file is ignored silently.
    if (file == null) return;

    // Stores the enum name persistently. It is read back only for directories and light files.
    KEY.setPersistentValue(file, level.name());
  }

  @Contract("null -> null")
  public static @Nullable LanguageLevel getLanguageLevelForFile(@Nullable VirtualFile file) {
    if (file == null) return null;
    // Regular physical files never consult a stored value; they resolve through their module, SDK
    // or gem instead.
    if (!(file instanceof LightVirtualFile) && !file.isDirectory()) return null;

    String languageLevelString = KEY.getPersistentValue(file);
    // valueOf throws IllegalArgumentException if the stored name no longer matches any
    // LanguageLevel constant.
    return languageLevelString == null ? null :  LanguageLevel.valueOf(languageLevelString);
  }

  /**
   * Each level's icon is built once: slot 0 holds the short name in small font with a 4-pixel left
   * inset, and slot 1 holds a down arrow. Later calls return the cached instance.
   */
  public static @NotNull Icon getOrCreateLanguageLevelIcon(@NotNull LanguageLevel languageLevel) {
    final RowIcon rowIcon = ourLanguageLevelToIconMap.get(languageLevel);
    if (rowIcon != null) return rowIcon;

    final RowIcon languageLevelIcon = IconManager.getInstance().createRowIcon(2, RowIcon.Alignment.CENTER);

    final TextIcon textIcon = new TextIcon(languageLevel.getShortName(), JBColor.foreground(), null, 0);
    textIcon.setFont(JBUI.Fonts.smallFont());
    textIcon.setInsets(new JBInsets(0, 4, 0, 0));
    languageLevelIcon.setIcon(textIcon, 0);
    languageLevelIcon.setIcon(AllIcons.General.ArrowDown, 1);

    ourLanguageLevelToIconMap.put(languageLevel, languageLevelIcon);
    return languageLevelIcon;
  }

  /**
   * Backs the persistent key. The version number 4 is part of the attribute's identity, so values
   * written under a different version are not read back.
   */
  private static final FileAttribute PERSISTENCE = new FileAttribute("ruby_language_level_persistence", 4, true);
  /**
   * Persistent string key, so stored levels survive restarts and are read with getPersistentValue.
   */
  private static final FilePropertyKey<String> KEY = FilePropertyKeyImpl.createPersistentStringKey("ruby.language.level", PERSISTENCE);

  /**
   * Shared cache, filled lazily by getOrCreateLanguageLevelIcon and never cleared.
   */
  private static final Map<LanguageLevel, RowIcon> ourLanguageLevelToIconMap = new HashMap<>();
}
