/*
 * Shows a scrollable list of visitors over a full-screen background, with a search bar on top and
 * an empty-state overlay. ActivateVipScreen asks VisitorsVM for visitors once when it first enters
 * composition, and again whenever the search bar reports text. It collects the list and the empty
 * flag from the view model, so each new emission recomposes the screen. Each row is drawn by
 * VisitorCard, which owns no state. A follow tap goes back up through its callback, first to
 * FollowersVM.toggleFollowUser and then to VisitorsVM.addFollowUnfollow. The card also copies the
 * visitor's referral code through socialMediaKit.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.visitors

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.LocalNetworkImageAnimatedPlaceHolder
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.mainScreen.subScreens.accountScreens.fans.FollowersVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following.FollowingSearchBar
import com.torsatro.app.models.visitorsList.VisitorItem
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.fans_background
import torsatro.composeapp.generated.resources.ic_black_heart
import torsatro.composeapp.generated.resources.ic_copy_black
import torsatro.composeapp.generated.resources.ic_empty_no_visitors
import torsatro.composeapp.generated.resources.ic_female
import torsatro.composeapp.generated.resources.ic_male
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.new_favourite_ic
import torsatro.composeapp.generated.resources.no_visitors_yet
import torsatro.composeapp.generated.resources.search_user_id
import torsatro.composeapp.generated.resources.share_profile_to_get_visitors
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Both view models come from Koin's koinViewModel, so they are tied to the current
 * ViewModelStoreOwner. They are not rebuilt on each recomposition.
 */
@Composable
fun ActivateVipScreen(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    val viewModel = koinViewModel<VisitorsVM>()
    val followersVM = koinViewModel<FollowersVM>()

    // Used only as the argument for the first getVisitors call. Later loads use the search bar's
    // text instead.
    val userId = ""

    // The Unit key makes this run once per entry into composition, not on recomposition. It is
    // cancelled if the screen leaves composition, and leaving and coming back loads again.
    LaunchedEffect(Unit) {
        viewModel.getVisitors(userId)
    }


    // Reading .value inside composition subscribes to the flow. A new list recomposes the screen
    // and rebuilds the LazyColumn items from it.
    val visitors  = viewModel.visitorsList.collectAsState().value
    val isEmpty by viewModel.isEmptyScreen.collectAsState()

    var search by remember {
        mutableStateOf("")
    }



    // Children are drawn in declaration order. The background comes first, then the list, then the
    // empty-state overlay on top of both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            ,
        contentAlignment = Alignment.TopStart
    ) {

        // Crop scales the image to cover the whole screen while keeping its aspect ratio, cutting
        // off whatever overflows.
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = stringResource(Res.string.fans_background),
            modifier = Modifier.Companion.fillMaxSize(),
            contentScale = ContentScale.Companion.Crop
        )

        val placeholders = List(5) { it }

        // The bottom contentPadding keeps the last card off the edge when scrolled fully down.
        // spacedBy puts 10dp between every item, the search bar included.
        LazyColumn(
            modifier = Modifier.Companion
                .fillMaxSize()
                .padding(horizontal = 12.dp,)
                .padding(top = 10.dp)
                ,
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {


            // The search bar is the first lazy item, so it scrolls away with the cards. Each query
            // it reports goes back through getVisitors, so results arrive through the same
            // visitorsList flow as the first load.
            item {
                FollowingSearchBar(stringResource(Res.string.search_user_id),{it->
                    viewModel.getVisitors(it)
                })
            }


            // No key is given, so rows are identified by their position in the list.
            items(visitors) { visitor ->
                VisitorCard(visitor) {
                    // A visitor with a null id sends an empty string to the toggle. The local list
                    // update on the next call runs after the toggle request.
                    followersVM.toggleFollowUser(visitor.id ?: "")

                    // keeps the follow state shown in this list in sync
                    viewModel.addFollowUnfollow(visitor.id)
                }
            }

        }

        // Both conditions must hold: the flag must be exactly true and the collected list must
        // have no items. If the flag is true but the list holds 3 visitors, nothing is overlaid.
        if(isEmpty ==true && visitors.isEmpty()){
            EmptyScreen(
                emptyImage = Res.drawable.ic_empty_no_visitors,
                message = stringResource(Res.string.no_visitors_yet),
                subHeading = stringResource(Res.string.share_profile_to_get_visitors),
                onClick = { }
            )
        }

    }
}


/**
 * Renders one VisitorItem and never changes it. A follow tap only calls onFollowClick, so the
 * heart icon changes only when the parent recomposes it with an item whose followed field has
 * changed.
 */
