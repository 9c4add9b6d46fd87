// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.xml.breadcrumbs;

import com.intellij.lang.Language;

public abstract class XmlLanguageBreadcrumbsInfoProvider {
  public abstract Language[] getLanguages();
}
