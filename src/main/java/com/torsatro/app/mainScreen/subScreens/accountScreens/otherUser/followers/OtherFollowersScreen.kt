/*
 * Shows a paged, searchable list of another user's followers over a full-screen background, with
 * the data coming from OtherFollowersVM. On first composition the screen clears the view model's
 * paging and requests the first page for userId. Later pages are requested with loadMore = true
 * when the derived shouldLoadMore flag turns true, and every edit in the search field sets
 * currentPage back to 1 and requests again with the keyword. The view model's allListings feeds a
 * LazyColumn of FollowingPeopleCard rows, whose heart calls toggleFollowUser, and its empty flag
 * lays EmptyScreen over everything. FollowingSearchBar holds the typed text and hands it to the
 * stateless FollowingSearchInputFieldWithError, which draws it.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImageAnimatedPlaceHolder
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.models.OtherFollowingApiResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.FustatFontFamily
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_black_heart
import torsatro.composeapp.generated.resources.ic_copy_black
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_female
import torsatro.composeapp.generated.resources.ic_heart_profile
import torsatro.composeapp.generated.resources.ic_male
import torsatro.composeapp.generated.resources.ic_search_white
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.no_people_followed_yet
import torsatro.composeapp.generated.resources.search_id_name
import torsatro.composeapp.generated.resources.start_following_people
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * userId is passed on every list request this screen makes, and newRoute receives the profile
 * routes built by the cards when an avatar is tapped.
 */
@Composable
fun OtherFollowersScreen(
    userId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    // koinViewModel resolves OtherFollowersVM from Koin for the current ViewModelStoreOwner, so
    // recompositions reuse the same instance and its paging state.
    val followingVM = koinViewModel<OtherFollowersVM>()
    val lazyListState = rememberLazyListState()
    val liveEvent = socialMediaKit()

    val listingData = followingVM.allListings
    // isEmpty only decides whether EmptyScreen is drawn; the LazyColumn is still composed
    // underneath it either way.
    val isEmpty         = followingVM.isFollowingEmptyScreen
    val isLoading       = followingVM.isLoading
    val hasMore         = followingVM.hasMore

    // Fires when the last visible row is within three of the end. Example: with 20 rows, a last
    // visible index of 17 gives 17 >= 17, so the next page is due. The totalItems > 0 check
    // matters on an empty list: the index falls back to 0 and 0 >= -3 would otherwise be true.
    // The state is remembered again whenever isLoading or hasMore changes, so it uses their latest values.
    val shouldLoadMore = remember(isLoading, hasMore) {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisibleItem >= totalItems - 3 && totalItems > 0 && !isLoading && hasMore
        }
    }

    // Keyed on Unit, this runs once when the screen enters composition. resetPagination is called
    // before the request, so the first page is fetched from cleared paging state with loadMore =
    // false.
    LaunchedEffect(Unit) {
        followingVM.resetPagination()
        followingVM.getOtherFollowerList(userId = userId, loadMore = false)
    }

    // The key is the Boolean itself, so the effect restarts only when that value changes. While it
    // stays true no second request is made; another page needs the flag to drop to false and rise
    // again. hasMore is checked once more as a guard before calling with loadMore = true.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && hasMore) {
            followingVM.getOtherFollowerList(userId = userId, loadMore = true)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "following_background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // The search bar, spacer and list stack top to bottom inside this Column, which is drawn
        // over the background image.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Search bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // On each edit, currentPage is set to 1 before the request so results restart from
                // the first page. The keyword is passed without loadMore, and a cleared field
                // sends an empty keyword too.
                FollowingSearchBar(stringResource(Res.string.search_id_name)) { keyword ->
                    followingVM.currentPage = 1
                    followingVM.getOtherFollowerList(userId = userId, search = keyword)
                }
            }

            Spacer(Modifier.height(8.dp))

            // height(0.dp) followed by weight(1f) gives the list all the height left below the
            // search bar and spacer, because the weight's fixed height overrides the zero. The
            // 24dp bottom contentPadding leaves room under the last card, and cards are spaced 8dp
            // apart.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().height(0.dp).weight(1f).padding(horizontal = 12.dp).padding(top = 10.dp),
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The list is keyed by position only.
                items(listingData) { item ->
                    // The toggle targets toId, while the avatar opens the profile by id. A missing
                    // toId is sent as an empty string.
                    FollowingPeopleCard(newRoute, item) {
                        followingVM.toggleFollowUser(item.toId ?: "")
                    }
                }
            }
        }

        // ── Empty state overlay ──────────────────────────────
        if (isEmpty) {
            // Declared after the Column in the same Box, so it is drawn on top of the list. Its
            // onClick does nothing.
            EmptyScreen(
                emptyImage = Res.drawable.ic_empty_following,
                message    = stringResource(Res.string.no_people_followed_yet),
                subHeading = stringResource(Res.string.start_following_people),
                onClick = {}
            )
        }
    }
}

