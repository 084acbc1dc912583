/*
 * Drives the requests behind a payment bottom sheet: listing agents for a package, starting a
 * recharge and completing it. Each method launches a coroutine in viewModelScope and moves the
 * shared apiCall state from Loading to Success with the raw response, or to Empty if anything
 * throws. Results reach the caller through the callback only when checkForSuccess accepts the
 * response status. A started recharge is kept in rechargeInitResponse for the screen to read.
 */
package com.torsatro.app.common.bottomSheets.makePaymentBottomSheet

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
import com.torsatro.app.models.rechargeCoin.AgentListResponse
import com.torsatro.app.models.rechargeCoin.RechargeInitResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.launch

class MakePaymentBottomSheetVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<MakePaymentBottomSheetVM.ScreenInterface>() {

    var showChooseAgent by mutableStateOf<AgentListResponse.OData?>(null)
    var selectedFilters by mutableStateOf("Day")
    var selectedFilters2 by mutableStateOf("Wealth")
    var rechargeInitResponse by mutableStateOf<RechargeInitResponse.OData?>(null)

    /**
     * One state shared by all three requests, so when calls overlap, whichever updates it last
     * decides what the UI sees.
     */
    var apiCall: UiState<Any> by mutableStateOf(UiState.Empty)

    fun getPackageAgents(package_id: String, callback: (AgentListResponse.OData) -> Unit) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading
                val apiResponse = apiService.getPackageAgents("1", "100", package_id)
                val response = when (apiResponse) {
                    is ApiResult.Success -> apiResponse.data
                    is ApiResult.Error -> null
                }

                // On an error result the !! throws, and the catch logs it and resets apiCall
                // from Loading. Success is set even when the status check below fails.
                apiCall = UiState.Success(response!!)
                if (checkForSuccess(response.status)) {
                    // A null oData skips the callback silently while apiCall still reports
                    // Success.
                    response.oData?.let { callback(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                apiCall = UiState.Empty
            }
        }
    }

    fun getRechargePackages(
        package_id: String,
        payment_type: String,
        agent_id: String,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading
                // Unlike getPackageAgents, this does not hand the data to the callback; it stores
                // it in rechargeInitResponse instead.
                val apiResponse = apiService.getRechargeInit(package_id, payment_type, agent_id)
                val response = when (apiResponse) {
                    is ApiResult.Success -> apiResponse.data
                    is ApiResult.Error -> null
                }

                // As in getPackageAgents, an Error result fails on the !! and ends in the catch
                // block.
                apiCall = UiState.Success(response!!)
                if (checkForSuccess(response.status)) {
                    response.oData?.let {
                        // Stored before the callback runs, so the callback can read the new value
                        // from this view model.
                        rechargeInitResponse = it
                        callback()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                apiCall = UiState.Empty
            }
        }
    }

    fun getCompleteRecharge(
        event_id: String,
        temp_purchase_id: String,
        transaction_id: String,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading
                val apiResponse =
                    apiService.getCompleteRecharge(temp_purchase_id, transaction_id, event_id)
                val response = when (apiResponse) {
                    is ApiResult.Success -> apiResponse.data
                    is ApiResult.Error -> null
                }

                apiCall = UiState.Success(response!!)
                if (checkForSuccess(response.status)) {
                    // The callback gets no response data; it only signals that the status check
                    // passed.
                    callback()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                apiCall = UiState.Empty
            }
        }
    }

    /**
     * Type parameter for SharedBaseViewModel; it declares no members of its own.
     */
    interface ScreenInterface : ShareViewModelInterface
}
