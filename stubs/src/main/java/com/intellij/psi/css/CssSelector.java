// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

import com.intellij.psi.css.resolve.CssResolver;
import com.intellij.psi.xml.XmlTag;

public interface CssSelector extends CssElement {
  CssSimpleSelector[] getSimpleSelectors();

  boolean isAmpersandSelector();

  boolean isMatch(XmlTag tag, CssResolver resolver, Object matchContext);

  /** Runs the processor on each selector the ampersand stands for, until it answers false. */
  boolean processAmpersandEvaluatedSelectors(Processor<CssSelector> processor);

  interface Processor<T> {
    boolean process(T t);
  }
}