/**
 * A selected tab gets the gradient background with black text; an unselected one gets a
 * translucent white fill (alpha 0x22) with white text. fillMaxSize fills whatever size the
 * caller's modifier allows, and indication = null removes the ripple.
 */
@Composable
private fun TabItem(
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // clip comes before background, so both background variants follow the 9dp rounded corners.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(9.dp))
            .then(if (selected) Modifier.background(mainButtonGradient) else Modifier.background(Color(0x22FFFFFF)))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text  = title,
            color = if (selected) Color.Black else Color.White,
            style = Medium(TextSize13())
        )
    }
}

/**
 * Holds the typed text for the stateless field below. remember is keyed on placeholder, so a
 * different placeholder value restarts the field empty.
 */
@Composable
fun FollowingSearchBar(
    placeholder: String,
    onValueChange: (String) -> Unit
) {
    var searchValue by remember(placeholder) { mutableStateOf("") }
    // Border gradient example: a pale yellow at 45% alpha, a golden yellow at 34% alpha, then an
    // opaque orange, drawn over a 20%-white fill (alpha 0x33).
    FollowingSearchInputFieldWithError(
        text = searchValue,
        hint = placeholder,
        borderBrush = androidx.compose.ui.graphics.Brush.linearGradient(
            listOf(
                Color(0xFFFEFAAA).copy(alpha = 0.45f),
                Color(0xFFFFD71A).copy(alpha = 0.34f),
                Color(0xFFFF8F00)
            )
        ),
        backgroundColor = Color(0x33FFFFFF)
    ) {
        // The local state is updated before forwarding. Without it the field would keep showing
        // the old text, since FollowingSearchInputFieldWithError only displays the text it is
        // given.
        searchValue = it
        onValueChange(it)
    }
}

/**
 * Stateless: it shows exactly the text parameter, and a caller must write the value from
 * onValueChange back into text for typing to appear. clip, border and background all use the same
 * 10dp shape, and the 12dp horizontal padding insets the icon and text from the border.
 */
@Composable
fun FollowingSearchInputFieldWithError(
    text: String,
    hint: String,
    borderBrush: androidx.compose.ui.graphics.Brush,
    backgroundColor: Color,
    onValueChange: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, borderBrush, RoundedCornerShape(10.dp))
            .background(backgroundColor, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_search_white),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.width(8.dp))
            // 13sp text with a 20sp line height keeps the single line vertically centred in the
            // 50dp box.
            val label = TextStyle(color = Color.White, fontSize = 13.sp, fontFamily = FustatFontFamily(), lineHeight = 20.sp)
            // singleLine keeps input on one row. The keyboard capitalises sentences and shows a
            // Done action.
            BasicTextField(
                value         = text,
                onValueChange = onValueChange,
                modifier      = Modifier.fillMaxWidth(),
                textStyle     = label,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType   = KeyboardType.Text,
                    imeAction      = ImeAction.Done
                ),
                singleLine     = true,
                cursorBrush    = SolidColor(Color.White),
                decorationBox  = { innerTextField ->
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                        // The hint shows only while text is empty. It is drawn before
                        // innerTextField in the same Box, so the cursor appears over its start.
                        if (text.isEmpty()) {
                            Text(text = hint, color = Color.White.copy(alpha = 0.75f), style = TextSize13())
                        }
                        innerTextField()
                    }
                }
            )
        }
    }
}


/**
 * Builds one 80dp card: an avatar, a column with name, gender badge and follow heart, then an ID
 * badge with optional wealth and charm badges. The heart icon is chosen from item.isFollowing, and
 * tapping it only calls onToggle, so a changed icon needs a new item from the caller.
 */
