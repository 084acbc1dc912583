/*
 * Holds the state for a purchases screen: UI flags kept as Compose state, the current user, and
 * the purchased-product list exposed as a read-only StateFlow. getPurchasedProductsList fetches
 * the list for selectedCategory and reports loading, success and alert messages through
 * commonLoading. enableProduct calls the server and, on a successful status, runs the caller's
 * callback and then reloads the list. Both launch on viewModelScope, so their work is cancelled
 * when the ViewModel is cleared.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myPurchase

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
import com.torsatro.app.models.store.StoreProductCategoryListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MyPurchaseVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) :
    SharedBaseViewModel<MyPurchaseVm.ScreenInterface>() {
    /**
     * Compose-observable flags and selections; writing any of them recomposes the UI that reads
     * it.
     */
    var selectedFilters by mutableStateOf("Purchase")
    var showPurchaseDialogue by mutableStateOf(false)
    var showSend by mutableStateOf(false)
    var selectedCategory by mutableStateOf("")
    var selectedFriend by mutableStateOf("")
    var showRecharge by mutableStateOf(false)
    var showChooseFollowing by mutableStateOf(false)
    /**
     * Set only by getPurchasedProductsList after a successful load.
     */
    var showEmptyScreen by mutableStateOf(false)

    /**
     * Written only through fillUserDetails; currentUser gives read-only access.
     */
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)
    val currentUser get() = _currentUser
    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }

    //Data
    private val _storeProductCategoryListResponse =
        MutableStateFlow<StoreProductCategoryListResponse?>(null)
    /**
     * Exposes the mutable flow as a StateFlow so only this ViewModel can change it.
     */
    val storeProductCategoryListResponse: StateFlow<StoreProductCategoryListResponse?> =
        _storeProductCategoryListResponse

    fun getPurchasedProductsList() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // selectedCategory is read when the request is made, so it must be set before
                // calling.
                val result = apiService.getPurchasedProductsList(
                    "1",
                    "10000",
                    selectedCategory
                )
                // Only a successful result carries data; an error yields null
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } as StoreProductCategoryListResponse?
                commonLoading.setApiCall(UiState.Success(response!!))
                // An Error result makes response null, so the !! above throws and control goes to
                // the catch block.
                if (checkForSuccess(response.status)) {
                    _storeProductCategoryListResponse.value = response
                    // Example: products = [] gives true, but a null oData or null products list
                    // gives false.
                    showEmptyScreen = response.oData?.products?.isEmpty() == true
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Clears any earlier list so stale data is not shown after a failure.
                _storeProductCategoryListResponse.value = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun enableProduct(id: String?, type: String?, callback: () -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Null id or type is sent as an empty string.
                val result =
                    apiService.enableProduct(id ?: "", type ?: "")
                // Only a successful result carries data; an error yields null
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } as StoreProductCategoryListResponse?
                commonLoading.setApiCall(UiState.Success(response!!))
                if (checkForSuccess(response.status)) {
                    callback()
                    // The reload launches its own coroutine and is not awaited, so callback runs
                    // before the list is fetched again.
                    getPurchasedProductsList()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Contract type used as the base ViewModel's type parameter.
     */
    interface ScreenInterface : ShareViewModelInterface
}
