/*
 * Builds two lazy-list items for a live audio room: a top bar and a seat area. Both read flags and
 * data held on LoveTalksVM and MyRoomVm, and their click handlers work by setting boolean flags on
 * those view models to open sheets and dialogs, often only inside a success callback. Each click
 * lambda is wrapped in remember, keyed on the values it captures, so the same lambda is reused
 * across recompositions until one of those keys changes. Private helpers near the end build
 * navigation routes from the room id or family id and launch the share flow.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.BattleLayoutSection
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.resolvedFamilyId
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.socialMedia.SocialMediaInterface
import io.github.alexzhirkevich.compottie.LottieAnimationState
import io.github.alexzhirkevich.compottie.LottieComposition
import io.github.alexzhirkevich.compottie.LottieCompositionResult

@Composable
internal fun LazyItemScope.RoomTopBarItem(
    loveTalksVM: LoveTalksVM,
    id: String,
    roomAdminListData: State<*>,
    dashboardRoutes: (String) -> Unit,
    data: State<RoomDetailsResponse.OData?>,
    name: String,
    myRoomVm: MyRoomVm,
) {
    val roomFamilyName = loveTalksVM.roomFamilyDetails?.name.handleNull()
    val roomMedalUrl = loveTalksVM.roomFamilyDetails?.plan?.medalImageUrl.handleNull()
    // The admin list is requested every time, and the sheet is opened from the success callback.
    // If roomAdminListData already holds a value, the sheet is also opened at once, so an earlier
    // result shows without waiting for the request. The key is the State object rather than its
    // value, so the lambda reads the value at click time.
    val onAdminsClick = remember(loveTalksVM, id, roomAdminListData) {
        {
            loveTalksVM.getAdmins(id) {
                loveTalksVM.showInfoBottomSheet = true
            }
            if (roomAdminListData.value != null) {
                loveTalksVM.showInfoBottomSheet = true
            }
        }
    }
    // onAdminsClick is passed by position as the first argument, ahead of the named handlers.
    loveTopBarSections(
        onAdminsClick,
        onWealthClicked = remember(dashboardRoutes, id) { { navigateToWealth(dashboardRoutes, id) } },
        onOnlineClikced = remember(loveTalksVM, id) {
            {
                // The online-users sheet opens only when getActiveParticipants calls onSuccess, so
                // a failed request leaves it closed.
                loveTalksVM.getActiveParticipants(id, onSuccess = {
                    loveTalksVM.showOnlineUserSheet = true
                })
            }
        },
        data = data,
        fallbackRoomName = name,
        onToggle = remember(myRoomVm, id, loveTalksVM) { { toggleRoomAndRefresh(myRoomVm, id, loveTalksVM) } },
        familyName = roomFamilyName,
        familyMedalUrl = roomMedalUrl,
        onFamilyClick = remember(loveTalksVM, dashboardRoutes, data) { { openFamilyDetails(loveTalksVM, dashboardRoutes, data) } },
    )

    // Adds 8dp of space between the top bar and the next list item.
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
internal fun LazyItemScope.RoomSeatsItem(
    showBattleUi: Boolean,
    myRoomVm: MyRoomVm,
    data: State<RoomDetailsResponse.OData?>,
    currentUserId: String,
    loveTalksVM: LoveTalksVM,
    tryJoinSeat: (String?) -> Unit,
    isRoomOwner: Boolean,
    localAgoraUid: Int?,
    id: String,
    isCurrentUserAdmin: Boolean,
    activeSpeakers: State<Set<Int>>,
    userVolumes: State<Map<Int, Int>>,
    speakingUserIds: State<Set<String>>,
    isMuted: State<Boolean>,
    isForcedMuted: State<Boolean>,
    pendingBattleJoinSeatNumber: MutableState<String?>,
    showBattleTeamChangeDialog: MutableState<Boolean>,
    giftTarget: MutableState<LiveGiftTarget?>,
    showSendGift: MutableState<Boolean>,
    currentSpeaker: State<Int?>,
) {
    // showBattleUi picks one of two seat layouts; the battle path hands its seat and gift taps to
    // handleSeatTap and handleOwnerTap.
    if (showBattleUi) {
        // The unnamed null is passed by position after onGiftClick. isModerator is given
        // isRoomOwner, not isCurrentUserAdmin.
        BattleLayoutSection(
            isBattleStarted = myRoomVm.isBattleStarted,
            myRoomVm = myRoomVm,
            data = data.value,
            onBattleSeatClick = remember(data, currentUserId, loveTalksVM, myRoomVm, tryJoinSeat) {
                { seatIndex, seat ->
                    handleSeatTap(
                        data,
                        currentUserId,
                        loveTalksVM,
                        myRoomVm,
                        tryJoinSeat,
                        pendingBattleJoinSeatNumber,
                        showBattleTeamChangeDialog,
                        giftTarget,
                        showSendGift,
                        seatIndex,
                        seat,
                    )
                }
            },
            onGiftClick = remember(data, currentUserId, loveTalksVM) {
                { handleOwnerTap(data, currentUserId, loveTalksVM, giftTarget, showSendGift) }
            },
            null,
            isModerator = isRoomOwner,
            activeSpeakers = readActiveSpeakers(activeSpeakers),
            userVolumes = readUserVolumes(userVolumes),
            speakingUserIds = readSpeakingUserIds(speakingUserIds),
            localAgoraUid = localAgoraUid,
            currentUserId = currentUserId,
            isAudioMuted = readIsMuted(isMuted),
            isForcedMuted = readIsForcedMuted(isForcedMuted),
            isSeatMuted = remember(loveTalksVM) {
                { seatNumberString, apiMicMuted -> loveTalksVM.isSeatMicMuted(seatNumberString, apiMicMuted) }
            },
            onStartBattle = remember(myRoomVm, id) {
                {
                    // battleUiStep moves to 1 only after startTeamBattle reports success.
                    myRoomVm.startTeamBattle(id, onSuccess = {
                        myRoomVm.battleUiStep = 1
                    })
                }
            },
        )
    } else {
        // In the static grid, a tap on a seat with a user id opens that user's profile. An admin
        // tapping an empty seat gets either the family-lock dialog or the seat settings. Anyone
        // else tapping an empty seat tries to join it.
        ProfileGridStatic(
            loveTalksVM = loveTalksVM,
            data = data.value,
            activeSpeakers = readActiveSpeakers(activeSpeakers),
            currentSpeaker = readCurrentSpeaker(currentSpeaker),
            userVolumes = readUserVolumes(userVolumes),
            speakingUserIds = readSpeakingUserIds(speakingUserIds),
            localAgoraUid = localAgoraUid,
            currentUserId = currentUserId,
            isCurrentUserForcedMuted = readIsForcedMuted(isForcedMuted),
            isCurrentUserMicMuted = readIsMuted(isMuted),
            onItemClick = remember(isCurrentUserAdmin, loveTalksVM, myRoomVm, tryJoinSeat) {
                { seatData, seatNumber ->
                    if (seatData?.user?.id != null) {
                        // Only the non-null check on the user id is used, so a seat whose user id
                        // is an empty string still takes this profile path. The profile sheet data
                        // is set only on success.
                        loveTalksVM.getUserProfileView(userId = seatData.user?.id.orEmpty(), onSuccess = {
                            loveTalksVM.showBottomProfile = true
                            loveTalksVM.bottomProfileData = seatData
                        })
                    } else {
                        if (isCurrentUserAdmin) {
                            // When seats are locked for a family mismatch, even admins are stopped
                            // here and cannot reach seat settings.
                            if (loveTalksVM.seatsLockedForFamilyMismatch) {
                                loveTalksVM.showFamilyRoomSeatsLockedDialog = true
                            } else {
                                // The seat and its number are stored on myRoomVm before
                                // showSeatSelletings is set, so the settings view finds both when
                                // it opens.
                                myRoomVm.selectedSeatForSettings = seatData
                                myRoomVm.selectedSeatNumber = seatNumber
                                myRoomVm.showSeatSelletings = true
                            }
                        } else {
                            // seatNumber is passed through unchanged and may be null.
                            tryJoinSeat(seatNumber)
                        }
                    }
                }
            },
        )
    }
}

private fun updateGiftCategory(
    giftCategory: MutableState<GiftCategoryListResponse.OData?>,
    data: GiftCategoryListResponse.OData?
) {
    // Replaces the held category outright, including with null.
    giftCategory.value = data
}

/**
 * Yields null while the Lottie composition is still loading or has failed.
 */
