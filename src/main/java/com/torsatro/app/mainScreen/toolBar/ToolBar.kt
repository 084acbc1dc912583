/*
 * Draws the app's top bars from the flags and texts a ToolBarViewModel holds, and turns taps into
 * route strings passed to newRoute, or into calls to the view model's own click callbacks. ToolBar
 * reads the view model on each recomposition, so a screen changes the bar by changing those
 * fields; ChatHeader and SingleToolbarActionButton are the pieces it lays out in one row.
 * ToolBarCloseBack is a smaller bar that hands its tap to a plain callback instead of a route.
 * Back and close both report the same POP_BACK_STACK string, so whoever handles newRoute has to
 * treat that string as a step back rather than as a screen.
 */
package com.torsatro.app.mainScreen.toolBar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.ic_logo
import torsatro.composeapp.generated.resources.ic_notification_iocs
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_question
import torsatro.composeapp.generated.resources.ic_ranking
import torsatro.composeapp.generated.resources.ic_search_white
import torsatro.composeapp.generated.resources.rule_ic
import torsatro.composeapp.generated.resources.tool_bar_back

/** The route every navigation host reads as "go back". */
private const val POP_BACK_STACK = "POPBackStack"

/**
 * The screen toolbar as toolBarViewModel describes it: back or close (reported as the
 * POPBackStack route through newRoute), the logo, the heading or user name, or the chat header that
 * applyChatSellerToolbar fills (its tap reports profileBoxRoute), the actions a screen turns on
 * (search calls the view model's click callback; ranking, view rule, question mark and the
 * notification bell with the pending count report their routes)
 * and, at the end, the side-menu button, which calls openSideMenu (the menu slides in from there).
 */
@Composable
fun ToolBar(toolBarViewModel: ToolBarViewModel, openSideMenu: () -> Unit = {}, newRoute: (String) -> Unit) {
    // When showToolbar is false nothing is drawn, so this composable adds no status-bar inset and
    // no 50dp row.
    if (!toolBarViewModel.showToolbar) return
    // background comes before statusBarsPadding, so the color also fills behind the status bar.
    // height(50.dp) comes after the inset, so the 50dp row sits below it. spacedBy(12.dp) puts
    // 12dp only between items that are shown; a hidden item takes no space.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(toolBarViewModel.backgroundColor)
            .statusBarsPadding()
            .height(50.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // showBackTextAndClose turns on both this back button and the close button near the end.
        // With that flag set, the bar shows two buttons that report the same back route.
        if (toolBarViewModel.showBackTextOnly || toolBarViewModel.showBackTextAndClose) {
            SingleToolbarActionButton(icon = Res.drawable.tool_bar_back) { newRoute(POP_BACK_STACK) }
        }
        if (toolBarViewModel.showLogo) {
            Image(painter = painterResource(Res.drawable.ic_logo), contentDescription = null, modifier = Modifier.size(32.dp))
        }
        // Both branches give the title slot weight(1f), so it takes the leftover width and pushes
        // every action icon to the end. In chat mode an empty profileBoxRoute makes the header tap
        // do nothing instead of reporting an empty route.
        if (toolBarViewModel.chatProfileBox) {
            ChatHeader(toolBarViewModel, Modifier.weight(1f)) {
                toolBarViewModel.profileBoxRoute.takeIf { it.isNotEmpty() }?.let(newRoute)
            }
        } else {
            // A non-empty backHeading wins. An empty backHeading shows userName instead, and if
            // both are empty the slot is a blank weighted gap.
            Text(
                text = toolBarViewModel.backHeading.ifEmpty { toolBarViewModel.userName },
                color = white,
                style = bold(TextSize18()),
                modifier = Modifier.weight(1f)
            )
        }
        // searchIconClicked is nullable; while it is null the icon still shows, but tapping it
        // does nothing.
        if (toolBarViewModel.showSearchIcon) {
            SingleToolbarActionButton(Modifier.testTag("ToolbarSearch"), icon = Res.drawable.ic_search_white) { toolBarViewModel.searchIconClicked?.invoke() }
        }
        if (toolBarViewModel.showRanking) {
            SingleToolbarActionButton(Modifier.testTag("ToolbarRanking"), icon = Res.drawable.ic_ranking) { newRoute(DashboardSubScreen.PlayerRankingScreen.route) }
        }
        // The rule icon and the question mark build the same CMS route from viewRuleCmsSlug, so
        // the two differ only in their image.
        if (toolBarViewModel.showViewRule) {
            SingleToolbarActionButton(icon = Res.drawable.rule_ic) { newRoute(Screen.CMSPages.createRoute(toolBarViewModel.viewRuleCmsSlug)) }
        }
        if (toolBarViewModel.showQuestionMark) {
            SingleToolbarActionButton(icon = Res.drawable.ic_question) { newRoute(Screen.CMSPages.createRoute(toolBarViewModel.viewRuleCmsSlug)) }
        }
        // The click sits on the whole Box, so a tap on the badge also opens notifications. The
        // badge appears only for a count above zero and shows the raw number, so 120 is drawn as
        // "120".
        if (toolBarViewModel.showNotification) {
            Box(modifier = Modifier.testTag("ToolbarNotifications").clickable { newRoute(DashboardSubScreen.NotificationScreenFlow.route) }) {
                Image(painter = painterResource(Res.drawable.ic_notification_iocs), contentDescription = null, modifier = Modifier.size(40.dp).padding(6.dp))
                if (toolBarViewModel.notificationCount > 0) {
                    Text(
                        text = toolBarViewModel.notificationCount.toString(),
                        color = white,
                        style = TextSize11(),
                        modifier = Modifier.align(Alignment.TopEnd).background(redFF3131, CircleShape).padding(horizontal = 4.dp)
                    )
                }
            }
        }
        // The label is a fixed English string, not a string resource. A null clearAllClicked
        // leaves the text shown but inert.
        if (toolBarViewModel.showClearAll) {
            Text(
                text = "Clear all",
                color = white,
                style = TextSize14(),
                modifier = Modifier.clickable { toolBarViewModel.clearAllClicked?.invoke() }
            )
        }
        if (toolBarViewModel.showCloseIcon || toolBarViewModel.showBackTextAndClose) {
            SingleToolbarActionButton(icon = Res.drawable.ic_close) { newRoute(POP_BACK_STACK) }
        }
        // clickable comes before padding(4.dp), so the full 40dp square takes taps while the glyph
        // is drawn inset.
        if (toolBarViewModel.showSideMenuButton) {
            Icon(Icons.Default.Menu, contentDescription = null, tint = white,
                modifier = Modifier.size(40.dp).testTag("ToolbarSideMenu").clickable(onClick = openSideMenu).padding(4.dp))
        }
    }
}

