/*
 * Compose disposal result that stops the dashboard's event heartbeat when the effect leaves
 * composition.
 */
package com.torsatro.app.mainScreen

import androidx.compose.runtime.DisposableEffectResult

class HeartbeatDisposable(
    val dashboardViewModel: DashboardViewModel
) : DisposableEffectResult {
    override fun dispose() {
        dashboardViewModel.stopEventHeartbeat()
    }
}
