/*
 * Shows a searchable, paged list of users who can be added to a group, and lets the user pick
 * several of them and submit the choice. AddGroupMembersScreen gets AddMembersViewModel from Koin.
 * It asks the view model for the first page when the screen opens and again on every search edit,
 * and asks for the next page as the list nears its end. The view model's userList and its loading
 * and empty flags drive what the list shows. The chosen ids live only in this screen as a Set,
 * which each AddGroupMemberItem row toggles; the button sends them with the group id, and after a
 * successful add the selection is cleared and the current query is reloaded.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers.FollowingSearchBar
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.addMember.AddMembersViewModel
import com.torsatro.app.models.group.AddMemberUserList
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_members
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_female_profile_view
import torsatro.composeapp.generated.resources.ic_male_2
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.ic_tick_black
import torsatro.composeapp.generated.resources.no_people_found
import torsatro.composeapp.generated.resources.search_user_id
import torsatro.composeapp.generated.resources.select_at_least_user_to_add
import torsatro.composeapp.generated.resources.uid_prefix

@Composable
fun AddGroupMembersScreen(
    dashboardViewModel: DashboardViewModel,
    groupId: String,
    dashboardRoutes: (String) -> Unit
) {

    // Koin supplies the view model, which exposes the fetched users and the loading, empty and
    // has-more flags that this screen reads.
    val viewModel: AddMembersViewModel = koinViewModel()

    // Resolved here because stringResource is composable and cannot be called inside the button's
    // click lambda, where the text is needed.
    val selectAtleastUserToAdd =
        stringResource(Res.string.select_at_least_user_to_add)

    val list = viewModel.userList

    val isLoadingExplore by viewModel.isLoadingExplore.collectAsState()

    val showEmpty by viewModel.showExploreEmptyScreen.collectAsState()
    // Holds the selected user ids. Each toggle replaces the Set with a new one instead of changing
    // it in place, so writing the new value triggers recomposition of the rows. The selection is
    // lost when the screen leaves composition.
    val selectedIds = remember {
        mutableStateOf<Set<String>>(emptySet())
    }


    // Keeps the latest search text, so that paging and the reload after an add use the same term
    // the user typed.
    var searchQuery by remember { mutableStateOf("") }
    val exploreLazyListState = rememberLazyListState()

    // Threshold-based pagination trigger
    val loadMoreThreshold = 3
    // Recomputed whenever the scroll layout changes, but readers are notified only when the
    // boolean flips. totalItemsCount includes the trailing spacer item, so 20 users give 21 items
    // and loading is requested once the last visible index reaches 18. An empty list never
    // triggers a load, and nothing triggers while a load is running or when exploreHasMore is
    // false. With no visible items, the last index falls back to 0.
    val shouldLoadMoreExplore by remember {
        derivedStateOf {
            val layoutInfo = exploreLazyListState.layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItemIndex =
                (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
            lastVisibleItemIndex >= totalItemsNumber - loadMoreThreshold &&
                    totalItemsNumber > 0 &&
                    !isLoadingExplore &&
                    viewModel.exploreHasMore.value
        }
    }

    // Load more explore people when scrolling to bottom
    LaunchedEffect(shouldLoadMoreExplore) {
        // The effect restarts only when the derived flag changes, so one request goes out each
        // time the threshold is crossed. exploreHasMore is read again at launch, and true marks
        // the request as a next page for the same groupId and query.
        if (shouldLoadMoreExplore && viewModel.exploreHasMore.value) {
            viewModel.searchUsersToAddMember( groupId, true, searchQuery)
        }
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so the first page is requested once when the screen enters composition,
        // using the query as it stands at that moment.
        viewModel.searchUsersToAddMember(  groupId, false, searchQuery)
    }

    // Keyboard state is computed but not used for layout
    val density = LocalDensity.current
    val isKeyboardOpen = WindowInsets.ime.getBottom(density) > 0

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // imePadding lifts the column above the keyboard, so the bottom button stays visible while
        // the user types in the search bar.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(Modifier.height(10.dp))
            Box(modifier = Modifier.padding(horizontal = 10.dp)) {
                // Every text change asks for the first page of the new query. There is no debounce
                // here, so each keystroke issues its own request.
                FollowingSearchBar(
                    placeholder = stringResource(Res.string.search_user_id),
                    onValueChange = { query ->
                        searchQuery = query
                        viewModel.searchUsersToAddMember( groupId, false, searchQuery)
                    }
                )
            }

            // Explore list
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.dp)
                    .weight(1f)
            ) {
                // The enclosing box uses height(0.dp) with weight(1f), so it takes whatever space
                // is left between the search bar and the bottom section, and the list scrolls
                // inside that space.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = exploreLazyListState,
                ) {
                    // A null user id becomes an empty string, both for the item key and for
                    // selection, so all such users share one selection id.
                    items(
                        list,
                        key = { it.id ?: "" }
                    ) { user ->
                        val userId = user.id ?: ""
                        // isSelected is checked against the current Set each time the item
                        // composes. The toggle removes the id if it is present and adds it
                        // otherwise.
                        AddGroupMemberItem(
                            item = user,
                            isSelected = selectedIds.value.contains(userId),
                            onToggleSelect = {
                                selectedIds.value = if (selectedIds.value.contains(userId)) {
                                    selectedIds.value - userId
                                } else {
                                    selectedIds.value + userId
                                }
                            }
                        )
                    }

                    // Bottom spacer
                    item { Spacer(Modifier.height(80.dp)) }
                }
                // Drawn in the same Box after the list, so the empty message is layered over the
                // list area rather than replacing it.
                if (showEmpty) {
                    EmptyScreen(
                        emptyImage = Res.drawable.ic_empty_following,
                        message = stringResource(Res.string.no_people_found),
                        subHeading = "",
                        onClick = {
                        }
                    )
                }
            }


            // Bottom info section with shadow
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // matchParentSize stretches the shadow image to the button area without adding to
                // that area's measured size.
                Image(
                    painter = painterResource(Res.drawable.ic_shadowsss),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
                // Navigation bar insets are added on top of the fixed 12dp padding, which keeps
                // the button above the system navigation bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 12.dp)
                        .padding(WindowInsets.navigationBars.asPaddingValues())
                ) {
                    MainButtonNew(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(buttonHeight),
                        heading = stringResource(Res.string.add_members),
                        clicked = {
                            if (selectedIds.value.isEmpty()) {
                                // No request is made while the selection is empty; instead, the
                                // prepared message is passed to the view model's commonLoading.
                                viewModel.commonLoading.setAlertMessage(selectAtleastUserToAdd)
                            } else {
                                // The callback receives whether the add succeeded. When it did
                                // not, the selection is left unchanged.
                                viewModel.addMembersToGroup(
                                    groupId = groupId,
                                    userIds = selectedIds.value.toList()
                                ) { ok ->
                                    if (ok){
                                        selectedIds.value = emptySet()
                                        // Reloads from the first page with the current query, so
                                        // the list is fetched again after the add.
                                        viewModel.searchUsersToAddMember(  groupId, false, searchQuery)
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}

private fun dummyAddMembers() = listOf(
    DummyAddMember(id = "1", name = "John Doe", uid = "123456789", gender = "1"),
    DummyAddMember(id = "2", name = "Sarah Ali", uid = "234567890", gender = "2"),
    DummyAddMember(id = "3", name = "Ahmed Khan", uid = "345678901", gender = "1"),
    DummyAddMember(id = "4", name = "Lina Hassan", uid = "456789012", gender = "2"),
    DummyAddMember(id = "5", name = "Omar Farid", uid = "567890123", gender = "1"),
    DummyAddMember(id = "6", name = "Nora Saleh", uid = "678901234", gender = "2"),
    DummyAddMember(id = "7", name = "Karim Nasser", uid = "789012345", gender = "1"),
    DummyAddMember(id = "8", name = "Maya Youssef", uid = "890123456", gender = "2")
)

/**
 * Draws one selectable user row: the avatar, the name with a gender icon, a uid chip, optional
 * wealth and charm level badges, and a tick when the row is selected. Tapping anywhere on the row
 * calls onToggleSelect; the row keeps no selection state of its own and shows only what isSelected
 * says.
 */
