/*
 * Clears the view model's pending group details name when this composable leaves composition; the
 * Unit key keeps the effect from restarting on recomposition.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import com.torsatro.app.mainScreen.DashboardViewModel

@Composable
internal fun ClearGroupDetailsNameOnDispose(dashboardViewModel: DashboardViewModel) {

    DisposableEffect(Unit) {
        onDispose {
            dashboardViewModel.pendingGroupDetailsName = null
        }
    }
}
