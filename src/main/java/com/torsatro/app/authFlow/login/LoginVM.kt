/*
 * Holds the login screen's Compose state and runs two sign-in paths: a phone or email/password
 * login, and a social login by email and name. The validation methods write caller-supplied error
 * messages into observable fields and return whether the form may be submitted. Both API calls run
 * in viewModelScope and report loading and results through CommonLoading. On a successful status
 * they save session data in SharedPreferenceManager and then navigate through the ScreenInterface
 * from getViewInteractor. Exceptions thrown during a call are turned into alert messages.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.authFlow.AuthAccountType
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.checkForValidPhone
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.PhoneNumberFieldOption
import com.torsatro.app.common.extensionFunctions.defaultCountry
import com.torsatro.app.common.isPasswordCorrect
import com.torsatro.app.common.isValidEmail
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.removePlus
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.auth.TempUser
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class LoginVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
    private val dashboardViewModel: DashboardViewModel,
) : SharedBaseViewModel<LoginVM.ScreenInterface>() {

    /**
     * Selects the validation route and the request fields. isFormValid sends every value other
     * than Mobile down the email-and-password route.
     */
    var accountType by mutableStateOf(AuthAccountType.Mobile)
    var email by mutableStateOf("")
    var emailError by mutableStateOf<String?>(null)
    var password by mutableStateOf("")
    var userId by mutableStateOf("")
    var forgotOtp by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)
    var showPhoneSocialSheet by mutableStateOf(false)
    var phoneNumberFieldOption by mutableStateOf(PhoneNumberFieldOption(defaultCountry, ""))
    var showOTPSheet by mutableStateOf(false)
    var showForgotPassword by mutableStateOf(false)
    var showForgotPasswordOtp by mutableStateOf(false)
    var showresetPasswordSheet by mutableStateOf(false)
    var phoneNumberError by mutableStateOf<String?>(null)
    var apiError by mutableStateOf<String?>(null)

    /**
     * Replacing the option also clears any earlier phone error, so the message goes away as soon
     * as the user edits the number.
     */
    fun updatePhoneNumberFieldOption(newOption: PhoneNumberFieldOption) {
        phoneNumberFieldOption = newOption
        phoneNumberError = null
    }

    fun isFormValid(
        emailRequired: String,
        emailInvalid: String,
        phoneRequired: String,
        phoneInvalid: String,
        passwordRequired: String,
        passwordInvalid: String
    ): Boolean {
        // Only one route is checked per call. The fields of the other route keep whatever error
        // they already hold.
        return when (accountType) {
            AuthAccountType.Mobile ->
                validatePhone(phoneRequired, phoneInvalid)

            else ->
                validateEmailAndPassword(
                    emailRequired, emailInvalid,
                    passwordRequired, passwordInvalid
                )
        }
    }

    fun validateEmailAndPassword(
        emailRequired: String,
        emailInvalid: String,
        passwordRequired: String,
        passwordInvalid: String
    ): Boolean {
        val emailValue = email
        val passwordValue = password

        // Email problems are reported before password problems, and the password error is cleared
        // so only one message shows at a time. Example: a blank email with a bad password sets
        // emailError to emailRequired, sets passwordError to null and returns false.
        if (emailValue.isBlank()) {
            emailError = emailRequired
            passwordError = null
            return false
        }

        if (!emailValue.isValidEmail()) {
            emailError = emailInvalid
            passwordError = null
            return false
        }

        // The email has passed at this point, so its error is cleared before the password is
        // checked.
        emailError = null

        if (passwordValue.isBlank()) {
            passwordError = passwordRequired
            return false
        }

        if (!passwordValue.isPasswordCorrect()) {
            passwordError = passwordInvalid
            return false
        }

        passwordError = null
        return true
    }

    fun validatePhone(
        requiredMsg: String,
        invalidMsg: String
    ): Boolean {

        // Only the number itself is checked; the dial code in the same option is not validated
        // here.
        val phone = phoneNumberFieldOption.phoneNumber

        // A blank number gets requiredMsg, and only a non-blank number is tested with
        // checkForValidPhone.
        when {
            phone.isBlank() -> {
                phoneNumberError = requiredMsg
                return false
            }

            !phone.checkForValidPhone() -> {
                phoneNumberError = invalidMsg
                return false
            }

            else -> {
                phoneNumberError = null
                return true
            }
        }
    }

    /**
     * Clears the inline error from the last attempt first, then runs the request in the
     * background.
     */
    fun callLogInAPI() {
        apiError = null
        viewModelScope.launch {
            try {
                // Loading is published before the request, and Success is published with the
                // response even when its status later counts as a failure.
                commonLoading.setApiCall(UiState.Loading)
                // Mobile sends action "phone" with the dial code after removePlus and the number,
                // and its user name and password are empty strings. Every other type sends
                // "user_name", but user name and password are filled only when the type is Email.
                when (
                    val result = apiService.loginUser(
                        action = if (accountType == AuthAccountType.Mobile) "phone"
                        else "user_name",
                        phoneCode = if (accountType == AuthAccountType.Mobile)
                            phoneNumberFieldOption.dialCode.dialCode.removePlus()
                        else "",
                        phoneNumber = if (accountType == AuthAccountType.Mobile)
                            phoneNumberFieldOption.phoneNumber.handleNull()
                        else "",
                        userName = if (accountType == AuthAccountType.Email) email.handleNull() else "",
                        password = if (accountType == AuthAccountType.Email) password.handleNull() else ""
                    )) {
                    is ApiResult.Success -> {
                        val response = result.data
                        commonLoading.setApiCall(UiState.Success(response))
                        if (response.status.checkForSuccess()) {
                            // The phone path stores the user id, or an empty string if oData has
                            // none, plus the phone number and dial code. It does not set the
                            // logged-in flag or an access token.
                            if (accountType == AuthAccountType.Mobile) {
                                sharedPreferenceManager.setUserID(response.oData?.userId ?: "")
                                sharedPreferenceManager.setVerifiedPhoneNo(phoneNumber = phoneNumberFieldOption.phoneNumber.handleNull())
                                sharedPreferenceManager.setVerifiedPhoneNoDialCode(phoneNumber = phoneNumberFieldOption.dialCode.dialCode.removePlus())
                            }
                            if (accountType == AuthAccountType.Email) {
                                // Email login saves the whole session only when oData holds a
                                // user. With no user nothing is saved here, but moveToNextScreen
                                // is still called.
                                response.oData?.user?.let { user ->
                                    sharedPreferenceManager.saveNewCurrentUser(user)
                                    sharedPreferenceManager.setLoggedIn(true)
                                    sharedPreferenceManager.setAccessToken(user.accessToken.handleNull())
                                    sharedPreferenceManager.setUserID(user.id.handleNull())
                                }
                            }
                            // "0" marks a credential login. callSocialLogInAPI stores "1" instead.
                            sharedPreferenceManager.setSocial("0")
                            getViewInteractor()?.moveToNextScreen()
                        } else {
                            // A failed status is shown through apiError on the screen, while the
                            // social path shows it as an alert.
                            apiError = response.message.handleNull()
                        }
                    }
                    is ApiResult.Error -> {
                    }
                }
            } catch (e: Exception) {
                println("Login Catch Error ${e.message}")
                e.printStackTrace()
                // Null exception messages become an empty alert string.
                commonLoading.setAlertMessage(e.message ?: "")
            }
        }
    }

    /**
     * Keeps the most recent social login request as observable state. It is set before the call
     * starts, so it is kept even if the call fails.
     */
    var requestGoogleLogIn: RequestGoogleLogIn? by mutableStateOf(null)

    fun callSocialLogInAPI(requestGoogleLogIn: RequestGoogleLogIn) {
        this.requestGoogleLogIn = requestGoogleLogIn
        viewModelScope.launch {
            // supervisorScope wraps the request so the body runs as one suspending block inside
            // the launched coroutine.
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    when (
                        val result = apiService.socialLogin(
                            email = requestGoogleLogIn.email,
                            name = requestGoogleLogIn.name
                        )) {
                        is ApiResult.Success -> {
                            val response = result.data
                            commonLoading.setApiCall(UiState.Success(response))
                            if (response.status.checkForSuccess()) {
                                // A returned user means an existing account: the full session is
                                // saved and the dashboard opens. Otherwise the screen gets
                                // tempUser, which may be null, together with the original request.
                                if (response.oData?.user != null) {
                                    response.oData.user?.let { user ->
                                        sharedPreferenceManager.saveNewCurrentUser(user)
                                        sharedPreferenceManager.setLoggedIn(true)
                                        sharedPreferenceManager.setAccessToken(user.accessToken.handleNull())
                                        sharedPreferenceManager.setUserID(user.id.handleNull())
                                        sharedPreferenceManager.setSocial("1")
                                    }
                                    getViewInteractor()?.moveToDashboard()
                                } else {
                                    val tempUser = response.oData?.tempUser
                                    // The social flag is set even though no session is saved on
                                    // this branch.
                                    sharedPreferenceManager.setSocial("1")
                                    getViewInteractor()?.moveToRegisterScreen(
                                        tempUser = tempUser,
                                        googleLogIn = requestGoogleLogIn
                                    )
                                }
                            } else {
                                // Failed statuses on the social path go to the shared alert, not
                                // to apiError.
                                commonLoading.setAlertMessage(response.message.handleNull())
                            }
                        }

                        is ApiResult.Error -> {

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    commonLoading.setAlertMessage(e.message ?: "")
                }
            }
        }
    }

    /**
     * Navigation callbacks for the screen. Both login methods call them only after a successful
     * status, and only if getViewInteractor returns an interactor.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
        fun moveToDashboard()
        fun moveToRegisterScreen(googleLogIn: RequestGoogleLogIn? = null, tempUser: TempUser? = null)
    }

}
