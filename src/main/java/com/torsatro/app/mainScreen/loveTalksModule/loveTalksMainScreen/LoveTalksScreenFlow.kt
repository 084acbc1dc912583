/*
 * Runs a voice-chat room screen. On first composition for a room id, it hands the user, room id
 * and name to the room view model, starts the room listener and the chat stream, and loads the
 * room. It then either starts the voice session, asks for a password, or joins the room and then
 * starts voice. State comes from three Koin view models (room, seats and battle, chat), collected
 * as Compose State, plus many remembered MutableState flags. Each sheet or dialog is drawn only
 * while its flag is true, and its close callback clears that flag. The top-level helpers read or
 * write those states, wrap close lambdas as sheet interfaces, and reload the room on resume.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import coil3.compose.AsyncImage
import com.torsatro.app.common.EntryEffectOverlay
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.effectVoiceSwitch.EffectVoiceSwitchBottomSheet
import com.torsatro.app.common.bottomSheets.onlineListSheet.OnlineListBottomSheet
import com.torsatro.app.common.bottomSheets.profileDetailBottomSheet.ProfileDetailBottomSheet
import com.torsatro.app.common.bottomSheets.roomInfo.RoomInfoBottomSheet
import com.torsatro.app.common.bottomSheets.roomMoreBottomSheet.RoomMoreBottomSheet
import com.torsatro.app.common.bottomSheets.seatSetting.EnableMicRequestModeBottomSheet
import com.torsatro.app.common.bottomSheets.seatSetting.InviteAudienceToMicBottomSheet
import com.torsatro.app.common.bottomSheets.seatSetting.SeatSettingBottomSheet
import com.torsatro.app.common.bottomSheets.socialGames.SocialGamesBottomSheet
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.common.bottomSheets.reportMessage.ReportMessageBottomSheet
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityBottomSheet
import com.torsatro.app.common.bottomSheets.voiceChangeBottomSheet.VoiceChangeBottomSheet
import com.torsatro.app.common.gift.GiftData
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.isCurrentUserRoomAdmin
import com.torsatro.app.models.room.roomOwnerUserId
import com.torsatro.app.models.room.voiceJoinCredentials
import com.torsatro.app.models.voiceEffects.VoiceEffectsListResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.shared.voiceCallEngine.AudioQuality
import com.torsatro.app.shared.voiceCallEngine.CallState
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import com.torsatro.app.shared.voiceCallEngine.VoiceEffect
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import com.torsatro.app.common.bottomSheets.messagesFriendsSheet.MessagesFriendsBottomSheet
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftBottomSheet
import com.torsatro.app.models.room.isCurrentUserRoomOwner
import io.github.alexzhirkevich.compottie.Compottie
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import torsatro.composeapp.generated.resources.battle_change_team_confirm
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.accept
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.chat_locked_alert_desc
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.effects
import torsatro.composeapp.generated.resources.qualitys
import torsatro.composeapp.generated.resources.voic_changer
import torsatro.composeapp.generated.resources.message
import torsatro.composeapp.generated.resources.family_room_seats_locked
import torsatro.composeapp.generated.resources.ic_power_btn
import torsatro.composeapp.generated.resources.ic_share
import torsatro.composeapp.generated.resources.ic_setting_sheet
import com.torsatro.app.shared.socialMedia.socialMediaKit
import torsatro.composeapp.generated.resources.leave_seat
import torsatro.composeapp.generated.resources.leave_seat_confirmation
import torsatro.composeapp.generated.resources.message_reported_successfully
import torsatro.composeapp.generated.resources.recharge_alert
import torsatro.composeapp.generated.resources.reject
import torsatro.composeapp.generated.resources.seat_invite_message
import torsatro.composeapp.generated.resources.seat_locked_by_admin
import torsatro.composeapp.generated.resources.send

/**
 * Each of these helpers only gets or sets .value. A read made during composition still subscribes
 * the caller to the state, and a write from a click callback triggers recomposition, just as
 * direct access would.
 */
private fun readShowGiftAnimation(showGiftAnimation: MutableState<Boolean>): Boolean {
    return showGiftAnimation.value
}

/**
 * Sets the flag that marks a gift animation as playing; the URL of that animation is held
 * separately in the animation-URL state.
 */
private fun writeShowGiftAnimation(showGiftAnimation: MutableState<Boolean>, value: Boolean) {
    showGiftAnimation.value = value
}

private fun readCurrentAnimationUrl(currentAnimationUrl: MutableState<String>): String {
    return currentAnimationUrl.value
}

private fun writeCurrentAnimationUrl(currentAnimationUrl: MutableState<String>, value: String) {
    currentAnimationUrl.value = value
}

/**
 * Opens or closes the send-gift sheet. The screen draws that sheet only while this flag is true,
 * and the sheet's closeSheet sets it back to false.
 */
private fun writeShowSendGift(showSendGift: MutableState<Boolean>, value: Boolean) {
    showSendGift.value = value
}

private fun readShowSendGift(showSendGift: MutableState<Boolean>): Boolean {
    return showSendGift.value
}

/**
 * The gift target is the seat or user a gift goes to; the seat grid and the input bar set it
 * before opening the send-gift sheet.
 */
private fun readGiftTarget(giftTarget: MutableState<LiveGiftTarget>): LiveGiftTarget {
    return giftTarget.value
}

private fun writeGiftTarget(giftTarget: MutableState<LiveGiftTarget>, target: LiveGiftTarget) {
    giftTarget.value = target
}

/**
 * Whether the chat text input is requested. The input bar is shown only while this is true and the
 * input is not closing.
 */
private fun readShowMessage(showMessage: MutableState<Boolean>): Boolean {
    return showMessage.value
}

private fun writeShowMessage(showMessage: MutableState<Boolean>, value: Boolean) {
    showMessage.value = value
}

/**
 * Whether the report sheet for a long-pressed chat message is open.
 */
private fun readShowReportMessage(showReportMessage: MutableState<Boolean>): Boolean {
    return showReportMessage.value
}

private fun writeShowReportMessage(showReportMessage: MutableState<Boolean>, value: Boolean) {
    showReportMessage.value = value
}

/**
 * Whether the "message reported" confirmation alert is open; it is one of the simple alerts drawn
 * from the shared list near the end of the screen.
 */
private fun readShowReportMessageSuccess(showReportMessageSuccess: MutableState<Boolean>): Boolean {
    return showReportMessageSuccess.value
}

private fun writeShowReportMessageSuccess(
    showReportMessageSuccess: MutableState<Boolean>,
    value: Boolean
) {
    showReportMessageSuccess.value = value
}

