package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp
import com.torsatro.app.common.gift.GiftData
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.voiceEffects.VoiceEffectsListResponse
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.shared.voiceCallEngine.CallState
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import com.torsatro.app.shared.voiceCallEngine.VoiceEffect

/**
 * These helpers read and write Compose state holders. A read made during composition subscribes
 * the caller, so a later write to the same holder recomposes every reader.
 */
private fun readShowGiftAnimation(showGiftAnimation: MutableState<Boolean>): Boolean {
    return showGiftAnimation.value
}

private fun writeShowGiftAnimation(showGiftAnimation: MutableState<Boolean>, value: Boolean) {
    showGiftAnimation.value = value
}

private fun readCurrentAnimationUrl(currentAnimationUrl: MutableState<String>): String {
    return currentAnimationUrl.value
}

private fun writeCurrentAnimationUrl(currentAnimationUrl: MutableState<String>, value: String) {
    currentAnimationUrl.value = value
}

private fun writeShowSendGift(showSendGift: MutableState<Boolean>, value: Boolean) {
    showSendGift.value = value
}

private fun readShowSendGift(showSendGift: MutableState<Boolean>): Boolean {
    return showSendGift.value
}

private fun readGiftTarget(giftTarget: MutableState<LiveGiftTarget>): LiveGiftTarget {
    return giftTarget.value
}

private fun writeGiftTarget(giftTarget: MutableState<LiveGiftTarget>, target: LiveGiftTarget) {
    giftTarget.value = target
}

private fun readShowMessage(showMessage: MutableState<Boolean>): Boolean {
    return showMessage.value
}

private fun writeShowMessage(showMessage: MutableState<Boolean>, value: Boolean) {
    showMessage.value = value
}

private fun readShowReportMessage(showReportMessage: MutableState<Boolean>): Boolean {
    return showReportMessage.value
}

private fun writeShowReportMessage(showReportMessage: MutableState<Boolean>, value: Boolean) {
    showReportMessage.value = value
}

private fun readShowReportMessageSuccess(showReportMessageSuccess: MutableState<Boolean>): Boolean {
    return showReportMessageSuccess.value
}

private fun writeShowReportMessageSuccess(
    showReportMessageSuccess: MutableState<Boolean>,
    value: Boolean
) {
    showReportMessageSuccess.value = value
}

private fun readIsMessageInputClosing(isMessageInputClosing: MutableState<Boolean>): Boolean {
    return isMessageInputClosing.value
}

private fun writeIsMessageInputClosing(isMessageInputClosing: MutableState<Boolean>, value: Boolean) {
    isMessageInputClosing.value = value
}

private fun readShowChatLoackedAlert(showChatLoackedAlert: MutableState<Boolean>): Boolean {
    return showChatLoackedAlert.value
}

private fun writeShowChatLoackedAlert(showChatLoackedAlert: MutableState<Boolean>, value: Boolean) {
    showChatLoackedAlert.value = value
}

private fun readIsImageSourceDialogOpen(isImageSourceDialogOpen: MutableState<Boolean>): Boolean {
    return isImageSourceDialogOpen.value
}

private fun writeIsImageSourceDialogOpen(isImageSourceDialogOpen: MutableState<Boolean>, value: Boolean) {
    isImageSourceDialogOpen.value = value
}

private fun readMessageText(messageText: MutableState<String>): String {
    return messageText.value
}

private fun writeMessageText(messageText: MutableState<String>, value: String) {
    messageText.value = value
}

/**
 * Takes State rather than MutableState, so this file can only observe the keyboard flag, never set
 * it.
 */
private fun readIsKeyboardVisible(isKeyboardVisible: androidx.compose.runtime.State<Boolean>): Boolean {
    return isKeyboardVisible.value
}

/**
 * Returns the bare dp number, not pixels: a padding of 24.dp yields 24f on every screen density,
 * so callers must convert before mixing it with pixel values.
 */
private fun readKeyboardBottomPadding(keyboardBottomPadding: androidx.compose.runtime.State<androidx.compose.ui.unit.Dp>): Float {
    return keyboardBottomPadding.value.value
}
private fun readShowLeaveSeatConfirm(showLeaveSeatConfirm: MutableState<Boolean>): Boolean {
    return showLeaveSeatConfirm.value
}

private fun writeShowLeaveSeatConfirm(showLeaveSeatConfirm: MutableState<Boolean>, value: Boolean) {
    showLeaveSeatConfirm.value = value
}

private fun readShowShare(showShare: MutableState<Boolean>): Boolean {
    return showShare.value
}