@Composable
private fun AddGroupMemberItem(
    item: AddMemberUserList.User,
    isSelected: Boolean,
    onToggleSelect: () -> Unit
) {
    // A remembered interaction source combined with indication = null removes the press ripple
    // while keeping the row clickable.
    val interaction = remember { MutableInteractionSource() }
    // The outer horizontal padding comes before clip and background, so it acts as a margin
    // outside the gradient card. The inner padding, which comes after clickable, insets the
    // content inside the tappable area.
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .height(80.dp)
            .clip(
                RoundedCornerShape(10.dp)
            )
            .background(
                mainButtonGradient
            )
            .clickable(interactionSource = interaction, indication = null) {
                onToggleSelect()
            }
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
                .border(1.dp, mainButtonGradient, CircleShape)
        ) {
            // A null image URL becomes an empty string, and ic_placeholder_user_avatar_2 is passed
            // as the placeholder drawable.
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                imageUrl = item.userImageUrl ?: "",
                contentScale = ContentScale.Crop,
                placeHolderDrawable = Res.drawable.ic_placeholder_user_avatar_2
            )
        }
        Spacer(Modifier.width(8.dp))

        // weight(1f) gives the text column the width left over by the avatar and the tick. The
        // negative offset draws the column 5dp higher without changing the layout.
        Column(modifier = Modifier
            .weight(1f)
            .offset(y = (-5).dp)) {

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // The explicit fontSize of 20.sp overrides the size set in the style passed next
                // to it.
                Text(
                    text = item.name ?: "",
                    color = Color.Black,
                    fontSize = 20.sp,
                    style = bold(TextSize16())
                )

                // "1" selects ic_male_2 and "2" selects ic_female_profile_view; any other value,
                // including null, falls through to ic_secret.
                GenderImage(
                    imageRes = when (item.gender) {
                        "1" -> Res.drawable.ic_male_2
                        "2" -> Res.drawable.ic_female_profile_view
                        else -> Res.drawable.ic_secret
                    },
                    iconColor = black,
                    bgColor = Color.Black.copy(0.1f)
                )
            }

            Spacer(Modifier.height(3.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {

                // UID
                Row(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(6.dp)
                        )
                        .background(Color.Black.copy(0.1f))
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // When uid is missing, the chip shows only the prefix and the colon.
                    Text(
                        text = "${stringResource(Res.string.uid_prefix)}:${item.uid.orEmpty()}",
                        color = Color.Black,
                        style = Medium(TextSize11())
                    )
                }

                Spacer(Modifier.width(8.dp))

                // The badge appears only when levelId is present and not empty. A null wealthLevel
                // or levelId makes the check evaluate to null, which does not equal true.
                if (item.wealthLevel?.levelId?.isNotEmpty() == true) {
                    // Forcing left-to-right keeps the icon at the start and the level number at
                    // the end of the 32dp box, even in right-to-left layouts.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier
                                .width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.wealthLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit
                            )

                            // The number is drawn over the right side of the icon, 9dp in from the
                            // box's end.
                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),
                                text = extractLevelNumber(item.wealthLevel?.levelName ?: ""),
                                style = bold(TextSize7()),
                                color = white
                            )
                        }
                    }
                }

                // This spacer is placed whether or not the wealth badge is shown.
                Spacer(Modifier.width(8.dp))

                // CHARM LEVEL
                if (item.charmLevel?.levelId?.isNotEmpty() == true) {
                    // Uses the same layout and the same levelId check as the wealth badge, fed
                    // from charmLevel instead.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier
                                .width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.charmLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit
                            )

                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),
                                text = extractLevelNumber(item.charmLevel?.levelName ?: ""),
                                style = bold(TextSize7()),
                                color = white
                            )
                        }
                    }
                }
            }
        }

        // Selected tick
        if (isSelected) {
            // Comes last in the Row, so the tick sits at the end, after the weighted text column.
            Image(
                painter = painterResource(Res.drawable.ic_tick_black),
                contentDescription = null,
                modifier = Modifier.size(26.dp)
            )
        }
        }
    }
