package com.torsatro.app.mainScreen

import com.torsatro.app.models.room.RoomDetailsResponse

/** Peer profile built from [com.torsatro.app.models.room.RoomDetailsResponse.User]. */
data class ChatPeerProfile(
    val id: String,
    val name: String,
    val userImage: String,
    val gender: String,
    val username: String = "",
)

/**
 * Null fields become empty strings. A non-null userImageUrl wins even when blank, so userImage is
 * used only when userImageUrl is null.
 */
fun RoomDetailsResponse.User.toChatPeerProfile(): ChatPeerProfile =
    ChatPeerProfile(
        id = id.orEmpty(),
        name = name.orEmpty(),
        userImage = userImageUrl ?: userImage.orEmpty(),
        gender = gender.orEmpty(),
        username = username.orEmpty(),
    )

/** Uses the name, falling back to the username and then to "User" when blank. */
fun ChatPeerProfile.chatToolbarTitle(): String {
    val display = name.ifBlank { username }
    return display.ifBlank { "User" }
}
