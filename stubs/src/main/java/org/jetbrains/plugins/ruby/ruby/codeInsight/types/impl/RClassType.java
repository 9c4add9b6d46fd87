// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl;

public interface RClassType extends RModuleType {
}
