/*
 * Ranking screen view model built on SharedBaseViewModel, typed by its own ScreenInterface,
 * holding injected preference, API and loading collaborators; only the selected filter is kept as
 * Compose state.
 */
package com.torsatro.app.mainScreen.gameModule.playerRanking

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.ApiService

class PlayerRankingVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<PlayerRankingVm.ScreenInterface> () {
    /**
     * Adds no members, so implementers carry only what ShareViewModelInterface declares.
     */
    interface ScreenInterface : ShareViewModelInterface{

    }


    /**
     * Starts as "Winning"; reassigning it recomposes any composable reading it.
     */
    var selectedFilters by mutableStateOf("Winning")




}
