/*
 * Builds the row of chat shortcut tiles shown in the messages and friends sheet, and maps a tapped
 * shortcut to a navigation call. ChatShortcutRow builds a fixed list of seven shortcuts and sizes
 * each tile so four and a half fit across the width. A tap reports only the ChatShortcutType
 * through onClick. onChatShortcutClick turns a type into DashboardViewModel updates followed by a
 * dashboardRoutes call. The file also holds small State read and write helpers, a fixed string per
 * shortcut type, and a Modifier that draws a gradient border along the sides and top only.
 */
package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.FollowersList.FollowersItem
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.chat.UserConversations
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.event_promo
import torsatro.composeapp.generated.resources.friend_request
import torsatro.composeapp.generated.resources.groups
import torsatro.composeapp.generated.resources.lamma_team
import torsatro.composeapp.generated.resources.message_aggency
import torsatro.composeapp.generated.resources.message_event_promo
import torsatro.composeapp.generated.resources.message_friend_request
import torsatro.composeapp.generated.resources.message_group_chat
import torsatro.composeapp.generated.resources.message_lamma_team
import torsatro.composeapp.generated.resources.message_online_chat
import torsatro.composeapp.generated.resources.messgae_rewards
import torsatro.composeapp.generated.resources.my_agency
import torsatro.composeapp.generated.resources.online_chat
import torsatro.composeapp.generated.resources.rewards

/**
 * Returns the State's current value unchanged; when called during composition, the read subscribes
 * that composition to later changes, as do the other readers below.
 */
private fun conversationsValue(conversationsDelegate: State<List<UserConversations>?>): List<UserConversations>? { return conversationsDelegate.value }

private fun chatListInitialResponseReceivedValue(chatListInitialResponseReceivedDelegate: State<Boolean>): Boolean { return chatListInitialResponseReceivedDelegate.value }

private fun followersValue(followersDelegate: State<List<FollowersItem>>): List<FollowersItem> { return followersDelegate.value }

private fun selectedTabValue(selectedTabDelegate: MutableState<String>): String { return selectedTabDelegate.value }

/**
 * Writing the value notifies every composition that read this MutableState, so they recompose.
 */
private fun setSelectedTabValue(selectedTabDelegate: MutableState<String>, value: String) { selectedTabDelegate.value = value }

/**
 * The when has no else branch, so adding a ChatShortcutType constant fails to compile until it
 * gets a prefix here. For all seven shown constants, the string equals the constant's name.
 */
internal fun ChatShortcutType.getNodePrefix(): String {
    return when (this) {
        ChatShortcutType.Group -> "Group"
        ChatShortcutType.LammaTeam -> "LammaTeam"
        ChatShortcutType.EventPromo -> "EventPromo"
        ChatShortcutType.Agency -> "Agency"
        ChatShortcutType.Rewards -> "Rewards"
        ChatShortcutType.OnlineChat -> "OnlineChat"
        ChatShortcutType.FriendRequest -> "FriendRequest"
    }
}

/**
 * Only changes view-model state and calls dashboardRoutes. The shortcut's visuals play no part;
 * only the type decides the destination.
 */
internal fun onChatShortcutClick(
    type: ChatShortcutType,
    currentUserId: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    when (type) {
        ChatShortcutType.Group -> {
            // Open the group chat listing
            dashboardViewModel.selectedTabGroup = "1"
            dashboardRoutes(DashboardSubScreen.GroupChatListing.route)
        }

        // Five types share one admin chat route and differ only by the argument. For example,
        // EventPromo becomes AdminChatting.createRoute("EventPromo"), because type.name is passed
        // as it stands.
        ChatShortcutType.LammaTeam,
        ChatShortcutType.EventPromo,
        ChatShortcutType.Agency,
        ChatShortcutType.Rewards,
        ChatShortcutType.OnlineChat -> {
            // Both resets run before dashboardRoutes, so the gift flag and chat peer profile are
            // cleared ahead of opening the admin chat.
            dashboardViewModel.isShoGIftInChatting = false
            dashboardViewModel.clearChatPeerProfile()
            dashboardRoutes(
                DashboardSubScreen.AdminChatting.createRoute(type.name)
            )
        }

        // Friend requests leave the chat screens and open FanScreen keyed by currentUserId, which
        // this branch alone uses.
        ChatShortcutType.FriendRequest -> {
            dashboardRoutes(
                DashboardSubScreen.FanScreen.createRoute(currentUserId)
            )
        }
    }
}

/**
 * contentPadding is applied to both horizontal ends of the list and is also subtracted twice in
 * the width formula. Changing one without the other makes the fourth-and-a-half tile no longer
 * land at the edge.
 */
