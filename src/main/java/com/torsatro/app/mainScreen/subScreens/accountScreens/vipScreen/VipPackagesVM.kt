/*
 * Loads the VIP package list into a state flow, selects a row by backend id, and buys a package.
 * The buy response leads to one of three outcomes: the caller's callback on success, a wallet
 * recharge alert on an insufficient-balance status, or a shared alert message. Loading state,
 * exceptions and alert text go through the shared commonLoading object. Call getVipPackages with a
 * package id to preselect that row once the list arrives.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.vipScreen

import androidx.compose.runtime.MutableState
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
import com.torsatro.app.models.BuyPackageModel.VipPurchaseResponse
import com.torsatro.app.models.vipPackagesList.VipPackage
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class VipPackagesVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<VipPackagesVM.ScreenInterface>() {

    /** After the next packages API success, select `vipPackages[].id` equal to this value. */
    private var targetPackageId: String? = null

    interface ScreenInterface : ShareViewModelInterface

    // Writable data list (the actual raw data list from API)
    private val _packagesList = MutableStateFlow<List<VipPackage>>(emptyList())
    val packagesList: StateFlow<List<VipPackage>> = _packagesList

    // Index of the selected package
    var selectedItemIndex by mutableStateOf(0)

    /**
     * Not read or written anywhere in this class.
     */
    var showPopUp = mutableStateOf("")
    /**
     * Set true when the list is empty, when the status check fails, or when loading throws.
     */
    val packageEmptyScreen = mutableStateOf(false)

    /**
     * Becomes true only for the insufficient-balance status. It is cleared by
     * dismissWalletRechargeAlert, by any other non-success status, or when no body can be parsed.
     */
    private val _showWalletRechargeAlert = MutableStateFlow(false)
    val showWalletRechargeAlert: StateFlow<Boolean> = _showWalletRechargeAlert

    private val _walletRechargeMessage = MutableStateFlow("")
    val walletRechargeMessage: StateFlow<String> = _walletRechargeMessage

    /**
     * With ignoreUnknownKeys, error bodies that carry extra fields can still decode into
     * VipPurchaseResponse.
     */
    private val purchaseJson = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun getVipPackages(
        page: String = "1",
        limit: String = "100",
        selectedPackageId: String? = null,
    ) {
        // Stored before the coroutine starts, so if a second call begins before the first
        // finishes, the first response selects using the second call's id.
        targetPackageId = selectedPackageId
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getVipList(page, limit)
                // An ApiResult.Error maps to null, so `!!` throws and the catch below turns the
                // failure into the empty screen.
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!

                commonLoading.setApiCall(UiState.Success(response))


                if (checkForSuccess(response.status)) {
                    val packages = response.oData?.vipPackages ?: emptyList()
                    _packagesList.value = packages
                    packageEmptyScreen.value = packages.isEmpty()
                    // Must run after _packagesList is assigned because it searches that value. If
                    // no id was given, the previous selectedItemIndex is kept.
                    setSelectedPackageById(targetPackageId)
                } else {
                    _packagesList.value = emptyList()
                    packageEmptyScreen.value = true
                }

            } catch (e: Exception) {
                e.printStackTrace()
                packageEmptyScreen.value = true
            }
        }
    }

    /** Sets [selectedItemIndex] to the row whose backend `id` matches [packageId], if found. */
    private fun setSelectedPackageById(packageId: String?) {
        if (packageId.isNullOrEmpty()) return
        // For ids ["a","b","c"] and packageId "b" this gives index 1. An id of "z" gives -1, and
        // the old index stays.
        val index = _packagesList.value.indexOfFirst { it.id == packageId }
        if (index != -1) selectedItemIndex = index
    }

    fun purchasePackageApi(packageId: String, callbacks: () -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Clears any earlier exception so a stale error is not shown for this purchase.
                commonLoading.setApiException(null)
                val apiResult = apiService.buyVipPackageApi(packageId)
                when (apiResult) {
                    is ApiResult.Success -> {
                        commonLoading.setApiCall(UiState.Success(Unit))
                        val response = apiResult.data
                        // Status "0" shows the server message as an alert and never calls
                        // callbacks.
                        if (response.status == "0") {
                            commonLoading.setAlertMessage(response.message.handleNull())
                        } else handlePurchaseResponse(response) { callbacks() }
                    }
                    is ApiResult.Error -> {
                        // The error message is treated as a possible purchase body, so status "3"
                        // still opens the recharge alert. Because an empty lambda is passed, a
                        // success status on this path does nothing.
                        handlePurchaseResponse(parseVipPurchaseResponse(apiResult.message)) {}
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setApiCall(UiState.Failure(e.message ?: ""))
                commonLoading.setAlertMessage(e.message ?: "Something went wrong")
            }
        }
    }

    private fun handlePurchaseResponse(response: VipPurchaseResponse?, callbacks: () -> Unit) {
        if (response == null) {
            _showWalletRechargeAlert.value = false
            return
        }
        when {
            // Checked before checkForSuccess, so status "3" always opens the recharge alert even
            // if checkForSuccess would accept it.
            isInsufficientBalanceStatus(response.status) -> {
                commonLoading.setApiException(null)
                _walletRechargeMessage.value = response.message ?: ""
                _showWalletRechargeAlert.value = true
            }
            // This is the only branch that runs the caller's callback.
            checkForSuccess(response.status) -> callbacks.invoke()
            else -> _showWalletRechargeAlert.value = false
        }
    }

    fun dismissWalletRechargeAlert() {
        _showWalletRechargeAlert.value = false
    }

    /** Parses a VIP purchase body from an error message, falling back to reading only `status` and `message`. */
    private fun parseVipPurchaseResponse(raw: String?): VipPurchaseResponse? {
        // A null or blank message yields null, which makes handlePurchaseResponse hide the
        // recharge alert.
        if (raw.isNullOrBlank()) return null
        try {
            return purchaseJson.decodeFromString<VipPurchaseResponse>(raw)
        } catch (_: Exception) {
        }
        // In the fallback, status and message are read only as top-level primitive contents. A
        // body that is not a JSON object, or a non-primitive field, throws and returns null.
        return try {
            val o = purchaseJson.parseToJsonElement(raw).jsonObject
            VipPurchaseResponse(
                status =o["status"]?.jsonPrimitive?.content,
                message = o["message"]?.jsonPrimitive?.content
            )
        } catch (_: Exception) {
            null
        }
    }

    /** Trims the status before comparing it with `3`. */
    private fun isInsufficientBalanceStatus(status: String?): Boolean {
        // A null status returns false, and " 3 " passes after trimming.
        val s = status?.trim() ?: return false
        return s == "3"
    }
}
