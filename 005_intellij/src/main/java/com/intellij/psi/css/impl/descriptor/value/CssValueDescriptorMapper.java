/*
 * Matches a run of CSS value PSI elements against a tree of value descriptors and builds a
 * CssValueMatchData tree that records which descriptor matched which elements. Matching starts at
 * the start element. The public mapValue repeats a descriptor as its occurrence bounds allow, and
 * match dispatches each attempt to group handlers (OR, AND, ANY, ALL), to named inline
 * descriptors, to property references, or to a leaf validator, which all recurse back into
 * mapValue. Every forward step goes through nextElement, which stays within the stop element and
 * steps into and out of var() fallback terms. The only state shared across calls is the two bound
 * elements.
 */
package com.intellij.psi.css.impl.descriptor.value;

import com.intellij.css.util.CssPsiUtil;
import com.intellij.lang.Language;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.css.CssElementDescriptorProvider;
import com.intellij.psi.css.CssFunction;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;
import com.intellij.psi.css.descriptor.value.CssValueDescriptor;
import com.intellij.psi.css.descriptor.value.CssValueMatchData;
import com.intellij.psi.css.descriptor.value.CssValueValidator;
import com.intellij.psi.css.descriptor.value.CssValueValidatorStub;
import com.intellij.psi.css.impl.util.scheme.CssValueDescriptorModificator;
import com.intellij.psi.css.impl.util.table.CssDescriptorsUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * Instances are cheap and hold only the traversal bounds, so one can be built per value and reused
 * for several descriptors; the two protected hooks let a subclass observe candidates during
 * matching.
 */
public class CssValueDescriptorMapper {

  private static final Logger LOG = Logger.getInstance(CssValueDescriptorMapper.class);

  /**
   * Where matching begins; logSOE also uses it to report the failing position.
   */
  @Nullable private final PsiElement myStartElement;
  /**
   * Upper bound of traversal: nextVisibleSibling returns it when reached and returns null for any
   * sibling ending past its end offset; null means no bound.
   */
  @Nullable private final PsiElement myStopElement;

  /**
   * The bounds are the innermost first and last terms, so a nested term list is walked leaf by
   * leaf rather than as one wrapped element.
   */
  public CssValueDescriptorMapper(@Nullable CssTermList termList) {
    this(CssPsiUtil.getFirstDeepestTerm(termList), CssPsiUtil.getLastDeepestTerm(termList));
  }

  public CssValueDescriptorMapper(@Nullable PsiElement startElement, @Nullable PsiElement stopElement) {
    myStartElement = startElement;
    myStopElement = stopElement;
  }

  /**
   * Deeply nested or self-referencing descriptors can recurse without limit; a StackOverflowError
   * is logged and turned into an unmatched result for the descriptor instead of escaping to the
   * caller.
   */
  @NotNull
  public CssValueMatchData mapValue(@NotNull CssValueDescriptor descriptor) {
    try {
      return mapValue(myStartElement, descriptor);
    }
    catch (StackOverflowError e) {
      logSOE();
      return new CssValueMatchData(descriptor, false);
    }
  }

  /**
   * The message holds the stylesheet language and, when the start lies inside a term list, the
   * text of that list's parent plus the start's offset within it; e.g. a parent starting at 100
   * and a start element at 112 gives "offset=12".
   */
  private void logSOE() {
    StringBuilder message = new StringBuilder("StackOverflowError. ");
    Language language = CssPsiUtil.getStylesheetLanguage(myStartElement);
    if (language != null) {
      message.append(language);
    }

    CssTermList termList = PsiTreeUtil.getNonStrictParentOfType(myStartElement, CssTermList.class);
    if (termList != null) {
      PsiElement parent = termList.getParent();
      message.append(" [").append(parent.getText()).append("]");
      message.append(", offset=").append(myStartElement.getTextRange().getStartOffset() - parent.getTextRange().getStartOffset());
    }
    LOG.error(message.toString());
  }

