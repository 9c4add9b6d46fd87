/*
 * Configures duplicate detection for Ruby on top of CommonDuplicateScope. It decides which files
 * are scanned, which tree nodes are dropped as noise, which leaf tokens are anonymized under the
 * index configuration, and how much each node weighs. Lazily built token sets group Ruby element
 * and token types, and the overridden hooks test each node's type against them. Local identifiers
 * are classed as calls or values by walking up to their parents. Methods named initialize are
 * reported as noise.
 */
package com.jetbrains.clones.languagescope

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.impl.source.tree.LightTreeUtil
import com.intellij.psi.tree.TokenSet
import com.intellij.psi.util.PsiUtilCore
import com.intellij.testIntegration.TestFinderHelper
import com.jetbrains.clones.languagescope.common.CommonDuplicateScope
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyElementTypes
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyProvidedElementTypes
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyStubElementTypes
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubySpaceUtil

class RubyDuplicateScope : CommonDuplicateScope() {
    override val languageName = "Ruby"

    /**
     * Node types that weigh 2 in weightOf: control flow, yield and jump statements, including the
     * modifier forms such as IF_MOD_STATEMENT.
     */
    private val statements: TokenSet by lazy {
        TokenSet.create(
            RubyProvidedElementTypes.getIF_STATEMENT(),
            RubyElementTypes.IF_MOD_STATEMENT,
            RubyProvidedElementTypes.getUNLESS_STATEMENT(),
            RubyElementTypes.UNLESS_MOD_STATEMENT,
            RubyProvidedElementTypes.getCASE_STATEMENT(),
            RubyProvidedElementTypes.getWHILE_STATEMENT(),
            RubyElementTypes.WHILE_MOD_STATEMENT,
            RubyProvidedElementTypes.getUNTIL_STATEMENT(),
            RubyElementTypes.UNTIL_MOD_STATEMENT,
            RubyElementTypes.DEFINED_STATEMENT,
            RubyProvidedElementTypes.getFOR_STATEMENT(),
            RubyElementTypes.YIELD_STATEMENT,
            RubyElementTypes.YIELD_CALL,
            RubyElementTypes.RETURN_STATEMENT,
            RubyElementTypes.RETRY_STATEMENT,
            RubyElementTypes.BREAK_STATEMENT,
            RubyElementTypes.NEXT_STATEMENT,
            RubyElementTypes.UNDEF_STATEMENT,
            RubyElementTypes.REDO_STATEMENT,
            RubyElementTypes.RESCUE_MOD_STATEMENT
        )
    }

    /**
     * Node types that weigh 1 in weightOf, unless an earlier rule there already gave them 2;
     * covers operators, assignments, string forms, numbers and names.
     */
    private val expressions: TokenSet by lazy {
        TokenSet.create(
            RubyElementTypes.GROUPED_EXPRESSION,
            RubyElementTypes.UNARY_EXPRESSION,
            RubyElementTypes.MATH_BINARY_EXPRESSION,
            RubyElementTypes.NEGATIVE_EXPRESSION,
            RubyElementTypes.BOOL_BINARY_EXPRESSION,
            RubyElementTypes.BOOL_NEGATIVE_EXPRESSION,
            RubyElementTypes.BOOL_MATCHING_EXPRESSION,
            RubyElementTypes.SHIFT_EXPRESSION,
            RubyElementTypes.BIT_EXPRESSION,
            RubyElementTypes.RANGE_EXPRESSION,

            RubyElementTypes.TERNARY_EXPRESSION,
            RubyElementTypes.SELF_ASSIGNMENT_EXPRESSION,
            RubyElementTypes.MULTI_ASSIGNMENT_EXPRESSION,

            RubyProvidedElementTypes.getSTRING(),
            RubyProvidedElementTypes.getX_STRING(),
            RubyProvidedElementTypes.getNI_STRING(),
            RubyProvidedElementTypes.getWORDS(),
            RubyProvidedElementTypes.getNI_WORDS(),
            RubyProvidedElementTypes.getREGEXP(),
            RubyElementTypes.STRINGS,

            RubyElementTypes.INTEGER,
            RubyElementTypes.FLOAT,
            RubyProvidedElementTypes.getARRAY(),
            RubyProvidedElementTypes.getIDENTIFIER(),
            RubyElementTypes.FID,
            RubyElementTypes.SYMBOL,
            RubyElementTypes.PSEUDO_CONSTANT,

            RubyElementTypes.HEREDOC_VALUE
        )
    }

