/*
 * Draws a 100dp floating tile for the current voice room and lets the user drag it around inside
 * the parent area. Room details and the saved tile position come from two flows on
 * VoiceRoomSessionManager. Each drag step moves a local offset, keeps the tile within the parent
 * bounds and writes the new position back to the manager, whose offset is then copied back into
 * the local value by the LaunchedEffect. Tapping the tile passes the room's id, name and owner to
 * onClick, and the close button calls onClose. The room image, or a placeholder, fills the tile,
 * with a looping equalizer animation centred on top.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.theme.mainButtonGradient

import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar

@Composable
fun VoiceMiniPlayer(
    parentWidth: Dp,
    parentHeight: Dp,
    modifier: Modifier = Modifier,
    onClick: (roomId: String, roomName: String, ownerId: String) -> Unit,
    onClose: () -> Unit,
) {
    // Collected as Compose state, so any change in the session re-renders the tile, and the click
    // handler reads the latest room fields.
    val state by VoiceRoomSessionManager.state.collectAsState()
    val miniState by VoiceRoomSessionManager.miniPlayerState.collectAsState()

    val density = LocalDensity.current

    // Sizes are converted to whole pixels because IntOffset and the drag bounds are in pixels.
    val parentWidthPx = with(density) { parentWidth.roundToPx() }
    val parentHeightPx = density.run { parentHeight.roundToPx() }
    // Must equal the 100.dp passed to size() below, or the drag clamping would let the tile go
    // past the parent edge or stop short of it.
    val playerWidth = density.run { 100.dp.roundToPx() }
    val playerHeight = with(density) { 100.dp.roundToPx() }

    // remember has no key, so the saved offset is read only on first composition. Later changes
    // from the manager reach this value through the LaunchedEffect below.
    var offset by remember { mutableStateOf(miniState.offset) }

    // The animation JSON is read from the bundled resources and decoded as UTF-8 text.
    val composition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/equalizer_anime.json").decodeToString()
        )
    }

    // Int.MAX_VALUE iterations makes the equalizer loop for as long as the tile is shown.
    val animationState by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = Int.MAX_VALUE
    )

    // keep mini player position in sync
    LaunchedEffect(miniState.offset) {
        // During a drag the manager receives the same value this code just set, so the effect
        // restarts and writes back an equal offset.
        offset = miniState.offset
    }

    Box(
        modifier = modifier
            .size(100.dp)
            .offset { offset }
            .pointerInput(parentWidthPx, parentHeightPx) {
                detectDragGestures { change, drag ->
                    change.consume()

                    // For example, a 1080 px parent with a 300 px tile (100dp at density 3) gives
                    // maxX = 780.
                    val maxX = parentWidthPx - playerWidth
                    val maxY = parentHeightPx - playerHeight

                    // Continuing the example, an offset.x of 760 plus a 50 px drag gives 810,
                    // which is clamped to 780. The drag delta is truncated to an Int before it is
                    // added.
                    val newX = (offset.x + drag.x.toInt()).coerceIn(0, maxX)
                    val newY = (offset.y + drag.y.toInt()).coerceIn(0, maxY)

                    offset = IntOffset(newX, newY)
                    // Saving the offset lets a newly created mini player start where the previous
                    // one was left.
                    VoiceRoomSessionManager.updateMiniPlayerOffset(offset)
                }
            }
            .clip(RoundedCornerShape(12.dp))
            .background(
                Color(0xFF232323),
                RoundedCornerShape(12.dp)
            )
            .border(
                width = 2.dp,
                brush = mainButtonGradient,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable {
                onClick(
                    state.roomId,
                    state.roomName,
                    state.ownerId
                )
            },
        contentAlignment = Alignment.TopStart
    ) {

        // A blank image URL shows the bundled placeholder avatar instead.
        if (state.roomImage.isNotBlank()) {
            LocalNetworkImageWithoutPlaceholder(
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
                url = state.roomImage,
                contentScale= ContentScale.Crop
            )
        } else {
            Image(
                painter = painterResource(Res.drawable.ic_placeholder_user_avatar),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
        }

        // Lottie overlay
        Image(
            painter = rememberLottiePainter(
                composition = composition,
                progress = { animationState }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(23.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.Fit
        )

        // Placed in the top-right corner. onClose is passed through as is, so this composable does
        // not change any session state when the tile is closed.
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = Color.White
            )
        }
    }


}