  /**
   * Core repetition loop: the descriptor is matched up to maxOccur times (-1 means unbounded),
   * with a comma separator between repetitions when the descriptor is comma separated. Each
   * repetition's result becomes a child of the returned data, and the repetition count is checked
   * against minOccur.
   */
  @NotNull
  private CssValueMatchData mapValue(@Nullable PsiElement current, @NotNull CssValueDescriptor descriptor) {
    // Lets cancellation of the running progress abort a long recursive match by throwing.
    ProgressManager.checkCanceled();

    // Moves into the innermost first term so leaf descriptors are checked against a single term.
    current = CssPsiUtil.getFirstDeepestTerm(current);
    int maxOccur = descriptor.getMaxOccur();
    int minOccur = descriptor.getMinOccur();

    boolean matched = true;
    List<CssValueMatchData> matchData = new ArrayList<>();
    int attempt = 0;

    // The separator descriptor is looked up once per call by its name; the assert below depends on
    // it being found whenever the descriptor is comma separated.
    CssElementDescriptorProvider descriptorProvider = CssDescriptorsUtil.findDescriptorProvider(current);
    CssValueDescriptor separator = null;
    if (descriptorProvider != null) {
      separator = ContainerUtil.getFirstItem(descriptorProvider.getNamedValueDescriptors("comma-separator", descriptor));
    }

    // attempt is incremented before the body, so inside it attempt is the 1-based number of the
    // current repetition; with maxOccur 3 the body runs for 1, 2 and 3, and the check then sees 3
    // < 3 and stops.
    while (attempt++ < maxOccur || maxOccur == -1) {
      // When current wraps var() with fallback values, matching continues on the first fallback
      // term, e.g. for var(--x, 1px 2px) it moves to the 1px term.
      PsiElement[] fallbackTerms = getVarFallbackTerms(current);
      if (fallbackTerms != null) {
        current = fallbackTerms[0];
      }

      boolean separatorMatched = true;
      // Only repetitions after the first need a separator. Its result is recorded whether or not
      // it matched, and on failure current stays put, so the node match below still runs but the
      // repetition counts as failed.
      if (attempt != 1 && descriptor.isCommaSeparated()) {
        assert separator != null;
        CssValueMatchData separatorMatchData = mapValue(current, separator);
        matchData.add(separatorMatchData);
        separatorMatched = separatorMatchData.isMatched();
        if (separatorMatched) {
          current = nextElement(separatorMatchData.getLastMatchedElement(), true, current);
        }
      }

      // On success current jumps to the last element the node consumed, and it advances only if
      // another repetition is allowed; on the final allowed repetition the loop ends without
      // stepping.
      CssValueMatchData nodeMatch = match(descriptor, current);
      if (separatorMatched && nodeMatch.isMatched()) {
        PsiElement lastMatchedElement = nodeMatch.getLastMatchedElement();
        if (lastMatchedElement != null) {
          current = lastMatchedElement;
        }
        matchData.add(nodeMatch);
        if (attempt < maxOccur || maxOccur == -1) {
          current = nextElement(current, true);
        }
        // Running out of elements ends the loop; it fails only if fewer than minOccur repetitions
        // succeeded, e.g. minOccur 2 with one match gives attempt 1 < 2 and an unmatched result.
        if (current == null) {
          if (attempt < minOccur) {
            matched = false;
          }
          break;
        }
      }
      else {
        // A failed repetition counts against the result only while the minimum is not yet met:
        // with minOccur 1, failing at attempt 1 is unmatched, but failing at attempt 2 (2 <= 1 is
        // false) just ends the loop and the earlier matches stand, with the failed data left out.
        if (attempt <= minOccur) {
          matched = false;
          matchData.add(nodeMatch);
        }
        break;
      }
    }

    // A single entry is returned directly instead of wrapped, rebuilt only when its matched flag
    // disagrees with the loop's verdict, so one-occurrence descriptors add no extra tree level;
    // the returned data then carries that entry's descriptor.
    if (matchData.size() == 1) {
      CssValueMatchData firstMatchData = ContainerUtil.getFirstItem(matchData);
      if (firstMatchData != null) {
        CssValueMatchData data =
          (matched != firstMatchData.isMatched()) ? new CssValueMatchData(firstMatchData.getDescriptor(), matched, firstMatchData.getChildren())
                                               : firstMatchData;
        return data;
      }
    }

    return new CssValueMatchData(descriptor, matched, matchData);
  }

