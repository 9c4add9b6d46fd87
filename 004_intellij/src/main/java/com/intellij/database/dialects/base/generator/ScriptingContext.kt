package com.intellij.database.dialects.base.generator

import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicReferenceInfo
import com.intellij.database.model.basic.BasicRoutine
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.script.generator.ScriptLocus
import com.intellij.database.script.generator.ScriptingTask

/**
 * What the producers of one script share: the task, where the text lands, the naming rules, the
 * output, and the dialect's create producers for the parts of a definition (columns, keys).
 */
class ScriptingContext(val task: ScriptingTask,
                       val locus: ScriptLocus = ScriptLocus.ALONE,
                       val namingService: NamingService = NamingService(),
                       val builder: ScriptBuilder = ScriptBuilder(),
                       val creators: (ScriptingContext, BasicElement) -> CreateProducerBase<*>? = { _, _ -> null }) {
  fun at(locus: ScriptLocus, task: ScriptingTask = this.task): ScriptingContext =
    ScriptingContext(task, locus, namingService, builder, creators)

  /**
   * Writes the definition of a part through the dialect's producer for it; a part without one is
   * written as "???".
   */
  fun produceCreate(element: BasicElement, locus: ScriptLocus) {
    creators(at(locus), element)?.produceCreate() ?: builder.appendSimple("???")
  }

  /**
   * Quotes a name only where the dialect's plain identifiers don't cover it.
   */
  open class NamingService {
    open fun enquote(text: String, kind: ObjectKind, quote: String): String? =
      if (PLAIN_IDENTIFIER.matches(text)) text else quote + text.replace(quote, quote + quote) + quote

    private companion object {
      val PLAIN_IDENTIFIER = Regex("[a-z_][a-z0-9_$]*")
    }
  }

  /**
   * The text DSL of the producers: `+x` starts a token (a line in [withNewLines] mode), `a + x`
   * appends x after a space, `a - x` and `-x` glue x on; null parts are skipped.
   */
  class NewCodingAdapter(val producer: ElementProducer<*>) {
    private val out: ScriptBuilder get() = producer.builder
    private var newLines = false

    operator fun String?.unaryPlus(): NewCodingAdapter = token(this, newLines)

    operator fun String?.unaryMinus(): NewCodingAdapter = glue(this)

    operator fun plus(s: String?): NewCodingAdapter = token(s, false)

    operator fun minus(s: String?): NewCodingAdapter = glue(s)

    operator fun minus(block: () -> Unit): NewCodingAdapter {
      block()
      return this
    }

    private fun token(s: String?, onNewLine: Boolean): NewCodingAdapter {
      if (s == null) return this
      val text = out.text
      when {
        text.isEmpty() -> Unit
        onNewLine -> {
          if (text.last() != '\n') out.appendSimple("\n")
          out.appendSimple(out.indentation())
        }
        text.last() == '\n' -> out.appendSimple(out.indentation())
        !text.last().isWhitespace() && text.last() != '(' -> out.appendSimple(" ")
      }
      out.appendSimple(s)
      return this
    }

    private fun glue(s: String?): NewCodingAdapter {
      if (s == null) return this
      if (out.text.endsWith("\n")) out.appendSimple(out.indentation())
      out.appendSimple(s)
      return this
    }

    fun newLine() {
      out.appendSimple("\n")
    }

    fun withNewLines(newLines: Boolean, block: NewCodingAdapter.() -> Unit) {
      val saved = this.newLines
      this.newLines = newLines
      try {
        block()
      }
      finally {
        this.newLines = saved
      }
    }

    fun indenting(block: NewCodingAdapter.() -> Unit) {
      out.indent++
      try {
        block()
      }
      finally {
        out.indent--
      }
    }

    /**
     * A name as given, or the element's own name for null.
     */
    fun name(s: String?): String? = s ?: producer.nameScr()

    fun name(ref: BasicReferenceInfo): String? = producer.quote(ref.name, true)

    fun quote(e: BasicElement?): String? = producer.quote(e)

    fun alterTable(table: BasicElement?): NewCodingAdapter {
      producer.alterTable(this, table, null)
      return this
    }

    fun source(text: CompositeText?) {
      +(text?.text ?: "???")
    }

    fun <T> joined(items: Iterable<T>, separator: String = ", ", block: (T) -> Unit): NewCodingAdapter {
      items.forEachIndexed { i, item ->
        if (i > 0) -separator
        block(item)
      }
      return this
    }

    /** A name as the script writes it. */
    val String.scr: String get() = producer.quote(this, true) ?: this

    fun Iterable<String>.joined(separator: String): String = joinToString(separator) { producer.quote(it, true) ?: it }

    fun appendSig(routine: BasicRoutine, outputNames: Boolean) {
      -"(" - routine.arguments.joinToString { arg ->
        if (outputNames) "${quote(arg)} ${producer.script(arg.dasType)}" else producer.script(arg.dasType)
      } - ")"
    }
  }
}

/**
 * The text of a script: statements, each ended by [endStatement].
 */
class ScriptBuilder {
  private val current = StringBuilder()
  private val statements = mutableListOf<String>()
  var indent: Int = 0

  val text: CharSequence get() = current

  fun appendSimple(s: String) {
    current.append(s)
  }

  fun indentation(): String = "  ".repeat(indent)

  fun endStatement() {
    val statement = current.toString().trimEnd()
    if (statement.isNotEmpty()) statements += statement
    current.setLength(0)
  }

  /**
   * The statements, each closed by ";" on its own line.
   */
  fun script(): String {
    endStatement()
    return statements.joinToString("") { "$it;\n" }
  }
}
