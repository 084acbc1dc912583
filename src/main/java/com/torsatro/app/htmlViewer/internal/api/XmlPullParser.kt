package com.torsatro.app.htmlViewer.internal.api

/**
 * A pull parser over markup: each nextToken() moves to the next token and the properties describe
 * the current one.
 */
internal interface XmlPullParser {
    /** The name of the current start or end tag. */
    val name: String

    /** The text of the current text token, entities already replaced. */
    val text: String

    /** True when the current start tag closed itself ("<br/>"); its end tag comes next. */
    val isEmptyElementTag: Boolean

    fun nextToken(): EventType

    /** Like nextToken; kept for callers that skip a token. */
    fun next(): EventType

    fun getAttributeValue(namespace: String?, name: String): String?
}
