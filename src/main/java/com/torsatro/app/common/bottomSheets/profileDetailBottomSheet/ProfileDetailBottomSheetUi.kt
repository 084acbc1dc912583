/*
 * Shows a modal profile card for one room participant and everything that can be opened from it:
 * the gift sheet, the report sheet, the admin-records sheet, and confirmation dialogs for mic
 * removal, admin changes, kicking and blocking. Display values come from the fetched profile
 * (profileData.user) first and fall back to the seat's user, and either source may be null. Each
 * follow-up surface is gated by a remembered Boolean or a view-model flag. Buttons only raise the
 * flag, and the dialog callback clears it before calling ProfileDetailsVm or
 * SingleChatListViewModel. Closing the profile sheet goes through commonInterface.closeSheet,
 * which is often passed as the success callback of a view-model request.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.adminRecordBottomSheet.AdminRecordBottomSheet
import com.torsatro.app.common.bottomSheets.reportUser.ReportBottomSheet
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.AlertMessageDialogCustom
import com.torsatro.app.mainScreen.subScreens.chat.chatting.CurrentChatBaseDetails
import com.torsatro.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.profile.isSet
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.admin_records
import torsatro.composeapp.generated.resources.are_you_sure_mic_user
import torsatro.composeapp.generated.resources.block_user_confirmation
import torsatro.composeapp.generated.resources.blocked_pen_greenish
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.ic_admin_plus_toggle
import torsatro.composeapp.generated.resources.ic_admin_remove_toggle
import torsatro.composeapp.generated.resources.ic_leave_remove_seat
import torsatro.composeapp.generated.resources.ic_small_profilecard_flag
import torsatro.composeapp.generated.resources.insufficient_balance
import torsatro.composeapp.generated.resources.kick_user_from_room_confirmation
import torsatro.composeapp.generated.resources.make_user_admin_confirmation
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.pen_red
import torsatro.composeapp.generated.resources.profile_bg
import torsatro.composeapp.generated.resources.recharges
import torsatro.composeapp.generated.resources.remind_me
import torsatro.composeapp.generated.resources.remove_from_seat
import torsatro.composeapp.generated.resources.remove_user_admin_confirmation
import unnamed.AlertMessageDialog

/*
 * Bottom sheet showing a room participant's profile, together with the gift sheet
 * and the confirmation dialogs for mic removal, admin changes, kicking and blocking.
 */
