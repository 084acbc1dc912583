package com.torsatro.app.mainScreenAgent.subScreens.sales

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.network.ApiService

/**
 * ViewModel for the agent sales screen.
 */

class AgentSalesVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<AgentSalesVm.ScreenInterface>() {

    /** Toolbar ViewModel used by this screen. */
    var toolBarViewModel = ToolBarViewModel()

    /**
     * Which top tab is selected, as a String (starting at "0").
     * It is held in mutableStateOf so every Composable that reads it automatically
     * re-runs whenever the selected tab changes.
     */
    var selectedTab by mutableStateOf("0")


    /**
     * Screen callback type passed to SharedBaseViewModel. It adds nothing beyond
     * ShareViewModelInterface, so anything implementing that interface already satisfies it; any
     * member declared here becomes an obligation for every screen bound to this ViewModel.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }
}