/**
 * Marks the input as closing. While it is true, the screen hides the input bar even if the message
 * flag is still set.
 */
private fun readIsMessageInputClosing(isMessageInputClosing: MutableState<Boolean>): Boolean {
    return isMessageInputClosing.value
}

private fun writeIsMessageInputClosing(isMessageInputClosing: MutableState<Boolean>, value: Boolean) {
    isMessageInputClosing.value = value
}

/**
 * Whether the "chat locked" alert is open; the input bar receives this state so it can raise the
 * alert.
 */
private fun readShowChatLoackedAlert(showChatLoackedAlert: MutableState<Boolean>): Boolean {
    return showChatLoackedAlert.value
}

private fun writeShowChatLoackedAlert(showChatLoackedAlert: MutableState<Boolean>, value: Boolean) {
    showChatLoackedAlert.value = value
}

/**
 * Whether the image-source chooser of the chat input is open; the input bar owns both the read and
 * the write.
 */
private fun readIsImageSourceDialogOpen(isImageSourceDialogOpen: MutableState<Boolean>): Boolean {
    return isImageSourceDialogOpen.value
}

private fun writeIsImageSourceDialogOpen(isImageSourceDialogOpen: MutableState<Boolean>, value: Boolean) {
    isImageSourceDialogOpen.value = value
}

/**
 * The draft chat text, shared with the input bar so typing survives recomposition.
 */
private fun readMessageText(messageText: MutableState<String>): String {
    return messageText.value
}

private fun writeMessageText(messageText: MutableState<String>, value: String) {
    messageText.value = value
}

/**
 * A read-only State, so there is no matching writer.
 */
private fun readIsKeyboardVisible(isKeyboardVisible: androidx.compose.runtime.State<Boolean>): Boolean {
    return isKeyboardVisible.value
}

/**
 * Returns the Dp's raw number in dp units, not pixels; for example, a padding of 16.dp gives 16f.
 */
private fun readKeyboardBottomPadding(keyboardBottomPadding: androidx.compose.runtime.State<androidx.compose.ui.unit.Dp>): Float {
    return keyboardBottomPadding.value.value
}
/**
 * Whether the "leave seat?" confirmation is open. The user's own seat card sets it, and every
 * button of that dialog clears it.
 */
private fun readShowLeaveSeatConfirm(showLeaveSeatConfirm: MutableState<Boolean>): Boolean {
    return showLeaveSeatConfirm.value
}

private fun writeShowLeaveSeatConfirm(showLeaveSeatConfirm: MutableState<Boolean>, value: Boolean) {
    showLeaveSeatConfirm.value = value
}

/**
 * Whether the share UI is open.
 */
private fun readShowShare(showShare: MutableState<Boolean>): Boolean {
    return showShare.value
}

private fun writeShowShare(showShare: MutableState<Boolean>, value: Boolean) {
    showShare.value = value
}

/**
 * Whether the social games sheet is open; the chat list receives the state and can open it.
 */
private fun readShowGame(showGame: MutableState<Boolean>): Boolean {
    return showGame.value
}

private fun writeShowGame(showGame: MutableState<Boolean>, value: Boolean) {
    showGame.value = value
}

/**
 * Whether the room's "more" sheet is open. Picking one of its tiles first closes it, then opens
 * the chosen sheet.
 */
private fun readShowOptoins(showOptoins: MutableState<Boolean>): Boolean {
    return showOptoins.value
}

private fun writeShowOptoins(showOptoins: MutableState<Boolean>, value: Boolean) {
    showOptoins.value = value
}

/**
 * Adapts a plain lambda to BottomSheetCommonInterface by overriding only closeSheet, so any other
 * member keeps the interface's default. The "more" sheet needs moveToDifferentSheets as well and
 * therefore builds its own object.
 */
private fun sheetCloser(close: () -> Unit) = object : BottomSheetCommonInterface {
    override fun closeSheet() = close()
}

/**
 * Whether the effects sheet is open. Its toggle sets the controller's denoising.
 */
private fun readEffectSettingSheet(effectSettingSheet: MutableState<Boolean>): Boolean {
    return effectSettingSheet.value
}

private fun writeEffectSettingSheet(effectSettingSheet: MutableState<Boolean>, value: Boolean) {
    effectSettingSheet.value = value
}

/**
 * Whether the sound-quality sheet is open.
 */
private fun readSoundQualitySheet(soundQualitySheet: MutableState<Boolean>): Boolean {
    return soundQualitySheet.value
}

private fun writeSoundQualitySheet(soundQualitySheet: MutableState<Boolean>, value: Boolean) {
    soundQualitySheet.value = value
}

/**
 * Whether the voice-changer sheet is open.
 */
private fun readVoiceChangeSheet(voiceChangeSheet: MutableState<Boolean>): Boolean {
    return voiceChangeSheet.value
}

private fun writeVoiceChangeSheet(voiceChangeSheet: MutableState<Boolean>, value: Boolean) {
    voiceChangeSheet.value = value
}

/**
 * The voice effect shown as selected in the voice-changer sheet. It starts from the controller's
 * current effect, and selecting an effect updates it.
 */
private fun readVoiceEffect(voiceEffect: MutableState<VoiceEffect>): VoiceEffect {
    return voiceEffect.value
}

private fun writeVoiceEffect(voiceEffect: MutableState<VoiceEffect>, effect: VoiceEffect) {
    voiceEffect.value = effect
}

/**
 * Whether the privilege pop-up is open.
 */
private fun readShowPopUpPrivilaege(showPopUpPrivilaege: MutableState<Boolean>): Boolean {
    return showPopUpPrivilaege.value
}

private fun writePopUpPrivilaege(showPopUpPrivilaege: MutableState<Boolean>, value: Boolean) {
    showPopUpPrivilaege.value = value
}

/**
 * Whether the dialog asking to switch battle teams is open; every button of that dialog passes
 * through confirmBattleTeamChange.
 */
private fun readShowBattleTeamChangeDialog(showBattleTeamChangeDialog: MutableState<Boolean>): Boolean {
    return showBattleTeamChangeDialog.value
}

private fun writeShowBattleTeamChangeDialog(showBattleTeamChangeDialog: MutableState<Boolean>, value: Boolean) {
    showBattleTeamChangeDialog.value = value
}

/**
 * The seat number held while the team-change dialog waits for an answer.
 */
private fun readPendingBattleJoinSeatNumber(pendingBattleJoinSeatNumber: MutableState<String>): String {
    return pendingBattleJoinSeatNumber.value
}