/**
 * The chat header: the other person's or the group's picture and name, with the level and country
 * when the chat gave them; a tap calls onClick.
 */
@Composable
private fun ChatHeader(toolBarViewModel: ToolBarViewModel, modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier (the weight from ToolBar) comes first. The click covers the whole row,
    // picture and both texts included.
    Row(
        modifier = modifier.testTag("ToolbarChatHeader").clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        LocalNetworkImage(
            modifier = Modifier.size(36.dp).clip(CircleShape),
            url = toolBarViewModel.chatSellerImageUrl,
            placeholder = Res.drawable.ic_placeholder_user_avatar
        )
        Column {
            Text(text = toolBarViewModel.chatSellerTitle, color = white, style = bold(TextSize14()), maxLines = 1)
            // Empty level or country values are dropped before joining. For example, "Lv 3" and ""
            // give just "Lv 3", while two non-empty values are joined with " · ". If both are
            // empty, the second line is left out.
            val details = listOf(toolBarViewModel.chatSellerLevel, toolBarViewModel.chatSellerCountry).filter { it.isNotEmpty() }
            if (details.isNotEmpty()) {
                Text(text = details.joinToString(" · "), color = white, style = TextSize11(), maxLines = 1)
            }
        }
    }
}

/** The toolbar of pages that only close: the heading and a back button that calls closeBack. */
@Composable
fun ToolBarCloseBack(toolBarViewModel: ToolBarViewModel, closeBack: () -> Unit) {
    // Unlike ToolBar, this bar is 56dp tall with no background and no status-bar inset, and it
    // shows backHeading even when it is empty.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SingleToolbarActionButton(icon = Res.drawable.tool_bar_back, callBack = closeBack)
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = toolBarViewModel.backHeading, color = white, style = bold(TextSize18()))
    }
}

/**
 * One toolbar icon button. Screens name the icon and the click in several ways (icon or resource,
 * onClick, callBack or a trailing lambda); the first one given is used.
 */
@Composable
fun SingleToolbarActionButton(
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null,
    rotation: Float = 0f,
    resource: DrawableResource? = null,
    padding: Dp = 4.dp,
    onClick: (() -> Unit)? = null,
    callBack: (() -> Unit)? = null,
    action: (() -> Unit)? = null,
) {
    // icon beats resource even when both are given. With neither, the function returns before
    // drawing, so the button takes no space at all.
    val image = icon ?: resource ?: return
    // The 40dp size comes first and clickable comes before padding, so the whole 40dp square is
    // the touch target while padding shrinks only the drawn image. rotate turns the image by
    // rotation degrees. The handler is onClick, then callBack, then action, and it does nothing if
    // all three are null.
    Image(
        painter = painterResource(image),
        contentDescription = null,
        modifier = modifier
            .size(40.dp)
            .clickable { (onClick ?: callBack ?: action)?.invoke() }
            .padding(padding)
            .rotate(rotation)
    )
}
