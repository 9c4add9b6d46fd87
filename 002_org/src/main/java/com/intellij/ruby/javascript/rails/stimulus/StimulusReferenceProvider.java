/*
 * Adds references inside Ruby string literals that name Stimulus controllers and their actions,
 * targets and values, so that these names resolve, rename and complete against JavaScript
 * controller classes. getReferencesByElement chooses a parser by the literal's parent. Hash keys
 * and association lists go to getValueReferences, and all other literals go to
 * getActionOrTargetReferences. Each parser cuts the literal's text, quotes included, into ranges.
 * It returns a controller reference plus at most one action, target or value reference, each
 * carrying the underscore-case controller name. The reference classes hold only their range and
 * controller name, and look up controllers, functions, static targets arrays and values objects
 * through StimulusControllerUtil on every call.
 */
package com.intellij.ruby.javascript.rails.stimulus;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.icons.AllIcons;
import com.intellij.lang.javascript.psi.JSArrayLiteralExpression;
import com.intellij.lang.javascript.psi.JSField;
import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.lang.javascript.psi.ecmal4.JSAttributeList;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.ResolveResult;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import icons.RubyIcons;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.references.PsiReferenceWithCompletion;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyElementFactory;
import org.jetbrains.plugins.ruby.ruby.lang.psi.assoc.RAssoc;
import org.jetbrains.plugins.ruby.ruby.lang.psi.basicTypes.stringLiterals.RStringLiteral;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssocList;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RDStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.stringLiterals.baseString.RStringLiteralImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.ruby19.RAssocKey;
import org.jetbrains.plugins.ruby.util.StreamUtil;
import org.jetbrains.plugins.ruby.utils.NamingConventions;

public class StimulusReferenceProvider extends PsiReferenceProvider {
    @Override
    public PsiReference @NotNull [] getReferencesByElement(@NotNull PsiElement element,
                                                           @NotNull ProcessingContext context) {
        // The cast assumes this provider is registered only for RStringLiteral elements; any other
        // element would throw ClassCastException here.
        RStringLiteral stringLiteral = (RStringLiteral)element;
        // Only plain literals without interpolation get references, because the ranges below
        // assume exactly one quote character at each end of the text.
        if (!stringLiteral.hasExpressionSubstitutions()
            && (stringLiteral instanceof RStringLiteralImpl || stringLiteral instanceof RDStringLiteralImpl)) {
            return element.getParent() instanceof RAssocKey || element.getParent() instanceof RAssocList
                   ? getValueReferences(stringLiteral)
                   : getActionOrTargetReferences(stringLiteral);
        }
        return PsiReference.EMPTY_ARRAY;
    }

    /**
     * Splits a literal such as "search#submit" (15 characters with quotes) at the first '#' (index
     * 7). The controller range is [1,7) "search" and the action range is [8,14) "submit". Target
     * literals are split at the first '.' instead. The controller reference always comes first in
     * the returned array.
     */
    private static PsiReference @NotNull [] getActionOrTargetReferences(@NotNull RStringLiteral stringLiteral) {
        Module module = ModuleUtilCore.findModuleForPsiElement(stringLiteral);
        if (module == null) {
            return PsiReference.EMPTY_ARRAY;
        }
        String elementText = stringLiteral.getText();
        // A '#' or '.' counts as a separator only when the literal is the value of an "action" or
        // "target" pair. Under any other key, the whole content is taken as the controller name.
        boolean hasAction = elementText.contains("#") && stringLiteral.getParent() instanceof RAssoc actionAssoc
                            && actionAssoc.getKeyText().equals("action");
        boolean hasTarget = elementText.contains(".") && stringLiteral.getParent() instanceof RAssoc targetAssoc
                            && targetAssoc.getKeyText().equals("target");
        int controllerNameRangeEnd;
        if (hasAction) {
            controllerNameRangeEnd = elementText.indexOf("#");
        }
        else if (hasTarget) {
            controllerNameRangeEnd = elementText.indexOf(".");
        }
        else {
            // Ending one before the length drops the closing quote, so the controller range covers
            // the whole content.
            controllerNameRangeEnd = elementText.length() - 1;
        }
        // Offset 1 skips the opening quote. The range stays in element coordinates, so
        // getRangeInElement and getCanonicalText can use it directly.
        TextRange controllerNameRange = TextRange.create(1, controllerNameRangeEnd);
        String controllerName = NamingConventions.toUnderscoreCase(controllerNameRange.substring(elementText));
        MyControllerReference controllerReference =
            new MyControllerReference(stringLiteral, stringLiteral, controllerNameRange, controllerName);
        if (!hasAction && !hasTarget) {
            return new PsiReference[]{controllerReference};
        }
        // Runs from just after the separator up to the closing quote; with nothing after the
        // separator this range is empty.
        TextRange actionOrTargetRange = TextRange.create(controllerNameRangeEnd + 1, elementText.length() - 1);
        StimulusReference actionOrTargetReference =
            hasAction
            ? new MyControllerActionReference(stringLiteral, stringLiteral, Objects.requireNonNull(actionOrTargetRange), controllerName)
            : new MyControllerTargetReference(stringLiteral, stringLiteral, Objects.requireNonNull(actionOrTargetRange), controllerName);
        return new PsiReference[]{controllerReference, actionOrTargetReference};
    }