private fun writePendingBattleJoinSeatNumber(pendingBattleJoinSeatNumber: MutableState<String>, value: String) {
    pendingBattleJoinSeatNumber.value = value
}
/**
 * Internal rather than private, like the other controller readers, so other files of the module
 * can read the forced-mute state.
 */
internal fun readIsForcedMuted(isForcedMuted: androidx.compose.runtime.State<Boolean>): Boolean {
    return isForcedMuted.value
}
private fun readVoiceEffectsList(voiceEffectsList: androidx.compose.runtime.State<VoiceEffectsListResponse>): VoiceEffectsListResponse {
    return voiceEffectsList.value
}
/**
 * The incoming gift, or null when there is none.
 */
private fun readIncomingGift(incomingGift: androidx.compose.runtime.State<GiftData?>): GiftData? {
    return incomingGift.value
}
/**
 * The current gift-animation session held by the shared loading object.
 */
private fun readGiftAnimation(giftAnimation: androidx.compose.runtime.State<CommonLoading.GiftAnimationSession>): CommonLoading.GiftAnimationSession {
    return giftAnimation.value
}
/**
 * The id of the last battle seen from the live listener.
 */
private fun readLastSeenFirebaseBattleId(lastSeenFirebaseBattleId: MutableState<String?>): String? {
    return lastSeenFirebaseBattleId.value
}

private fun writeLastSeenFirebaseBattleId(lastSeenFirebaseBattleId: MutableState<String?>, value: String?) {
    lastSeenFirebaseBattleId.value = value
}

/**
 * The start time, in milliseconds, of that last seen battle.
 */
private fun readLastSeenFirebaseBattleStartedAtMs(lastSeenFirebaseBattleStartedAtMs: MutableState<Long?>): Long? {
    return lastSeenFirebaseBattleStartedAtMs.value
}

private fun writeLastSeenFirebaseBattleStartedAtMs(lastSeenFirebaseBattleStartedAtMs: MutableState<Long?>, value: Long?) {
    lastSeenFirebaseBattleStartedAtMs.value = value
}
/**
 * Whether the user's own microphone is muted, as the voice controller reports it.
 */
internal fun readIsMuted(isMuted: androidx.compose.runtime.State<Boolean>): Boolean {
    return isMuted.value
}

/**
 * Whether audio goes to the loudspeaker.
 */
private fun readIsSpeakerOn(isSpeakerOn: androidx.compose.runtime.State<Boolean>): Boolean {
    return isSpeakerOn.value
}
/**
 * The call state. The resume handler compares it with CONNECTED before restoring remote audio.
 */
private fun readCallState(callState: androidx.compose.runtime.State<CallState>): CallState {
    return callState.value
}
/**
 * The set of voice uids that are currently speaking, keyed by the engine's integer uid, unlike
 * speakingUserIds, which is keyed by app user id.
 */
internal fun readActiveSpeakers(activeSpeakers: androidx.compose.runtime.State<Set<Int>>): Set<Int> {
    return activeSpeakers.value
}

/**
 * The uid of the current main speaker, or null.
 */
internal fun readCurrentSpeaker(currentSpeaker: androidx.compose.runtime.State<Int?>): Int? {
    return currentSpeaker.value
}
/**
 * A map from voice uid to its reported volume level.
 */
internal fun readUserVolumes(userVolumes: androidx.compose.runtime.State<Map<Int, Int>>): Map<Int, Int> {
    return userVolumes.value
}
/**
 * The app user ids that are currently speaking, for matching against seat users.
 */
internal fun readSpeakingUserIds(speakingUserIds: androidx.compose.runtime.State<Set<String>>): Set<String> {
    return speakingUserIds.value
}

/**
 * The room's chat messages, in the order the chat view model keeps them.
 */
private fun readAllMessages(allMessages: androidx.compose.runtime.State<List<RoomChatModel>>): List<RoomChatModel> {
    return allMessages.value
}
/**
 * Whether the keyboard was visible last time, for comparison with the current visibility.
 */
private fun readWasKeyboardVisible(wasKeyboardVisible: MutableState<Boolean>): Boolean {
    return wasKeyboardVisible.value
}

private fun writeWasKeyboardVisible(wasKeyboardVisible: MutableState<Boolean>, value: Boolean) {
    wasKeyboardVisible.value = value
}

/**
 * Public, unlike most helpers here. Setting a message starts the screen's report flow, because an
 * effect keyed on this value opens the report sheet.
 */
fun readSelectedMessage(selectedMessage: MutableState<RoomChatModel?>): RoomChatModel? {
    return selectedMessage.value
}

fun writeSelectedMessage(selectedMessage: MutableState<RoomChatModel?>, model: RoomChatModel?) {
    selectedMessage.value = model
}
/**
 * The on-screen bounds of the selected message, or null when nothing is selected.
 */
private fun readSelectedMessageBounds(selectedMessageBounds: MutableState<Rect?>): Rect? {
    return selectedMessageBounds.value
}

fun writeSelectedMessageBounds(selectedMessageBounds: MutableState<Rect?>, rect: Rect?) {
    selectedMessageBounds.value = rect
}
/**
 * The measured width of the container in pixels.
 */
private fun readContainerWidthPx(containerWidthPx: MutableState<Int>): Int {
    return containerWidthPx.value
}

private fun writeContainerWidthPx(containerWidthPx: MutableState<Int>, i: Int) {
    containerWidthPx.value = i
}
/**
 * The measured height of the container in pixels.
 */
private fun readContainerHeightPx(containerHeightPx: MutableState<Int>): Int {
    return containerHeightPx.value
}

private fun writeContainerHeightPx(containerHeightPx: MutableState<Int>, i: Int) {
    containerHeightPx.value = i
}
/**
 * The top of the chat list in pixels.
 */
private fun readLazyColumnTopPx(lazyColumnTopPx: MutableState<Int>): Int {
    return lazyColumnTopPx.value
}

private fun writeLazyColumnTopPx(lazyColumnTopPx: MutableState<Int>, i: Int) {
    lazyColumnTopPx.value = i
}
/**
 * The weight given to the top section of the layout.
 */
private fun readTopSectionWeight(topSectionWeight: androidx.compose.runtime.State<Float>): Float {
    return topSectionWeight.value
}
/**
 * Like the keyboard padding reader, this returns dp units as a Float, here from the animated
 * padding.
 */
