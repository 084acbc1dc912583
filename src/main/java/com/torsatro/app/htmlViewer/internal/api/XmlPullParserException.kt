/*
 * Unchecked parse error whose message appends the position description; line and column default to
 * -1 when not given.
 */
package com.torsatro.app.htmlViewer.internal.api

internal class XmlPullParserException(
    message: String,
    positionDescription: String,
    val lineNumber: Int = -1,
    val columnNumber: Int = -1
) : RuntimeException("$message\nPosition: $positionDescription")
