/*
 * Shows a room's settings: room data comes from the dashboard's shared flow and from this screen's
 * own VM fetch, while mike layouts and skins come from separate VM flows. Each flow is collected
 * once into local Compose state. Tapping a row either sets a show flag on the VM, calls a VM
 * action, or navigates through newRoute. The bottom sheets and dialogs are drawn after the
 * scrolling content whenever their flag is true. Each of them clears its flag when it closes, and
 * most also refetch room detail so the rows show the new values.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.micSettingBottomSheet.MicSettingBottomSheet
import com.torsatro.app.common.bottomSheets.updateName.UpdateRoomDescriptionBottomSheet
import com.torsatro.app.common.bottomSheets.updateName.UpdateRoomNameBottomSheet
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.room.GetMikeLayoutsResponse
import com.torsatro.app.models.room.GetMikeSkinsResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import kotlinx.coroutines.flow.collectLatest
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.annoucement
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.mic_mode
import torsatro.composeapp.generated.resources.mic_settings
import torsatro.composeapp.generated.resources.no_pass
import torsatro.composeapp.generated.resources.remove_room_pass
import torsatro.composeapp.generated.resources.room_cover
import torsatro.composeapp.generated.resources.room_info
import torsatro.composeapp.generated.resources.room_management
import torsatro.composeapp.generated.resources.room_name
import torsatro.composeapp.generated.resources.room_password
import torsatro.composeapp.generated.resources.admn_list
import torsatro.composeapp.generated.resources.banned_chat
import torsatro.composeapp.generated.resources.room_blacklist
import torsatro.composeapp.generated.resources.tools
import torsatro.composeapp.generated.resources.music_list
import com.torsatro.app.navigationControler.DashboardSubScreen

// Room settings screen: loads room data, mike layouts and skins, and lays out
// the settings rows and the bottom sheets and dialogues they open.
@Composable
fun RoomSettingScreenFlow(
    roomId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    // Every show flag read below lives on this VM rather than in local state, so the rows, sheets
    // and dialogs all talk through it; koinViewModel keys it to the nearest ViewModelStoreOwner.
    val roomSettingVM: RoomSettingVM = koinViewModel()
    val showSubscriptionPlan = remember { mutableStateOf(false) }
    val isShowFollowingLisst = remember { mutableStateOf(true) }
    val isShowClickable = remember { mutableStateOf(true) }
    // Two collectors write this, so whichever flow emitted last decides what the rows show. A null
    // response, or one without oData, blanks the rows until the next emission.
    var roomData by remember { mutableStateOf<RoomDetailsResponse.OData?>(null) }
    // collectLatest drops work for an older value when a newer one arrives; because the VM
    // collector below copies its response into the dashboard's flow, each VM fetch normally
    // reaches roomData through both collectors with the same value.
    LaunchedEffect(Unit) {
        dashboardViewModel.roomDetailResponse
            .collectLatest {
                roomData = it?.oData
            }
    }
    // This runs once while the screen stays in composition. A different roomId passed on a later
    // recomposition does not trigger these calls again. The roomId goes first so the VM holds the
    // id before the fetches start.
    LaunchedEffect(Unit) {
        roomSettingVM.roomId = roomId
        // These calls only start the loads; the results are observed through the three flows
        // collected in this function, so the order in which they arrive is not fixed by this call
        // order.
        roomSettingVM.getMikeLayouts()
        roomSettingVM.getMikeSkins()
        roomSettingVM.getRoomDetail(roomId)
    }
    LaunchedEffect(Unit) {
        roomSettingVM.roomDetailResponse
            .collectLatest {
                // Null emissions still clear the local copy, but the check below keeps them from
                // overwriting the dashboard's room with null.
                roomData = it?.oData
                // The room's list screens opened from here read the room that the dashboard holds.
                if (it != null) dashboardViewModel._roomDetailResponse.value = it
            }
    }

    // Feeds the selected-layout name on the mic settings row and the MicSettingBottomSheet.
    var mikeLayoutData by
        remember { mutableStateOf<GetMikeLayoutsResponse.MikeLayoutsOData?>(null) }
    LaunchedEffect(Unit) {
        roomSettingVM.getMikeLayoutsResponse
            .collectLatest {
                mikeLayoutData = it?.oData
            }
    }

    // In this function the skins are only handed to MicSettingBottomSheet.
    var mikeSkinsData by
        remember { mutableStateOf<GetMikeSkinsResponse.OData?>(null) }
    LaunchedEffect(Unit) {
        roomSettingVM.getMikeSkinsResponse
            .collectLatest {
                mikeSkinsData = it?.oData
            }
    }

    // Placed in the composable body, so it logs again on every recomposition of this function, not
    // once per screen.
    NetworkLogs("CheckParam", "RoomSettingScreenFlow roomId $roomId")

    val scrollState = rememberScrollState()
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        // Assigned during composition, so the VM value follows the latest roomData on each
        // recomposition before the password row below branches on it.
        roomSettingVM.passwordRequired = roomData?.room?.passwordRequired.handleNull()
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            Image(
                painterResource(Res.drawable.bg_splash),
                "splash_logo",
                Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Scrolls the whole settings list; the 90dp bottom padding leaves empty space after
            // the last row.
            Column(modifier = Modifier.verticalScroll(scrollState).padding(bottom = 90.dp)) {
                Spacer(Modifier.height(5.dp))
                Text(
                    stringResource(Res.string.room_info),
                    Modifier.fillMaxWidth().padding(horizontal = 13.dp),
                    color = white,
                    textAlign = TextAlign.Start,
                    style = TextSize15().bold()
                )
                // The first onClick argument is ignored; the picked file's name and bytes go to
                // editRoomSettings, and its completion callback refetches room detail so the new
                // avatarUrl reaches this row through roomDetailResponse.
                ImageListItem(
                    roomData,
                    roomData?.room?.avatarUrl?:"",
                    stringResource(Res.string.room_cover),
                    "",
                    onClick = { _, fileName, fileBytes ->
                        roomSettingVM.editRoomSettings(
                            fileBytes = fileBytes,
                            fileName = fileName
                        ) {
                            roomSettingVM.getRoomDetail(roomId)
                        }
                    })
                Spacer(Modifier.height(10.dp))
                // Only raises the flag; the name sheet itself is composed further down when
                // showNameSheet is true.
                SimpleListItem(
                    heading = stringResource(Res.string.room_name),
                    subheading = roomData?.room?.name?:"",
                    onClick = {
                        roomSettingVM.showNameSheet = true
                    }
                )
                Spacer(Modifier.height(10.dp))
                SimpleListItem(
                    heading = stringResource(Res.string.annoucement),
                    subheading = roomData?.room?.description?:"",
                    onClick = {
                        roomSettingVM.showDescriptionSheet = true
                    }
                )
                Spacer(Modifier.height(10.dp))

                Text(
                    stringResource(Res.string.room_management),
                    Modifier.fillMaxWidth().padding(horizontal = 13.dp),
                    color = white,
                    textAlign = TextAlign.Start,
                    style = TextSize15().bold()
                )
                Spacer(Modifier.height(10.dp))
                // Only the exact string "0" shows the set-password row that opens the dialog; any
                // other value, for example "1", shows the remove row instead.
                if (roomSettingVM.passwordRequired == "0") SimpleListItem(
                    heading = stringResource(
                        Res.string.room_password
                    ),
                    subheading = stringResource(
                        Res.string.no_pass
                    ), onClick = {
                        roomSettingVM.showPassword = true
                    })
                else SimpleListItem(
                    heading = stringResource(
                        Res.string.room_password
                    ),
                    subheading = stringResource(
                        Res.string.remove_room_pass
                    ), onClick = {
                        roomSettingVM.removePassword {
                            // The refetch brings back the new passwordRequired value, which makes
                            // this row switch back to the set-password form.
                            roomSettingVM.getRoomDetail(roomId)
                        }
                    })
                Spacer(Modifier.height(10.dp))
                // Picks the first layout whose isSelected is "1". If none is marked or the layouts
                // have not loaded yet, the row shows an empty name.
                val selectedMikeLayout = mikeLayoutData
                    ?.mikeLayouts
                    ?.filter { it?.isSelected == "1" }?.firstOrNull()
                SimpleListItem3(stringResource(
                    Res.string.mic_settings
                ), selectedMikeLayout?.name?:"", onClick = {
                        roomSettingVM.showMicSetting = true
                    })

                Spacer(Modifier.height(10.dp))
                // Tapping the row does nothing; a choice goes to handleSeatSelection together with
                // the VM, the current room data and the navigation callback.
                SimpleListItem2(stringResource(
                    Res.string.mic_mode
                ), roomData?.room?.seat_type?:"",
                    onClick = {
                    },
                    onSelectionChange = { selectedId ->
                        handleSeatSelection(roomSettingVM ,roomData,newRoute,selectedId)

                    })
                // The room's administrators, chat bans, blacklist, interactive tools and music library.
                listOf(
                    Res.string.admn_list to DashboardSubScreen.AdministratorListScreenFlow.route,
                    Res.string.banned_chat to DashboardSubScreen.BannedChatListScreenFlow.route,
                    Res.string.room_blacklist to DashboardSubScreen.RoomBlacklistScreenFlow.route,
                    Res.string.tools to DashboardSubScreen.InteractiveToolSettingsScreenFlow.route,
                    Res.string.music_list to DashboardSubScreen.MusicListScreen.route,
                ).forEach { (label, route) ->
                    Spacer(Modifier.height(10.dp))
                    // Each label resource is paired with its route, so adding a row means adding
                    // one pair to the list above.
                    SimpleListItem(heading = stringResource(label), subheading = "", onClick = { newRoute(route) })
                }
                Spacer(Modifier.height(20.dp))
            }
        }

    }

    // The sheets and dialogs sit outside the Box, so they are composed after, and over, the
    // settings content. For each one, onDismiss only hides it, while the trailing callback also
    // refetches room detail.
    if (roomSettingVM.showNameSheet)
        UpdateRoomNameBottomSheet(
            roomData,
            onDismiss = {
                roomSettingVM.showNameSheet = false
            },
            {
                roomSettingVM.showNameSheet = false
                roomSettingVM.getRoomDetail(roomId)
            }
        )
    if (roomSettingVM.showDescriptionSheet)
        UpdateRoomDescriptionBottomSheet(
            roomData,
            onDismiss = {
                roomSettingVM.showDescriptionSheet = false
            },
            {
                roomSettingVM.showDescriptionSheet = false
                roomSettingVM.getRoomDetail(roomId)
            }
        )
    if (roomSettingVM.showMicSetting) {
        // Both interface methods only close the sheet. The first trailing lambda also reloads
        // layouts and skins so the selected-layout name updates, and the second hands roomId to
        // incrementIsRefreshed.
        MicSettingBottomSheet(
            roomId,
            mikeLayoutData,
            mikeSkinsData,
            object : BottomSheetCommonInterface {
                override fun moveNextScreen() {
                    roomSettingVM.showMicSetting = false

                }

               override fun closeSheet() {
                    roomSettingVM.showMicSetting = false

                }
            },
            {
                roomSettingVM.showMicSetting = false
                roomSettingVM?.getMikeLayouts()
                roomSettingVM?.getMikeSkins()
            },
            {
                roomSettingVM.incrementIsRefreshed(roomId)
            },
            newRoute
        )
    }
    
    // Set room password dialog
    if (roomSettingVM.showPassword)
        // The first callback hides the dialog and refetches room detail so the password row
        // updates; the second only hides it. The VM is passed in as the third argument.
        setPasswordDialogue({
            roomSettingVM.showPassword = false
            roomSettingVM.getRoomDetail(roomId)
        }, {
            roomSettingVM.showPassword = false
        }, roomSettingVM)
    // Show loveTalk dialog
    if (roomSettingVM.showLoveTalk)
        // Follows the same pattern as the password dialog: the first callback closes it and
        // refetches room detail, the second only closes it, and it also gets the VM.
        loveTalkDialogue({
            roomSettingVM.showLoveTalk = false
            roomSettingVM.getRoomDetail(roomId)
        }, {
            roomSettingVM.showLoveTalk = false
        }, roomSettingVM)

}
