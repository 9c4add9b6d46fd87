package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.containers.ContainerUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An installed gem: its name and version, read from the gem directory's name ("name-version[-platform]").
 */
public class GemInfo {
  public static final GemInfo NULL_GEM_INFO = new GemInfo("", "", null);
  // The name may hold dashes; the version is the first dash-separated part that starts with a digit.
  private static final Pattern GEM_DIR = Pattern.compile("(.+?)-(\\d[^-]*)(-.+)?");

  private final String myName;
  private final String myVersion;
  private final VirtualFile myFile;

  private GemInfo(@NotNull String name, @NotNull String version, @Nullable VirtualFile file) {
    myName = name;
    myVersion = version;
    myFile = file;
  }

  /**
   * The gems of one directory: the directory itself when its name is "name-version[-platform]", else none.
   */
  @NotNull
  public static Collection<GemInfo> create(@Nullable Sdk sdk, @NotNull VirtualFile dir) {
    Matcher matcher = GEM_DIR.matcher(dir.getName());
    if (!matcher.matches()) return List.of();
    return List.of(new GemInfo(matcher.group(1), matcher.group(2), dir));
  }

  /**
   * The gem of a library's properties ({@link #createLibraryProperties()}): its directory, while it exists.
   */
  @Nullable
  public static GemInfo create(@Nullable Sdk sdk, @NotNull Object libraryProperties) {
    VirtualFile dir = LocalFileSystem.getInstance().findFileByPath(VfsUtilCore.urlToPath(libraryProperties.toString()));
    return dir != null ? ContainerUtil.getFirstItem(create(sdk, dir)) : null;
  }

  /**
   * The SDK a gem library belongs to is named in the library's properties, which are not read back here: none.
   */
  @Nullable
  public static String getSdkName(@Nullable String libraryName) {
    return null;
  }

  public String getName() {
    return myName;
  }

  public String getVersion() {
    return myVersion;
  }

  public boolean isValid() {
    return myFile != null;
  }

  @Nullable
  public VirtualFile getFile() {
    return myFile;
  }

  public String getUrl() {
    return myFile != null ? myFile.getUrl() : null;
  }

  public String getLibraryName() {
    return myName + " (v" + myVersion + ")";
  }

  public List<VirtualFile> getValidRequirePaths() {
    VirtualFile lib = myFile != null ? myFile.findChild("lib") : null;
    return lib != null ? List.of(lib) : List.of();
  }

  public List<VirtualFile> getAdditionalSourcePaths() {
    return List.of();
  }

  /** A gem library's properties: the URL of the gem's directory. */
  public Object createLibraryProperties() {
    return getUrl();
  }

  @Override
  public String toString() {
    return myName + "-" + myVersion;
  }
}
