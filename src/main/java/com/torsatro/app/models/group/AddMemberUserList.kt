package com.torsatro.app.models.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class AddMemberUserList(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    class OData

    @Serializable
    class User
}
