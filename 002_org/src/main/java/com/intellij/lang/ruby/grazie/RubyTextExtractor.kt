/*
 * Extracts checkable prose from Ruby code for the text-checking framework: string and heredoc
 * literals, =begin/=end block comments, plain line-comment groups and YARD documentation comments.
 * buildTextContents chooses a path by PSI element type and by the allowed domains. A line comment
 * is first widened to its whole group by walking back to the first comment and then collecting the
 * comments that follow it. Documentation groups drop rendered code blocks, then run through the
 * YARD lexer and split into one content per tag section, with HTML excluded at the end.
 */
package com.intellij.lang.ruby.grazie

import com.intellij.grazie.text.TextContent
import com.intellij.grazie.text.TextExtractor
import com.intellij.grazie.utils.excludeHtml
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.intellij.psi.util.PsiUtilCore
import com.intellij.util.containers.addIfNotNull
import org.jetbrains.plugins.ruby.rdoc.RDocTokenTypes
import org.jetbrains.plugins.ruby.rdoc.yard.YARDPsiLexer
import org.jetbrains.plugins.ruby.ruby.lang.documentation.RubyCommentsUtil
import org.jetbrains.plugins.ruby.ruby.lang.documentation.RubyDocumentationUtil
import org.jetbrains.plugins.ruby.ruby.lang.documentation.rendering.CompositeDocumentationItem
import org.jetbrains.plugins.ruby.ruby.lang.documentation.rendering.RenderedDocumentationCodeBlock
import org.jetbrains.plugins.ruby.ruby.lang.documentation.rendering.RenderedDocumentationItem
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyElementTypes
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyProvidedElementTypes
import org.jetbrains.plugins.ruby.ruby.lang.parser.bnf.TokenBNF

class RubyTextExtractor : TextExtractor() {
  /**
   * The plain and the non-interpolated string element types share one builder.
   */
  private val STRINGS: TokenSet =
    TokenSet.create(RubyProvidedElementTypes.getSTRING(), RubyProvidedElementTypes.getNI_STRING())
  /**
   * Only these YARD token types add text; EOL is handled on its own path, and every other token is
   * dropped.
   */
  private val ALLOWED_YARD_TOKENS: TokenSet =
    TokenSet.create(RDocTokenTypes.CID, RDocTokenTypes.WHITESPACE, RDocTokenTypes.CHARACTER, RDocTokenTypes.RESWORD, RDocTokenTypes.DELIMITER)
  /**
   * A tag in this set opens a section whose tokens are skipped until the next tag.
   */
  private val IGNORE_SECTIONS: TokenSet = TokenSet.create(RDocTokenTypes.EXAMPLE)

