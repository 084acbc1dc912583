/*
 * Holds a user id and a name, with an image that defaults to empty.
 */
package com.torsatro.app.shared.chat

data class LiveGiftTarget(
    val userId: String,
    val name: String,
    val image: String = ""
)