    /**
     * Leaf tokens that isAnonymized hides only when anonymizeLiterals is on. tSTRING_DVAR is
     * included, so interpolation markers follow the same setting as the string content around
     * them.
     */
    private val literals: TokenSet by lazy {
        val stringLiteral = RubyTokenTypes.tSTRING_CONTENT
        val rawStringLiteral = RubyTokenTypes.tESCAPE_SEQUENCE
        val regexpLiteral = RubyTokenTypes.tREGEXP_CONTENT
        val wordsLiteral = RubyTokenTypes.tWORDS_CONTENT
        val interpolation = RubyTokenTypes.tSTRING_DVAR
        val integer = RubyTokenTypes.tINTEGER
        val float = RubyTokenTypes.tFLOAT
        val heredoc = RubyTokenTypes.tHEREDOC_CONTENT
        TokenSet.create(
            stringLiteral,
            rawStringLiteral,
            regexpLiteral,
            wordsLiteral,
            interpolation,
            integer,
            float,
            heredoc
        )
    }

    /**
     * Leaf tokens that follow anonymizeIdentifiers in isAnonymized, unless an earlier rule there
     * matches first.
     */
    private val identifiers: TokenSet by lazy {
        val constant = RubyTokenTypes.tCONSTANT
        val instanceVariable = RubyTokenTypes.tIVAR
        val globalVariable = RubyTokenTypes.tGVAR
        val classVariable = RubyTokenTypes.tCVAR

        // local variables (tIDENTIFIER) depend on context and are handled in isAnonymized
        TokenSet.create(
            constant, instanceVariable, globalVariable, classVariable
        )
    }

    /**
     * Types that isIgnoredAsDuplicate reports. CASE_STATEMENT is also in statements, so a case
     * statement still weighs 2 while being ignored itself. GROUPED_EXPRESSION likewise weighs 1
     * via expressions.
     */
    private val ignored: TokenSet by lazy {
        TokenSet.create(
            RubyElementTypes.LIST_OF_EXPRESSIONS,
            RubyProvidedElementTypes.getCASE_STATEMENT(),
            RubyElementTypes.ELSE_BLOCK,

            // unwrap unneeded nodes
            RubyElementTypes.GROUPED_EXPRESSION,
            RubyElementTypes.FUNCTION_ARGUMENT_LIST,
            RubyElementTypes.BLOCK_ARGUMENT_LIST,
            RubyElementTypes.COMPOUND_STATEMENT,
            RubyElementTypes.BODY_STATEMENT
        )
    }

    /**
     * If an IDENTIFIER node's parent has one of these types, isCallIdentifier treats that
     * identifier as a call.
     */
    private val calls: TokenSet by lazy {
        TokenSet.create(
            RubyElementTypes.FUNCTION_CALL,
            RubyStubElementTypes.CALL
        )
    }

    /**
     * Whitespace, comments, continuations and end markers. isNoise matches these, and
     * isCallIdentifier skips them when it looks for the last real child.
     */
    private val noise: TokenSet by lazy {
        TokenSet.orSet(
            RubySpaceUtil.ALL_WHITESPACES,
            TokenSet.create(
                RubyTokenTypes.TLINE_COMMENT,
                RubyTokenTypes.tBLOCK_COMMENT,
                RubyTokenTypes.tEND_MARKER,
                RubyTokenTypes.tLINE_CONTINUATION,

                RubyTokenTypes.tEOF
            )
        )
    }

    /**
     * Only files in project source content that are not test files are accepted, so library,
     * excluded and test files are never scanned.
     */
    override fun acceptsFile(project: Project, file: VirtualFile): Boolean {
        return ProjectFileIndex.getInstance(project).isInSourceContent(file) && !TestFinderHelper.isTest(
            PsiUtilCore.getPsiFile(
                project, file
            )
        )
    }

