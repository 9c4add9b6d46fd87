/*
 * Reports Oracle routine headers that have no body and no matching definition inside PL/SQL blocks
 * and package bodies, and offers a quick fix that generates that definition. The visitor from
 * createAnnotationVisitor sends block statements and BODY create statements to checkBlock.
 * checkBlock asks the DBMS navigation helper for definitions of each bodiless routine and reports
 * it with AddDefinitionFix when none are found. The fix finds or adds a delimiter after the
 * header, inserts the generated implementation and blank lines there, then unblocks the document
 * before reformatting.
 */
package com.intellij.sql.dialects.oracle.inspections

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.database.model.ObjectKind
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.sql.SqlBundle
import com.intellij.sql.actions.NavigationHelper
import com.intellij.sql.actions.members.SqlMembersHelper
import com.intellij.sql.dialects.SqlLanguageDialectEx
import com.intellij.sql.inspections.SqlInspectionBase
import com.intellij.sql.psi.SqlBlockStatement
import com.intellij.sql.psi.SqlCreateStatement
import com.intellij.sql.psi.SqlElement
import com.intellij.sql.psi.SqlFile
import com.intellij.sql.psi.SqlRoutineDefinition
import com.intellij.sql.psi.impl.SqlImplUtil
import com.intellij.sql.psi.impl.SqlPsiElementFactory

class OraUnmatchedForwardDeclarationInspection : SqlInspectionBase() {

    override fun createAnnotationVisitor(dialect: SqlLanguageDialectEx,
                                         manager: InspectionManager,
                                         result: MutableList<ProblemDescriptor>,
                                         onTheFly: Boolean): SqlAnnotationVisitor? {
        // Other DBMSes get no visitor, so the inspection produces nothing for them.
        if (!dialect.dbms.isOracle) {
            return null
        }

        val helper = NavigationHelper.EP.forDbms(dialect.dbms)
        return object : SqlAnnotationVisitor(manager, dialect, result) {
            override fun visitSqlBlockStatement(o: SqlBlockStatement) {
                super.visitSqlBlockStatement(o)
                checkBlock(o)
            }

            override fun visitSqlCreateStatement(o: SqlCreateStatement) {
                super.visitSqlCreateStatement(o)
                // Only create statements of kind BODY are scanned; other create statements are
                // left alone.
                if (o.kind == ObjectKind.BODY) {
                    checkBlock(o)
                }
            }

            private fun checkBlock(block: SqlElement) {
                for (statement in SqlImplUtil.sqlChildren(block)) {
                    // A routine with a non-empty body is itself a definition, so only bodiless
                    // headers are treated as forward declarations.
                    if (statement !is SqlRoutineDefinition || !statement.body.isEmpty()) {
                        continue
                    }

                    val result = helper.findDefinitions(statement, false)
                    // A null result and an empty second component are treated the same: no
                    // definition exists, so the header is reported.
                    if (result == null || result.getSecond().isEmpty) {
                        reportUnmatchedForward(statement)
                    }
                }
            }

            private fun reportUnmatchedForward(routine: SqlRoutineDefinition) {
                // The routine is both start and end element, so the whole header is highlighted
                // and the fix can read it back from startElement.
                addDescriptor(myManager.createProblemDescriptor(
                        routine,
                        routine,
                        SqlBundle.message("inspection.message.unmatched.forward"),
                        ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
                        onTheFly,
                        AddDefinitionFix))
            }
        }
    }

    /**
     * A stateless singleton, so one instance is shared by every descriptor this inspection
     * creates.
     */
    object AddDefinitionFix : LocalQuickFix {
        override fun getFamilyName(): String {
            return SqlBundle.message("quickfix.name.add.definition")
        }

        private fun isLeaf(element: PsiElement, text: String): Boolean {
            return element is LeafPsiElement && element.text == text
        }

        private fun isSignificant(it: PsiElement) = it !is PsiWhiteSpace && it !is PsiComment
        private fun isDelimiter(it: PsiElement, delimiter: String) = isLeaf(it, delimiter)

        override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
            // The fix stops if the start element is null, and it does nothing to a routine that
            // already has a body.
            val header = descriptor.startElement as SqlRoutineDefinition? ?: return
            if (header.body.isNotEmpty()) {
                return
            }
            val parent = SqlImplUtil.sqlParent(header) ?: return
            val dialect = SqlImplUtil.getSqlDialectSafe(header)
            val helper = SqlMembersHelper.EP.forDbms(dialect.dbms) ?: return
            val delimiter = dialect.getDelimiterAt(header.containingFile as SqlFile, header.textRange.startOffset)
            // Siblings after the header, excluding the header itself and ignoring whitespace and
            // comments.
            val siblings = SqlImplUtil.siblings(header).skip(1).filter { isSignificant(it) }
            // For "procedure p;" the first significant sibling is ";", so hasDelimiter is true;
            // for "procedure p" followed by another statement it is false.
            val hasDelimiter = siblings.first()?.let { isLeaf(it, delimiter) } ?: false
            // The definition goes after the header's delimiter run; a delimiter is added when missing
            val anchor = if (!hasDelimiter) {
                parent.addAfter(
                        SqlPsiElementFactory.createLeafFromText(project, dialect, delimiter),
                        header)
            } else {
                // For "procedure p;;" the anchor is the second ";", so the definition goes after
                // the whole run. The list is non-empty because the first sibling is known to be a
                // delimiter.
                siblings.takeWhile { isDelimiter(it, delimiter) }.last()!!
            }

            val definition = helper.generateImplementation(header)
            // The copy returned by addAfter or add is kept because that inserted element, not the
            // template, is what gets reformatted.
            val definitionInPlace = if (anchor != null) parent.addAfter(definition, anchor) else parent.add(definition)

            val newLine = SqlPsiElementFactory.newLine(project)
            // Both newlines are added directly after the anchor, so they end up between the
            // delimiter and the new definition.
            parent.addAfter(newLine, anchor)
            parent.addAfter(newLine, anchor)

            val documentManager = PsiDocumentManager.getInstance(project)
            val document = documentManager.getDocument(header.containingFile)
            // Pending PSI changes are applied to the document first, so the reformat works on text
            // that matches the tree.
            if (document != null) {
                documentManager.doPostponedOperationsAndUnblockDocument(document)
            }
            CodeStyleManager.getInstance(project).reformat(definitionInPlace)
        }
    }


}
