// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.settings;

import com.intellij.util.messages.Topic;

public interface RbsLanguageSettingsChangedListener {
  Topic<RbsLanguageSettingsChangedListener> TOPIC = Topic.create("RBS language settings changed", RbsLanguageSettingsChangedListener.class);

  void settingsChanged();
}
