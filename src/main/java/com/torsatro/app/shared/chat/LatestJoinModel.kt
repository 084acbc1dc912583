/*
 * Serializable record of the latest user join, carrying who joined and how their entry is shown.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LatestJoinModel {
    /**
     * The JSON key is snake case, unlike the property name.
     */
    @SerialName("user_id")
    var userId: String = ""

    @SerialName("name")
    var name: String = ""

    @SerialName("user_image_url")
    var userImageUrl: String = ""

    @SerialName("entry_effect")
    var entryEffect: String = ""

    @SerialName("timestamp")
    var timestamp: Long? = null
}
