/*
 * Holds the wallet screen's state: recharge packages, paged recharge history and the current user,
 * exposed as Compose state and StateFlows. getRechargePackages and getRechargeHistory each launch
 * a coroutine in viewModelScope and call ApiService. They report progress through CommonLoading
 * and publish a response only when checkForSuccess accepts its status. History builds up page by
 * page in _allTransactions. currentPage, hasMorePages, isLoadingMore and isRefreshingNew decide
 * which page is asked for next and keep loadMoreTransactions from starting while a load it
 * started, or a refresh, is still running.
 */
package com.torsatro.app.mainScreen.subScreens.walletScreen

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
import com.torsatro.app.models.RechargeHistoryResponse
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class WalletVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<WalletVM.ScreenInterface>() {

    var selectedFilters by mutableStateOf("Day")
    var selectedFilters2 by mutableStateOf("Wealth")
    var showEmptyScreen by mutableStateOf(false)

    var isMakePayment by mutableStateOf<RechargeCoinListResponse.Package?>(null)
    var data by mutableStateOf<RechargeCoinListResponse.Package?>(null)


    var isWalletRecharge by mutableStateOf<RechargeCoinListResponse.Package?>(null)


    var isLoadingMore by mutableStateOf(false)
    var hasMorePages by mutableStateOf(true)
    /**
     * The page number the next history request asks for. After each successful response it becomes
     * the response's page plus one.
     */
    var currentPage by mutableStateOf(1)
    var isRefreshingNew by mutableStateOf(false)

    /**
     * Every history item loaded so far, across pages. Load-more appends to it and refresh replaces
     * it.
     */
    private val _allTransactions = mutableStateOf<List<RechargeHistoryResponse.RechargeHistoryItem>>(emptyList())

    val allTransactions get() = _allTransactions.value

    /**
     * Written only through fillUserDetails and read through currentUser.
     */
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)
    val currentUser: SingleUserModel? get() = _currentUser

    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }


    private val _rechargeCoinListResponse =
        MutableStateFlow<RechargeCoinListResponse?>(null)
    val rechargeCoinListResponse: StateFlow<RechargeCoinListResponse?> get() = _rechargeCoinListResponse

    private val _rechargeHistoryResponse =
        MutableStateFlow<RechargeHistoryResponse?>(null)
    val rechargeHistoryResponse: StateFlow<RechargeHistoryResponse?> get() = _rechargeHistoryResponse


    fun getRechargePackages() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                // An ApiResult.Error maps to null, so the !! throws and control goes to the catch
                // below, which clears the packages flow.
                apiService.getRechargePackages()
                    .let { response ->
                        when (response) {
                            is ApiResult.Success -> response.data
                            is ApiResult.Error -> null
                        }
                    }!!.let { response ->
                        commonLoading.setApiCall(UiState.Success(response))
                        // The loader gets Success whatever the status, but the packages flow is
                        // updated only when the status passes checkForSuccess.
                        if (checkForSuccess(response.status)) {
                            _rechargeCoinListResponse.value = response
                        }
                    }
            } catch (e: Exception) {
                _rechargeCoinListResponse.value = null
                e.printStackTrace()
            }
        }
    }

    fun getRechargeHistory(isRefresh: Boolean = false) {
        viewModelScope.launch {
            // Set when this load shows the full-screen loader, so that its response ends it again.
            var showsLoader = false
            try {
                if (isRefresh) {
                    isRefreshingNew = true
                    currentPage = 1
                    hasMorePages = true
                } else {
                    // The full-screen loader is shown only when nothing is loaded yet, so
                    // load-more and refresh do not cover the list.
                    if (_allTransactions.value.isEmpty()) {
                        showsLoader = true
                        commonLoading.setApiCall(UiState.Loading)
                    }
                }

                apiService.getRechargeHistory(currentPage.toString(), "20")
                    .let { response ->
                        when (response) {
                            is ApiResult.Success -> response.data
                            is ApiResult.Error -> null
                        }
                    }!!.let { response ->
                        if (showsLoader) commonLoading.setApiCall(UiState.Success(response))
                        if (checkForSuccess(response.status)) {
                            // A response without oData counts as an empty page.
                            val responseList = response.oData?.list ?: emptyList()
                            val pagination = response.oData?.pagination

                            if (isRefresh) {
                                _allTransactions.value = responseList
                            } else {
                                _allTransactions.value =
                                    _allTransactions.value + responseList
                            }

                            // Without usable pagination values, the requested page is used instead
                            val isLoadingMore = responseList.isNotEmpty()
                            // For example, asking for page 2 and getting 20 items with currentPage
                            // "2" and lastPage "5" sets hasMorePages true and the next page to 3.
                            // Page "5" of "5", or an empty list, sets hasMorePages false.
                            val responseCurrentPage = pagination?.currentPage?.toIntOrNull() ?: currentPage
                            val lastPage = pagination?.lastPage?.toIntOrNull() ?: currentPage

                            hasMorePages = isLoadingMore && responseCurrentPage < lastPage
                            currentPage = responseCurrentPage + 1

                            // The empty screen appears only when no items have been gathered
                            // across all pages, not when just the latest page is empty.
                            showEmptyScreen = _allTransactions.value.isEmpty()

                            _rechargeHistoryResponse.value = response
                        }
                    }
            } catch (e: Exception) {
                _rechargeHistoryResponse.value = null
                e.printStackTrace()
            } finally {
                // Runs on success and on failure, so the flag for this kind of load is always
                // cleared and a later loadMoreTransactions is not blocked.
                if (isRefresh) {
                    isRefreshingNew = false
                } else {
                    isLoadingMore = false
                }
            }
        }
    }

    fun loadMoreTransactions() {
        // Starts a new page only when no load-more or refresh is running and the last response
        // reported more pages.
        if (!isLoadingMore && hasMorePages && !isRefreshingNew) {
            isLoadingMore = true
            getRechargeHistory(isRefresh = false)
        }
    }

    fun refreshTransactions() {
        // Refresh resets to page 1 and replaces the list, and it does not check whether a
        // load-more is in flight.
        getRechargeHistory(isRefresh = true)
    }

    /**
     * Only clears the state and does not fetch. A later getRechargeHistory call requests page 1
     * and shows the loader again, because the list is empty.
     */
    fun resetPagination() {
        currentPage = 1
        hasMorePages = true
        _allTransactions.value = emptyList()
        showEmptyScreen = false
    }


    /**
     * The screen callback type used as SharedBaseViewModel's type parameter.
     */
    interface ScreenInterface : ShareViewModelInterface
}