private fun writeShowShare(showShare: MutableState<Boolean>, value: Boolean) {
    showShare.value = value
}

private fun readShowGame(showGame: MutableState<Boolean>): Boolean {
    return showGame.value
}

private fun writeShowGame(showGame: MutableState<Boolean>, value: Boolean) {
    showGame.value = value
}

private fun readShowOptoins(showOptoins: MutableState<Boolean>): Boolean {
    return showOptoins.value
}

private fun writeShowOptoins(showOptoins: MutableState<Boolean>, value: Boolean) {
    showOptoins.value = value
}

private fun readEffectSettingSheet(effectSettingSheet: MutableState<Boolean>): Boolean {
    return effectSettingSheet.value
}

private fun writeEffectSettingSheet(effectSettingSheet: MutableState<Boolean>, value: Boolean) {
    effectSettingSheet.value = value
}

private fun readSoundQualitySheet(soundQualitySheet: MutableState<Boolean>): Boolean {
    return soundQualitySheet.value
}

private fun writeSoundQualitySheet(soundQualitySheet: MutableState<Boolean>, value: Boolean) {
    soundQualitySheet.value = value
}

private fun readVoiceChangeSheet(voiceChangeSheet: MutableState<Boolean>): Boolean {
    return voiceChangeSheet.value
}

private fun writeVoiceChangeSheet(voiceChangeSheet: MutableState<Boolean>, value: Boolean) {
    voiceChangeSheet.value = value
}

private fun readVoiceEffect(voiceEffect: MutableState<VoiceEffect>): VoiceEffect {
    return voiceEffect.value
}

private fun writeVoiceEffect(voiceEffect: MutableState<VoiceEffect>, effect: VoiceEffect) {
    voiceEffect.value = effect
}

private fun readShowPopUpPrivilaege(showPopUpPrivilaege: MutableState<Boolean>): Boolean {
    return showPopUpPrivilaege.value
}

private fun writePopUpPrivilaege(showPopUpPrivilaege: MutableState<Boolean>, value: Boolean) {
    showPopUpPrivilaege.value = value
}

private fun readShowBattleTeamChangeDialog(showBattleTeamChangeDialog: MutableState<Boolean>): Boolean {
    return showBattleTeamChangeDialog.value
}

private fun writeShowBattleTeamChangeDialog(showBattleTeamChangeDialog: MutableState<Boolean>, value: Boolean) {
    showBattleTeamChangeDialog.value = value
}

private fun readPendingBattleJoinSeatNumber(pendingBattleJoinSeatNumber: MutableState<String>): String {
    return pendingBattleJoinSeatNumber.value
}

private fun writePendingBattleJoinSeatNumber(pendingBattleJoinSeatNumber: MutableState<String>, value: String) {
    pendingBattleJoinSeatNumber.value = value
}
private fun readIsForcedMuted(isForcedMuted: androidx.compose.runtime.State<Boolean>): Boolean {
    return isForcedMuted.value
}
private fun readVoiceEffectsList(voiceEffectsList: androidx.compose.runtime.State<VoiceEffectsListResponse>): VoiceEffectsListResponse {
    return voiceEffectsList.value
}
/**
 * Null when the holder carries no incoming gift.
 */
private fun readIncomingGift(incomingGift: androidx.compose.runtime.State<GiftData?>): GiftData? {
    return incomingGift.value
}
private fun readGiftAnimation(giftAnimation: androidx.compose.runtime.State<CommonLoading.GiftAnimationSession>): CommonLoading.GiftAnimationSession {
    return giftAnimation.value
}
/**
 * Null is a legal value for both the last seen battle id and its start time; writing null resets
 * the holder.
 */
private fun readLastSeenFirebaseBattleId(lastSeenFirebaseBattleId: MutableState<String?>): String? {
    return lastSeenFirebaseBattleId.value
}

private fun writeLastSeenFirebaseBattleId(lastSeenFirebaseBattleId: MutableState<String?>, value: String?) {
    lastSeenFirebaseBattleId.value = value
}

private fun readLastSeenFirebaseBattleStartedAtMs(lastSeenFirebaseBattleStartedAtMs: MutableState<Long?>): Long? {
    return lastSeenFirebaseBattleStartedAtMs.value
}

private fun writeLastSeenFirebaseBattleStartedAtMs(lastSeenFirebaseBattleStartedAtMs: MutableState<Long?>, value: Long?) {
    lastSeenFirebaseBattleStartedAtMs.value = value
}
private fun readIsMuted(isMuted: androidx.compose.runtime.State<Boolean>): Boolean {
    return isMuted.value
}

