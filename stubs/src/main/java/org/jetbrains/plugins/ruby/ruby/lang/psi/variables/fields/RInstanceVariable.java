// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.variables.fields;

public interface RInstanceVariable extends RField {
}
