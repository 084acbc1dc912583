/*
 * Renders one chat text message as a column: a header row with the sender's avatar, name, optional
 * level badges and an edited label, then a bubble holding an optional reply preview above the
 * message text. The bubble background is a network image stretched with FillBounds over the
 * content's bounds, so it grows and shrinks with the text. When onMessageTap is non-null, that one
 * callback is attached through onChatMessageAction to the outer column, the bubble and the message
 * text, and the bubble and text are also made clickable with it; when it is null, none of these
 * modifiers are added. Tapping the avatar passes senderId to dashboardRoutes.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.smallWidget.onChatMessageAction
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.edited
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.replying_to

@Composable
fun VipRoomChatTextMessage(
    dashboardRoutes: (String) -> Unit,
    senderId: String,
    userImage: String,
    senderName: String?,
    message: String?,
    bubbleImageUrl: String,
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
    // The caller's modifier is applied first and the action modifier is chained after it, so the
    // caller's size and padding also bound the area that receives the action.
    Column(
        modifier = modifier.then(
            if (onMessageTap != null) Modifier.onChatMessageAction(onAction = onMessageTap)
            else Modifier
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box fixes the avatar at 20dp and clips it to a circle; the image inside clips
            // again, so its click area matches the visible circle.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                LocalNetworkImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .clickable(interactionSource = null, indication = null) {
                            dashboardRoutes(senderId)
                        },
                    url = userImage,
                    contentScale = ContentScale.Crop,
                    placeholder = avatarPlaceholder,
                )
            }
            Spacer(modifier = Modifier.width(3.dp))
            // A null senderName is rendered as empty text, so the row still keeps its avatar and
            // badges in the same positions.
            Text(
                senderName ?: "",
                color = white,
                style = TextSize14()
            )
            // The wealth badge and its 3dp spacer appear only when wealthId is neither null nor
            // empty; the icon then falls back to an empty string, and the name is passed through
            // even if null.
            if (!wealthId.isNullOrEmpty()) {
                Spacer(modifier = Modifier.width(3.dp))
                LevelBadgeIcon(wealthIcon ?: "", wealthName)
            }
            // The charm badge follows the same rule, keyed on charmId rather than charmIcon or
            // charmName.
            if (!charmId.isNullOrEmpty()) {
                Spacer(modifier = Modifier.width(3.dp))
                LevelBadgeIcon(charmIcon ?: "", charmName)
            }
            // The comparison with true means both false and null hide the edited label.
            if (item.isEdited == true) {
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(Res.string.edited),
                    color = white,
                    style = TextSize11()
                )
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        // The bubble width is kept between 100dp and 360dp, and its height is at least 44dp. For
        // example, a one-word message still gets a 100dp-wide bubble, while long text wraps once
        // the bubble reaches 360dp, which leaves 336dp for text after the 12dp padding on each
        // side.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .widthIn(100.dp, 360.dp)
                .defaultMinSize(minHeight = 44.dp)
                .then(
                    if (onMessageTap != null) Modifier
                        .clickable(interactionSource = null, indication = null, onClick = onMessageTap)
                        .onChatMessageAction(
                            onAction = onMessageTap
                        )
                    else Modifier
                ),
            contentAlignment = Alignment.CenterStart
        ) {
            // Bubble image stretched behind the message content
            LocalNetworkImageWithoutPlaceholder(
                modifier = Modifier.matchParentSize(),
                url = bubbleImageUrl,
                contentScale = ContentScale.FillBounds,
            )
            // The padding sits on the content column rather than on the box, so the
            // matchParentSize bubble image still extends to the box edges behind the text.
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The reply preview is shown only when item.reply is true and isDeleted is not
                // true; a null isDeleted counts as not deleted. The translucent white background
                // is drawn within the same 6dp rounded shape used for the clip.
                if (item.reply && item.isDeleted != true) Row(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(white.copy(alpha = 0.1f), RoundedCornerShape(6.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.padding(top = 3.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            androidx.compose.material3.Text(
                                text = stringResource(Res.string.replying_to),
                                color = Color.White,
                                maxLines = 1,
                                style = bold(TextSize12()),
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // The replied-to user's avatar falls back to the bundled placeholder
                            // drawable rather than to the avatarPlaceholder parameter used for the
                            // sender.
                            Box(
                                modifier = Modifier
                                    .size(20.dp)
                                    .clip(CircleShape),
                                contentAlignment = Alignment.TopStart
                            ) {
                                LocalNetworkImage(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(CircleShape),
                                    url = item.replyUserImage ?: "",
                                    contentScale = ContentScale.Crop,
                                    placeholder = Res.drawable.ic_placeholder_user_avatar
                                )
                            }
                            Spacer(modifier = Modifier.width(4.dp))
                            androidx.compose.material3.Text(
                                text = (item.replyToSenderName ?: "").toString(),
                                color = Color.White,
                                maxLines = 1,
                                style = bold(TextSize12()),
                            )
                        }
                        // Lowercasing the type means "image", "Image" and "IMAGE" all show a 70dp
                        // thumbnail of replyToFilePath. Every other type shows replyToMessage, cut
                        // to three lines with an ellipsis.
                        if (item.replyToMessageType.lowercase() == "image") LocalNetworkImageWithoutPlaceholder(
                            modifier = Modifier
                                .padding(top = 5.dp, bottom = 5.dp)
                                .size(70.dp)
                                .clip(RoundedCornerShape(10.dp)),
                            url = item.replyToFilePath ?: "",
                            contentScale = ContentScale.Crop
                        ) else androidx.compose.material3.Text(
                            text = item.replyToMessage ?: "",
                            color = Color.White,
                            modifier = Modifier.offset(y = (-2).dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = TextSize14(),
                            lineHeight = 18.sp
                        )
                    }
                }
                // The message text carries the same clickable and action modifiers as the bubble.
                // Because the innermost clickable is the first to get a tap, taps on the text go
                // to this handler and taps on the bubble padding go to the box's handler, and both
                // call onMessageTap. A null message is rendered as empty text, so the bubble keeps
                // its 100dp by 44dp minimum size.
                Text(
                    message ?: "",
                    modifier = if (onMessageTap != null) Modifier
                        .clickable(interactionSource = null, indication = null, onClick = onMessageTap)
                        .onChatMessageAction(
                            onAction = onMessageTap
                        )
                    else Modifier,
                    color = white,
                    lineHeight = 18.sp,
                    softWrap = true,
                    style = TextSize14()
                )
            }
        }
    }
}
