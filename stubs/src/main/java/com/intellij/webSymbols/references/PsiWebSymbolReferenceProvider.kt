// Stand-in for the IDE platform's Web Symbols framework: only the members this program calls.
package com.intellij.webSymbols.references

import com.intellij.psi.PsiElement
import com.intellij.webSymbols.WebSymbol

interface PsiWebSymbolReferenceProvider<T : PsiElement> {
  fun getReferencedSymbol(psiElement: T): WebSymbol?
}
