/*
 * Lays white text over an image loaded from a URL: a chat bubble whose image stretches to fit the
 * text, and a 30 dp badge showing a number taken from a level name. A private helper builds a
 * profile route from a sender id.
 */
package com.torsatro.app.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white

// Navigates to the profile details screen of the message sender.
private fun openSenderProfile(
    dashboardRoutes: (String) -> Unit,
    senderId: String?
) {
    // A null sender id is passed to createRoute as an empty string.
    dashboardRoutes(DashboardSubScreen.ProfileDetailsScreen.createRoute(senderId.orEmpty()))
}

@Composable
private fun VipBubbleMessage(
    message: String,
    bubbleImageUrl: String,
) {
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .widthIn(min = 100.dp, max = 260.dp)
            .defaultMinSize(minHeight = 44.dp),
        contentAlignment = Alignment.CenterStart
    ) {

        // matchParentSize sizes the image to the Box after the text has set that size. FillBounds
        // then stretches the bubble art to the text, within 100 to 260 dp of width and at least 44
        // dp of height.
        LocalNetworkImageWithoutPlaceholder(
            modifier = Modifier.matchParentSize(),
            url = bubbleImageUrl,
            contentScale = ContentScale.FillBounds,
        )

        val textStyle = TextSize14()

        // softWrap lets long messages wrap once the Box reaches its 260 dp maximum width.
        Text(
            text = message,
            color = white,
            softWrap = true,
            style = textStyle,
            lineHeight = 18.sp,
            modifier = Modifier.padding(horizontal = 14.dp , vertical = 10.dp)
        )
    }
}

@Composable
fun LevelBadgeIcon(
    iconUrl: String,
    levelName: String?,
) {
    Box(
        modifier = Modifier.width(30.dp),
        contentAlignment = Alignment.CenterStart
    ) {

        // This is drawn before the text, so the level number sits on top of the icon.
        LocalNetworkImageWithoutPlaceholder(
            modifier = Modifier,
            url = iconUrl,
            contentScale = ContentScale.Fit
        )

        // A null level name becomes an empty string before extractLevelNumber.
        androidx.compose.material3.Text(
            text = extractLevelNumber(levelName.orEmpty()),
            color = white,
            style = bold(TextSize7()),
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp)
        )
    }
}
