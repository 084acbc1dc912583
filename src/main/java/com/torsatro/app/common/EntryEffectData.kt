package com.torsatro.app.common

/**
 * One "X joined" entry effect to show: who joined, the join index it is marked seen by, the room or
 * stream it happened in, and the pictures the overlay draws.
 */
data class EntryEffectData(
    val userId: String,
    val joinIndex: String,
    val roomId: String,
    val userName: String,
    val userImageUrl: String,
    val entryImageUrl: String,
)