    /**
     * True only for a METHOD node whose NAME child's text is exactly "initialize". A method with
     * no NAME child returns false, so isNoise reports every constructor node as noise.
     */
    private fun isConstructor(ast: LighterAST, node: LighterASTNode): Boolean {
        if (node.tokenType != RubyStubElementTypes.METHOD) return false
        val children = ast.getChildren(node)
        val name = children.firstOrNull { it.tokenType == RubyElementTypes.NAME } ?: return false
        val value = LightTreeUtil.toFilteredString(ast, name, null)
        return value == "initialize"
    }

    /**
     * With anonymizeLiterals on, a unary sign is noise. For example, -5 and 3 then both reduce to
     * one anonymized integer token, because the minus sign is dropped.
     */
    private fun isAnonymizedUnarySign(node: LighterASTNode): Boolean {
        return when (node.tokenType) {
            RubyTokenTypes.tUMINUS, RubyTokenTypes.tUPLUS -> indexConfiguration.anonymizeLiterals
            else -> false
        }
    }

    override fun isNoise(ast: LighterAST, node: LighterASTNode): Boolean {
        return node.tokenType in noise || isConstructor(ast, node) || isAnonymizedUnarySign(node)
    }

    /**
     * The order of branches decides the result. A token under PSEUDO_CONSTANT is never hidden,
     * even if it is a literal. A literal under FNAME follows the literal setting, not the function
     * setting. Anything that matches no branch is anonymized.
     */
    override fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode): Boolean {
        val parent = ast.getParent(node)
        val parentType = parent?.tokenType
        return when {
            parentType == RubyElementTypes.PSEUDO_CONSTANT -> false
            node.tokenType in literals -> indexConfiguration.anonymizeLiterals
            parentType == RubyElementTypes.FNAME -> indexConfiguration.anonymizeFunctions
            node.tokenType in identifiers -> indexConfiguration.anonymizeIdentifiers
            node.tokenType == RubyTokenTypes.tFID -> indexConfiguration.anonymizeFunctions
            node.tokenType == RubyTokenTypes.tIDENTIFIER && parentType == RubyProvidedElementTypes.getIDENTIFIER() ->
                when {
                    // parent cannot be null here, because parentType matched a non-null type on
                    // the line above.
                    isCallIdentifier(ast, parent!!) -> indexConfiguration.anonymizeFunctions
                    else -> indexConfiguration.anonymizeIdentifiers
                }
            else -> true // Unknown types are anonymized
        }
    }

    /**
     * identifier is the IDENTIFIER node, not its token, so the check looks one level above it.
     */
    private fun isCallIdentifier(ast: LighterAST, identifier: LighterASTNode): Boolean {
        val parent = ast.getParent(identifier)
        return when (val type = parent?.tokenType) {
            in calls -> true
            // In a.b the receiver a starts at the same offset as the whole dot reference, so it
            // counts as a value. The name b starts later, so it counts as a call.
            RubyStubElementTypes.DOT_REFERENCE -> parent?.startOffset != identifier.startOffset
            RubyElementTypes.COMPOUND_STATEMENT -> {
                // an identifier that is the last meaningful child of a statement list is treated as a value, not a call
                ast.getChildren(parent!!).lastOrNull { !isNoise(ast, it) } != identifier
            }
            else -> false
        }
    }

    override val indexVersion: Int
        get() = 2

    /**
     * Only statement lists are split into runs of consecutive children. This lets a sequence of
     * statements inside a longer body match on its own.
     */
    override fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean {
        return parent.tokenType == RubyElementTypes.COMPOUND_STATEMENT
    }

    override fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean = node.tokenType in ignored
    /**
     * Rules are tried in order. An if node weighs 2. A math expression weighs 2 when it sits
     * directly in a compound statement, and 1 when it is nested in another expression. A call
     * inside an argument list is in neither set and weighs 0.
     */
    override fun weightOf(ast: LighterAST, node: LighterASTNode): Int = when {
        node.tokenType in statements -> 2
        ast.getParent(node)?.tokenType == RubyElementTypes.COMPOUND_STATEMENT -> 2
        node.tokenType in expressions -> 1
        else -> 0
    }

    private operator fun TokenSet.plus(other: TokenSet): TokenSet = TokenSet.orSet(this, other)
}
