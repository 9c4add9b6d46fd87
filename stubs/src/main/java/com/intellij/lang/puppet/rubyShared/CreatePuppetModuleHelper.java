// Stand-in for the Puppet support the Ruby plug-in shares: only the members this program calls.
package com.intellij.lang.puppet.rubyShared;

import java.util.regex.Pattern;

public final class CreatePuppetModuleHelper {
  /** Puppet Forge user names are letters and digits. */
  public static final Pattern PUPPET_USER_NAME_PATTERN = Pattern.compile("[a-zA-Z0-9]+");
  /** Puppet module names are lower-case letters, digits and underscores, starting with a letter. */
  public static final Pattern PUPPET_MODULE_NAME_PATTERN = Pattern.compile("[a-z][a-z0-9_]*");
}
