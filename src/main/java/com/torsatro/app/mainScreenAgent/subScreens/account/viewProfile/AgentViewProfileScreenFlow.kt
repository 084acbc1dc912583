/*
 * Shows the agent profile. Like the account menu, it gets AgentAccountVM from Koin and fills it
 * through fillProfileDetails from profileResponse, inside a LaunchedEffect that starts once. The
 * texts read agentAccountVM.name and currentUser, so they redraw after each fill.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.viewProfile

import com.torsatro.app.authFlowAgent.login.AgentSplashBox
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.AgentAccountVM
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

/**
 * The agent's profile as the agent profile call returned it: name, id, email and phone.
 */
@Composable
fun AgentViewProfileScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    val agentAccountVM = koinViewModel<AgentAccountVM>()

    LaunchedEffect(Unit) {
        dashboardViewModel.profileResponse.collectLatest { response ->
            fillProfileDetails(agentAccountVM, response)
        }
    }

    // currentUser is read on each composition and may be null before the first fill. Each of uid,
    // email and phone goes through handleNull rather than being shown directly.
    val user = agentAccountVM.currentUser

    AgentSplashBox {
        // Unlike the account menu, this column has no scroll, so the four texts have to fit in the
        // visible height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 15.dp)
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(text = agentAccountVM.name, color = white, style = TextSize17().bold())
            Text(text = handleNull(user?.uid), color = white, style = TextSize15())
            Text(text = handleNull(user?.email), color = white, style = TextSize15())
            Text(text = handleNull(user?.phone), color = white, style = TextSize15())
        }
    }
}
