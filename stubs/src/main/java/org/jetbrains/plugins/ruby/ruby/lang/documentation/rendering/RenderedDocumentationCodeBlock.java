// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.documentation.rendering;

public interface RenderedDocumentationCodeBlock extends RenderedDocumentationItem {
}
