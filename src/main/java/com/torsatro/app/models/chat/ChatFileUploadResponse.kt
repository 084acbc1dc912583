package com.torsatro.app.models.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a chat file upload: the URL the message links to.
 */
@Serializable
data class ChatFileUploadResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        @SerialName("file_url") val fileUrl: String? = null
    )
}
