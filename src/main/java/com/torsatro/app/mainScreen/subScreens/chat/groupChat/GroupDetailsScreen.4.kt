/*
 * Draws one member row of a group details list from a GroupDetailsResponse.GroupMember. The
 * member's role string picks both a badge colour and a localized label, and the gender string
 * picks an icon. The viewer's own role comes in separately as role and decides whether a remove
 * control appears. The avatar and the remove icon hand the member back through onClick and
 * onClickRemove, while the uid chip copies the uid itself through socialMediaKit. Wealth and charm
 * badges are drawn only when the member carries a non-empty level id.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.models.group.GroupDetailsResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.black
import com.torsatro.app.theme.white
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.admin
import torsatro.composeapp.generated.resources.ic_cross_black
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_female_profile_view
import torsatro.composeapp.generated.resources.ic_male_2
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.member
import torsatro.composeapp.generated.resources.owner
import torsatro.composeapp.generated.resources.uid_prefix
import torsatro.composeapp.generated.resources.Res

// One row per group member: avatar, name, gender, role badge, copyable uid,
// wealth and charm levels, and the remove control shown to the owner.
@Composable
fun GroupMemberDetailsItemRow(role:String,member:GroupDetailsResponse.GroupMember,onClickRemove:(GroupDetailsResponse.GroupMember)->Unit,onClick:(GroupDetailsResponse.GroupMember)->Unit) {
    // Fetched once per composition and captured by the uid chip's click lambda below.
    val socialMediaKit = socialMediaKit()
    // Matching is exact and case-sensitive, so "Owner", "moderator" or a null role all get the
    // pink member colour. The badge uses this colour at 20% alpha for its fill and at full
    // strength for its text.
    val roloColor=when(member.role)
    {
        "owner"->Color(0xFFAD1519)
        "admin"->Color(0xFF058E6E)
        else -> Color(0xFFF8627F)
    }

    // Uses the same three branches as roloColor, so a badge's label and colour always agree; an
    // unknown or null role reads as member.
    val roleText=when(member.role)
    {
        "owner"->stringResource(Res.string.owner)
        "admin"->stringResource(Res.string.admin)
        else-> stringResource(Res.string.member)
    }
    // Modifier order matters: the outer 12dp padding comes before clip and background, so the
    // gradient card is inset from the list edges. The inner 8dp padding then keeps content off the
    // card's rounded sides. The fixed 80dp height together with clip means anything taller is cut
    // at the card's bounds.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip comes before border and clickable, so the border and press ripple follow the
        // 54dp circle. This avatar is the only place that fires onClick.
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
                .border(1.dp,mainButtonGradient, CircleShape)
                .clickable { onClick(member) },
            contentAlignment = Alignment.TopStart,
        ) {

            // A null URL becomes an empty string so the call always gets a non-null value,
            // alongside the placeholder avatar resource.
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                member.userImageUrl ?: "",
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.ic_placeholder_user_avatar_2
            )
        }

        Spacer(Modifier.width(8.dp))
        // weight(1f) takes all width left after the 54dp avatar and the 8dp spacer. The offset
        // nudges the text block up 1dp visually without changing measured layout.
        Column(
            modifier = Modifier
                .weight(1f)
                .offset(y = (-1).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // A null name renders as empty text; the name sets the row's 20sp line height.
                Text(
                    text = member.name?:"",
                    color = Color.Black,
                    lineHeight = 20.sp,
                    style = bold(TextSize16())
                )
                // Gender is a string code: "1" gives the male icon, "2" the female icon, and
                // anything else, null included, the secret icon.
                GenderImage(
                    when (member.gender) {
                        "1" -> Res.drawable.ic_male_2

                        "2" -> Res.drawable.ic_female_profile_view
                        else -> Res.drawable.ic_secret
                    },
                    black,
                    Color.Black.copy(alpha = 0.1f)
                )
                // This weighted zero-width spacer absorbs the free width, pushing the role badge
                // to the end of the line.
                Spacer(Modifier.width(0.dp).weight(1f))

                // A 100dp corner radius is larger than half the badge height, so the badge ends
                // are fully rounded into a pill.
                Box(
                    modifier = Modifier.background(
                        color = roloColor.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(100.dp)
                    ),
                    contentAlignment = Alignment.TopStart
                ){
                    Text(
                        roleText,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp),
                        color = roloColor,
                        style = semiBold(TextSize12())
                    )
                }


            }
            // Small gap between the name line and the uid/level line.
            Spacer(Modifier.height(3.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clip and background come before padding, so the tinted chip covers its 8dp side
                // padding. The click copies only the raw uid, without the prefix shown in the
                // text; a null uid copies an empty string.
                Row(
                    modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp)
                        .clickable { socialMediaKit.copyToClipboard(member.uid ?: "") },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shown as prefix, colon, uid. For example, a prefix resource of "ID" and uid
                    // "12345" display "ID:12345".
                    Text(
                        "${stringResource(Res.string.uid_prefix)}:${member.uid ?: ""}",
                        color = Color.Black,
                        style = Medium(TextSize11())
                    )
                    Spacer(Modifier.width(8.dp))
                    Image(
                        painter = painterResource(Res.drawable.ic_copy),
                        contentDescription = "",
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The `== true` turns a null anywhere in the chain into false, so a missing level,
                // missing id or "" id all hide the badge.
                if (member.wealthLevel?.levelId?.isNotEmpty() == true) {
                    // Forces left-to-right inside the badge, so in right-to-left locales CenterEnd
                    // still puts the number on the icon's right side.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier.width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The level icon sits at the start of a fixed 32dp box; a null range
                            // or icon is passed as an empty string.
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                member.wealthLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit
                            )
                            // extractLevelNumber turns the level name into the number drawn in
                            // white, 9dp in from the box's right edge, over the icon.
                            androidx.compose.material3.Text(
                                extractLevelNumber(member.wealthLevel?.levelName ?: ""),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),
                                color = white,
                                style = bold(TextSize7())
                            )
                        }
                    }
                }
                // This spacer stays even when the wealth badge is hidden. In that case the charm
                // badge sits 16dp after the uid chip (8dp + 8dp) instead of 8dp after the wealth
                // badge.
                Spacer(Modifier.width(8.dp))
                // Same visibility rule as the wealth badge, applied to charmLevel.
                if (member.charmLevel?.levelId?.isNotEmpty() == true) {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier.width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                member.charmLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit
                            )
                            androidx.compose.material3.Text(
                                extractLevelNumber(member.charmLevel?.levelName ?: ""),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),
                                color = white,
                                style = bold(TextSize7())
                            )
                        }
                    }
                }
                // A weighted spacer again takes the leftover width, so the remove icon, when
                // present, sits at the far end.
                Spacer(Modifier.width(0.dp).weight(1f))
                // Only the owner can remove members, and never another owner
                if (role == "owner") {
                    // role is the viewer's role while member.role is this row's member, so an
                    // owner sees no cross on their own row.
                    if (member.role != "owner") {
                        // Tapping only reports the member through onClickRemove; any confirmation
                        // and the actual removal happen in the caller.
                        Image(
                            painter = painterResource(Res.drawable.ic_cross_black),
                            contentDescription = null,
                            modifier = Modifier
                                .size(32.dp)
                                .clickable { onClickRemove(member) }
                        )
                    }
                }

            }


        }


    }
}
