/*
 * Holds the state of a gift record screen and loads the received and sent gift lists from
 * ApiService. Each loader launches in viewModelScope, can first mark commonLoading as loading, and
 * unwraps the ApiResult. It then reports success to commonLoading and, if the status passes
 * checkForSuccess, publishes the response to its StateFlow and sets the matching empty-screen
 * flag. Compose-backed properties hold the dialogue, filter, payment and user selections, while
 * the two StateFlows carry the raw responses. The two loaders share no state, so they can run in
 * either order or together.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode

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
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.gift.SendReceivedGiftsResponse
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GiftRecordVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    internal val apiService: ApiService,
    internal val commonLoading: CommonLoading,
) : SharedBaseViewModel<GiftRecordVM.ScreenInterface>() {

    var showBackDialogue: SendReceivedGiftsResponse.GiftItem? by mutableStateOf(null)

    var selectedFilters by mutableStateOf("Receive")

    var showEmptyScreen by mutableStateOf(false)
    var showEmptyScreenSend by mutableStateOf(false)

    var isMakePayment: RechargeCoinListResponse.Package? by mutableStateOf(null)
    var data: RechargeCoinListResponse.Package? by mutableStateOf(null)
    var isWalletRecharge: RechargeCoinListResponse.Package? by mutableStateOf(null)

    /**
     * Null until fillUserDetails runs; only that method writes it, and getCurrentUser reads it.
     */
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)
    fun getCurrentUser() = _currentUser

    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }

    private val _receivedGiftsResponse = MutableStateFlow<SendReceivedGiftsResponse?>(null)
    val receivedGiftsResponse: StateFlow<SendReceivedGiftsResponse?> = _receivedGiftsResponse

    /**
     * Passing false skips the Loading signal, but the result still goes to commonLoading as
     * Success.
     */
    fun getReceivedGifts(isLoading: Boolean = true) {
        viewModelScope.launch {
            try {
                if (isLoading) commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getReceivedGifts()
                // only a successful result carries data; an error yields null
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                // An Error result becomes null and makes the !! above throw, so control jumps to
                // the catch: commonLoading gets no Success and the flow is reset to null.
                commonLoading.setApiCall(UiState.Success(response))
                // A response whose status fails the check still reaches commonLoading, but the
                // flow and empty flag keep their earlier values.
                if (response.status.checkForSuccess()) {
                    _receivedGiftsResponse.value = response
                    // True only for a list that is present but empty: 0 items gives true, 3 items
                    // gives false, and a null oData or list gives false.
                    showEmptyScreen = response.oData != null && response.oData?.list != null && response.oData?.list?.isEmpty() == true
                }

            } catch (ex: Exception) {
                _receivedGiftsResponse.value = null
                ex.printStackTrace()

            }
        }
    }


    private val _sendGiftsResponse = MutableStateFlow<SendReceivedGiftsResponse?>(null)
    val sendGiftsResponse: StateFlow<SendReceivedGiftsResponse?> = _sendGiftsResponse

    /**
     * Follows the same steps as getReceivedGifts, but writes the sent flow and
     * showEmptyScreenSend.
     */
    fun getSentGifts(isLoading: Boolean = true) {
        viewModelScope.launch {
            try {
                if (isLoading) commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getSentGifts()
                // only a successful result carries data; an error yields null
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    _sendGiftsResponse.value = response
                    showEmptyScreenSend = response.oData != null && response.oData?.list != null && response.oData?.list?.isEmpty() == true
                }

            } catch (ex: Exception) {
                _sendGiftsResponse.value = null
                ex.printStackTrace()

            }
        }
    }


    interface ScreenInterface : ShareViewModelInterface {


    }

}
