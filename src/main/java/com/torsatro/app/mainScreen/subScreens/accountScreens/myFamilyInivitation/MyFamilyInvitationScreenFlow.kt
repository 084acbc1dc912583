/*
 * Shows a family's pending join requests as a paged, scrollable list in which each row can be
 * accepted, rejected or tapped to open the requester's profile. MyFamilyInvitationScreenFlow gets
 * MyFamilyInvitationVM from Koin and loads the first page whenever familyId changes. It asks for
 * further pages as the scroll position nears the end, and draws the VM's request list plus an
 * empty-state overlay. RequestItem renders one request and forwards its three taps as callbacks,
 * using InvitationLevelBadge for the wealth and charm badges. SimpleTabs is a separate header row
 * holding a single title.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyInivitation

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import com.torsatro.app.models.family.FamilyRequestsListResponse
import com.torsatro.app.navigation.NavRoutes
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.selectedStartClr
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_cross_black
import torsatro.composeapp.generated.resources.ic_dummy_level_1
import torsatro.composeapp.generated.resources.ic_dummy_level_2
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_gender_black
import torsatro.composeapp.generated.resources.ic_gender_black_female
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.ic_tick_black
import torsatro.composeapp.generated.resources.no_invitations_yet
import torsatro.composeapp.generated.resources.reference
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Reads the rows, the loading and paging flags, and the empty-state flag from the VM, and sends
 * accept, reject and profile taps back to the VM or to dashboardRoutes.
 */
@Composable
fun MyFamilyInvitationScreenFlow(
    familyId: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (route: String) -> Unit
) {
    // Koin supplies the VM, so a recomposition reads the same instance and its request list rather
    // than starting over.
    val vm = koinViewModel<MyFamilyInvitationVM>()
    val lazyListState = rememberLazyListState()

    // The remembered derivedStateOf re-computes only when the state it reads changes, so readers
    // recompose only when the boolean result flips, not on every scroll frame.
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            // The count includes the trailing spacer item, so it is always the number of requests
            // plus one.
            val totalItems = layoutInfo.totalItemsCount
            // With nothing visible yet, the index falls back to 0.
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Fires once the last visible index is within three of the end. For example, 19
            // requests give totalItems 20, so it turns true when index 17 is visible. With no
            // requests totalItems is 1, so the test reduces to !vm.isLoading && vm.hasMore.
            lastVisibleItem >= totalItems - 3 && totalItems > 0 && !vm.isLoading && vm.hasMore
        }
    }

    // Keyed on familyId, so the first-page load (loadMore false) runs on entry and again whenever
    // a different family is passed in.
    LaunchedEffect(familyId) {
        vm.getFamilyRequests(familyId, false)
    }

    // The effect restarts only when the boolean changes, so a value that stays true launches one
    // load rather than one per frame. hasMore is checked again when the effect runs.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && vm.hasMore) {
            vm.getFamilyRequests(familyId, loadMore = true)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(WindowInsets.navigationBars.asPaddingValues()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    // Each key must be unique in a LazyColumn, and Compose throws on duplicates.
                    // The request id is used when it is non-blank, otherwise the user id.
                    items(
                        items = vm.requests,
                        key = { request ->
                            request.resolvedRequestId.ifBlank { request.userId }
                        }
                    ) { item ->
                        RequestItem(
                            item = item,
                            onAccept = {
                                vm.handleRequest(item.resolvedRequestId, "accept", familyId)
                            },
                            onReject = {
                                vm.handleRequest(item.resolvedRequestId, "reject", familyId)
                            },
                            onProfileClick = {
                                dashboardRoutes(
                                    NavRoutes.OtherUserProfileScreen.createRoute(
                                        userId = item.userId,
                                        headerTitle = item.displayName
                                    )
                                )
                            }
                        )
                    }
                    // A trailing gap below the last row. It also counts toward totalItemsCount in
                    // the load-more check.
                    item {
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
                // Drawn in the same Box after the list, so when the VM sets the flag the
                // empty-state view sits on top of the list area.
                if (vm.showEmptyScreen) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = 110.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // No sub-heading text, and the trailing action lambda does nothing.
                        EmptyScreen(
                            emptyImage = Res.drawable.ic_empty_following,
                            message = stringResource(Res.string.no_invitations_yet),
                            subHeading = ""
                        ) { }
                    }
                }
            }
        }
    }
}

/**
 * One 80dp request row. The callbacks default to no-ops, so previews or other callers can omit
 * them.
 */
