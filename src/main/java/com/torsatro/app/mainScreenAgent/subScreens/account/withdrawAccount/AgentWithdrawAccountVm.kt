/*
 * Backs a Compose form for an agent's withdrawal bank account, then sends its contents to the
 * server as a new account or as an edit of an existing one. The UI reads and writes the form
 * through plain properties, each wrapping a private mutableStateOf holder, so changes recompose
 * any reader. validate() checks the required text fields and sets per-field error messages that
 * the caller supplies; neither saveBankAccount nor editBankAccount calls it. Both network calls
 * read the current field values, report Loading and then Success to commonLoading, and put a
 * failed-status server message into apiError.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.PhoneNumberFieldOption
import com.torsatro.app.common.extensionFunctions.defaultCountry
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.removePlus
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

/*
  !================================================================
  *Function  - class AgentWithdrawAccountVm
  *Purpose   - ViewModel for the agent-side withdrawal bank account — holds all form field states
  *            (your name, account number, IFSC, address, phone, email), client-side validation,
  *            and API calls to save or edit a bank account.
  !================================================================
 */
class AgentWithdrawAccountVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
val commonLoading: CommonLoading
) : SharedBaseViewModel<AgentWithdrawAccountVm.ScreenInterface>() {

    /**
     * Declares no members of its own; it only fills the type parameter of SharedBaseViewModel.
     */
    interface ScreenInterface : ShareViewModelInterface

    /*
    * Functional Declaration
    * */
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel()//tool bar view model


    /*
    * Mutable states
    * */
    private val yourNameState = mutableStateOf("")
    /**
     * Each error holder is null while its field shows no error, and validate() writes into it the
     * message string that the caller passed in.
     */
    private val yourNameErrorState = mutableStateOf<String?>(null)

    private val bankAccountNumberState = mutableStateOf("")
    private val bankAccountNumberErrorState = mutableStateOf<String?>(null)

    private val ifscCodeState = mutableStateOf("")
    private val ifscCodeErrorState = mutableStateOf<String?>(null)

    private val addressState = mutableStateOf("")
    private val addressErrorState = mutableStateOf<String?>(null)

    private val emailAddressState = mutableStateOf("")
    private val emailAddressErrorState = mutableStateOf<String?>(null)

    /**
     * Starts with defaultCountry and an empty number, and saveBankAccount restores this same value
     * after a successful save.
     */
    private val phoneNumberFieldOptionState = mutableStateOf(PhoneNumberFieldOption(defaultCountry, ""))
    private val phoneNumberErrorState = mutableStateOf<String?>(null)


    /**
     * Holds the server's message when a request comes back with a non-success status, and is
     * cleared at the start of every save or edit call.
     */
    private val apiErrorState = mutableStateOf<String?>(null)
    /**
     * Starts empty, and in this class only editBankAccount writes it, setting the server message
     * on success.
     */
    var showPopUp: MutableState<String> = mutableStateOf("")


    /*
    * Variables
    * */
    var yourName: String
        get() = yourNameState.value
        set(value) { yourNameState.value = value }

    /**
     * Every accessor below reads or writes its state holder's value, so assignments made here or
     * from the UI reach composables that read the property.
     */
    var yourNameError: String?
        get() = yourNameErrorState.value
        set(value) { yourNameErrorState.value = value }

    var bankAccountNumber: String
        get() = bankAccountNumberState.value
        set(value) { bankAccountNumberState.value = value }

    var bankAccountNumberError: String?
        get() = bankAccountNumberErrorState.value
        set(value) { bankAccountNumberErrorState.value = value }

    var ifscCode: String
        get() = ifscCodeState.value
        set(value) { ifscCodeState.value = value }

    var ifscCodeError: String?
        get() = ifscCodeErrorState.value
        set(value) { ifscCodeErrorState.value = value }

    var address: String
        get() = addressState.value
        set(value) { addressState.value = value }

    var addressError: String?
        get() = addressErrorState.value
        set(value) { addressErrorState.value = value }

    var emailAddress: String
        get() = emailAddressState.value
        set(value) { emailAddressState.value = value }

    var emailAddressError: String?
        get() = emailAddressErrorState.value
        set(value) { emailAddressErrorState.value = value }

    /**
     * Replaced as a whole object; the requests read its dialCode.dialCode and phoneNumber when
     * they are built.
     */
    var phoneNumberFieldOption: PhoneNumberFieldOption
        get() = phoneNumberFieldOptionState.value
        set(value) { phoneNumberFieldOptionState.value = value }

    var phoneNumberError: String?
        get() = phoneNumberErrorState.value
        set(value) { phoneNumberErrorState.value = value }

    var apiError: String?
        get() = apiErrorState.value
        set(value) { apiErrorState.value = value }




    /*
    * Functions
    * */
    fun validate(
        yourNameRequired: String,
        bankAccountNumberRequired: String,
        ifscRequired: String,
        addressRequired: String,
        emailRequired: String,
        emailInvalid: String,
        requiredMsg: String,
        invalidMsg: String
    ): Boolean {

        // Your name
        if (yourName.isBlank()) {
            // Fields are checked in a fixed order (name, account number, IFSC, address) and the
            // check stops at the first blank one, leaving later error values as they were.
            // Example: name "A", account number "  ", IFSC "": yourNameError becomes null,
            // bankAccountNumberError gets the message, ifscCodeError is untouched and false is
            // returned.
            yourNameError = yourNameRequired
            return false
        } else yourNameError = null


        // Bank account number
        if (bankAccountNumber.isBlank()) {
            bankAccountNumberError = bankAccountNumberRequired
            return false
        } else bankAccountNumberError = null

        // IFSC code
        if (ifscCode.isBlank()) {
            ifscCodeError = ifscRequired
            return false
        } else ifscCodeError = null

        // Address
        if (address.isBlank()) {
            addressError = addressRequired
            return false
        } else addressError = null


        // Reached only when all four checked fields contain a non-whitespace character, and every
        // one of their errors is null by then.
        return true
    }


    /**
     * Runs in viewModelScope, so the request is cancelled if the ViewModel is cleared; callback
     * fires only when the response status passes checkForSuccess, receiving the message or "".
     */
    fun saveBankAccount(callback: (message: String) -> Unit) {
        // Cleared before launching so a message from an earlier attempt is not shown while the new
        // request runs.
        apiError = null

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)


                // request to server
                val responseResult = apiService.saveBankAccount(
                    user_id = handleNull(sharedPreferenceManager.getCurrentUser()?.id),
                    name = yourName,
                    email = emailAddress,
                    code = removePlus(phoneNumberFieldOption.dialCode.dialCode),
                    number = handleNull(phoneNumberFieldOption.phoneNumber),
                    accountNumber = bankAccountNumber,
                    ifcc = ifscCode,
                    address = address,
                    account_type = "1"
                )

                // An Error result collapses to null, which skips the whole handling block below.
                val response: CommonAPIResponse? = when (responseResult) {
                    is ApiResult.Success ->responseResult.data
                    is ApiResult.Error-> null
                }

                // Handle response
                response?.let {
                    // Success is posted for every parsed response, including one whose status is
                    // then treated as a failure.
                    commonLoading.setApiCall(UiState.Success(response))
                    if (checkForSuccess(it.status)) {

                        // The form is emptied only after a successful save, so a failed attempt
                        // keeps what the user typed.
                        yourName = ""
                        bankAccountNumber = ""
                        ifscCode = ""
                        address = ""
                        emailAddress = ""
                        phoneNumberFieldOption = PhoneNumberFieldOption(defaultCountry, "")

                        // viewModelScope runs on the main dispatcher, so the callback may touch UI
                        // state directly.
                        callback(it.message ?: "")
                    } else {
                        // The entered values stay in place, so the user can correct them and
                        // submit again.
                        apiError = handleNull(it.message)
                    }
                }


            }catch (e:Exception){
                // Any exception thrown inside the try, including one from the API call, is printed
                // and swallowed, so callback is not called and apiError is not set.
                println("Login Catch Error ${e.message}")
                e.printStackTrace()
            }




        }
    }
    /**
     * Sends the same fields as saveBankAccount plus bank_id to pick the account; on success it
     * keeps the form values and sets showPopUp.
     */
    fun editBankAccount(bank_id:String,callback: (message: String) -> Unit) {
        apiError = null
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)


                // request to server
                val responseResult = apiService.editBankAccount(
                    user_id = handleNull(sharedPreferenceManager.getCurrentUser()?.id),
                    name = yourName,
                    email = emailAddress,
                    code = removePlus(phoneNumberFieldOption.dialCode.dialCode),
                    number = handleNull(phoneNumberFieldOption.phoneNumber),
                    accountNumber = bankAccountNumber,
                    ifcc = ifscCode,
                    address = address,
                    account_type = "1", bank_id = bank_id
                )

                val response: CommonAPIResponse? = when (responseResult) {
                    is ApiResult.Success ->responseResult.data
                    is ApiResult.Error-> null
                }

                // Handle response
                response?.let {
                    commonLoading.setApiCall(UiState.Success(response))
                    if (checkForSuccess(it.status)) {
                        // Set before the callback runs, so the callback already sees the new popup
                        // text.
                        showPopUp.value = it.message ?: ""

                        // execute and arrow function
                        callback(it.message ?: "")
                    } else {
                        // Same failure path as in saveBankAccount: no popup, no callback, and the
                        // message goes to apiError.
                        apiError = handleNull(it.message)
                    }
                }


            }catch (e:Exception){
                // As in saveBankAccount, an exception ends the call without a callback or an
                // apiError value.
                println("Login Catch Error ${e.message}")
                e.printStackTrace()
            }

        }
    }
}
/*
  !End region
 */
