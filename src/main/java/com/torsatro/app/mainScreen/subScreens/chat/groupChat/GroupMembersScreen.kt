/*
 * Shows a group's member list as a paged, lazily loaded column, and lets the group owner add or
 * remove members. GroupMembersScreen gets MyGroupMembersViewModel from Koin, requests the first
 * page on entry, and requests the next page as scrolling nears the end; the view model's userList,
 * loading and has-more state drive the list. Each row is drawn by GroupMemberItemRow, which
 * reports remove taps back up. The screen then stores the target user id and a flag on the view
 * model; the flag shows a confirm dialog, and a confirmed removal is followed by a reload from the
 * first page. Owner-only controls appear when the signed-in user's id equals the view model's
 * ownerUserId.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.myGroupMembers.MyGroupMembersViewModel
import com.torsatro.app.models.group.MyGroupMembersListResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.radialGradientDrk
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_a_member
import torsatro.composeapp.generated.resources.admin
import torsatro.composeapp.generated.resources.ic_cross_black
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_female_profile_view
import torsatro.composeapp.generated.resources.ic_male_2
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.member
import torsatro.composeapp.generated.resources.owner
import torsatro.composeapp.generated.resources.remove_member
import torsatro.composeapp.generated.resources.sure_remove_member
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Hosts the member list and the owner-only add button in one column, with the remove dialog drawn
 * over them while the view model's flag is set. groupId goes unchanged to every load, removal and
 * add-member route, and dashboardRoutes receives the route strings used for navigation.
 */
@Composable
fun GroupMembersScreen(dashboardViewModel: DashboardViewModel, groupId: String, dashboardRoutes: (String) -> Unit) {
    // The list, the paging flags and the removal state below all live on this one view model
    // instance, so they persist across recompositions.
    val groupMembersViewModel: MyGroupMembersViewModel = koinViewModel<MyGroupMembersViewModel>()

    val userList = groupMembersViewModel.userList
    // Collected as Compose state, so reading it inside the derivedStateOf below makes the paging
    // check run again when loading starts or ends.
    val isLoadingExplore by groupMembersViewModel.isLoadingExplore.collectAsState()
    val showExploreEmptyScreen by groupMembersViewModel.showExploreEmptyScreen.collectAsState()

    var selectedMemberIds by remember { mutableStateOf(setOf<String>()) }
    var searchQuery by remember { mutableStateOf("") }
    val exploreLazyListState = rememberLazyListState()
    // Recomputed when the list layout or the loading state changes, and true once the last visible
    // row is within the final three items. Example: with 20 items, a last visible index of 17
    // gives 18 > 17, so more is requested; index 16 gives 17 > 17, so not yet. With no visible
    // rows the index defaults to 0, giving 1, which exceeds any small total. The totalItemsNumber
    // > 0 check therefore stops an empty list from asking for another page.
    val shouldLoadMoreExplore = remember {
        derivedStateOf {
            val layoutInfo = exploreLazyListState.layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1

            lastVisibleItemIndex > (totalItemsNumber - 3) &&
                    totalItemsNumber > 0 &&
                    !isLoadingExplore &&
                    groupMembersViewModel.exploreHasMore.value
        }
    }

    // Keyed on the boolean, so a load starts only when the condition flips to true, not on every
    // recomposition while it stays true. Has-more is read again at launch time before the request
    // is made.
    LaunchedEffect(shouldLoadMoreExplore.value) {
        if (shouldLoadMoreExplore.value && groupMembersViewModel.exploreHasMore.value) {
            groupMembersViewModel.searchUsersToAddMember(
                group_id = groupId,
                loadMore = true,
                searchText = searchQuery
            )
        }
    }

    // Initial load
    LaunchedEffect(Unit) {
        // Requests the first page (loadMore = false) once, when the screen enters composition,
        // using the current search text.
        groupMembersViewModel.searchUsersToAddMember(
            group_id = groupId,
            loadMore = false,
            searchText = searchQuery
        )
    }

    Column(Modifier.fillMaxSize()) {
        // A zero base height plus weight(1f) makes the list take whatever height remains after the
        // owner's button box. This keeps that box at the bottom of the column.
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(1f),
            exploreLazyListState,
            PaddingValues(
                start = 0.dp,
                top = 12.dp,
                end = 0.dp,
                bottom = 40.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Rows are keyed by member id, and Compose requires keys to be unique within a list,
            // so member ids must be distinct and non-null; a null id maps to an empty string. A
            // remove tap does not remove anything here: it only stores the user id and raises the
            // view model's dialog flag.
            items(items = userList, key = { m -> m.id.orEmpty() }) { member ->
                GroupMemberItemRow(
                    groupMembersViewModel.ownerUserId,
                    dashboardViewModel,
                    item = member,
                    onClickRemove = {
                        groupMembersViewModel.removeMemberUserId = member.userId.orEmpty()
                        groupMembersViewModel.showRemoveMember = true
                    },
                    onClick = {
                        dashboardRoutes(
                            DashboardSubScreen.ProfileDetailsScreen.createRoute(member.userId.orEmpty())
                        )
                    }
                )
            }
        }
        // Only the group owner sees the add button. If no user is stored, the null id never equals
        // the owner id and the box is not shown.
        val currentUser = dashboardViewModel.sharedPreferenceManager.currentUserModel
        if (currentUser?.id == groupMembersViewModel.ownerUserId) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(brush = radialGradientDrk)
                    .navigationBarsPadding()
                    .padding(horizontal = 12.dp, vertical = 12.dp)
            ) {
                // Declared before the button, so the cropped shadow image is drawn behind it.
                // matchParentSize sizes it to the box without changing how the box itself is
                // measured.
                Image(
                    painter = painterResource(Res.drawable.ic_shadowsss),
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop,
                )
                // The trailing lambda is the click handler; it opens the add-member screen for the
                // same groupId.
                MainButtonNew(
                    modifier = Modifier.fillMaxWidth().height(buttonHeight),
                    heading = stringResource(Res.string.add_a_member)
                ) {
                    dashboardRoutes(DashboardSubScreen.AddGroupMembersScreen.createRoute(groupId))
                }
            }
        }
    }

    // Shown while the flag set by a row's remove tap is true. The callback's Boolean carries the
    // user's answer.
    if (groupMembersViewModel.showRemoveMember) {
        AlertMessageDialogCustom(
            title = stringResource(Res.string.remove_member),
            message = stringResource(Res.string.sure_remove_member)
        ) {
            // The flag is cleared before the answer is checked, so the dialog closes whether the
            // user confirms or cancels.
            groupMembersViewModel.showRemoveMember = false
            if (it) {
                // Only groupId is passed here; the target id was stored on the view model by the
                // row tap. Once removal completes, the list is reloaded from the first page so it
                // reflects the change.
                groupMembersViewModel.removeMember(groupId = groupId) {
                    groupMembersViewModel.searchUsersToAddMember(
                        group_id = groupId,
                        loadMore = false,
                        searchText = searchQuery
                    )
                }
            }
        }
    }

}

