/*
 * Renders the games catalogue as a two-column, paged grid on a radial gradient that depends on the
 * screen size, with a search field that the shared toolbar shows or hides. GameScreenVm holds the
 * search text, the field's visibility, the page counter and the game list flow. Effects drive its
 * loading: startup configures it and loads page 1, search edits refresh the listing, and scrolling
 * near the end loads the next page. The toolbar callback on DashboardViewModel is installed while
 * this screen is composed and reset on dispose. Tapping a card goes through onGameClick, using a
 * launcher built from newRoute.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.torsatro.app.common.SimpleInputFieldSearchWithError
import com.torsatro.app.mainScreen.DashboardViewModel
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.game_unavailable_message

// Main composable of the games screen flow: it wires the view model, search field, effects and grid.
@Composable
fun GameScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit
) {
    val gameScreenVm: GameScreenVm = koinViewModel()
    val lazyGridState = rememberLazyGridState()

    // Kept as a State rather than a plain list, so the item count, key lambda and click handlers
    // all read the current list through apiGamesList.value.
    val apiGamesList = gameScreenVm.allGamesList.collectAsState()

    val gameLauncher = rememberGameLauncher(onNavigate = newRoute)

    val searchFocusRequester = remember { FocusRequester() }
    val lifecycleOwner = LocalLifecycleOwner.current

    val gameUnavailableStr = stringResource(Res.string.game_unavailable_message)
    // Keyed on the lifecycle owner, so the registration is redone when it changes.
    gameScreenObserver(lifecycleOwner, dashboardViewModel, gameUnavailableStr)

    // Closing the field clears the text and refreshes the listing, so the grid returns to
    // unfiltered results. On dispose the callback becomes a no-op, so the toolbar stops toggling
    // this screen's view model, and the field is hidden again.
    DisposableEffect(dashboardViewModel) {
        dashboardViewModel.toolBarViewModel.searchIconClicked = {
            gameScreenVm.showSearchField = !gameScreenVm.showSearchField
            if (!gameScreenVm.showSearchField) {
                gameScreenVm.search = ""
                gameScreenVm.refreshListing()
            }
        }
        onDispose {
            dashboardViewModel.toolBarViewModel.searchIconClicked = {}
            gameScreenVm.showSearchField = false
        }
    }

    // The field and its focusRequester are only composed while showSearchField is true. The effect
    // runs after that composition, so the requester is attached when focus is requested.
    LaunchedEffect(gameScreenVm.showSearchField) {
        if (gameScreenVm.showSearchField) {
            searchFocusRequester.requestFocus()
        }
    }

    // This also runs on first composition with the current text, but it only refreshes while the
    // field is visible, so a cleared hidden field does not trigger a second search.
    LaunchedEffect(gameScreenVm.search) {
        if (gameScreenVm.showSearchField) {
            gameScreenVm.refreshListing()
        }
    }

    // derivedStateOf recomputes only when the states read by computeShouldLoadMore change. The
    // effect below is keyed on the Boolean, so it restarts only when the value flips, and it loads
    // only on a flip to true.
    val shouldLoadMore = remember {
        derivedStateOf { shouldLoadNextPage(lazyGridState, gameScreenVm, apiGamesList) }
    }

    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value) {
            // The counter is incremented before the request. After page 1 has loaded, the first
            // trigger asks for "2".
            gameScreenVm.currentPage++
            gameScreenVm.loadPage("${gameScreenVm.currentPage}")
        }
    }

    // Runs once while the screen stays composed. The debounce and the interactor are set before
    // the first loadPage("1").
    LaunchedEffect(Unit) {
        gameScreenVm.debounceAPICaller(500L)
        gameScreenVm.setViewInteractor(GameScreenRefreshListener(gameScreenVm))
        gameScreenVm.loadPage("1")
    }

    var size by remember { mutableStateOf(IntSize.Zero) }

    // Before the first measurement the size is IntSize.Zero and the brush is transparent. For a
    // 1000×2000 px box, the center is (596.19, 1000) and the radius is 1082.67 px.
    val backgroundBrush = remember(size) {
        if (size == IntSize.Zero) {
            Brush.radialGradient(
                colors = listOf(Color.Transparent, Color.Transparent)
            )
        } else {
            Brush.radialGradient(
                colors = listOf(
                    Color(0xFFFCAD09),
                    Color(0xFFBA2706)
                ),
                center = Offset(size.width * 0.5961867f, size.height * .5f),
                radius = size.width * 1.0826666f
            )
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged {
                // Storing the measured size recomposes, and remember(size) then builds the real
                // gradient.
                size = it
            }
            .background(brush = backgroundBrush)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (gameScreenVm.showSearchField) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    SimpleInputFieldSearchWithError(
                        value = gameScreenVm.search,
                        hintText = "Search",
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(searchFocusRequester),
                        onTextChange = remember(gameScreenVm) {
                            { gameScreenVm.search = it }
                        },
                    )
                }
            }

            val gridState = lazyGridState
            // The top padding is 10dp only when the search box is hidden, since that box already
            // adds 10dp of vertical padding. The bottom padding of 80dp keeps the last row clear
            // of the screen edge.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                state = gridState,
                contentPadding = PaddingValues(
                    start = 0.dp, top = if (gameScreenVm.showSearchField) 0.dp else 10.dp, end = 0.dp, bottom = 80.dp
                ),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Items are keyed by uuid, falling back to the position when the uuid is null.
                items(apiGamesList.value.size, key = { index -> apiGamesList.value[index].uuid ?: index }) { index ->
                    val game = apiGamesList.value[index]
                    // The remember is keyed on the State holder, not its value. onGameClick reads
                    // the list when the card is tapped, not when the lambda is created.
                    val onClick = remember(apiGamesList, index, gameScreenVm, gameLauncher) {
                        {
                            playGameAt(index, gameScreenVm, apiGamesList, gameLauncher)
                        }
                    }
                    ApiGameGridItem(
                        game = game,
                        onClick = onClick
                    )
                }
            }

        }
    }

}