  /**
   * Dispatch order matters: group descriptors are handled even without a provider, inline and
   * property-reference descriptors need a provider and otherwise fall through to leaf validation,
   * and a null element fails only at the leaf level.
   */
  private CssValueMatchData match(@NotNull CssValueDescriptor descriptor, @Nullable PsiElement element) {
    CssElementDescriptorProvider descriptorProvider = CssDescriptorsUtil.findDescriptorProvider(element);

    if (descriptor instanceof CssGroupValue) {
      return matchGroupValue((CssGroupValue)descriptor, element);
    }
    else if ((descriptor instanceof CssInlineValue) && descriptorProvider != null) {
      // A font-family reference is reported to the completion hook before its named candidates are
      // matched.
      if (((CssInlineValue)descriptor).getRefId().equals("font-family")) addDescriptorForCompletion(descriptor);
      return matchInlineValue((CssInlineValue)descriptor, element, descriptorProvider);
    }
    else if ((descriptor instanceof CssPropertyReferenceValue) && descriptorProvider != null) {
      return matchPropertyReferenceValue((CssPropertyReferenceValue)descriptor, element, descriptorProvider);
    }
    else if (element == null) {
      return CssValueMatchData.fail(descriptor);
    }
    else {
      // Leaf matching delegates to the provider's validator; a match records the element so
      // callers can tell where consumption ended.
      if (element instanceof CssTerm) addTermForCompletion(descriptor, element);
      CssValueMatchData result = new CssValueMatchData(descriptor, getValueValidator(element).isValid(element, descriptor));
      if (result.isMatched()) result.addMatchedElement(element);
      return result;
    }
  }

  /**
   * Empty here; a subclass can override it to collect descriptors seen during matching.
   */
  protected void addDescriptorForCompletion(@NotNull CssValueDescriptor descriptor) {
    // do nothing;
  }

  /**
   * Empty here; a subclass can override it to collect the term and the leaf descriptor it was
   * checked against.
   */
  protected void addTermForCompletion(@NotNull CssValueDescriptor descriptor, @NotNull PsiElement element) {
    // do nothing
  }

  /**
   * Picks the group strategy from the descriptor's group type; a type outside the four handled
   * ones throws IllegalArgumentException.
   */
  @NotNull
  private CssValueMatchData matchGroupValue(@NotNull CssGroupValue descriptor, @Nullable PsiElement element) {
    CssValueMatchData data;
    switch (descriptor.getType()) {
      case OR:
        data = mapGroupOrDescriptor(descriptor, element);
        break;
      case AND:
        data = mapGroupAndDescriptor(descriptor, element);
        break;
      case ANY:
        data = mapGroupAnyDescriptor(descriptor, element);
        break;
      case ALL:
        data = mapGroupAllDescriptor(descriptor, element);
        break;
      default:
        throw new IllegalArgumentException("Unknown group type: " + descriptor.getType());
    }
    return data;
  }

  /**
   * Resolves the reference id to named descriptors from the provider, sorts them, and keeps the
   * best match as the single child; with no candidates the result is a failure without children.
   */
  @NotNull
  private CssValueMatchData matchInlineValue(@NotNull CssInlineValue descriptor,
                                             @Nullable PsiElement element,
                                             @NotNull CssElementDescriptorProvider descriptorProvider) {
    Collection<? extends CssValueDescriptor> inlineValues =
      CssDescriptorsUtil.sortDescriptors(descriptorProvider.getNamedValueDescriptors(descriptor.getRefId(), descriptor));
    CssValueMatchData matchData = matchFirstLongest(inlineValues, element);
    if (matchData != null) {
      return new CssValueMatchData(descriptor, matchData.isMatched(), Collections.singletonList(matchData));
    }
    return CssValueMatchData.fail(descriptor);
  }

  /**
   * Takes the value descriptor of every property found under the referenced name in the element's
   * context, reparents each under this reference descriptor, and keeps the best match as the
   * single child.
   */
  @NotNull
  private CssValueMatchData matchPropertyReferenceValue(@NotNull CssPropertyReferenceValue descriptor,
                                                        @Nullable PsiElement element,
                                                        @NotNull CssElementDescriptorProvider descriptorProvider) {
    Collection<? extends CssPropertyDescriptor> propertyDescriptors =
      descriptorProvider.findPropertyDescriptors(descriptor.getPropertyName(), element);
    CssValueMatchData matchData = matchFirstLongest(
      ContainerUtil.map(propertyDescriptors, propertyDescriptor ->
        CssValueDescriptorModificator.withParent(propertyDescriptor.getValueDescriptor(), descriptor)), element);
    if (matchData != null) {
      return new CssValueMatchData(descriptor, matchData.isMatched(), Collections.singletonList(matchData));
    }
    return CssValueMatchData.fail(descriptor);
  }

