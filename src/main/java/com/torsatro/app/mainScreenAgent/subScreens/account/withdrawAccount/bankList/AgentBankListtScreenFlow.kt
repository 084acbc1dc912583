/*
 * Shows an agent's bank accounts as a paged, scrollable list backed by AgentBankListVm, and opens
 * the edit screen for a tapped account. On first composition the screen resets pagination and
 * fetches the first page. After that, a scroll-derived condition asks for further pages while the
 * view model reports more data and is not loading. An empty-state picture covers the list when the
 * view model raises its empty flag. SimpleListItem draws each row as a rounded gradient card with
 * a heading, an optional subheading and a trailing arrow.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.bankList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_arrow
import torsatro.composeapp.generated.resources.no_accounts_yet
import torsatro.composeapp.generated.resources.no_bank_empty

@Composable
fun AgentBankListScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // The list view model is resolved through Koin rather than passed in. Only the dashboard view
    // model is shared with the caller.
    val agentBankListVm = koinViewModel<AgentBankListVm>()

    val lazyListState = rememberLazyListState()
    val allBankAccounts = agentBankListVm.allListings
    val showEmptyScreen = agentBankListVm.showEmptyScreen
    val isLoading = agentBankListVm.isLoading
    val hasMore = agentBankListVm.hasMore
    // True once the user has scrolled to within three items of the end of the list
    val shouldLoadMore = remember(isLoading, hasMore) {
        // The lambda captures isLoading and hasMore as plain values, so the remember keys rebuild
        // the derived state whenever either changes. Inside it, only lazyListState.layoutInfo is
        // tracked.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            // Before any item has been laid out, the last visible index falls back to 0.
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

            // totalItemsCount includes the two leading spacers and the trailing one. With 10
            // accounts there are 13 items, so the condition turns true once index 10 is visible,
            // which is the ninth account.
            lastVisibleItem >= (totalItems - 3) && totalItems > 0 && !isLoading && hasMore
        }
    }
    // Keyed on Unit, so this runs once each time the screen enters composition. Pagination is
    // reset before the first request, which passes false, unlike the true used for
    // scroll-triggered loads.
    LaunchedEffect(Unit) {
        agentBankListVm.resetPagination()
        agentBankListVm.getBankAccounts(false)
    }

    // The effect restarts only when the boolean value changes, so a page request fires on a
    // false-to-true transition. For example, it fires when a load finishes while the end of the
    // list is still in view.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && hasMore) {
            agentBankListVm.getBankAccounts(true)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.imePadding().statusBarsPadding()
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState) {
                    // The two 10dp spacers give a 20dp top gap. They count as list items for the
                    // threshold above.
                    item {
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    item {
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    items(allBankAccounts) { item ->
                        Column() {
                            SimpleListItem(
                                modifier = Modifier.padding(top = 10.dp), image = painterResource(Res.drawable.ic_black_arrow),
                                heading = item.name.orEmpty().uppercase(),
                                subheading = item.typeName.orEmpty().uppercase(), isShowImage = false
                            ) {
                                // The tapped account is stored on the shared dashboard view model
                                // before routing, so the edit screen can read it from there.
                                dashboardViewModel.bankAccount = item
                                dashboardRoutes(AgentDashboardSubScreen.AgentEditAccountScreenFlow.route)
                            }
                        }
                    }
                    item {
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }

                // Declared after the LazyColumn in the same Box, the empty state is drawn on top
                // of the list. It is lifted 110dp from the bottom.
                if (showEmptyScreen) {
                    Box(modifier = Modifier.fillMaxSize().padding(bottom = 110.dp)) {
                        EmptyScreen(
                            emptyImage = Res.drawable.no_bank_empty,
                            message = stringResource(Res.string.no_accounts_yet),
                            subHeading = "",

                            ) {}
                    }
                }
            }
        }
    }


}

@Composable
fun SimpleListItem(
    modifier: Modifier = Modifier, isShowImage: Boolean = true, image: Painter, heading: String, subheading: String, onClick: () -> Unit = {}
) = Row(
    modifier = modifier.padding(horizontal = 15.dp).height(66.dp).clip(RoundedCornerShape(10.dp)).background(mainButtonGradient).clickable { onClick() }.padding(horizontal = 12.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // Rows from this screen pass false, so the image argument is not drawn and the text starts at
    // the card's inner padding.
    if (isShowImage) {
        Image(
            painter = image, contentDescription = null, modifier = Modifier.size(54.dp)
        )
        Spacer(Modifier.width(8.dp))
    }

    // weight(1f) lets the text take the remaining width, which pushes the arrow to the end of the
    // row.
    Column(Modifier.weight(1f)) {
        Text(
            heading,
            modifier = Modifier.then(if (subheading.isNotEmpty()) Modifier.offset(y = 3.dp) else Modifier.offset(y = 0.dp)),
            color = Color.Black,
            fontSize = 15.sp,
            style = boldExtraBold(TextSize18())
        )
        if (subheading.isNotEmpty()) Text(
            subheading, modifier = Modifier.then(Modifier.offset(y = -(3).dp)), color = Color(0XFF444444), fontSize = 15.sp, style = TextSize12()
        )
    }

    // Mirror the arrow for right-to-left layouts
    Image(
        painter = painterResource(Res.drawable.ic_black_arrow),
        contentDescription = null,
        modifier = Modifier.size(16.dp).graphicsLayer(
            scaleX = if (LocalLayoutDirection.current == LayoutDirection.Rtl) -1f else 1f
        )
    )
}
