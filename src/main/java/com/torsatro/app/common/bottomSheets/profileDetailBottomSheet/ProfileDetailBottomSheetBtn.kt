/*
 * Draws the buttons of the profile-detail bottom sheet and holds the actions behind them: copying
 * a referral code, following a user, opening a close friend's screen, sending a gift, and
 * confirming removal, admin toggle, kick or block of a room participant. Each confirm handler
 * first hides its alert, stops if the dialog was declined, and resolves a target id. It then calls
 * a ProfileDetailsVm request whose callback updates local state or closes the sheet through
 * BottomSheetCommonInterface. Gift sending checks the wallet balance against the price before
 * calling SingleChatListViewModel, and on success starts the gift animation and refreshes the
 * profile.
 */
package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.sendGift.giftMessageFilePath
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.toDoubleOrDefault
import com.torsatro.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.shared.socialMedia.SocialMediaInterface

/**
 * Any null link among the seat, its user or the code falls back to an empty string, so the
 * clipboard call is made in every case.
 */
private fun copyReferralCode(socialMediaKit: SocialMediaInterface, data: RoomDetailsResponse.Seat?) {
    val referralCode = data?.user?.referralCode ?: ""
    socialMediaKit.copyToClipboard(referralCode)
}

private fun toggleFollow(selectedUserId: String, profileDetailsVm: ProfileDetailsVm, onFollowClick: () -> Unit) {
    // A blank id returns before any request, so onFollowClick is not called either.
    if (selectedUserId.isBlank()) return
    // onFollowClick runs only when the view model invokes this callback, not right away.
    profileDetailsVm.toggleFollowUser(selectedUserId) {
        onFollowClick()
    }
}

/**
 * These two extensions read and write the state's value and add no other logic.
 */
private fun MutableState<UserProfileViewResponse.CloseFriend?>.getDisplayedFriend(): UserProfileViewResponse.CloseFriend? = this.value
private fun MutableState<UserProfileViewResponse.CloseFriend?>.setDisplayedFriend(friend: UserProfileViewResponse.CloseFriend?) { this.value = friend }

private fun moveToFriend(commonInterface: BottomSheetCommonInterface, friend: UserProfileViewResponse.CloseFriend) {
    // A null friend id is passed on as an empty string rather than skipping navigation.
    commonInterface.moveNextScreenWith(friend.id ?: "")
}

/**
 * Nothing is sent when the balance is too low; otherwise the gift picker is hidden and the request
 * is made without a message.
 */
private fun sendGift(singleChatListViewModel: SingleChatListViewModel, data: RoomDetailsResponse.Seat?, showSendGift: MutableState<Boolean>, dashboardViewModel: DashboardViewModel, showGiftAnimation: MutableState<Boolean>, currentAnimationUrl: MutableState<String>, gift: GiftListResponse.GiftItem) {
    val user = singleChatListViewModel.currentUser
    val userCoins = user?.walletTokens.toDoubleOrDefault()
    val giftPrice = gift.price.toDoubleOrDefault()
    // Example: a balance of 50 against a price of 100 sets showRecharge and returns, leaving the
    // picker open and sending no request.
    if (userCoins < giftPrice) {
        singleChatListViewModel.showRecharge = true
        return
    }

    // The picker is hidden before the request is made, whatever its outcome.
    showSendGift.value = false
    // The icon URL is captured now so the success callback can show it as the animation.
    val animationUrl = gift.iconImageUrl ?: ""

    // A null or blank price is sent as "0", and null receiver or gift ids as empty strings.
    singleChatListViewModel.giveGiftWithoutMessage(
        receiverId = data?.user?.id ?: "",
        giftId = gift.id ?: "",
        giftValue = gift.price.takeIf { !it.isNullOrBlank() } ?: "0",
        url = gift.giftMessageFilePath()
    ) {
        onGiftSent(animationUrl, dashboardViewModel, showGiftAnimation, currentAnimationUrl)
    }
}

