/*
 * Shows a modal bottom sheet that lists the room's music tracks from the server. From it the user
 * can preview a track, make a track the room's music, upload an audio file, or disable room music
 * after a confirmation dialog. MusicListBottomSheet owns the preview state (URL, id, playing flag)
 * and lets MusicPreviewHandler read and write it through lambdas, while MusicPreviewPlayer plays
 * whatever URL that state holds. Responses from musicListVm.musicListResponse fill musicData, and
 * selectedMusicUrl is synced from it; MusicListSheetContent reads both and reports taps back
 * through callbacks. Dismissing the sheet, leaving composition and confirming disable each restore
 * the room's music through the handler first.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.musicList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.MainButtonGradient
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.LoadingDialog
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.LocalAudioPicker
import com.torsatro.app.models.music.listItemKey
import com.torsatro.app.theme.MainButtonGradient
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.White
import com.torsatro.app.theme.bold
import org.jetbrains.compose.resources.painterResource
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.music.allMusics
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_music
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.disable_music
import torsatro.composeapp.generated.resources.ic_bottom_bg
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_music_play
import torsatro.composeapp.generated.resources.ic_music_resume
import torsatro.composeapp.generated.resources.music_list
import torsatro.composeapp.generated.resources.use_now
import torsatro.composeapp.generated.resources.using
import torsatro.composeapp.generated.resources.disable_music_confirmation
import torsatro.composeapp.generated.resources.yes
import unnamed.AlertMessageDialog

/**
 * Hosts the sheet and the disable dialog. onSetMusic goes only to MusicPreviewHandler, and
 * commonInterface is used only to close the sheet on dismiss.
 */
