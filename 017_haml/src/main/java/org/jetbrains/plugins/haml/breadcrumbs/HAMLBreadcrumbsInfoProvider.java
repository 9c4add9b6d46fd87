/*
 * Registers HAML with the platform's XML breadcrumbs provider, so HAML files show tag breadcrumbs
 * the way XML files do.
 */
package org.jetbrains.plugins.haml.breadcrumbs;

import com.intellij.lang.Language;
import com.intellij.xml.breadcrumbs.XmlLanguageBreadcrumbsInfoProvider;

import org.jetbrains.plugins.haml.HAMLLanguage;

public final class HAMLBreadcrumbsInfoProvider extends XmlLanguageBreadcrumbsInfoProvider {

    @Override
    public Language[] getLanguages() {
        return new Language[]{HAMLLanguage.INSTANCE};
    }
}
