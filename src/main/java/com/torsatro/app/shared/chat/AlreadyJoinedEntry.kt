/*
 * Immutable value pairing a string index and user id with an integer seen value.
 */
package com.torsatro.app.shared.chat

data class AlreadyJoinedEntry(
    val index: String,
    val userId :String,
    val isSeen:Int
)
