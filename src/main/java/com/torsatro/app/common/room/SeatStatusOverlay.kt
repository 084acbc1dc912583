/*
 * Draws one seat in a voice room and works out a smoothed speaking flag for it.
 * rememberSeatSpeaking turns speaker data that changes moment to moment into a flag that turns on
 * at once and stays on for 1.2 s after speech stops; callers can pass that flag to
 * CompactSeatAvatar as isSpeaking. CompactSeatAvatar uses avatarSize to lay out a framed avatar, a
 * ringed avatar or an empty seat. The two avatar layouts draw SeatMuteOverlay when the seat is
 * muted. The empty seat is handed to SeatEmptyStateIcon, which shows either a bundled request
 * drawable or one of the room's mic image URLs.
 */
package com.torsatro.app.common.room

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.SeatSpeakingRipple
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.isSpeakingInVoiceChannel
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_muted_profile_mic
import torsatro.composeapp.generated.resources.ic_paid_seat
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_request_seat

/**
 * Example: if speech stops at 5.0 s, the flag stays true until 6.2 s. If speech resumes at 5.8 s,
 * speakingNow changes, which cancels the pending delay, so the flag is never cleared.
 */
@Composable
fun rememberSeatSpeaking(
    profile: RoomDetailsResponse.Seat?,
    activeSpeakers: Set<Int>,
    userVolumes: Map<Int, Int>,
    speakingUserIds: Set<String>,
    localAgoraUid: Int?,
    currentUserId: String?,
): Boolean {
    // Kept across recompositions, so the held value survives while the effect waits.
    var isSpeakingInternal by remember { mutableStateOf(false) }
    val speakingNow = profile.isSpeakingInVoiceChannel(
        activeSpeakers = activeSpeakers,
        userVolumes = userVolumes,
        localAgoraUid = localAgoraUid,
        currentUserId = currentUserId,
        speakingUserIds = speakingUserIds,
    )
    // A key change cancels a pending delay and restarts the effect. The room-wide speaker inputs
    // are not keys, so their frequent updates don't keep restarting the 1.2 s hold.
    LaunchedEffect(
        speakingNow,
        profile,
        localAgoraUid,
        currentUserId,
    ) {
        if (speakingNow) {
            isSpeakingInternal = true
        } else {
            // Hold the speaking state for 1.2 s before clearing it
            delay(1200)
            // This check uses the values captured by the effect's lambda when it started, not the
            // ones from later recompositions.
            if (
                !profile.isSpeakingInVoiceChannel(
                    activeSpeakers = activeSpeakers,
                    userVolumes = userVolumes,
                    localAgoraUid = localAgoraUid,
                    currentUserId = currentUserId,
                    speakingUserIds = speakingUserIds,
                )
            ) {
                isSpeakingInternal = false
            }
        }
    }
    // The OR makes the seat show as speaking on the first frame speech is detected, before the
    // effect has run and set the internal flag.
    return isSpeakingInternal || speakingNow
}