  override fun buildTextContents(element: PsiElement, allowedDomains: Set<TextContent.TextDomain>): List<TextContent?> {
    val elementType: IElementType? = PsiUtilCore.getElementType(element)
    // Delimiter tokens become markup and interpolations become unknown parts, so `"a #{x} b"`
    // yields a, an unknown gap, and b.
    if (STRINGS.contains(elementType) && allowedDomains.contains(TextContent.TextDomain.LITERALS)) {
      return listOfNotNull<TextContent>(
        TextContent.builder()
          .withMarkup { token -> TokenBNF.tSTRING_DELIMITERS.contains(PsiUtilCore.getElementType(token)) }
          .withUnknown { token -> PsiUtilCore.getElementType(token) == RubyElementTypes.EXPR_SUBTITUTION }
          .build(element, TextContent.TextDomain.LITERALS)
      )
    }

    // Heredoc values get no markup rule, so only interpolations are marked unknown.
    if (elementType == RubyElementTypes.HEREDOC_VALUE && allowedDomains.contains(TextContent.TextDomain.LITERALS)) {
      return listOfNotNull<TextContent>(
        TextContent.builder()
          .withUnknown { token -> PsiUtilCore.getElementType(token) == RubyElementTypes.EXPR_SUBTITUTION }
          .build(element, TextContent.TextDomain.LITERALS)
      )
    }

    if (elementType == RubyTokenTypes.tBLOCK_COMMENT && allowedDomains.contains(TextContent.TextDomain.DOCUMENTATION)) {
      val defaultContent: TextContent? = TextContent.builder().build(element, TextContent.TextDomain.DOCUMENTATION)

      // Remove =begin
      val startOffset = 7
      // For "=begin\nfoo\n=end" the marker is at 10, so the range 7..10 keeps just "foo"; with no
      // marker the range runs to the end of the text.
      val endMarkerIndex = element.text.indexOf("\n=end")
      val endOffset = if (endMarkerIndex < 0) element.getText().length else endMarkerIndex

      // Text shorter than the start offset would give an invalid range, so the whole content is
      // returned unsliced instead.
      if (startOffset <= endOffset) {
        val content: TextContent? = defaultContent?.subText(TextRange.create(startOffset, endOffset))
        return listOfNotNull<TextContent>(content)
      }

      return listOfNotNull<TextContent>(defaultContent)
    }

    if (elementType != RubyTokenTypes.TLINE_COMMENT) return emptyList<TextContent>()

    // Every line comment is cast to PsiComment; doc comments go to DOCUMENTATION and others to
    // COMMENTS, each only when that domain is allowed.
    val isDocComment = RubyDocumentationUtil.isDocumentationLineComment(element as PsiComment)
    if (isDocComment && allowedDomains.contains(TextContent.TextDomain.DOCUMENTATION)) return buildYardContents(element)
    if (!isDocComment && allowedDomains.contains(TextContent.TextDomain.COMMENTS)) return listOfNotNull<TextContent>(
      buildCommentBlockContent(element)
    )

    return emptyList<TextContent>()
  }

  private fun buildYardContents(commentElement: PsiComment): List<TextContent> {
    val commentsList: List<PsiComment> = getCommentsGroupContainingWithoutCodeBlocks(commentElement)
    if (commentsList.isEmpty()) return emptyList<TextContent>()

    val result = mutableListOf<TextContent>()
    // Holds the fragments of the current tag section, which are joined and trimmed when the next
    // tag or the end of input closes it.
    var chunkChunks = mutableListOf<TextContent?>()

    var ignoreSection = false
    val yardPsiLexer = YARDPsiLexer(commentsList)

    while (yardPsiLexer.getTokenType() != null) {
      val tokenType: IElementType? = yardPsiLexer.getTokenType()

      // A tag closes the previous section even when it is empty; a null join result is dropped by
      // addIfNotNull.
      if (RDocTokenTypes.YARD_NOT_DEPRECATED_TAGS.contains(tokenType)) {
        val content = TextContent.join(chunkChunks)
        result.addIfNotNull(content?.trimWhitespace())
        chunkChunks.clear()

        ignoreSection = false
        if (IGNORE_SECTIONS.contains(tokenType)) ignoreSection = true
      }
      else {
        if (ignoreSection) {
          yardPsiLexer.advance()
          continue
        }

        if (tokenType == RDocTokenTypes.EOL) {
          // getPsiStart gives the index of the comment in commentsList and the offset within that
          // comment.
          val commentIndexAndOffset = yardPsiLexer.getPsiStart()
          val comment = commentsList.get(commentIndexAndOffset[0])

          // The line break is taken as the first character of the element after the comment, so
          // consecutive comment lines stay separated in the joined text.
          val newLineElement = comment.getNextSibling()
          chunkChunks.addIfNotNull(
            TextContent.psiFragment(
              TextContent.TextDomain.DOCUMENTATION, newLineElement,
              TextRange.create(0, 1)
            )
          )
        }
        else if (ALLOWED_YARD_TOKENS.contains(tokenType)) {
          val commentIndexAndOffset = yardPsiLexer.getPsiStart()
          val comment = commentsList.get(commentIndexAndOffset[0])

          // `#` character
          val tokenStart = commentIndexAndOffset[1] + 1
          // The length comes from the lexer's own offsets while the start is the PSI offset
          // shifted one past the leading '#', so both must describe the same token span.
          val tokenLength = yardPsiLexer.getTokenEnd() - yardPsiLexer.getTokenStart()

          // Zero-length tokens add no text and are skipped.
          if (tokenLength > 0) {
            val range: TextRange = TextRange.from(tokenStart, tokenLength)  // TODO: should this be offset-in-element?
            val rangeInComment: TextRange = range
            chunkChunks.addIfNotNull(
              TextContent.psiFragment(TextContent.TextDomain.DOCUMENTATION, comment, rangeInComment)
            )
          }
        }
      }

      yardPsiLexer.advance()
    }

    // The last section has no following tag to close it, so it is flushed here.
    if (!chunkChunks.isEmpty()) {
      val content = TextContent.join(chunkChunks)
      result.addIfNotNull(content?.trimWhitespace())
    }

    // One section can turn into several contents once HTML is excluded.
    return result.flatMap { excludeHtml(it) }
  }

