/*
 * Turns a pull-parser token stream over HTML characters into open, close and text callbacks on a
 * handler. parse runs a relaxed parser with HTML entity resolution and keeps a stack of open
 * non-void tag names. On each closing tag it pops down to the innermost matching name, so
 * unbalanced markup still yields paired callbacks. br, hr and img close right after opening, and a
 * stray closing br becomes a full br. Tags still open at end of input are closed innermost first.
 */
package com.torsatro.app.htmlViewer.internal.parser

import com.torsatro.app.htmlViewer.HtmlHandler
import com.torsatro.app.htmlViewer.HtmlParser
import com.torsatro.app.htmlViewer.internal.api.EventType
import com.torsatro.app.htmlViewer.internal.api.XmlPullParser
import com.torsatro.app.htmlViewer.internal.api.mini.MiniXmlPullParser
import kotlin.collections.CharIterator

internal class KtXmlParser(
    private val html: CharIterator,
) : HtmlParser {
    companion object {
        /**
         * Attribute lookup for the synthesized br, answering null for every key.
         */
        private val EMPTY_ATTRIBUTES = { _: String -> null }
    }

    override fun parse(handler: HtmlHandler) {
        val parser: XmlPullParser = MiniXmlPullParser(
            html,
            relaxed = true,
            entityResolver = HtmlEntities.entityResolver
        )
        // Queries the parser when called, so values belong to whichever tag the parser is on at
        // that moment.
        val attributes = { key: String -> parser.getAttributeValue("", key) }

        val tagStack = mutableListOf<String>()
        var type: EventType
        scan@ while (true) {
            type = parser.nextToken()
            when (type) {
                EventType.START_TAG -> {
                    val name = parser.name.lowercase()
                    handler.onOpenTag(name, attributes)

                    when (name) {
                        "br", "img", "hr" -> {}
                        else -> tagStack.add(name)
                    }

                    when (name) {
                        "br", "hr", "img" -> {
                            // 1) Treat as void element
                            handler.onCloseTag(name)

                            // 2) If & only if it's self-closing with '/', skip the following END_TAG
                            if (parser.isEmptyElementTag) {
                                parser.next() // consume the END_TAG event to avoid double closing
                            }
                        }
                    }
                }
                EventType.END_TAG -> {
                    val name = parser.name
                    if (name.equals("br", ignoreCase = true)) {
                        handler.onOpenTag("br", EMPTY_ATTRIBUTES)
                        handler.onCloseTag("br")
                        continue
                    }

                    // Find the innermost open tag matching the closing name
                    // and close everything above it.
                    val stack = tagStack
                    var stopAt = -1
                    val it = stack.listIterator(stack.size)
                    while (it.hasPrevious()) {
                        if (it.previous().equals(name, ignoreCase = true)) {
                            // previous() stepped back past the match, so nextIndex() is the
                            // match's own index; e.g. stack [html, body, p] closing body gives 1,
                            // closing p then body.
                            stopAt = it.nextIndex()
                            break
                        }
                    }
                    // A closing tag with no open match is dropped without any callback.
                    if (stopAt != -1 && stopAt <= stack.lastIndex) {
                        for (i in stack.lastIndex downTo stopAt) {
                            handler.onCloseTag(stack.removeAt(i))
                        }
                    }
                }
                EventType.TEXT -> handler.onText(parser.text)
                EventType.ENTITY_REF -> handler.onText(parser.text)
                // Ignorable whitespace collapses to a single space.
                EventType.IGNORABLE_WHITESPACE -> handler.onText(" ")
                EventType.END_DOCUMENT -> break@scan
                else -> {
                    // no-op
                }
            }
        }

        for (i in tagStack.lastIndex downTo 0) {
            handler.onCloseTag(tagStack[i])
        }
    }
}