  /**
   * ALL group: children are tried in declared order, with the group's separator between recorded
   * children. A required child (minOccur not 0) that fails fails the group at once, while a
   * failing optional child is skipped without being recorded. The cast assumes every ALL group
   * descriptor is a CssGroupAllValue.
   */
  @NotNull
  private CssValueMatchData mapGroupAllDescriptor(@NotNull CssGroupValue descriptor, @Nullable PsiElement element) {
    CssValueDescriptor separator = descriptor.getValuesSeparator();
    List<CssValueMatchData> childrenMatchData = new ArrayList<>();
    boolean whitespacesShouldBeIgnored = descriptor.isWhitespacesShouldBeIgnored();
    boolean myRequiredNonEmpty = ((CssGroupAllValue)descriptor).getRequiredNonEmpty();
    boolean anyMatched = false;

    for (CssValueDescriptor child : descriptor.getChildren()) {
      boolean childIsRequired = isRequired(child);

      // A separator is tried only when the last recorded entry is a child, so none is expected
      // before the first child; an unmatched separator is dropped if the next child is optional.
      if (separator != null && lastIsNotSeparator(childrenMatchData, separator)) {
        CssValueMatchData separatorMatchData = mapValue(element, separator);
        if (separatorMatchData.isMatched()) {
          childrenMatchData.add(separatorMatchData);
        }
        else if (childIsRequired) {
          childrenMatchData.add(separatorMatchData);
          return CssValueMatchData.fail(descriptor, childrenMatchData);
        }
        // Advances past whatever the separator consumed, or keeps the same element when it
        // consumed nothing.
        element = nextElement(separatorMatchData.getLastMatchedElement(), whitespacesShouldBeIgnored, element);
      }

      CssValueMatchData childMatchData = mapValue(element, child);

      // A child counts only when an element exists and, in whitespace-sensitive groups, that
      // element is not whitespace; whitespace siblings are returned by nextVisibleSibling there
      // and would otherwise reach the child.
      boolean matched = element != null &&
                        (whitespacesShouldBeIgnored || !(element instanceof PsiWhiteSpace)) &&
                        childMatchData.isMatched();

      if (matched) {
        childrenMatchData.add(childMatchData);
        anyMatched = true;
      }
      else if (childIsRequired) {
        childrenMatchData.add(childMatchData);
        return CssValueMatchData.fail(descriptor, childrenMatchData);
      }
      element = nextElement(childMatchData.getLastMatchedElement(), whitespacesShouldBeIgnored, element);
    }

    // A separator with no child after it fails the group.
    if (separator != null && lastIsSeparator(childrenMatchData, separator)) {
      return CssValueMatchData.fail(descriptor, childrenMatchData);
    }

    // With the non-empty requirement, a group whose children were all optional and all skipped
    // fails.
    if(myRequiredNonEmpty && !anyMatched){
      return CssValueMatchData.fail(descriptor, childrenMatchData);
    }

    return CssValueMatchData.success(descriptor, childrenMatchData);
  }

