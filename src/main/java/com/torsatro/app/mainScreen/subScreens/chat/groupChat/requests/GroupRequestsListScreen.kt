/*
 * Shows the pending join requests of one group as a paged list and lets the user accept or reject
 * each one. GroupRequestsListScreen gets a GroupRequestsListViewModel through Koin and calls its
 * searchUsersToAddMember in four places. It calls it with false on entry, when the notification
 * count is positive, and after each accept or reject finishes, and with true when the list nears
 * its end. GroupMemberItemRow draws one request and only reports taps through its onAccept and
 * onReject callbacks, so the screen is the only part that talks to the view model. The empty-state
 * view is drawn over the list whenever the view model flags it.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat.requests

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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.runtime.CompositionLocalProvider
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.models.group.GroupRequestsListResponse.JoinRequest
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_cross_black
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_female_profile_view
import torsatro.composeapp.generated.resources.ic_male_2
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.ic_tick_black
import torsatro.composeapp.generated.resources.no_requests_found
import torsatro.composeapp.generated.resources.uid_prefix

@Composable
fun GroupRequestsListScreen(
    dashboardViewModel: DashboardViewModel,
    groupId:String,
    dashboardRoutes: (String) -> Unit
) {
    // Resolved through Koin's Compose helper, so the same instance is returned on every
    // recomposition for the surrounding ViewModelStoreOwner.
    val groupRequestsViewModel: GroupRequestsListViewModel = koinViewModel()
    val userList = groupRequestsViewModel.userList
    // Collected as Compose state and read through a delegate, so the derivedStateOf below reads
    // the current loading flag each time it re-evaluates, not a value captured once.
    val isLoadingExplore by groupRequestsViewModel.isLoadingExplore.collectAsState()
    val showExploreEmptyScreen by groupRequestsViewModel.showExploreEmptyScreen.collectAsState()
    val selectedMemberIds = remember {
        mutableStateOf(setOf<String>())
    }
    // Every searchUsersToAddMember call reads searchQuery.value at the moment it runs, so all
    // first-page, next-page and refresh requests send the same query.
    val searchQuery = remember {
        mutableStateOf("")
    }
    val exploreLazyListState = rememberLazyListState()
    val notificationCount=dashboardViewModel.notificationCount

    // The effect restarts whenever the count read during composition changes. It also runs on
    // first composition, so a positive count at entry triggers a call in addition to the one from
    // the Unit effect below.
    LaunchedEffect(notificationCount) {
        if (notificationCount>0){
            groupRequestsViewModel.searchUsersToAddMember(groupId,false,searchQuery.value)
        }
    }

    // True once the list is scrolled near its end and another page can be loaded
    val shouldLoadMoreExplore = remember {
        derivedStateOf {
            // With no visible items this falls back to index 0, and the totalItems > 0 check below
            // keeps an empty list from counting as scrolled to the end.
            val lastVisibleItem =
                exploreLazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                    ?: 0
            // Example: with 20 items the threshold is 17, so the flag turns true once index 17 is
            // the last visible row. It stays false while a load is running or the view model
            // reports no more pages.
            val totalItems = exploreLazyListState.layoutInfo.totalItemsCount
            (lastVisibleItem >= totalItems - 3 && totalItems > 0) &&
                    !isLoadingExplore &&
                    groupRequestsViewModel.exploreHasMore.value

        }
    }

    // Keyed on the boolean, so the effect restarts only when the flag flips, and at most one load
    // starts per crossing. exploreHasMore is checked again because it may have changed between
    // composition and launch.
    LaunchedEffect(shouldLoadMoreExplore.value) {
        if (shouldLoadMoreExplore.value && groupRequestsViewModel.exploreHasMore.value) {
            groupRequestsViewModel.searchUsersToAddMember(groupId, true,searchQuery.value)
        }
    }

    // Runs once, when the screen enters composition, to fill the list the first time.
    LaunchedEffect(Unit) {
        groupRequestsViewModel.searchUsersToAddMember(groupId, false,searchQuery.value)
    }


    Box(
        modifier=Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ){
        // The 40dp bottom padding lets the last row scroll clear of the screen edge. spacedBy puts
        // 10dp between rows without adding space above the first one.
        LazyColumn(
            modifier=Modifier
                .fillMaxSize(),
            state = exploreLazyListState,
            contentPadding = PaddingValues(
                top=12.dp,
                bottom = 40.dp
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Rows are keyed by requestId, or by position when it is missing, so each row keeps
            // its identity when accept or reject removes entries. Lazy list keys must be unique among the items.
            itemsIndexed(
                items = userList,
                key = { index, item -> item.requestId ?: index }
            ) { _, item ->
                GroupMemberItemRow(
                    item = item,
                    onAccept = { request ->
                        groupRequestsViewModel.approveJoinRequest(groupId, request.requestId.orEmpty(), request.user?.uid.orEmpty()) {
                            // Passed to approveJoinRequest as its completion callback. The list is
                            // therefore reloaded with false only after the approval call returns,
                            // and the handled request drops out of the list that comes back.
                            groupRequestsViewModel.searchUsersToAddMember(groupId, false, searchQuery.value)
                        }
                    },
                    onReject = { request ->
                        groupRequestsViewModel.rejectJoinRequest(groupId, request.requestId.orEmpty()) {
                            // Same refresh pattern as accept: the list is reloaded only after
                            // rejectJoinRequest reports back.
                            groupRequestsViewModel.searchUsersToAddMember(groupId, false, searchQuery.value)
                        }
                    }
                )
            }
        }
        // Box draws later children on top, so when the flag is set the empty view covers the list
        // area.
        if (showExploreEmptyScreen)
        {
            // An empty buttonText and a no-op onClick are passed because this empty state offers
            // no action.
            EmptyScreen(
                emptyImage =  Res.drawable.ic_empty_following,
                message = stringResource(Res.string.no_requests_found),
                buttonText = "",
                onClick = {}
            )
        }
    }
}

@Composable
fun GroupMemberItemRow(
    item:JoinRequest,
    onAccept:(JoinRequest)->Unit,
    onReject:(JoinRequest)->Unit
){
    // Obtained during composition and used only by the UID chip's click handler to copy text.
    val socialMediaKit=socialMediaKit()

    // Modifier order matters here. The first padding is an outer 12dp margin outside the rounded
    // gradient, and the second is 8dp of inner spacing inside it.
    Row(
        modifier=Modifier
            .padding(horizontal = 12.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(brush = mainButtonGradient)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null user or URL becomes an empty string, so LocalNetworkImage always receives a
        // non-null value.
        val userImageUrl=item.user?.userImageUrl ?: ""
        // The clip and the gradient border share CircleShape, so the avatar ring and the cropped
        // image line up at 54dp.
        Box(
            modifier=Modifier
                .size(54.dp)
                .clip(CircleShape)
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = CircleShape
                )
        ){
            LocalNetworkImage(
                modifier = Modifier.fillMaxSize().clip(CircleShape),
                imageUrl =userImageUrl ,
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.ic_placeholder_user_avatar_2
            )
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text column all the width left after the avatar and the two 36dp
        // action icons. The -5dp offset lifts it visually without changing how the row measures
        // it.
        Column(
            modifier=Modifier
                .weight(1f)
                .offset(
                    y=(-5).dp
                )
        ){
            Row(
                modifier=Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
                verticalAlignment  = Alignment.CenterVertically
            ){
                Text(
                    item.user?.name ?: "",
                    color = Color.Black,
                    lineHeight = 20.sp,
                    style = bold(size = TextSize16())
                )

                // "1" selects the male icon and "2" the female one. Any other value, including a
                // null user or gender, falls back to ic_secret.
                val gender=when (item.user?.gender) {
                    "1" -> Res.drawable.ic_male_2
                    "2" -> Res.drawable.ic_female_profile_view
                    else -> Res.drawable.ic_secret
                }
                GenderImage(gender, black, Color.Black.copy(0.1f))
            }
            Spacer(Modifier.height(3.dp))
            Row(
                modifier=Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Clipping before background rounds the tinted chip. Because clickable comes after
                // the padding, the whole chip, text and copy icon included, is the tap target.
                Row(
                    Modifier.clip(RoundedCornerShape(6.dp))
                        .background(color = Color.Black.copy(0.1f))
                        .padding(horizontal = 8.dp)
                        .clickable {
                            val copyText=item.user?.uid ?: ""
                            // Copies an empty string when the user or its uid is null.
                            socialMediaKit.copyToClipboard(copyText)
                        },
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    // Renders the localized prefix, a colon and the raw uid, for example the
                    // prefix followed by ":" and the uid.
                    Text(
                        text=stringResource(Res.string.uid_prefix)+":"+(item.user?.uid ?: ""),
                        color = Color.Black,
                        style = Medium(TextSize11())
                    )
                    Spacer(Modifier.width(8.dp))
                    Image(
                        painter= painterResource(Res.drawable.ic_copy),
                        contentDescription = "",
                        modifier=Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }

                Spacer(modifier = Modifier.width(4.dp))

                // takeIf turns an empty levelId into null, so the badge is skipped both when the
                // level is missing and when its id is blank.
                val wealthLevelId=item.user?.wealthLevel?.levelId?.takeIf { it.isNotEmpty() }
                if (wealthLevelId!=null){
                    // Forcing left-to-right keeps the icon at the start and the level number at
                    // the end even in a right-to-left locale.
                    CompositionLocalProvider(
                        LocalLayoutDirection provides LayoutDirection.Ltr
                    ) {
                        Box(
                            modifier=Modifier
                                .width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ){
                            // The icon comes from joinRequestLevelRange rather than from the level
                            // itself. A missing range yields an empty URL.
                            val iconUrl=item.user?.wealthLevel?.joinRequestLevelRange?.icon?:""
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = iconUrl,
                                contentScale = ContentScale.Fit
                            )
                            // Drawn inside the same 32dp Box as the icon and pinned to its end
                            // with 9dp padding, so the number sits over the right part of the
                            // badge image.
                            Material3Text(
                                text=(item.user?.wealthLevel?.levelName ?: "").extractLevelNumber(),
                                modifier=Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end=9.dp),
                                color= white,
                                style= bold(size= TextSize7())
                            )
                        }
                    }
                }

                Spacer(Modifier.width(4.dp))
                // Same rules as the wealth badge: it appears only when charmLevel has a non-empty
                // levelId, and it uses the same left-to-right layout and overlay.
                val charmLevelId=item.user?.charmLevel?.levelId?.takeIf { it.isNotEmpty() }
                if (charmLevelId!=null){
                    CompositionLocalProvider(
                        LocalLayoutDirection provides LayoutDirection.Ltr
                    ) {
                        Box(
                            modifier=Modifier
                                .width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ){
                            val iconUrl=item.user?.charmLevel?.joinRequestLevelRange?.icon?:""
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = iconUrl,
                                contentScale = ContentScale.Fit
                            )
                            Material3Text(
                                text=(item.user?.charmLevel?.levelName ?: "").extractLevelNumber(),
                                modifier=Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end=9.dp),
                                color= white,
                                style= bold(size= TextSize7())
                            )
                        }
                    }
                }
            }

        }
        // Passes the whole JoinRequest to onReject. The screen reads its requestId there.
        Image(
            painter = painterResource(Res.drawable.ic_cross_black),
            contentDescription = null,
            modifier=Modifier
                .size(36.dp)
                .clickable {  onReject.invoke(item) }
        )
        Spacer(modifier = Modifier.width(5.dp))
        // Passes the whole JoinRequest to onAccept. The screen needs both requestId and user uid
        // from it, substituting empty strings when either is null.
        Image(
            painter = painterResource(Res.drawable.ic_tick_black),
            contentDescription = null,
            modifier=Modifier
                .size(36.dp)
                .clickable {  onAccept.invoke(item) }
        )


    }
}