    /**
     * Parses names like "search-query-value". The controller is the shortest dash-delimited prefix
     * that matches a known controller, the value name lies between it and a trailing "-value", and
     * the suffix is optional. For "search-query-value" (20 characters) with a "search" controller,
     * the controller range is [1,7), "-value" starts at 13, and the value range is [8,13) "query".
     */
    private static PsiReference @NotNull [] getValueReferences(@NotNull RStringLiteral stringLiteral) {
        Module module = ModuleUtilCore.findModuleForPsiElement(stringLiteral);
        if (module == null) return PsiReference.EMPTY_ARRAY;
        String elementText = stringLiteral.getText();
        int controllerNameRangeEnd = -1;
        // Tries each '-' from left to right and stops at the first prefix whose underscore-case
        // form equals a known controller name. The i > 0 test also ends the loop when indexOf
        // returns -1.
        for (int i = elementText.indexOf('-'); i > 0; i = elementText.indexOf('-', i + 1)) {
            String current = NamingConventions.toUnderscoreCase(elementText.substring(1, i));
            if (!ContainerUtil.filter(
                    StimulusControllerUtil.getControllerNames(module, stringLiteral.getResolveScope()),
                    name -> name.equals(current)).isEmpty()) {
                controllerNameRangeEnd = i;
                break;
            }
        }
        // With no matching prefix, the whole content is treated as the controller name.
        if (controllerNameRangeEnd == -1) {
            controllerNameRangeEnd = elementText.length() - 1;
        }
        TextRange controllerNameRange = TextRange.create(1, controllerNameRangeEnd);
        String controllerName = NamingConventions.toUnderscoreCase(controllerNameRange.substring(elementText));
        MyControllerReference controllerReference =
            new MyControllerReference(stringLiteral, stringLiteral, controllerNameRange, controllerName);
        // Only the last "-value" matters; it is the candidate suffix that ends the value name.
        int valueNameRangeEnd = elementText.lastIndexOf("-value");
        // A "-value" lying inside the controller range yields no references at all. This covers
        // the case where no prefix matched, so the controller spans the text, and "-value" is
        // still present.
        if (valueNameRangeEnd > 0 && valueNameRangeEnd < controllerNameRangeEnd) {
            return PsiReference.EMPTY_ARRAY;
        }
        // Only the controller reference is returned in three cases: the whole content is the
        // controller and there is no suffix; the suffix directly follows the controller, as in
        // "search-value"; or "-value" is not immediately before the closing quote (end index + 6
        // must equal length - 1).
        if ((controllerNameRangeEnd == elementText.length() - 1 && valueNameRangeEnd == -1)
            || controllerNameRangeEnd == valueNameRangeEnd
            || (valueNameRangeEnd != -1 && valueNameRangeEnd + 6 != elementText.length() - 1)) {
            return new PsiReference[]{controllerReference};
        }
        // Without a suffix the value name runs to the closing quote, so "search-query" still
        // yields the value "query".
        if (valueNameRangeEnd < 0) {
            valueNameRangeEnd = elementText.length() - 1;
        }
        TextRange valueNameRange = TextRange.create(controllerNameRangeEnd + 1, valueNameRangeEnd);
        // An empty range, as in "search-" with a "search" controller, gives no value reference.
        if (valueNameRange.isEmpty()) {
            return new PsiReference[]{controllerReference};
        }
        MyControllerValueReference controllerValueReference =
            new MyControllerValueReference(stringLiteral, stringLiteral, valueNameRange, controllerName);
        return new PsiReference[]{controllerReference, controllerValueReference};
    }

