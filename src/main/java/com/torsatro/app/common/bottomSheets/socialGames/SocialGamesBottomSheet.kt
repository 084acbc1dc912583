/*
 * Shows the social games bottom sheet: a three-column paged grid of games backed by SocialGamesVm,
 * with a search toggle driven by the dashboard toolbar and a Lottie loading overlay while the view
 * model's apiCall is loading. When the sheet first enters composition it calls debounceAPICaller,
 * sets the view interactor and loads page 1. Later pages are requested as the grid scrolls near
 * its end. Tapping a game passes its uuid to playGame, and the URL that comes back goes to the
 * launcher built from newRoute. A flag in GameLaunchHolder, checked on resume, can set an alert on
 * the dashboard's shared loading state. GameGridSheet is a separate, non-lazy grid of drawable
 * images that share one click callback.
 */
package com.torsatro.app.common.bottomSheets.socialGames

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.ApiGameGridItem
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameLaunchHolder
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.rememberGameLauncher
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.can_play_one
import torsatro.composeapp.generated.resources.game_unavailable_message
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.social_games

/**
 * Both dismissal paths, the sheet's onDismissRequest and the close icon, go through
 * commonInterface.closeSheet, so the caller decides how the sheet is removed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SocialGamesBottomSheet(
    newRoute: (String) -> Unit,
    dashboardViewModel: DashboardViewModel,
    commonInterface: BottomSheetCommonInterface,
) {
    // With skipPartiallyExpanded the sheet opens straight to full height, and sheetGesturesEnabled
    // = false below means the user cannot drag it to another height.
    val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardController = LocalSoftwareKeyboardController.current
    // The view model's state (search, showSearchField, currentPage, isLoading, apiCall) is read
    // and written directly by this composable rather than through events.
    val gameScreenVm: SocialGamesVm = koinViewModel<SocialGamesVm>()
    val gridState = rememberLazyGridState()
    // The list is also read inside the derivedStateOf below, so when items arrive the load-more
    // condition is re-evaluated as well as the grid redrawn.
    val apiGamesList by gameScreenVm.allGamesList.collectAsState()
    val launchGameWebView = rememberGameLauncher(newRoute)
    val searchFocusRequester = remember { FocusRequester() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The string is resolved here because stringResource is composable and cannot be called inside
    // the observer callback. It is also a key of the effect, so a changed string re-registers the
    // observer.
    val gameUnavailableMessage = stringResource(Res.string.game_unavailable_message)

    // On every ON_RESUME, consumeGameUnavailable is called; when it returns true, the localized
    // message becomes the dashboard's alert. A new lifecycleOwner or message disposes the old
    // observer before a new one is added.
    DisposableEffect(lifecycleOwner, gameUnavailableMessage) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && GameLaunchHolder.consumeGameUnavailable()) {
                dashboardViewModel.commonLoading.alertMessage = gameUnavailableMessage
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a closed sheet from still setting alerts on later
        // resumes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Search icon handler
    DisposableEffect(dashboardViewModel) {
        // The toolbar holds a single search handler slot, so this assignment replaces any previous
        // handler, and onDispose clears it so the toolbar never calls into this sheet after it
        // leaves.
        dashboardViewModel.toolBarViewModel.searchIconClicked = {
            gameScreenVm.showSearchField = !gameScreenVm.showSearchField
            if (!gameScreenVm.showSearchField) {
                // Closing search clears the query and reloads the unfiltered list. The search
                // change also triggers the text-change effect, but showSearchField is already
                // false by then, so no second refresh happens.
                gameScreenVm.search = ""
                gameScreenVm.refreshListing()
            }
        }
        onDispose {
            dashboardViewModel.toolBarViewModel.searchIconClicked = null
        }
    }

    // Search focus handler
    LaunchedEffect(gameScreenVm.showSearchField) {
        // Focus is requested only when search opens; closing it does nothing here.
        if (gameScreenVm.showSearchField) {
            searchFocusRequester.requestFocus()
        }
    }

    // Search text change handler
    LaunchedEffect(gameScreenVm.search) {
        // This effect also runs on first composition and on every keystroke; the guard keeps it
        // from refreshing while the field is hidden, and page 1 comes from the initial load
        // instead.
        if (gameScreenVm.showSearchField) {
            gameScreenVm.refreshListing()
        }
    }

    // derivedStateOf re-runs whenever the grid layout or any view model state it reads changes.
    // Only changes to the resulting boolean reach the LaunchedEffect below.
    val shouldLoadMore by remember {
        derivedStateOf {
            val layoutInfo = gridState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            val totalItemsCount = layoutInfo.totalItemsCount

            // Example: with 9 items, the last visible index must be at least 6.
            val isNearEnd = lastVisibleItem != null &&
                    lastVisibleItem.index >= totalItemsCount - 3

            // Assumes 9 items per page. Example: at currentPage 2 the list needs 18 items; with 15
            // the current page is not yet filled, so no further page is requested.
            val notEnoughItemsLoaded = apiGamesList.size < gameScreenVm.currentPage * 9

            isNearEnd &&
                    !notEnoughItemsLoaded &&
                    !gameScreenVm.isLoading &&
                    gameScreenVm.hasMorePages
        }
    }

    // The effect is keyed on the boolean, so it fires only when the condition turns true.
    // Incrementing currentPage first means, for example, 9 items at page 2 give 9 < 18, which
    // turns the condition false until that page arrives, so each page is requested once.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) {
            gameScreenVm.currentPage = gameScreenVm.currentPage + 1
            gameScreenVm.loadPage(gameScreenVm.currentPage.toString())
        }
    }

    // This runs once per entry into composition. viewInteractor is assigned before page 1 is
    // requested, so it is already in place when that load starts.
    LaunchedEffect(Unit) {
        gameScreenVm.debounceAPICaller(500L)
        gameScreenVm.viewInteractor = GamesListingCallback(gameScreenVm)
        gameScreenVm.loadPage("1")
    }

    // The sheet's own container is transparent and rectangular with no drag handle; the visible
    // rounded, gradient-bordered card is drawn by the Box inside.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = modalSheetState,
        sheetGesturesEnabled = false,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
    ) {
        // Main container with gradient background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                )
            ,
            contentAlignment = Alignment.TopStart,
        ) {
            // Background Image
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            // matchParentSize keeps the background image from affecting the card's size, so this
            // Column alone sets the card's height.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 15.dp),
            ) {
                Spacer(modifier = Modifier.height(10.dp))

                // Header Section
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(Res.string.social_games),
                        color = white,
                        style = TextSize22().bold()
                    )

                    // The close icon has no ripple; the interaction source is remembered so it
                    // survives recomposition.
                    Image(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        },
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))


                // Games grid
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(330.dp),
                    state = gridState,
                    contentPadding = PaddingValues(
                        top = if (gameScreenVm.showSearchField) 0.dp else 0.dp,
                        bottom = 20.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each item is keyed by the game's uuid, falling back to its index when uuid
                    // is null, so item state follows the game as later pages are appended.
                    items(
                        count = apiGamesList.size,
                        key = { index -> apiGamesList[index].uuid ?: index }
                    ) { index ->
                        val game = apiGamesList[index]
                        ApiGameGridItem(
                            game,
                            100.dp,
                            {
                                // The game is looked up by index when the tap happens; a null uuid
                                // is passed to playGame as an empty string.
                                val gameUuid = apiGamesList[index].uuid ?: ""
                                gameScreenVm.playGame(gameUuid) { url ->
                                    launchGameWebView(url)
                                }
                            }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(Res.string.can_play_one),
                        color = Color.White.copy(alpha = 0.6f), // text-white/60
                        textAlign = TextAlign.Center, // text-center
                        style = TextSize14()
                    )
                }


                Spacer(modifier = Modifier.height(10.dp))


            }

            // The overlay is declared after the Column in the same Box, so it draws on top of the
            // whole card while apiCall is UiState.Loading.
            if (gameScreenVm.apiCall is UiState.Loading) {
                Box(
                    modifier = Modifier.matchParentSize()
                ){
                    LoadingDialogCustom()
                }
            }
        }
    }
}

/**
 * Shows a centered, looping Lottie animation; isPlaying stays true within this function, and
 * Int.MAX_VALUE iterations make the loop effectively endless.
 */
