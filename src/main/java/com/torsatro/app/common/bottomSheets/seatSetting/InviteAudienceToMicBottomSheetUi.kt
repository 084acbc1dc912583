/*
 * Shows a full-height modal sheet that lists room participants who hold no seat and lets the user
 * invite any of them to a mic seat. The list lives in MyRoomVm: a first page loads when the sheet
 * opens, and more pages load when scrolling nears the end. Each row reads its inviting or invited
 * state back from the view model. An invite click calls inviteUserToSeat, and its callback marks
 * that participant as invited. The participant list and inviteSeatNumber are reset on dismiss, on
 * the close icon and on disposal.
 */
package com.torsatro.app.common.bottomSheets.seatSetting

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.mainButtonGradient5
import com.torsatro.app.theme.white
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize22

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_female_profile_view
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_male_2
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.invite
import torsatro.composeapp.generated.resources.invite_audience_to_mic
import torsatro.composeapp.generated.resources.invited
import torsatro.composeapp.generated.resources.no_participants_found
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Entry point of the sheet. seatNumber may be null and is passed unchanged as the suggested seat
 * for every invite. commonInterface.closeSheet is the only way this code asks its owner to hide
 * the sheet, so the owner controls when it leaves composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteAudienceToMicBottomSheet(
    roomId: String,
    seatNumber: String?,
    myRoomVm: MyRoomVm,
    commonInterface: BottomSheetCommonInterface
) {
    // With skipPartiallyExpanded set, the sheet opens straight to its expanded state and has no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The same remembered state is read by shouldLoadMore below and attached to the LazyColumn, so
    // the scroll position drives pagination.
    val lazyListState = rememberLazyListState()

    // True once the list is scrolled near its end and another page can be loaded
    val shouldLoadMore = remember {
        // derivedStateOf only reports a new value when the boolean result flips, so the effect
        // keyed on it reruns on flips, not on every scroll frame. For example, with 20 loaded
        // items the result becomes true once the last visible index reaches 17, since 17 >= 20 -
        // 3, provided no load is running and more pages exist.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItemCount = layoutInfo.totalItemsCount
            // With no visible items the index falls back to 0, and 0 >= 0 - 3 would hold; the
            // totalItemCount > 0 check below stops an empty list from requesting a page.
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
            lastVisibleItemIndex >= (totalItemCount - 3) &&
                    totalItemCount > 0 &&
                    !myRoomVm.isLoadingUnseated &&
                    myRoomVm.unseatedHasMore
        }
    }
    // Keyed on roomId, so the non-paginated first load runs on first composition and again only if
    // a different room is passed in.
    LaunchedEffect(roomId) {
        myRoomVm.getUnseatedParticipants(roomId = roomId, isPagination = false)
    }

    // Runs each time shouldLoadMore flips. It acts only when the value is true and the view model
    // still reports more pages; the has-more flag is checked again because it may have changed
    // since the derived value was computed.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && myRoomVm.unseatedHasMore) {
            myRoomVm.getUnseatedParticipants(roomId = roomId, isPagination = true)
        }
    }

    // Keyed on Unit, so this registers once. onDispose clears the list and the pending seat
    // whenever the sheet leaves composition, including exits that go through neither the dismiss
    // callback nor the close icon.
    DisposableEffect(Unit) {
        onDispose {
            myRoomVm.clearUnseatedParticipants()
            myRoomVm.inviteSeatNumber = null
        }
    }

    // onDismissRequest resets the same view-model state as the close icon before telling the owner
    // to close. The container is transparent and rectangular with an empty drag handle, so the
    // rounded Box below is the only visible card.
    ModalBottomSheet(
        onDismissRequest = {
            myRoomVm.clearUnseatedParticipants()
            myRoomVm.inviteSeatNumber = null
            commonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {

        // clip comes before background so the dark fill follows the 16dp corners, and the border
        // uses the same shape. navigationBarsPadding sits inside the card so its content clears
        // the system navigation bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {

            // matchParentSize sizes the backdrop to the Box without taking part in measuring it,
            // so the fixed-height Column alone sets the card's height.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // The column has a fixed 520dp height; the header takes its natural size and the
            // weighted list area below gets the rest.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(520.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(modifier = Modifier.height(10.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The title spans the full width and is centred, while the close icon is
                    // aligned to the end of the same Box and draws over it.
                    Text(
                        text = stringResource(Res.string.invite_audience_to_mic),
                        modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                        color = white,
                        textAlign = TextAlign.Center,
                        style = bold(TextSize22())
                    )
                    // The close icon has no ripple because indication is null. It runs the same
                    // reset-and-close steps as onDismissRequest.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    myRoomVm.clearUnseatedParticipants()
                                    myRoomVm.inviteSeatNumber = null
                                    commonInterface.closeSheet()
                                }
                            )
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))

                // weight(1f) gives this area whatever height of the 520dp column the spacers and
                // header leave.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The view-model flag chooses between the empty screen and the list. While the
                    // empty screen shows, the LazyColumn is not composed, lazyListState reports
                    // zero items and shouldLoadMore stays false.
                    if (myRoomVm.showUnseatedEmptyScreen) {
                        EmptyScreen(
                            Res.drawable.ic_empty_following,
                            stringResource(Res.string.no_participants_found),
                            "",
                            false,
                            "",
                            120.dp,
                            {}
                        )
                    } else {
                        // Rows are spaced 8dp apart, and the 16dp bottom padding keeps the last
                        // row off the card's edge.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = lazyListState,
                            contentPadding = PaddingValues(bottom = 16.dp),
                            verticalArrangement=Arrangement.spacedBy(8.dp),
                        ) {
                            // The key falls back from the participant id to userId to the nested
                            // user id and then to an empty string. A stable key keeps each row's
                            // remembered state with the same participant as new pages are
                            // appended.
                            items(
                                myRoomVm.unseatedParticipants,
                                key = { it.id ?: it.userId ?: it.user?.id ?: "" }
                            ) { data ->
                                val userIdKey = with(data) { id ?: userId ?: user?.id ?: "" }
                                // Both lookups go to the view model; isUserInvited also receives
                                // the status from the response, so a participant can show as
                                // invited even if no invite was sent from this sheet.
                                val isInviting = myRoomVm.isInvitingUser(userIdKey)
                                val isInvited = myRoomVm.isUserInvited(userIdKey, data.status)

                                // The early return repeats the button's disabled check using the
                                // flags captured at this composition, so a stale click cannot send
                                // a second invite. The trailing lambda passed to inviteUserToSeat
                                // writes "invited" into that participant's seat status in the
                                // view-model list.
                                InviteAudienceRow(
                                    data = data,
                                    isInviting = isInviting,
                                    isInvited = isInvited,
                                    onInviteClick = {
                                        if (isInviting || isInvited) return@InviteAudienceRow
                                        myRoomVm.inviteUserToSeat(
                                            roomId = roomId,
                                            invitedUserId = userIdKey,
                                            suggestedSeat = seatNumber
                                        ) {
                                            myRoomVm.updateParticipantSeatStatus(
                                                userId = userIdKey,
                                                seatStatus = "invited"
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one participant card: avatar with an optional headware frame, name with a gender badge, a
 * tappable UID chip that copies the id, and the invite button. The row holds no state of its own;
 * the invite flags come in from the caller.
 */
@Composable
private fun InviteAudienceRow(
    data: HonorParticipantsListResponse.Participant,
    isInviting: Boolean,
    isInvited: Boolean,
    onInviteClick: () -> Unit
) {
    val socialMedia = socialMediaKit()
    val user = data.user
    // The UID is used when it is not blank; otherwise the referral code is used, and then an empty
    // string. For example, a blank uid with a referralCode of "AB12" shows and copies AB12.
    val displayUid = user?.uid?.takeIf { it.isNotBlank() } ?: user?.referralCode ?: ""
    // Disabled while a request is running or once the user counts as invited; this drives both the
    // click and the label's alpha.
    val inviteDisabled = isInviting || isInvited
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient5),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(70.dp).align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center
            ) {
                val userImage = data.user?.userImageUrl ?: ""
                // Without a headware URL, the 58dp circular avatar fills most of the 70dp slot.
                // With one, the avatar shrinks to 46dp and the frame image is drawn after it
                // across the whole slot, so the frame sits on top.
                if (data.user?.frames?.headware.isNullOrEmpty()) {
                    LocalNetworkImage(
                        Modifier.size(58.dp).clip(CircleShape),
                        userImage,
                        ContentScale.Crop,
                        placeholder = Res.drawable.ic_placeholder_user_avatar_2
                    )
                } else {
                    Box(modifier = Modifier.size(46.dp), contentAlignment = Alignment.TopStart) {
                        LocalNetworkImage(
                            modifier = Modifier.fillMaxSize().clip(CircleShape),
                            imageUrl = userImage,
                            contentScale = ContentScale.Crop,
                            placeholder = Res.drawable.ic_placeholder_user_avatar_2
                        )
                    }
                    LocalNetworkImageWithoutPlaceholder(
                        url = data.user?.frames?.headware ?: "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            Column(
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight with fill = false lets a long name shrink and end in an ellipsis so
                    // the gender badge stays in view, without stretching a short name.
                    Text(
                        text = data.user?.name ?: "",
                        modifier = Modifier.weight(1f, fill = false),
                        color = white,
                        style = bold(TextSize14()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Box(
                        modifier = Modifier
                            .background(white.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                    ) {
                        // Each of the codes "1", "2" and "3" picks its own white-tinted icon. Any
                        // other value, including null, leaves the badge as an empty padded pill.
                        when (data.user?.gender) {
                            "1" -> Image(
                                painter = painterResource(Res.drawable.ic_male_2),
                                contentDescription = "",
                                colorFilter = ColorFilter.tint(white)
                            )

                            "2" -> Image(
                                painter = painterResource(Res.drawable.ic_female_profile_view),
                                contentDescription = "",
                                colorFilter = ColorFilter.tint(white)
                            )

                            "3" -> Image(
                                painter = painterResource(Res.drawable.ic_secret),
                                contentDescription = "",
                                modifier = Modifier.size(15.dp),
                                colorFilter = ColorFilter.tint(white)
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                // The whole chip is clickable with no ripple and copies displayUid to the
                // clipboard through socialMediaKit. An empty UID is still copied as an empty
                // string.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(28.dp)
                        .background(
                            color = white.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            onClick = { socialMedia.copyToClipboard(displayUid) }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Shows the localised prefix, a colon and the id, such as "UID:AB12" if
                        // the prefix resolves to UID.
                        Text(
                            text = stringResource(Res.string.uid_prefix) + ":" + displayUid,
                            color = white,
                            textAlign = TextAlign.Center,
                            style = TextSize11()
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Image(
                            painter = painterResource(Res.drawable.ic_copy),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                }
            }
            // clip and background come before clickable, and the horizontal padding comes after
            // it, so the whole gradient pill is the touch target. Setting enabled to false blocks
            // clicks while an invite is pending or done.
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .height(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(mainButtonGradient1)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = !inviteDisabled,
                        onClick = onInviteClick
                    )
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                // The label switches to the invited text only when isInvited is true. While a
                // request is only in flight, the row still reads "invite" but at half opacity,
                // since inviteDisabled is true.
                Text(
                    text = stringResource(if (isInvited) Res.string.invited else Res.string.invite),
                    color = Color(0xFF2F120B).copy(alpha = if (inviteDisabled) 0.5f else 1f),
                    style = semiBold(TextSize13())
                )
            }
        }
    }
}
