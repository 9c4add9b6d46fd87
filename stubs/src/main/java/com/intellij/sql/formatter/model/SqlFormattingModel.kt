// Stand-in for the SQL formatter's block model: only the members this program calls. Nothing builds a block tree here.
package com.intellij.sql.formatter.model

import com.intellij.formatting.Alignment
import com.intellij.formatting.Indent
import com.intellij.formatting.Spacing
import com.intellij.formatting.Wrap
import com.intellij.formatting.WrapType
import com.intellij.lang.ASTNode
import com.intellij.psi.tree.IElementType
import com.intellij.sql.dialects.SqlLanguageDialect

val NONE_INDENT: Indent = Indent.getNoneIndent()
val NORMAL_INDENT: Indent = Indent.getNormalIndent()

enum class BlockRole {
  NOTHING, ELEMENT, BODY, PREFIX, SUFFIX, ALIAS1, HEAD, AS, DELIMITER, LARGE_COMMENT, TINY_COMMENT, LINE_COMMENT
}

/** How a block is laid out, from undecided to spread over rows. */
enum class BlockShape(val expanding: Boolean) {
  UNDECIDED(false), DECIDED_TO_ONE_ROW(false), DECIDED_TO_MULTI_ROWS(true)
}

/** Two neighbouring blocks; [beyond] when the second is past the end. */
class AdjacentBlocks(val block1: SqlBlock?, val block2: SqlBlock?) {
  val role2: BlockRole get() = block2?.role ?: BlockRole.NOTHING
  val beyond: Boolean get() = block2 == null
}

/** The code style the SQL formatter reads. */
class SqlCodeStyleSettings {
  @JvmField var VIEW_WRAP_AS = false
  @JvmField var VIEW_WRAP_QUERY = true
  @JvmField var VIEW_INDENT_QUERY = true
  @JvmField var EXPR_CALL_SPACE_BEFORE_COMMA = false
  @JvmField var EXPR_CALL_SPACE_AFTER_COMMA = true
  @JvmField var EXPR_CALL_SPACE_INSIDE_PARENTHESES = false
}

class SqlFormattingContext(val dialect: SqlLanguageDialect, val sql: SqlCodeStyleSettings, val disabled: Boolean = false) {
  fun makeSpace(space: Boolean): Spacing = Spacing.createSpacing(if (space) 1 else 0, if (space) 1 else 0, 0, true, 1)
  fun makeNoSpace(): Spacing = makeSpace(false)

  /** The indent of the block's current line; not known without a document. */
  fun currIndentOf(block: SqlBlock, plus: Boolean = false): String? = null
}

interface SqlExpressionBlock

interface CodeSectionHostBlock {
  val hostWrap: Wrap?
}

/** A formatting block over a node of the tree, with its nested blocks and attributes. */
abstract class SqlBlock {
  var role: BlockRole = BlockRole.NOTHING
  var shape: BlockShape = BlockShape.UNDECIDED
  var myWrap: Wrap? = null
  var myIndent: Indent? = null
  var myAlign: Alignment? = null
  var innerWrap: Wrap? = null
  var parent: SqlBlock? = null
  lateinit var context: SqlFormattingContext
  var nestedNodes: List<ASTNode> = emptyList()
  val nestedBlocks: MutableList<SqlBlock> = mutableListOf()
  val lastNestedSqlBlock: SqlBlock? get() = nestedBlocks.lastOrNull()
  val blockNode: ASTNode get() = nestedNodes.first()

  fun setup(parent: SqlBlock, nodes: List<ASTNode>) {
    this.parent = parent
    this.context = parent.context
    this.nestedNodes = nodes
  }

  fun withSetup(parent: SqlBlock, node: ASTNode): SqlBlock = apply { setup(parent, listOf(node)) }

  fun withRole(role: BlockRole): SqlBlock = apply { this.role = role }

  open fun getDebugName(): String = javaClass.simpleName

  open fun flowPatterns(): List<FlowPattern> = emptyList()
  open fun whetherToFlatten(node: ASTNode): Boolean = false
  open fun determineRole(node: ASTNode): BlockRole = BlockRole.NOTHING
  open fun considerBlock(block: SqlBlock) {}
  open fun produceNestedBlocks() {}
  open fun produceNestedBlocksInRange(range: IntRange) {}
  open fun configureFormattingAttributes() {}
  open fun decideSpacing(block1: SqlBlock, block2: SqlBlock): Spacing? = null
  open fun getNewLineIndent(blocks: AdjacentBlocks): String? = null
  open fun userRequiresExpand(): Boolean = false
  open fun tailFormed(): Boolean = false

  fun makeWrap(type: WrapType): Wrap = Wrap.createWrap(type, false)
  fun makeWrap(parent: Wrap, type: WrapType): Wrap = Wrap.createChildWrap(parent, type, false)
  fun makeCascadeWrap(type: WrapType): Wrap = Wrap.createWrap(type, true)
  fun makeLeftAlignment(): Alignment = Alignment.createAlignment()
  fun primaryElementType(block: SqlBlock): IElementType? = block.nestedNodes.firstOrNull()?.elementType
}

open class SqlNodeBlock : SqlBlock()
open class SqlRangeBlock : SqlBlock()
open class SqlPhraseBlock : SqlBlock()
open class SqlCodeFlowBlock : SqlBlock()
open class SqlStatementListBlock : SqlBlock()
open class SqlDisabledBlock : SqlBlock()
open class SqlBlockStatementBlock : SqlBlock()
open class SqlCommentBlock : SqlBlock()
open class SqlLoopBlock(val loopKeyword: IElementType?) : SqlBlock()