    /**
     * References the controller part of a literal and resolves to the files containing the
     * matching controller classes, not to the classes themselves.
     */
    private static class MyControllerReference extends StimulusReference implements PsiReferenceWithCompletion {
        /**
         * Range within the literal's text including its quotes, as built by the parsers above.
         */
        private final TextRange myRange;
        /**
         * Underscore-case controller name used for lookup, not the raw text inside the range.
         */
        private final String myController;

        MyControllerReference(@NotNull PsiElement referenceElement,
                              @NotNull PsiElement stringOrSymbol,
                              @NotNull TextRange range,
                              @NotNull String controller) {
            super(referenceElement, stringOrSymbol);
            myRange = range;
            myController = controller;
        }

        @Override
        public @NotNull TextRange getRangeInElement() {
            return myRange;
        }

        @Override
        protected ResolveResult @NotNull [] multiResolveInner(boolean incompleteCode) {
            final Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
            if (module == null) {
                return ResolveResult.EMPTY_ARRAY;
            }
            // Each controller class found by name becomes a result holding its containing file, so
            // one name can resolve to several files.
            return StimulusControllerUtil.getControllerClassByName(myController, module, myElement.getResolveScope())
                .stream().map(PsiElement::getContainingFile).map(PsiElementResolveResult::new).toList()
                .toArray(ResolveResult.EMPTY_ARRAY);
        }

        @Override
        public @NotNull String getCanonicalText() {
            return myRange.substring(myElement.getText());
        }

        @Override
        public @Nullable PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
            // Because this reference resolves to a file, the new name is a file name. When no
            // controller name can be derived from it, null is returned and the literal is left
            // unchanged.
            String controllerName = StimulusControllerUtil.getControllerNameFromFile(newElementName);
            if (controllerName == null) return null;
            // Everything after the controller range is kept, including any "#action", ".target" or
            // "-value" part and the closing quote. The original opening quote is kept as well.
            final String newElementText =
                myElement.getText().substring(0, getRangeInElement().getStartOffset())
                + controllerName + myElement.getText().substring(getRangeInElement().getEndOffset());
            // The new text is parsed as a fresh Ruby element and swapped in for the old literal,
            // and that new element is returned.
            RPsiElement newElement = RubyElementFactory.createElementFromText(myElement, newElementText);
            myElement.replace(newElement);
            return newElement;
        }

