/*
 * Creates the stub element types for the CSS syntax tree nodes. Each type exists as one shared
 * constant that is built when the interface is initialized. The nested Initializer indexes those
 * same instances by name, so code can find a type from its string form. Reading the map first runs
 * Initializer's static block, and that block reads the interface constants, which forces them to
 * be built first. Each type is created once and referenced from both places. Adding a type means
 * declaring a constant and also adding a matching map entry, or the name lookup will not find it.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.css.CSSLanguage;
import com.intellij.psi.css.impl.stubs.CssAttributeStubElementType;
import com.intellij.psi.css.impl.stubs.CssClassStubElementType;
import com.intellij.psi.css.impl.stubs.CssCustomMixinStubElementType;
import com.intellij.psi.css.impl.stubs.CssCustomPropertyAtRuleStubElementType;
import com.intellij.psi.css.impl.stubs.CssDeclarationStubElementType;
import com.intellij.psi.css.impl.stubs.CssIdSelectorStubElementType;
import com.intellij.psi.css.impl.stubs.CssImportStubElementType;
import com.intellij.psi.css.impl.stubs.CssMediaStubElementType;
import com.intellij.psi.css.impl.stubs.CssPseudoClassStubElementType;
import com.intellij.psi.css.impl.stubs.CssPseudoElementStubElementType;
import com.intellij.psi.css.impl.stubs.CssPseudoPageStubElementType;
import com.intellij.psi.css.impl.stubs.CssRulesetListStubElementType;
import com.intellij.psi.css.impl.stubs.CssRulesetStubElementType;
import com.intellij.psi.css.impl.stubs.CssSelectorListStubElementType;
import com.intellij.psi.css.impl.stubs.CssSelectorStubElementType;
import com.intellij.psi.css.impl.stubs.CssSimpleSelectorStubElementType;
import com.intellij.psi.css.impl.stubs.CssStylesheetStubElementType;
import com.intellij.psi.tree.IElementType;

import java.util.HashMap;
import java.util.Map;

/**
 * Interface fields are implicitly public static final, so each constant below is one shared
 * instance per class loader.
 */
public interface CssStubElementTypes {
    /**
     * This is the only type constructed with an explicit language, because it describes the root
     * stylesheet node.
     */
    CssStylesheetStubElementType CSS_STYLESHEET = new CssStylesheetStubElementType("CSS_STYLESHEET", CSSLanguage.INSTANCE);
    /**
     * Each debug-name string given to a constructor here is repeated exactly as the matching map
     * key in Initializer.
     */
    CssRulesetListStubElementType CSS_RULESET_LIST = new CssRulesetListStubElementType("CSS_RULESET_LIST");
    CssRulesetStubElementType CSS_RULESET = new CssRulesetStubElementType("CSS_RULESET");
    CssSelectorListStubElementType CSS_SELECTOR_LIST = new CssSelectorListStubElementType("CSS_SELECTOR_LIST");
    CssSelectorStubElementType CSS_SELECTOR = new CssSelectorStubElementType("CSS_SELECTOR");
    CssSimpleSelectorStubElementType CSS_SIMPLE_SELECTOR = new CssSimpleSelectorStubElementType("CSS_SIMPLE_SELECTOR");
    CssClassStubElementType CSS_CLASS = new CssClassStubElementType("CSS_CLASS");
    CssIdSelectorStubElementType CSS_ID_SELECTOR = new CssIdSelectorStubElementType("CSS_ID_SELECTOR");
    CssAttributeStubElementType CSS_ATTRIBUTE = new CssAttributeStubElementType("CSS_ATTRIBUTE");
    CssPseudoClassStubElementType CSS_PSEUDO_CLASS = new CssPseudoClassStubElementType("CSS_PSEUDO_CLASS");
    CssPseudoElementStubElementType CSS_PSEUDO_ELEMENT = new CssPseudoElementStubElementType("CSS_PSEUDO_ELEMENT");
    CssPseudoPageStubElementType CSS_PSEUDO_PAGE = new CssPseudoPageStubElementType("CSS_PSEUDO_PAGE");
    CssCustomMixinStubElementType CSS_CUSTOM_MIXIN = new CssCustomMixinStubElementType("CSS_CUSTOM_MIXIN");
    CssCustomPropertyAtRuleStubElementType CSS_CUSTOM_PROPERTY_AT_RULE = new CssCustomPropertyAtRuleStubElementType("CSS_CUSTOM_PROPERTY_AT_RULE");
    CssDeclarationStubElementType CSS_DECLARATION = new CssDeclarationStubElementType("CSS_DECLARATION");
    CssImportStubElementType CSS_IMPORT = new CssImportStubElementType("CSS_IMPORT");
    CssMediaStubElementType CSS_MEDIA = new CssMediaStubElementType("CSS_MEDIA");

    /**
     * Holding the map in a nested class delays building it until the map is first accessed, rather
     * than when the interface constants are created.
     */
    final class Initializer {
        /**
         * The map is a public mutable HashMap, and its contents come only from the static block
         * below.
         */
        public static final Map<String, IElementType> STUB_ELEMENT_TYPES = new HashMap<>();

        static {
            // Each key equals the constant's name and constructor string, so "CSS_RULESET" maps to
            // the very instance held in CSS_RULESET.
            STUB_ELEMENT_TYPES.put("CSS_STYLESHEET", CSS_STYLESHEET);
            STUB_ELEMENT_TYPES.put("CSS_RULESET_LIST", CSS_RULESET_LIST);
            STUB_ELEMENT_TYPES.put("CSS_RULESET", CSS_RULESET);
            STUB_ELEMENT_TYPES.put("CSS_SELECTOR_LIST", CSS_SELECTOR_LIST);
            STUB_ELEMENT_TYPES.put("CSS_SELECTOR", CSS_SELECTOR);
            STUB_ELEMENT_TYPES.put("CSS_SIMPLE_SELECTOR", CSS_SIMPLE_SELECTOR);
            STUB_ELEMENT_TYPES.put("CSS_CLASS", CSS_CLASS);
            STUB_ELEMENT_TYPES.put("CSS_ID_SELECTOR", CSS_ID_SELECTOR);
            STUB_ELEMENT_TYPES.put("CSS_ATTRIBUTE", CSS_ATTRIBUTE);
            STUB_ELEMENT_TYPES.put("CSS_PSEUDO_CLASS", CSS_PSEUDO_CLASS);
            STUB_ELEMENT_TYPES.put("CSS_PSEUDO_ELEMENT", CSS_PSEUDO_ELEMENT);
            STUB_ELEMENT_TYPES.put("CSS_PSEUDO_PAGE", CSS_PSEUDO_PAGE);
            STUB_ELEMENT_TYPES.put("CSS_CUSTOM_MIXIN", CSS_CUSTOM_MIXIN);
            STUB_ELEMENT_TYPES.put("CSS_CUSTOM_PROPERTY_AT_RULE", CSS_CUSTOM_PROPERTY_AT_RULE);
            STUB_ELEMENT_TYPES.put("CSS_DECLARATION", CSS_DECLARATION);
            STUB_ELEMENT_TYPES.put("CSS_IMPORT", CSS_IMPORT);
            // The map ends with 17 entries, one per constant declared above, with no duplicate
            // keys.
            STUB_ELEMENT_TYPES.put("CSS_MEDIA", CSS_MEDIA);
        }
    }
}