private fun onGiftSent(animationUrl: String, dashboardViewModel: DashboardViewModel, showGiftAnimation: MutableState<Boolean>, currentAnimationUrl: MutableState<String>) {
    // Turns on the animation with the gift's URL, then asks the dashboard view model to refresh
    // the profile.
    showGiftAnimation.value = true; currentAnimationUrl.value = animationUrl
    dashboardViewModel.refreshProfile()
}

private fun onRemoveConfirmed(
    profileDetailsVm: ProfileDetailsVm,
    roomId: String?,
    participantId: String?,
    showRemoveAlert: MutableState<Boolean>,
    commonInterface: BottomSheetCommonInterface,
    confirmed: Boolean
) {
    // The alert is hidden whether or not the user confirmed.
    showRemoveAlert.value = false
    if (!confirmed) return
    // Unlike the admin, kick and block handlers, null ids here are sent as empty strings rather
    // than stopping the request.
    profileDetailsVm.removeSeat(
        room_id = roomId ?: "",
        participant_id = participantId ?: ""
    ) {
        commonInterface.closeSheet()
    }
}

private fun onAdminConfirmed(
    participantId: String?,
    data: RoomDetailsResponse.Seat?,
    roomId: String?,
    profileDetailsVm: ProfileDetailsVm,
    showAdminAlert: MutableState<Boolean>,
    localIsTargetAdmin: MutableState<Boolean>,
    selectedUserId: String,
    onAdminStatusChanged: (String, Boolean) -> Unit,
    confirmed: Boolean
) {
    showAdminAlert.value = false
    if (!confirmed) return
    // Prefer a non-blank participant id, then the seat id, then the seated user's id.
    val targetParticipantId = participantId?.takeIf { it.isNotBlank() }
        ?: data?.id ?: data?.user?.id ?: ""
    // A blank target or room id ends the handler without a request or callback.
    if (targetParticipantId.isNullOrBlank() || roomId.isNullOrBlank()) return
    // The new status is computed before the request, so the callback applies the flip of the value
    // seen at confirm time; false becomes true and true becomes false.
    val willBeAdmin = !localIsTargetAdmin.value
    profileDetailsVm.toggleAdmin(roomId, targetParticipantId) {
        onAdminToggled(willBeAdmin, selectedUserId, onAdminStatusChanged, localIsTargetAdmin)
    }
}

private fun onAdminToggled(willBeAdmin: Boolean, selectedUserId: String, onAdminStatusChanged: (String, Boolean) -> Unit, localIsTargetAdmin: MutableState<Boolean>) {
    // Local state is updated first; the parent hears of the change only when a user id is known.
    localIsTargetAdmin.value = willBeAdmin
    if (selectedUserId.isNotBlank()) onAdminStatusChanged(selectedUserId, willBeAdmin)
}

private fun onKickConfirmed(
    participantId: String?,
    data: RoomDetailsResponse.Seat?,
    roomId: String?,
    profileDetailsVm: ProfileDetailsVm,
    showKickAlert: MutableState<Boolean>,
    commonInterface: BottomSheetCommonInterface,
    confirmed: Boolean
) {
    showKickAlert.value = false
    if (!confirmed) return
    // Same fallback as the admin handler: a non-blank participant id, then the seat id, then the
    // seated user's id.
    val targetParticipantId = participantId?.takeIf { it.isNotBlank() }
        ?: data?.id ?: data?.user?.id ?: ""
    if (targetParticipantId.isNullOrBlank() || roomId.isNullOrBlank()) return
    // The request is sent with mode "kick", and the sheet closes only from its callback.
    profileDetailsVm.toggleParticipantKick(
        room_id = roomId,
        participant_id = targetParticipantId,
        mode = "kick"
    ) {
        (commonInterface).closeSheet()
    }
}

