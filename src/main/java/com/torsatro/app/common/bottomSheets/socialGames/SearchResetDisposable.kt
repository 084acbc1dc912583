/*
 * Resets search state when Compose disposes the surrounding effect: unsets the toolbar search-icon
 * handler, then hides and empties the games search field.
 */
package com.torsatro.app.common.bottomSheets.socialGames

import androidx.compose.runtime.DisposableEffectResult
import com.torsatro.app.mainScreen.DashboardViewModel

class SearchResetDisposable(
    private val dashboardViewModel: DashboardViewModel,
    private val gameScreenVm: SocialGamesVm
) : DisposableEffectResult {
    override fun dispose() {

        dashboardViewModel.toolBarViewModel.searchIconClicked = null
        gameScreenVm.showSearchField = false
        gameScreenVm.search = ""
    }
}
