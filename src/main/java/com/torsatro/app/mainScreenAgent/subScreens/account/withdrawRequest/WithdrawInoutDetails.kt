/*
 * Builds the withdraw-details card: a rounded box whose background image stretches to fill
 * whatever height its content needs, with the withdraw form drawn on top. The view models and
 * route callback pass straight through to a five-argument `WithdrawInoutDetails` overload, along
 * with the bank listings and a resolved "credits required" message.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_agent_home
import torsatro.composeapp.generated.resources.credits_required
import torsatro.composeapp.generated.resources.select_bank_required

@Composable
fun WithdrawInoutDetails(
    agentWithdrawRequestsVm: AgentWithdrawRequestsVm,
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {


    // Resolved here in composable scope so the inner form gets a plain String.
    val creditsRequired = stringResource(Res.string.credits_required)
    val selectBankRequired = stringResource(Res.string.select_bank_required)

    // Read on each recomposition and handed to the inner form as-is.
    val bankListings = agentWithdrawRequestsVm.allListings


    // Padding comes before clip, so the rounded corners apply to the inset area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart,
    ) {

        // ⭐ الخلفية الأساسية
        Image(
            painter = painterResource(Res.drawable.bg_agent_home),
            contentDescription = "",
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillBounds
        )

        // This inner padding keeps the form's content clear of the card's rounded edges and
        // background border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 20.dp)
        ) {
            // Forces left-to-right layout for the form, even when the surrounding layout direction
            // is right-to-left.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr
            ) {
                // Five arguments, so this resolves to a different overload, not a recursive call.
                WithdrawInoutDetails(
                    bankListings,
                    agentWithdrawRequestsVm,
                    dashboardViewModel,
                    dashboardRoutes,
                    creditsRequired
                )
            }
        }


    }


}