private fun onBlockConfirmed(
    participantId: String?,
    data: RoomDetailsResponse.Seat?,
    roomId: String?,
    profileDetailsVm: ProfileDetailsVm,
    onBlockClick: () -> Unit,
    showBlockAlert: MutableState<Boolean>,
    commonInterface: BottomSheetCommonInterface,
    confirmed: Boolean
) {
    showBlockAlert.value = false
    if (!confirmed) return
    // Same id fallback as the kick and admin handlers.
    val targetParticipantId = participantId?.takeIf { it.isNotBlank() }
        ?: data?.id ?: data?.user?.id ?: ""
    // Unlike kick, a missing target or room id still calls onBlockClick, so the caller's block
    // action runs without a room ban request.
    if (targetParticipantId.isNullOrBlank()) {
        onBlockClick()
        return
    }
    if (roomId.isNullOrBlank()) {
        onBlockClick()
        return
    }
    // On callback, onBlockClick runs before the sheet is closed.
    profileDetailsVm.toggleParticipantBan(
        room_id = roomId,
        participant_id = targetParticipantId,
        mode = "block"
    ) {
        onBlockClick()
        (commonInterface).closeSheet()
    }
}

/**
 * Full-width button with a 14dp icon and one line of left-aligned text; horizontal content padding
 * is zero, so the spacing comes from the Row's 4dp padding.
 */
@Composable
fun ProfileDetailBottomSheetBtn(title: String, btnColor: Color, textColor: Color, icon: Int, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = btnColor),
        shape = RoundedCornerShape(3.dp),
        modifier = Modifier.fillMaxWidth(), elevation = ButtonDefaults.buttonElevation(2.dp),
        contentPadding = PaddingValues(horizontal = 0.dp), enabled = true
    ) {
        Row(
            modifier = Modifier.padding(4.dp), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon resource is passed as placeholderRes.
            SimpleCircularProfileImage(
                imageUrl = "", placeholderRes = icon, modifier = Modifier.size(14.dp)
            )
            Spacer(Modifier.width(2.dp))
            // maxLines 1 keeps every button a single line tall whatever the title's length.
            CommonText(
                modifier = Modifier.padding(bottom = 4.dp), title = title, textColor = textColor,
                letterSpacing = 0.sp, textAlign = TextAlign.Start, textStyle = TeluguTextStyles.grey14NormalW400,
                minLines = 1, maxLines = 1
            )
        }
    }
}

/**
 * Private overload without an icon, chosen by its shorter parameter list; the text is centred and
 * uses the smaller grey12 style.
 */
@Composable
private fun ProfileDetailBottomSheetBtn(title: String, btnColor: Color, textColor: Color,  onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = btnColor),
        shape = RoundedCornerShape(3.dp),
        modifier = Modifier.fillMaxWidth(), elevation = ButtonDefaults.buttonElevation(2.dp),
        contentPadding = PaddingValues(horizontal = 0.dp), enabled = true
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            CommonText(
                modifier = Modifier.padding(bottom = 4.dp), title = title, textColor = textColor,
                letterSpacing = 0.sp, textAlign = TextAlign.Center, textStyle = TeluguTextStyles.grey12NormalW500,
                minLines = 1, maxLines = 1
            )
        }
    }
}

/**
 * Icon-only button capped at 80dp wide, with 2dp spacers on both sides of the icon and no text.
 */
@Composable
fun ProfileReportButton(icon: Int, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(containerColor = Violet500),
        shape = RoundedCornerShape(2.dp),
        modifier = Modifier.widthIn(max = 80.dp), elevation = ButtonDefaults.buttonElevation(2.dp),
        contentPadding = PaddingValues(horizontal = 0.dp), enabled = true
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Spacer(Modifier.width(2.dp))
            SimpleCircularProfileImage(
                modifier = Modifier.size(14.dp), imageUrl = "", placeholderRes = icon,
            )
            Spacer(Modifier.width(2.dp))
        }
    }
}
