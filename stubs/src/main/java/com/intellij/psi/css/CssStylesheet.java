// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

import com.intellij.util.IncorrectOperationException;
import java.util.List;

public interface CssStylesheet extends CssElement {
  CssRulesetList getRulesetList();

  CssImportList getImportList();

  CssNamespace[] getNamespaces();

  CssNamespace getNamespace(String prefix);

  CssAtRule[] getAtRules();

  CssRuleset[] getRulesets();

  CssRuleset[] getRulesets(boolean allMedias);

  List<CssStylesheet> getDependentStylesheets(boolean allMedias);

  List<CssImport> getImports();

  List<CssImport> getImports(boolean fromImportListOnly);

  CssRuleset addRuleset(CssRuleset ruleset) throws IncorrectOperationException;

  CssCharset getCharset();
}
