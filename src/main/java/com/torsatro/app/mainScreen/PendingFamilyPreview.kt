/*
 * Holds preview data for a family; only id must be given, and every other field defaults to an
 * empty string.
 */
package com.torsatro.app.mainScreen

data class PendingFamilyPreview(
    val id: String,
    val uid: String = "",
    val name: String = "",
    val bio: String = "",
    val imageUrl: String = "",
    val memberCount: String = "",
    val memberMax: String = "",
)