private fun readIsSpeakerOn(isSpeakerOn: androidx.compose.runtime.State<Boolean>): Boolean {
    return isSpeakerOn.value
}
private fun readCallState(callState: androidx.compose.runtime.State<CallState>): CallState {
    return callState.value
}
private fun readActiveSpeakers(activeSpeakers: androidx.compose.runtime.State<Set<Int>>): Set<Int> {
    return activeSpeakers.value
}

/**
 * Null is a valid result here, as is an empty set from the active speakers reader.
 */
private fun readCurrentSpeaker(currentSpeaker: androidx.compose.runtime.State<Int?>): Int? {
    return currentSpeaker.value
}
/**
 * Looking up an id that is absent from this map yields null, not a default volume.
 */
private fun readUserVolumes(userVolumes: androidx.compose.runtime.State<Map<Int, Int>>): Map<Int, Int> {
    return userVolumes.value
}
private fun readSpeakingUserIds(speakingUserIds: androidx.compose.runtime.State<Set<String>>): Set<String> {
    return speakingUserIds.value
}

private fun readAllMessages(allMessages: androidx.compose.runtime.State<List<RoomChatModel>>): List<RoomChatModel> {
    return allMessages.value
}
private fun readWasKeyboardVisible(wasKeyboardVisible: MutableState<Boolean>): Boolean {
    return wasKeyboardVisible.value
}

private fun writeWasKeyboardVisible(wasKeyboardVisible: MutableState<Boolean>, value: Boolean) {
    wasKeyboardVisible.value = value
}

/**
 * Unlike most helpers here, the selected-message accessors are public, so other files can set or
 * clear the selection; passing null clears it.
 */
fun readSelectedMessage(selectedMessage: MutableState<RoomChatModel?>): RoomChatModel? {
    return selectedMessage.value
}

fun writeSelectedMessage(selectedMessage: MutableState<RoomChatModel?>, model: RoomChatModel?) {
    selectedMessage.value = model
}
private fun readSelectedMessageBounds(selectedMessageBounds: MutableState<Rect?>): Rect? {
    return selectedMessageBounds.value
}

/**
 * Bounds live in a separate holder from the selected message; writing null here leaves the message
 * set, and clearing the message leaves the bounds set.
 */
fun writeSelectedMessageBounds(selectedMessageBounds: MutableState<Rect?>, rect: Rect?) {
    selectedMessageBounds.value = rect
}
private fun readContainerWidthPx(containerWidthPx: MutableState<Int>): Int {
    return containerWidthPx.value
}

/**
 * A write replaces the stored value as is, with no clamping, so zero or negative sizes pass
 * straight through.
 */
private fun writeContainerWidthPx(containerWidthPx: MutableState<Int>, i: Int) {
    containerWidthPx.value = i
}
private fun readContainerHeightPx(containerHeightPx: MutableState<Int>): Int {
    return containerHeightPx.value
}

private fun writeContainerHeightPx(containerHeightPx: MutableState<Int>, i: Int) {
    containerHeightPx.value = i
}
private fun readLazyColumnTopPx(lazyColumnTopPx: MutableState<Int>): Int {
    return lazyColumnTopPx.value
}

private fun writeLazyColumnTopPx(lazyColumnTopPx: MutableState<Int>, i: Int) {
    lazyColumnTopPx.value = i
}
private fun readTopSectionWeight(topSectionWeight: androidx.compose.runtime.State<Float>): Float {
    return topSectionWeight.value
}
/**
 * Same unit rule as the keyboard padding reader: the result is in dp, so 16.dp gives 16f.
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
    NetworkLogs("CheckParam", "ON_RESUME LoveTalksScreenFlow")
    // The battle lookup runs inside the room callback because it needs the room that getRoom
    // returns, so battle details are never requested before the room has loaded on this resume.
    loveTalksVM.getRoom(id) { room ->
        myRoomVm.loadBattleDetailsIfActive(id, room)
    }
    // The gift category reload does not wait for the room callback, so it is issued on every
    // resume whatever the room result.
    loveTalksVM.getCategoryList()
    // Remote audio is restored only when the call is CONNECTED; in every other call state,
    // resuming leaves playback untouched.
    if (readCallState(callState) == CallState.CONNECTED) {
        controller.ensureRemoteAudioPlayback()
    }
}
private fun readGiftCategory(
    giftCategory: MutableState<GiftCategoryListResponse.OData?>
): GiftCategoryListResponse.OData? = giftCategory.value