        @Override
        public void addCompletions(@NotNull CompletionParameters parameters,
                                   final @Nullable ProcessingContext context,
                                   @NotNull final CompletionResultSet result) {
            // The module is taken from the original file, not from myElement, because completion
            // runs on a copy of the file.
            Module module = ModuleUtilCore.findModuleForFile(parameters.getOriginalFile());
            if (module == null) return;
            // Offers every known controller name in underscore case, the same form the parsers
            // compare against.
            StimulusControllerUtil.getControllerNames(module, myElement.getResolveScope())
                .stream().map(NamingConventions::toUnderscoreCase)
                .map(name -> LookupElementBuilder.create(name).withIcon(AllIcons.Nodes.Class))
                .forEach(result::addElement);
        }
    }

    /**
     * References the part after '#' and resolves to functions of that name in every controller
     * class matching the stored controller name.
     */
    private static class MyControllerActionReference extends StimulusReference implements PsiReferenceWithCompletion {
        private final TextRange myRange;
        private final String myController;

        MyControllerActionReference(@NotNull PsiElement referenceElement,
                                    @NotNull PsiElement stringOrSymbol,
                                    @NotNull TextRange range,
                                    @NotNull String controller) {
            super(referenceElement, stringOrSymbol);
            myRange = range;
            myController = controller;
        }

        @Override
        protected ResolveResult @NotNull [] multiResolveInner(boolean incompleteCode) {
            Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
            if (module == null) return ResolveResult.EMPTY_ARRAY;
            // Classes without a function of that name are dropped, so an unknown action resolves
            // to nothing.
            return StimulusControllerUtil.getControllerClassByName(myController, module, myElement.getResolveScope()).stream()
                .map(controller -> controller.findFunctionByName(getCanonicalText()))
                .filter(Objects::nonNull)
                .map(PsiElementResolveResult::new).toList()
                .toArray(ResolveResult.EMPTY_ARRAY);
        }

        @Override
        public @NotNull String getCanonicalText() {
            return myRange.substring(myElement.getText());
        }

        @Override
        public @NotNull TextRange getRangeInElement() {
            return myRange;
        }

        @Override
        public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
            // Rebuilds the whole literal in double quotes from the stored underscore-case
            // controller name. The original quote style and controller spelling are replaced, not
            // spliced.
            String newElementNext = StringUtil.wrapWithDoubleQuote(myController + "#" + newElementName);
            PsiElement newElement = RubyElementFactory.createElementFromText(myElement, newElementNext);
            myElement.replace(newElement);
            return newElement;
        }

        @Override
        public void addCompletions(@NotNull CompletionParameters parameters,
                                   final @Nullable ProcessingContext context,
                                   @NotNull final CompletionResultSet result) {
            Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
            if (module == null) return;
            // Suggests every named function of the matching controller classes, labelled with the
            // controller name.
            StimulusControllerUtil.getControllerClassByName(myController, module, myElement.getResolveScope()).stream()
                .flatMap(controller -> Arrays.stream(controller.getFunctions()))
                .map(NavigationItem::getName)
                .filter(Objects::nonNull)
                .map(func -> LookupElementBuilder.create(func)
                    .withTypeText(myController)
                    .withIcon(RubyIcons.Rails.ActionMethod))
                .forEach(result::addElement);
        }
    }

    /**
     * References the part after '.' and resolves to the string entries of each matching
     * controller's static targets array whose value equals the referenced text.
     */
    private static class MyControllerTargetReference extends StimulusReference implements PsiReferenceWithCompletion {
        private final TextRange myRange;
        private final String myController;

        MyControllerTargetReference(@NotNull PsiElement referenceElement,
                                    @NotNull PsiElement stringOrSymbol,
                                    @NotNull TextRange range,
                                    @NotNull String controller) {
            super(referenceElement, stringOrSymbol);
            myRange = range;
            myController = controller;
        }

        @Override
        public @NotNull TextRange getRangeInElement() {
            return myRange;
        }

        @Override
        protected ResolveResult @NotNull [] multiResolveInner(boolean incompleteCode) {
            // Array entries that are not literal expressions are skipped, so computed target names
            // never resolve.
            return getTargetsArrays().stream()
                .flatMap(JSArrayLiteralExpression::getExpressionStream)
                .mapMulti(StreamUtil.select(JSLiteralExpression.class))
                .filter(it -> getCanonicalText().equals(it.getStringValue()))
                .map(PsiElementResolveResult::new)
                .toList().toArray(ResolveResult.EMPTY_ARRAY);
        }

        @Override
        public @NotNull String getCanonicalText() {
            return myRange.substring(myElement.getText());
        }

        @Override
        public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
            // The new name is dasherized before the literal is rebuilt in double quotes as
            // controller.target, so the original quote style is not kept.
            String newElementNext =
                StringUtil.wrapWithDoubleQuote(myController + "." + StimulusControllerUtil.dasherize(newElementName));
            PsiElement newElement = RubyElementFactory.createElementFromText(myElement, newElementNext);
            myElement.replace(newElement);
            return newElement;
        }

        @Override
        public void addCompletions(@NotNull CompletionParameters parameters,
                                   final @Nullable ProcessingContext context,
                                   @NotNull final CompletionResultSet result) {
            // Suggests the string value of every literal entry in the targets arrays, skipping
            // entries without a string value.
            getTargetsArrays().stream()
                .flatMap(JSArrayLiteralExpression::getExpressionStream)
                .mapMulti(StreamUtil.select(JSLiteralExpression.class))
                .map(JSLiteralExpression::getStringValue)
                .filter(Objects::nonNull)
                .map(target -> LookupElementBuilder.create(target)
                    .withTypeText(myController)
                    .withIcon(AllIcons.Nodes.Field))
                .forEach(result::addElement);
        }

        /**
         * Collects the initializer of each static field named "targets" in the matching controller
         * classes. Non-static fields, and initializers that are not array literals, are left out,
         * and with no module the list is empty.
         */
        private @NotNull List<JSArrayLiteralExpression> getTargetsArrays() {
            final Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
            if (module == null) return Collections.emptyList();
            return StimulusControllerUtil.getControllerClassByName(myController, module, myElement.getResolveScope())
                .stream()
                .map(controller -> controller.findFieldByName("targets"))
                .filter(Objects::nonNull)
                .filter(it -> it.hasModifier(JSAttributeList.ModifierType.STATIC))
                .map(JSField::getInitializer)
                .mapMulti(StreamUtil.select(JSArrayLiteralExpression.class))
                .toList();
        }
    }

    /**
     * References the value name between the controller and the "-value" suffix. It resolves to
     * properties of the controller's values objects.
     */
    private static class MyControllerValueReference extends StimulusReference implements PsiReferenceWithCompletion {
        private final TextRange myRange;
        private final String myController;

        private MyControllerValueReference(@NotNull PsiElement referenceElement,
                                           @NotNull PsiElement stringOrSymbol,
                                           @NotNull TextRange range,
                                           @NotNull String controller) {
            super(referenceElement, stringOrSymbol);
            myRange = range;
            myController = controller;
        }

        @Override
        protected ResolveResult @NotNull [] multiResolveInner(boolean incompleteCode) {
            // The referenced text is dash-form, so it is camelized to match the property names in
            // the values objects.
            final String valueName = StimulusControllerUtil.camelizeValueName(getCanonicalText());
            Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
            if (module == null) return ResolveResult.EMPTY_ARRAY;
            return StimulusControllerUtil.getControllerValuesObjects(myController, module, myElement.getResolveScope()).stream()
                .flatMap(it -> Arrays.stream(it.getProperties()))
                .filter(it -> valueName.equals(it.getName()))
                .map(PsiElementResolveResult::new).toList()
                .toArray(ResolveResult.EMPTY_ARRAY);
        }

        @Override
        public @NotNull TextRange getRangeInElement() {
            return myRange;
        }

        @Override
        public @NotNull String getCanonicalText() {
            return myRange.substring(myElement.getText());
        }

        @Override
        public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
            // The new name is dasherized and spliced into the range, so the controller part, any
            // "-value" suffix and both original quotes are kept.
            final String newValueName = StimulusControllerUtil.dasherize(newElementName);
            final String newElementText =
                myElement.getText().substring(0, getRangeInElement().getStartOffset())
                + newValueName
                + myElement.getText().substring(getRangeInElement().getEndOffset());
            RPsiElement newElement = RubyElementFactory.createElementFromText(myElement, newElementText);
            myElement.replace(newElement);
            return newElement;
        }

        @Override
        public void addCompletions(@NotNull CompletionParameters parameters,
                                   final @Nullable ProcessingContext context,
                                   @NotNull final CompletionResultSet result) {
            final Module module = ModuleUtilCore.findModuleForPsiElement(myElement);
            if (module == null) return;
            // Suggests each values property in dasherized form, matching how value names appear
            // inside the literal.
            StimulusControllerUtil.getControllerValuesObjects(myController, module, myElement.getResolveScope()).stream()
                .flatMap(it -> Arrays.stream(it.getProperties()))
                .map(NavigationItem::getName)
                .filter(Objects::nonNull)
                .map(StimulusControllerUtil::dasherize)
                .map(name -> LookupElementBuilder.create(name)
                    .withTypeText(myController)
                    .withIcon(AllIcons.Nodes.Property)
                    .withInsertHandler(new InsertHandler<>() {
                        @Override
                        public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
                            // Checks the six characters right after the inserted name for an
                            // existing "-value" suffix.
                            final TextRange suffixRange =
                                TextRange.create(context.getTailOffset(), context.getTailOffset() + "-value".length());
                            Document document = context.getDocument();
                            // The length check keeps getText from reading past the end of the
                            // document when the name is inserted near its end.
                            if (suffixRange.getEndOffset() > document.getTextLength()
                                || !document.getText(suffixRange).equals("-value")) {
                                // Appends the suffix only when it is missing, so completing inside
                                // "search-q-value" does not double it, and then moves the caret to
                                // the tail offset.
                                context.getDocument().insertString(context.getTailOffset(), "-value");
                                context.getEditor().getCaretModel().moveToOffset(context.getTailOffset());
                            }
                        }
                    })
                ).forEach(result::addElement);
        }
    }

}
