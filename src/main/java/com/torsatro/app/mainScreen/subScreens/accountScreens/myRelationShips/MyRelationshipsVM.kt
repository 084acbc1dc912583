/*
 * Loads a family leaderboard for one tab from the API and exposes the ranked list and the user's
 * own family as Compose state. getLeaderboard reports progress through the shared CommonLoading
 * holder: it sets Loading, makes the call, then posts Success before it checks the status. A
 * passing status fills both fields, while a failed status, an ApiResult.Error or a thrown
 * exception clears both and posts an alert message.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.family.FamilyLeaderboardResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

class MyRelationshipsVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<MyRelationshipsVM.ScreenInterface>() {

    /**
     * Only this class can set it, and each failed or thrown call resets it to empty, so the UI
     * never shows rows from an earlier tab after an error.
     */
    var leaderboard by mutableStateOf<List<FamilyLeaderboardResponse.FamilyLeaderboardItem>>(emptyList())
        private set

    /**
     * Holds the caller's own family from oData, and stays null when the call fails or the response
     * has none.
     */
    var myFamily by mutableStateOf<FamilyLeaderboardResponse.FamilyLeaderboardItem?>(null)
        private set

    fun getLeaderboard(tab: String) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val apiResult = apiService.getFamilyLeaderboard(tab)
                // An ApiResult.Error becomes null here, so it takes the same branch as a response
                // whose status fails checkForSuccess.
                val response = when (apiResult) {
                    is ApiResult.Success -> apiResult.data
                    is ApiResult.Error -> null
                }
                // Loading ends here whether or not the status passed, and Unit stands in when
                // there was no response body.
                commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (checkForSuccess(response?.status)) {
                    leaderboard = response?.oData?.list ?: emptyList()
                    myFamily = response?.oData?.myFamily
                } else {
                    leaderboard = emptyList()
                    myFamily = null
                    commonLoading.setAlertMessage(response?.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                leaderboard = emptyList()
                myFamily = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface
}
