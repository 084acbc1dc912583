/*
 * Renders the home screen's live-stream section: a Go Live button followed by a two-column grid of
 * stream cards. LiveStreamsGrid splits the list into pairs and gives each card the full list plus
 * that stream's position, and LiveStreamCard forwards both to HomeVm.joinLiveStream when tapped. A
 * card's tap runs three checks in order: login state from SharedPreferenceManager, then whether
 * OngoingLiveStreamSession is active, and only then a join that navigates through the newRoute
 * callback. Each card stacks a poster, a gradient, badges and host and country details inside one
 * Box, drawn back to front.
 */
package com.torsatro.app.mainScreen.subScreens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.extensionFunctions.localizedCountryName
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.subScreens.liveStreaming.OngoingLiveStreamSession
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.topGradientList2
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.end_own_live_to_join
import torsatro.composeapp.generated.resources.go_live_now
import torsatro.composeapp.generated.resources.ic_go_live_now
import torsatro.composeapp.generated.resources.ic_count
import torsatro.composeapp.generated.resources.live
import torsatro.composeapp.generated.resources.pk_label

/**
 * Builds rows of two cards. For example, 5 streams chunk into rows of sizes 2, 2 and 1, and the
 * last row gets a trailing Spacer.
 */
@Composable
fun LiveStreamsGrid(
    streams: List<LiveStream>,
    homeVm: HomeVm,
    newRoute: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The button is always shown, even when streams is empty; in that case chunked yields no
        // rows and only the button appears.
        GoLiveNowButton(newRoute)
        streams.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { stream ->
                    // Keyed by stream id so cards keep their state when the list changes
                    key(stream.streamId ?: stream.hashCode()) {
                        // indexOf scans the whole list for each card and returns the first
                        // matching position. The third stream (first card of the second row) gets
                        // index 2. If the list holds equal entries, each of them gets the earliest
                        // index.
                        val streamIndex = streams.indexOf(stream)
                        LiveStreamCard(
                            stream = stream,
                            allStreams = streams,
                            streamIndex = streamIndex,
                            homeVm = homeVm,
                            newRoute = newRoute,
                            modifier = Modifier.weight(1f).aspectRatio(0.72f)
                        )
                    }
                }

                // A lone card in the final row is paired with an equal-weight empty Spacer, so it
                // keeps half the width instead of stretching across the row.
                if (rowItems.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/** Opens the host's Go Live screen. */
@Composable
fun GoLiveNowButton(newRoute: (String) -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(mainButtonGradient)
            .clickable { newRoute(DashboardSubScreen.StartLiveStreamingScreen.route) }
            .padding(horizontal = 14.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(Res.drawable.ic_go_live_now), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(6.dp))
        Text(stringResource(Res.string.go_live_now), style = semiBold(TextSize15()), color = Color.White)
    }
}

@Composable
fun LiveStreamCard(
    stream: LiveStream,
    allStreams: List<LiveStream>,
    streamIndex: Int,
    homeVm: HomeVm,
    newRoute: (String) -> Unit,
    modifier: Modifier = Modifier
) {

    // Both dependencies are resolved from Koin during composition and are read again inside the
    // click lambda.
    val sharedPrefManager = koinInject<SharedPreferenceManager>()
    val ongoingLiveSession = koinInject<OngoingLiveStreamSession>()
    val endOwnLiveToJoinMessage = stringResource(Res.string.end_own_live_to_join)
    // This description is a fixed literal and is not read from string resources.
    val viewsContentDescription = "Views"

    // The click lambda is rebuilt only when one of these keys changes. Dropping a key would leave
    // the lambda holding stale values, such as an old streamIndex after the list reorders.
    val onClick: () -> Unit = remember(
        stream,
        sharedPrefManager,
        newRoute,
        ongoingLiveSession,
        homeVm,
        endOwnLiveToJoinMessage,
        allStreams,
        streamIndex
    ) {
        {
            homeVm.apply {
                val streamId = stream.streamId
                // Branch order matters: a logged-out user always goes to the login route, even
                // while a session is active. A logged-in user with their own active live only gets
                // the alert. If streamId is null or blank, no branch matches and the tap does
                // nothing.
                when {
                    !sharedPrefManager.isLoggedIn() -> newRoute(Screen.Login.route)
                    ongoingLiveSession.isActive -> commonLoading.setAlertMessage(
                        endOwnLiveToJoinMessage
                    )

                    // Navigation is passed as the trailing callback, so whether and when the watch
                    // screen opens is decided by joinLiveStream.
                    !streamId.isNullOrBlank() -> joinLiveStream(
                        stream,
                        allStreams,
                        streamIndex
                    ) {
                        // The route takes the stream id, already known to be non-blank here, and
                        // the host name, or "-" when hostName is null.
                        newRoute(
                            DashboardSubScreen.WatchLiveStreamingScreen.createRoute(
                                (stream.streamId).handleNull(),
                                stream.hostName ?: "-"
                            )
                        )
                    }
                }
            }
        }
    }

    // Children are drawn in declaration order, each over the previous one. The clip and border
    // share the 10dp corner radius, and the whole card is the tap target.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, mainButtonGradient, shape = RoundedCornerShape(10.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {

        // A null posterImage is passed as an empty string.
        LocalNetworkImage(
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp)),
            stream.posterImage.orEmpty(),
            ContentScale.Crop
        )

        // A full-size gradient layer sits between the poster and the text badges drawn above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = topGradientList2
                )
        )

        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .background(redFF3131, RoundedCornerShape(6.dp))
                .padding(horizontal = 10.dp, vertical = 1.dp)
        ) {
            // Shows the PK label while a PK battle is active; otherwise it shows the live label in
            // upper case.
            Text(
                text = if (stream.isPkBattleActive) {
                    stringResource(Res.string.pk_label)
                } else {
                    stringResource(Res.string.live).uppercase()
                },
                modifier = Modifier.offset(y = (-1).dp),
                style = bold(TextSize11()),
                color = Color.White
            )
        }

        // The viewer badge is drawn only when the text from handleNull is not blank, so
        // whitespace-only counts leave the top-left corner empty.
        val viewerCount = stream.viewerCount.handleNull()
        if (viewerCount.isNotBlank()) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .wrapContentWidth()
                    .clip(RoundedCornerShape(7.dp))
                    .background(Color.Black.copy(alpha = 0.35f))
                    .padding(horizontal = 10.dp, vertical = 1.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_count),
                    contentDescription = viewsContentDescription,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(Modifier.width(5.dp))

                Text(
                    text = viewerCount,
                    style = bold(TextSize12()),
                    color = Color.White,
                    maxLines = 1
                )
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f, fill = false) lets a long host name shrink and end with an ellipsis
                // without stretching short names. The name is trimmed first.
                Text(
                    text = stream.hostName.handleNull().trim(),
                    style = semiBold(TextSize15()),
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, fill = false)
                )
            }

            // The language is read from preferences on every recomposition of the card and is used
            // only to localize the country name.
            val countryLanguage = sharedPrefManager.getCurrentLanguage()
            // The -3.5dp offset pulls the country row up toward the host name line.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = (-3.5).dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The 13dp round flag and its 4dp gap are added only when countryFlag is
                    // non-empty. Without a flag, the country name starts at the left edge.
                    if (!stream.countryFlag.isNullOrEmpty()) {
                        Box(
                            modifier = Modifier.size(13.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape),
                                stream.countryFlag.orEmpty()
                            )
                        }
                        Spacer(Modifier.width(4.dp))
                    }

                    MaterialText(
                        text = localizedCountryName(
                            stream.countryName,
                            stream.countryName,
                            countryLanguage
                        ),
                        style = TextSize12(),
                        color = white,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Spacer(Modifier.width(6.dp))
                // SpaceBetween pushes this fixed green 12dp dot to the right end of the country
                // row, after the 6dp spacer.
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(Color(0xFF28B446), CircleShape)
                )
            }
        }
    }
}
