/*
 * Reports Ruby as the IDE's primary language by looking up the language registered under the ID
 * "ruby".
 */
package org.jetbrains.plugins.ruby;

import com.intellij.lang.IdeLanguageCustomization;
import com.intellij.lang.Language;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RubyMineLanguageCustomization extends IdeLanguageCustomization {
    @NotNull
    @Override
    public List<Language> getPrimaryIdeLanguages() {
        // If no language has that ID the lookup gives null, and the result is an empty list rather
        // than a list holding null.
        return ContainerUtil.createMaybeSingletonList(Language.findLanguageByID("ruby"));
    }
}
