/*
 * Draws the agent sales screen: a full-screen cropped splash image with a lazy list laid on top of
 * it. The list holds three fixed items, each a prebuilt lambda from
 * ComposableSingletonsAgentSalesScreenFlowKt: a top spacer, the transaction section and a bottom
 * spacer. TransactionSection draws the "transactions" heading above the no-transactions empty
 * state and lists no rows.
 */
package com.torsatro.app.mainScreenAgent.subScreens.sales

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_empty_no_transaction
import torsatro.composeapp.generated.resources.no_transactions
import torsatro.composeapp.generated.resources.transactions

/**
 * Agent sales: the list items of ComposableSingletonsAgentSalesScreenFlowKt. AgentSalesVm holds no
 * data, so the transaction section shows its empty state.
 */
@Composable
fun AgentSalesScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // The call creates or looks up AgentSalesVm for the current ViewModelStoreOwner, so the view
    // model lives as long as the screen's owner, although its return value is not kept.
    koinViewModel<AgentSalesVm>()

    Box(modifier = Modifier.fillMaxSize()) {
        // The image is drawn first, so it sits behind the list inside the Box, and Crop keeps its
        // aspect ratio while filling the screen and cutting off the overflow.
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // statusBarsPadding pushes the list content below the status bar while the background
        // image still runs under it.
        LazyColumn(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            item(content = ComposableSingletonsAgentSalesScreenFlowKt.lambdaSpacer15)
            item(content = ComposableSingletonsAgentSalesScreenFlowKt.lambdaTransactionSection)
            item(content = ComposableSingletonsAgentSalesScreenFlowKt.lambdaSpacer110)
        }
    }
}

@Composable
fun TransactionSection() {
    Text(
        text = stringResource(Res.string.transactions),
        color = white,
        style = TextSize17().bold(),
        modifier = Modifier.padding(horizontal = 15.dp)
    )
    // A lazy list item has unbounded height, so the fixed 300dp box gives the empty state a
    // bounded area to lay itself out in.
    Box(modifier = Modifier.fillMaxWidth().height(300.dp)) {
        EmptyScreen(Res.drawable.ic_empty_no_transaction, stringResource(Res.string.no_transactions), "") {
        }
    }
}