@Composable
fun VisitorCard(
    item: VisitorItem,
    onFollowClick: () -> Unit
) {


    val socialMediaKit  = socialMediaKit()
    // The height is fixed at 80dp. clip comes before background, so the gradient follows the
    // rounded corners. Padding comes after background, so the padded margin is painted too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(mainButtonGradient)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // صورة

        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(RoundedCornerShape(27.dp))
        ){
            // A null image URL becomes an empty string. The enclosing 54dp box with a 27dp radius
            // (half its side) is already a circle, and the 100dp radius here also gives a circle
            // because corner radii are capped at half the side.
            LocalNetworkImageAnimatedPlaceHolder(
                item.userImageUrl?:"",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(100.dp)),
                contentScale = ContentScale.Crop

            ) {}
        }

        Spacer(modifier = Modifier.width(10.dp))

        // المعلومات
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // الاسم + الجنس + الحالة
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Name and gender badge are grouped here, so the weighted spacer below pushes only
                // the follow icon to the row's end.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = item.name ?: "",
                        color = Color.Black,
                        style = boldExtraBold(TextSize16())
                    )

                    Spacer(modifier = Modifier.width(6.dp))

                    // الجنس
                    Box(
                        modifier = Modifier
                            .width(28.dp)
                            .height(18.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color.Black.copy(0.1f)),
                        contentAlignment = Alignment.Center
                    ) {
                        // A gender of "1" shows the male icon and "2" shows the female icon. Any
                        // other value, null included, shows the secret icon. All three are tinted
                        // black.
                        Image(
                            painter = painterResource(
                                if (item.gender == "1") Res.drawable.ic_male
                                else if (item.gender == "2") Res.drawable.ic_female
                                else Res.drawable.ic_secret
                            ),
                            contentDescription = null,
                            modifier = Modifier.height(12.dp),
                            colorFilter = ColorFilter.Companion.tint(black)
                        )
                    }
                }

                // Takes all the width left in the row, whatever the name's length.
                Spacer(modifier = Modifier.weight(1f))

                // الحالة
                if(item.followed == "1"){
                    // Only a followed value of exactly "1" shows this icon. Any other value, null
                    // included, falls to the black heart. Both branches call the same callback,
                    // and indication = null means a tap shows no ripple.
                    Image(
                        painter = painterResource(Res.drawable.new_favourite_ic),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp)
                            .clickable(interactionSource = MutableInteractionSource(),
                                indication = null){
                                onFollowClick()
                            }
                    )
                }else{
                    Image(
                        painter = painterResource(Res.drawable.ic_black_heart),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp)
                            .clickable(interactionSource = MutableInteractionSource(),
                                indication = null){
                                onFollowClick()
                            }
                    )
                }

            }

            Spacer(modifier = Modifier.height(4.dp))

            // UID + المستويات
            Row(verticalAlignment = Alignment.CenterVertically) {

                // UID
                Row(
                    modifier = Modifier
                        .height(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(0.1f))
                        .padding(horizontal = 8.dp)
                        .clickable(interactionSource = MutableInteractionSource(),
                            indication = null){
                            // The clickable comes after padding, so only the area inside the 8dp
                            // side padding reacts to taps. A null referral code copies an empty
                            // string.
                            socialMediaKit.copyToClipboard(item.referralCode?:"")
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label is the prefix, a colon, then the code. For example, a prefix "UID"
                    // and code "K7" give "UID:K7", and a null code gives "UID:".
                    Text(
                        text = stringResource(Res.string.uid_prefix)+":"+(item.referralCode?:""),
                        color = Color.Black.copy(0.85f),
                        style = Medium(TextSize11())
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    Image(
                        painter = painterResource(Res.drawable.ic_copy_black),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp).clickable(interactionSource=MutableInteractionSource(),indication = null){
                            // This icon has its own clickable inside the chip's clickable. The
                            // icon takes the tap, so one tap copies the code once.
                            socialMediaKit.copyToClipboard(item.referralCode?:"")
                        }
                    )

                }

                Spacer(modifier = Modifier.width(4.dp))



                // The wealth badge shows only when levelId is non-null and non-empty.
                // Left-to-right is forced here so that CenterStart, CenterEnd and the end padding
                // do not mirror in right-to-left locales. This keeps the level number on the
                // icon's right side.
                if (item.wealthLevel?.levelId?.isNotEmpty() == true) {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier
                                .width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                Modifier, item.wealthLevel?.range?.icon ?: "",
                                ContentScale.Fit,
                            )

                            // The number sits over the icon's right side, placed by CenterEnd and
                            // pulled 9dp inward by the end padding.
                            Text(
                                text = extractLevelNumber(item.wealthLevel?.levelName?:""),
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 9.dp),

                                color = white,
                                style = bold(TextSize7())
                            )
                        }
                    }


                }

                // This gap is added whether or not the wealth badge is shown, so without that
                // badge the charm badge sits 8dp after the UID chip.
                Spacer(modifier = Modifier.width(4.dp))

                // The charm badge follows the same rules as the wealth badge: it shows only for a
                // non-empty levelId and uses the same forced left-to-right layout with the number
                // overlaid at the right end.
                if (item.charmLevel?.levelId?.isNotEmpty() == true) {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier
                                .width(32.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                Modifier,
                                item.charmLevel?.range?.icon ?: "",
                                ContentScale.Fit,
                            )

                            Text(
                                text = extractLevelNumber(item.charmLevel?.levelName?:""),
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
