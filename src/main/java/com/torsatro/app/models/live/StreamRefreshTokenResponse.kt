/*
 * Holds a serializable token refresh response whose nested payload carries a token and role, read
 * through a blank-filtering accessor.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.Serializable

@Serializable
data class StreamRefreshTokenResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Gives null when oData or token is absent or blank, so "  " yields null.
     */
    fun resolvedToken(): String? =
        oData?.token?.takeIf { it.isNotBlank() }

    @Serializable
    data class OData(
        val token: String? = null,
        val role: String? = null
    )
}
