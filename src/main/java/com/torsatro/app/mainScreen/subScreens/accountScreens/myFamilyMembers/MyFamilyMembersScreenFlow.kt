/*
 * Shows a family's members as a scrolling list that loads more as the user nears its end, with an
 * empty-state overlay, and draws each member as a card with avatar, name, gender icon, optional
 * role badge, copyable UID and two level badges. The screen composable calls
 * MyFamilyMembersVM.getFamilyMembers with false when familyId changes, and with true when a
 * scroll-derived flag turns on. Its members, isLoading, hasMore and showEmptyScreen values decide
 * what is drawn. FamilyMemberItemRow renders one member and hands the level icons to
 * MemberLevelBadge, while SimpleTabs is a separate header row holding one bold title.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.models.family.FamilyMembersListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.selectedStartClr
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.admin
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_dummy_level_1
import torsatro.composeapp.generated.resources.ic_dummy_level_2
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_gender_black
import torsatro.composeapp.generated.resources.ic_gender_black_female
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.member
import torsatro.composeapp.generated.resources.no_members_yet
import torsatro.composeapp.generated.resources.owner
import torsatro.composeapp.generated.resources.reference
import torsatro.composeapp.generated.resources.uid_prefix

@Composable
fun MyFamilyMembersScreenFlow(
    familyId: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {

    // The view model comes from Koin, so the instance and its loaded members are owned by the
    // injector's view model store rather than by this composable.
    val vm = koinViewModel<MyFamilyMembersVM>()
    val lazyListState = rememberLazyListState()

    // derivedStateOf recomputes only when the states it reads change, and readers recompose only
    // when the Boolean result flips, so scrolling does not recompose on every frame.
    // totalItemsCount includes the trailing spacer item. For example, 20 members plus the spacer
    // give 21 items, and the flag turns on once the last visible index reaches 18, provided no
    // load is running and more pages exist.
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            // When nothing is laid out yet, the index falls back to 0.
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisibleItem >= totalItems - 3 && totalItems > 0 && !vm.isLoading && vm.hasMore
        }
    }

    // Keyed on familyId, so a new id cancels the running call and fetches again, while
    // recomposition with the same id does not.
    LaunchedEffect(familyId) { vm.getFamilyMembers(familyId, false) }

    // The key is the Boolean itself, so the effect reruns only when the flag flips. Staying true
    // through further scrolling fires no second request until the flag drops to false and rises
    // again.
    LaunchedEffect(shouldLoadMore.value) {
        // hasMore is checked again because it can change between the flip and the effect running.
        if (shouldLoadMore.value && vm.hasMore) {
            vm.getFamilyMembers(familyId, true)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Status-bar and navigation-bar insets are applied here so the list and the overlay both
        // stay clear of the system bars.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(WindowInsets.navigationBars.asPaddingValues())
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // List
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    // Rows are keyed by userId so they keep their state when pages are appended.
                    // LazyColumn throws if two items share a key, so userId must be unique across
                    // all loaded pages.
                    items(vm.members, key = { it.userId }) { item ->
                        FamilyMemberItemRow(item)
                    }
                    // Bottom padding item that lets the last member scroll above any overlaid
                    // controls. It is also counted in the load-more threshold.
                    item {
                        Spacer(Modifier.height(100.dp))
                    }
                }

                // Empty screen
                if (vm.showEmptyScreen) {
                    // This box is declared after the LazyColumn in the same Box, so it draws on
                    // top of the list. The 110dp bottom padding lifts the empty message above the
                    // lower part of the screen.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = 110.dp)
                    ) {
                        EmptyScreen(
                            emptyImage = Res.drawable.ic_empty_following,
                            message = stringResource(Res.string.no_members_yet),
                            "",
                            onClick = {}
                        )
                    }
                }
            }
        }
    }
}

/**
 * showRole defaults to true and onClick to a no-op. The screen above passes neither, so its rows
 * show the badge and ignore taps.
 */
