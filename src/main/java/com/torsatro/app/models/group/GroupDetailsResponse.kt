package com.torsatro.app.models.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class GroupDetailsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val data: List<GroupDetail> = emptyList()
) {
    @Serializable
    class OData

    @Serializable
    class GroupDetail

    @Serializable
    class GroupMember
}
