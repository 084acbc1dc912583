/*
 * Renders the member list of one family and a dialog that summarises an ended live session.
 * `FamilyMembersScreenFlow` gets `MyFamilyMembersVM` from Koin and asks it for the first page when
 * `familyId` is set. It asks for further pages when a derived scroll condition turns true. It
 * draws `vm.members` in a lazy list and lays an empty-state view over the list when
 * `vm.showEmptyScreen` is set. `LiveEndedSummaryDialog` shows the strings it is given in a
 * bordered card, and builds that card from two private helpers: `LiveEndStatCard` for the three
 * counters and `LiveEndSupporterItem` for the ranked supporters.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers.FamilyMemberItemRow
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers.MyFamilyMembersVM
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.TextSize22
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_views
import torsatro.composeapp.generated.resources.ic_clock
import torsatro.composeapp.generated.resources.ic_gift
import torsatro.composeapp.generated.resources.ic_dummy_person
import torsatro.composeapp.generated.resources.live_end_bg
import torsatro.composeapp.generated.resources.live_end_supporter
import torsatro.composeapp.generated.resources.live_end_top
import torsatro.composeapp.generated.resources.no_members_yet
import torsatro.composeapp.generated.resources.live_ended
import torsatro.composeapp.generated.resources.live_session_summary
import torsatro.composeapp.generated.resources.thank_you_for_going_live
import torsatro.composeapp.generated.resources.date_and_time
import torsatro.composeapp.generated.resources.total_views
import torsatro.composeapp.generated.resources.watch_time
import torsatro.composeapp.generated.resources.gifts
import torsatro.composeapp.generated.resources.top_supporters

/**
 * Drives the list entirely from view-model state. `getFamilyMembers(familyId, false)` is the first
 * request. `getFamilyMembers(familyId, true)` is the follow-up request made while scrolling.
 * `vm.members`, `isLoading`, `hasMore` and `showEmptyScreen` are all read back from the same view
 * model, so rows and paging both depend on it updating those fields.
 */
@Composable
fun FamilyMembersScreenFlow(
    familyId:String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes:(String) -> Unit
)
{
    // `koinViewModel` resolves the instance against the current ViewModelStoreOwner, so the loaded
    // members and paging flags persist across recompositions of this screen.
    val vm = koinViewModel<MyFamilyMembersVM>()
    val lazyListState = rememberLazyListState()
    // True once the user scrolls within the last three items and another page can be fetched
    val shouldLoadMore = remember {
        // Worked case: with 10 members the list holds 12 items, because the top and bottom spacers
        // count. Index 0 is the top spacer, 1 to 10 are members, and 11 is the bottom spacer. The
        // threshold is 12 - 3 = 9, so the condition turns true once the ninth member is visible.
        // With no members the two spacers still make `totalItems` 2 after layout, so only
        // `isLoading` and `hasMore` decide.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            // Before anything is laid out there is no visible item, so this falls back to index 0.
            // `totalItemsCount` is 0 at that point too, which keeps the result false.
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
            lastVisibleItemIndex >= totalItems - 3 && totalItems > 0 && !vm.isLoading && vm.hasMore
        }
    }

    // Keyed on `familyId`, so a different id cancels this effect and starts it again, requesting a
    // fresh first page for the new family.
    LaunchedEffect(familyId) {
        vm.getFamilyMembers(familyId,false)
    }

    // Keyed on the Boolean itself, so the effect restarts only when the value flips. While it
    // stays true no extra requests go out. A further page is requested only after it drops to
    // false, for example while `isLoading` is set, and rises again. `hasMore` is re-read here
    // because it may have changed since the derived value was computed.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && vm.hasMore) {
            vm.getFamilyMembers(familyId,true)
        }
    }



    val dataTest = listOf("1",
    "2",
    "3",
    "4",
    "5",
    "6",
    "7",
    "8",
    "9",
    "10"
    )

    val liveEnded = remember { mutableStateOf(false) }


    Box(
        modifier = Modifier.fillMaxSize()

    ) {
        // Status-bar padding followed by navigation-bar padding keeps the first and last rows out
        // from under the system bars.
        Column(modifier = Modifier.statusBarsPadding().padding(WindowInsets.navigationBars.asPaddingValues())) {

            Box(Modifier.fillMaxSize()) {
                // Passing `lazyListState` here is what feeds `layoutInfo` to `shouldLoadMore`. A
                // list without it would never trigger paging.
                LazyColumn (
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ){
                    // Top spacer. It is item index 0 and is counted in `totalItemsCount`, which
                    // shifts every member index by one in the paging check.
                    item {
                        Spacer(Modifier.height(10.dp))
                    }
                    // Keys must be unique within a LazyColumn, and Compose throws on duplicates,
                    // so each member's `userId` has to differ. Stable keys also keep the scroll
                    // position anchored when a new page is appended.
                    items(vm.members, key = { it.userId }) { member ->
                   FamilyMemberItemRow(member)

                    }
                    item {
                        // The 80dp bottom spacer is one more counted item. It leaves empty scroll
                        // room after the last member row.
                        Spacer(Modifier.height(80.dp))
                    }
                }
                // Drawn inside the same Box after the list, so it sits on top of the list area.
                // The 110dp bottom padding lifts its content above the lower part of the screen.
                if (vm.showEmptyScreen) {
                    Box(Modifier.fillMaxSize().padding(bottom = 110.dp)) {
                        EmptyScreen(
                            emptyImage = Res.drawable.ic_empty_following,
                            message = stringResource(Res.string.no_members_yet),
                            buttonText = ""
                        ) {

                        }
                    }
                }
            }



        }


    }

}


