// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.templates;

public final class TemplateIntegrationUtils {
  public enum TemplateLang {
    ERB, HAML, SLIM
  }
}