/**
 * Draws one member card: avatar, name, gender icon, role chip, copyable uid, optional wealth and
 * charm level badges, and a remove icon shown only to the owner. ownerUserId decides whether the
 * remove icon appears, and both callbacks receive this row's item.
 */
@Composable
fun GroupMemberItemRow(
    ownerUserId: String,
    dashboardViewModel: DashboardViewModel,
    item: MyGroupMembersListResponse.GroupMember,
    onClickRemove: (MyGroupMembersListResponse.GroupMember) -> Unit,
    onClick: (MyGroupMembersListResponse.GroupMember) -> Unit
) {
    // Held for the uid chip's click handler below, which copies to the clipboard.
    val socialMediaKit = socialMediaKit()
    // Role strings are matched exactly. Any other value, including null, falls through to the
    // member colour here and to the member label below, so an unknown role is shown as a plain
    // member.
    val color = if (item.role == "owner") {
        Color(0xFFAD1519L)
    } else if (item.role == "admin") {
        Color(0xFF058E6EL)
    } else {
        Color(0xFFF8627FL)
    }
    val role = if (item.role == "owner") {
        stringResource(Res.string.owner)
    } else if (item.role == "admin") {
        stringResource(Res.string.admin)
    } else {
        stringResource(Res.string.member)
    }
    // Outer padding is applied before clip and background, so the card is inset 12dp from the
    // screen edges, while the 8dp inner padding sits inside the gradient.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(brush = mainButtonGradient)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the avatar opens the profile. It is clipped to a circle before clickable, so the
        // touch feedback stays inside the circle.
        Box(
            Modifier
                .size(54.dp)
                .clip(CircleShape)
                .border(1.dp, mainButtonGradient, CircleShape)
                .clickable { onClick(item) }
        )
        {
            // A null image URL becomes an empty string, and the placeholder avatar resource is
            // passed along with it.
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                url = (item.userImageUrl ?: ""),
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.ic_placeholder_user_avatar_2
            )
        }
        Spacer(Modifier.width(8.dp))
        // Takes all the width left after the avatar. The 1dp upward offset moves the text block
        // without changing the space it occupies in the layout.
        Column(Modifier.weight(1f).offset(y = (-1).dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.name.orEmpty(),
                    lineHeight = 20.sp,
                    color = Color.Black,
                    style = bold(TextSize16()),
                )
                // Gender arrives as a string code: "1" picks ic_male_2, "2" picks
                // ic_female_profile_view, and any other value, including null, shows ic_secret.
                val gender = when (item.gender) {
                    "1" -> {
                        Res.drawable.ic_male_2
                    }

                    "2" -> {
                        Res.drawable.ic_female_profile_view
                    }

                    else -> {
                        Res.drawable.ic_secret
                    }
                }
                GenderImage(
                    icon = gender,
                    genderColor = black,
                    backgroundColor = Color.Black.copy(alpha = 0.1f)
                )
                // A zero-width spacer with weight(1f) absorbs the free width, which pushes the
                // role chip to the end of the row.
                Spacer(modifier = Modifier.width(0.dp).weight(1f))
                // The chip is filled with the role colour at 20% alpha, while its text uses the
                // full colour. The 100dp corner radius makes it pill-shaped.
                Box(
                    Modifier.background(
                        color = color.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(100.dp)
                    )
                ) {
                    Text(
                        text = role,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp),
                        color = color,
                        style = semiBold(TextSize12()),
                    )
                }
            }

            Spacer(Modifier.height(3.dp))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

                // A tap copies only the raw uid, without the prefix shown in the text.
                Row(
                    Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(color = Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp)
                        .clickable {
                            socialMediaKit.copyToClipboard(item.uid.orEmpty())
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${stringResource(Res.string.uid_prefix)}:${item.uid.orEmpty()}",
                        color = Color.Black,
                        style = Medium(TextSize11()),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Image(
                        painter = painterResource(Res.drawable.ic_copy),
                        contentDescription = "",
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))

                //Level image start
                if (item.wealthLevel?.levelId?.isNotEmpty() == true) {
                    // Layout direction is forced to left-to-right so that CenterStart, CenterEnd
                    // and the end padding place the number on the right of the icon in
                    // right-to-left locales too.
                    CompositionLocalProvider(value = LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier.width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.wealthLevel?.groupMemberLevelRange?.icon.orEmpty(),
                                contentScale = ContentScale.Fit,
                            )
                            // The number from extractLevelNumber is drawn over the icon, aligned
                            // to the end of the fixed 32dp box and inset 9dp from it.
                            androidx.compose.material3.Text(
                                text = item.wealthLevel?.levelName.orEmpty()
                                    .extractLevelNumber(),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),
                                color = white,
                                style = bold(TextSize7())
                            )
                        }
                    }
                }
                // This spacer is added whether or not the wealth badge is shown, so the 8dp gap
                // before the charm badge is always present.
                Spacer(modifier = Modifier.width(8.dp))
                // Follows the same rules as the wealth badge above, reading charmLevel instead.
                if (item.charmLevel?.levelId?.isNotEmpty() == true) {
                    CompositionLocalProvider(value = LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier.width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.charmLevel?.groupMemberLevelRange?.icon.orEmpty(),
                                contentScale = ContentScale.Fit,
                            )
                            androidx.compose.material3.Text(
                                text = item.charmLevel?.levelName.orEmpty()
                                    .extractLevelNumber(),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),
                                color = white,
                                style = bold(TextSize7())
                            )
                        }
                    }
                }

                //Level image end
                Spacer(modifier = Modifier.width(0.dp).weight(1f))

                // The owner check runs per row against the ownerUserId passed in; a missing
                // current user never matches.
                val currentUser = dashboardViewModel.sharedPreferenceManager.currentUserModel
                if (currentUser?.id == ownerUserId) {
                    // The owner's own row never gets a remove icon, so the owner cannot be chosen
                    // for removal from this list.
                    if (item.role != "owner") {
                        Image(
                            painterResource(Res.drawable.ic_cross_black),
                            contentDescription = null,
                            Modifier
                                .size(32.dp)
                                .clickable {
                                    // Only reports the tap. GroupMembersScreen turns it into the
                                    // stored user id and the confirm dialog.
                                    onClickRemove(item)
                                }
                        )
                    }
                }

            }
        }
    }
}
