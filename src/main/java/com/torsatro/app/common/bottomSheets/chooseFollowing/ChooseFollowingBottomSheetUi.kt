/*
 * Shows a modal bottom sheet listing the accounts the current user follows, with a send button on
 * each row. On first composition the sheet asks the injected FollowingVM to load that user's
 * following list. It then redraws from the view model's list state whenever that state changes.
 * Each entry is drawn by gameRoomListData, which reports a send tap back through onSendClick with
 * the tapped FollowingItem. Both closing paths, dismissing the sheet and tapping the close icon,
 * go through commonInterface.closeSheet, so the caller decides when the sheet goes away.
 */
package com.torsatro.app.common.bottomSheets.chooseFollowing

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.subScreens.accountScreens.following.FollowingVM
import com.torsatro.app.models.FollowingList.FollowingItem
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.following
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_copy_profile
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.send
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Hosts the following picker; the caller receives the chosen FollowingItem through onSendClick and
 * handles closing through commonInterface.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChooseFollowingBottomSheet(
    onSendClick: (FollowingItem) -> Unit,
    commonInterface: BottomSheetCommonInterface
) {
    // Skipping the partially expanded state makes the sheet open straight to full height rather
    // than stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The view model is resolved through Koin, and its followingList state is what the LazyColumn
    // below renders.
    val followingVM = koinViewModel<FollowingVM>()

    // Keyed on Unit, so the load runs once when the sheet enters composition, not on every
    // recomposition. If there is no current user model, the id falls back to an empty string
    // through orEmpty before it is passed on.
    LaunchedEffect(Unit) {
        followingVM.getFollowing(followingVM.sharedPreferenceManager?.currentUserModel?.id.orEmpty())
    }

    // Collecting the state here means any new list emitted by the view model recomposes the sheet
    // with the new rows.
    val followingList by followingVM.followingList.collectAsState()

    // The container is transparent with a rectangular shape and the drag handle is an empty
    // lambda. The sheet itself therefore draws nothing, and the visible rounded, bordered panel
    // comes entirely from the Box inside it.
    ModalBottomSheet(
        sheetState = sheetState,
        onDismissRequest = { commonInterface.closeSheet() },
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        shape = RectangleShape
    ) {
        // Clipping and bordering with the same 16dp rounded shape keeps the background image and
        // the gradient outline on identical corners.
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(
                    1.dp,
                    mainButtonGradient,
                    RoundedCornerShape(16.dp)
                )
        ) {

            // matchParentSize sizes this image to the Box after the Column has measured it. The
            // background therefore stretches to the content instead of deciding the panel's size.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )

            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 12.dp)
            ) {

                Spacer(modifier = Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(Res.string.following),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22())
                    )

                    // Passing a null indication removes the ripple, and the remembered interaction
                    // source survives recomposition. Tapping the icon closes the sheet the same
                    // way a dismiss request does.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { commonInterface.closeSheet() }
                            )
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                // The bottom content padding leaves 16dp of space below the last row inside the
                // scrolling area, and rows are kept 7dp apart.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    contentPadding = PaddingValues(bottom = 16.dp),
                ) {
                    // Each row's send tap is wrapped so onSendClick gets the whole FollowingItem
                    // for that row, not just a signal that a tap happened.
                    items(followingList) { following ->
                        gameRoomListData(
                            item = following,
                            onClick = { onSendClick(following) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one fixed-height (82dp) row: an avatar, the user's name, a tappable code pill that copies
 * to the clipboard, and a gradient send button that calls onClick. The default empty onClick makes
 * the send button do nothing when no handler is given.
 */
@Composable
fun gameRoomListData(
    item: FollowingItem,
    onClick: () -> Unit = {}
) {
    // The platform social-media helper is fetched once per composition and used only by the copy
    // pill's click handler.
    val mediaKit = socialMediaKit()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(82.dp)
            .background(Color.Transparent, RoundedCornerShape(10.dp))
            .border(
                1.dp,
                mainButtonGradient,
                RoundedCornerShape(10.dp)
            ),
        contentAlignment = Alignment.Center,
    ) {

        // The decorative shadow image fills the row and is clipped to the row's 10dp corners, so
        // it stays inside the gradient border.
        Image(
            painter = painterResource(Res.drawable.ic_shadowsss),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().fillMaxHeight().clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.FillBounds
        )

        Row(
            Modifier.fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(9.dp)
        ) {

            // The avatar is a 60dp square clipped to a circle. The network image inside is clipped
            // again so its own drawing stays round.
            Box(
                modifier = Modifier
                    .height(60.dp)
                    .width(60.dp)
                    .clip(CircleShape)
            ) {
                // A null user or image URL becomes an empty string. LocalNetworkImage is given the
                // placeholder avatar as its fallback drawable.
                LocalNetworkImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    networkUrl = item.user?.userImageUrl.orEmpty(),
                    fallbackDrawableResId = Res.drawable.ic_placeholder_user_avatar
                )
            }

            // The weight overrides the zero width, so this column takes whatever space is left
            // after the 60dp avatar, the send button and the 9dp gaps. That lets long names shrink
            // this column rather than pushing the button out of the row.
            Column(modifier = Modifier.width(0.dp).weight(1f)) {

                Text(
                    item.user?.name.orEmpty(),
                    color = Color.White,
                    style = bold(TextSize16()),
                    modifier = Modifier.fillMaxWidth()
                )

                // Tapping this pill copies the bare referral code, without the prefix. Both the
                // interaction source and the indication are null, so the tap shows no ripple.
                Row(
                    modifier = Modifier
                        .height(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            onClick = {
                                mediaKit.copyToClipboard(item.user?.referralCode.orEmpty())
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The label reads as the localized prefix, a colon and the code. For example,
                    // a prefix of "UID" and code "A1B2" display as "UID:A1B2", while "A1B2" alone
                    // is what gets copied.
                    Text(
                        stringResource(Res.string.uid_prefix) +
                            ":" +
                            item.user?.referralCode.orEmpty(),
                        color = white,
                        style = Medium(TextSize11())
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    Image(
                        painter = painterResource(Res.drawable.ic_copy_profile),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp)
                    )
                }
            }

            // The height is fixed at 36dp while the width follows the text plus its 12dp side
            // padding. The whole gradient box is the tap target for onClick.
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(brush = mainButtonGradient)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onClick
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(Res.string.send),
                    modifier = Modifier.padding(horizontal = 12.dp),
                    style = semiBold(TextSize14()),
                    color = Color.White
                )
            }
        }
    }
}
