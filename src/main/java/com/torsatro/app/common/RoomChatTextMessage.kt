/*
 * Renders one room chat text message by picking between two layouts based on the bubble image URL
 * and passing the sender, text, wealth and charm data through to whichever is chosen.
 */
package com.torsatro.app.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsatro.app.shared.chat.RoomChatModel
import org.jetbrains.compose.resources.DrawableResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar

/**
 * Passing null for avatarPlaceholder does not leave either layout without one: both branches fall
 * back to the same default avatar resource. Only the VIP branch turns a null userImage into an
 * empty string; the legacy branch receives it as given.
 */
@Composable
fun RoomChatTextMessage(
    dashboardRoutes: (String) -> Unit,
    senderId: String,
    userImage: String?,
    senderName: String?,
    message: String?,
    bubbleImageUrl: String?,
    wealthId: String? = null,
    wealthName: String? = null,
    wealthIcon: String? = null,
    charmId: String? = null,
    charmName: String? = null,
    charmIcon: String? = null,
    modifier: Modifier = Modifier,
    avatarPlaceholder: DrawableResource? = Res.drawable.ic_placeholder_user_avatar,
    item: RoomChatModel,
    onMessageTap: (() -> Unit)? = null
) {
    // Null, empty and whitespace-only URLs such as " " all take the legacy branch. In the else
    // branch the URL is smart-cast to a non-null String, so it is passed as is.
    if (bubbleImageUrl.isNullOrBlank()) {
        // No bubble image: legacy message layout.
        LegacyRoomChatTextMessage(
            dashboardRoutes = dashboardRoutes,
            senderId = senderId,
            userImage = userImage,
            senderName = senderName,
            message = message,
            wealthId = wealthId,
            wealthName = wealthName,
            wealthIcon = wealthIcon,
            charmId = charmId,
            charmName = charmName,
            charmIcon = charmIcon,
            modifier = modifier,
            avatarPlaceholder = avatarPlaceholder ?: Res.drawable.ic_placeholder_user_avatar,
            item = item,
            onMessageTap = onMessageTap
        )
    } else {
        // Bubble image present: VIP message layout.
        VipRoomChatTextMessage(
            dashboardRoutes = dashboardRoutes,
            senderId = senderId,
            userImage = userImage.orEmpty(),
            senderName = senderName,
            message = message,
            bubbleImageUrl = bubbleImageUrl,
            wealthId = wealthId,
            wealthName = wealthName,
            wealthIcon = wealthIcon,
            charmId = charmId,
            charmName = charmName,
            charmIcon = charmIcon,
            modifier = modifier,
            avatarPlaceholder = avatarPlaceholder ?: Res.drawable.ic_placeholder_user_avatar,
            item = item,
            onMessageTap = onMessageTap
        )
    }
}