private fun readAnimatedKeyboardBottomPadding(animatedKeyboardBottomPadding: androidx.compose.runtime.State<Dp>): Float {
    return animatedKeyboardBottomPadding.value.value
}
// Reloads the room and gift categories on resume and restores remote audio if the call is connected.
private fun onResume(
    loveTalksVM: LoveTalksVM,
    id: String,
    controller: VoiceCallController,
    myRoomVm: MyRoomVm,
    callState: State<CallState>
) {
    // Logs each resume under the "CheckParam" tag.
    NetworkLogs("CheckParam", "ON_RESUME LoveTalksScreenFlow")
    // Battle details load only inside the room callback, because loadBattleDetailsIfActive needs
    // the freshly fetched room to decide whether a battle is active.
    loveTalksVM.getRoom(id) { room ->
        myRoomVm.loadBattleDetailsIfActive(id, room)
    }
    // Refetches the gift categories so the send-gift sheet reflects the server after a pause.
    loveTalksVM.getCategoryList()
    // Remote playback is restored only for a connected call. In any other call state the
    // controller is left untouched.
    if (readCallState(callState) == CallState.CONNECTED) {
        controller.ensureRemoteAudioPlayback()
    }
}
/**
 * Returns the held gift categories, or null if they have not loaded.
 */
private fun readGiftCategory(
    giftCategory: MutableState<GiftCategoryListResponse.OData?>
): GiftCategoryListResponse.OData? = giftCategory.value