abstract class SqlRootBlock : SqlBlock() {
  val nestedBlock: SqlBlock by lazy { makeNestedBlock() }
  abstract fun makeNestedBlock(): SqlBlock
}

fun makeDefaultBlock(parent: SqlBlock, node: ASTNode): SqlBlock = SqlNodeBlock().withSetup(parent, node)

fun withRole(block: SqlBlock, role: BlockRole): SqlBlock = block.withRole(role)

fun List<SqlBlock>.filter(role: BlockRole): List<SqlBlock> = filter { it.role == role }

fun find(blocks: List<SqlBlock>, type: IElementType): SqlBlock? = blocks.firstOrNull { it.nestedNodes.firstOrNull()?.elementType == type }

fun find(blocks: List<SqlBlock>, role: BlockRole): SqlBlock? = blocks.firstOrNull { it.role == role }

fun List<ASTNode>.indexOf(types: Set<IElementType>, from: Int = 0, notFound: Int): Int =
  (from until size).firstOrNull { this[it].elementType in types } ?: notFound

/** Tells whether a node fits a pattern step. */
fun interface NodeMatcher {
  fun matches(node: ASTNode): Boolean
}

fun matchType(vararg types: IElementType): NodeMatcher = matchType(types.toSet())
fun matchType(types: Set<IElementType>): NodeMatcher = NodeMatcher { it.elementType in types }
fun matchTypeName(name: String): NodeMatcher = NodeMatcher { it.elementType.toString() == name }
/**
 * In this stub the matcher turns down every node, so a pattern step built on it never applies; the
 * host's matcher accepts keyword tokens.
 */
fun matchAnyKeyword(): NodeMatcher = NodeMatcher { false }
fun matchExcept(matcher: NodeMatcher, except: NodeMatcher): NodeMatcher = NodeMatcher { matcher.matches(it) && !except.matches(it) }
fun matchElementClass(aClass: Class<*>): NodeMatcher = NodeMatcher { aClass.isInstance(it.psi) }
fun matchEverything(): NodeMatcher = NodeMatcher { true }

/** One step of a block's layout: which nodes, from and to which state, as what block. */
abstract class FlowPattern(val from: Byte?, val to: Byte?, val role: BlockRole, val factory: () -> SqlBlock)

class SingletonPattern(from: Byte?, to: Byte?, val matcher: NodeMatcher, role: BlockRole, factory: () -> SqlBlock) :
  FlowPattern(from, to, role, factory) {
  constructor(matcher: NodeMatcher, factory: () -> SqlBlock) : this(null, null, matcher, BlockRole.NOTHING, factory)
}

class SingletonExpandPattern(from: Byte?, to: Byte?, val matcher: NodeMatcher, role: BlockRole, factory: () -> SqlBlock) :
  FlowPattern(from, to, role, factory)

class RowPattern(from: Byte?, to: Byte?, val matchers: List<NodeMatcher>, role: BlockRole, factory: () -> SqlBlock) :
  FlowPattern(from, to, role, factory)

class UntilPattern(from: Byte?, to: Byte?, val includeFirst: Boolean, val until: NodeMatcher, val includeLast: Boolean, role: BlockRole,
                   factory: () -> SqlBlock) : FlowPattern(from, to, role, factory) {
  constructor(from: Byte?, to: Byte?, until: NodeMatcher, includeLast: Boolean, role: BlockRole, factory: () -> SqlBlock) :
    this(from, to, false, until, includeLast, role, factory)
}

class StartStopPattern(from: Byte?, to: Byte?, val start: NodeMatcher, val stop: NodeMatcher, role: BlockRole, factory: () -> SqlBlock) :
  FlowPattern(from, to, role, factory)

class StartUntilPattern(from: Byte?, to: Byte?, val start: NodeMatcher, val until: NodeMatcher, role: BlockRole, factory: () -> SqlBlock) :
  FlowPattern(from, to, role, factory)

class StartRowUntilPattern(from: Byte?, to: Byte?, val start: List<NodeMatcher>, val until: NodeMatcher, role: BlockRole,
                           factory: () -> SqlBlock) : FlowPattern(from, to, role, factory)

class SimplePattern(from: Byte?, to: Byte?, val first: NodeMatcher, val last: NodeMatcher, val lastSubjectIsMandatory: Boolean,
                    role: BlockRole, factory: () -> SqlBlock) : FlowPattern(from, to, role, factory)

class TailPattern(from: Byte?, to: Byte?, val matcher: NodeMatcher, role: BlockRole, factory: () -> SqlBlock) :
  FlowPattern(from, to, role, factory)

class ElementTypeSetContinuePattern(val types: Set<IElementType>, factory: () -> SqlBlock) :
  FlowPattern(null, null, BlockRole.NOTHING, factory)

/** The pattern, applied only after a node the matcher accepts. */
class FollowedByPattern(val predecessor: NodeMatcher, val pattern: FlowPattern) :
  FlowPattern(pattern.from, pattern.to, pattern.role, pattern.factory)

fun followedBy(predecessor: NodeMatcher, pattern: FlowPattern): FlowPattern = FollowedByPattern(predecessor, pattern)
