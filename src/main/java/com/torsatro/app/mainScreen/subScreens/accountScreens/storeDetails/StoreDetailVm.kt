/*
 * A view model that holds Compose state for a store screen: the current user, a filter, dialog
 * flags, and the chosen category, product and friend. getStoreProductsList fetches products for
 * selectedCategory and publishes them through a StateFlow, setting showEmptyScreen as well.
 * storeProductsPurchase buys selectedProduct for selectedFriend and clears both when the status
 * succeeds. Both methods report loading, success and alert messages through the shared
 * commonLoading object. They read the selection fields when they run, so those fields must be set
 * before the call.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails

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

class StoreDetailVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<StoreDetailVm.ScreenInterface>() {
    /**
     * Written only by fillUserDetails and read through currentUser.
     */
    private var _currentUser: SingleUserModel? by mutableStateOf(null)
    val currentUser get() = _currentUser
    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }



    var selectedFilters by mutableStateOf("Purchase")
    var showPurchaseDialogue by mutableStateOf(false)
    var showSend by mutableStateOf(false)
    var selectedCategory by mutableStateOf("")
    var selectedProduct:StoreProductCategoryListResponse.Product? by mutableStateOf(null)
    var selectedFriend by mutableStateOf("")
    var selectedFriendName by mutableStateOf("")
    var showRecharge by mutableStateOf(false)
    var showChooseFollowing by mutableStateOf(false)
     var showEmptyScreen by mutableStateOf(false)
    /**
     * Stays null until a load succeeds, and goes back to null whenever a load throws.
     */
    private val _storeProductCategoryListResponse = MutableStateFlow<StoreProductCategoryListResponse?>(null)
    val storeProductCategoryListResponse: StateFlow<StoreProductCategoryListResponse?> = _storeProductCategoryListResponse


    /**
     * Reads selectedCategory when it is called, so changing the category needs a fresh call before
     * the list reflects it.
     */
    fun getStoreProductsList() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // An error result yields no data; the null check below then lands in the catch block
                val response = when (val result = apiService.getStoreProductsList("1","10000",selectedCategory)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } as StoreProductCategoryListResponse?
                commonLoading.setApiCall(UiState.Success(response!!))
                // Loading ends with Success before the status check, so a failed status still
                // closes the loader and then raises an alert.
                if (response.status.checkForSuccess()) {
                    _storeProductCategoryListResponse.value = response
                    // This is true only when products is present and empty; if oData or products
                    // is null, the comparison with true fails and the flag becomes false.
                    showEmptyScreen = response.oData?.products?.isEmpty() == true


                }else{
                    // On a failed status the list loaded earlier stays in the flow unchanged.
                    commonLoading.setAlertMessage(response.message.handleNull())

                }



            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing the list lets observers tell a failed load apart from an earlier good
                // one.
                _storeProductCategoryListResponse.value = null
                commonLoading.setAlertMessage(e.message.handleNull())

            }
        }
    }
    /**
     * A null selectedProduct sends an empty id. The callback runs only after a successful status,
     * never on error or exception.
     */
    fun storeProductsPurchase(callback : ()->Unit) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // An error result yields no data; the null check below then lands in the catch block
                val response = when (val result = apiService.storeProductsPurchase(selectedProduct?.id ?:"",selectedFriend)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } as StoreProductCategoryListResponse?
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                  // Resetting both fields means the next purchase needs a fresh product and friend
                  // choice.
                  selectedProduct = null
                    selectedFriend = ""
                    callback()


                }else{
                    // Here selectedProduct and selectedFriend keep their values.
                    commonLoading.setAlertMessage(response.message.handleNull())

                }



            } catch (e: Exception) {
                e.printStackTrace()

                // Unlike the list load, an exception here clears no state.
                commonLoading.setAlertMessage(e.message.handleNull())

            }
        }
    }

    /**
     * Has no members of its own and is used only as the base class's type argument.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }


}
