/*
 * Holds the form state and server calls for a bottom sheet that edits account details: name,
 * email, date of birth, passwords, phone number and country. Each field is Compose snapshot state,
 * so the UI reads and writes it directly. The validators check the current field values, write any
 * message into the matching error field and return whether the input passed. The network methods
 * report progress through commonLoading and put server failure messages in apiError. The country
 * list is published through two read-only StateFlows.
 */
package com.torsatro.app.common.bottomSheets.updateName

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.checkForValidPhone
import com.torsatro.app.common.isPasswordCorrect
import com.torsatro.app.common.isValidEmail
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.bottomSheets.SingleOptionModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.PhoneNumberFieldOption
import com.torsatro.app.common.extensionFunctions.defaultCountry
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.UserCountry
import com.torsatro.app.models.country.CountryListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

/**
 * Shares the loading and alert channel (commonLoading) and the stored user and phone data
 * (sharedPreferenceManager) with other screens, while keeping its own form fields.
 */
class UpdateNameVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<UpdateNameVm.ScreenInterface>() {


    /**
     * Each property below is backed by mutableStateOf, so any assignment, including an error
     * message set by a validator, triggers recomposition of the composables that read it.
     */
    var name by mutableStateOf("")
    var nameError by mutableStateOf<String?>(null)
    var email by mutableStateOf("")
    var emailError by mutableStateOf<String?>(null)
    var emailErrorKey by mutableStateOf<String?>(null)
    var dob by mutableStateOf("")
    var validDob by mutableStateOf("")
    var selectedCountry by mutableStateOf<UserCountry?>(null)
    var selectedTitle by mutableStateOf<SingleOptionModel?>(null)
    var selectedDate: LocalDate? by mutableStateOf(null)
    var dobError by mutableStateOf<String?>(null)
    var countryError by mutableStateOf<String?>(null)
    var apiError by mutableStateOf<String?>(null)
    /**
     * Starts as "Male" rather than empty, so a gender is already selected before the user picks
     * one.
     */
    var selectedGender by mutableStateOf("Male")
    var password by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)
    var oldPassword by mutableStateOf("")
    var oldPasswordError by mutableStateOf<String?>(null)
    var cPassword by mutableStateOf("")
    var cPasswordError by mutableStateOf<String?>(null)
    var location by mutableStateOf("")


    var validPhoneNumber by mutableStateOf("")
    var emptyPhoneNo by mutableStateOf("")
    /**
     * Starts with the shared defaultCountry dial code and an empty number; validatePhone reads
     * only phoneNumber, never the dial code.
     */
    var phoneNumberFieldOption by mutableStateOf(
        PhoneNumberFieldOption(
            dialCode = defaultCountry,
            phoneNumber = ""
        )
    )

    var phoneNumberError by mutableStateOf<String?>(null)


    interface ScreenInterface : ShareViewModelInterface {

    }

    /**
     * Holds the same countries as _countryListResponse, converted to SingleOptionModel entries;
     * getCountry always replaces both lists together.
     */
    private val _allOptions = MutableStateFlow(ArrayList<SingleOptionModel>())
    val allOptions: StateFlow<ArrayList<SingleOptionModel>> = _allOptions

    private val _countryListResponse = MutableStateFlow(ArrayList<CountryListResponse.Country>())
    val countryListResponse: StateFlow<ArrayList<CountryListResponse.Country>> =
        _countryListResponse

    /**
     * Sets nameError only on failure and never clears it here, so a previous message stays until
     * something else resets it.
     */
    fun isNameValid(requiredMsg: String): Boolean {
        return if (name.isBlank()) {
            nameError = requiredMsg
            false
        } else {
            true
        }
    }

    /**
     * Checks only that dob is non-blank; the text's date format is not inspected.
     */
    fun isValidDOB(requiredMsg: String): Boolean {
        return if (dob.isBlank()) {
            dobError = requiredMsg
            false
        } else {
            true
        }
    }

    /**
     * Tests blank input before format, so an empty email shows requiredMsg rather than invalidMsg;
     * a passing email clears emailError.
     */
    fun isEmailValid(requiredMsg: String, invalidMsg: String): Boolean {
        return if (email.isBlank()) {
            emailError = requiredMsg
            false
        } else if (!email.isValidEmail()) {
            emailError = invalidMsg
            false
        } else {
            emailError = null
            true
        }
    }


    /**
     * Returns at the first failing check, so only one error field changes per call. For example, a
     * blank oldPassword sets oldPasswordError and leaves passwordError and cPasswordError as they
     * were. The confirmation is never run through isPasswordCorrect; it only has to equal the new
     * password, which has already passed that check.
     */
    fun isPasswordValid(
        oldRequired: String,
        oldInvalid: String,
        newRequired: String,
        newInvalid: String,
        confirmRequired: String,
        mismatchMsg: String
    ): Boolean {

        if (oldPassword.isBlank()) {
            oldPasswordError = oldRequired
            return false
        }
        if (!oldPassword.isPasswordCorrect()) {
            oldPasswordError = oldInvalid
            return false
        }
        oldPasswordError = null
        if (password.isBlank()) {
            passwordError = newRequired
            return false
        }
        if (!password.isPasswordCorrect()) {
            passwordError = newInvalid
            return false
        }
        passwordError = null
        if (cPassword.isBlank()) {
            cPasswordError = confirmRequired
            return false
        }
        if (password != cPassword) {
            cPasswordError = mismatchMsg
            return false
        }
        cPasswordError = null
        return true
    }

    /**
     * Sends the old, new and confirmation passwords exactly as held in state. onSuccess runs only
     * after the server status passes checkForSuccess, after the alert message is posted.
     */
    fun resetPassword(onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.changePassword(
                    oldPassword,
                    password,
                    cPassword,
                )
                // Only a successful result carries data; errors yield null
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An ApiResult.Error ends the coroutine here, so neither apiError nor the alert
                // message is set for it.
                if (response == null) return@launch
                commonLoading.setApiCall(UiState.Success(response))
                if (response?.status.checkForSuccess) {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                    onSuccess()
                } else {
                    apiError = response.message.handleNull()
                }
            } catch (e: Exception) {
                // Exceptions are only logged here; apiError is not updated, unlike in
                // callChangePhoneNumberApi.
                println("Login Catch Error ${e.message}")
                e.printStackTrace()

            }
        }
    }


    /**
     * Sends the verified number, dial code and OTP stored in sharedPreferenceManager, not
     * phoneNumberFieldOption, so those values must be saved before this is called; a null number
     * or dial code is sent as "". apiError is cleared first, so an earlier failure message
     * disappears on retry.
     */
    fun callChangePhoneNumberApi(onSuccess: (() -> Unit)? = null) {
        apiError = null

        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.changePhoneNumber(
                    sharedPreferenceManager.verifiedPhoneNoDialCode ?: "",
                    sharedPreferenceManager.verifiedPhoneNo ?: "",
                    sharedPreferenceManager.resetFlowOTP
                )
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }

                if (response == null) return@launch

                commonLoading.setApiCall(UiState.Success(response))
                if (response?.status.checkForSuccess) {
                    // When the reply includes a user, it replaces the stored user, access token,
                    // id and verified phone, so local storage matches what the server returned.
                    // Without a user, only the alert and onSuccess run.
                    response.oData?.user?.let { user ->
                        sharedPreferenceManager.saveNewCurrentUser(user)
                        sharedPreferenceManager.setAccessToken(user.accessToken.handleNull())
                        sharedPreferenceManager.setUserID(user.id.handleNull())
                        sharedPreferenceManager.verifiedPhoneNo = user.phone.handleNull()
                        sharedPreferenceManager.verifiedPhoneNoDialCode = user.dialCode.handleNull()
                    }

                    commonLoading.setAlertMessage(response?.message.handleNull())
                    onSuccess?.invoke()

                } else {
                    apiError = response.message.handleNull()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The exception's message is shown to the user through apiError.
                apiError = e.message


            }
        }
    }

    /**
     * For example, a phoneNumber of "" sets requiredMsg and returns false before
     * checkForValidPhone is reached; only a number passing both checks clears phoneNumberError.
     */
    fun validatePhone(requiredMsg: String, invalidMsg: String): Boolean {
        val number = phoneNumberFieldOption.phoneNumber

        return when {
            number.isBlank() -> {
                phoneNumberError = requiredMsg
                false
            }

            !number.checkForValidPhone() -> {
                phoneNumberError = invalidMsg
                false
            }

            else -> {
                phoneNumberError = null
                true
            }
        }
    }

    /**
     * On a success status both flows are filled from the same country list. A non-success status
     * or any exception empties both, so observers never keep an older list after a failed call.
     */
    fun getCountry() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.getCountry()
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess) {
                    _countryListResponse.value =
                        response.oData?.countries?.let { ArrayList(it) } ?: ArrayList()
                    // Each display name falls back from name to enName to "". For example, a
                    // country with name null and enName "Oman" appears as "Oman". A missing id or
                    // arName becomes an empty string.
                    _allOptions.value = ArrayList(response.oData?.countries?.map {
                        SingleOptionModel(
                            id = it.id.orEmpty(),
                            name = it.name ?: it.enName ?: "",
                            ar_name = it.arName.orEmpty()
                        )
                    } ?: emptyList())

                } else {
                    _countryListResponse.value = ArrayList()
                    _allOptions.value = ArrayList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _countryListResponse.value = ArrayList()
                _allOptions.value = ArrayList()

            }
        }
    }


}
