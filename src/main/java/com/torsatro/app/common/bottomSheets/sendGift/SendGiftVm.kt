/*
 * Holds the state of a gift-sending sheet as Compose state: the chosen category and gift ids, the
 * gift data, the current user and the status of the last request. Screens read these fields, which
 * only the update methods can change. getGiftList fetches a category's gifts in viewModelScope,
 * tracks progress in apiCall and publishes a successful response through the giftListResponse
 * flow. Otherwise it shows the message through commonLoading.
 */
package com.torsatro.app.common.bottomSheets.sendGift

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
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SendGiftVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<SendGiftVm.ScreenInterface>() {

    var selectedCategoryId by mutableStateOf("")
        private set
    var selectedGiftId by mutableStateOf<String?>(null)
        private set
    var giftListData by mutableStateOf<GiftListResponse.OData?>(null)
        private set
    /**
     * Unlike the fields above, its setter is public, so a screen can reset it, for example back to
     * Empty.
     */
    var apiCall: UiState<Any?> by mutableStateOf(UiState.Empty)

    /**
     * The writable flow stays private, and observers get it read-only. It is null until a response
     * passes the status check, and it is cleared again after an exception.
     */
    private val _giftListResponse = MutableStateFlow<GiftListResponse?>(null)
    val giftListResponse: StateFlow<GiftListResponse?> = _giftListResponse

    var currentUser by mutableStateOf<SingleUserModel?>(null)
        private set

    fun updateSelectedCategory(id: String) {
        selectedCategoryId = id
    }

    fun updateSelectedGift(id: String?) {
        selectedGiftId = id
    }

    fun updateGiftList(data: GiftListResponse.OData?) {
        giftListData = data
    }

    fun fillUserDetails(userModel: SingleUserModel) {
        currentUser = userModel
    }

    fun getGiftList(category_id: String) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading
                //fetching gift list response
                val response = when (val result = apiService.getGiftList("1", "10000", category_id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> {
                        // return@launch ends the coroutine here, so apiCall keeps this Failure and
                        // the published list keeps its earlier value.
                        apiCall = UiState.Failure(result.message)
                        return@launch
                    }
                }
                // This is set before the status check, so a response whose status fails still
                // counts as Success. That case only shows an alert and leaves the flow unchanged.
                apiCall = UiState.Success(response)
                response.let {
                    if (it.status.checkForSuccess()) {
                        _giftListResponse.value = it

                    } else {
                        (commonLoading.setAlertMessage(it.message.handleNull()))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // An exception clears the published list and shows the exception's message, passed
                // through handleNull.
                _giftListResponse.value = null
                (commonLoading.setAlertMessage(e.message.handleNull()))
            }
        }
    }

    interface ScreenInterface : ShareViewModelInterface {}
}
