/*
 * Holds the state for an agent's withdrawal screen: a paged list of bank accounts fetched ten at a
 * time, an earnings summary that supplies the conversion ratio and balance, and the amount the
 * agent types. getBankAccounts resets or advances currentPage before it launches a request, and
 * rolls the page back when a load-more call fails. The amount helpers read aedRatio and
 * availableBalance, so they return empty or false until getAgentEarningsList has succeeded.
 * saveBankAccount submits the typed amount and clears the inputs on success. Loading states and
 * alert messages go through commonLoading.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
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
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.agent.BankAccountsListResponse
import com.torsatro.app.models.agent.MyEarningsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class AgentWithdrawRequestsVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<AgentWithdrawRequestsVm.ScreenInterface>() {
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()

    /**
     * Holds the typed withdrawal amount. validate checks it, and saveBankAccount sends it as
     * amount.
     */
    var yourName by mutableStateOf("")
    var yourNameError by mutableStateOf<String?>(null)
    var bankAccountNumber by mutableStateOf("")
    var bankAccountNumberError by mutableStateOf<String?>(null)
    var bankError by mutableStateOf<String?>(null)
    /**
     * Parsed with toIntOrNull, so a missing or non-integer value from the server leaves this null.
     */
    var aedRatio by mutableStateOf<Int?>(null)
    var availableBalance by mutableStateOf<Double?>(null)

    private val _allData = MutableStateFlow<MyEarningsResponse.OData?>(null)
    val allData: StateFlow<MyEarningsResponse.OData?> = _allData

    /**
     * A snapshot state list, so Compose sees each add and clear. The screen only gets the
     * read-only view in allListings.
     */
    private val _allListings = mutableStateListOf<BankAccountsListResponse.BankAccount>()
    val allListings: List<BankAccountsListResponse.BankAccount> get() = _allListings


    var showEmptyScreen by mutableStateOf(false)

    // Pagination states
    var isLoading by mutableStateOf(false)
    var currentPage by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    /**
     * Only the first page after a reset decides showEmptyScreen, so an empty later page never
     * shows the empty screen.
     */
    private var isInitialLoad by mutableStateOf(true)
    var apiError by mutableStateOf<String?>(null)


    /**
     * Passing false restarts from page 1 with an empty list. Passing true fetches the next page
     * and appends it, as long as hasMore is still set.
     */
    fun getBankAccounts(loadMore: Boolean = false) {
        if (isLoading) return

        if (loadMore) {
            if (!hasMore) return
            // The page is advanced before the request, and each failure branch below undoes this.
            currentPage++
        } else {
            currentPage = 1
            hasMore = true
            isInitialLoad = true
            _allListings.clear()
        }

        viewModelScope.launch {
            supervisorScope {
                try {
                    isLoading = true
                    if (!loadMore) {
                        // The shared loading indicator is shown only for the first page, while
                        // load-more relies on isLoading.
                        commonLoading.setApiCall(UiState.Loading)
                    }

                    // The page size here must stay equal to the 10 used for hasMore below.
                    val response = apiService.getBankAccounts(currentPage.toString(), "10")

                    when (response) {
                        is ApiResult.Success -> {
                            if (!loadMore) {
                                commonLoading.setApiCall(UiState.Success(response.data))
                            }

                            if (checkForSuccess(response.data.status)) {
                                val newListings = response.data.oData?.list ?: emptyList()

                                if (loadMore) {
                                    _allListings.addAll(newListings)
                                } else {
                                    _allListings.clear()
                                    _allListings.addAll(newListings)
                                }

                                // A full page of 10 items assumes more exist, and a page of 7
                                // stops paging. If the total is an exact multiple of 10, one extra
                                // request returns an empty page before hasMore turns false.
                                hasMore = newListings.size >= 10

                                // Show empty screen if it's initial load and no data
                                if (isInitialLoad) {
                                    showEmptyScreen = newListings.isEmpty()
                                    isInitialLoad = false
                                }
                            } else {
                                if (!loadMore) {
                                    commonLoading.setAlertMessage(handleNull(response.data.message))
                                } else {
                                    // The failed page is rolled back so the next load-more asks
                                    // for the same page again.
                                    currentPage--
                                }
                            }
                        }

                        is ApiResult.Error -> {
                            if (loadMore) currentPage--
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (loadMore) currentPage--
                    if (!loadMore) {
                        commonLoading.setAlertMessage("Failed to load data")
                    }
                } finally {
                    // Runs on every outcome, so a failed request never blocks later calls through
                    // the isLoading guard.
                    isLoading = false
                }
            }
        }
    }

    /**
     * Unlike getBankAccounts(false), this only resets state without fetching, and it also hides
     * the empty screen.
     */
    fun resetPagination() {
        currentPage = 1
        hasMore = true
        isLoading = false
        isInitialLoad = true
        _allListings.clear()
        showEmptyScreen = false
    }

    /**
     * Only checks that the amount is not blank, and shows the caller's message as the field error.
     */
    fun validate(creditRequired: String): Boolean {
        if (yourName.isBlank()) {
            yourNameError = creditRequired
            return false
        }

        yourNameError = null
        return true
    }

    /**
     * Loads the earnings summary that backs allData, aedRatio and availableBalance. An Error
     * result changes nothing here.
     */
    fun getAgentEarningsList() {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val response = apiService.getMyEarnings()
                    when (response) {
                        is ApiResult.Success -> {
                            commonLoading.setApiCall(UiState.Success(response.data))
                            if (checkForSuccess(response.data.status)) {
                                _allData.value = response.data.oData
                                aedRatio = response.data.oData?.aedRatio?.toIntOrNull()
                                availableBalance = response.data.oData?.balance?.toDoubleOrNull()
                            } else {
                                commonLoading.setAlertMessage(handleNull(response.data.message))
                            }
                        }

                        is ApiResult.Error -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    commonLoading.setAlertMessage("Failed to load data")
                }
            }
        }
    }


    /**
     * Submits yourName as the withdrawal amount. The account id comes from the caller.
     */
    fun saveBankAccount(bankAccountId: String) {
        // Cleared first so a message from an earlier attempt does not stay on screen.
        apiError = null

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                val response = apiService.submitWithdrawal(
                    amount = yourName,
                    bankAccountId = bankAccountId
                )

                when (response) {
                    is ApiResult.Success -> {
                        commonLoading.setApiCall(UiState.Success(response.data))

                        if (checkForSuccess(response.data.status)) {
                            yourName = ""
                            bankAccountNumber = ""
                            commonLoading.setAlertMessage(response.data.message ?: "")
                        } else {
                            // A rejected request is shown through apiError rather than as an
                            // alert.
                            apiError = handleNull(response.data.message)
                        }
                    }

                    is ApiResult.Error -> {
                    }
                }
            } catch (e: Exception) {
                println("Login Catch Error " + e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * Divides credits by aedRatio and keeps two decimals. For example, "250" with a ratio of 3
     * gives 83.333…, which becomes 8333 after scaling and rounding, and then 83.33. The result is
     * empty for empty or non-numeric input, a missing ratio, or a ratio of zero or below.
     */
    fun calculateConvertedAmount(credits: String): String {
        if (credits.isEmpty()) return ""
        val creditsValue = credits.toDoubleOrNull() ?: return ""
        val ratio = aedRatio ?: return ""

        if (ratio <= 0) return ""
        val converted = creditsValue / ratio
        // Double.toString keeps a trailing ".0" for whole results, so a ratio of 4 with "100"
        // gives "25.0".
        val rounded = (converted * 100).roundToLong() / 100.0
        return rounded.toString()
    }

    /**
     * Empty input counts as valid so the field can be cleared. Otherwise the amount needs a known
     * positive balance, and with a balance of 120.5, "120.5" passes but "121" fails.
     */
    fun validateCreditAmount(credits: String): Boolean {
        if (credits.isEmpty()) return true // Empty input is valid
        val creditsValue = credits.toDoubleOrNull() ?: return false
        val balance = availableBalance ?: return false
        if (balance <= 0.0) return false

        return creditsValue <= balance
    }

    /**
     * Caps the typed amount at the balance. With a balance of 120.7, "150" becomes "120" because
     * toInt truncates, while "80.5" is returned exactly as typed.
     */
    fun getValidAmount(input: String): String {
        if (input.isEmpty()) return ""

        val creditsValue = input.toDoubleOrNull() ?: return ""
        val balance = availableBalance ?: return ""

        if (balance <= 0.0) return ""

        // If input exceeds balance, return the available balance as a whole number
        if (creditsValue > balance) {
            return balance.toInt().toString()
        }

        return input
    }


    /**
     * Has no members and only serves as the type argument for SharedBaseViewModel.
     */
    interface ScreenInterface : ShareViewModelInterface {

    }
}