@Composable
fun RequestItem(
    item: FamilyRequestsListResponse.FamilyRequestItem,
    onAccept: () -> Unit = {},
    onReject: () -> Unit = {},
    onProfileClick: () -> Unit = {}
) {
    // The order of modifiers matters here. The first padding is an outer 10dp margin outside the
    // clipped gradient, and the last padding is a 12dp inset inside it.
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 54dp circular avatar with a gradient ring. It opens the profile on tap without a
        // ripple, using an interaction source remembered per row.
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
                .border(width = 1.dp, brush = mainButtonGradient, shape = CircleShape)
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { onProfileClick() }
                )
        ) {
            // Crops the photo to fill the circle and shows the avatar placeholder drawable via
            // placeholderIcon.
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                imageUrl = item.displayPhoto,
                contentScale = ContentScale.Crop,
                placeholderIcon = Res.drawable.ic_placeholder_user_avatar
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives this column all width left after the avatar and the two 36dp buttons,
        // keeping the buttons at the row's end. The -5dp offset moves the text up visually without
        // changing layout.
        Column(
            modifier = Modifier
                .weight(1f)
                .offset(y = (-5).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The explicit fontSize of 20sp takes precedence over the size carried by the
                // style argument. Only the weight and other attributes come from
                // bold(TextSize16()).
                Text(
                    text = item.displayName,
                    color = Color.Black,
                    fontSize = 20.sp,
                    style = bold(TextSize16())
                )
                // Gender code "1" maps to ic_gender_black and "2" maps to ic_gender_black_female.
                // Any other value, blank included, maps to ic_secret.
                GenderImage(
                    when (item.displayGender) {
                        "1" -> Res.drawable.ic_gender_black
                        "2" -> Res.drawable.ic_gender_black_female
                        else -> Res.drawable.ic_secret
                    },
                    black
                )
            }

            Spacer(modifier = Modifier.height(3.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A chip with a translucent black background, holding the UID label.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label joins the prefix resource, a colon and displayUid with no space
                    // between them.
                    Text(
                        text = stringResource(Res.string.uid_prefix) + ":" + item.displayUid,
                        color = Color.Black,
                        style = Medium(TextSize11())
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // The wealth badge falls back to ic_dummy_level_1 when wealthIcon is blank.
                InvitationLevelBadge(
                    imageUrl = item.wealthIcon,
                    levelName = item.wealthLevelName,
                    fallback = Res.drawable.ic_dummy_level_1
                )

                Spacer(modifier = Modifier.width(8.dp))

                // The charm badge falls back to ic_dummy_level_2 when charmIcon is blank.
                InvitationLevelBadge(
                    imageUrl = item.charmIcon,
                    levelName = item.charmLevelName,
                    fallback = Res.drawable.ic_dummy_level_2
                )
            }
        }

        // The cross button calls onReject. It has no ripple and no interaction source, and its
        // contentDescription is null.
        val cancelModifier = Modifier
            .size(36.dp)
            .clickable(interactionSource = null, indication = null) { onReject() }

        Image(
            painter = painterResource(Res.drawable.ic_cross_black),
            modifier = cancelModifier,
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(5.dp))

        // The tick button calls onAccept, styled the same as the cross and spaced 5dp from it.
        Image(
            painter = painterResource(Res.drawable.ic_tick_black),
            modifier = Modifier
                .size(36.dp)
                .clickable(interactionSource = null, indication = null) { onAccept() },
            contentDescription = null
        )
    }
}

/**
 * Draws a 41x22dp badge. With a non-blank imageUrl it loads the remote icon and overlays the level
 * text. With a blank imageUrl it shows only the fallback drawable, with no level text.
 */
@Composable
private fun InvitationLevelBadge(
    imageUrl: String,
    levelName: String,
    fallback: DrawableResource
) {
    Box(
        modifier = Modifier
            .width(41.dp)
            .height(22.dp),
        contentAlignment = Alignment.Center
    ) {
        if (imageUrl.isNotBlank()) {
            // Fit scaling keeps the whole icon inside the 41x22dp box without cropping.
            LocalNetworkImageWithoutPlaceholder(
                modifier = Modifier.fillMaxSize(),
                url = imageUrl,
                contentScale = ContentScale.Fit
            )
            // The level text appears only when both the URL and the level name are non-blank. A
            // blank name leaves the icon alone.
            if (levelName.isNotBlank()) {
                // The returned string from extractLevelNumber is shown as-is, aligned to the
                // badge's end edge with 6dp padding.
                val displayLevel = extractLevelNumber(levelName)
                Text(
                    text = displayLevel,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 6.dp),
                    color = white,
                    style = bold(TextSize7())
                )
            }
        } else {
            // The local fallback drawable is used only when no remote icon URL is present.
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
 * A 50dp header row showing the reference string as a bold title in selectedStartClr.
 */
@Composable
fun SimpleTabs(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (route: String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As the only weighted child, this Row takes all remaining width whatever the weight value
        // is.
        Row(
            modifier = Modifier.weight(2f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fully qualified because the unqualified Text in this file is the imported material3
            // one. This call uses the Material 2 Text instead.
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