/**
 * Shows every figure exactly as the caller's strings give it, with no formatting or parsing.
 * `onDismiss` is reached in three ways: back press, a tap outside the card, or the close icon.
 */
@Composable
fun LiveEndedSummaryDialog(
    totalViews: String = "1.2K",
    watchTime: String = "1h 12m",
    gifts: String = "1.2K",
    dateTime: String = "28 May 2025 . 8:41 PM",

    onDismiss: () -> Unit
) {
    val cardShape = RoundedCornerShape(24.dp)
    // `usePlatformDefaultWidth = false` drops the platform's dialog width, so the card spans the
    // screen minus the 18dp side padding set just below.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
        ) {
            // The 32dp top padding moves the card down while the 72dp badge at the end stays
            // pinned to the outer Box's top. The badge therefore overlaps the card's upper edge by
            // 72 - 32 = 40dp. Clipping before the border keeps the background image inside the
            // rounded 24dp corners.
            Box(
                modifier = Modifier
                    .padding(top = 32.dp,)
                    .fillMaxWidth()
                    .clip(cardShape)
                    .border(1.dp, mainButtonGradient, cardShape)
            ) {
                // `matchParentSize` sizes the background to the card after the card is measured.
                // The card's height therefore comes only from the Column, and the image is cropped
                // to fit.
                Image(
                    painter = painterResource(Res.drawable.live_end_bg),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 15.dp, bottom = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    /* Header Row */
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Passing a remembered interaction source with a null indication makes the
                        // close icon react to taps without a ripple.
                        Image(
                            painter = painterResource(Res.drawable.ic_close_new),
                            contentDescription = null,
                            modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                                onDismiss()
                            })
                    }

                    Spacer(Modifier.height(3.dp))

                    /* Headline */
                    val liveEndedTitle = buildAnnotatedString {
                        pushStyle(SpanStyle(brush = mainButtonGradient))
                        append(stringResource(Res.string.live_ended))
                        pop()
                    }
                    Text(
                        text = liveEndedTitle,
                        textAlign = TextAlign.Center,
                        style = bold(TextSize22())
                    )

                    Spacer(Modifier.height(6.dp))
                    // `maxLines = 1` cuts text that does not fit on one line, so longer
                    // translations of these two lines are truncated rather than wrapped.
                    Text(
                        text = stringResource(Res.string.thank_you_for_going_live),
                        modifier = Modifier.fillMaxWidth(),
                        color = white,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = TextSize13()
                    )

                    Text(
                        text = stringResource(Res.string.live_session_summary),
                        color = white,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = TextSize13()
                    )

                    Spacer(Modifier.height(8.dp))
                    /* Date & time */
                    Text(stringResource(Res.string.date_and_time), style = TextSize14(), color = white)
                    Spacer(Modifier.height(2.dp))
                    // The date text is drawn exactly as passed in. Nothing here reads or checks
                    // its format.
                    Text(text = dateTime, color = white,  style = bold(TextSize14()))

                    Spacer(Modifier.height(14.dp))

                    /* Stats row */
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        LiveEndStatCard(
                            icon = Res.drawable.ic_views,
                            label = stringResource(Res.string.total_views),
                            value = totalViews,
                            modifier = Modifier.weight(1f)
                        )
                        LiveEndStatCard(
                            icon = Res.drawable.ic_clock,
                            label = stringResource(Res.string.watch_time),
                            value = watchTime,
                            modifier = Modifier.weight(1f)
                        )
                        LiveEndStatCard(
                            icon = Res.drawable.ic_gift,
                            label = stringResource(Res.string.gifts),
                            value = gifts,
                            modifier = Modifier.weight(1f)
                        )
                    }

                    // The supporters panel uses the same translucent white (alpha 0.1) as the stat
                    // cards, so both read as one set.
                    Spacer(Modifier.height(14.dp))

                    /* Supporters card */
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(white.copy(alpha = 0.1f))
                            .padding(horizontal = 10.dp, vertical = 14.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(Res.drawable.live_end_supporter),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp)
                            )
                            Spacer(Modifier.width(6.dp))
                            val topSupportersTitle = buildAnnotatedString {
                                pushStyle(SpanStyle(brush = mainButtonGradient))
                                append(stringResource(Res.string.top_supporters))
                                pop()
                            }
                            Text(topSupportersTitle, style = bold(TextSize18()))
                        }
                        Spacer(Modifier.height(16.dp))
                        // The order is rank 2, then 1, then 3, which places first place in the
                        // middle. Bottom alignment lines up the name rows. Because the centre
                        // avatar is 72dp against 52dp, it rises 20dp higher and forms a podium.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            LiveEndSupporterItem(
                                name = "Maria Garcia",
                                giftValue = "280",
                                rank = 2,
                                avatarSize = 52.dp
                            )
                            LiveEndSupporterItem(
                                name = "Alex Johnson",
                                giftValue = "500",
                                rank = 1,
                                avatarSize = 72.dp
                            )
                            LiveEndSupporterItem(
                                name = "Chris Lee",
                                giftValue = "200",
                                rank = 3,
                                avatarSize = 52.dp
                            )
                        }
                    }

                }

            }

            // Declared after the card in the same outer Box, so it is drawn on top of the card's
            // border and background.
            Image(
                painter = painterResource(Res.drawable.live_end_top),
                contentDescription = null,
                modifier = Modifier
                    .size(72.dp)
                    .align(Alignment.TopCenter)
            )
        }

    }
}


