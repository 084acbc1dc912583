/*
 * Shows a modal bottom sheet that lists music tracks from a view model, lets the user pick one,
 * and lets them preview-play any track. musicListBottomSheet copies the tracks from a successful
 * view-model result into a remembered snapshot list. While visible.value is true it draws each
 * track as a SimpleListMusic row. Selection is stored on the track objects as the string flag
 * isSelected, where "1" means selected and "0" means not. Playback state is read from the view
 * model's isPlaying and playingMusicID and compared for each row.
 */
package com.torsatro.app.common.bottomSheets.musicList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.SecureFlagPolicy
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListVm
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainBGGradientBrush
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_cross_blue
import torsatro.composeapp.generated.resources.ic_music_play
import torsatro.composeapp.generated.resources.ic_music_resume
import torsatro.composeapp.generated.resources.music_list
import torsatro.composeapp.generated.resources.using

/**
 * Draws nothing unless visible.value is true, and it closes itself by writing false to that same
 * state, so whoever owns visible decides when it opens again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun musicListBottomSheet(
    visible: MutableState<Boolean>,
    viewModel: MusicListVm,
    onClick: (music: MusicListResponse.Music) -> Unit,
    onBack: () -> Unit,
) {

    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Stays false, so the sheet built below may settle at a partially expanded height before being
    // dragged fully open.
    val skipPartiallyExpanded by remember { mutableStateOf(false) }
    val edgeToEdgeEnabled by remember { mutableStateOf(false) }

    // This is a snapshot state list, so adding or removing entries triggers
    // recomposition.
    var list = remember { mutableStateListOf<MusicListResponse.Music>() }

    // Restarts whenever viewModel.state becomes a different object, but it only acts on Success.
    // The tracks are appended after whatever the list already holds, and nothing here clears the
    // list.
    LaunchedEffect(viewModel.state) {
        if (viewModel.state is ApiResult.Success) {
            val myList = (viewModel.state as ApiResult.Success<MusicListResponse>).data
            // A null data field becomes an empty list, so nothing is added; a response with three
            // tracks adds three rows.
            list.addAll(myList.data?.iterator()?.asSequence()?.toList().orEmpty())
        }
    }

    when {
        // This is the only branch, so a false value leaves the sheet out of composition entirely.
        visible.value -> {
            // Dismissing by swipe or by tapping outside sets visible to false, which removes this
            // branch on the next recomposition.
            ModalBottomSheet(
                onDismissRequest = { visible.value = false },
                modifier = Modifier.fillMaxSize(),
                containerColor = white,
                sheetState = rememberModalBottomSheetState(
                    skipPartiallyExpanded = skipPartiallyExpanded
                ),
                dragHandle = { BottomSheetDefaults.DragHandle(color = black) },
                shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
                contentWindowInsets = {
                    if (edgeToEdgeEnabled) {
                        // Reached only when edgeToEdgeEnabled is true, and it is never set to true
                        // here, so the default insets below always apply.
                        WindowInsets(0)
                    } else {
                        BottomSheetDefaults.windowInsets
                    }
                },
                properties = ModalBottomSheetProperties(securePolicy = SecureFlagPolicy.Inherit),
            ) {
                // Uses the same 30dp top corners as the sheet shape, so the gradient follows the
                // sheet's rounded edge instead of showing square corners.
                Column(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight().background(
                        brush = mainBGGradientBrush,
                        shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
                    ),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the title all the width left after the 38dp close
                        // image, and the text is centred within that space.
                        Text(
                            text = stringResource(Res.string.music_list),
                            fontSize = 18.sp,
                            style = bold(TextSize18()),
                            color = black,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth().weight(1f)
                        )
                        Image(
                            painterResource(Res.drawable.ic_cross_blue),
                            contentDescription = "close bottom sheet",
                            modifier = Modifier.size(38.dp).clip(
                                CircleShape
                            ).clickable { visible.value = false }
                        )
                    }
                    // items(list) reads the snapshot list, so adding entries recomposes the rows.
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // A row tap first hides the sheet, then passes the track to the caller.
                        // Next it sets every track's flag to "0" and sets "1" on the first track
                        // whose name equals the tapped one. If two tracks share a name, only the
                        // earlier one is marked. The play tap only forwards the track to
                        // viewModel.playAudio.
                        items(list) { music ->
                            SimpleListMusic(
                                selectedID = music.isSelected == "1",
                                musicListVm = viewModel,
                                isPlaying = viewModel.isPlaying && viewModel.playingMusicID == music.musicID,
                                item = music,
                                onPlayClick = { selectedMusic ->
                                    viewModel.playAudio(selectedMusic)
                                },
                                onClick = {
                                    visible.value = false
                                    onClick(it)
                                    list.forEach { element -> element.isSelected = "0" }
                                    list.find { element -> element.name == it.name }?.isSelected = "1"
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

// One music row: gradient backdrop when selected, the tap-to-select area,
// the title, and the play or pause image.
@Composable
fun SimpleListMusic(
    selectedID: Boolean,
    musicListVm: MusicListVm,
    isPlaying: Boolean,
    item: MusicListResponse.Music,
    onPlayClick: (MusicListResponse.Music) -> Unit = {},
    onClick: (MusicListResponse.Music) -> Unit = {},
) {
    // Holds the measured size of the row's Box; it is IntSize.Zero until the first layout pass
    // reports a size.
    val sizeData = remember { mutableStateOf(IntSize.Zero) }

    // Recomputed only when the measured size changes, and it is fully transparent while the size
    // is still zero. For example, a 400 by 100 pixel row gives a center of about (238.5, 50.0) and
    // a radius of about 337.4.
    val selectedGradient = remember(sizeData.value) {
        if (sizeData.value == IntSize.Zero) Brush.radialGradient(
            colors = listOf(
                Color.Transparent,
                Color.Transparent
            )
        ) else Brush.radialGradient(
            colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B)),
            center = Offset(sizeData.value.width * 0.5961818f, sizeData.value.height * 0.49980253f),
            radius = sizeData.value.width * 0.8436061f
        )
    }

    // onSizeChanged comes before the background, so the gradient is sized to the whole row. A
    // selected row gets a gradient border and the radial fill; any other row gets a 40% white
    // fill.
    Box(
        modifier = Modifier.fillMaxWidth().onSizeChanged { sizeData.value = it }.then(
            when (selectedID) {
                // The border and the fill use the same 8dp rounded shape, so the fill stays inside
                // the border's outline.
                true -> Modifier
                    .border(
                        width = 1.dp, brush = mainButtonGradient, shape = RoundedCornerShape(8.dp)
                    )
                    .background(brush = selectedGradient, shape = RoundedCornerShape(8.dp))

                else -> Modifier.background(
                    Color.White.copy(alpha = 0.4f), shape = RoundedCornerShape(8.dp)
                )
            }
        ), contentAlignment = Alignment.TopStart
    ) {
        // The 25dp vertical padding is applied before clickable, so the tappable area excludes it.
        // indication = null removes the press ripple. The top padding works out to 0dp in both
        // branches.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 25.dp).clickable(
                interactionSource = remember { MutableInteractionSource() }, indication = null
            ) { onClick.invoke(item) }.padding(
                start = 12.dp, top = if (item.isSelected == "1") 0.dp else 0.dp, end = 12.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the space left after the 36dp play image.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title falls back from name to musicName, and then to an empty string when
                // both are null.
                Text(
                    item.name ?: item.musicName ?: "",
                    color = if (selectedID) white else black,
                    fontSize = 20.sp,
                    style = bold(TextSize16())
                )

            }
            // Both the icon and its description switch on isPlaying. This image has its own
            // clickable inside the row's clickable, so a tap on it is handled here and does not
            // select the row.
            Image(
                painter = painterResource(
                    if (isPlaying) Res.drawable.ic_music_resume
                    else Res.drawable.ic_music_play
                ),
                contentDescription = if (isPlaying) "Pause" else "Play",
                modifier = Modifier.size(36.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() }, indication = null
                ) { onPlayClick(item) })
        }
        // The badge is driven by item.isSelected rather than selectedID; in the sheet both come
        // from the same flag.
        if (item.isSelected == "1") {
            // Because the Box aligns content to TopStart, this badge overlays the row's top-left
            // corner instead of taking up layout space in the Row.
            Text(
                text = stringResource(Res.string.using),
                modifier = Modifier.padding(start = 7.dp, top = 7.dp)
                    .background(mainButtonGradient, RoundedCornerShape(6.dp))
                    .padding(horizontal = 5.dp, vertical = 2.dp)
                    .align(Alignment.TopStart),
                color = black,
                style = Medium(TextSize11())
            )
        }
    }

}
