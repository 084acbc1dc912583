/*
 * Puts owner-only controls on top of the shared room screen: a delete button with a confirm dialog
 * and a mic-queue button that steps through three sheets. For each room id it loads the details
 * and starts a live listener. Every emitted detail goes through RoomDetailsUpdate into a local
 * state, and the listener stops when this composable leaves or the id changes. One step counter
 * drives the mic-queue sheets, which move it forward or reset it through a shared interface.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue1.MicQueueOneBottomSheet
import com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue2.MicQueueTwoBottomSheet
import com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue3.MicQueueThreeBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksScreenFlow
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.mic_queue
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.delete_room_confirmation
import torsatro.composeapp.generated.resources.ic_delete_room

/**
 * The room the current user hosts: the room itself (seats, chat, voice) plus the owner's live view
 * of the room details and the mic-request queue.
 */
@Composable
fun MyRoomNameScreenFlow(
    type: String,
    eventId: String,
    voiceController: VoiceCallController,
    id: String,
    name: String,
    dashboardViewModel: DashboardViewModel,
    goToScreen: (String) -> Unit
) {
    val myRoomVm: MyRoomVm = koinViewModel()
    val roomData = remember { mutableStateOf<RoomDetailsResponse.OData?>(null) }
    // The mic queue's sheets in turn: 1 the queue, 2 the line-up list, 3 the seat to confirm.
    val micQueueStep = remember { mutableStateOf(0) }
    val showDeleteRoom = remember { mutableStateOf(false) }

    // Loading and listener start run here. Collection runs in a second effect, so that collect,
    // which suspends until the flow ends or the effect is cancelled, neither waits on them nor
    // holds them up.
    LaunchedEffect(id) {
        myRoomVm.getRoomDetail(id)
        myRoomVm.startFirebaseRoomListener(id)
    }
    LaunchedEffect(id) {
        // One RoomDetailsUpdate per room id handles every emitted detail, writing into roomData.
        val update = RoomDetailsUpdate(dashboardViewModel, roomData)
        myRoomVm.roomDetailResponse.collect { update(it) }
    }
    // Pairs with the listener started above: leaving the screen or changing id stops it.
    DisposableEffect(id) { onDispose { myRoomVm.stopFirebaseRoomListener() } }

    Box(Modifier.fillMaxSize()) {
        // Drawn first, so the owner controls and sheets after it appear on top.
        LoveTalksScreenFlow(type, eventId, voiceController, id, name, dashboardViewModel, goToScreen)
        if (myRoomVm.isRoomOwner) {
            Row(Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 56.dp), verticalAlignment = Alignment.CenterVertically) {
                // The owner deletes the room, after confirming.
                Image(
                    painterResource(Res.drawable.ic_delete_room), stringResource(Res.string.delete_room_confirmation),
                    Modifier.size(32.dp).clickable { showDeleteRoom.value = true }.testTag("DeleteRoomButton")
                )
                TextButton(
                    onClick = { micQueueStep.value = 1 },
                    modifier = Modifier.testTag("MicQueueButton")
                ) {
                    // The label shows the view model's current queue count, e.g. "Mic queue (3)".
                    Text("${stringResource(Res.string.mic_queue)} (${myRoomVm.queueListCount})", color = Color.White)
                }
            }
        }
        if (showDeleteRoom.value) {
            // This view model is requested only while the confirmation dialog is showing.
            val profileDetailsVm: ProfileDetailsVm = koinViewModel()
            val closeDialog = { showDeleteRoom.value = false }
            AlertDialog(
                onDismissRequest = closeDialog,
                text = { Text(stringResource(Res.string.delete_room_confirmation)) },
                confirmButton = {
                    TextButton({
                        // The dialog closes before the delete request is made, so it does not stay
                        // open while the request runs.
                        closeDialog()
                        // A deleted room ends the voice session here, as leaving it does.
                        profileDetailsVm.deleteRoom(id, myRoomVm.sharedPreferenceManager.getCurrentUser()?.id.orEmpty()) {
                            // The callback tears down the session in order: end the session, clear
                            // the call flag, leave the voice channel, then pop this screen.
                            VoiceRoomSessionManager.finishSession()
                            myRoomVm.sharedPreferenceManager.isCallActive = false
                            voiceController.leaveChannel()
                            goToScreen(DashboardSubScreen.POPBackStack.route)
                        }
                    }) { Text(stringResource(Res.string.confirm)) }
                },
                dismissButton = { TextButton(closeDialog) { Text(stringResource(Res.string.cancel)) } }
            )
        }
        // Rebuilt on every recomposition; it holds no state of its own, only writes to
        // micQueueStep.
        val micQueueInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                micQueueStep.value = 0
            }

            override fun moveNextScreen() {
                // Steps one forward; from step 3 this gives 4, which shows no sheet until
                // closeSheet sets it back to 0.
                micQueueStep.value += 1
            }
        }
        // Step 2 shows the MicQueueThree sheet and step 3 the MicQueueTwo sheet; 0 or any other
        // value shows none.
        when (micQueueStep.value) {
            1 -> MicQueueOneBottomSheet(id, myRoomVm, micQueueInterface)
            2 -> MicQueueThreeBottomSheet(id, myRoomVm, micQueueInterface)
            3 -> MicQueueTwoBottomSheet(id, myRoomVm, micQueueInterface)
        }
    }
}