@Composable
fun ProfileDetailBottomSheet(
    roomId: String,
    participantId: String,
    isOwner: Boolean,
    profileData: UserProfileViewResponse.UserProfileData?,
    relationshipsList: List<RelationshipsListResponse.RelationshipUser>,
    data: RoomDetailsResponse.Seat?,
    commonInterface: BottomSheetCommonInterface,
    isOwnProfile: Boolean = false,
    isAdmin: Boolean = false,
    showMuteMicControl: Boolean = false,
    isSeatMuted: Boolean = false,
    onFollowClick: () -> Unit = {},
    onChatClick: () -> Unit = {},
    onLeaveSeatClick: () -> Unit = {},
    onMuteMicClick: () -> Unit = {},
    onBlockClick: () -> Unit = {},
    onAdminStatusChanged: (String, Boolean) -> Unit = { _, _ -> },
    onSendGiftClick: (() -> Unit)? = null,
    showSendGiftAction: Boolean = true,
    onRemindClick: (String) -> Unit = {},
    dashboardRoutes: (String) -> Unit,
    dashboardViewModel: DashboardViewModel
) {
    // With partial expansion skipped, the sheet has no half-height stop. It opens fully expanded
    // and hides directly when dragged down.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Three view models come from Koin. The flags they expose (showFlagSheet, showRecharge,
    // showPopUp) are read after the ModalBottomSheet to decide which follow-up sheet or dialog to
    // draw.
    val singleChatListViewModel: SingleChatListViewModel = koinViewModel()
    val loveTalksVM: LoveTalksVM = koinViewModel()
    val profileDetailsVm: ProfileDetailsVm = koinViewModel()
    // Each flag gates one dialog or sheet drawn after the ModalBottomSheet. A button sets the flag
    // to true, and the dialog's result callback sets it back to false before it acts on the
    // answer.
    var showRemoveAlert by remember { mutableStateOf(false) }
    var showBlockAlert by remember { mutableStateOf(false) }
    var showKickAlert by remember { mutableStateOf(false) }
    var showAdminAlert by remember { mutableStateOf(false) }
    var showAdminRecords by remember { mutableStateOf(false) }

    val socialMediaKit = com.torsatro.app.shared.socialMedia.socialMediaKit()
    // Keyed on isSeatMuted, so a new value from the parent throws away the local toggle. The
    // LaunchedEffect below assigns the same value again whenever isSeatMuted changes.
    var localMuteStatus by remember(isSeatMuted) { mutableStateOf(isSeatMuted) }
    // showSendGift opens SendGiftBottomSheet, giftCategory is filled by the category collector
    // below, and showGiftAnimation shows the overlay, whose completion callback resets the
    // animation state.
    var showSendGift by remember { mutableStateOf(false) }
    var showGiftAnimation by remember { mutableStateOf(false) }
    var currentAnimationUrl by remember { mutableStateOf<String?>(null) }
    var giftCategory by remember { mutableStateOf<GiftCategoryListResponse.OData?>(null) }

    // seatUser is the fallback source for the image, frames, follow state and counts when
    // profileData lacks them. It is also the only source of the admin flag and the username used
    // in the dialogs.
    val seatUser = data?.user

    // Target user id, empty when the seat has no user
    val userId = seatUser?.id ?: ""

    // Local admin status
    var isTargetUserAdmin by remember(userId, data?.isAdmin) {
        mutableStateOf(data?.isAdmin == "1")
    }

    val user = profileData?.user
    val closeFriend = user?.closeFriend.takeIf { it.isSet() }
    // When profileData is present its medals are used even if they are null, in which case the
    // result is an empty list. The seat's medals are only consulted when there is no profileData
    // at all.
    val medals = if (profileData != null) {
        profileData.medals ?: emptyList()
    } else {
        seatUser?.medals ?: emptyList()
    }

    // The image falls back from the profile image to the seat image to "". The headware may stay
    // null and is turned into "" with orEmpty at the call site.
    val selectedUserImage = user?.userImage ?: seatUser?.userImageUrl ?: ""
    val selectedUserHeadware = user?.frames?.headware ?: seatUser?.frames?.headware

    // A non-null isFollowing on the profile wins over the seat's followed field. Following counts
    // as true only for the exact string "1", so a null, "0" or any other text means not following.
    val isRemoteFollowed = user?.isFollowing
        ?: seatUser?.followed
    val isFollowing = isRemoteFollowed == "1"
    // This re-runs on each new isSeatMuted and overwrites a local tap on the mute icon with the
    // parent's value.
    LaunchedEffect(isSeatMuted) {
        localMuteStatus = isSeatMuted
    }
    // This runs once when the sheet enters composition. It points the chat view model at the seat
    // user; Kotlin's toString on a null id gives "null". It also requests the gift categories,
    // which arrive through the collector below.
    LaunchedEffect(Unit) {
        singleChatListViewModel.currentChatBaseDetails = CurrentChatBaseDetails(
                seatUser?.id.toString()
            )
        loveTalksVM.getCategoryList()
    }
    // collectLatest keeps giftCategory updated with every emission until the composable leaves
    // composition, which cancels the collection.
    LaunchedEffect(Unit) {
        loveTalksVM.giftCategoryListResponse.collectLatest { giftResponse ->
            giftCategory = giftResponse?.oData
        }
    }
    // This refreshes the current user's profile and loads the stored user model into the chat view
    // model. fillUserDetails is skipped when there is no shared-preference manager or no current
    // user model.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
        singleChatListViewModel.sharedPreferenceManager?.currentUserModel?.let {
            singleChatListViewModel.fillUserDetails(it)
        }
    }
    // Each emitted profile is forwarded to the chat view model for as long as the sheet stays
    // composed.
    LaunchedEffect(Unit) {
        dashboardViewModel.profileResponse.collectLatest {
            singleChatListViewModel.onProfileUpdated(it)
        }
    }
    // A swipe-down or scrim tap only calls commonInterface.closeSheet, and the parent decides
    // whether to remove this composable. The transparent container and empty drag handle leave all
    // drawing to the gradient box inside.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        dragHandle = {}
    ) {
        // The outer Box stacks the gift animation overlay on top of the card content.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {


            // BACKGROUND WITH IMAGE
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                HOTPINK25, // Color at the top
                                HOTPINK, // Color in the middle
                                BG
                            )
                        )
                    )
                    .paint(
                        painter = painterResource(Res.drawable.profile_bg),
                        contentScale = ContentScale.FillBounds
                    )
            ) {


                Column(modifier = Modifier.fillMaxWidth().padding()) {


                    Spacer(modifier = Modifier.height(16.dp))

                    /* ================= HEADER ================= */

                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // This empty column has no content. It only holds a 30 dp top padding at
                        // the start of the header row.
                        Column(
                            modifier = Modifier.padding(top = 30.dp), // only top space

                            ) {
                        }


                        when {

                            else -> {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    // The button's background switches to B16 only when the seat's
                                    // muted field equals 1, otherwise it is B2. The tap passes
                                    // userId, which is empty when the seat has no user.
                                    usercommonButton(
                                        text = stringResource(Res.string.remind_me),
                                        isGreen = true,
                                        selctedbg = if (data?.muted == 1) B16 else B2,
                                        modifier = Modifier,
                                        onClick = { onRemindClick(userId) }
                                    )
                                    // The room's owner and admins kick the user out of the room and see
                                    // the room's kick and block records.
                                    if (isOwner || isAdmin) {
                                        // This button only opens the kick confirmation. The kick
                                        // request is sent from the showKickAlert dialog near the
                                        // end of this function, and only after the user confirms.
                                        usercommonButton(
                                            text = stringResource(Res.string.remove_from_seat),
                                            isGreen = false,
                                            selctedbg = B2,
                                            modifier = Modifier.padding(start = 8.dp),
                                            onClick = { showKickAlert = true }
                                        )
                                        // This opens AdminRecordBottomSheet for roomId on top of
                                        // the profile sheet. The records sheet closes by clearing
                                        // showAdminRecords, and the profile sheet stays open.
                                        usercommonButton(
                                            text = stringResource(Res.string.admin_records),
                                            isGreen = false,
                                            selctedbg = B2,
                                            modifier = Modifier.padding(start = 8.dp),
                                            onClick = { showAdminRecords = true }
                                        )
                                    }

                                }

                            }
                        }
                    }
                    /* ================= PROFILE IMAGES ================= */


                    Spacer(modifier = Modifier.height(0.dp))
                    // The relationship list is passed as given. Medals and image use the fallbacks
                    // worked out above, and a null headware reaches the section as "".
                    ProfileImageSection(
                        relationshipUsers = relationshipsList,
                        medals = medals,
                        currentUserImage = selectedUserImage,
                        currentUserHeadware = selectedUserHeadware.orEmpty(),
                        bsci = commonInterface

                    )

                    Spacer(modifier = Modifier.height(0.dp))

                    /* ================= ACTION BUTTONS ================= */

                    Row(
                        modifier = Modifier.padding(start = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // A weighted spacer takes a share of the row's free width, which pushes
                        // the icon buttons away from the start padding.
                        Spacer(modifier = Modifier.weight(0.08f, fill = true))
                        if (showMuteMicControl) {
                            Box(
                                modifier = Modifier
                                    .size(35.dp)
                                    .clip(CircleShape)
                                    .background(B2)
                                    .clickable {
                                        // The icon flips before onMuteMicClick runs, so it changes
                                        // even if the parent's mute logic fails. A later change of
                                        // isSeatMuted from the parent resets it.
                                        localMuteStatus = !localMuteStatus
                                        // Toggle local image state
                                        onMuteMicClick() // Execute mute logic
                                    }.padding(7.dp)
                            ) {
                                Icon(
                                    // Change icon depending on state: Pen (Mic Off) vs Blocked (Mic On)
                                    painter = painterResource(
                                        if (localMuteStatus) Res.drawable.pen_red else Res.drawable.blocked_pen_greenish
                                    ),
                                    contentDescription = if (localMuteStatus) "Unmute Mic" else "Mute Mic",
                                    tint = Color.Unspecified,
                                    modifier = Modifier.align(Alignment.Center)
                                        .size(24.dp)

                                )
                            }
                        }

                        // A seated user can be taken off the mic by the room's owner and admins.
                        if ((isOwner || isAdmin) && data?.seatNumber != null) {
                            // Tapping here only raises showRemoveAlert. The seat removal is
                            // requested from that dialog, and only when the user confirms.
                            Box(
                                modifier = Modifier
                                    .size(35.dp)
                                    .clip(CircleShape)
                                    .background(B2)
                                    .clickable { showRemoveAlert = true }
                                    .padding(7.dp)
                            ) {
                                Icon(
                                    painter = painterResource(Res.drawable.ic_leave_remove_seat),
                                    contentDescription = "Remove from mic",
                                    tint = Color.Unspecified,
                                    modifier = Modifier.align(Alignment.Center).size(24.dp)
                                )
                            }
                        }

                        // Only the room's owner chooses its admins.
                        if (isOwner) Box(
                            modifier = Modifier
                                .size(35.dp)
                                .clip(CircleShape)
                                .background(B2)
                                .clickable {
                                    // This opens the confirmation dialog. Its wording and the
                                    // direction of the change are decided from isTargetUserAdmin
                                    // when the dialog is drawn.
                                    showAdminAlert = true
                                }
                                .padding(7.dp)

                        ) {
                            Icon(

                                // Dynamic state icon for Admin (promote/demote)
                                painter = painterResource(
                                    if (isTargetUserAdmin) {
                                        Res.drawable.ic_admin_remove_toggle
                                    } else {
                                        Res.drawable.ic_admin_plus_toggle
                                    }
                                ),
                                contentDescription = if (isTargetUserAdmin) "Remove Admin" else "Make Admin",
                                tint = Color.Unspecified,
                                modifier = Modifier.align(Alignment.Center).size(24.dp)
                            )
                        }
                        // The flag icon is shown to every viewer. Tapping it calls the chat view
                        // model's showFlagBottomSheet, and the sheet is drawn below when
                        // showFlagSheet is true.
                        Icon(
                            painter = painterResource(Res.drawable.ic_small_profilecard_flag),
                            contentDescription = null,
                            tint = Color.Unspecified,
                            modifier = Modifier.size(35.dp)
                                .clickable(true, onClick = {
                                    singleChatListViewModel.showFlagBottomSheet()

                                })
                        )


                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    // State to hold when the user pulls the toggle
                    var isToggled by remember { mutableStateOf(false) }

                    // Both counts are strings. Each falls back from the profile to the seat user
                    // and then to "0".
                    var followers = user?.followers ?: seatUser?.followers ?: "0"
                    val following = user?.followed ?: seatUser?.followed ?: "0"

                    // When toggled, the followers text is passed through terminateUnits and
                    // parsed; if parsing fails the base is 0. Then 1 is added if isFollowing is
                    // true, otherwise 1 is subtracted. For example, "12" becomes 13 when following
                    // and 11 when not. Text that does not parse gives 1 or -1. The other two
                    // branches return the followers string unchanged. Because the branches mix Int
                    // and String, the value is passed on with toString().
                    val count =
                        when {
                            // Case 1: User has toggled follow/unfollow in this session
                            isToggled -> {
                                // Calculate adjusted count
                                val count = terminateUnits(followers).toIntOrNull() ?: 0
                                if (isFollowing) count + 1 else count - 1
                            }

                            // Case 2: Viewing Own Profile OR Participant Profile
                            isOwnProfile -> {
                                // When viewing your own profile or any participant profile, show the fetched data
                                followers
                            }

                            // Case 3: Fallback (Viewing another user's profile, and no toggle yet)
                            else -> {
                                // Display the followers count fetched from the remote profile data
                                followers
                            }
                        }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(
                            10.dp
                        )
                    )  {
                        // The followers value is passed as text whichever branch produced it.
                        // Gifts come only from the fetched profile and default to "0".
                        SocialStatsRow(
                            followings = following,
                            followers = count.toString(),
                            receivedGifts = user?.gifts ?: "0",
                            // Pass the participantId here
                            participantId = participantId,
                            modifier = Modifier,
                            bsci = commonInterface
                        )
                    }


                    /* ================= USER INFO CARD ================= */

                    Spacer(modifier = Modifier.height(30.dp))


                    Spacer(modifier = Modifier.height(10.dp))


                    Spacer(modifier = Modifier.height(10.dp))

                    // Both data sources go to the card so it can apply its own fallbacks. Its
                    // snackbar is fixed to hidden, and the visibility callback does nothing.
                    ProfileInfoCard(
                        user = user,
                        seatUser = seatUser,
                        bsci = commonInterface,
                        snackbarVisible = false,
                        snackbarVisibleChange = { },
                        followingCount = following

                    )

                    Spacer(modifier = Modifier.height(20.dp))


                    Spacer(modifier = Modifier.height(20.dp))
                    // The follow tap sets isToggled before calling the parent, so the count
                    // switches to the adjusted branch on the next recomposition. The gift tap only
                    // opens SendGiftBottomSheet. The inbox tap runs onChatClick and then closes
                    // the profile sheet.
                    ProfileActionButtons(
                        // Pass the Boolean value directly
                        isCurrentlyFollowing = isFollowing,
                        showSendGiftAction = showSendGiftAction,
                        onFollowToggle = {
                            // Optimistically set the action state
                            isToggled = true
                            // Execute the parent's action
                            onFollowClick()
                        },
                        onSendGiftClick = {
                            showSendGift = true
                        }, // Send Gift action
                        onInboxClick = { onChatClick(); commonInterface.closeSheet() }
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }

            // The overlay is drawn over the card inside the outer Box. Its completion callback
            // hides it and clears currentAnimationUrl.
            if (showGiftAnimation) {

                // Call the animation function
                AnimatedGiftOverlay(
                    modifier = Modifier,
                    onAnimationComplete = {
                        showGiftAnimation = false
                        currentAnimationUrl = null
                    }
                )
            }
        }
    }

    // The gift sheet is drawn outside the ModalBottomSheet, so it appears as a separate sheet
    // while the profile sheet stays open underneath.
    if (showSendGift) {

            // moveNextScreen hides the gift sheet and then routes to the wallet flow, while
            // closeSheet only hides the gift sheet. onSendGift hides the gift sheet and sends the
            // chosen gift to the seat user's id, or to participantId when the seat has no user id.
            SendGiftBottomSheet(
                dashboardRoutes = dashboardRoutes,
                giftCategory = giftCategory,
                commonInterface = object : BottomSheetCommonInterface {
                    override fun moveNextScreen() {
                        showSendGift = false
                        dashboardRoutes(DashboardSubScreen.WalletScreenFlow.route)
                    }

                    override fun closeSheet() {
                        showSendGift = false
                    }
                },
                dashboardViewModel = dashboardViewModel,
                onSendGift = { b ->
                    showSendGift = false
                    singleChatListViewModel.sendGiftToUser(
                        (data?.user?.id ?: participantId).toString(),
                        b,
                        dashboardViewModel
                    )
                })
        }

    // The flag: report the user, or block them from the room (the block confirmation below).
    if (singleChatListViewModel.showFlagSheet) {
        // The report callback hides the flag sheet and raises the block confirmation further down.
        // Closing the sheet and submitting a report both only hide it.
        ReportBottomSheet(
            report = {
                singleChatListViewModel.showFlagSheet = false
                showBlockAlert = true
            },
            close = { singleChatListViewModel.showFlagSheet = false },
            onReportSubmit = { singleChatListViewModel.showFlagSheet = false }
        )
    }

    // The records sheet is keyed by roomId alone, not by the viewed user. Its closeSheet clears
    // only showAdminRecords.
    if (showAdminRecords) {
        AdminRecordBottomSheet(roomId, object : BottomSheetCommonInterface {
            override fun closeSheet() {
                showAdminRecords = false
            }
        })
    }

    // Show recharge dialog if triggered from chatListVM
    if (singleChatListViewModel.showRecharge) {
        // The flag is cleared on either answer. Only a confirm routes to the wallet flow;
        // cancelling leaves the profile sheet as it is.
        AlertMessageDialog(
            message = stringResource(Res.string.insufficient_balance),
            confirmText = stringResource(Res.string.recharges),
            dismissText = stringResource(Res.string.cancel),
            onResult = {
                singleChatListViewModel.showRecharge = false
                if (it) dashboardRoutes(DashboardSubScreen.WalletScreenFlow.route)
            }
        )
    }

    // Show VIP popup if triggered from profileDetailsVm
    if (profileDetailsVm.showPopUp.value) {
        // The message text comes from ProfileDetailsVm. Dismissing only clears showPopUp, while
        // confirming also routes to the VIP flow with an empty argument.
        AlertMessageDialog(
            message = profileDetailsVm.message.value,
            confirmText = stringResource(Res.string.ok),
            onResult = {
                profileDetailsVm.showPopUp.value = false
                if (it) dashboardRoutes(DashboardSubScreen.VipScreenFlow.createRoute(""))
            }
        )
    }
    if (showRemoveAlert) {
        // The flag is cleared before the request, so the dialog goes away whatever the answer. On
        // confirm, removeSeat receives closeSheet as its callback, which lets the view model close
        // the profile sheet.
        DeleteAlertMessageDialogCustom(

            message = stringResource(Res.string.are_you_sure_mic_user),
        ) {
            showRemoveAlert = false
            if (it) {
                profileDetailsVm.removeSeat(roomId, participantId, commonInterface::closeSheet)
            }
        }
    }
    // This is the seat user's name, or "" when the seat has no user. It fills the format argument
    // of the admin and kick messages.
    val username = data?.user?.name ?: ""
    if (showAdminAlert) {

        // The message is picked from the current local status. If the user is already an admin,
        // the text asks about removal; otherwise it asks about promotion.
        val msg = if (isTargetUserAdmin) {
            stringResource(Res.string.remove_user_admin_confirmation, username)
        } else {
            stringResource(Res.string.make_user_admin_confirmation, username)
        }
        AlertMessageDialogCustom(
            message = msg, title = "",
        ) { confirm ->
            showAdminAlert = false
            if (confirm) {
                // Determine new state and API call
                // The new status is the inverse of the current local one.
                val newAdminStatus = !isTargetUserAdmin

                // Execute the API call for changing admin status; on success the global state is
                // updated and the sheet closes.
                profileDetailsVm.toggleAdmin(roomId, participantId) {
                    onAdminStatusChanged(userId, newAdminStatus)
                    commonInterface.closeSheet()
                }

                // Update the local UI state immediately for responsiveness
                isTargetUserAdmin = newAdminStatus
            }
        }
    }

    if (showKickAlert) {
        val username = data?.user?.name ?: username
        val message = stringResource(Res.string.kick_user_from_room_confirmation, username)
        AlertMessageDialogCustom(
            message = message, title = ""
        ) { confirm ->
            showKickAlert = false
            // Nothing is sent when the user cancels. On confirm the request is keyed by the
            // participantId parameter, and the seat's own participantId is only logged.
            if (confirm) {
                val targetPId = data?.participantId
                Napier.v { "confirm tag remove user from room >>> ${targetPId}" }
                // Kicking happens only on confirm and closes the sheet through the passed
                // callback.
                profileDetailsVm.toggleParticipantKick(roomId, participantId, "kick", commonInterface::closeSheet)
            }
        }
    }

    // This dialog is raised only from ReportBottomSheet's report callback, not by a button on the
    // profile card itself.
    if (showBlockAlert) {
        AlertMessageDialogCustom(
            message = stringResource(Res.string.block_user_confirmation), title = ""
        ) { confirm ->
            showBlockAlert = false
            if (confirm) {
                // The parent is told about the block before the ban request starts, whatever
                // that request returns.
                onBlockClick()
                // The ban request receives closeSheet as its onSuccess callback, so the profile
                // sheet closes through that callback and not directly here.
                profileDetailsVm.toggleParticipantBan(roomId, participantId, onSuccess = commonInterface::closeSheet)
            }
        }
    }
}
