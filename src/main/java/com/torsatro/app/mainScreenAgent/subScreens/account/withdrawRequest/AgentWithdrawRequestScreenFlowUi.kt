/*
 * Renders the agent's withdraw-request screen as one scrolling column whose content comes from
 * WithdrawInoutDetails. The screen gets AgentWithdrawRequestsVm from Koin and passes it, along
 * with the dashboard view model and route callback, into that content. On first composition it
 * resets pagination, requests bank accounts and, in a separate effect, requests the agent earnings
 * list.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AgentWithdrawRequestScreenFlow(
    dashboardViewModel: AgentDashboardViewModel, dashboardRoutes: (String) -> Unit
) {
    val agentWithdrawAccountVm = koinViewModel<AgentWithdrawRequestsVm>()
    val lazyListState = rememberLazyListState()
    val allData = agentWithdrawAccountVm.allData.collectAsState()
    val allListings = agentWithdrawAccountVm.allListings
    val showEmptyScreen = agentWithdrawAccountVm.showEmptyScreen
    val isLoading = agentWithdrawAccountVm.isLoading
    val hasMore = agentWithdrawAccountVm.hasMore

    // Detect end of list
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

            (lastVisibleItem >= totalItems - 3) && totalItems > 0 && !isLoading && hasMore
        }
    }

    // Initial load
    LaunchedEffect(Unit) {
        // Pagination is reset before the first getBankAccounts call, so each entry to the screen
        // starts its request from a fresh pagination state.
        agentWithdrawAccountVm.resetPagination()
        // The flag is false for this first request and true in the load-more effect below.
        agentWithdrawAccountVm.getBankAccounts(false)
    }

    // Load more when scrolled to bottom
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && hasMore) {
            agentWithdrawAccountVm.getBankAccounts(true)
        }
    }

    // A separate Unit-keyed effect, so the earnings request runs once per entry into composition,
    // independently of the bank-account requests.
    LaunchedEffect(Unit){
        agentWithdrawAccountVm.getAgentEarningsList()
    }

    Box(Modifier.fillMaxSize()) {
        // imePadding and statusBarsPadding keep the form clear of the soft keyboard and the status
        // bar.
        Column(Modifier.imePadding().statusBarsPadding()) {
            LazyColumn(
                Modifier.fillMaxSize(),
                ) {
                item {
                    Spacer(Modifier.height(15.dp))
                    WithdrawInoutDetails(agentWithdrawAccountVm,dashboardViewModel,dashboardRoutes)
                }

                // The trailing 70dp spacer leaves extra scroll room below the form.
                item {
                    // Bottom spacing
                    Spacer(modifier = Modifier.height(70.dp))
                }
            }
        }
    }
}
