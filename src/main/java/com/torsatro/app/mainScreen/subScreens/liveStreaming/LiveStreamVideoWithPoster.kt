/*
 * Shows a live-stream video tile with a poster laid over it until the video has had time to draw.
 * One coverPoster state, reset by a LaunchedEffect keyed on visibility and poster identity,
 * decides whether the poster layer is drawn. The content sits underneath and is hidden by alpha
 * while not visible, and the poster or a grey fill sits on top.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import kotlinx.coroutines.delay
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar

private val VideoTileShape = RoundedCornerShape(4.dp)
private val VideoDisabledBg = Color(0xFF2F2F2F)

/**
 * Keeps the poster over the video content until the video is visible and a couple of
 * frames have passed, clipping both to [shape].
 */
@Composable
fun LiveStreamVideoWithPoster(
    posterUrl: String,
    isVideoVisible: Boolean,
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = VideoTileShape,
    contentKey: Any? = null,
    content: @Composable () -> Unit,
) {
    // A non-null contentKey replaces the URL as identity, so a new key re-covers the video even
    // when the URL is unchanged.
    val posterIdentity = contentKey ?: posterUrl
    // Keying remember on identity recreates the state as true whenever identity changes.
    var coverPoster by remember(posterIdentity) { mutableStateOf(true) }

    // Any change to either key cancels a pending wait, so a stale run never clears the poster.
    LaunchedEffect(isVideoVisible, posterIdentity) {
        if (!isVideoVisible) {
            coverPoster = true
            return@LaunchedEffect
        }
        // Wait two frames and a short delay before removing the poster.
        withFrameNanos { }
        withFrameNanos { }
        delay(64)
        coverPoster = false
    }

    Box(
        modifier.graphicsLayer {
            clip = true
            this.shape = shape
        },
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = if (isVideoVisible) 1f else 0f },
        ) { content() }
        if (coverPoster) {
            // A blank URL shows a flat fill instead of an image.
            if (posterUrl.isNotBlank()) {
                LocalNetworkImage(
                    modifier = Modifier.fillMaxSize(),
                    url = posterUrl,
                    contentScale = ContentScale.Crop,
                    placeholder = Res.drawable.ic_placeholder_user_avatar,
                )
            } else {
                Box(Modifier.fillMaxSize().background(VideoDisabledBg))
            }
        }
    }
}
