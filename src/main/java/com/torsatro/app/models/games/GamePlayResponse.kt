/*
 * Serializable reply with optional status and message, plus a nested OData holding a url; missing
 * fields decode as null.
 */
package com.torsatro.app.models.games

import kotlinx.serialization.Serializable

@Serializable
data class GamePlayResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {

    @Serializable
    data class OData(
        val url: String? = null
    )
}