/**
 * The caller's modifier comes first, so the `weight` from the stats row applies before the clip,
 * background and padding added here.
 */
@Composable
private fun LiveEndStatCard(
    icon: DrawableResource,
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(white.copy(alpha = 0.1f))
            .padding(horizontal = 6.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
        ) {
        Spacer(Modifier.height(4.dp))
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(22.dp))
        Spacer(Modifier.height(4.dp))
        Text(
            label,
            color = white,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextSize12().copy(lineHeight = 12.sp))
        // The offset only moves where the value is drawn, 4dp up toward the label. The column
        // still measures the text at its unshifted position.
        Text(
            text = value,
            color = white,
            style = bold(TextSize16()).copy(lineHeight = 16.sp),
            modifier = Modifier.offset(y = (-4).dp)
        )

    }

}

/**
 * Each item has a fixed 90dp width, so the three columns stay the same width whatever the name
 * length. Only `avatarSize` changes between ranks, and every item shows the same placeholder
 * avatar drawable.
 */
@Composable
private fun LiveEndSupporterItem(
    name: String,
    giftValue: String,
    rank: Int,
    avatarSize: Dp
) {
    Column(
        modifier = Modifier.width(90.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 6dp bottom padding reserves the space the rank badge hangs below the avatar, so the
        // badge does not cover the name.
        Box(modifier = Modifier.padding(bottom = 6.dp)) {
            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .border(1.dp, mainButtonGradient, CircleShape)
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_dummy_person),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            // The 18dp badge is aligned to the avatar box's bottom centre and pushed 6dp down,
            // matching the padding above. The offset comes before the clip and background, so the
            // circle and its gradient move together.
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.BottomCenter)
                    .offset(y = 6.dp)
                    .clip(CircleShape)
                    .background(mainButtonGradient),
                contentAlignment = Alignment.Center
            ) {
                // The rank is drawn as its plain decimal text inside the 18dp circle on a single
                // line. The reduced line height keeps the digit centred vertically.
                Text(
                    text = rank.toString(),
                    color = Color.Black,

                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = bold(TextSize11()).copy(lineHeight = 11.sp)
                )
            }
        }
        // The name is held to one line within the 90dp column and ends with an ellipsis when it is
        // too long.
        Text(
            name,
            color = white,
            style = TextSize12().copy(lineHeight = 11.sp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The gift icon and value sit in a row sized to its content. That row is centred under the
        // avatar by the column's horizontal alignment.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_gift),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = giftValue,
                style = bold(TextSize15()).copy(lineHeight = 16.sp),
                color = Color.White
            )
        }
    }
}
