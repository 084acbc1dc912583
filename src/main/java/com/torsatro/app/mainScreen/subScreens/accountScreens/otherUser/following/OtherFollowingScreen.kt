/*
 * Shows the list of accounts another user follows, with a search field, a paged list of cards and
 * an empty-state overlay. OtherFollowingScreen reads the list, loading, more-pages and empty flags
 * from OtherFollowingVM. It fetches the first page when it enters composition and asks for the
 * next page once scrolling comes near the end of the list. Typing in FollowingSearchBar sets the
 * view model's page back to 1 and fetches again with the typed text. Each FollowingPeopleCard
 * shows an avatar, name, gender badge, follow heart, a copyable referral code and optional level
 * badges, and tapping the avatar hands a profile route to newRoute.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following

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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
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
import com.torsatro.app.shared.socialMedia.SocialMediaInterface
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.FustatFontFamily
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
 * userId selects whose following list is fetched, for the first page, for later pages and for
 * searches. newRoute receives the route strings that the cards build.
 */
@Composable
fun OtherFollowingScreen(
    userId: String,
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
) {
    // The view model comes from Koin. Its allListings, isFollowingEmptyScreen, isLoading and
    // hasMore are read below as values in this composition pass.
    val followingVM = koinViewModel<OtherFollowingVM>()
    // Shared with the LazyColumn, whose layoutInfo drives the load-more check.
    val listState = rememberLazyListState()
    val socialMediaHandler: SocialMediaInterface = socialMediaKit()

    val listingData = followingVM.allListings


    val isFollowingEmpty = followingVM.isFollowingEmptyScreen
    val isLoading = followingVM.isLoading
    val hasMore = followingVM.hasMore

    // True when the last visible item is within three items of the end of the list
    val shouldLoadMore = remember(isLoading, hasMore) {
        // isLoading and hasMore are captured as plain values, so the remember keys rebuild this
        // derived state whenever either one changes. Only the layout reads inside are tracked by
        // derivedStateOf itself.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            // When nothing is visible, the index falls back to 0.
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

            // Example: with 20 items and a last visible index of 17, 17 >= 17 holds, so the flag
            // is true if no load is running and more pages exist. totalItems > 0 stops an empty
            // list from triggering. A list of 2 items triggers at once, because 0 >= -1.
            lastVisibleItem >= totalItems - 3 && totalItems > 0 && !isLoading && hasMore
        }
    }

    // The pagination reset must run before the first fetch. The fetch passes loadMore =
    // false, so it loads a first page rather than appending. Keyed on Unit, this runs once each
    // time the screen enters composition.
    LaunchedEffect(Unit) {
        followingVM.resetPagination()
        followingVM.getOtherFollowingList(userId, loadMore = false)
    }

    // Keyed on the flag's value, this effect restarts only when the flag flips. A running load
    // sets isLoading, which rebuilds the flag as false. When the load ends and the end is still
    // within three items, the flag turns true again and the next page is requested.
    LaunchedEffect(shouldLoadMore.value) {
        if(shouldLoadMore.value && hasMore){
            followingVM.getOtherFollowingList(userId, loadMore = true)
        }
    }


    Box(modifier = Modifier.fillMaxSize()) {
        Image(

            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "following_background",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            ) {
                // Each text change sets paging back to page 1 and fetches again, with the typed
                // text as the second argument. The shown code puts no delay between keystrokes and
                // requests.
                FollowingSearchBar(stringResource(Res.string.search_id_name)) {
                    followingVM.currentPage = 1
                    followingVM.getOtherFollowingList(userId,it)
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // height(0.dp) together with weight(1f) gives the list the height the Column has left
            // after the search bar and spacer. The list then scrolls inside that space.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.dp)
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .padding(top = 10.dp),
                state = listState,
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // No key is given, so cards are identified by their position in listingData.
                items(listingData) { item ->
                    FollowingPeopleCard(
                        newRoute = newRoute,
                        item = item,
                        onToggle = {}
                    )
                }
            }
        }

        // This is drawn after the Column inside the same Box, so the empty state is painted over
        // the list area whenever the view model sets the flag.
        if (isFollowingEmpty) {
            EmptyScreen(
                emptyImage = Res.drawable.ic_empty_following,
                message = stringResource(Res.string.no_people_followed_yet),
                subHeading = stringResource(Res.string.start_following_people),
                onClick = {}
            )
        }
    }
}

