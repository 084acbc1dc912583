package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode. The administrator list reads the
 * owner and admins from oData.admins.
 */
@Serializable
data class RoomAdminListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(val admins: List<Admin>? = null)

    @Serializable
    data class Admin(
        val id: String? = null,
        val name: String? = null,
        val username: String? = null,
        val gender: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null
    )
}
