/*
 * Holds the inputs for a create-family request, with optional image bytes.
 */
package com.torsatro.app.common.bottomSheets.createFamily

/**
 * imageBytes has no default, so every caller must pass it, even as null.
 */
data class CreateFamilyRequest(
    val familyPlanId: String,
    val name: String,
    val bio: String,
    val notice: String,
    val familyId: String = "",
    val imageBytes: ByteArray?,
)
