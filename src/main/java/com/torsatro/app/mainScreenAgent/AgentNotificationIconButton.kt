/*
 * Shows the agent notification bell with a red count badge read from
 * AgentDashboardViewModel.notificationCount, and on a tap passes the agent notification route to
 * dashboardRoutes. IconButton supplies the touch target, so the 26dp image does not need its own
 * click handling.
 */
package com.torsatro.app.mainScreenAgent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.notification_icon

/**
 * Bell of the agent tab headers: the pending count of the agent notifications as a badge, a tap
 * opens the agent notifications.
 */
@Composable
fun AgentNotificationIconButton(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    IconButton(onClick = { dashboardRoutes(AgentDashboardSubScreen.NotificationScreenFlow.route) }) {
        Box {
            Image(
                painter = painterResource(Res.drawable.notification_icon),
                contentDescription = "notifications",
                modifier = Modifier.size(26.dp)
            )
            // The badge appears only for a count above zero, so zero or a negative count shows the
            // bare bell. It is aligned to the top end of a Box sized by the 26dp image, so it
            // overlaps the bell's corner, and the number is not capped.
            if (dashboardViewModel.notificationCount > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(redFF3131, CircleShape)
                        .padding(horizontal = 4.dp)
                ) {
                    Text(text = dashboardViewModel.notificationCount.toString(), color = white, style = TextSize11())
                }
            }
        }
    }
}
