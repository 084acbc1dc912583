/*
 * Compose effect result that, on disposal, clears the toolbar's search-click handler and hides and
 * empties the game screen's search field.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import androidx.compose.runtime.DisposableEffectResult

import com.torsatro.app.mainScreen.DashboardViewModel

class GameScreenSearchDisposable(
    private val dashboardViewModel: DashboardViewModel,
    private val gameScreenVm: GameScreenVm
) : DisposableEffectResult {
    override fun dispose() {
        dashboardViewModel.toolBarViewModel.searchIconClicked = null
        gameScreenVm.showSearchField = false
        gameScreenVm.search = ""
    }
}
