/*
 * Holds a button's title and link, plus a type that can change.
 */
package com.torsatro.app.authFlow.cmsPages

data class SingleLocalButton constructor(
    val title: String,
    val link: String,
    var type: UpdateButtonTypes
)
