// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml.ruby.psi;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;

public interface HAMLRubyFile extends RFile {
}