/**
 * A tab chip that fills the size its modifier allows. When selected, it uses the gradient
 * background with black text. Otherwise it uses a translucent white background with white text.
 * Passing a null indication turns off the press ripple.
 */
@Composable
private fun TabItem(
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Remembered so the same interaction source survives recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(9.dp))
            .then(
                if (selected) {
                    Modifier.background(mainButtonGradient)
                } else {
                    Modifier.background(Color(0x22FFFFFF))
                }
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            color = if (selected) androidx.compose.ui.graphics.Color.Black else androidx.compose.ui.graphics.Color.White,
            style = Medium(TextSize13())
        )
    }
}

/**
 * Keeps the field's text locally and stores each change before forwarding it to onValueChange. The
 * field therefore shows what was typed while the caller reacts to every keystroke.
 */
@Composable
fun FollowingSearchBar(
    placeholder: String,
    onValueChange: (String) -> Unit,
) {
    // Keyed on placeholder, so a different placeholder string resets the text to empty.
    var searchValue by remember(placeholder) { mutableStateOf("") }
    val borderBrush = Brush.linearGradient(
        colors = listOf(
            androidx.compose.ui.graphics.Color(0xFFFEFAAA).copy(alpha = 0.45f),
            androidx.compose.ui.graphics.Color(0xFFFFD71A).copy(alpha = 0.34f),
            androidx.compose.ui.graphics.Color(0xFFFF8F00),
        )
    )
    val backgroundColor = androidx.compose.ui.graphics.Color(0x33FFFFFF)

    FollowingSearchInputFieldWithError(
        text = searchValue,
        hint = placeholder,
        borderBrush = borderBrush,
        backgroundColor = backgroundColor,
        onValueChange = {
            searchValue = it
            onValueChange(it)
        },
    )
}

/**
 * A stateless input: the caller owns text and must feed each onValueChange result back into text,
 * or typed characters will not appear.
 */
@Composable
fun FollowingSearchInputFieldWithError(
    text: String,
    hint: String,
    borderBrush: Brush,
    backgroundColor: androidx.compose.ui.graphics.Color,
    onValueChange: (String) -> Unit,
) {


    // Clip, border and background all use the same 10dp rounded shape, so the outline and the fill
    // line up. Padding comes last, so it only insets the icon and the text field.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(
                width = 1.dp,
                brush = borderBrush,
                shape = RoundedCornerShape(10.dp),
            )
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(10.dp),
            )
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_search_white),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The field is single line, capitalises sentences and offers the Done IME action. No
            // keyboard action handler is set here.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth(),
                textStyle = TextStyle(
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 13.sp,
                    fontFamily = FustatFontFamily(),
                    lineHeight = 20.sp
                ),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
                cursorBrush = SolidColor(androidx.compose.ui.graphics.Color.White),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The hint is drawn only while text is empty. innerTextField follows it in
                        // the same Box, so the cursor sits over the hint.
                        if (text.isEmpty()) {
                            Text(
                                text = hint,
                                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.75f),
                                style = TextSize13()
                            )
                        }
                        innerTextField()
                    }
                },
            )
        }
    }
}

/**
 * Draws one followed user as an 80dp row. Nullable fields fall back to empty strings before they
 * are shown, put into a route or copied. onToggle runs when the heart is tapped.
 */
