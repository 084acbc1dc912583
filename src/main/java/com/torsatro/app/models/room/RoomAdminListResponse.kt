package com.torsatro.app.models.room

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode. Callers only keep oData to know that
 * the admin list was loaded; none of its keys is read.
 */
@Serializable
data class RoomAdminListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    class OData
}