/**
 * The voice room as a listener or speaker: joins the room (asking for the password of a locked
 * room), starts the voice session, shows the seats, the room chat and its input, and the dialogs
 * the view models raise (paid seat, seat invite, recharge, leave).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LoveTalksScreenFlow(
    type: String,
    eventId: String,
    voiceController: VoiceCallController,
    id: String,
    name: String,
    dashboardViewModel: DashboardViewModel,
    goToScreen: (String) -> Unit
) {
    // koinViewModel resolves against the current ViewModelStoreOwner, so the same instance comes
    // back on every recomposition of this screen.
    val loveTalksVM: LoveTalksVM = koinViewModel()
    val myRoomVm: MyRoomVm = koinViewModel()
    val roomChatListViewModel: RoomChatListViewModel = koinViewModel()
    // collectAsState exposes the room response StateFlow as Compose State, and reads of .value
    // during composition recompose the screen when the room changes.
    val data = loveTalksVM.roomDetailsResponse.collectAsState()
    val allMessages = roomChatListViewModel.allMessages.collectAsState()
    val isForcedMuted = loveTalksVM.isForcedMuted.collectAsState()
    // The voice controller's flows for mute, call state and speakers, each turned into State so
    // the seats and the input bar follow the engine live.
    val isMuted = voiceController.isMuted.collectAsState()
    val callState = voiceController.callState.collectAsState()
    val activeSpeakers = voiceController.activeSpeakers.collectAsState()
    val currentSpeaker = voiceController.currentSpeaker.collectAsState()
    val userVolumes = voiceController.userVolumes.collectAsState()
    val speakingUserIds = voiceController.speakingUserIds.collectAsState()
    // The remembered flags below survive recomposition, but not a configuration change, because
    // they use remember and not rememberSaveable.
    val messageText = remember { mutableStateOf("") }
    // Set by a long-press in the chat list; the effect keyed on it opens the report sheet.
    val selectedMessage = remember { mutableStateOf<RoomChatModel?>(null) }
    val showReportMessage = remember { mutableStateOf(false) }
    val showReportMessageSuccess = remember { mutableStateOf(false) }
    val showLeaveSeatConfirm = remember { mutableStateOf(false) }
    val showChatLockedAlert = remember { mutableStateOf(false) }
    // The room's sound sheets; the room's "more" sheet opens them (Effects, Quality, Voice changer).
    val effectSettingSheet = remember { mutableStateOf(false) }
    val soundQualitySheet = remember { mutableStateOf(false) }
    val voiceChangeSheet = remember { mutableStateOf(false) }
    // The effect is read from the controller once, at first composition; after that, only
    // onVoiceEffectSelected changes it.
    val voiceEffect = remember { mutableStateOf(voiceController.getCurrentVoiceEffect()) }
    // Without a stored user, this is an empty string, and the owner, admin and own-seat checks
    // compare that empty value as it is.
    val currentUserId = loveTalksVM.sharedPreferenceManager.getCurrentUser()?.id.orEmpty()
    // The room's admin list, used by the top bar.
    val roomAdminList = loveTalksVM.roomAdminListResponse.collectAsState()
    val isSpeakerOn = voiceController.isSpeakerOn.collectAsState()
    val selectedMessageBounds = remember { mutableStateOf<Rect?>(null) }
    // Null while no team-change question is pending.
    val pendingBattleJoinSeatNumber = remember { mutableStateOf<String?>(null) }
    val showBattleTeamChangeDialog = remember { mutableStateOf(false) }
    // Null until a seat or user is picked as the gift receiver.
    val giftTarget = remember { mutableStateOf<LiveGiftTarget?>(null) }
    val showSendGift = remember { mutableStateOf(false) }
    val showGiftAnimation = remember { mutableStateOf(false) }
    // Empty until a gift animation URL is chosen.
    val currentAnimationUrl = remember { mutableStateOf("") }
    // The gift categories, collected for the send-gift sheet.
    val giftCategories = loveTalksVM.giftCategoryListResponse.collectAsState()
    // The viewed user's profile and relationships feed the profile card of a tapped seat.
    val profileView = loveTalksVM.userProfileViewResponse.collectAsState()
    val relationships = loveTalksVM.relationships.collectAsState()
    // The honor participants list feeds the online-users sheet.
    val honorParticipants = loveTalksVM.getHonorParticipantsListResponse().collectAsState()
    val showGame = remember { mutableStateOf(false) }
    val showOptions = remember { mutableStateOf(false) }
    // The label of the "more" tile whose sheet is open (music, background, PK…), blank when none.
    val moreSheet = remember { mutableStateOf("") }
    // The platform share kit used by the toolbar's share button.
    val socialMedia = socialMediaKit()
    val voiceEffectsList = myRoomVm.voiceEffectsListResponse.collectAsState()
    val showMessage = remember { mutableStateOf(false) }
    val isMessageInputClosing = remember { mutableStateOf(false) }
    val isImageSourceDialogOpen = remember { mutableStateOf(false) }
    // One focus requester, shared with the input bar, so the text field can be focused when the
    // input opens.
    val messageFocusRequester = remember { FocusRequester() }
    // The chat list's scroll state, passed to the chat list content.
    val chatListState = rememberLazyListState()
    // Pixel positions of the chat list, passed to the chat content and updated from layout
    // callbacks. The float holds the viewport's y position in root coordinates.
    val chatListContentTopPx = remember { mutableStateOf(0) }
    val chatListViewportTop = remember { mutableFloatStateOf(0f) }
    // The ripple animation is read from the bundled files/ripple.json and decoded as text. The
    // composition is remembered, so the file is not reread on each recomposition.
    val giftIconComposition = rememberLottieComposition {
        LottieCompositionSpec.JsonString(Res.readBytes("files/ripple.json").decodeToString())
    }
    // Loops the ripple animation forever; its progress drives the gift icon in the input bar.
    val giftIconProgress = animateLottieCompositionAsState(giftIconComposition.value, iterations = Compottie.IterateForever)
    // The owner counts as an admin even when absent from the admin list. The value is recomputed
    // from the current room data on each recomposition.
    val isAdmin = data.value.isCurrentUserRoomAdmin(currentUserId) || data.value.roomOwnerUserId() == currentUserId
    // An empty seat: refused while seats are locked to the room's family or by an admin, paid seats
    // ask first, any other is taken.
    val tryJoinSeat: (String?) -> Unit = { seatNumber ->
        val seat = seatNumber.orEmpty()
        when {
            // The checks run in order, and the first match wins. For example, a seat that is both
            // admin-locked and paid shows only the locked dialog, and no payment is asked.
            loveTalksVM.seatsLockedForFamilyMismatch -> loveTalksVM.showFamilyRoomSeatsLockedDialog = true
            loveTalksVM.isMicSeatLocked(seat) -> loveTalksVM.showSeatLockedByAdminDialog = true
            loveTalksVM.seatRequiresPayment(seat) -> {
                // The seat is parked on the view model so the payment dialog, drawn later, knows
                // which seat to join once confirmed.
                loveTalksVM.pendingPaidJoinSeatNumber = seat
                loveTalksVM.showJoinSeatPaymentDialog = true
            }
            else -> loveTalksVM.joinSeat(id, seat)
        }
    }

    // Starts the voice session with the credentials of the joined room.
    val startVoice = {
        val room = loveTalksVM.roomDetailsResponse.value
        val credentials = room.voiceJoinCredentials()
        VoiceRoomSessionManager.startSession(
            id, room?.room?.name ?: name, room?.room?.avatarUrl.orEmpty(), room.roomOwnerUserId(),
            credentials.channel, credentials.token, credentials.rtmToken, credentials.uid
        )
        VoiceRoomSessionManager.onRoomScreenOpened()
        voiceController.setSpeakingIdentity(currentUserId)
    }

    // Keyed on the room id: the effect runs once per id, restarts if the id changes, and is
    // cancelled when the screen leaves composition.
    LaunchedEffect(id) {
        // These fields are set before the listener and the room fetch start, so their callbacks
        // already see this room and this user.
        loveTalksVM.currentUserId = currentUserId
        loveTalksVM.roomId = id
        loveTalksVM.roomName = name
        // Marks a call as active in the shared preferences.
        loveTalksVM.sharedPreferenceManager.isCallActive = true
        // A user who is kicked or banned while in the room leaves it as the power button does.
        loveTalksVM.startFirebaseRoomListener(id) { leaveRoomAndExit(loveTalksVM, id, voiceController, goToScreen) }
        // The chat view model is pointed at this room before it starts listening for new messages.
        roomChatListViewModel.setRoomFromRoute(id)
        roomChatListViewModel.listenForNewMessages(id)
        // An event heartbeat is started only when the screen was opened with a non-blank event id.
        if (eventId.isNotBlank()) dashboardViewModel.startEventHeartbeat(eventId)
        // The first fetched room decides how to enter, and its name and avatar replace the route's
        // values for the toolbar and the voice session.
        loveTalksVM.getRoom(id) { room ->
            loveTalksVM.roomName = room.room?.name ?: name
            // A room without an avatar stores an empty string.
            loveTalksVM.roomImage = room.room?.avatarUrl.orEmpty()
            // The flags compare against the string "1"; any other value counts as false. An
            // already-joined user is never asked for a password, and the owner skips the password
            // even in a locked room.
            when {
                // Already in the room (or coming back from the mini player): only the voice session is needed.
                room.room?.alreadyJoined == "1" -> startVoice()
                // The password dialog, drawn further down, starts voice on submit and leaves the
                // screen on dismiss.
                room.room?.passwordRequired == "1" && room.roomOwnerUserId() != currentUserId -> loveTalksVM.showPassword = true
                // A refused join (banned, kicked) leaves the room after its alert.
                else -> loveTalksVM.joinRoom(onFailure = { goToScreen(DashboardSubScreen.POPBackStack.route) }) { startVoice() }
            }
        }
    }
    // The signed-in user's wallet and settings, as the dashboard refreshes them (the gift sheet reads the balance).
    LaunchedEffect(id) {
        // The filler is built once per effect. collect then suspends for the life of the effect
        // and applies each new profile response.
        val fillUserDetails = LoveTalksUserDetailsFiller(loveTalksVM)
        dashboardViewModel.profileResponse.collect { fillUserDetails(it) }
    }
    // Runs on every resume of the hosting lifecycle and hands the reload work to onResume.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onResume(loveTalksVM, id, voiceController, myRoomVm, callState)
    }
    // Keyed on the flag's value, so the controller is updated every time an admin's forced mute
    // turns on or off.
    LaunchedEffect(isForcedMuted.value) { voiceController.setForcedMuted(isForcedMuted.value) }
    // A long-pressed chat message is offered for reporting.
    LaunchedEffect(selectedMessage.value) {
        // A null selection, which the report sheet's close sets, does nothing.
        selectedMessage.value?.let {
            loveTalksVM.reportMessage = it
            showReportMessage.value = true
        }
    }
    // Keyed on the room id; LoveTalksDisposableEffect supplies the cleanup that runs when the
    // screen leaves or the id changes.
    DisposableEffect(id) { LoveTalksDisposableEffect(loveTalksVM) }
    // System back does not pop the screen; it opens the same leave dialog as the toolbar.
    BackHandler { loveTalksVM.showBackDialogue = true }

    // The dark background shows until a room picture loads, or when the room has none. The test
    // tag lets UI tests find the screen.
    Box(Modifier.fillMaxSize().background(Color(0xFF1B0A2E)).testTag("LoveTalksScreen")) {
        // The room's background picture (Rooms/{id}/background_image), chosen or uploaded from the "more" sheet.
        loveTalksVM.firebaseBackgroundImage?.takeIf { it.isNotBlank() }?.let {
            // matchParentSize lets the picture fill the box without affecting the box's measured
            // size, and Crop fills it without letterboxing.
            AsyncImage(it, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        }
        // The column starts below the status bar, while the background picture still fills the
        // whole screen.
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            // The back button and the power button both open the leave dialog, not a direct exit.
            LoveToolbar(
                heading = loveTalksVM.roomName.ifBlank { name }, isHeading = true,
                shareImage = Res.drawable.ic_share, isShare = true,
                powerBtn = Res.drawable.ic_power_btn, isPowerBtn = true, isBackBtn = true,
                // The owner's toolbar opens the room's settings.
                isMore = data.value.isCurrentUserRoomOwner(currentUserId), moreImage = Res.drawable.ic_setting_sheet,
                callback = { loveTalksVM.showBackDialogue = true },
                shareClick = { shareRoom(socialMedia, data) },
                powerClick = { loveTalksVM.showBackDialogue = true },
                moreClick = { goToScreen(DashboardSubScreen.RoomSettingScreenFlow.createRoute(id)) }
            )
            // Two fixed items: the room's top bar, then the seat grid.
            LazyColumn(Modifier.fillMaxWidth()) {
                item { RoomTopBarItem(loveTalksVM, id, roomAdminList, goToScreen, data, name, myRoomVm) }
                item {
                    // tryJoinSeat is handed to the grid, so a tap on an empty seat runs the
                    // family, lock and payment checks.
                    RoomSeatsItem(
                        myRoomVm.isBattleStarted, myRoomVm, data, currentUserId, loveTalksVM, tryJoinSeat,
                        data.value.isCurrentUserRoomOwner(currentUserId), data.value.voiceJoinCredentials().uid, id, isAdmin,
                        activeSpeakers, userVolumes, speakingUserIds, isMuted, isForcedMuted,
                        pendingBattleJoinSeatNumber, showBattleTeamChangeDialog, giftTarget, showSendGift, currentSpeaker
                    )
                }
            }
            // Takes the height that the list above and the input bar below leave free. Its y
            // position in root coordinates is recorded each layout for the chat list.
            BoxWithConstraints(
                Modifier.weight(1f).fillMaxWidth().onGloballyPositioned { chatListViewportTop.floatValue = it.positionInRoot().y }
            ) {
                // 40.dp is converted to pixels with the current density; for example, a density of
                // 2.5 gives 100f.
                chatListContent(
                    chatListState, data, allMessages, roomChatListViewModel, with(LocalDensity.current) { 40.dp.toPx() }, {},
                    currentUserId, chatListContentTopPx, chatListViewportTop, selectedMessage, selectedMessageBounds, showGame
                )
            }
            // The input bar shares the message and gift state, so it can open the text input, the
            // gift sheet and the "more" sheet.
            LoveTalksInputBar(
                showInput = showMessage.value && !isMessageInputClosing.value,
                roomChatListViewModel = roomChatListViewModel,
                dashboardViewModel = dashboardViewModel,
                messageFocusRequester = messageFocusRequester,
                messageText = messageText,
                isMessageInputClosing = isMessageInputClosing,
                isImageSourceDialogOpen = isImageSourceDialogOpen,
                // The user's own mic: refused while an admin holds the seat muted.
                onMicToggleClick = { if (!isForcedMuted.value) voiceController.toggleMute() },
                loveTalksVM = loveTalksVM,
                controller = voiceController,
                isSeatMutedByAdmin = isForcedMuted.value,
                isMuted = isMuted,
                showMessage = showMessage,
                showChatLoackedAlert = showChatLockedAlert,
                isSpeakerOn = isSpeakerOn,
                animationState = giftIconProgress,
                compositionResult = giftIconComposition,
                giftTarget = giftTarget,
                showSendGift = showSendGift,
                showOptoins = showOptions,
            )
        }

        // Drawn after the column, so the entry effect plays above it. consumeEntryEffect clears it
        // once the effect finishes.
        loveTalksVM.entryEffectData?.let { effect ->
            EntryEffectOverlay(data = effect, onFinished = { loveTalksVM.consumeEntryEffect() })
        }

        // Submitting only hides the dialog and starts voice; dismissing hides it and leaves the
        // screen.
        if (loveTalksVM.showPassword) {
            passwordRequireDialogue(
                onSubmit = {
                    loveTalksVM.showPassword = false
                    startVoice()
                },
                onDismiss = {
                    loveTalksVM.showPassword = false
                    goToScreen(DashboardSubScreen.POPBackStack.route)
                },
                loveTalksVM = loveTalksVM
            )
        }
        // A missing pending seat becomes an empty seat number.
        if (loveTalksVM.showJoinSeatPaymentDialog) {
            val seatNumber = loveTalksVM.pendingPaidJoinSeatNumber.orEmpty()
            // Both answers clear the dialog flag and the pending seat first; only a confirmation
            // then joins the seat.
            JoinSeatConfirmationDialog(price = loveTalksVM.seatPrice(seatNumber, null)) { confirmed ->
                loveTalksVM.showJoinSeatPaymentDialog = false
                loveTalksVM.pendingPaidJoinSeatNumber = null
                if (confirmed) loveTalksVM.joinSeat(id, seatNumber)
            }
        }
        // Dismissing the invite behaves the same as rejecting it.
        if (loveTalksVM.showSeatInviteDialog) {
            AlertDialog(
                onDismissRequest = { loveTalksVM.dismissSeatInvite(id) },
                text = { Text(stringResource(Res.string.seat_invite_message)) },
                confirmButton = { TextButton({ loveTalksVM.acceptSeatInvite(id) }) { Text(stringResource(Res.string.accept)) } },
                dismissButton = { TextButton({ loveTalksVM.dismissSeatInvite(id) }) { Text(stringResource(Res.string.reject)) } }
            )
        }
        // closeSettings clears the open flag and both selected-seat fields, so a later seat tap
        // starts from a clean selection.
        if (myRoomVm.showSeatSelletings) {
            val seatNumber = myRoomVm.selectedSeatNumber.orEmpty()
            val closeSettings = {
                myRoomVm.showSeatSelletings = false
                myRoomVm.selectedSeatForSettings = null
                myRoomVm.selectedSeatNumber = null
            }
            // Finds the room's seat entry whose number matches; it is null if the room, its seat
            // list or a match is missing.
            val selectedMikeSeat = data.value?.mikeSeats?.firstOrNull { it?.seatNumber == seatNumber }
            // Inviting someone to the seat opens the audience list for it.
            val inviteToSeat = {
                myRoomVm.showSeatSelletings = false
                myRoomVm.inviteSeatNumber = seatNumber
            }
            // Muting, locking and approval act on the seat chosen for settings. Taking the mic
            // closes the sheet first, then joins.
            SeatSettingBottomSheet(
                commonInterface = sheetCloser(closeSettings),
                selectedSeat = myRoomVm.selectedSeatForSettings,
                isCurrentlyMuted = loveTalksVM.isSeatMicMuted(seatNumber),
                isCurrentlyLocked = loveTalksVM.isMicSeatLocked(seatNumber),
                onMuteUser = { toggleSeatMute(myRoomVm, data, loveTalksVM, myRoomVm.selectedSeatForSettings, id, currentUserId, voiceController) },
                onTakeMic = {
                    closeSettings()
                    loveTalksVM.joinSeat(id, seatNumber)
                },
                onLockMic = { toggleSeatLock(myRoomVm, loveTalksVM, selectedMikeSeat, id) },
                onInviteMic = inviteToSeat,
                onInviteAudienceToMic = inviteToSeat,
                isMicRequestEnabled = loveTalksVM.seatRequiresApproval(seatNumber),
                onMicRequestNeeded = {
                    myRoomVm.showSeatSelletings = false
                    myRoomVm.showMicRequestModeSheet = true
                },
                onRemoveMicRequest = { approveSeatRequest(myRoomVm, id, loveTalksVM) }
            )
        }
        // The invite sheet stays open as long as a seat number is set; closing it clears the
        // number.
        myRoomVm.inviteSeatNumber?.let { seatNumber ->
            InviteAudienceToMicBottomSheet(id, seatNumber, myRoomVm, sheetCloser { myRoomVm.inviteSeatNumber = null })
        }
        // The seat number is read when the sheet is drawn, before its close callback clears the
        // selection.
        if (myRoomVm.showMicRequestModeSheet) {
            val seatNumber = myRoomVm.selectedSeatNumber.orEmpty()
            EnableMicRequestModeBottomSheet(sheetCloser {
                myRoomVm.showMicRequestModeSheet = false
                myRoomVm.selectedSeatForSettings = null
                myRoomVm.selectedSeatNumber = null
            }) { paidEnabled, price ->
                myRoomVm.setSeatApproval(id, seatNumber, true, paidEnabled, price, {
                    applySeatPaidApproval(loveTalksVM, seatNumber, paidEnabled, price, id, myRoomVm)
                })
            }
        }
        // The tapped seat's data comes from the view model that opened the card.
        if (loveTalksVM.showBottomProfile) {
            // The profile card of the tapped seat; the card offers no "leave seat", so the user's
            // own seat keeps the plain dialog that does.
            val seat = loveTalksVM.bottomProfileData
            // Uses the nested user's id, then the seat's own user id, and an empty string when
            // both are null.
            val seatUserId = (seat?.user?.id ?: seat?.userId).orEmpty()
            val closeProfile = { loveTalksVM.showBottomProfile = false }
            if (seatUserId == currentUserId) {
                AlertDialog(
                    onDismissRequest = closeProfile,
                    text = { Text(seat?.user?.name.orEmpty()) },
                    confirmButton = {
                        TextButton({
                            closeProfile()
                            showLeaveSeatConfirm.value = true
                        }) { Text(stringResource(Res.string.leave_seat)) }
                    },
                    dismissButton = { TextButton(closeProfile) { Text(stringResource(Res.string.cancel)) } }
                )
            } else {
                // Resolved only while another user's card is shown, from the same
                // ViewModelStoreOwner as the screen's other view models.
                val profileDetailsVm: ProfileDetailsVm = koinViewModel()
                // Following updates the seat's follow state only after the follow toggle's
                // callback runs.
                ProfileDetailBottomSheet(
                    id, seatUserId, data.value.isCurrentUserRoomOwner(currentUserId), profileView.value?.oData,
                    relationships.value, seat, sheetCloser(closeProfile), isAdmin = isAdmin,
                    onFollowClick = { profileDetailsVm.toggleFollowUser(seatUserId) { loveTalksVM.updateSeatUserFollowed(seatUserId) } },
                    onChatClick = { goToScreen(DashboardSubScreen.CheatingScreenFlow.createRoute(seatUserId)) },
                    onAdminStatusChanged = loveTalksVM::updateSeatUserAdmin,
                    dashboardRoutes = goToScreen, dashboardViewModel = dashboardViewModel
                )
            }
        }
        // Lists the room's online users together with the honor participants.
        if (loveTalksVM.showOnlineUserSheet) {
            OnlineListBottomSheet(id, loveTalksVM.chatRepository, honorParticipants.value, sheetCloser { loveTalksVM.showOnlineUserSheet = false })
        }
        // Shows the room's details.
        if (loveTalksVM.showInfoBottomSheet) {
            RoomInfoBottomSheet(data.value, sheetCloser { loveTalksVM.showInfoBottomSheet = false })
        }
        // The social games sheet; closing it clears the games flag.
        if (readShowGame(showGame)) {
            SocialGamesBottomSheet(goToScreen, dashboardViewModel, sheetCloser { writeShowGame(showGame, false) })
        }
        // The labels are localized strings, and tile types are matched against them. Effects,
        // Quality and Voice changer open the three sound sheets, and any other type is stored in
        // moreSheet for RoomMoreSheets to open.
        if (readShowOptoins(showOptions)) {
            val moreLabels = listOf(Res.string.effects, Res.string.qualitys, Res.string.voic_changer).map { stringResource(it) }
            // Only admins may change the background or the music. The trailing callback reloads
            // the room after the sheet changes it.
            RoomMoreBottomSheet(data.value, id, dashboardViewModel, object : BottomSheetCommonInterface {
                override fun closeSheet() = writeShowOptoins(showOptions, false)
                override fun moveToDifferentSheets(data: DummyEntry) {
                    writeShowOptoins(showOptions, false)
                    when (data.type) {
                        moreLabels[0] -> writeEffectSettingSheet(effectSettingSheet, true)
                        moreLabels[1] -> writeSoundQualitySheet(soundQualitySheet, true)
                        moreLabels[2] -> writeVoiceChangeSheet(voiceChangeSheet, true)
                        else -> moreSheet.value = data.type
                    }
                }
            }, allowChangeBackground = isAdmin, allowChangeMusic = isAdmin) { loveTalksVM.getRoom(id) {} }
        }
        // Always composed; it draws whichever sheet moreSheet names and can reopen the three sound
        // sheets through the lambdas passed here.
        RoomMoreSheets(
            moreSheet, id, voiceController, loveTalksVM, myRoomVm, dashboardViewModel, readVoiceEffectsList(voiceEffectsList).oData?.list,
            { writeEffectSettingSheet(effectSettingSheet, true) }, { writeSoundQualitySheet(soundQualitySheet, true) },
            { writeVoiceChangeSheet(voiceChangeSheet, true) }
        )
        // Dismissing the dialog is handled the same as cancelling it.
        if (showBattleTeamChangeDialog.value) {
            AlertDialog(
                onDismissRequest = { confirmBattleTeamChange(tryJoinSeat, showBattleTeamChangeDialog, pendingBattleJoinSeatNumber, false) },
                text = { Text(stringResource(Res.string.battle_change_team_confirm)) },
                confirmButton = {
                    TextButton({ confirmBattleTeamChange(tryJoinSeat, showBattleTeamChangeDialog, pendingBattleJoinSeatNumber, true) }) {
                        Text(stringResource(Res.string.confirm))
                    }
                },
                dismissButton = {
                    TextButton({ confirmBattleTeamChange(tryJoinSeat, showBattleTeamChangeDialog, pendingBattleJoinSeatNumber, false) }) {
                        Text(stringResource(Res.string.cancel))
                    }
                }
            )
        }
        // Choosing a gift sends it to the held target through sendGiftToTarget, which receives the
        // flags for closing the sheet and playing the animation.
        if (showSendGift.value) {
            SendGiftBottomSheet(
                dashboardRoutes = goToScreen,
                giftCategory = giftCategories.value?.oData,
                commonInterface = object : BottomSheetCommonInterface {
                    override fun closeSheet() {
                        showSendGift.value = false
                    }
                },
                dashboardViewModel = dashboardViewModel,
            ) { gift ->
                sendGiftToTarget(loveTalksVM, data, roomChatListViewModel, giftTarget, id, dashboardViewModel, showSendGift,
                    showGiftAnimation, currentAnimationUrl, gift)
            }
        }
        // The friends list opened for messages.
        if (loveTalksVM.showMessageFriendSheet) {
            MessagesFriendsBottomSheet(
                commonInterface = object : BottomSheetCommonInterface {
                    override fun closeSheet() {
                        loveTalksVM.showMessageFriendSheet = false
                    }
                },
                dashboardViewModel = dashboardViewModel,
                dashboardRoutes = goToScreen
            )
        }
        // Dismissing the dialog is the same as cancelling it; only the confirm button leaves the
        // seat.
        if (showLeaveSeatConfirm.value) {
            AlertDialog(
                onDismissRequest = { onLeaveSeatConfirmed(loveTalksVM, id, showLeaveSeatConfirm, false) },
                text = { Text(stringResource(Res.string.leave_seat_confirmation)) },
                confirmButton = {
                    TextButton({ onLeaveSeatConfirmed(loveTalksVM, id, showLeaveSeatConfirm, true) }) { Text(stringResource(Res.string.leave_seat)) }
                },
                dismissButton = {
                    TextButton({ onLeaveSeatConfirmed(loveTalksVM, id, showLeaveSeatConfirm, false) }) { Text(stringResource(Res.string.cancel)) }
                }
            )
        }
        // Each entry pairs a message with its current flag and its clear action. The list is
        // rebuilt on each recomposition, so it reads the latest flags, and any entry that is true
        // draws its own alert.
        listOf(
            Res.string.recharge_alert to (loveTalksVM.showRecharge to { loveTalksVM.showRecharge = false }),
            Res.string.seat_locked_by_admin to (loveTalksVM.showSeatLockedByAdminDialog to { loveTalksVM.showSeatLockedByAdminDialog = false }),
            Res.string.family_room_seats_locked to (loveTalksVM.showFamilyRoomSeatsLockedDialog to { loveTalksVM.showFamilyRoomSeatsLockedDialog = false }),
            Res.string.chat_locked_alert_desc to (showChatLockedAlert.value to { showChatLockedAlert.value = false }),
            Res.string.message_reported_successfully to (showReportMessageSuccess.value to { showReportMessageSuccess.value = false }),
        ).forEach { (text, shown) ->
            if (shown.first) {
                // Dismissing the alert and pressing its one button both clear that alert's flag.
                AlertDialog(
                    onDismissRequest = shown.second,
                    text = { Text(stringResource(text)) },
                    confirmButton = { TextButton(shown.second) { Text(stringResource(Res.string.confirm)) } }
                )
            }
        }
        // Closing the sheet also clears the selection. That lets the same message be long-pressed
        // again, because the key of the reporting effect then changes from null back to the
        // message.
        if (showReportMessage.value) {
            ReportMessageBottomSheet(
                commonInterface = object : BottomSheetCommonInterface {
                    override fun closeSheet() {
                        showReportMessage.value = false
                        selectedMessage.value = null
                    }
                },
                onReportClick = { item ->
                    submitReport(loveTalksVM, id, selectedMessage, showReportMessage, showReportMessageSuccess, item)
                }
            )
        }
        // The effects sheet's toggle turns the controller's denoising on or off.
        if (readEffectSettingSheet(effectSettingSheet)) {
            EffectVoiceSwitchBottomSheet(dashboardViewModel, sheetCloser { writeEffectSettingSheet(effectSettingSheet, false) }) {
                voiceController.setDenoisingEnabled(it)
            }
        }
        // The string "high" selects HIGH; any other value selects LOW.
        if (readSoundQualitySheet(soundQualitySheet)) {
            SoundQualityBottomSheet(
                { voiceController.setAudioQuality(if (it == "high") AudioQuality.HIGH else AudioQuality.LOW) },
                sheetCloser { writeSoundQualitySheet(soundQualitySheet, false) }, dashboardViewModel
            )
        }
        // The sheet starts on the remembered effect, and selecting an effect goes through
        // onVoiceEffectSelected; the fourth callback does nothing.
        if (readVoiceChangeSheet(voiceChangeSheet)) {
            VoiceChangeBottomSheet(
                dashboardViewModel, readVoiceEffect(voiceEffect),
                { onVoiceEffectSelected(voiceController, voiceEffect, voiceChangeSheet, it) }, {},
                sheetCloser { writeVoiceChangeSheet(voiceChangeSheet, false) }
            )
        }
        // Power leaves the room for good, expand leaves the screen while the session stays, and
        // close only hides the dialog.
        if (loveTalksVM.showBackDialogue) {
            moveBackLayout(
                onPowerClicked = { leaveRoomAndExit(loveTalksVM, id, voiceController, goToScreen) },
                // Leaving the screen keeps the voice session: LoveTalksDisposableEffect shows the mini player.
                onExpendClicked = {
                    loveTalksVM.showBackDialogue = false
                    goToScreen(DashboardSubScreen.POPBackStack.route)
                },
                onCloseClicked = { loveTalksVM.showBackDialogue = false }
            )
        }
    }
}