@Composable
fun FollowingPeopleCard(
    newRoute: (String) -> Unit,
    item: OtherFollowingApiResponse.User,
    onToggle: () -> Unit,
) {
    val socialMediaHandler: SocialMediaInterface = socialMediaKit()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(mainButtonGradient)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(RoundedCornerShape(100.dp))
                .clickable(
                    interactionSource = null,
                    indication = null
                ) {
                    // A null id becomes an empty string inside the profile route.
                    newRoute(
                        DashboardSubScreen.ProfileDetailsScreen.createRoute(item.id.orEmpty())
                    )
                },
        ) {
            LocalNetworkImageAnimatedPlaceHolder(
                url = item.userImage.orEmpty(),
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(100.dp)),
                contentScale = ContentScale.Crop,
                callback = {}
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.name.orEmpty(),
                    color = androidx.compose.ui.graphics.Color.Black,
                    style = boldExtraBold(TextSize16())
                )

                Spacer(modifier = Modifier.width(6.dp))

                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(18.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.1f)),
                    contentAlignment = Alignment.Center,
                ) {
                    // A gender of "1" shows the male icon and "2" shows the female icon. Any other
                    // value, null included, shows ic_secret, all tinted black.
                    Image(
                        painter = painterResource(
                            when (item.gender) {
                                "1" -> Res.drawable.ic_male
                                "2" -> Res.drawable.ic_female
                                else -> Res.drawable.ic_secret
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.height(12.dp),
                        colorFilter = ColorFilter.tint(black)
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                val interactionSource = MutableInteractionSource()

                // An isFollowing of "1" picks ic_heart_profile. Anything else, null included,
                // picks ic_black_heart.
                Image(
                    painter = painterResource(
                        if (item.isFollowing == "1") {
                            Res.drawable.ic_heart_profile
                        } else {
                            Res.drawable.ic_black_heart
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) { onToggle() }
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {

                Row(
                    modifier = Modifier
                        .height(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp)
                        .clickable(
                            interactionSource = null,
                            indication = null
                        ) {
                            // Copies only the bare referral code, without the prefix shown in the
                            // label. A null code copies an empty string.
                            socialMediaHandler.copyToClipboard(item.referralCode ?: "")
                        },

                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label is the uid_prefix resource, then a colon, then the code. For
                    // example, a code of ab12 shows the prefix followed by ":ab12", and a null
                    // code leaves just the prefix and colon.
                    Text(
                        text = stringResource(Res.string.uid_prefix) + ":" + (item.referralCode ?: ""),
                        color = androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.85f),
                        style = Medium(TextSize11())
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Image(
                        painter = painterResource(Res.drawable.ic_copy_black),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp)

                    )
                }

                Spacer(modifier = Modifier.width(4.dp))

                // The == true comparison turns a null anywhere in the chain into false. The wealth
                // badge therefore appears only when levelId exists and is non-empty.
                if((item.wealthLevel?.levelId?.isNotEmpty()) == true) {
                    // Layout is forced left-to-right, so in right-to-left locales the icon stays
                    // at the start and the level number stays at the end of the 32dp box.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            contentAlignment = Alignment.CenterStart,
                            modifier = Modifier.width(32.dp)
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.wealthLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit,
                            )

                            // The number is overlaid on the icon, aligned to the end and inset
                            // 9dp. extractLevelNumber receives the level name, or an empty string
                            // when the name is null.
                            Text(
                                text = extractLevelNumber(item.wealthLevel?.levelName ?: ""),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),
                                color = white,
                                style = bold(TextSize7()),
                            )
                        }

                    }
                }

                Spacer(modifier = Modifier.width(4.dp))
                // Uses the same badge layout and null handling as the wealth level, driven by
                // charmLevel and shown only for a non-empty charm levelId.
                if((item.charmLevel?.levelId?.isNotEmpty()) == true) {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            contentAlignment = Alignment.CenterStart,
                            modifier = Modifier.width(32.dp)
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.charmLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit,
                            )

                            Text(
                                text = extractLevelNumber(item.charmLevel?.levelName ?: ""),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),
                                color = white,
                                style = bold(TextSize7()),
                            )
                        }
                    }
                }

            }
        }
    }
}
