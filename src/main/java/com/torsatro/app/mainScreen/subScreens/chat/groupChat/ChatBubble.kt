/*
 * Renders a single group chat message row in Compose. ChatBubble reads the message's own flags
 * (isMe, isReply, isDeleted, isEdited) to choose row alignment, bubble gradient and text colour.
 * It then stacks a header, an optional reply preview, and text, image and audio parts inside one
 * rounded bubble. Chat-level data comes from the DashboardViewModel: the title, seller image and
 * user id from its toolBarViewModel, and the current user's name and image from its
 * sharedPreferenceManager. Tapping an avatar does not navigate here; it only builds a profile
 * route string and passes it to the dashboardRoutes callback.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.chat.chatting.formatDurationToTime
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.audio.ChatAudioPlayerBar
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.edited
import torsatro.composeapp.generated.resources.replying_to
import torsatro.composeapp.generated.resources.voice_message
import org.jetbrains.compose.resources.stringResource

// Lays out one group chat message as a bubble with its avatar,
// reply preview, sender, text, image and audio parts.
@Composable
fun ChatBubble(
    message: GroupChatMessage,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {

    // isMe is computed once for the alignment and the gradient, but the later colour choices call
    // message.isMe again each time.
    val isMe = message.isMe
    // Own messages go to the end of the row and others to the start; the avatar is only emitted
    // for others, so it always sits before their bubble.
    val alignment = if (isMe) Arrangement.End else Arrangement.Start
    // The background is a vertical two-colour Brush, not a solid colour, so it goes to
    // background(brush) below. Own and other messages use different colour pairs, and all text in
    // the bubble switches to match: black on own messages, white on others.
    val bgColor =
        if (isMe) {
            Brush.verticalGradient(colors = listOf(Color(0xFFFFF176), Color(0xFFFFA000)))
        } else {
            Brush.verticalGradient(colors = listOf(Color(0xFF8D3B2E), Color(0xFF6D2C22)))
        }
    Row(
        modifier = Modifier.fillMaxWidth(), horizontalArrangement = alignment,
        verticalAlignment = Alignment.Top
    ) {

        // Avatar setup for other
        if (!isMe) {
            // A 30dp avatar with 8dp rounded corners and a 1.5dp border; clip comes before border
            // so the border follows the rounded outline and the tap area keeps the clipped shape.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(
                        width = 1.5.dp,
                        color = Color(0xFFFCCE0B),
                        shape = RoundedCornerShape(8.dp)
                    )

                    .clickable {
                        // The profile route is built from the toolbar's chatSellerUserId rather
                        // than from any field of the message, and an empty id is passed when the
                        // toolbar model or the id is null.
                        dashboardRoutes(
                            DashboardSubScreen.ProfileDetailsScreen.createRoute(
                                dashboardViewModel.toolBarViewModel?.chatSellerUserId ?: ""
                            )
                        )
                    }
            ) {
                // senderImage may be null, so an empty URL is passed, and a placeholder drawable
                // is supplied to LocalNetworkImage.
                LocalNetworkImage(
                    modifier = Modifier.fillMaxSize()
                        .clip(RoundedCornerShape(8.dp)),
                    url = message.senderImage ?: "",
                    contentScale = ContentScale.Crop,
                    placeholder = Res.drawable.ic_placeholder_user_avatar_2
                )

            }
            // A fixed 10dp gap that exists only together with the avatar.
            Spacer(Modifier.width(10.dp))
        }

        // Audio-only messages get tighter padding
        val paddingValues = if (
            !message.audioUrl.isNullOrBlank() && message.text.isNullOrBlank() &&
            message.imageUrl.isNullOrBlank() && message.image == null
        ) {
            // Example: a message with only audioUrl set gets 6dp. Adding non-blank text, a
            // non-blank imageUrl or a non-null image resource switches it to 10dp.
            6.dp
        } else {
            10.dp
        }
        // Bubble
        Box(
            modifier = Modifier
                .widthIn(max = 260.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(bgColor)
                .padding(paddingValues),
        ) {
            // Children stack top-down in a fixed order: header row, reply preview, text, network
            // image, local image and audio bar. Every part after the header appears only when its
            // field is present.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The reply header appears only for replies that are not deleted; a deleted
                    // reply falls back to the plain sender name. The same condition gates the
                    // preview block below, so the header and preview always appear together.
                    if (message.isReply && !message.isDeleted) {
                        MaterialText(
                            stringResource(Res.string.replying_to),
                            color = if (message.isMe) Color.Black else Color.White,
                            style = TextSize12().bold()
                        )
                        Spacer(Modifier.width(4.dp))
                        // The reply target label is the toolbar's chat title followed by a colon;
                        // without a toolbar model or title it shows just ":".
                        MaterialText(
                            "${dashboardViewModel.toolBarViewModel?.chatSellerTitle ?: ""}:",
                            color = if (message.isMe) Color.Black else Color.White,
                            style = TextSize12().bold()
                        )
                    } else {
                        // Non-replies show the sender name, or an empty string when sender is
                        // null, so the timestamp still follows in the same place.
                        MaterialText(
                            message.sender ?: "",
                            color = if (message.isMe) Color.Black else Color.White,
                            style = TextSize12().bold()
                        )
                    }
                    Spacer(Modifier.width(4.dp))
                    // The time string is shown exactly as stored; no formatting happens here.
                    MaterialText(
                        message.time,
                        color = if (message.isMe) Color.Black else Color.White,
                        style = TextSize10()
                    )
                    // The edited marker carries its own leading spacer, so no stray gap remains
                    // when the message is not edited.
                    if (message.isEdited) {
                        Spacer(Modifier.width(4.dp))
                        MaterialText(
                            stringResource(Res.string.edited),
                            color = if (message.isMe) Color.Black else Color.White,
                            style = TextSize10()
                        )
                    }

                }
                if (message.isReply && !message.isDeleted) {

                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A 28dp framed avatar for the quoted party, styled like the sender avatar
                        // but slightly smaller and with no click handler.
                        Box(
                            modifier = Modifier
                                .size(28.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .border(
                                    width = 1.5.dp,
                                    color = Color(0xFFFCCE0B),
                                    shape = RoundedCornerShape(8.dp)
                                )
                        ) {
                            // Own messages load the toolbar's chatSellerImageUrl; other messages
                            // load the stored current user's image. Either falls back to an empty
                            // URL and the avatar placeholder.
                            LocalNetworkImage(
                                modifier = Modifier.fillMaxSize()
                                    .clip(RoundedCornerShape(8.dp)),
                                url = if (message.isMe)
                                    dashboardViewModel.toolBarViewModel.chatSellerImageUrl ?: ""
                                else
                                    dashboardViewModel.sharedPreferenceManager?.currentUserModel?.userImageUrl
                                        ?: "",
                                contentScale = ContentScale.Crop,
                                placeholder = Res.drawable.ic_placeholder_user_avatar
                            )

                        }
                        Spacer(Modifier.width(5.dp))
                        // The preview card uses one 6dp shape for its clip, solid background and
                        // gradient border, and has only horizontal padding. The texts inside use y
                        // offsets (+5dp for the header, -5dp for the body) to set vertical spacing
                        // instead of padding.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(6.dp))
                                .background(Color(0xFFB64A2B), RoundedCornerShape(6.dp))
                                .border(
                                    width = 1.dp,
                                    brush = mainButtonGradient,
                                    shape = RoundedCornerShape(6.dp)
                                )
                                .padding(horizontal = 10.dp, vertical = 0.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The name mirrors the avatar choice: the chat title with a colon
                                // for own messages, and the current user's name otherwise.
                                // maxLines 1 keeps it on the same line as the timestamp.
                                Text(
                                    if (message.isMe)
                                        "${
                                            dashboardViewModel.toolBarViewModel?.chatSellerTitle ?: ""
                                        }:"
                                    else dashboardViewModel.sharedPreferenceManager?.currentUserModel?.name
                                        ?: "",
                                    color = if (message.isMe) Color.Black else Color.White,
                                    style = TextSize12().bold(),
                                    maxLines = 1,
                                    modifier = Modifier.offset(y = 5.dp)
                                )
                                Spacer(Modifier.width(5.dp))
                                // replyToTimestamp is shown raw, or as an empty string when null.
                                Text(
                                    message.replyToTimestamp ?: "",
                                    color = if (message.isMe) Color.Black else Color.White,
                                    style = TextSize12(),
                                    lineHeight = 15.sp,
                                    maxLines = 1,
                                    modifier = Modifier.offset(y = 5.dp)
                                )
                            }
                            // The type is lowercased before matching, so "Image" or "AUDIO" also
                            // match. A null or unrecognised type falls through to the text branch.
                            when (message.replyToMessageType?.lowercase()) {

                                "image" -> {
                                    // Image replies show a 70dp cropped thumbnail loaded from
                                    // replyToFilePath, using the loader variant that takes no
                                    // placeholder drawable.
                                    LocalNetworkImageWithoutPlaceholder(
                                        modifier = Modifier
                                            .padding(vertical = 5.dp)
                                            .size(70.dp)
                                            .clip(RoundedCornerShape(10.dp)),
                                        url = message.replyToFilePath ?: "",
                                        contentScale = ContentScale.Crop
                                    )

                                }

                                "audio" -> {
                                    // Audio replies show the localized voice-message label,
                                    // followed by replyToDuration in parentheses after
                                    // formatDurationToTime converts it.
                                    Text(
                                        stringResource(Res.string.voice_message) + " (${message.replyToDuration.formatDurationToTime()})",
                                        color = if (message.isMe) Color.Black else Color.White,
                                        style = TextSize14().bold(),
                                        lineHeight = 18.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 3,
                                        modifier = Modifier.offset(y = (-5).dp)
                                    )
                                }

                                else -> {
                                    // Text and unknown types show the quoted text, capped at three
                                    // lines with an ellipsis; a null message shows an empty line.
                                    Text(
                                        message.replyToMessage ?: "",
                                        color = if (message.isMe) Color.Black else Color.White,
                                        style = TextSize14().bold(),
                                        lineHeight = 18.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 3,
                                        modifier = Modifier.offset(y = (-5).dp)
                                    )
                                }
                            }

                        }
                    }
                }
                // TEXT
                message.text?.let {
                    // Text is drawn whenever it is non-null, even when blank. The image and audio
                    // parts below also skip blank strings.
                    MaterialText(
                        it,
                        color = if (message.isMe) Color.Black else Color.White,
                        style = TextSize14().bold()
                    )
                }

                // IMAGE
                message.imageUrl?.takeIf { it.isNotBlank() }?.let {
                    // The 6dp gap is emitted only together with the network image, so a message
                    // without an image gets no extra space.
                    Spacer(Modifier.height(6.dp))
                    LocalNetworkImage(
                        modifier = Modifier.size(180.dp).clip(RoundedCornerShape(12.dp)),
                        url = it,
                        contentScale = ContentScale.Crop,
                        placeholder = Res.drawable.ic_placeholder
                    )
                }
                // A local drawable resource is handled separately from imageUrl, so a message with
                // both shows two 180dp images one after the other.
                message.image?.let {
                    Spacer(Modifier.height(6.dp))
                    // An empty content description is passed for the local image.
                    Image(
                        painterResource(it),
                        "",
                        modifier = Modifier.size(180.dp).clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop
                    )
                }

                // AUDIO
                message.audioUrl?.takeIf { it.isNotBlank() }?.let {
                    // This 2dp gap is smaller than the 6dp gap before images, so the player sits
                    // closer to the content above it.
                    Spacer(Modifier.height(2.dp))
                    // The player is held between 180dp and 220dp wide, inside the bubble's 260dp
                    // cap. Its content colour follows the same black-or-white rule as the text,
                    // and it receives audioDurationMs together with the URL.
                    ChatAudioPlayerBar(
                        it,
                        modifier = Modifier.widthIn(min = 180.dp, max = 220.dp),
                        contentColor = if (message.isMe) Color.Black else Color.White,
                        message.audioDurationMs
                    )
                }
            }
        }

    }
}
