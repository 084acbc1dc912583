package com.torsatro.app.models.auth

import kotlinx.serialization.Serializable

/**
 * The temporary user of a social login that has no account yet; a missing id decodes as null.
 */
@Serializable
data class TempUser(
    val id: String? = null
)
