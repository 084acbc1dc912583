/*
 * Holds one seat invite read from the database.
 */
package com.torsatro.app.shared.room

data class SeatInviteFirebase(
    val userId: String,
    val seatNumber: String? = null,
    val invitedAt: String? = null,
    val invitedBy: String? = null,
    val price: String? = null
) {
    /**
     * Joins the fields with "|", with nulls as empty, for example "u1|3|".
     */
    val signature: String
        get() = listOf(userId, seatNumber.orEmpty(), invitedAt.orEmpty()).joinToString("|")

    /**
     * True only for a number above zero: " 5 " passes, while "0" and "abc" do not.
     */
    fun hasPaidPrice(): Boolean = price?.trim()?.toDoubleOrNull()?.let { it > 0.0 } == true
}
