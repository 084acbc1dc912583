/*
 * Converts HTML to a Compose AnnotatedString by feeding KtXmlParser events into handler callbacks
 * inside buildAnnotatedString. Opening tags push span, link or paragraph styles and record whether
 * they pushed one; closing tags pop it and end blocks or lists. Text has its whitespace collapsed.
 * Local flags track the trailing space, the trailing newline and the last blank line, so blocks
 * and lists never stack extra line breaks.
 */
package com.torsatro.app.htmlViewer

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.torsatro.app.htmlViewer.internal.parser.KtXmlParser

/** Receives the parsed document: tags as they open and close, and the text between them. */
interface HtmlHandler {
    /**
     * attributes looks up an attribute by name and returns null when it is absent.
     */
    fun onOpenTag(name: String, attributes: (String) -> String?)
    fun onCloseTag(name: String)
    fun onText(text: String)
}

interface HtmlParser {
    fun parse(handler: HtmlHandler)
}

/**
 * How converted HTML looks: the link style, the indent of list items (0 for none), whether
 * paragraphs are separated by a blank line, and the heading style (null for bold).
 */
data class HtmlStyle(
    val textLinkStyles: TextLinkStyles? = null,
    val indentUnit: TextUnit = 0.sp,
    val spacedParagraphs: Boolean = false,
    val headingStyle: SpanStyle? = null,
)

/**
 * Turns HTML into an AnnotatedString: bold, italic, underline, links, headings, paragraphs and
 * line breaks, bulleted and numbered lists; other tags keep only their text. Whitespace collapses
 * as in a browser.
 */
object HtmlConverter {

    fun htmlToAnnotatedString(html: String, style: HtmlStyle = HtmlStyle()): AnnotatedString = buildAnnotatedString {
        // One entry per open tag, holding its name and whether it pushed a style. A close tag pops
        // only if its open tag pushed, and a close tag with no entry does nothing.
        val pushed = mutableListOf<Pair<String, Boolean>>()
        // One entry per open list: 0 for bulleted, or the next number to print for ordered.
        val listCounters = mutableListOf<Int>()
        // Starts true so whitespace at the start of the document is dropped.
        var lastWasSpace = true
        var endsWithNewLine = false
        // Length at which block() last added a blank line, so back-to-back blocks add only one.
        var blankLineAt = -1

        // Adds a break only when there is text that doesn't already end in one; at the very start
        // nothing is added.
        fun newLine() {
            if (length > 0 && !endsWithNewLine) append('\n')
            endsWithNewLine = length > 0
            lastWasSpace = true
        }

        // With spacedParagraphs, "a</p><p>" gives "a\n\n": the close appends both breaks and sets
        // blankLineAt to 3, and the open then finds blankLineAt equal to length and adds nothing.
        fun block() {
            newLine()
            if (style.spacedParagraphs && length > 0 && blankLineAt != length) {
                append('\n')
                blankLineAt = length
            }
        }

        KtXmlParser(html.iterator()).parse(object : HtmlHandler {
            override fun onOpenTag(name: String, attributes: (String) -> String?) {
                var didPush = true
                when (name) {
                    "b", "strong" -> pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    "i", "em" -> pushStyle(SpanStyle(fontStyle = FontStyle.Italic))
                    "u" -> pushStyle(SpanStyle(textDecoration = TextDecoration.Underline))
                    "a" -> {
                        val href = attributes("href")
                        // An anchor without an href pushes nothing, so its text stays plain.
                        if (href.isNullOrBlank()) didPush = false else pushLink(LinkAnnotation.Url(href, style.textLinkStyles))
                    }
                    "h1", "h2", "h3", "h4", "h5", "h6" -> {
                        block()
                        // The default heading is bold at 1.2 times the surrounding font size.
                        pushStyle(style.headingStyle ?: SpanStyle(fontWeight = FontWeight.Bold, fontSize = 1.2.em))
                    }
                    "br" -> { append('\n'); lastWasSpace = true; endsWithNewLine = true; didPush = false }
                    "p", "div" -> { block(); didPush = false }
                    "ul" -> { newLine(); listCounters.add(0); didPush = false }
                    "ol" -> { newLine(); listCounters.add(1); didPush = false }
                    "li" -> {
                        newLine()
                        // The indent is a paragraph style, so it is used only when one is asked for.
                        if (style.indentUnit.value > 0f) {
                            // The indent grows with list depth: indentUnit 8.sp at depth 2 gives
                            // 16.sp on first and following lines. An li outside any list counts as
                            // depth 1.
                            val indent = style.indentUnit * listCounters.size.coerceAtLeast(1)
                            pushStyle(ParagraphStyle(textIndent = TextIndent(indent, indent)))
                        } else {
                            didPush = false
                        }
                        // An li with no enclosing list gets a bullet.
                        val counter = listCounters.lastOrNull() ?: 0
                        if (counter > 0) {
                            append("$counter. ")
                            // An ol starts at 1, so its first li writes "1. " and stores 2.
                            listCounters[listCounters.lastIndex] = counter + 1
                        } else {
                            append("• ")
                        }
                        // The marker ends in a space, so leading whitespace of the item text is
                        // trimmed.
                        lastWasSpace = true
                        endsWithNewLine = false
                    }
                    else -> didPush = false
                }
                // Recorded even for tags that push nothing, so their close tags remove the entry
                // without popping.
                pushed.add(name to didPush)
            }

            override fun onCloseTag(name: String) {
                // Searched from the end, so nested tags of the same name match the innermost one
                // first.
                val index = pushed.indexOfLast { it.first == name }
                if (index >= 0 && pushed.removeAt(index).second) pop()
                when (name) {
                    "p", "div", "h1", "h2", "h3", "h4", "h5", "h6" -> block()
                    "ul", "ol" -> { listCounters.removeLastOrNull(); newLine() }
                    "li" -> newLine()
                }
            }

            override fun onText(text: String) {
                // Only spaces, tabs, CR and LF collapse; other whitespace, such as a non-breaking
                // space, is kept.
                val collapsed = text.replace(Regex("[ \\t\\r\\n]+"), " ")
                val trimmed = if (lastWasSpace) collapsed.trimStart() else collapsed
                if (trimmed.isEmpty()) return
                append(trimmed)
                // Text ending in a space makes the next text drop its leading space.
                lastWasSpace = trimmed.endsWith(" ")
                endsWithNewLine = false
            }
        })
    }
}
