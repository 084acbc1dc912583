/*
 * Tokenizes markup held in memory. The constructor drains the CharIterator into a string, and each
 * nextToken reads the token at pos and moves pos past it. That token can be text, a comment,
 * CDATA, a declaration, a processing instruction, an end tag or a start tag. name, text,
 * isEmptyElementTag and the attribute map describe the last token and are overwritten by later
 * ones. A self-closed start tag saves its name, so the following call returns a matching END_TAG
 * before reading on.
 */
package com.torsatro.app.htmlViewer.internal.api.mini

import com.torsatro.app.htmlViewer.internal.api.EventType
import com.torsatro.app.htmlViewer.internal.api.XmlPullParser
import com.torsatro.app.htmlViewer.internal.api.XmlPullParserException

/**
 * A small markup tokenizer: tags with their attributes, text, comments and declarations. In
 * relaxed mode an unknown entity is kept as written and an unterminated tag ends the document;
 * otherwise both throw XmlPullParserException.
 */
internal class MiniXmlPullParser(
    source: CharIterator,
    private val relaxed: Boolean = false,
    private val entityResolver: (String) -> String? = { null },
) : XmlPullParser {
    // The whole input is read up front so that indexOf and substring can work on positions.
    private val input = buildString { while (source.hasNext()) append(source.nextChar()) }
    private var pos = 0
    // Set by a self-closing start tag and consumed first by the next nextToken.
    private var pendingEndTag: String? = null
    // Replaced only by a later complete start tag, so after an end tag, lookups still see the
    // previous start tag's attributes.
    private var attributes = emptyMap<String, String>()

    override var name: String = ""
        private set
    override var text: String = ""
        private set
    override var isEmptyElementTag: Boolean = false
        private set

    override fun next(): EventType = nextToken()

    // The namespace is ignored; the name is lowercased to match keys, which are stored lowercased.
    override fun getAttributeValue(namespace: String?, name: String): String? = attributes[name.lowercase()]

    override fun nextToken(): EventType {
        // A synthetic end tag for a self-closed element; no input is consumed.
        pendingEndTag?.let {
            pendingEndTag = null
            name = it
            isEmptyElementTag = false
            return EventType.END_TAG
        }
        if (pos >= input.length) return EventType.END_DOCUMENT
        if (input[pos] != '<') return readText()
        return when {
            input.startsWith("<!--", pos) -> skipPast("-->", EventType.COMMENT)
            input.startsWith("<![CDATA[", pos) -> {
                // Unterminated CDATA takes the rest of the input as its text, even in strict mode;
                // 9 is the length of "<![CDATA[".
                val end = input.indexOf("]]>", pos).let { if (it < 0) input.length else it }
                text = input.substring(pos + 9, end)
                pos = minOf(input.length, end + 3)
                EventType.CDSECT
            }
            // Checked after the comment and CDATA cases, which also begin with "<!".
            input.startsWith("<!", pos) -> skipPast(">", EventType.DOCDECL)
            input.startsWith("<?", pos) -> skipPast("?>", EventType.PROCESSING_INSTRUCTION)
            input.startsWith("</", pos) -> readEndTag()
            // Only '<' followed by a letter starts a tag; in "a < b" or "<3" the '<' falls through
            // to plain text.
            pos + 1 < input.length && input[pos + 1].isLetter() -> readStartTag()
            else -> {
                // A '<' that starts no tag is plain text.
                pos++
                text = "<"
                EventType.TEXT
            }
        }
    }

    private fun readText(): EventType {
        // Text runs up to the next '<' or the end of input.
        val end = input.indexOf('<', pos).let { if (it < 0) input.length else it }
        text = decode(input.substring(pos, end))
        pos = end
        // Blank text is IGNORABLE_WHITESPACE, judged after decoding, so "&#32;" alone also counts.
        return if (text.isBlank()) EventType.IGNORABLE_WHITESPACE else EventType.TEXT
    }

    private fun skipPast(terminator: String, type: EventType): EventType {
        val end = input.indexOf(terminator, pos)
        if (end < 0 && !relaxed) fail("Unterminated markup")
        // In relaxed mode a missing terminator consumes the rest of the input.
        pos = if (end < 0) input.length else end + terminator.length
        return type
    }

    private fun readEndTag(): EventType {
        val end = input.indexOf('>', pos)
        if (end < 0) return unterminated()
        // The name keeps its case, and anything after it stays in it: "</b x>" gives "b x".
        name = input.substring(pos + 2, end).trim()
        isEmptyElementTag = false
        pos = end + 1
        return EventType.END_TAG
    }

    private fun readStartTag(): EventType {
        var i = pos + 1
        val nameStart = i
        // The name ends at whitespace, '>' or '/', and keeps its case.
        while (i < input.length && !input[i].isWhitespace() && input[i] != '>' && input[i] != '/') i++
        name = input.substring(nameStart, i)
        val found = mutableMapOf<String, String>()
        isEmptyElementTag = false
        while (true) {
            while (i < input.length && input[i].isWhitespace()) i++
            if (i >= input.length) return unterminated()
            // A '/' anywhere among the attributes marks the tag as self-closing.
            when (input[i]) {
                '>' -> { i++; break }
                '/' -> { isEmptyElementTag = true; i++ }
                else -> {
                    val keyStart = i
                    // A key ends at whitespace, '=', '>' or '/'.
                    while (i < input.length && !input[i].isWhitespace() && input[i] !in "=>/") i++
                    val key = input.substring(keyStart, i).lowercase()
                    while (i < input.length && input[i].isWhitespace()) i++
                    var value = ""
                    // An attribute without '=' gets an empty value, as in "<input disabled>".
                    if (i < input.length && input[i] == '=') {
                        i++
                        while (i < input.length && input[i].isWhitespace()) i++
                        if (i < input.length && (input[i] == '"' || input[i] == '\'')) {
                            val quote = input[i]
                            // A missing closing quote makes the value run to the end of input; the
                            // loop then reaches the end and reports an unterminated tag.
                            val close = input.indexOf(quote, i + 1).let { if (it < 0) input.length else it }
                            value = input.substring(i + 1, close)
                            i = minOf(input.length, close + 1)
                        } else {
                            val valueStart = i
                            // An unquoted value stops only at whitespace or '>', so "<a href=x/>"
                            // gives "x/" and is not self-closing.
                            while (i < input.length && !input[i].isWhitespace() && input[i] != '>') i++
                            value = input.substring(valueStart, i)
                        }
                    }
                    // When a key repeats, the last value wins.
                    found[key] = decode(value)
                }
            }
        }
        // Reached only after a complete tag; an unterminated tag returns earlier and leaves the
        // old attributes in place.
        attributes = found
        pos = i
        // Saved so that callers always see an open and close pair.
        if (isEmptyElementTag) pendingEndTag = name
        return EventType.START_TAG
    }

    // In relaxed mode an unterminated tag ends the document, and the rest of the input is never
    // read.
    private fun unterminated(): EventType {
        if (!relaxed) fail("Unterminated tag")
        pos = input.length
        return EventType.END_DOCUMENT
    }

    /** Replaces "&name;", "&#NN;" and "&#xHH;" through the entity resolver or the code point. */
    private fun decode(raw: String): String {
        // Text without '&' is returned unchanged.
        if (!raw.contains('&')) return raw
        val out = StringBuilder()
        var i = 0
        while (i < raw.length) {
            // A ';' counts only within 32 characters of the '&'; "AT&T" with no semicolon is
            // copied as it is.
            val semi = if (raw[i] == '&') raw.indexOf(';', i) else -1
            if (semi < 0 || semi - i > 32) {
                out.append(raw[i++])
                continue
            }
            val entity = raw.substring(i + 1, semi)
            val replaced = when {
                // "&#x41;" gives "A"; bad digits or an invalid code point give null.
                entity.startsWith("#x") || entity.startsWith("#X") -> entity.drop(2).toIntOrNull(16)?.takeIf { Character.isValidCodePoint(it) }?.let { codePoint(it) }
                entity.startsWith("#") -> entity.drop(1).toIntOrNull()?.takeIf { Character.isValidCodePoint(it) }?.let { codePoint(it) }
                else -> entityResolver(entity)
            }
            // In relaxed mode an unresolved reference is copied verbatim, semicolon included.
            if (replaced == null && !relaxed) fail("Unknown entity &$entity;")
            out.append(replaced ?: raw.substring(i, semi + 1))
            // Scanning resumes after the semicolon, so replaced text is not scanned again.
            i = semi + 1
        }
        return out.toString()
    }

    // Code points above the basic plane become a surrogate pair.
    private fun codePoint(value: Int): String = String(Character.toChars(value))

    // pos is still at the start of the token being read whenever fail runs, so the offset points
    // at that token.
    private fun fail(message: String): Nothing = throw XmlPullParserException(message, "offset $pos")
}
