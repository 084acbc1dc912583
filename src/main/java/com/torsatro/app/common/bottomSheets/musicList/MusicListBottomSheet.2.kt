/*
 * Renders a modal sheet where a room's music list can be previewed, set as room music, uploaded or
 * switched off. Tracks come from musicListVm's musicListResponse and are flattened with
 * allMusics() into one lazy list. Tapping a row records it as the local selection and hands it to
 * a MusicPreviewHandler for preview. The sheet's buttons and the confirm dialog then route room
 * changes through the same handler or through musicListVm and myRoomVm. Every way of closing the
 * sheet calls restoreRoomMusicAfterPreview before closeSheet, so preview playback is undone before
 * the sheet goes away.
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.torsatro.app.common.MainButton
import com.torsatro.app.common.MainButtonGradient
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.LoadingDialog
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.LocalAudioPicker
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.music.allMusics
import com.torsatro.app.models.music.listItemKey
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import com.torsatro.app.theme.MainButtonColor
import com.torsatro.app.theme.MainButtonGradient
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.White
import com.torsatro.app.theme.bold

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_music
import torsatro.composeapp.generated.resources.disable_music
import torsatro.composeapp.generated.resources.ic_bottom_bg
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_music_note_for_delete
import torsatro.composeapp.generated.resources.music_list
import torsatro.composeapp.generated.resources.use_now
import torsatro.composeapp.generated.resources.using

/**
 * Builds the sheet from local selection state plus the view models' flows. selectedMusicUrl is
 * compared against a track id to choose between the "using" and "use now" buttons. The first
 * visible row sets both selectedId and selectedMusic.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusicListBottomSheet(
    selectedMusicUrl: String,
    musicListVm: MusicListVm,
    myRoomVm: MyRoomVm,
    commonInterface: BottomSheetCommonInterface,
    apmr: AgoraPublisherModelRef?,
    roomId: String,
    controller: VoiceCallController
) {
    // Keyed on roomId only, so the same handler survives recompositions and is rebuilt only when
    // the room changes. New musicListVm, myRoomVm, controller or apmr instances passed for the
    // same room are not picked up.
    val previewHandler = remember(roomId) {
        MusicPreviewHandler(
            musicListVm = musicListVm,
            myRoomVm = myRoomVm,
            controller = controller,
            apmr = apmr,
            roomId = roomId
        )
    }

    // The list loaded in musicListVm. While this is null the list renders no items and
    // someoneSelected is false, so the Disable button is hidden.
    val musicData = musicListVm.musicListResponse.collectAsState().value?.oData
    // Id of the row last tapped in this sheet. It is empty until the first tap, and then neither
    // the "using" nor the "use now" button can show.
    var selectedId by remember { mutableStateOf("") }
    // Id of the track being previewed; together with isPreviewPlaying it decides which row is
    // drawn as previewing.
    var previewMusicId by remember { mutableStateOf<String?>(null) }
    // Set to true on each row tap; both it and previewMusicId must match a row for that row to
    // show as previewing.
    var isPreviewPlaying by remember { mutableStateOf(false) }
    // The track object behind selectedId, kept so the "use now" button can pass the full track to
    // selectRoomMusic.
    var selectedMusic by remember { mutableStateOf<MusicListResponse.Music?>(null) }
    // A MutableState rather than a delegated var, because the dialog both reads and clears it
    // through the state object.
    val showDisableMusicDialog = remember { mutableStateOf(false) }

    // The dialog is composed outside the sheet but draws nothing while showDisableMusicDialog is
    // false. It hides itself first on any result, so a dismiss, "no" or "yes" all close it.
    DisableMusicConfirmDialog(
        showDialog = showDisableMusicDialog,
        onResult = { confirmed ->
            showDisableMusicDialog.value = false
            if (confirmed) {
                // Preview playback is stopped before the reset request, so it cannot keep playing
                // over a room that has no music.
                previewHandler.clearPreviewPlayer()
                // Room state is changed only inside the reset callback. The room flags are
                // updated, background music is stopped, and the list is reloaded with
                // getMusics(false), so the green "selected" marks come from fresh data.
                musicListVm.resetMusics(roomId) {
                    myRoomVm.currentMusic = null
                    myRoomVm.isAgoraRoomMusicActive = false
                    myRoomVm.isRoomMusicDisabled = true
                    controller.stopBackgroundMusic()
                    musicListVm.getMusics(false)
                }
            }
        }
    )

    // Transparent container with zero tonal elevation, so only the custom rounded,
    // gradient-bordered box below is visible as the sheet.
    ModalBottomSheet(
        containerColor = Color.Transparent,
        tonalElevation = 0.dp,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        onDismissRequest = {
            previewHandler.restoreRoomMusicAfterPreview()
            commonInterface.closeSheet()
        }
    ) {
        // Clip comes before background and border, so the fill and the 1dp gradient stroke both
        // follow the 16dp rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color(0xFF2F120B))
                .border(
                    width = 1.dp,
                    brush = MainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            // Fills the box behind the content as a cropped backdrop, because matchParentSize does
            // not affect the box's own measured size.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(Res.string.music_list),
                        style = TextSize22().bold(),
                        color = White,
                        modifier = Modifier.weight(1f)
                    )
                    // Same close path as swipe-dismiss: room music is restored first and then the
                    // sheet is closed. The remembered interaction source with no indication
                    // removes the ripple.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                previewHandler.restoreRoomMusicAfterPreview()
                                commonInterface.closeSheet()
                            }
                        )
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                Column(modifier = Modifier.fillMaxWidth()) {
                    // weight with fill = false lets the list take only the height it needs, up to
                    // the space left. This keeps the bottom button area visible when the list is
                    // long.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                    ) {
                        // contentPadding adds 20dp below the last item inside the scroll area, and
                        // spacedBy puts 8dp between rows.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            contentPadding = PaddingValues(
                                start = 12.dp,
                                end = 12.dp,
                                bottom = 20.dp
                            ),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Null data and an empty list both end in an empty list, so no rows
                            // are emitted.
                            val allMusics = musicData?.allMusics().orEmpty()
                            if (allMusics.isNotEmpty()) {
                                // Stable keys from listItemKey keep each row's composition tied to
                                // its track when the list is reloaded or reordered.
                                items(
                                    count = allMusics.size,
                                    key = { index -> listItemKey(allMusics[index]) }
                                ) { index ->
                                    val music = allMusics[index]
                                    // Selection is a string flag from the server; only the exact
                                    // value "1" counts as selected.
                                    val isSelected = music.isSelected == "1"

                                    val isPreviewing = previewMusicId == music.id && isPreviewPlaying

                                    // Duration arrives as a seconds string and is converted to
                                    // milliseconds, so "185" becomes 185000 and a missing or
                                    // non-numeric value becomes 0. Tapping a row updates all four
                                    // local states and starts the preview with the row's index.
                                    // "Use now" on the row skips the local selection and goes
                                    // straight to selectRoomMusic.
                                    MusicListBottomSheetItem(
                                        title = music.title ?: "",
                                        image = music.image ?: "",
                                        duration = music.duration?.toIntOrNull()?.times(1000)
                                            ?: 0,
                                        reward = music.reward?.toLong() ?: 0L,
                                        isSelected = isSelected,
                                        isPreviewing = isPreviewing,
                                        onClick = {
                                            selectedId = music.id.orEmpty()
                                            selectedMusic = music
                                            previewMusicId = music.id
                                            isPreviewPlaying = true
                                            previewHandler.selectPreviewTrack(
                                                music = music,
                                                itemIndex = index
                                            )
                                        },
                                        onUseNow = {
                                            previewHandler.selectRoomMusic(music)
                                        }
                                    )
                                }
                            }
                        }
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_bottom_bg),
                            contentDescription = null,
                            modifier = Modifier
                                .matchParentSize()
                                .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)),
                            contentScale = ContentScale.Crop
                        )

                        // Checks the same "1" flag over the whole list. It decides whether the
                        // Disable button appears, and it is false while data is null.
                        val someoneSelected = musicData?.allMusics()?.any { it.isSelected == "1" } ?: false

                        Column(
                            modifier = Modifier.fillMaxWidth().padding(12.dp)
                        ) {
                            // Example: with selectedMusicUrl "42", tapping track id "42" shows the
                            // inert "using" button. Tapping "7" goes to the else branch and shows
                            // "use now". Before any tap, selectedId is empty, so neither button
                            // shows.
                            if (selectedId == selectedMusicUrl) {
                                // Guards the case where both strings are empty. The branch
                                // condition is then true, but no track is in use.
                                if (selectedMusicUrl.isNotEmpty()) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        MainButtonGradient(
                                            buttonText = stringResource(Res.string.using),
                                            onClick = {}
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(10.dp))
                                }
                            } else {
                                // Shows "use now" only after a row tap; selectedMusic is set in
                                // the same tap, so the let normally has a value.
                                if (selectedId.isNotEmpty()) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        MainButton(
                                            onClick = {
                                                selectedMusic?.let {
                                                    previewHandler.selectRoomMusic(it)
                                                }
                                            },
                                            buttonText = stringResource(Res.string.use_now)
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(10.dp))
                                }
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The audio picker is laid over the button and handles the actual tap.
                                Box(
                                    modifier = Modifier
                                        .width(0.dp)
                                        .weight(1f),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Width and height match the picker exactly, so the picker
                                    // fully covers the button. The button's empty onClick means it
                                    // only supplies the look.
                                    MainButton(
                                        modifier = Modifier.fillMaxWidth()
                                            .height(buttonHeight),
                                        textStyle = TextSize14().bold(),
                                        buttonText = stringResource(Res.string.add_music),
                                        onClick = {}
                                    )
                                    // Picked file bytes are uploaded with a display name from
                                    // removeMp3Extension(name) and the raw name as the file name.
                                    // After the upload result the list is fetched again, so the
                                    // new track appears.
                                    LocalAudioPicker(
                                        modifier = Modifier.fillMaxWidth()
                                            .height(buttonHeight),
                                        onClick = {},
                                        onFileSelected = { bytes, name, _ ->
                                            NetworkLogs(
                                                tag = "CheckParam",
                                                message = "LocalAudioPicker( name " + name
                                            )
                                            musicListVm.uploadMusic(
                                                name = removeMp3Extension(name),
                                                audioFileName = name,
                                                audioArray = bytes,
                                                result = {
                                                    musicListVm.getMusics()
                                                }
                                            )
                                        }
                                    )
                                }
                                // When no track is selected, this button is not composed, and the
                                // single weighted Box takes the whole row width.
                                if (someoneSelected) {
                                    MainButton(
                                        modifier = Modifier.width(0.dp)
                                            .weight(1f)
                                            .height(buttonHeight),
                                        textStyle = TextSize14().bold(),
                                        buttonText = stringResource(Res.string.disable_music),
                                        onClick = {
                                            showDisableMusicDialog.value = true
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Drawn inside the sheet's box after the content, so the loading dialog appears
            // whenever musicListVm.apiCall is Loading, whatever the call.
            if (musicListVm.apiCall is UiState.Loading) {
                LoadingDialog()
            }
        }
    }

}

/**
 * Maps a UiState to message text, returning null for any state that is not an Error.
 */
