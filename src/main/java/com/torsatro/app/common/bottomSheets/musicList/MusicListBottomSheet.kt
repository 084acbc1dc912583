@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.musicList

import androidx.compose.foundation.layout.fillMaxWidth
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
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.disable_music_confirmation
import torsatro.composeapp.generated.resources.yes
import unnamed.AlertMessageDialog

@Composable
fun MusicListBottomSheet(
    controller: VoiceCallController,
    myRoomVm: MyRoomVm,
    roomId: String,
    dashboardViewModel: DashboardViewModel,
    commonInterface: BottomSheetCommonInterface,
    onSetMusic: (MusicListResponse.Music, String) -> Unit,
) {

    // With partial expansion skipped, the sheet opens straight to full height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val musicListVm: MusicListVm = koinViewModel<MusicListVm>()

    val scope = rememberCoroutineScope()

    // Preview state - track what music is being previewed
    val previewMusicUrl = remember { mutableStateOf<String?>(null) }
    val previewMusicId = remember { mutableStateOf<String?>(null) } // Track which music ID is being previewed
    val isPreviewPlaying = remember { mutableStateOf(false) }
    // Whether the disable-music confirmation dialog is shown
    var showDisableMusicDialog by remember { mutableStateOf(false) }

    // A new handler is built whenever any key changes. Preview state is passed as getters and a
    // setter, so the handler always reads the current values rather than values copied when it was
    // built.
    val previewHandler = remember(scope, controller, myRoomVm, roomId, musicListVm, onSetMusic) {
        MusicPreviewHandler(
            scope = scope,
            controller = controller,
            myRoomVm = myRoomVm,
            roomId = roomId,
            musicListVm = musicListVm,
            onSetMusic = onSetMusic,
            previewMusicId = { previewMusicId.value },
            isPreviewPlaying = { isPreviewPlaying.value },
            applyPreviewState = { url, id, isPlaying ->
                previewMusicUrl.value = url
                previewMusicId.value = id
                isPreviewPlaying.value = isPlaying
            },
        )
    }
    // Keyed on Unit, so this runs once, when the sheet leaves composition, and calls onDispose on
    // the handler remembered at that first composition.
    DisposableEffect(Unit) { onDispose { previewHandler.onDispose() } }


    // This callback only ever sets playing to true. Going back to not playing happens only through
    // applyPreviewState in the handler.
    MusicPreviewPlayer(musicUrl = previewMusicUrl.value, onPlayingChanged = { playing ->
        if (playing) isPreviewPlaying.value = true
    })


    LaunchedEffect(Unit) { musicListVm.getMusics() }
    val musicData = remember { mutableStateOf<MusicListResponse.MusicOData?>(null) }

    LaunchedEffect(Unit) {
        // collectLatest drops work on an older response once a newer one arrives. Null and
        // non-SUCCESS responses leave the list unchanged.
        musicListVm.musicListResponse.collectLatest { resp ->

            when (resp?.status) {

                SUCCESS -> {
                    musicData.value = resp.data
                    // When the server reports that music is not preferred, the room's
                    // music-selected flag is cleared so it matches.
                    if (!resp.data.musicEnabled().prefersMusic()) {
                        myRoomVm.hasSelectedMusic.value = false
                    }
                }

                else -> {}

            }
        }
    }

    val musicList = musicData.value?.allMusics() ?: emptyList()

    val allMusicFileUrlFromServer = remember(musicList) {
        // The entry whose isSelected is "1" is the server's current choice; with none marked, this
        // is the empty string.
        musicList.firstOrNull { it.isSelected == "1" }?.musicFileUrl.orEmpty()
    }
    // Captured only on first composition; the effect below keeps it in step with later server
    // lists, so a value set locally is replaced when the server's selection changes.
    val selectedMusicUrl = remember { mutableStateOf(allMusicFileUrlFromServer) }
    val selectedMusic = remember { mutableStateOf<MusicListResponse.Music?>(null) }

    // Server Data Update
    LaunchedEffect(musicList) {
        val currentServerSelected =
            musicList.firstOrNull { it.isSelected == "1" }?.musicFileUrl.orEmpty()
        if (currentServerSelected != selectedMusicUrl.value) {
            selectedMusicUrl.value = currentServerSelected
        }
    }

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
        dragHandle = { GlobalDragHandle() },

    ) {


        // These read the same state objects the handler writes, so preview changes recompose the
        // list.
        val isPreviewing by remember { isPreviewPlaying }
        val previewingId by remember { previewMusicId }

        val applyPreviewSelection = remember(selectedMusicUrl, previewHandler) {
            { music: MusicListResponse.Music, previewAdapter: MusicPreviewAdapter ->
                previewHandler.applyPreviewSelection(selectedMusicUrl, music, previewAdapter)
            }
        }

        val applyMusicSelection = remember(
            selectedMusicUrl,
            previewMusicId,
            isPreviewPlaying,
            previewHandler,
            musicListVm
        ) {
            { music: MusicListResponse.Music ->
                previewHandler.applyMusicSelection(selectedMusicUrl, music)
            }
        }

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
                    // The preview is stopped and the room's music restored before the disable
                    // request is sent. The room flag is cleared only after that request completes.
                    previewHandler.restoreRoomMusicAfterPreview()
                    musicListVm.disableMusic(
                        onComplete = {
                            myRoomVm.hasSelectedMusic.value = false
                        },
                    )
                }
            },
        )
    }

} // End of MusicListBottomSheet
