/*
 * Draws one seat tile of the love talks room, for an occupied seat (avatar and name) or an empty
 * one (seat-state icon and "No" plus the seat number). The speaking state comes from the room's
 * voice inputs through isSpeakingInVoiceChannel and is held on for a while by a LaunchedEffect, so
 * the ripple can outlast short pauses. Mute flags then decide whether that ripple may show. A
 * compact flag picks between a sized avatar column with an optional charm pill and a full-width
 * square layout; both send taps to onClick with the seat.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.SeatSpeakingRipple
import com.torsatro.app.common.room.CompactSeatAvatar
import com.torsatro.app.common.room.SeatEmptyStateIcon
import com.torsatro.app.common.room.SeatMuteOverlay
import com.torsatro.app.common.room.StandardSeatMetrics
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.isSpeakingInVoiceChannel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize8
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_points_heart

// This file holds part of the seat-tile code of the love talks screen. It draws one
// profile seat, either in a compact avatar layout or a full layout, and tracks whether
// the seat is currently speaking.
@Composable
fun ProfileItem(
    roomData: RoomDetailsResponse.OData?,
    loveTalksVM: LoveTalksVM,
    profile: RoomDetailsResponse.Seat?,
    seatNumber: String,
    isSeatMuted: Boolean = false,
    isSeatLocked: Boolean = false,
    requiresApproval: Boolean = false,
    requiresPayment: Boolean = false,
    activeSpeakers: Set<Int> = emptySet(),
    currentSpeaker: Int? = null,
    userVolumes: Map<Int, Int> = emptyMap(),
    speakingUserIds: Set<String> = emptySet(),
    localAgoraUid: Int? = null,
    currentUserId: String? = null,
    isCurrentUserForcedMuted: Boolean = false,
    isCurrentUserMicMuted: Boolean = false,
    compact: Boolean = false,
    compactAvatarSize: Dp = StandardSeatMetrics.seatSize,
    compactFrameScale: Float = StandardSeatMetrics.frameScale,
    compactRippleScale: Float = StandardSeatMetrics.rippleScale,
    compactNameGap: Dp = StandardSeatMetrics.nameGap,
    onClick: (RoomDetailsResponse.Seat?) -> Unit
) {
    // One interaction source shared by the seat's click targets.
    val seatClickInteraction = remember { MutableInteractionSource() }
    // Debounced speaking signal used for the ripple.
    var isSpeakingInternal by remember { mutableStateOf(false) }
    // Remembered with onClick and profile as keys, so every clickable below gets the same lambda
    // instance across recompositions until one of those changes; the seat passed on may be null.
    val onSeatClick = remember(onClick, profile) { { onClick(profile) } }
    // Called without a safe call on a nullable seat, so this extension accepts a null receiver; it
    // yields the raw, undebounced speaking state for this seat.
    val isSpeakingAudio = profile.isSpeakingInVoiceChannel(
        activeSpeakers = activeSpeakers,
        userVolumes = userVolumes,
        localAgoraUid = localAgoraUid,
        currentUserId = currentUserId,
        speakingUserIds = speakingUserIds
    )
    // Any change to these keys cancels the running block, including a pending delay. So the ripple
    // only turns off after 1200 ms of this seat not speaking, and short gaps in audio do not make
    // it flicker. The room-wide speaker inputs are not keys, so other speakers don't keep it on.
    LaunchedEffect(
        isSpeakingAudio,
        profile,
        localAgoraUid,
        currentUserId
    ) {
        if (isSpeakingAudio) {
            // Turning on is immediate; only turning off goes through the delay branch.
            isSpeakingInternal = true
        } else {
            // Give the animation a brief tail even when live audio pauses momentarily.
            delay(1200)
            // Re-evaluates with the values this launch captured.
            val stillSpeakingAfterDeb = profile.isSpeakingInVoiceChannel(
                activeSpeakers = activeSpeakers,
                userVolumes = userVolumes,
                localAgoraUid = localAgoraUid,
                currentUserId = currentUserId,
                speakingUserIds = speakingUserIds
            )
            // Only clears the flag if this launch was not cancelled during the delay, i.e. the
            // keys stayed the same for the whole 1200 ms.
            if (!stillSpeakingAfterDeb) {
                isSpeakingInternal = false
            }
        }
    }

    // ORing in the raw signal lets the ripple appear in the same frame audio starts, before the
    // effect runs. Example: audio true gives true at once; when audio drops to false,
    // isSpeakingInternal keeps this true for about 1200 ms.
    val isSpeaking = isSpeakingInternal || isSpeakingAudio
    // A seat counts as occupied only when its user has a non-null id; a user object with a null id
    // is drawn as an empty seat.
    val isAvailable = profile?.user?.id != null
    // The non-null check keeps a null seat user from matching a null currentUserId.
    val isCurrentUserSeat = profile?.user?.id != null && profile.user?.id == currentUserId
    // A muted seat never shows the ripple. The local mic and forced-mute flags apply only to the
    // current user's own seat. Example: own seat, seat not muted, mic muted gives false; another
    // user's seat with the same flags gives true.
    val shouldShowSpeakingRipple =
        !isSeatMuted && (!isCurrentUserSeat || (!isCurrentUserMicMuted && !isCurrentUserForcedMuted))

    if (compact) {
        val avatarSize = compactAvatarSize
        // Unbounded wrapContentWidth lets the column measure wider than the slot it is given, so
        // the charm pill is not cut by a narrow parent.
        Column(
            modifier = Modifier
                .wrapContentWidth(unbounded = true)
                .clickable(
                    interactionSource = seatClickInteraction,
                    indication = null,
                    onClick = onSeatClick
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Gets both the speaking state and the ripple permission separately, plus the raw seat
            // flags, so the empty-state and speaking visuals are chosen inside CompactSeatAvatar.
            CompactSeatAvatar(
                roomData = roomData,
                profile = profile,
                isAvailable = isAvailable,
                isSeatMuted = isSeatMuted,
                isSeatLocked = isSeatLocked,
                requiresApproval = requiresApproval,
                requiresPayment = requiresPayment,
                isSpeaking = isSpeaking,
                showSpeakingRipple = shouldShowSpeakingRipple,
                avatarSize = avatarSize,
                frameScale = compactFrameScale,
                rippleScale = compactRippleScale
            )
            Spacer(modifier = Modifier.height(compactNameGap))
            // An empty seat reads "No" plus seatNumber, e.g. "3" gives "No3"; an occupied seat
            // with a null name shows an empty label. The width is pinned to the avatar size, so
            // long names are ellipsized to that width.
            Text(
                text = if (isAvailable) (profile?.user?.name ?: "") else "No${seatNumber}",
                style = Medium(TextSize12()),
                color = white,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                modifier = Modifier.width(avatarSize)
            )
            // Compact Charm level pill
            if (roomData?.isCharm == "1") {
                // Shown only when roomData.isCharm is the string "1"; a null roomData hides it.
                // Empty seats still get the pill, with "0".
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .height(15.dp)
                        .clip(
                            RoundedCornerShape(6.dp)
                        )
                        .background(mainButtonGradient)
                        .padding(horizontal = 7.dp)
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_points_heart),
                        contentDescription = "",
                        modifier = Modifier
                            .width(12.dp)
                            .height(10.dp)
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    // Fully qualified because the material Text is imported. The elvis binds
                    // inside the if branch, so an occupied seat with no charm data shows an empty
                    // string, not "0".
                    androidx.compose.material3.Text(
                        text = if (isAvailable) profile?.user?.charmLevel?.currentPointsFormatted ?: "" else "0",
                        color = black,
                        style = Medium(TextSize8())
                    )
                }
            }
        }
        // Ends the composable here so the full layout below is only built when compact is false.
        return
    }

    // Children of this Box stack in order, so the ripple box is drawn behind the seat column.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Speaking ripple behind the seat.
        if (isSpeaking && shouldShowSpeakingRipple && isAvailable) {
            // Fills the outer Box, whose size comes from the column, is clipped to a circle, and
            // shares the seat's interaction source and click handler, so taps on the ripple area
            // also select the seat.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = seatClickInteraction,
                        indication = null,
                        onClick = onSeatClick
                    )
            ) {
                // isSpeaking is passed as true because the enclosing condition already requires
                // it; the mic wave URL comes from the user's frames and may be null.
                SeatSpeakingRipple(
                    micWaveUrl = profile?.user?.frames?.micWave,
                    isSpeaking = true,
                    size = 90.dp
                )
            }
        }
        // The padding comes before clickable, so the 6 dp side and 4 dp top and bottom margins lie
        // outside this column's tap area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 4.dp)
                .clickable(
                    interactionSource = seatClickInteraction,
                    indication = null,
                    onClick = onSeatClick
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 1:1 aspect ratio makes the avatar area a square as wide as the tile;
            // BottomCenter places the name row at the bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The 6 dp inset, gradient border and translucent fill form the circle that both
                // the avatar and the empty-state icon sit inside.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(6.dp)
                        .border(1.dp, mainButtonGradient, CircleShape)
                        .background(white.copy(alpha = 0.15f), CircleShape)

                ) {
                    if (isAvailable) {
                        // A missing image URL becomes an empty string, and the placeholder
                        // drawable covers that case.
                        LocalNetworkImage(
                            imageUrl = profile?.user?.userImageUrl ?: "",
                            placeHolderImage = Res.drawable.ic_placeholder_user_avatar_2,
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        // Only occupied seats get this overlay; an empty muted seat shows its
                        // state through SeatEmptyStateIcon's isMuted instead.
                        if (isSeatMuted) {
                            SeatMuteOverlay(
                                modifier = Modifier.matchParentSize()
                            )
                        }
                    } else {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // Missing room icon URLs are passed as empty strings; the lock, mute,
                            // approval and payment flags go through unchanged.
                            SeatEmptyStateIcon(
                                activeUrl = roomData?.room?.mikeActiveUrl ?: "",
                                inActiveUrl = roomData?.room?.mikeInactiveUrl ?: "",
                                mikeMuteUrl = roomData?.room?.mikeMuteUrl ?: "",
                                isLocked = isSeatLocked,
                                isMuted = isSeatMuted,
                                requiresApproval = requiresApproval,
                                requiresPayment = requiresPayment,
                                iconSize = 42.dp
                            )
                        }
                    }
                }

                // The offset moves the row 10 dp down without changing layout size, so the name
                // overlaps and can extend below the square's bottom edge.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .offset(y = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Same label rule as the compact layout, but with no fixed width, so ellipsis
                    // only applies when the parent's constraints are narrower than the name.
                    Text(
                        text = if (isAvailable) (profile?.user?.name ?: "") else "No${seatNumber}",
                        style = Medium(TextSize12()),
                        color = white,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}
