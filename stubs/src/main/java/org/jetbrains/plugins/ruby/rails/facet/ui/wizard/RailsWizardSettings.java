// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet.ui.wizard;

/** What the Rails wizard collects. */
public class RailsWizardSettings {
  public enum RailsProjectTypes {
    RubyOnRails
  }
}