  /**
   * ANY group: remaining children may appear in any order, each at most once, and at each step the
   * remaining child with the longest match is taken. The first pass runs even on a null element,
   * and the loop ends when every child is used or the elements run out.
   */
  @NotNull
  private CssValueMatchData mapGroupAnyDescriptor(@NotNull CssGroupValue descriptor, @Nullable PsiElement element) {
    Collection<CssValueDescriptor> restChildrenDescriptors = new ArrayList<>(descriptor.getChildren());
    CssValueDescriptor separator = descriptor.getValuesSeparator();
    List<CssValueMatchData> childrenMatchData = new ArrayList<>();
    boolean whitespacesShouldBeIgnored = descriptor.isWhitespacesShouldBeIgnored();
    boolean first = true;
    while (!restChildrenDescriptors.isEmpty() && (element != null || first)) {
      // An unmatched separator fails the group if the separator itself is required or every
      // remaining child is required; otherwise it is ignored.
      if (separator != null && lastIsNotSeparator(childrenMatchData, separator)) {
        CssValueMatchData separatorMatchData = mapValue(element, separator);
        if (separatorMatchData.isMatched()) {
          childrenMatchData.add(separatorMatchData);
        }
        else if (isRequired(separatorMatchData.getDescriptor()) || isRequired(restChildrenDescriptors)) {
          childrenMatchData.add(separatorMatchData);
          return CssValueMatchData.fail(descriptor, childrenMatchData);
        }

        element = nextElement(separatorMatchData.getLastMatchedElement(), whitespacesShouldBeIgnored, element);
      }

      // With no element left the group fails, even if no remaining child is required; failure data
      // for each required remaining child is added to show what is missing.
      if (element == null) {
        for (CssValueDescriptor requiredChild : getAllRequired(restChildrenDescriptors)) {
          childrenMatchData.add(match(requiredChild, null));
        }
        return CssValueMatchData.fail(descriptor, childrenMatchData);
      }

      Collection<CssValueMatchData> longestMatchedChildrenData = matchAllLongest(restChildrenDescriptors, element);
      if (!longestMatchedChildrenData.isEmpty()) {
        CssValueMatchData childMatchData = ContainerUtil.getFirstItem(longestMatchedChildrenData);
        assert childMatchData != null;
        // When several children tie, any tied candidate whose descriptor also matches the
        // following element is dropped, leaving that element for it; if all are dropped the
        // original first candidate is kept.
        if (longestMatchedChildrenData.size() > 1) {
          // try to figure out which of possible matched descriptors is good for the next sibling
          PsiElement nextElement = nextElement(childMatchData.getLastMatchedElement(), whitespacesShouldBeIgnored,
                                               nextElement(element, whitespacesShouldBeIgnored));

          if (nextElement != null) {
            for (CssValueDescriptor childDescriptor : restChildrenDescriptors) {
              CssValueMatchData nextChildData = mapValue(nextElement, childDescriptor);
              if (nextChildData.isMatched()) {
                CssValueDescriptor nextChildDataDescriptor = nextChildData.getDescriptor();
                for (Iterator<CssValueMatchData> iterator = longestMatchedChildrenData.iterator(); iterator.hasNext(); ) {
                  CssValueMatchData matchData = iterator.next();
                  if (matchData.getDescriptor().equals(nextChildDataDescriptor)) {
                    iterator.remove();
                  }
                }
              }
            }
            childMatchData = ContainerUtil.getFirstItem(longestMatchedChildrenData, childMatchData);
          }
        }

        // The entry before this step decides the outcome of an unmatched pick: nothing before
        // fails, a preceding child ends the group successfully and leaves the rest unconsumed, and
        // a preceding separator fails as a dangling separator.
        CssValueMatchData lastMatched = ContainerUtil.getLastItem(childrenMatchData);
        childrenMatchData.add(childMatchData);
        if (!childMatchData.isMatched()) {
          if (lastMatched == null) {
            return CssValueMatchData.fail(descriptor, childrenMatchData);
          }
          else {
            if (lastMatched.getDescriptor() != separator) {
              return CssValueMatchData.success(descriptor, childrenMatchData);
            }
            else {
              return CssValueMatchData.fail(descriptor, childrenMatchData);
            }
          }
        }
        // Removing the chosen descriptor is what limits each child to one use.
        restChildrenDescriptors.remove(childMatchData.getDescriptor());

        element = nextElement(childMatchData.getLastMatchedElement(), whitespacesShouldBeIgnored, element);
        first = false;
      }
      else {
        // No candidate on the first step fails the group; on later steps the children matched so
        // far stand.
        if (first) {
          return CssValueMatchData.fail(descriptor, childrenMatchData);
        }
        break;
      }
    }

    // A separator with no child after it fails the group.
    if (separator != null && lastIsSeparator(childrenMatchData, separator)) {
      return CssValueMatchData.fail(descriptor, childrenMatchData);
    }

    return CssValueMatchData.success(descriptor, childrenMatchData);
  }