@Composable
internal fun ChatShortcutRow(
    onClick: (ChatShortcutType) -> Unit,
    contentPadding: Dp = 0.dp
) {
    // The order of this list is the on-screen order. It is rebuilt on each recomposition, and
    // stringResource needs a composable context, so it cannot move into a plain constant.
    val shortcuts = listOf(
        ChatShortcut(
            type = ChatShortcutType.Group,
            iconRes = Res.drawable.message_group_chat,
            title = stringResource(Res.string.groups)
        ),
        ChatShortcut(
            type = ChatShortcutType.FriendRequest,
            iconRes = Res.drawable.message_friend_request,
            title = stringResource(Res.string.friend_request)
        ),
        ChatShortcut(
            type = ChatShortcutType.LammaTeam,
            iconRes = Res.drawable.message_lamma_team,
            title = stringResource(Res.string.lamma_team)
        ),
        ChatShortcut(
            type = ChatShortcutType.EventPromo,
            iconRes = Res.drawable.message_event_promo,
            title = stringResource(Res.string.event_promo)
        ),
        ChatShortcut(
            type = ChatShortcutType.OnlineChat,
            iconRes = Res.drawable.message_online_chat,
            title = stringResource(Res.string.online_chat)
        ),
        ChatShortcut(
            type = ChatShortcutType.Agency,
            iconRes = Res.drawable.message_aggency,
            title = stringResource(Res.string.my_agency)
        ),
        ChatShortcut(
            type = ChatShortcutType.Rewards,
            iconRes = Res.drawable.messgae_rewards,
            title = stringResource(Res.string.rewards)
        )
    )
    val itemSpacing = 6.dp
    // A fractional count leaves half a tile showing at the right edge.
    val visibleItems = 4.5f

    // With maxWidth 360dp and contentPadding 12dp, the tile width is (360 − 24 − 6 × 3.5) / 4.5 =
    // 315 / 4.5 = 70dp. The spacing count is visibleItems − 1 = 3.5 gaps.
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Width so that visibleItems items fit in the row, the last one partly cut off
        val itemWidth =
            (maxWidth - (contentPadding * 2) - (itemSpacing * (visibleItems - 1))) / visibleItems

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = contentPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // Keys are the shortcut types, and each type appears once in the list. LazyRow rejects
            // duplicate keys, so a repeated type here would fail at runtime.
            items(
                shortcuts,
                key = { it.type }
            ) { shortcut ->
                ChatShortcutItem(shortcut, itemWidth, onClick)
            }
        }
    }
}

// Individual chat shortcut item
@Composable
private fun ChatShortcutItem(
    shortcut: ChatShortcut,
    itemWidth: Dp,
    onClick: (ChatShortcutType) -> Unit
) {
    // Every tile is exactly itemWidth wide, so the title is limited to that width. The icon box
    // stays a fixed 54dp whatever itemWidth is.
    Column(
        modifier = Modifier.width(itemWidth),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // clip comes before clickable, so the press ripple follows the rounded corners. Only this
        // icon box reacts to taps, not the title below it.
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onClick(shortcut.type) },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(shortcut.iconRes),
                contentDescription = shortcut.title,
                modifier = Modifier.size(54.dp),
                contentScale = ContentScale.Fit
            )
        }

        Spacer(Modifier.height(4.dp))

        // With one line and an ellipsis, a long localized title is cut rather than pushing tiles
        // to different heights.
        Text(
            text = shortcut.title,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 10.sp,
                lineHeight = 12.sp,
                color = Color.White,
                fontWeight = FontWeight.Medium
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Draws the left, top and right edges with curved top corners, and no bottom edge. drawBehind
 * paints it under the modified content.
 */
fun Modifier.topSideGradientBorder(
    width: Dp, brush: Brush, radius: Dp
) = drawBehind {
    val strokePx = width.toPx()
    val rPx = radius.toPx()

    // Each x or y of strokePx / 2 puts the line's centre half a stroke inside the edge, so the
    // full stroke width stays within the bounds.
    val path = Path().apply {
        moveTo(strokePx / 2, size.height)

        lineTo(strokePx / 2, rPx)
        // The control point sits at the corner (0, 0), bending the left edge into the top edge
        // over rPx pixels. The right corner mirrors this at (size.width, 0).
        quadraticTo(x1 = 0f, y1 = 0f, x2 = rPx, y2 = strokePx / 2)

        lineTo(x = size.width - rPx, y = strokePx / 2) // Top line
        quadraticTo(
            x1 = size.width,
            y1 = 0f, x2 = size.width - strokePx / 2,
            y2 = rPx
        )

        // The path ends here and is never closed, so Stroke draws no line along the bottom.
        lineTo(x = size.width - strokePx / 2, y = size.height)
    }

    drawPath(
        path = path, brush = brush, style = Stroke(width = strokePx)
    )
}
