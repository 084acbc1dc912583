/*
 * Shows a user's profile in a bottom sheet and picks its content by comparing the user's id with
 * the signed-in user's id kept in shared preferences. Actions chosen on another user's profile
 * take one of three paths. Some call the view model directly (mute, unmute, remove admin), invite
 * sends a socket event, and the rest set a flag and dismiss the sheet so that a confirm alert or
 * the gift sheet appears; the alert's primary action then calls the view model. Local state
 * mirrors mute and admin status right after a call. A gift animation event collected from the view
 * model opens an animation sheet for its URL.
 */
package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.imageLoader
import coil.request.ImageRequest
import com.torsatro.app.R
import com.torsatro.app.models.gift.GiftCategoryListResponse

// Compose state below drives the sheet's alerts, mute status, admin status,
// gift sending and gift animation.

@ExperimentalMaterial3Api
@Composable
fun ProfileDetailBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    data: User,
    toolbarHeight: Dp = 0.dp,
    channelHeight: Int = 0,
    eventSocket: EventSocket,
    onDismiss: () -> Unit,
    onActionSelected: (action: User, type: ProfileDetailAction) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so mute, admin
    // and gift calls keep going to the same object across recompositions.
    val profileDetailViewModel = hiltViewModel<ProfileDetailViewModel>()

    var showRemoveAlert by remember { mutableStateOf(false) }
    var showBlockAlert by remember { mutableStateOf(false) }
    var showKickAlert by remember { mutableStateOf(false) }
    var showAdminAlert by remember { mutableStateOf(false) }
    // Seeded once, since remember has no key: a null raw or a null isMuted both count as not
    // muted.
    var localMuteStatus by remember { mutableStateOf(data.raw?.isMuted == true) }
    var showSendGift by remember { mutableStateOf(false) }
    var showGiftAnimation by remember { mutableStateOf(false) }
    var currentAnimationUrl by remember { mutableStateOf("") }
    var giftCategory by remember { mutableStateOf<GiftCategoryListResponse.OData?>(null) }
    var localIsTargetAdmin by remember { mutableStateOf(false) }
    val columnList = remember { mutableStateOf<List<Int>>(emptyList()) }

    val giftAnimationState by profileDetailViewModel.giftAnimationEvent.collectAsState()

    // Keyed on the collected value, so the effect reruns on each new event. The safe cast checks
    // only the Success class, because generics are erased. Other event states leave any showing
    // animation alone.
    LaunchedEffect(giftAnimationState) {
        (giftAnimationState as? Event.Success<String>)?.data?.let { url ->
            currentAnimationUrl = url
            showGiftAnimation = true
        }
    }

    StandardBottomSheet(
        sheetState = sheetState,
        modifier = modifier,
        trailing = {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.align(Alignment.CenterVertically).wrapContentWidth()) {
                // With tipping enabled, the badge opens the gift sheet. Otherwise a 10dp spacer
                // takes its place, so Levels sits 20dp from the edge instead of 10dp after the
                // badge.
                if (data.isTippingEnable()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .clickable { showSendGift = true }
                            .wrapContentWidth()
                    ) {
                        // The SVG drawable is decoded through SvgDecoder set on the request
                        // itself, while the loader comes from the context.
                        AsyncImage(
                            model = ImageRequest.Builder(context = context).data(R.drawable.introduction_xp).decoderFactory(SvgDecoder.Factory()).build(),
                            contentDescription = "introIcon", imageLoader = context.imageLoader, contentScale = ContentScale.Fit,
                            modifier = Modifier.size(width = 36.dp, height = 20.dp)
                        )
                        Text(text = data.getIntroduction(), fontSize = 10.sp, fontWeight = FontWeight.Bold, color = Color.White)
                        // This arrow uses SvgImageLoader rather than context.imageLoader, and the
                        // request also sets SvgDecoder.
                        AsyncImage(
                            model = ImageRequest.Builder(context).data(R.drawable.next_arrow).decoderFactory(SvgDecoder.Factory()).build(),
                            imageLoader = SvgImageLoader.get(LocalContext.current),
                            contentDescription = stringResource(id = R.string.action_next), contentScale = ContentScale.Fit,
                            modifier = Modifier.padding(horizontal = 5.dp).size(10.dp)
                        )
                    }
                } else {
                    Spacer(modifier = Modifier.width(10.dp))
                }
                Spacer(modifier = Modifier.width(10.dp))
                // Tapping the level badge opens the gift sheet under the same tipping check as the
                // intro badge, so with tipping off the tap does nothing.
                Levels(level = data.levels, modifier = Modifier.align(Alignment.CenterVertically)) {
                    if (data.isTippingEnable()) showSendGift = true
                }
            }
        },
        onDismiss = onDismiss
    ) {
        Box {
            // A null id becomes an empty string, which getProfileMode maps to NONE, leaving the
            // Box empty.
            when (getProfileMode(data.id ?: "")) {
                ProfileMode.ME -> {
                    MyProfile(data = data, columnList = columnList.value, onDismiss = onDismiss, onActionSelected = onActionSelected)
                }

                ProfileMode.ANOTHER -> {
                    AnotherProfile(
                        data = data, modifier = Modifier, columnList = columnList.value, onDismiss = onDismiss, onActionSelected = onActionSelected,
                        onAction2Selected = { dt, type ->
                            when (type) {
                                // The flag is set before onDismiss. The alerts and the gift sheet
                                // are composed beside StandardBottomSheet, not inside its content,
                                // so they do not depend on the profile sheet still showing.
                                ProfileDetailAction.SEND_GIFT -> { showSendGift = true; onDismiss() }
                                ProfileDetailAction.REMOVE_FRIEND -> { showRemoveAlert = true; onDismiss() }
                                ProfileDetailAction.BLOCK -> { showBlockAlert = true; onDismiss() }
                                // SHADOW_BAN is accepted but causes no call and no state change
                                // here.
                                ProfileDetailAction.SHADOW_BAN -> { }
                                // The call is skipped for a null or empty id. localMuteStatus
                                // flips at once, without waiting for the view model's result, and
                                // feeds isTargetMuted below.
                                ProfileDetailAction.MUTE -> {
                                    if (data.id?.isNotEmpty() == true) {
                                        profileDetailViewModel.muteUser(data.id!!, channelHeight)
                                        localMuteStatus = true
                                    }
                                }
                                ProfileDetailAction.UNMUTE -> {
                                    if (data.id?.isNotEmpty() == true) {
                                        profileDetailViewModel.unmuteUser(data.id!!)
                                        localMuteStatus = false
                                    }
                                }

                                ProfileDetailAction.MAKE_ADMIN -> { showAdminAlert = true; onDismiss() }
                                // Runs without a confirm alert, unlike MAKE_ADMIN, and clears the
                                // local admin flag right after the call.
                                ProfileDetailAction.REMOVE_ADMIN -> {
                                    if (data.id?.isNotEmpty() == true) {
                                        profileDetailViewModel.removeAdminUser(data.id!!, data.userType!!, channelHeight)
                                        localIsTargetAdmin = false
                                    }
                                }

                                ProfileDetailAction.KICK -> { showKickAlert = true; onDismiss() }
                                ProfileDetailAction.INVITE_TO_HIVE -> {
                                    // The invite uses data.raw's id, not data.id, with an empty
                                    // string when raw is null. The sheet is dismissed straight
                                    // after the socket send.
                                    val inviteToHiveEvent = InviteToHiveEvent(data.raw?.id ?: "", "create_invite", "")
                                    eventSocket.sendInviteToHiveEvent(inviteToHiveEvent)
                                    onDismiss()
                                }
                            }
                        }, onMuteIconChange = { newStatus ->
                            if (newStatus) profileDetailViewModel.muteUser(data.id ?: "", channelHeight)
                            else profileDetailViewModel.unmuteUser(data.id ?: "")
                            localMuteStatus = newStatus
                        }, isTargetMuted = localMuteStatus, toolbarHeight = toolbarHeight
                    )
                }

                // getProfileMode never returns ANOTHER_FRIEND, so this branch is reached only if
                // another caller supplies it. NONE also renders nothing.
                ProfileMode.ANOTHER_FRIEND -> {
                }

                ProfileMode.NONE -> {
                }
            }
        }
    }

    // Each alert hides itself through its own flag. The primary action calls the view model only
    // for a non-empty id. The unfriend message is formatted with the first name, or an empty
    // string when raw is null.
    if (showRemoveAlert) {
        StandardAlert(title = stringResource(id = R.string.unfriend), message = stringResource(id = R.string.unfriend_description,data.raw?.firstName ?: ""),
            primaryActionText = stringResource(id = R.string.remove_from_friend), secondaryActionText = stringResource(id = R.string.action_cancel),
            onDismiss = { showRemoveAlert = false }, primaryAction = {
                if (data.id?.isNotEmpty() == true) profileDetailViewModel.removeFriendUser(data.id!!)
            }, onSecondaryAction = {})
    }

    // Block confirmation: the message takes no arguments, and a confirmed block calls blockUser
    // with the same id check.
    if (showBlockAlert) {
        StandardAlert(title = stringResource(id = R.string.block), message = stringResource(id = R.string.block_description),
            primaryActionText = stringResource(id = R.string.block), secondaryActionText = stringResource(id = R.string.action_cancel),
            onDismiss = { showBlockAlert = false }, primaryAction = {
                if (data.id?.isNotEmpty() == true) profileDetailViewModel.blockUser(data.id!!)
            }, onSecondaryAction = {})
    }

    // Kick confirmation: a confirmed kick removes the user from the room through
    // removeUserFromRoom.
    if (showKickAlert) {
        StandardAlert(title = stringResource(id = R.string.kick), message = stringResource(id = R.string.kick_description),
            primaryActionText = stringResource(id = R.string.kick), secondaryActionText = stringResource(id = R.string.action_cancel),
            onDismiss = { showKickAlert = false }, primaryAction = {
                if (data.id?.isNotEmpty() == true) profileDetailViewModel.removeUserFromRoom(data.id!!)
            }, onSecondaryAction = {})
    }

    if (showAdminAlert) {
        StandardAlert(title = stringResource(id = R.string.make_admin), message = stringResource(id = R.string.make_admin_description,data.raw?.firstName ?: ""),
            primaryActionText = stringResource(id = R.string.make_admin), secondaryActionText = stringResource(id = R.string.action_cancel),
            onDismiss = { showAdminAlert = false }, primaryAction = {
                if (data.id?.isNotEmpty() == true) {
                    // Passes channelHeight just as muteUser does, then sets the local admin flag.
                    profileDetailViewModel.makeAdminUser(data.id!!, data.userType!!, channelHeight)
                    localIsTargetAdmin = true
                }
            }, onSecondaryAction = {})
    }

    // Composed on every pass. The show flag, not an if, decides whether it appears, and onDismiss
    // only resets that flag.
    SendGiftBottomSheet(show = showSendGift, onDismiss = { showSendGift = false }, eventSocket = eventSocket, giftCategory = giftCategory)

    // Both checks are needed: dismissing clears the flag and the URL together, so the sheet stays
    // closed until a new Success event sets them again.
    if (showGiftAnimation && currentAnimationUrl.isNotEmpty()) {
        GiftAnimationSheet(animationUrl = currentAnimationUrl, onDismiss = { showGiftAnimation = false; currentAnimationUrl = "" })
    }
}