  /**
   * AND group: every required child must appear once, in any order, each step taking the first
   * longest match among the remaining children. When the elements run out, optional children are
   * consumed as empty successes, and any required child left over fails the group.
   */
  @NotNull
  private CssValueMatchData mapGroupAndDescriptor(@NotNull CssGroupValue descriptor, @Nullable PsiElement element) {
    Collection<CssValueDescriptor> restChildrenDescriptors = new ArrayList<>(descriptor.getChildren());
    CssValueDescriptor separator = descriptor.getValuesSeparator();
    List<CssValueMatchData> childrenMatchData = new ArrayList<>();
    boolean whitespacesShouldBeIgnored = descriptor.isWhitespacesShouldBeIgnored();
    boolean first = true;
    while (!restChildrenDescriptors.isEmpty() && (element != null || first)) {
      // Cleared at the top, so only the first pass can run with a null element.
      first = false;
      if (separator != null && lastIsNotSeparator(childrenMatchData, separator)) {
        CssValueMatchData separatorMatchData = mapValue(element, separator);
        // Unlike the ANY and ALL groups, the separator result is recorded even when unmatched; it
        // fails the group only if it is required and every remaining child is required.
        childrenMatchData.add(separatorMatchData);
        if (!separatorMatchData.isMatched() && isRequired(separatorMatchData.getDescriptor()) && isRequired(restChildrenDescriptors)) {
          return CssValueMatchData.fail(descriptor, childrenMatchData);
        }
        element = nextElement(separatorMatchData.getLastMatchedElement(), whitespacesShouldBeIgnored, element);
      }

      CssValueMatchData childMatchData;
      if (element == null) {
        // An optional child stands in for the missing input as an empty success so the loop can
        // drain the optional children; with only required children left the group fails.
        CssValueDescriptor optionalChild = findFirstOptional(restChildrenDescriptors);
        if (optionalChild == null) {
          return CssValueMatchData.fail(descriptor, childrenMatchData);
        }
        else {
          childMatchData = CssValueMatchData.success(optionalChild);
        }
      }
      else {
        childMatchData = matchFirstLongest(restChildrenDescriptors, element);
      }

      if (childMatchData == null) {
        return CssValueMatchData.fail(descriptor, childrenMatchData);
      }

      childrenMatchData.add(childMatchData);
      // A failed optional child is recorded and removed like a matched one, so it cannot be
      // retried on later elements.
      if (!childMatchData.isMatched() && isRequired(childMatchData.getDescriptor())) {
        return CssValueMatchData.fail(descriptor, childrenMatchData);
      }

      restChildrenDescriptors.remove(childMatchData.getDescriptor());
      element = nextElement(childMatchData.getLastMatchedElement(), whitespacesShouldBeIgnored, element);
    }

    // Loop exit by running out of elements can leave children unmatched; any required one among
    // them fails the group.
    if (!restChildrenDescriptors.isEmpty() && !getAllRequired(restChildrenDescriptors).isEmpty()) {
      return CssValueMatchData.fail(descriptor, childrenMatchData);
    }

    if (separator != null && lastIsSeparator(childrenMatchData, separator)) {
      return CssValueMatchData.fail(descriptor, childrenMatchData);
    }
    return CssValueMatchData.success(descriptor, childrenMatchData);
  }

  /**
   * OR group: one alternative is chosen. It is required only when every alternative has a nonzero
   * minOccur, so with no element the group matches exactly when some alternative is optional.
   */
  @NotNull
  private CssValueMatchData mapGroupOrDescriptor(@NotNull CssGroupValue descriptor, @Nullable PsiElement element) {
    boolean required = isRequired(descriptor.getChildren());
    if (element == null) {
      return new CssValueMatchData(descriptor, !required);
    }

    CssValueMatchData matchData = matchFirstLongest(descriptor.getChildren(), element);
    // A required group reports its best alternative's status; an optional group whose alternatives
    // all failed still succeeds, as matching nothing.
    if (required || (matchData != null && matchData.isMatched())) {
      return new CssValueMatchData(descriptor, matchData != null && matchData.isMatched(), Collections.singletonList(matchData));
    }
    else {
      return CssValueMatchData.success(descriptor);
    }
  }

  /**
   * Returns every result tied for the farthest end offset, preferring matched results: unmatched
   * ones are kept only until the first match clears them. E.g. A unmatched (weight -1), B and C
   * matched ending at 20, and D matched ending at 15 give [B, C].
   */
  @NotNull
  private Collection<CssValueMatchData> matchAllLongest(@NotNull Collection<? extends CssValueDescriptor> descriptors,
                                                        @Nullable PsiElement element) {
    boolean somethingAlreadyMatched = false;
    Collection<CssValueMatchData> result = new LinkedList<>();
    int maxWeight = -1;
    for (CssValueDescriptor descriptor : descriptors) {
      CssValueMatchData childData = mapValue(element, descriptor);
      if (!somethingAlreadyMatched || childData.isMatched()) {
        if (!somethingAlreadyMatched && childData.isMatched()) {
          result.clear();
          somethingAlreadyMatched = true;
          maxWeight = -1;
        }
        int weight = weightMatchData(childData);
        if (weight == maxWeight) {
          result.add(childData);
        }
        else  if (weight > maxWeight) {
          maxWeight = weight;
          result.clear();
          result.add(childData);
        }
      }
    }
    return result;
  }

  /**
   * Keeps the matched result that reaches farthest, earlier descriptors winning ties; if none
   * matched, the farthest unmatched result is returned so callers can report the failure, and null
   * only when there are no descriptors.
   */
  @Nullable
  private CssValueMatchData matchFirstLongest(@NotNull Collection<? extends CssValueDescriptor> descriptors, @Nullable PsiElement element) {
    CssValueMatchData matchedLongestResult = null;
    CssValueMatchData unmatchedLongestResult = null;
    for (CssValueDescriptor child : descriptors) {
      CssValueMatchData data = mapValue(element, child);
      if (data.isMatched()) {
        matchedLongestResult = compareAndGetMostMatched(matchedLongestResult, data);
      }
      else {
        unmatchedLongestResult = compareAndGetMostMatched(unmatchedLongestResult, data);
      }
    }
    return ObjectUtils.chooseNotNull(matchedLongestResult, unmatchedLongestResult);
  }