@Composable
fun CompactSeatAvatar(
    roomData: RoomDetailsResponse.OData?,
    profile: RoomDetailsResponse.Seat?,
    isAvailable: Boolean,
    isSeatMuted: Boolean,
    isSeatLocked: Boolean,
    isSpeaking: Boolean,
    showSpeakingRipple: Boolean,
    avatarSize: Dp,
    frameScale: Float = 1.6f,
    rippleScale: Float = frameScale,
    emptyMatchesAvatar: Boolean = false,
    requiresApproval: Boolean = false,
    requiresPayment: Boolean = false,
) {
    // The frame is only used for occupied seats; a profile with frames on an empty seat is
    // ignored, and a blank headware string counts as no frame.
    val hasHeadware = isAvailable && profile?.user?.frames?.headware?.isNotEmpty() == true
    val frameSize = avatarSize * frameScale
    // The ripple is always at least 1.35 times the frame size. Example: a 40 dp avatar with the
    // default 1.6 scale gives a 64 dp frame, and the ripple is max(64, 86.4) = 86.4 dp.
    val rippleSize = maxOf(avatarSize * rippleScale, frameSize * 1.35f)
    Box(
        modifier = Modifier.size(avatarSize),
        contentAlignment = Alignment.Center,
    ) {
        // Box draws its children in order, so the ripple comes first and sits under the avatar.
        if (isSpeaking && showSpeakingRipple && isAvailable) {
            // Unbounded wrapContentSize lets this layer be larger than avatarSize and overflow
            // evenly on all sides, while the seat still takes up only avatarSize in the layout.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .wrapContentSize(Alignment.Center, unbounded = true),
                contentAlignment = Alignment.Center,
            ) {
                SeatSpeakingRipple(
                    micWaveUrl = profile?.user?.frames?.micWave,
                    isSpeaking = true,
                    size = rippleSize,
                )
            }
        }
        if (hasHeadware) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .wrapContentSize(Alignment.Center, unbounded = true),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier.size(frameSize),
                    contentAlignment = Alignment.Center,
                ) {
                    // The photo is 60% of the frame, so 64 dp gives 38.4 dp and the photo sits
                    // inside the frame artwork. The mute overlay uses the same size so it covers
                    // only the photo.
                    val avatarPhotoSize = frameSize * 0.6f
                    LocalNetworkImage(
                        modifier = Modifier
                            .size(avatarPhotoSize)
                            .clip(CircleShape),
                        url = profile?.user?.userImageUrl ?: "",
                        contentScale = ContentScale.Crop,
                        placeholderResource = Res.drawable.ic_placeholder_user_avatar,
                    )
                    // The frame is drawn after the photo so its artwork lies over the photo's
                    // edges.
                    LocalNetworkImageWithoutPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        url = profile?.user?.frames?.headware ?: "",
                        contentScale = ContentScale.Fit,
                    )
                    if (isSeatMuted) {
                        SeatMuteOverlay(
                            modifier = Modifier.size(avatarPhotoSize),
                        )
                    }
                }
            }
        } else if (isAvailable) {
            // A seat without a frame keeps exactly avatarSize. A 1 dp gradient ring and a faint
            // white fill surround the photo, which is inset by 4 dp.
            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .border(
                        width = 1.dp,
                        brush = mainButtonGradient,
                        shape = CircleShape,
                    )
                    .background(white.copy(alpha = 0.15f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                LocalNetworkImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(4.dp)
                        .clip(CircleShape),
                    url = profile?.user?.userImageUrl ?: "",
                    contentScale = ContentScale.Crop,
                    placeholderResource = Res.drawable.ic_placeholder_user_avatar_2,
                )
                if (isSeatMuted) {
                    SeatMuteOverlay(
                        modifier = Modifier.matchParentSize(),
                    )
                }
            }
        } else {
            // The empty-seat icon fills the avatar slot when emptyMatchesAvatar is true and the
            // larger frame slot otherwise. The circle border and background are shown only in the
            // first case.
            SeatEmptyStateIcon(
                activeUrl = roomData?.room?.mikeActiveUrl ?: "",
                inActiveUrl = roomData?.room?.mikeInactiveUrl ?: "",
                mikeMuteUrl = roomData?.room?.mikeMuteUrl ?: "",
                isLocked = isSeatLocked,
                isMuted = isSeatMuted,
                requiresApproval = requiresApproval,
                requiresPayment = requiresPayment,
                iconSize = if (emptyMatchesAvatar) avatarSize else frameSize,
                showCircleChrome = emptyMatchesAvatar,
            )
        }
    }
}

@Composable
fun SeatEmptyStateIcon(
    activeUrl: String = "",
    inActiveUrl: String = "",
    mikeMuteUrl: String = "",
    isLocked: Boolean,
    isMuted: Boolean,
    requiresApproval: Boolean = false,
    requiresPayment: Boolean = false,
    iconSize: Dp,
    showCircleChrome: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Order matters: a locked seat never shows a request icon. requiresPayment without
    // requiresApproval gives null, so such a seat falls through to the URL images below.
    val requestModeIcon: DrawableResource? =
        when {
            isLocked -> null
            requiresApproval && requiresPayment -> Res.drawable.ic_paid_seat
            requiresApproval -> Res.drawable.ic_request_seat
            else -> null
        }

    if (requestModeIcon != null) {
        // The paid icon gets 6 dp of padding and the request icon gets 10 dp.
        val iconPadding = if (requiresPayment) 6.dp else 10.dp
        val chromeModifier = if (showCircleChrome) {
            Modifier
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = CircleShape,
                )
                .background(white.copy(alpha = 0.15f), CircleShape)
        } else {
            // Without the chrome the box is only clipped to a circle, with no border or
            // background.
            Modifier.clip(CircleShape)
        }
        Box(
            modifier = modifier
                .size(iconSize)
                .then(chromeModifier),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(requestModeIcon),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(iconPadding),
                contentScale = ContentScale.Fit,
            )
        }
        // The early return stops the URL-based image below from also being drawn under the request
        // icon.
        return
    }

    // Priority is locked, then muted, then open. A locked seat shows inActiveUrl and a muted one
    // shows mikeMuteUrl.
    if (isLocked) {
        LocalNetworkImageWithoutPlaceholder(
            modifier = modifier
                .size(iconSize)
                .clip(CircleShape),
            url = inActiveUrl,
            contentScale = ContentScale.FillBounds,
        )
    } else if (isMuted) {
        LocalNetworkImageWithoutPlaceholder(
            modifier = modifier
                .size(iconSize)
                .clip(CircleShape),
            url = mikeMuteUrl,
            contentScale = ContentScale.FillBounds,
        )
    } else {
        LocalNetworkImageWithoutPlaceholder(
            modifier = modifier
                .size(iconSize)
                .clip(CircleShape),
            url = activeUrl,
            contentScale = ContentScale.FillBounds,
        )
    }
}

/**
 * The caller sets the size through modifier. The mic-off icon fills that area, is clipped to a
 * circle, and covers the avatar because it is drawn after it.
 */
@Composable
fun SeatMuteOverlay(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.clip(CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(Res.drawable.ic_muted_profile_mic),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}