  private fun buildCommentBlockContent(commentElement: PsiComment): TextContent? {
    // Each line is built on its own with '#' and its indent removed, then all are joined with
    // newline separators into one content.
    val contents: List<TextContent> = getCommentGroupContaining(commentElement)
      .mapNotNull({ comment ->
                    TextContent.builder().removingIndents("#")
                      .build(comment, TextContent.TextDomain.COMMENTS)
                  })

    return TextContent.joinWithWhitespace('\n', contents.toList())
  }

  private fun getCommentsGroupContainingWithoutCodeBlocks(commentElement: PsiComment): List<PsiComment> {
    val allComments: List<PsiComment> = getCommentGroupContaining(commentElement)

    // Rendering works on comment text without leading '#' and common indent, so that one rendered
    // line matches one comment.
    var commentsTexts = allComments.map { comment -> comment.text.trimStart('#') }
    commentsTexts = RubyDocumentationUtil.cutCommonIndent(commentsTexts)
    val compositeDocumentationItem: CompositeDocumentationItem = CompositeDocumentationItem(commentElement.getProject(), commentsTexts, null)
    val documentationItems: MutableCollection<RenderedDocumentationItem> = compositeDocumentationItem.buildRenderedDocumentationStructure(commentsTexts)

    var commentIndex = 0
    val result = mutableListOf<PsiComment>()
    // Each item covers getLinesNumber consecutive comments; for five comments rendered as text(2),
    // code(2), text(1), the result is comments 0, 1 and 4.
    for (documentationItem: RenderedDocumentationItem in documentationItems) {
      val itemSize = documentationItem.getLinesNumber()

      if (documentationItem is RenderedDocumentationCodeBlock) {
        commentIndex += itemSize
      }
      else {
        val lastIndex = commentIndex + itemSize
        // When rendered lines outnumber the comments, an error is logged and the whole group then
        // yields no documentation text.
        if (lastIndex > allComments.size) {
          Logger.getInstance(RubyTextExtractor::class.java)
            .error("Comment index is out of range for comment:\n" +
                   commentsTexts.joinToString("\n")
            )
          return emptyList<PsiComment>()
        }
        result.addAll(allComments.subList(commentIndex, lastIndex))
        commentIndex = lastIndex
      }
    }

    return result
  }

  private fun getCommentGroupContaining(commentElement: PsiComment): List<PsiComment> {
    return RubyCommentsUtil.getCommentsFollowing(findFirstComment(commentElement))
  }

  private fun findFirstComment(commentElement: PsiComment): PsiComment {
    // Steps back through the preceding line comments until getPrevComment returns null; the last
    // element reached is the first comment of the group.
    return generateSequence(commentElement) { comment ->
      RubyCommentsUtil.getPrevComment(comment, RubyTokenTypes.TLINE_COMMENT)
    }.last()
  }
}