@Composable
fun LoadingDialogCustom() {
    var text by remember {
        mutableStateOf("")
    }
    var isPlaying by remember {
        mutableStateOf(true)
    }
    // The animation JSON is read from the compose resource file and decoded as UTF-8 text before
    // it is parsed as a composition.
    val loaderJson by rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/loading_animation.json").decodeToString()
        )
    }
    val loaderProgress by animateLottieCompositionAsState(
        loaderJson,
        isPlaying,
        iterations = Int.MAX_VALUE
    )
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ){
        // FillHeight fixes the height at 150dp and scales the width to keep the animation's aspect
        // ratio.
        Image(
            modifier = Modifier.height(150.dp),
            painter = rememberLottiePainter(
                composition = loaderJson,
                progress = {
                    loaderProgress
                },
            ),
            contentDescription = null,
            contentScale = ContentScale.FillHeight
        )
    }
}

/**
 * Lays out every image at once in plain rows of three. The click callback receives no index, so
 * the caller cannot tell which image was tapped.
 */
@Composable
fun GameGridSheet(gamesList: List<DrawableResource>, onItemClick: () -> Unit = {}) {
    val itemsPerRow = 3
    // Ceiling division: 7 images give (7 + 2) / 3 = 3 rows, and an empty list gives 0 rows and an
    // empty Column.
    val totalRows = (gamesList.size + itemsPerRow - 1) / itemsPerRow

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        for (row in 0 until totalRows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0 until itemsPerRow) {
                    // Row-major order: row 2, column 0 is image 6.
                    val index = row * itemsPerRow + col
                    if (index < gamesList.size) {
                        Image(
                            modifier = Modifier
                                .weight(1f)
                                .height(110.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    onItemClick()
                                },
                            painter = painterResource(gamesList[index]),
                            contentDescription = "",
                            contentScale = ContentScale.FillBounds
                        )
                    } else {
                        // Empty cells get the same weight as images, so a short last row keeps the
                        // same cell width; 7 images leave one image and two spacers in the last
                        // row.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
