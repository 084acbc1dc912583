/*
 * Renders a group-chat message whose content has been replaced by a moderator notice, styled as a
 * normal chat bubble. The isMe flag drives every layout choice: row alignment, bubble gradient,
 * text colour and whether an avatar is shown. Other people's messages get a bordered avatar that
 * opens a profile route through dashboardRoutes. The bubble holds a header row with the sender and
 * time, then the notice text. The view model is only read here and never written.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.message_moved_by_moderator

// Draws one chat bubble with its sender, time and moderation notice.
@Composable
fun ChatDeleteBubble(
    message: GroupChatMessage,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (string: String) -> Unit
) {

    // A single isMe value keeps the bubble side, the gradient, the text colours and the avatar in
    // agreement, so changing one of them means checking the others.
    val isMe = message.isMe
    val alignment = if (isMe) Arrangement.End else Arrangement.Start
    val bubbleGradient = if (isMe)
        Brush.verticalGradient(listOf(Color(0xFFFFF176), Color(0xFFFFA000)))
    else
        Brush.verticalGradient(listOf(Color(0xFF8D3B2E), Color(0xFF6D2C22)))

    // Audio with no text and no image gets a tighter padding.
    val isAudioOnly =
        !message.audioUrl.isNullOrBlank() &&
                message.text.isNullOrBlank() &&
                message.imageUrl.isNullOrBlank() &&
                message.image == null

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = alignment,
        verticalAlignment = Alignment.Top
    ) {
        // The avatar and its 10.dp spacer appear only for other senders, so own messages sit flush
        // against the end edge.
        if (!isMe) {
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
                        // orEmpty means a null toolBarViewModel or a null chatSellerUserId still
                        // yields a String, so createRoute always receives an id string and the
                        // click always navigates.
                        val sellerUserId = dashboardViewModel.toolBarViewModel?.chatSellerUserId.orEmpty()
                        dashboardRoutes(DashboardSubScreen.ProfileDetailsScreen.createRoute(sellerUserId))
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The image is clipped to the same 8.dp shape as the bordered Box, so its corners
                // line up with the border.
                LocalNetworkImage(
                    url = dashboardViewModel.toolBarViewModel.userImage,
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                    placeholderRes = Res.drawable.ic_placeholder_user_avatar
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
        }

        // The clip comes before background so the gradient follows the 16.dp corners. The padding
        // comes after background so it sits inside the coloured area. widthIn caps the bubble at
        // 260.dp, and shorter content can shrink below that.
        Box(
            modifier = Modifier
                .widthIn(max = 260.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(bubbleGradient)
                .padding(if (isAudioOnly) 6.dp else 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // A null sender is shown as empty text, so the row still lays out and the time
                    // stays in place.
                    Text(
                        text = message.sender ?: "",
                        color = if (isMe) Color.Black else Color.White,
                        style = bold(TextSize12())
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(message.time, color = Color.Gray, style = TextSize10())
                }

                // The body is always the moderator string resource, whatever text, audio or image
                // the message carries. Those fields only influence the padding chosen above.
                Text(
                    text = stringResource(Res.string.message_moved_by_moderator),
                    color = if (isMe) Color.Black else Color.White,
                    style = TextSize14(),
                )

            }
        }
    }
}