@Composable
fun FamilyMemberItemRow(
    item: FamilyMembersListResponse.FamilyMemberItem,
    showRole: Boolean = true,
    onClick: () -> Unit = {}
) {
    val socialMediaKit = socialMediaKit()
    val role = item.displayRole
    // Roles match only the exact lowercase strings "owner" and "admin". Any other value, including
    // different casing or an empty string, gets member colour and text.
    val roleColor = when (role) {
        "owner" -> Color(0xFFAD1519)
        "admin" -> Color(0xFF058E6E)
        else -> Color(0xFFF8627F)
    }
    val roleText = when (role) {
        "owner" -> stringResource(Res.string.owner)
        "admin" -> stringResource(Res.string.admin)
        else -> stringResource(Res.string.member)
    }

    // Paired with indication = null below, so a tap runs onClick with no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. clip comes before background so the gradient gets rounded
    // corners. The outer 10dp padding comes before clickable, so that margin is not tappable, and
    // the inner 12dp padding sits inside the tap area.
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(interactionSource = interactionSource,
                indication = null,
                onClick = onClick)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
                .border(1.dp, mainButtonGradient, CircleShape)
        ) {
            LocalNetworkImage(
                modifier = Modifier.fillMaxSize().clip(CircleShape),
                imageUrl = item.displayPhoto,
                contentScale = ContentScale.Crop,
                placeHolder = Res.drawable.ic_placeholder_user_avatar
            )
        }

        Spacer(Modifier.width(8.dp))
        // weight(1f) gives this column all width left after the avatar and spacer. The -5dp offset
        // moves it up when drawn without changing measured layout.
        Column(
            modifier = Modifier
                .weight(1f)
                .offset(y = (-5).dp)
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.displayName,
                    color = Color.Black,
                    lineHeight = 20.sp,
                    style = bold(TextSize16())
                )
                // "1" selects ic_gender_black, "2" the female variant, and any other value,
                // including blank, the secret icon.
                GenderImage(
                    when (item.displayGender) {
                        "1"  -> Res.drawable.ic_gender_black
                        "2"  -> Res.drawable.ic_gender_black_female
                        else -> Res.drawable.ic_secret
                    },
                    black
                )
                // role badge
                if (showRole) {
                    // A zero-width spacer with weight takes the remaining row width and pushes the
                    // role badge to the right edge.
                    Spacer(Modifier.width(0.dp).weight(1f))
                    // The pill background is the role colour at 20% alpha, and the text uses the
                    // same colour at full strength.
                    Box(
                        modifier = Modifier
                            .background(roleColor.copy(0.2f), RoundedCornerShape(100.dp))
                    ) {
                        androidx.compose.material.Text(
                            text = roleText,
                            modifier = Modifier.padding(horizontal = 15.dp),
                            color = roleColor,
                            style = semiBold(TextSize10())
                        )
                    }
                }
            }
            Spacer(Modifier.height(3.dp))
            // UID + Wealth + Charm Level Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // UID badge with copy
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(0.1f))
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .clickable(interactionSource = null, indication = null) {
                            // Only the raw UID goes to the clipboard, not the prefix shown before
                            // it. clickable comes after padding, so only the padded-in content
                            // area reacts.
                            socialMediaKit.copyToClipboard(item.displayUid)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Rendered as prefix, colon, UID with no space between them.
                    Text(
                        text = "${stringResource(Res.string.uid_prefix)}:${item.displayUid}",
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
                // Wealth badge first, then charm badge. Each falls back to its own local level
                // drawable when its icon URL is blank.
                MemberLevelBadge(
                    imageUrl  = item.wealthIcon,
                    levelName = item.wealthLevelName,
                    fallback  = Res.drawable.ic_dummy_level_1
                )
                Spacer(Modifier.width(8.dp))
                MemberLevelBadge(
                    imageUrl  = item.charmIcon,
                    levelName = item.charmLevelName,
                    fallback  = Res.drawable.ic_dummy_level_2
                )
            }
        }
    }
}
/**
 * Draws a fixed 41×22dp level badge. A non-blank imageUrl loads the network icon and, when
 * levelName is also non-blank, overlays the value from extractLevelNumber in white at the right
 * end. A blank or whitespace-only imageUrl draws the fallback drawable instead and ignores
 * levelName entirely.
 */
@Composable
private fun MemberLevelBadge(imageUrl: String, levelName: String, fallback: DrawableResource) {
    Box(
        modifier = Modifier
            .width(41.dp)
            .height(22.dp),
        contentAlignment = Alignment.Center
    ) {
        if (imageUrl.isNotBlank()) {
            LocalNetworkImageWithoutPlaceholder(
                modifier = Modifier.fillMaxSize(),
                url = imageUrl,
                contentScale = ContentScale.Fit
            )
            if (levelName.isNotBlank()) {
                val levelNumber = extractLevelNumber(levelName)
                Text(
                    text = levelNumber,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 6.dp),
                    color = white,
                    style = bold(TextSize7())
                )
            }
        } else {
            Image(
                painter = painterResource(fallback),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}
/**
 * Header row with one bold, left-aligned title in selectedStartClr. The inner Row is the only
 * weighted child, so weight(2f) makes it take all the width left in the 50dp-high row.
 */
@Composable
fun SimpleTabs(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tab selector
        Row(
            modifier = Modifier.weight(2f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            androidx.compose.material.Text(
                text = stringResource(Res.string.reference),
                modifier = Modifier.fillMaxWidth(),
                color = selectedStartClr,
                textAlign = TextAlign.Start,
                style = bold(TextSize24())
            )
        }

    }
}