  /**
   * A result with no last matched element loses to one that has it; when both have one, the larger
   * end offset wins and ties go to the first argument.
   */
  @Nullable
  private static CssValueMatchData compareAndGetMostMatched(@Nullable CssValueMatchData first, @Nullable CssValueMatchData second) {
    if (first == null && second == null) return null;
    if (first == null) return second;
    if (second == null) return first;

    PsiElement firstLastMatchedElement = first.getLastMatchedElement();
    PsiElement secondLastMatchedElement = second.getLastMatchedElement();

    if (firstLastMatchedElement == null) {
      return second;
    }
    if (secondLastMatchedElement == null) {
      return first;
    }
    return firstLastMatchedElement.getTextRange().getEndOffset() >= secondLastMatchedElement.getTextRange().getEndOffset() ? first : second;
  }

  /**
   * Compares by identity with the separator descriptor and is false on an empty list, which keeps
   * a separator from being expected before the first child.
   */
  private static boolean lastIsNotSeparator(@NotNull List<CssValueMatchData> childrenMatchData, @NotNull CssValueDescriptor separator) {
    CssValueMatchData lastMatched = ContainerUtil.getLastItem(childrenMatchData);
    return lastMatched != null && lastMatched.getDescriptor() != separator;
  }

  private static boolean lastIsSeparator(@NotNull List<CssValueMatchData> childrenMatchData, @NotNull CssValueDescriptor separator) {
    CssValueMatchData lastMatched = ContainerUtil.getLastItem(childrenMatchData);
    return lastMatched != null && lastMatched.getDescriptor() == separator;
  }

  @Nullable
  private static CssValueDescriptor findFirstOptional(@NotNull Collection<CssValueDescriptor> descriptors) {
    return ContainerUtil.find(descriptors, descriptor -> !isRequired(descriptor));
  }

  @NotNull
  public static @Unmodifiable List<CssValueDescriptor> getAllRequired(@NotNull Collection<? extends CssValueDescriptor> descriptors) {
    return ContainerUtil.filter(descriptors, descriptor -> isRequired(descriptor));
  }

  private static boolean isRequired(CssValueDescriptor descriptor) {
    return descriptor.getMinOccur() != 0;
  }

  /**
   * True only when every descriptor has a nonzero minOccur, and also true for an empty collection.
   */
  private static boolean isRequired(@NotNull Collection<CssValueDescriptor> descriptors) {
    for (CssValueDescriptor child : descriptors) {
      if (child.getMinOccur() == 0) return false;
    }
    return true;
  }

  @Nullable
  private PsiElement nextElement(@Nullable PsiElement element, boolean whitespacesShouldBeIgnored) {
    return nextElement(element, whitespacesShouldBeIgnored, null);
  }

  /**
   * Returns the first innermost term after element within the stop bound, or defaultElement when
   * element is null. When element is the last fallback term of a var() call, stepping continues
   * after the term that holds the outermost such call. When there is no sibling, it climbs to the
   * enclosing term or term list, then to that list's parent term, and steps past it.
   */
  @Nullable
  private PsiElement nextElement(@Nullable PsiElement element, boolean whitespacesShouldBeIgnored, @Nullable PsiElement defaultElement) {
    PsiElement nextElement;

    if (element == null) {
      return defaultElement;
    }
    else {
      nextElement = nextVisibleSibling(element, whitespacesShouldBeIgnored);

      PsiElement varTerm = getVarFunctionTermElementIfIsLastFallbackTerm(element);
      if (varTerm != null) {
        element = varTerm;
        nextElement = nextVisibleSibling(varTerm, whitespacesShouldBeIgnored);
      }

      if (nextElement == null) {
        PsiElement parentTermList = PsiTreeUtil.getParentOfType(element, CssTermList.class, CssTerm.class);
        if (parentTermList != null) {
          nextElement = nextVisibleSibling(parentTermList, whitespacesShouldBeIgnored);
          if (nextElement == null) {
            PsiElement parent = parentTermList.getParent();
            if (parent instanceof CssTerm) {
              nextElement = nextVisibleSibling(parent, whitespacesShouldBeIgnored);
            }
          }
        }
      }

      // A next term whose first child is a nested term list is entered, so matching resumes at its
      // innermost first term.
      if (nextElement instanceof CssTerm) {
        PsiElement firstChild = ((CssTerm)nextElement).getFirstChild();
        if (firstChild instanceof CssTermList) {
          return CssPsiUtil.getFirstDeepestTerm(((CssTerm)nextElement).getFirstChild());
        }
      }
      return CssPsiUtil.getFirstDeepestTerm(nextElement);
    }
  }

