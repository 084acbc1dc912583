/*
 * Picks which of the room's option sheets to show from one shared string state that holds the
 * tapped tile's translated label. The labels are resolved on every composition and matched by
 * their place in the list. A tile must therefore write back exactly the resolved string for its
 * sheet to open. Every sheet closes by blanking that state, either through the shared close object
 * or through handOn, which blanks it before opening one of the room's own sheets. The PK sheet
 * sits outside the when, so an incoming invitation can open it through the same state.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.audioOptions.AudioOptionsBottomSheet
import com.torsatro.app.common.bottomSheets.backgroundBottomSheet.BackgroundBottomSheet
import com.torsatro.app.common.bottomSheets.luckyBagSheet.LuckyBagSheet
import com.torsatro.app.common.bottomSheets.luckyBagSheet.sendLuckyBag
import com.torsatro.app.common.bottomSheets.musicList.MusicListBottomSheet
import com.torsatro.app.common.bottomSheets.pkRoomSheet.PkRoomSheet
import com.torsatro.app.common.bottomSheets.scoreboardSheet.RoomScoreboardSheets
import com.torsatro.app.common.bottomSheets.specialEffectBottomSheet.SpecialEffectBottomSheet
import com.torsatro.app.common.bottomSheets.teamBattleSheet.TeamBattleSheet
import com.torsatro.app.common.bottomSheets.voiceEffectSheet.VoiceEffectSheet
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.getBackgrounds
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.getVoiceEffects
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.setBackground
import com.torsatro.app.models.room.isCurrentUserRoomOwner
import com.torsatro.app.models.voiceEffects.VoiceEffectsListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.background
import torsatro.composeapp.generated.resources.lucky_bag
import torsatro.composeapp.generated.resources.music
import torsatro.composeapp.generated.resources.room_pk
import torsatro.composeapp.generated.resources.scoreboard
import torsatro.composeapp.generated.resources.sound_settings
import torsatro.composeapp.generated.resources.special_effect_setting
import torsatro.composeapp.generated.resources.team_battle
import torsatro.composeapp.generated.resources.voice_effect

/**
 * The sheets that the room's "more" sheet opens by the label of the tapped tile ([moreSheet], blank
 * when none is open): music, background, voice effect, special effect, sound settings, room PK, team
 * battle, scoreboard and lucky bag. Each sheet's close blanks [moreSheet]. The sound-settings sheet
 * hands on to the room's effect, quality and voice-changer sheets; an invitation to a room PK opens
 * the PK sheet by itself.
 */
