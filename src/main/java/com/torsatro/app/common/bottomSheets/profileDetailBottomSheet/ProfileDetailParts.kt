/*
 * Builds the pieces of a user's profile card in a bottom sheet: their framed picture between up to
 * two relationship cards, their medals, follow and gift counts, name and id, and the action
 * buttons. A timed heart overlay is shown after a gift is sent, and there are shared colours, text
 * styles and a round image helper. None of these composables holds state of its own: callers pass
 * in strings, flags and callbacks. Taps that move to another screen go through the passed
 * BottomSheetCommonInterface, via showProfile or moveNextScreenWith.
 */
package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.propsCollection.ProfileStatNew
import com.torsatro.app.models.medals.MedalsListResponse
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.chat
import torsatro.composeapp.generated.resources.fans
import torsatro.composeapp.generated.resources.follow
import torsatro.composeapp.generated.resources.following
import torsatro.composeapp.generated.resources.gifts
import torsatro.composeapp.generated.resources.send_gift
import torsatro.composeapp.generated.resources.uid_prefix
import torsatro.composeapp.generated.resources.un_follow

// Colours of the profile card: the pink top of its gradient, the dark bottom, and the two round
// button backgrounds (B16 marks a muted seat).
val HOTPINK = Color(0xFFFF4FA3)
val HOTPINK25 = HOTPINK.copy(alpha = 0.25f)
val BG = Color(0xFF1B0F1F)
val B2 = Color.White.copy(alpha = 0.2f)
val B16 = Color.White.copy(alpha = 0.16f)

/** A count as the server sends it, without a trailing unit letter ("12K" gives "12"). */
fun terminateUnits(value: String): String = value.trim().trimEnd { it.isLetter() }

/** The small rounded pill at the top of the card. */
@Composable
fun usercommonButton(text: String, isGreen: Boolean, selctedbg: Color, modifier: Modifier, onClick: () -> Unit) {
    // isGreen picks the caller's selctedbg, and otherwise B2 is used. The clip comes before the
    // background and clickable so the fill and ripple keep the 15dp corners. Padding comes last,
    // so the padded edge also takes taps.
    Box(
        modifier = modifier.clip(RoundedCornerShape(15.dp)).background(if (isGreen) selctedbg else B2)
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 5.dp)
    ) {
        Text(text = text, color = white, style = TextSize14())
    }
}

/** The user's framed picture between their relationship cards, with their medals beneath. */
@Composable
fun ProfileImageSection(
    relationshipUsers: List<RelationshipsListResponse.RelationshipUser>,
    medals: List<MedalsListResponse.Medal>,
    currentUserImage: String,
    currentUserHeadware: String,
    bsci: BottomSheetCommonInterface,
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            // The first relationship sits left of the avatar. Tapping it opens that user's
            // profile, and a null userId is sent as an empty string.
            relationshipUsers.firstOrNull()?.let { ProfileSheetRelationshipCard(it) { bsci.showProfile(it.userId.orEmpty()) } }
            // The heart between the cards appears only when at least one relationship exists.
            AnimatedVisibility(visible = relationshipUsers.isNotEmpty(), content = animatedHeartBetween)
            // The avatar itself ignores taps.
            ProfileSheetFramedAvatar(currentUserImage, currentUserHeadware) {}
            // The second relationship sits on the right, and any further entries are not shown.
            // With exactly one relationship the row is left card, heart, then avatar, with nothing
            // on the right.
            relationshipUsers.getOrNull(1)?.let { ProfileSheetRelationshipCard(it) { bsci.showProfile(it.userId.orEmpty()) } }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Each medal is drawn at 28dp, 6dp apart, and an empty list leaves an empty row. A
            // null imageUrl is passed on as an empty string.
            medals.forEach { medal ->
                LocalNetworkImage(Modifier.size(28.dp), medal.imageUrl.orEmpty())
            }
        }
    }
}

/** Following, fans and received gifts of the user. */
@Composable
fun SocialStatsRow(
    followings: String,
    followers: String,
    receivedGifts: String,
    participantId: String,
    modifier: Modifier,
    bsci: BottomSheetCommonInterface,
) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        ProfileStatNew(followings, stringResource(Res.string.following))
        ProfileStatNew(followers, stringResource(Res.string.fans))
        // Only the gifts count reacts to taps, forwarding participantId. The other two rely on
        // ProfileStatNew's no-op default.
        ProfileStatNew(receivedGifts, stringResource(Res.string.gifts)) { bsci.moveNextScreenWith(participantId) }
    }
}

