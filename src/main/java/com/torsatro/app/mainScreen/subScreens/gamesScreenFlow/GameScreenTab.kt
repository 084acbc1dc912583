/*
 * Builds the dashboard's games screen: a gradient column holding a toolbar with the user's chip
 * count, a tab header, a cross-fading tab body and the bottom menu. The selected tab lives in
 * DashboardViewModel.gameTab. Tapping the header calls updateGameTab, the flow emits the new tab,
 * and AnimatedContent swaps between the play grid and the free-room list. Games are requested once
 * when the screen enters composition, and both tabs read the same apiGames flow. Each time the
 * play tab appears, the chip count is read again from the view model and chip observation is
 * started.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.LocalPlatformContext
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.selectedStartClr
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.free_room_game
import torsatro.composeapp.generated.resources.game
import torsatro.composeapp.generated.resources.play_game
import torsatro.composeapp.generated.resources.search_ioc

/**
 * Tabs in header order; each one carries the string resource used as its title.
 */
enum class GameScreenTab(val titleResId: StringResource) {
    PLAY(Res.string.play_game),
    FREE_ROOM(Res.string.free_room_game),
}

/**
 * Title row with the game label on the left and a search icon on the right. Weights 2 and 1 give
 * the title two thirds of the width and the right-aligned icon the last third.
 */
@Composable
fun toolbar() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Res.string.game),
                color = selectedStartClr,
                style = bold(TextSize24())
            )
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The empty content description leaves the icon without a spoken label.
            Image(
                painter = painterResource(Res.drawable.search_ioc),
                contentDescription = "",
                modifier = Modifier.size(44.dp)
            )
        }
    }
}
