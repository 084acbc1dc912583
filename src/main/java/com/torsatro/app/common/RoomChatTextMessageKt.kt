/*
 * Renders one chat message as a translucent rounded bubble: a header row, an optional reply
 * preview, then the message text. The header shows a tappable 20dp sender avatar, the sender name,
 * optional wealth and charm badges and an edited label. Tapping the avatar passes a profile route
 * built from senderId to dashboardRoutes. When onMessageTap is given, the same callback is
 * attached both to the whole bubble and to the message text; when it is null, neither has a tap
 * action. Null strings are shown as empty text rather than skipped.
 */
package com.torsatro.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.smallWidget.onChatMessageAction
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.edited
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.replying_to

/*
 * Legacy chat message bubble: sender avatar, name and level badges, an optional
 * reply preview and the message text.
 */
@Composable
fun LegacyRoomChatTextMessage(
    dashboardRoutes: (String) -> Unit,
    senderId: String?,
    userImage: String?,
    senderName: String?,
    message: String?,
    wealthId: String?,
    wealthName: String?,
    wealthIcon: String?,
    charmId: String?,
    charmName: String?,
    charmIcon: String?,
    modifier: Modifier,
    avatarPlaceholder: DrawableResource,
    item: RoomChatModel,
    onMessageTap: (() -> Unit)?
) {

    // The caller's modifier comes first, and the chat action is appended only for a non-null
    // onMessageTap; otherwise the empty Modifier keeps the bubble free of any action.
    val bubbleModifier = modifier.then(
        onMessageTap?.let {
            Modifier.onChatMessageAction(onAction = it)
        } ?: Modifier
    )

    // The background is applied after the caller's modifier, so any size or padding the caller
    // sets also bounds the 50 percent black, 16dp rounded fill.
    Box(
        modifier = bubbleModifier
            .background(
                color = com.torsatro.app.theme.black.copy(alpha = 0.5f),
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        // wrapContentWidth lets the bubble shrink to its content instead of filling the row it
        // sits in.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 12.dp, vertical = 2.dp)
        ) {
            Row(
                modifier = Modifier.wrapContentWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                ) {
                    // Keyed on dashboardRoutes and senderId, so the click lambda is rebuilt only
                    // when one of them changes; a null senderId builds the route from an empty
                    // string.
                    val onUserImageTap = remember(dashboardRoutes, senderId) {
                        { dashboardRoutes(DashboardSubScreen.ProfileDetailsScreen.createRoute(senderId.orEmpty())) }
                    }
                    // Null interaction source and indication make the avatar tap show no ripple; a
                    // null userImage is passed on as an empty URL next to the caller's
                    // avatarPlaceholder.
                    LocalNetworkImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape)
                            .clickable(interactionSource = null, indication = null, onClick = onUserImageTap),
                        imgUrl = userImage ?: "",
                        contentScale = ContentScale.Crop,
                        placeholder = avatarPlaceholder
                    )
                }
                Spacer(modifier = Modifier.width(5.dp))
                androidx.compose.material.Text(
                    senderName ?: "",
                    color = com.torsatro.app.theme.white,
                    style = TextSize14()
                )
                // Only the id decides whether a badge appears: a non-empty wealthId with a null
                // wealthIcon still draws a badge with an empty icon string.
                if (!wealthId.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.width(3.dp))
                    LevelBadgeIcon(wealthIcon ?: "", wealthName)
                }
                // Same rule as the wealth badge, keyed on charmId, so both badges can show side by
                // side, each after a 3dp gap.
                if (!charmId.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.width(3.dp))
                    LevelBadgeIcon(charmIcon ?: "", charmName)
                }
                // isEdited is compared to true, so both null and false leave out the edited label.
                if (item.isEdited == true) {
                    Spacer(modifier = Modifier.width(4.dp))
                    androidx.compose.material.Text(
                        stringResource(Res.string.edited),
                        color = com.torsatro.app.theme.white,
                        style = TextSize11()
                    )
                }
            }
            // The preview needs reply to be true and isDeleted not true, so a null isDeleted still
            // shows the reply block.
            if (item.reply && item.isDeleted != true) {
                Row(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(
                            white.copy(alpha = 0.1f),
                            RoundedCornerShape(6.dp)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 10.dp)
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(top = 3.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(Res.string.replying_to),
                                color = Color.White,
                                maxLines = 1,
                                style = bold(TextSize12())
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(CircleShape)
                            ) {
                                // The reply avatar always uses the fixed user placeholder, not the
                                // caller's avatarPlaceholder, and has no click handler.
                                LocalNetworkImage(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop,
                                    imgUrl = item.replyUserImage ?: "",
                                    placeholder = Res.drawable.ic_placeholder_user_avatar
                                )
                            }
                            Spacer(modifier = Modifier.width(4.dp))
                            // Plus binds tighter than the elvis operator, so this reads as
                            // replyToSenderName ?: ("" + ""); a null name gives an empty string.
                            Text(
                                text = item.replyToSenderName ?: "" + "",
                                color = Color.White,
                                maxLines = 1,
                                style = bold(TextSize12())
                            )
                        }
                        // The type is lowercased before comparing, so "IMAGE" or "Image" both take
                        // the thumbnail branch; any other value, including an empty one, falls
                        // through to the text preview.
                        val isImage = "image" == item.replyToMessageType.lowercase()
                        if (isImage) {
                            // Image replies show a 70dp cropped thumbnail with 10dp corners and no
                            // placeholder, using an empty URL when replyToFilePath is null.
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier
                                    .padding(top = 5.dp, bottom = 5.dp)
                                    .size(70.dp)
                                    .clip(
                                        RoundedCornerShape(10.dp)
                                    ),
                                url = item.replyToFilePath ?: "",
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            // Text replies are cut to three lines with an ellipsis, and the minus
                            // 2dp offset pulls them up slightly under the reply header.
                            Text(
                                text = item.replyToMessage ?: "" + "",
                                modifier = Modifier
                                    .offset(y = (-2).dp),
                                color = Color.White,
                                maxLines = 3,
                                lineHeight = 18.sp,
                                overflow = TextOverflow.Ellipsis,
                                style = TextSize14()
                            )
                        }
                    }
                }
            }
            // With a callback, the text gets clickable and onChatMessageAction, both running the
            // same onMessageTap, so a plain tap on the text triggers it with no ripple; the bubble
            // itself also carries the chat action.
            androidx.compose.material.Text(
                message ?: "",
                modifier = (onMessageTap?.let {
                    Modifier
                        .clickable(interactionSource = null, indication = null, onClick = it)
                        .onChatMessageAction(onAction = it)
                } ?: Modifier),
                color = com.torsatro.app.theme.white,
                style = TextSize14()
            )
        }
    }
}