private fun disableMusicErrorText(state: UiState<Boolean>?): String? {
    if (state !is UiState.Error) return null
    // The two DisableMusicError codes get fixed texts. Any other message falls back to its
    // toString(), so a null message yields the string "null".
    return when (state.message) {
        DisableMusicError.ACTIVATE_FIRST -> "في حالة الغاء تشديد الغرفة بحاجة الي تنشيط الميوزك اولا"
        DisableMusicError.ACTIVATE_BEFORE_DISABLE -> "لا يمكن حذف ميوزك الغرفة الا بعد تنشيطها اولا"
        else -> state.message.toString()
    }
}

/**
 * Confirmation dialog driven by a shared Boolean state. The caller gets true only from the first
 * button; dismissing or pressing the second button gives false.
 */
@Composable
private fun DisableMusicConfirmDialog(
    showDialog: MutableState<Boolean>,
    onResult: (Boolean) -> Unit
) {
    // Returning early removes the Dialog from composition, which is how it closes.
    if (!showDialog.value) return

    // Turning off the platform default width lets the fixed 340dp column set the dialog's width.
    Dialog(
        onDismissRequest = { onResult(false) },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Horizontal padding sits inside the 340dp width, so the visible card is 300dp wide before
        // clipping to 16dp corners.
        Column(
            modifier = Modifier
                .width(340.dp)
                .wrapContentHeight()
                .padding(horizontal = 20.dp)
                .clip(RoundedCornerShapeHundred(16.dp))
                .background(Color(0xFF121212)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            // A 999dp corner radius on a 72dp square gives a full circle behind the icon.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(Brush.linearGradient(listOf(Color(0xFF00E5FF), Color(0xFF0097A7)))),
                contentAlignment = Alignment.Center,
            ) {
                // At 70dp the icon leaves a 1dp ring of the gradient showing around it inside the
                // 72dp circle.
                Image(
                    painter = painterResource(Res.drawable.ic_music_note_for_delete),
                    contentDescription = null,
                    modifier = Modifier.size(70.dp),
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The title and question texts are fixed strings here, not string resources, so they
            // do not change with the app's resource locale.
            Text(
                text = "تأكيد حذف الموسيقى",
                style = TextSize18().bold(),
                color = White,
            )
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = "هل تريد تأكيد حذف الموسيقى من الغرفة؟",
                style = TextSize14().bold(),
                color = White.copy(alpha = 0.85f),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The two buttons share the row equally through weight(1f), with 12dp between them and
            // 16dp below.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The confirm button is a clickable gradient pill. Only this button reports true.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(
                            Brush.linearGradient(
                                listOf(Color(0xFFFF00EA), Color(0xFF7D00FF))
                            )
                        )
                        .clickable(onClick = { onResult(true) }),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "نعم",
                        style = TextSize14().bold(),
                        color = White,
                    )
                }
                // The cancel button reports false, the same result as dismissing the dialog.
                MainButton(
                    onClick = { onResult(false) },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    buttonText = "لا",
                    background = MainButtonColor.copy(alpha = 0.9f),
                )
            }
        }
    }
}
