package com.torsatro.app.mainScreen.toolBar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.ic_search_white
import torsatro.composeapp.generated.resources.tool_bar_back

/** The route every navigation host reads as "go back". */
private const val POP_BACK_STACK = "POPBackStack"

/**
 * The screen toolbar as toolBarViewModel describes it: back or close (reported as the
 * POPBackStack route through newRoute), the heading or user name, and the search and clear-all
 * actions, which call the view model's click callbacks.
 */
@Composable
fun ToolBar(toolBarViewModel: ToolBarViewModel, newRoute: (String) -> Unit) {
    if (!toolBarViewModel.showToolbar) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(toolBarViewModel.backgroundColor)
            .statusBarsPadding()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (toolBarViewModel.showBackTextOnly || toolBarViewModel.showBackTextAndClose) {
            SingleToolbarActionButton(icon = Res.drawable.tool_bar_back) { newRoute(POP_BACK_STACK) }
        }
        Text(
            text = toolBarViewModel.backHeading.ifEmpty { toolBarViewModel.userName },
            color = white,
            style = bold(TextSize18()),
            modifier = Modifier.weight(1f)
        )
        if (toolBarViewModel.showSearchIcon) {
            SingleToolbarActionButton(icon = Res.drawable.ic_search_white) { toolBarViewModel.searchIconClicked?.invoke() }
        }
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
    }
}

/** The toolbar of pages that only close: the heading and a back button that calls closeBack. */
@Composable
fun ToolBarCloseBack(toolBarViewModel: ToolBarViewModel, closeBack: () -> Unit) {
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
    val image = icon ?: resource ?: return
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
