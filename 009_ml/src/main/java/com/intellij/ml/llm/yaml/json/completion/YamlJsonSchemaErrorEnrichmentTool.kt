/*
 * Validates a YAML file carrying a completion suggestion against the JSON schema of the original
 * file, and reports violations inside the suggestion as critical correctness errors. run walks the
 * schema roots of the copy and runs one compliance checker per root. All checkers write into a
 * single ProblemsHolder, and their warnings skip missing-property errors. Each collected problem
 * is then mapped back onto the suggestion text.
 */
package com.intellij.ml.llm.yaml.json.completion

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.ml.inline.completion.features.correctness.CorrectnessError
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.features.correctness.SpecialRange
import com.intellij.ml.llm.yaml.completion.correctness.YamlRawEnrichmentTool
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.jsonSchema.extension.JsonLikePsiWalker
import com.jetbrains.jsonSchema.ide.JsonSchemaService
import com.jetbrains.jsonSchema.impl.JsonComplianceCheckerOptions
import com.jetbrains.jsonSchema.impl.JsonSchemaAnnotatorChecker
import com.jetbrains.jsonSchema.impl.JsonSchemaComplianceChecker
import com.jetbrains.jsonSchema.impl.JsonValidationError
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YamlPsiElementVisitor
import org.jetbrains.yaml.schema.YamlJsonPsiWalker

/**
 * Invokes JSON schema inspections and reports errors in YAML file.
 */
class YamlJsonSchemaErrorEnrichmentTool : YamlRawEnrichmentTool() {
  override fun run(
    editor: Editor,
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    fileWithSuggestion: PsiFile,
    suggestionRange: TextRange
  ): List<SpecialRange> {
    if (originalFile !is YAMLFile) return emptyList()
    // The schema is taken from the original file, not the copy. With no schema attached there is
    // nothing to check, so the result is empty.
    val originalRootSchema = JsonSchemaService.Impl.get(originalFile.project).getSchemaObject(originalFile) ?: return emptyList()
    val holder = ProblemsHolder(InspectionManager.getInstance(fileWithSuggestion.project), fileWithSuggestion, false)
    val options = JsonComplianceCheckerOptions(false)
    val session = LocalInspectionToolSession(fileWithSuggestion, suggestionRange, fileWithSuggestion.textRange, HighlightSeverity.INFORMATION)
    val roots = YamlJsonPsiWalker.INSTANCE.getRoots(fileWithSuggestion)
    val visitor = object : YamlPsiElementVisitor() {
      override fun visitElement(element: PsiElement) {
        if (!roots.contains(element)) return //only inspect roots
        val walker = JsonLikePsiWalker.getWalker(element, originalRootSchema) ?: return
        // A fresh checker is built for each root, all sharing one holder, session and options, so
        // problems from every root accumulate in one list.
        object : JsonSchemaComplianceChecker(originalRootSchema, holder, walker, session, options) {
          override fun createWarnings(checker: JsonSchemaAnnotatorChecker?) {
            if (checker != null && !checker.isCorrect) {
              // Only incorrect results are reported. A copy of the error map, with filtered
              // entries removed, is wrapped in a new checker, so the original checker's error map
              // is left unchanged.
              val filteredChecker = JsonSchemaAnnotatorChecker(checker, HashMap(checker.errors).also { it.entries.removeIf { e -> shouldFilterJsonSchemaValidationError(e.value) }})
              super.createWarnings(filteredChecker)
            }
          }
        }.annotate(element)
      }
    }
    roots.filterNotNull().forEach { it.accept(visitor) }
    // Each problem's range in the copy is translated into a location within the suggestion.
    // Problems for which no such location is found are dropped.
    return holder.results.mapNotNull { pd ->
      getLocationInSuggestion(getErrorRangeInFile(pd), suggestionOffset, suggestion)?.let {
        CorrectnessError(it, Severity.CRITICAL, pd.descriptionTemplate)
      }
    }
  }

  /**
   * Kinds of schema errors about absent properties; errors of these kinds are never reported by
   * this tool.
   */
  val SUPPRESSED_ERRORS = listOf(
    JsonValidationError.FixableIssueKind.MissingOptionalProperty,
    JsonValidationError.FixableIssueKind.MissingProperty,
    JsonValidationError.FixableIssueKind.MissingAnyOfProperty,
    JsonValidationError.FixableIssueKind.MissingOneOfProperty
  )

  fun shouldFilterJsonSchemaValidationError(validationError: JsonValidationError?): Boolean {
    // Entries with no validation error are filtered out too, so they never produce a warning.
    if (validationError == null) return true
    return SUPPRESSED_ERRORS.contains(validationError.fixableIssueKind)
  }

}
