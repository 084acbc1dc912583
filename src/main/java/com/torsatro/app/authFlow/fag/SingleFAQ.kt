/*
 * Holds one FAQ's title, content and id; every field has a default.
 */
package com.torsatro.app.authFlow.fag

data class SingleFAQ(
    val title: String = "",
    val content: String = "",
    val id: String = ""
)
