/*
 * Loads the family plan list into Compose state and checks the user's wallet before a plan
 * purchase goes ahead. Both methods launch on viewModelScope and mark commonLoading as Loading,
 * then Success once the call returns, even when the result is an error. getFamilyPlans fills
 * plans, or clears it and shows an alert. purchasePlan refreshes and caches the user profile, then
 * either raises the recharge flag or runs the caller's callback.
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
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.toDoubleOrDefault
import com.torsatro.app.models.family.FamilyPlansResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

class ChooseFamilyPlanVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<ChooseFamilyPlanVM.ScreenInterface>() {

    /**
     * Replaced as a whole on each load, and reset to empty on a non-success status or an
     * exception, so stale plans never outlive a failed refresh.
     */
    var plans by mutableStateOf<List<FamilyPlansResponse.FamilyPlan>>(emptyList())
        private set

    /**
     * Set only by purchasePlan when the balance is short, and cleared only by
     * dismissWalletRechargeAlert.
     */
    var showWalletRechargeAlert by mutableStateOf(false)
        private set

    fun dismissWalletRechargeAlert() {
        showWalletRechargeAlert = false
    }

    fun getFamilyPlans() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // An ApiResult.Error becomes a null response, so it reaches the else branch with
                // handleNull(null) as the alert text.
                val response = when (val result = apiService.getFamilyPlans()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // A null response is wrapped as Unit so the loading state still ends.
                commonLoading.setApiCall(
                    UiState.Success(
                        response
                            ?: Unit
                    )
                )
                if (checkForSuccess(response?.status)) {
                    plans = response?.oData?.list ?: emptyList()
                } else {
                    plans = emptyList()
                    commonLoading.setAlertMessage(handleNull(response?.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                plans = emptyList()
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    fun purchasePlan(
        requiredCoins: String?,
        onSufficientBalance: () -> Unit,
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response = when (val result = apiService.getUserProfile()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(
                    UiState.Success(
                        response
                            ?: Unit
                    )
                )
                // The cached user is overwritten only when the profile call returned one.
                response?.oData?.user?.let { user ->
                    sharedPreferenceManager.saveCurrentUser(user)
                }
                val user = response?.oData?.user
                val walletTokens = user?.walletTokens.toDoubleOrDefault(0.0)
                val planPrice = requiredCoins.toDoubleOrDefault(0.0)
                if (walletTokens < planPrice) {
                    showWalletRechargeAlert = true
                } else {
                    onSufficientBalance()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On an exception the loading state ends as Failure, and neither the alert flag
                // nor the callback is touched.
                commonLoading.setApiCall(UiState.Failure(handleNull(e.message)))
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface
}