@Composable
fun FollowingPeopleCard(newRoute: (String) -> Unit, item: OtherFollowingApiResponse.User, onToggle: () -> Unit) {
    // liveEvent supplies copyToClipboard, which the ID badge uses.
    val liveEvent = socialMediaKit()
    // The gradient background is clipped to 12dp corners. The inner padding keeps the 54dp avatar
    // and text clear of the edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(mainButtonGradient)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar
        Box(
            modifier = Modifier.size(54.dp).clip(RoundedCornerShape(100.dp)).clickable(interactionSource = null, indication = null) { newRoute.invoke(DashboardSubScreen.ProfileDetailsScreen.createRoute(item.id ?: "")) },
            contentAlignment = Alignment.TopStart
        ) {

            // The empty callback leaves taps to the surrounding Box, which opens the
            // profile. A null image URL is passed as an empty string.
            LocalNetworkImageAnimatedPlaceHolder(
                url = item.userImage ?: "",
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(100.dp)),
                contentScale = ContentScale.Crop, callback = {}
            )
        }

        Spacer(Modifier.width(10.dp))

        // weight(1f) gives this column the width left after the 54dp avatar and the 10dp spacer.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Row 1: Name + gender badge + follow button on right
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null name is shown as empty text.
                Text(
                    text = item.name ?: "",
                    color = Color.Black,
                    style = boldExtraBold(TextSize16())
                )

                Spacer(Modifier.width(6.dp))

                // Gender badge

                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(18.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.10f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Gender mapping: "1" gives ic_male, "2" gives ic_female, and any other value,
                    // null included, gives ic_secret. Every icon is tinted black.
                    Image(
                        painter = painterResource(
                            if (item.gender=="1") Res.drawable.ic_male else if (item.gender=="2")Res.drawable.ic_female else Res.drawable.ic_secret
                        ),
                        contentDescription = null,
                        modifier = Modifier.height(12.dp),
                        colorFilter = ColorFilter.tint(black)
                    )
                }

                // This weighted spacer takes the free width, pushing the heart to the end of the
                // row.
                Spacer(Modifier.weight(1f))
                // Follow toggle on right
                val interactionSource = MutableInteractionSource()
                // isFollowing "1" shows ic_heart_profile; any other value, null included, shows
                // ic_black_heart.
                Image(
                    painter = painterResource(if (item.isFollowing=="1") Res.drawable.ic_heart_profile else Res.drawable.ic_black_heart),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp).clickable(
                        interactionSource = interactionSource,
                        indication = null,                    // Removes the ripple/highlight
                        onClick    = {
                            onToggle()
                        }
                    )
                )
            }

            Spacer(Modifier.height(4.dp))

            // Row 2: ID badge + wealth badge + charm badge
            Row(verticalAlignment = Alignment.CenterVertically) {
                // ID badge
                Row(
                    modifier = Modifier
                        .height(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.10f))
                        .padding(horizontal = 8.dp, vertical = 0.dp).clickable(interactionSource = null, indication = null) { liveEvent.copyToClipboard(item.referralCode ?: "") },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Example: the uid_prefix string, then ":", then the referral code; a null
                    // code leaves just the prefix and colon. The badge's clickable comes after its
                    // padding in the modifier chain, so only the inner content area (not the 8dp
                    // side padding) copies the code, or "" when it is null.
                    Text(
                        text = stringResource(Res.string.uid_prefix) + ":" + (item.referralCode ?: ""),
                        color = Color.Black.copy(alpha = 0.85f),
                        style = Medium(TextSize11())
                    )
                    Spacer(Modifier.width(4.dp))
                    Image(
                        painter = painterResource(Res.drawable.ic_copy_black),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp)
                    )
                }

                // This spacer is placed whether or not the wealth badge appears. The spacer before
                // the charm badge works the same way.
                Spacer(Modifier.width(4.dp))

                // Wealth badge
                if (item.wealthLevel?.levelId?.isNotEmpty() == true) {
                    // The badge shows only when wealthLevel and its levelId are non-null and
                    // levelId is non-empty. Forcing LTR makes CenterEnd and end padding mean the
                    // right side even in right-to-left layouts, so the number always sits on the
                    // right part of the icon.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

                        // The icon sits at CenterStart inside a fixed 32dp box, and the level text
                        // is overlaid at CenterEnd, 9dp in from the right.
                        Box(
                            modifier = Modifier
                                .width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // A null wealth icon URL is passed as an empty string.
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.wealthLevel?.range?.icon ?: "",

                                contentScale = ContentScale.Fit
                            )

                            // The label is extractLevelNumber applied to levelName, or to "" when
                            // levelName is null.
                            Text(
                                text = (item.wealthLevel?.levelName ?: "").extractLevelNumber(),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),

                                color = white,
                                style = bold(TextSize7())
                            )
                        }

                    }

                }
                Spacer(Modifier.width(4.dp))
                // Charm badge
                if (item.charmLevel?.levelId?.isNotEmpty() == true) {
                    // Same rules as the wealth badge: it shows only for a non-empty
                    // charmLevel.levelId, with layout forced to LTR so the number stays on the
                    // right.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier
                                .width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // A null charm icon URL is passed as an empty string.
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.charmLevel?.range?.icon ?: "",

                                contentScale = ContentScale.Fit
                            )

                            // The label is extractLevelNumber applied to the charm levelName, or
                            // to "" when it is null, drawn 9dp in from the right edge.
                            Text(
                                text = (item.charmLevel?.levelName ?: "").extractLevelNumber(),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),

                                color = white,
                                style = bold(TextSize7())
                            )
                        }
                    }
                }
            }
        }
    }
}