@Composable
fun MusicListBottomSheet(
    controller: VoiceCallController,
    myRoomVm: MyRoomVm,
    roomId: String,
    dashboardViewModel: DashboardViewModel,
    commonInterface: BottomSheetCommonInterface,
    onSetMusic: (MusicListResponse.Music, String) -> Unit,
) {

    // With skipPartiallyExpanded set, the sheet opens fully expanded and has no half-open resting
    // state.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // This instance fetches the list and feeds the collector below. The sheet content requests its
    // own MusicListVm for uploads and the loading state.
    val musicListVm: MusicListVm = koinViewModel<MusicListVm>()

    // The scope is tied to this composable, so coroutines the handler starts in it are cancelled
    // when the sheet leaves composition.
    val scope = rememberCoroutineScope()

    // Preview state - track what music is being previewed
    val previewMusicUrl = remember { mutableStateOf<String?>(null) }
    // Compared against each track's listItemKey() to mark the row being previewed. The handler
    // reads it through getPreviewMusicId as an empty string when it is null.
    val previewMusicId = remember { mutableStateOf<String?>(null) } // Track which music ID is being previewed
    // Written both by the handler through updatePreviewState and by the player callback below, so
    // it follows whichever reported last.
    val isPreviewPlaying = remember { mutableStateOf(false) }
    // Whether the disable-music confirmation dialog is shown
    var showDisableMusicDialog by remember { mutableStateOf(false) }

    // A new handler is built whenever any key changes, for example when the caller passes a fresh
    // onSetMusic lambda. Because the state lambdas read the current MutableState values, a rebuilt
    // handler still sees the same preview state.
    val previewHandler = remember(scope, controller, myRoomVm, roomId, musicListVm, onSetMusic) {
        // The handler never holds the preview state itself. It reads it through the two getters
        // and writes all three values together through updatePreviewState.
        MusicPreviewHandler(
            scope = scope,
            controller = controller,
            myRoomVm = myRoomVm,
            roomId = roomId,
            musicListVm = musicListVm,
            onSetMusic = onSetMusic,
            getPreviewMusicId = { previewMusicId.value.orEmpty() },
            getIsPreviewPlaying = { isPreviewPlaying.value },
            updatePreviewState = { url, id, isPlaying ->
                previewMusicUrl.value = url
                previewMusicId.value = id
                isPreviewPlaying.value = isPlaying
            },
        )
    }
    // Keyed on Unit, so this runs once, when the sheet leaves composition, and restores the room's
    // music through the handler remembered at that first composition.
    DisposableEffect(Unit) { onDispose { previewHandler.restoreRoomMusicAfterPreview() } }


    // This callback mirrors the player's reported state, so a preview that ends, fails or stops by
    // itself clears the playing flag as well as the handler's applyPreviewState.
    MusicPreviewPlayer(musicUrl = previewMusicUrl.value, onPlayingChanged = { playing ->
        isPreviewPlaying.value = playing
    })


    // Runs once per entry into composition. The result does not come back here; it arrives through
    // musicListResponse.
    LaunchedEffect(Unit) { musicListVm.getMusics() }
    // Stays null until a successful response arrives. Failed responses leave the last good list in
    // place.
    val musicData = remember { mutableStateOf<MusicListResponse.MusicOData?>(null) }

    LaunchedEffect(Unit) {
        // A null response or a null status gives null from the safe calls, so it falls into the
        // empty else branch just like a failure.
        musicListVm.musicListResponse.collectLatest { resp ->

            when (resp?.status?.checkForSuccess()) {

                true -> {
                    // oData may be null here, which empties the list even though the call
                    // succeeded.
                    musicData.value = resp.oData
                    // When the server marks no track as selected, the room's music-selected flag
                    // is cleared so it matches.
                    if (resp.oData?.allMusics().orEmpty().none { it.isSelected == "1" }) {
                        // This only ever clears the flag. Setting it to true is left to whatever
                        // code selects a track.
                        myRoomVm.hasSelectedMusic.value = false
                    }
                }

                else -> {}

            }
        }
    }

    // Recomputed on every recomposition from musicData, so each new response gives a new list that
    // the keyed effects below react to.
    val musicList = musicData.value?.allMusics() ?: emptyList()

    // Serves only as the starting value of selectedMusicUrl. On first composition the list is
    // still empty, so this is usually an empty string.
    val allMusicFileUrlFromServer = remember(musicList) {
        musicList.firstOrNull { it.isSelected == "1" }?.musicFileUrl.orEmpty()
    }
    // Holds the server's selected track URL, not the tapped one. An empty string means no track is
    // selected.
    val selectedMusicUrl = remember { mutableStateOf(allMusicFileUrlFromServer) }
    // The row the user last tapped. It stays null until the first tap and keeps its value across
    // list reloads.
    val selectedMusic = remember { mutableStateOf<MusicListResponse.Music?>(null) }

    // Server Data Update
    LaunchedEffect(musicList) {
        // Example: the sheet opens with selectedMusicUrl empty, and a response then marks track A
        // as selected, so this becomes A's URL. If a later reload marks nothing, it goes back to
        // an empty string.
        val currentServerSelected =
            musicList.firstOrNull { it.isSelected == "1" }?.musicFileUrl.orEmpty()
        // Writes only on a real change, which avoids a needless state write and recomposition.
        if (currentServerSelected != selectedMusicUrl.value) {
            selectedMusicUrl.value = currentServerSelected
        }
    }

    // The container is transparent, so only the card drawn by MusicListSheetContent is visible
    // inside the sheet.
    ModalBottomSheet(
        onDismissRequest = {
            // Restore the room's music before closing the sheet
            previewHandler.restoreRoomMusicAfterPreview()
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = musicListBottomSheetLambda,

    ) {


        // Remembering the same MutableState and reading it by delegation makes the content
        // recompose when the playing flag changes.
        val isPreviewing by remember { isPreviewPlaying }
        val previewingId by remember { previewMusicId }

        // Tapping a row only starts a preview. It does not change the room's selection.
        val applyPreviewSelection = remember(selectedMusicUrl, previewHandler) {
            { music: MusicListResponse.Music ->
                previewHandler.startMusicPreview(music)
            }
        }

        // Both the row's "Use now" text and the bottom "Use now" button go through this, so every
        // way of picking a track goes through selectRoomMusic.
        val applyMusicSelection = remember(
            selectedMusicUrl,
            previewMusicId,
            isPreviewPlaying,
            previewHandler,
            musicListVm
        ) {
            { music: MusicListResponse.Music ->
                previewHandler.selectRoomMusic(music)
            }
        }

        // The MutableState objects are passed in, not their values, so the content always reads
        // the latest list and can write the tapped track back into selectedMusic.
        MusicListSheetContent(
            musicData = musicData,
            selectedMusicUrl = selectedMusicUrl,
            previewingId = previewingId,
            isPreviewing = isPreviewing,
            selectedMusic = selectedMusic,
            onPreviewClick = applyPreviewSelection,
            onSetMusicClick = applyMusicSelection,
            onDisableMusicClick = { showDisableMusicDialog = true },
        )
    }

    // onResult hides the dialog for both answers. Only a confirmed answer changes anything.
    if (showDisableMusicDialog) {
        val disableConfirmationText = stringResource(Res.string.disable_music_confirmation)
        val positiveLabel = stringResource(Res.string.yes)
        val negativeLabel = stringResource(Res.string.cancel)
        AlertMessageDialog(
            message = disableConfirmationText,
            positiveBtnTxt = positiveLabel,
            negativeBtnTxt = negativeLabel,
            onResult = { confirmed: Boolean ->
                showDisableMusicDialog = false
                if (confirmed) {
                    // The preview is stopped and the room's music restored before the reset, so
                    // the room's state is cleared only after any preview is gone.
                    previewHandler.restoreRoomMusicAfterPreview()
                    // Every effect of disabling sits inside resetMusics's callback, so none of the
                    // local room state changes until that callback runs.
                    musicListVm.resetMusics(roomId) {
                        myRoomVm.hasSelectedMusic.value = false
                        myRoomVm.currentMusic = null
                        myRoomVm.isAgoraRoomMusicActive = false
                        myRoomVm.isRoomMusicDisabled = true
                        // Stops the music playing in the call right away instead of waiting for
                        // the reloaded list.
                        controller.stopBackgroundMusic()
                        // The reloaded list comes back through the collector, which clears
                        // hasSelectedMusic and, through the musicList effect, empties
                        // selectedMusicUrl when no track is marked.
                        musicListVm.getMusics(false)
                    }
                }
            },
        )
    }

} // End of MusicListBottomSheet

/**
 * The sheet's card: the list of tracks, the "Using" / "Use now" button for the tapped track, and
 * the add and disable buttons. A tap on a row previews it; the sheet applies every choice.
 */
@Composable
fun MusicListSheetContent(
    musicData: MutableState<MusicListResponse.MusicOData?>,
    selectedMusicUrl: MutableState<String>,
    previewingId: String?,
    isPreviewing: Boolean,
    selectedMusic: MutableState<MusicListResponse.Music?>,
    onPreviewClick: (MusicListResponse.Music) -> Unit,
    onSetMusicClick: (MusicListResponse.Music) -> Unit,
    onDisableMusicClick: () -> Unit,
) {
    // This instance uploads tracks, reloads the list after an upload, and its apiCall drives the
    // loading dialog at the bottom of the card.
    val musicListVm: MusicListVm = koinViewModel<MusicListVm>()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(color = Color(0xFF2F120B))
            .border(width = 1.dp, brush = MainButtonGradient, shape = RoundedCornerShape(16.dp))
    ) {
        // Drawn first inside the Box, so it sits behind the column and matchParentSize keeps it to
        // the card's measured size.
        Image(
            painter = painterResource(Res.drawable.ic_gradient_back),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                stringResource(Res.string.music_list),
                style = TextSize22().bold(),
                color = White,
                modifier = Modifier.padding(horizontal = 12.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            val allMusics = musicData.value?.allMusics().orEmpty()
            // With weight(1f, fill = false) the list takes only its content height when short.
            // When long, it shrinks and scrolls so the bottom buttons stay visible.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keys must be unique across the list, because LazyColumn rejects duplicate keys.
                // The same key is also what previewingId is compared against.
                items(count = allMusics.size, key = { index -> allMusics[index].listItemKey() }) { index ->
                    val music = allMusics[index]
                    // The title falls back from name to musicName to an empty string. A row shows
                    // as previewing only when its key matches previewingId and the preview is
                    // playing.
                    MusicListBottomSheetItem(
                        title = music.name ?: music.musicName ?: "",
                        isSelected = music.isSelected == "1",
                        isPreviewing = previewingId == music.listItemKey() && isPreviewing,
                        onClick = {
                            selectedMusic.value = music
                            onPreviewClick(music)
                        },
                        onUseNow = { onSetMusicClick(music) }
                    )
                }
            }
            Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))) {
                Image(
                    painter = painterResource(Res.drawable.ic_bottom_bg),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
                // Checks the whole list: the Disable button appears whenever any track is in use.
                val someoneSelected = allMusics.any { it.isSelected == "1" }
                // Empty when nothing has been tapped yet.
                val tappedUrl = selectedMusic.value?.musicFileUrl.orEmpty()
                Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
                    // Example: the server has A selected. Tapping A shows the inert "Using"
                    // button, tapping B shows "Use now" for B, and with nothing tapped tappedUrl
                    // is empty, so no button shows at all.
                    if (tappedUrl == selectedMusicUrl.value) {
                        // Avoids a "Using" button when nothing is tapped and nothing is selected,
                        // where both sides are empty strings.
                        if (selectedMusicUrl.value.isNotEmpty()) {
                            MainButtonGradient(heading = stringResource(Res.string.using)) {}
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    } else if (tappedUrl.isNotEmpty()) {
                        MainButton(heading = stringResource(Res.string.use_now)) {
                            // Uses the tapped track read at click time, so the handler gets the
                            // Music object rather than just its URL.
                            selectedMusic.value?.let(onSetMusicClick)
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The audio picker is laid over the button and handles the actual tap.
                        Box(modifier = Modifier.width(0.dp).weight(1f), contentAlignment = Alignment.Center) {
                            // The empty onClick makes this button only the visible face. Taps
                            // reach the picker drawn on top of it at the same size.
                            MainButton(
                                modifier = Modifier.fillMaxWidth().height(buttonHeight),
                                textStyle = TextSize14().bold(),
                                heading = stringResource(Res.string.add_music)
                            ) {}
                            // The third value the picker supplies is ignored. The name is passed
                            // through removeMp3Extension while fileName keeps the original, and
                            // the list is fetched again when the upload's callback runs.
                            LocalAudioPicker(modifier = Modifier.fillMaxWidth().height(buttonHeight)) { bytes, name, _ ->
                                musicListVm.uploadMusic(name = removeMp3Extension(name), fileName = name, imageBytes = bytes) {
                                    musicListVm.getMusics()
                                }
                            }
                        }
                        // Uses the server's isSelected flags rather than selectedMusicUrl, so the
                        // button follows the latest list.
                        if (someoneSelected) {
                            MainButton(
                                modifier = Modifier.width(0.dp).weight(1f).height(buttonHeight),
                                textStyle = TextSize14().bold(),
                                heading = stringResource(Res.string.disable_music)
                            ) { onDisableMusicClick() }
                        }
                    }
                }
            }
        }
        // Drawn last inside the card, so while this instance reports Loading, the dialog appears
        // above the whole card.
        if (musicListVm.apiCall is UiState.Loading) {
            LoadingDialog()
        }
    }
}

