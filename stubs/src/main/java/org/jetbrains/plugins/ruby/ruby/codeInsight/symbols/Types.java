// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols;

/** Groups of symbol kinds; the Ruby symbol kinds of classes and methods are not among the stand-in's kinds, so these are empty. */
public interface Types {
  TypeSet MODULE_OR_CLASS_OR_CONSTANT = new TypeSet();
  TypeSet MODULE_OR_CLASS = new TypeSet();
  TypeSet METHODS_LIKE = new TypeSet();
  TypeSet METHODS = new TypeSet();
  TypeSet ATTR_METHODS = new TypeSet();
}