private fun compositionValue(composition: LottieCompositionResult): LottieComposition? = composition.value

/**
 * Reads the current animation progress as a Float.
 */
private fun animationStateValue(animationState: LottieAnimationState): Float = animationState.value

internal fun shareRoom(
    socialMedia: SocialMediaInterface,
    data: State<RoomDetailsResponse.OData?>?
) {
    // data itself may be null. If there is no share URL, an empty string is passed to
    // launchShareAdFlow.
    socialMedia.launchShareAdFlow(url = data?.value?.room?.shareUrl.handleNull() ?: "")
}

private fun navigateToWealth(
    dashboardRoutes: (String) -> Unit,
    id: String
) {
    // Builds the wealth screen route from the room id and passes it to the dashboard navigator.
    dashboardRoutes(DashboardSubScreen.WealthScreenFlow.createRoute(id))
}

private fun openFamilyDetails(
    loveTalksVM: LoveTalksVM,
    dashboardRoutes: (String) -> Unit,
    data: State<RoomDetailsResponse.OData?>
) {
    // Falls back to the family id resolved from the room details when the loaded family has none.
    val familyId = loveTalksVM.roomFamilyDetails?.id.handleNull().ifBlank { data.value.resolvedFamilyId() }
    // If neither source yields a family id, the click does nothing instead of navigating with a
    // blank id.
    if (familyId.isNotBlank()) {
        dashboardRoutes(DashboardSubScreen.FamilyDetailsScreen.createRoute(familyId))
    }
}