/** One track: its title, the "Using" badge or a "Use now" link, and the preview's play or pause image. */
@Composable
fun MusicListBottomSheetItem(
    title: String,
    isSelected: Boolean,
    isPreviewing: Boolean,
    onClick: () -> Unit,
    onUseNow: () -> Unit,
) {
    // A selected track gets the solid red background and the others a translucent white one.
    // Passing indication = null removes the ripple from the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isSelected) Color(0xFFBA2706) else Color.White.copy(alpha = 0.15f),
                RoundedCornerShape(8.dp)
            )
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the remaining width, which keeps the badge and icon at
        // the row's end.
        Text(title, color = White, style = TextSize16().bold(), modifier = Modifier.weight(1f))
        if (isSelected) {
            Text(stringResource(Res.string.using), color = White, style = TextSize14().bold())
        } else {
            // This text has its own clickable, so a tap on it runs onUseNow instead of the row's
            // preview onClick.
            Text(
                stringResource(Res.string.use_now),
                color = White,
                style = TextSize14().bold(),
                modifier = Modifier.clickable(onClick = onUseNow)
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Shows only the preview's state, not the room's selection, and has no click handler of
        // its own, so tapping it falls through to the row.
        Image(
            painter = painterResource(if (isPreviewing) Res.drawable.ic_music_resume else Res.drawable.ic_music_play),
            contentDescription = if (isPreviewing) "Pause" else "Play",
            modifier = Modifier.size(36.dp)
        )
    }
}