  /**
   * Skips comments always and whitespace only when ignored. The stop element is returned even if
   * it is a comment or whitespace, and a sibling ending past the stop's end offset ends the walk
   * with null.
   */
  @Nullable
  private PsiElement nextVisibleSibling(@NotNull PsiElement element, boolean whitespacesShouldBeIgnored) {
    PsiElement e = element.getNextSibling();
    while (e != null) {
      if (e == myStopElement) return e;
      if (myStopElement != null && e.getTextRange().getEndOffset() > myStopElement.getTextRange().getEndOffset()) return null;
      if (!(e instanceof PsiComment) && !(whitespacesShouldBeIgnored && e instanceof PsiWhiteSpace)) return e;
      e = e.getNextSibling();
    }
    return null;
  }

  /**
   * Weight is the end offset of the last matched element, or -1 when nothing was consumed, so a
   * longer consumption always outweighs none.
   */
  private static int weightMatchData(@NotNull CssValueMatchData matchData) {
    PsiElement lastMatchedElement = matchData.getLastMatchedElement();
    return lastMatchedElement != null ? lastMatchedElement.getTextRange().getEndOffset() : -1;
  }

  /**
   * Without a provider a CssValueValidatorStub is used, so leaf checks still return a result
   * instead of failing on a missing provider.
   */
  @NotNull
  private static CssValueValidator getValueValidator(@NotNull PsiElement context) {
    CssElementDescriptorProvider provider = CssDescriptorsUtil.findDescriptorProvider(context);
    if (provider == null) {
      return new CssValueValidatorStub();
    }
    return provider.getValueValidator();
  }

  private static boolean isVarFunction(@Nullable PsiElement element) {
    return element instanceof CssFunction && ((CssFunction)element).getName().equals("var");
  }

  /**
   * Given a term wrapping var(), returns its argument terms after the first (the fallback), or
   * null when the element is not such a term or has no fallback. A single fallback that is itself
   * var() is resolved recursively: var(--a, var(--b, 4px)) gives [4px], while var(--a, var(--b))
   * gives null.
   */
  public static PsiElement[] getVarFallbackTerms(@Nullable PsiElement maybeVarTerm) {
    if (maybeVarTerm == null) return null;
    PsiElement maybeVarFunction = maybeVarTerm.getFirstChild();
    if (!isVarFunction(maybeVarFunction)) return null;
    CssTermList termList = ((CssFunction)maybeVarFunction).getValue();
    PsiElement[] terms = termList != null ? termList.getTerms() : null;
    if (terms == null || terms.length < 2) return null;
    PsiElement[] fallbackTerms = Arrays.copyOfRange(terms, 1, terms.length);
    PsiElement maybeNestedVarTerm = fallbackTerms[0];
    PsiElement maybeNestedVarFunction = (maybeNestedVarTerm != null) ? maybeNestedVarTerm.getFirstChild() : null;
    if (fallbackTerms.length == 1 && isVarFunction(maybeNestedVarFunction)) {
      fallbackTerms = getVarFallbackTerms(maybeNestedVarTerm);
    }
    return fallbackTerms;
  }

  /**
   * For the last fallback term of a var() call, climbs to the term holding that call, repeating
   * through nested calls; a term that itself wraps var() is returned as is. In var(--a, var(--b,
   * 4px)) the 4px term leads to the inner call's term, which is the outer call's last argument, so
   * the outer term is returned.
   */
  @Nullable
  public static PsiElement getVarFunctionTermElementIfIsLastFallbackTerm(@Nullable PsiElement varFallbackTerm) {
    if (varFallbackTerm == null) return null;
    PsiElement termList = varFallbackTerm.getParent();
    PsiElement maybeVarFunction = (termList != null) ? termList.getParent() : null;
    if (isVarFunction(maybeVarFunction)) {
      PsiElement[] terms = ((CssTermList)termList).getTerms();
      if (terms.length > 1 && terms[terms.length - 1].equals(varFallbackTerm)) {
        // last fallback term
        return getVarFunctionTermElementIfIsLastFallbackTerm(maybeVarFunction.getParent());
      }
    }
    if (isVarFunction(varFallbackTerm.getFirstChild())) {
      return varFallbackTerm;
    }
    return null;
  }
}
