package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.SeatSpeakingRipple
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar

// The disabled-video background of the grid's base file (LiveStreamVideoGrid.kt), which this part used.
private val VideoDisabledBg = Color(0xFF0B0B0B)

/**
 * Colour of the one-dp ring drawn around the circular avatar.
 */
private val GoldBorder = Color(0xFFFEFAAA)

/**
 * Blurred full-size backdrop with a centred avatar (and optional speaking ripple), shown when video is disabled.
 */
@Composable
fun LiveStreamVideoDisabledAvatar(
    imageUrl: String,
    modifier: Modifier = Modifier,
    avatarSize: Dp = 72.dp,
    isSpeaking: Boolean = false,
) {
    Box(
        modifier = modifier.fillMaxSize().background(VideoDisabledBg),
        contentAlignment = Alignment.Center,
    ) {
        // A URL of only whitespace also counts as blank and takes the splash branch.
        if (imageUrl.isNotBlank()) {
            LocalNetworkImage(
                modifier = Modifier.fillMaxSize().blur(28.dp),
                url = imageUrl,
                contentScale = ContentScale.Crop,
                fallbackRes = Res.drawable.ic_placeholder_user_avatar
            )
        } else {
            Image(
                painter = painterResource(Res.drawable.bg_splash),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().blur(28.dp),
                contentScale = ContentScale.Crop,
            )
        }
        // Darkens the blurred backdrop to 35 percent black, whichever branch drew it.
        Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)))

        // The slot is 1.6 times the avatar, so with the default 72.dp it is 115.2.dp. This leaves
        // room for the ripple around the avatar.
        Box(modifier = Modifier.size(avatarSize * 1.6f), contentAlignment = Alignment.Center) {
            if (isSpeaking) {
                SeatSpeakingRipple(
                    null,
                    isSpeaking = true,
                    size = avatarSize * 1.6f
                )
            }
            // The avatar is clipped to a circle and bordered with the same CircleShape, so the
            // image and the ring share one outline.
            Box(
                modifier =
                    Modifier.size(avatarSize)
                        .clip(CircleShape)
                        .border(1.dp, GoldBorder, CircleShape),
                contentAlignment = Alignment.TopStart,
            ) {
                // The avatar gets imageUrl even when it is blank, because the blank check above
                // only picks the backdrop.
                LocalNetworkImage(
                    modifier = Modifier.fillMaxSize(),
                    url = imageUrl,
                    contentScale = ContentScale.Crop,
                    fallbackRes = Res.drawable.ic_placeholder_user_avatar
                )
            }
        }
    }
}
