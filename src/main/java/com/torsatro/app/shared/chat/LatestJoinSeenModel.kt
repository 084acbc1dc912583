/*
 * Serializable record of whether a user has seen the latest join, and when.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LatestJoinSeenModel {
    @SerialName("userId")
    var userId: String = ""

    @SerialName("seen")
    var seen: Boolean = false

    /**
     * Null unless decoded data or a caller sets it.
     */
    @SerialName("seenAt")
    var seenAt: Long? = null
}
