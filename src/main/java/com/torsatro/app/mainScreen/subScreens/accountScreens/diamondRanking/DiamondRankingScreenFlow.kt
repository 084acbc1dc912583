/*
 * Shows a diamond ranking screen with the caller's own rank card at the top, followed by a lazily
 * scrolled, paged list of ranked users held in DiamondRankingVM. When the screen first enters
 * composition, pagination is reset and the first page is loaded. After that, a scroll-derived flag
 * asks the view model for more pages as the user nears the end of the list.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.diamondRanking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.diamonds.TopDiamondEarnersListResponse
import org.koin.androidx.compose.koinViewModel

@Composable
fun DiamondRankingScreenFlow(
    dashboardViewModel: DashboardViewModel,
    newRoute: (route: String) -> Unit
) {

    // The view model is resolved through Koin, and isLoading and hasMoreUsers are read into plain
    // values on each composition.
    val followingVM = koinViewModel<DiamondRankingVM>()
    val followingList = followingVM.followingList
    val lazyListState = rememberLazyListState()
    val isLoading = followingVM.isLoading
    val hasMore = followingVM.hasMoreUsers

    // Keyed on Unit, so it runs once per entry into composition, resetting pagination before the
    // non-appending first fetch.
    LaunchedEffect(Unit) {
        followingVM.resetPagination()
        followingVM.homeGlobalSearch(loadMore = false)
    }

    // Becomes true once the last visible item is within the final three of the list
    val shouldLoadMore = remember(isLoading, hasMore) {
        // The block is recreated when isLoading or hasMore change, because they are captured as
        // plain values rather than read inside it.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            // Falls back to index 0 when nothing is visible.
            val lastVisibleItem = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
            // With 20 items and last visible index 17, 17 >= 17 gives true, while an empty list
            // never triggers here.
            lastVisibleItem >= totalItems - 3 && totalItems > 0 && !isLoading && hasMore
        }
    }
    // Relaunches only when the flag flips, so lingering near the end sends one request per
    // false-to-true change.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && hasMore) followingVM.homeGlobalSearch(loadMore = true)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        contentAlignment = Alignment.TopStart
    ) {


        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The own-rank card appears only when the rank has an id.
            if (followingVM.ownRank?.id != null) {

                followingVM.ownRank?.let {
                    MeRankItem(
                        item = it,
                        onClick = {}
                    )
                }
            }

            Spacer(Modifier.height(10.dp))


            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = PaddingValues(top = 0.dp, bottom = 20.dp),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Rows ignore clicks.
                items(followingList) { item ->
                    RankItem(item, onClick = {})
                }
            }
        }
    }


}
