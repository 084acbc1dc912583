package com.torsatro.app.htmlViewer.internal.parser

/** The named entities that CMS pages use; numeric ones are decoded by the parser itself. */
internal object HtmlEntities {
    private val entities = mapOf(
        "amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00A0",
        "copy" to "©", "reg" to "®", "trade" to "™", "hellip" to "…", "mdash" to "—", "ndash" to "–",
        "lsquo" to "‘", "rsquo" to "’", "ldquo" to "“", "rdquo" to "”", "bull" to "•", "euro" to "€",
    )

    val entityResolver: (String) -> String? = { entities[it] }
}
