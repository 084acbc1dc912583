package com.torsatro.app.models.diamonds

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class TopDiamondEarnersListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    class OData

    @Serializable
    class UserItem
}
