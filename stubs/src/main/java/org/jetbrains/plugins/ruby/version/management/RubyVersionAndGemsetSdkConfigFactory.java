// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

public class RubyVersionAndGemsetSdkConfigFactory implements RubySdkConfig.Factory {
}
