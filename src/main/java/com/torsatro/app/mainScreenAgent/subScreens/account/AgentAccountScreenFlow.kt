/*
 * Shows the agent account menu. It gets an AgentAccountVM from Koin and fills it through
 * fillAccountFromProfile from each value that AgentDashboardViewModel.profileResponse emits. Each
 * row then passes one route string to dashboardRoutes. The name text reads agentAccountVM.name, so
 * it redraws once the collector has filled it.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account

import com.torsatro.app.authFlowAgent.login.AgentSplashBox
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.go_back_to_user_account
import torsatro.composeapp.generated.resources.invite_to_get_bonus
import torsatro.composeapp.generated.resources.my_earnings
import torsatro.composeapp.generated.resources.view_profile
import torsatro.composeapp.generated.resources.withdraw_account
import torsatro.composeapp.generated.resources.withdraw_records

/**
 * Agent account menu: the agent's name from the profile, then one row per agent page; the last
 * row goes back to the user dashboard.
 */
@Composable
fun AgentAccountScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // The view model comes from Koin rather than from the caller. The dashboard view model only
    // feeds it profile data.
    val agentAccountVM = koinViewModel<AgentAccountVM>()

    // LaunchedEffect(Unit) starts the collection once, when this screen enters composition, and
    // cancels it when the screen leaves. collectLatest drops an unfinished fill if a newer
    // response arrives first.
    LaunchedEffect(Unit) {
        dashboardViewModel.profileResponse.collectLatest { response ->
            fillAccountFromProfile(agentAccountVM, response)
        }
    }

    AgentSplashBox {
        // verticalScroll lets the rows scroll when they do not fit. The 110dp spacer at the end
        // adds that much empty scrollable space after the last row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 15.dp)
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(text = agentAccountVM.name, color = white, style = TextSize17().bold())
            Spacer(modifier = Modifier.height(20.dp))

            AccountMenuRow(stringResource(Res.string.view_profile)) {
                dashboardRoutes(AgentDashboardSubScreen.AgentViewProfileScreenFlow.route)
            }
            AccountMenuRow(stringResource(Res.string.invite_to_get_bonus)) {
                dashboardRoutes(AgentDashboardSubScreen.AgentInviteGetBonusScreenFlow.route)
            }
            AccountMenuRow(stringResource(Res.string.my_earnings)) {
                dashboardRoutes(AgentDashboardSubScreen.AgentMyEarningsScreenFlow.route)
            }
            AccountMenuRow(stringResource(Res.string.withdraw_records)) {
                dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route)
            }
            AccountMenuRow(stringResource(Res.string.withdraw_account)) {
                dashboardRoutes(AgentDashboardSubScreen.AgentBankListScreenFlow.route)
            }
            // This row passes a top-level Screen route rather than an agent sub-screen route
            // through the same callback, so dashboardRoutes receives both kinds.
            AccountMenuRow(stringResource(Res.string.go_back_to_user_account)) {
                dashboardRoutes(Screen.Dashboard.route)
            }
            Spacer(modifier = Modifier.height(110.dp))
        }
    }
}

/**
 * The row is full width and clickable comes before padding, so the 14dp above and below the title
 * are inside the tap area.
 */
@Composable
private fun AccountMenuRow(title: String, onClick: () -> Unit) {
    Text(
        text = title,
        color = white,
        style = TextSize15(),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp)
    )
}
