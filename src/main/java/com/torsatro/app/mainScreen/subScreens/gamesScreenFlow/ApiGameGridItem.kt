/*
 * Supports a paged grid of games. The grid can ask when to fetch the next page, launch a game by
 * its position through the view model, and draw each game as a clickable rounded image tile. A
 * lifecycle observer shows an alert on resume when a launch was flagged as unavailable. The grid
 * size is kept in a shared mutable state that is read and written through small helpers.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.games.GamesListResponse
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder

fun currentGames(apiGamesList: State<List<GamesListResponse.Game>>) = apiGamesList.value

// Shows the "game unavailable" alert when the screen resumes after a failed game launch.
@Composable
fun gameScreenObserver(lifecycleOwner: LifecycleOwner,
                               dashboardViewModel: DashboardViewModel,
                               gameUnavailableMessage: String) {
    // Keying on lifecycleOwner means that, if the owner changes, the old observer is disposed and
    // a new one is registered on the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The flag is consumed on read, so each failed launch triggers the alert on one
                // resume only, not on every later resume.
                if (GameLaunchHolder.consumeGameUnavailable()) {
                    dashboardViewModel.commonLoading.setAlertMessage(gameUnavailableMessage)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        // The observer is removed when the effect leaves composition, so it does not keep firing
        // against a screen that is gone.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

fun shouldLoadNextPage(
    lazyGridState: LazyGridState,
    gameScreenVm: GameScreenVm,
    apiGamesList: State<List<GamesListResponse.Game>>
): Boolean {
    // This is null when nothing is laid out yet, and then no page is requested.
    val lastVisibleItem = lazyGridState.layoutInfo.visibleItemsInfo.lastOrNull()
    val totalItemsCount = lazyGridState.layoutInfo.totalItemsCount

    // Near the end of the grid and the loaded pages are full
    val isAtEnd =
        lastVisibleItem != null &&
                lastVisibleItem.index >= totalItemsCount - 3 && // Only trigger when very close to end
                currentGames(apiGamesList).size >= (gameScreenVm.currentPage * 10)

    // Example: currentPage 2, 20 games, totalItemsCount 20 and last visible index 17 gives 17 >=
    // 17 and 20 >= 20. The next page loads only if no load is running and more pages exist.
    return isAtEnd && !gameScreenVm.isLoading && gameScreenVm.hasMorePages
}

private fun readGridSize(size: MutableState<IntSize>) = size.value

private fun writeGridSize(size: MutableState<IntSize>, newSize: IntSize) {
    size.value = newSize
}

fun playGameAt(
    index: Int,
    gameScreenVm: GameScreenVm,
    apiGamesList: State<List<GamesListResponse.Game>>,
    launchGameWebView: (String) -> Unit
) {
    // The index must be within the current list, otherwise the lookup throws. A null uuid is
    // passed on as an empty string.
    val gameUuid = currentGames(apiGamesList)[index].uuid ?: ""
    gameScreenVm.playGame(gameUuid) { url ->
        launchGameWebView(url)
    }
}

@Composable
fun ApiGameGridItem(
    game: GamesListResponse.Game,
    height: Dp = 160.dp,
    onClick: () -> Unit = {}
) {
    val interactionSource = MutableInteractionSource()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .clip(RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = interactionSource, indication = null, onClick = onClick
            ), contentAlignment = Alignment.Center
    ) {
        // The image fills the fixed-height tile, stretched with FillBounds, and ic_placeholder is
        // given as the placeholder.
        LocalNetworkImage(
            Modifier.fillMaxSize(),
            game.image ?: "",
            contentScale = ContentScale.FillBounds,
            placeholder = Res.drawable.ic_placeholder
        )
    }
}