@Composable
internal fun RoomMoreSheets(
    moreSheet: MutableState<String>,
    id: String,
    voiceController: VoiceCallController,
    loveTalksVM: LoveTalksVM,
    myRoomVm: MyRoomVm,
    dashboardViewModel: DashboardViewModel,
    voiceEffects: List<VoiceEffectsListResponse.VoiceEffect>?,
    openEffect: () -> Unit,
    openQuality: () -> Unit,
    openVoiceChanger: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Shared close handler for the sheets that take a BottomSheetCommonInterface; it only blanks
    // the state, so no sheet in the when matches afterwards.
    val close = object : BottomSheetCommonInterface {
        override fun closeSheet() {
            moreSheet.value = ""
        }
    }
    // Takes a callback and returns a new lambda that blanks the more sheet before calling it, so
    // the two sheets are never open at once.
    val handOn = { open: () -> Unit -> { moreSheet.value = ""; open() } }
    // The order of this list is fixed: the when below and the PK check pick sheets by index, with
    // index 5 for room PK.
    val labels = listOf(
        Res.string.music, Res.string.background, Res.string.voice_effect, Res.string.special_effect_setting,
        Res.string.sound_settings, Res.string.room_pk, Res.string.team_battle, Res.string.scoreboard, Res.string.lucky_bag
    ).map { stringResource(it) }
    // A label found at two indices would open only the first matching branch; index 5 has no
    // branch here and is drawn below instead.
    when (moreSheet.value) {
        labels[0] -> MusicListBottomSheet(voiceController, myRoomVm, id, dashboardViewModel, close) { _, _ -> }
        labels[1] -> {
            // Keyed on id, so the backgrounds are fetched again each time this sheet enters
            // composition or the room changes.
            LaunchedEffect(id) { myRoomVm.getBackgrounds(false, id) }
            BackgroundBottomSheet(
                close, myRoomVm.backgroundsResponse.collectAsState().value?.oData, loveTalksVM.firebaseBackgroundImage,
                LocalLayoutDirection.current == LayoutDirection.Rtl,
                onUseBackground = { image -> scope.launch { myRoomVm.setBackground(id, image) } },
                onUploadBackground = { bytes, name ->
                    // The picked photo is uploaded; its URL becomes the background as a chosen one does, and the
                    // sheet then lists it among the uploaded backgrounds.
                    scope.launch {
                        // Any result other than ApiResult.Success leaves upload null, so a failed
                        // request and a missing URL both take the alert path.
                        val upload = (myRoomVm.apiService.uploadChatFile(bytes, name) as? ApiResult.Success)?.data
                        val url = upload?.oData?.fileUrl
                        // The alert text is the response message passed through handleNull; after
                        // a success, the list is fetched again so the new upload appears.
                        if (url == null) myRoomVm.commonLoading.alertMessage = upload?.message.handleNull()
                        else { myRoomVm.setBackground(id, url); myRoomVm.getBackgrounds(false, id) }
                    }
                }
            )
        }
        labels[2] -> {
            // Keyed on Unit, so the effects reload each time this sheet opens; the sheet itself
            // reads the voiceEffects parameter, not the view model.
            LaunchedEffect(Unit) { myRoomVm.getVoiceEffects() }
            // Tapping an effect plays its file URL on the voice controller, with an empty string
            // when the URL is null.
            VoiceEffectSheet(voiceEffects, "", { effect -> voiceController.playSoundEffect(effect.fileUrl.orEmpty()) }, close)
        }
        labels[3] -> SpecialEffectBottomSheet(dashboardViewModel, close) {}
        // The first callback closes the sheet; the next three close it and then open the effect,
        // quality and voice-changer sheets in turn.
        labels[4] -> AudioOptionsBottomSheet(
            { moreSheet.value = "" }, handOn(openEffect), handOn(openQuality), handOn(openVoiceChanger), {}, dashboardViewModel
        )
        // The chosen minutes and team go to the server, and the sheet closes through the callback
        // passed to startTeamBattle.
        labels[6] -> TeamBattleSheet(close) { minutes, team -> myRoomVm.startTeamBattle(id, { moreSheet.value = "" }, minutes, team) }
        // The scoreboard gets whether the current user owns the room, worked out from the loaded
        // room details.
        labels[7] -> RoomScoreboardSheets(
            id, loveTalksVM.roomDetailsResponse.value.isCurrentUserRoomOwner(loveTalksVM.currentUserId), myRoomVm.apiService, myRoomVm.commonLoading, close
        )
        labels[8] -> LuckyBagSheet(close, onSend = { coins, quantity, minutes, eligibility ->
            scope.launch {
                // The sheet closes and the dashboard profile refreshes only through this callback;
                // the launch itself does not close it.
                myRoomVm.sendLuckyBag(id, coins, quantity, minutes, eligibility) { moreSheet.value = ""; dashboardViewModel.refreshProfile() }
            }
        })
    }
    // An invitation to a room PK opens the PK sheet, which stays open for the battle once it is accepted.
    LaunchedEffect(myRoomVm.pkInvite) { if (myRoomVm.pkInvite != null) moreSheet.value = labels[5] }
    // The PK sheet is drawn after the when, keyed only on the label. Setting pkInvite back to null
    // does not close it; only close does.
    if (moreSheet.value == labels[5]) PkRoomSheet(id, myRoomVm, close)
}
