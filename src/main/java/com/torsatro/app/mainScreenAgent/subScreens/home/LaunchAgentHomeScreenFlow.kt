/*
 * Draws the agent home as one scrolling list over the AgentSplashBox backdrop, filled from
 * AgentHomeVm. The screen turns the view model's dashboardData and graphItems into Compose state
 * and asks for the dashboard once when it enters composition, so each new value the view model
 * publishes recomposes the list. The list runs top to bottom: the earnings and sales block, one
 * row per graph item, a references heading with one row per reference, the empty state when the
 * view model flags it, and a bottom spacer. StatRow lays out every label and value pair, while
 * TabItem is a tab chip that this screen does not call.
 */
package com.torsatro.app.mainScreenAgent.subScreens.home

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import com.torsatro.app.authFlowAgent.login.AgentSplashBox
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.no_reference_yet
import torsatro.composeapp.generated.resources.reference
import torsatro.composeapp.generated.resources.sales_overview
import torsatro.composeapp.generated.resources.this_month
import torsatro.composeapp.generated.resources.this_week
import torsatro.composeapp.generated.resources.today
import torsatro.composeapp.generated.resources.total_earnings

/**
 * Agent home: the statistics of getAgentDashboard (total earnings, sales overview, the week's chart
 * values) and the latest references.
 */
@Composable
fun LaunchAgentHomeScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // koinViewModel resolves AgentHomeVm for the nearest ViewModelStoreOwner, so the same instance
    // and its loaded data survive recompositions.
    val agentHomeVm = koinViewModel<AgentHomeVm>()
    // The reads below use ?. on this value, so a null dashboard still renders, with every figure
    // passed through handleNull as null.
    val dashboardData by agentHomeVm.dashboardData.collectAsState()
    val graphItems by agentHomeVm.graphItems.collectAsState()

    // A Unit key runs the block once each time the screen enters composition and not on
    // recompositions, so leaving and coming back requests the dashboard again.
    LaunchedEffect(Unit) {
        agentHomeVm.getAgentDashboard()
    }

    AgentSplashBox {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 15.dp)
        ) {
            item {
                Spacer(modifier = Modifier.height(15.dp))
                Text(text = stringResource(Res.string.total_earnings), color = white, style = TextSize13())
                // handleNull turns the nullable formatted total into the non-null String that Text
                // needs.
                Text(
                    text = handleNull(dashboardData?.totalEarningsFormatted),
                    color = white,
                    style = TextSize17().bold()
                )
                Spacer(modifier = Modifier.height(15.dp))
                Text(text = stringResource(Res.string.sales_overview), color = white, style = TextSize17().bold())
                // The three sales rows read separate fields of salesOverview, so a missing
                // salesOverview sends null through handleNull for all three at once.
                StatRow(stringResource(Res.string.today), handleNull(dashboardData?.salesOverview?.todayFormatted))
                StatRow(stringResource(Res.string.this_week), handleNull(dashboardData?.salesOverview?.thisWeekFormatted))
                StatRow(stringResource(Res.string.this_month), handleNull(dashboardData?.salesOverview?.thisMonthFormatted))
                Spacer(modifier = Modifier.height(10.dp))
            }

            // Emits one row per graph item; an empty list emits nothing, and the earnings block is
            // followed directly by the references heading.
            items(graphItems) { graphItem ->
                StatRow(graphItem.label, graphItem.value)
            }

            item {
                Spacer(modifier = Modifier.height(15.dp))
                Text(text = stringResource(Res.string.reference), color = white, style = TextSize17().bold())
            }

            // A null references list becomes an empty one, so the heading still shows with no rows
            // under it; each row shows a name on the left and a uid on the right.
            items(dashboardData?.references ?: emptyList()) { reference ->
                StatRow(handleNull(reference.name), handleNull(reference.uid))
            }

            // Whether the empty state shows is decided by the view model's emptyScreen flag, not
            // by the length of the references list in this function.
            if (agentHomeVm.emptyScreen.value) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().height(300.dp)) {
                        EmptyScreen(Res.drawable.ic_empty_following, stringResource(Res.string.no_reference_yet), "") {
                        }
                    }
                }
            }

            // 110dp of blank space after the last item lets the final rows scroll well above the
            // bottom edge.
            item { Spacer(modifier = Modifier.height(110.dp)) }
        }
    }
}

/**
 * Label and value share one line, and in this app's lists the left side describes the figure on
 * the right.
 */
@Composable
private fun StatRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label's weight(1f) is measured after the value, so the value keeps its natural width
        // at the right edge while a long label wraps within the width that is left.
        Text(text = label, color = white, style = TextSize13(), modifier = Modifier.weight(1f))
        Text(text = value, color = white, style = Medium(TextSize13()))
    }
}

/**
 * A selected tab gets the gradient and black text, an unselected one a translucent white fill and
 * white text.
 */
@Composable
fun TabItem(
    title: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // remember keeps one MutableInteractionSource across recompositions, and with indication =
    // null a press draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // clip comes before background, so the fill follows the 9dp rounded corners, and clickable
    // comes before padding, so the touch area includes the vertical padding.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(9.dp))
            .then(
                if (isSelected) {
                    Modifier.background(mainButtonGradient)
                } else {
                    // The colour is ARGB: white at alpha 0x22 (34 of 255, about 13% opacity), a
                    // faint fill over the backdrop.
                    Modifier.background(Color(0x22FFFFFF))
                }
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            color = if (isSelected) Color.Black else Color.White,
            style = Medium(TextSize13())
        )
    }
}