/** The user's name and id, from the fetched profile or else from their seat. */
@Composable
fun ProfileInfoCard(
    user: UserProfileViewResponse.User?,
    seatUser: RoomDetailsResponse.User?,
    bsci: BottomSheetCommonInterface,
    snackbarVisible: Boolean,
    snackbarVisibleChange: (Boolean) -> Unit,
    followingCount: String,
) {
    // The fetched profile's id wins, and the seat's id is used only when that value is null. With
    // neither, the id is empty, so the line reads as the bare prefix.
    val id = user?.id ?: seatUser?.id.orEmpty()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The name makes the same choice on its own, so name and id can come from different
        // sources.
        Text(text = user?.name ?: seatUser?.name.orEmpty(), color = white, style = bold(TextSize20()))
        // A tap opens the profile for the same id shown, even when it is empty.
        Text(text = stringResource(Res.string.uid_prefix) + id, color = white.copy(0.6f), style = TextSize14(),
            modifier = Modifier.clickable { bsci.showProfile(id) })
    }
}

/** Follow or unfollow, send a gift, and open the chat. */
@Composable
fun ProfileActionButtons(
    isCurrentlyFollowing: Boolean,
    showSendGiftAction: Boolean,
    onFollowToggle: () -> Unit,
    onSendGiftClick: () -> Unit,
    onInboxClick: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Only the label changes with isCurrentlyFollowing. The same callback fires in both
        // states, so the caller decides whether to follow or unfollow.
        ProfileActionButton(stringResource(if (isCurrentlyFollowing) Res.string.un_follow else Res.string.follow), onFollowToggle)
        // When hidden, the gift button is left out rather than blanked, so the chat button moves
        // up next to follow.
        if (showSendGiftAction) ProfileActionButton(stringResource(Res.string.send_gift), onSendGiftClick)
        ProfileActionButton(stringResource(Res.string.chat), onInboxClick)
    }
}

/**
 * With a fixed 40dp height, the 20dp corners give fully round ends. Black text sits on the
 * gradient fill.
 */
@Composable
private fun ProfileActionButton(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier.height(40.dp).clip(RoundedCornerShape(20.dp)).background(mainButtonGradient)
            .clickable(onClick = onClick).padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.Black, style = bold(TextSize14()))
    }
}

/** A short heart burst over the card after a gift is sent. */
@Composable
fun AnimatedGiftOverlay(modifier: Modifier, onAnimationComplete: () -> Unit) {
    // Keyed on Unit, the timer starts once each time the overlay enters composition. After 2000 ms
    // it reports completion. If the overlay leaves composition first, the coroutine is cancelled
    // and the callback never runs.
    LaunchedEffect(Unit) {
        delay(2_000)
        onAnimationComplete()
    }
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A 120dp translucent pink circle is centred over the whole area given by the caller's
        // modifier, with the heart drawn inside it.
        Box(Modifier.size(120.dp).clip(CircleShape).background(HOTPINK25), contentAlignment = Alignment.Center) {
            HeartButton()
        }
    }
}

// The card's small buttons (ProfileDetailBottomSheetBtn, ProfileReportButton): their colour, text
// styles, text and round icon.
val Violet500 = Color(0xFF8B5CF6)

/**
 * There are two fixed grey styles: 14sp at weight 400 and 12sp at weight 500.
 */
object TeluguTextStyles {
    val grey14NormalW400 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W400, color = Color.Gray)
    val grey12NormalW500 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.W500, color = Color.Gray)
}

@Composable
fun CommonText(
    modifier: Modifier,
    title: String,
    textColor: Color,
    letterSpacing: TextUnit,
    textAlign: TextAlign,
    textStyle: TextStyle,
    minLines: Int,
    maxLines: Int,
) {
    // Every argument is passed straight to Text with no defaults. Text requires minLines to be at
    // least 1 and no greater than maxLines.
    Text(text = title, modifier = modifier, color = textColor, letterSpacing = letterSpacing, textAlign = textAlign,
        style = textStyle, minLines = minLines, maxLines = maxLines)
}

/** A round picture: the image at [imageUrl], or the drawable [placeholderRes] while there is none. */
@Composable
fun SimpleCircularProfileImage(imageUrl: String, placeholderRes: Int, modifier: Modifier) {
    // isBlank also sends whitespace-only URLs to the placeholder. placeholderRes is an Android
    // drawable id, and both branches clip to a circle.
    if (imageUrl.isBlank()) {
        Image(painter = painterResource(placeholderRes), contentDescription = null, modifier = modifier.clip(CircleShape))
    } else {
        LocalNetworkImage(modifier.clip(CircleShape), imageUrl)
    }
}