/**
 * Maps numeric codes 1 to 5 onto actions in the order listed, for example 3 gives REMOVE_ADMIN.
 * Any other value, including 0 or negatives, gives null. SEND_GIFT, BLOCK and the other actions
 * have no code here.
 */
fun Int.toProfileDetailAction(): ProfileDetailAction? {
return when (this) {
    1 -> ProfileDetailAction.MUTE
    2 -> ProfileDetailAction.MAKE_ADMIN
    3 -> ProfileDetailAction.REMOVE_ADMIN
    4 -> ProfileDetailAction.KICK
    5 -> ProfileDetailAction.INVITE_TO_HIVE
    else -> null
}
}

/**
 * Checks run in order: an empty id returns NONE before any preference lookup. An id equal to the
 * stored KEY_USER_ID returns ME. For example, "u1" with "u1" stored gives ME, while "u2" gives
 * ANOTHER.
 */
fun getProfileMode(userId: String): ProfileMode {
    return when {
        userId.isEmpty() -> {
            ProfileMode.NONE
        }
        userId == AppSharedPreferences.getString(CommonKeys.KEY_USER_ID, "") -> {
            ProfileMode.ME
        }
        else -> {
            ProfileMode.ANOTHER
        }
    }
}

/**
 * ProfileDetailBottomSheet renders content only for ME and ANOTHER.
 */
enum class ProfileMode {
    ME, ANOTHER, ANOTHER_FRIEND, NONE
}
