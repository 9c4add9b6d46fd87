package com.jetbrains.clones.languagescope

import com.intellij.ide.plugins.HostLoader
import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.psi.TokenType
import com.intellij.psi.tree.IElementType
import com.jetbrains.clones.languagescope.common.CommonDuplicateScope.IndexConfiguration
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes as T
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyElementTypes as E
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyProvidedElementTypes as P
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyStubElementTypes as S
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path

class RubyDuplicateScopeTest {
  /**
   * Each node spans one character from its start. Tests give a token and its wrapper the same
   * start, as in the dot reference, where the receiver shares the reference's start 10 and the
   * method starts at 12.
   */
  private open class Node(private val type: IElementType, val children: List<Node>, private val start: Int) : LighterASTNode {
    /**
     * Set only by Tree.link; it stays null for the root and for any node not passed to a Tree.
     */
    var parent: Node? = null
    override fun getTokenType() = type
    override fun getStartOffset() = start
    override fun getEndOffset() = start + 1
  }

  private class Token(type: IElementType, private val text: String, start: Int = 0) : Node(type, emptyList(), start), LighterASTTokenNode {
    override fun getText(): CharSequence = text
  }

  private class Tree(root: Node) : LighterAST() {
    init {
      // Parent links must exist before the scope walks upward, so they are set while the tree is
      // built.
      link(root)
    }

    /**
     * Recurses depth first, giving every descendant of the root its parent.
     */
    private fun link(node: Node): Unit = node.children.forEach { it.parent = node; link(it) }
    override fun getParent(node: LighterASTNode): LighterASTNode? = (node as Node).parent
    override fun getChildren(parent: LighterASTNode): List<LighterASTNode> = (parent as Node).children
  }

  private fun node(type: IElementType, vararg children: Node, start: Int = 0) = Node(type, children.toList(), start)

  /**
   * The scope is looked up by extension point, and single() requires exactly one registration. Its
   * indexConfiguration is mutable and the tests set it as they go.
   */
  private val scope = HostLoader(Path.of(".")).load().getExtensions("com.intellij.duplicates.languageScope").single() as RubyDuplicateScope

  @Test
  fun whitespaceCommentsAndConstructorsAreNoiseAndSignsOnlyWithAnonymizedLiterals() {
    val initialize = node(S.METHOD, node(E.NAME, Token(T.tIDENTIFIER, "initialize")))
    val other = node(S.METHOD, node(E.NAME, Token(T.tIDENTIFIER, "call")))
    val minus = Token(T.tUMINUS, "-")
    // Two methods, whitespace, a line comment and a unary minus, all under one statement list so
    // each has a parent.
    val tree = Tree(node(E.COMPOUND_STATEMENT, initialize, other, Token(TokenType.WHITE_SPACE, " "), Token(T.TLINE_COMMENT, "# x"), minus))
    // A method named initialize is noise, while a method named call is not.
    assertTrue(scope.isNoise(tree, initialize))
    assertFalse(scope.isNoise(tree, other))
    // This whitespace token is a new instance outside the tree, so its type alone makes it noise.
    assertTrue(scope.isNoise(tree, Token(TokenType.WHITE_SPACE, " ")))
    assertTrue(scope.isNoise(tree, Token(T.TLINE_COMMENT, "# x")))
    assertFalse(scope.isNoise(tree, minus))
    // With literal anonymization on, the unary minus that was kept above becomes noise.
    scope.indexConfiguration = IndexConfiguration(anonymizeLiterals = true)
    assertTrue(scope.isNoise(tree, minus))
  }

  @Test
  fun anonymizationFollowsTheFlagOfWhatTheTokenStandsFor() {
    val pseudo = Token(T.tIDENTIFIER, "self")
    val literal = Token(T.tINTEGER, "1")
    val constant = Token(T.tCONSTANT, "Foo")
    val called = Token(T.tIDENTIFIER, "run")
    val value = Token(T.tIDENTIFIER, "x", start = 5)
    val receiver = Token(T.tIDENTIFIER, "a", start = 10)
    val method = Token(T.tIDENTIFIER, "b", start = 12)
    val tree = Tree(node(E.COMPOUND_STATEMENT,
                         node(E.PSEUDO_CONSTANT, pseudo), literal, constant,
                         node(P.getIDENTIFIER(), called),
                         node(S.DOT_REFERENCE, node(P.getIDENTIFIER(), receiver, start = 10), node(P.getIDENTIFIER(), method, start = 12), start = 10),
                         node(P.getIDENTIFIER(), value, start = 5)))
    // Literals and functions are anonymized, but plain identifiers are not.
    scope.indexConfiguration = IndexConfiguration(anonymizeLiterals = true, anonymizeFunctions = true, anonymizeIdentifiers = false)
    // Expected per token: self false, 1 true, Foo false, run true, receiver a false, method b
    // true, x false. Two of the IDENTIFIER-wrapped tokens differ only in their start offsets.
    assertEquals(listOf(false, true, false, true, false, true, false),
                 listOf(pseudo, literal, constant, called, receiver, method, value).map { scope.isAnonymized(tree, it) })
    // An end-of-file token outside the tree is expected to count as anonymized as well.
    assertTrue(scope.isAnonymized(tree, Token(T.tEOF, "")))
  }

  @Test
  fun statementsAndStatementListChildrenWeighTwoExpressionsOne() {
    val ifStatement = node(P.getIF_STATEMENT())
    val call = node(E.FUNCTION_CALL)
    val string = node(P.getSTRING())
    val statements = node(E.COMPOUND_STATEMENT, ifStatement, call)
    val tree = Tree(node(E.BODY_STATEMENT, statements, string))
    // The if statement and the function call, children of the statement list, weigh 2. The string
    // under the body statement weighs 1, and the statement list itself weighs 0.
    assertEquals(listOf(2, 2, 1, 0), listOf(ifStatement, call, string, statements).map { scope.weightOf(tree, it) })
    // The statement list is split into runs of its children for analysis. The list on its own is
    // ignored as a duplicate, but its if statement is not.
    assertTrue(scope.shouldAnalyzeChildSubsequences(tree, statements))
    assertTrue(scope.isIgnoredAsDuplicate(tree, statements))
    assertFalse(scope.isIgnoredAsDuplicate(tree, ifStatement))
  }
}
