/*
 * Runs OTP verification after registration: fillUserDetails copies the stored phone, dial code,
 * user id and email into Compose state, checkIfValid checks the entered code, and callOtpVerify or
 * callResend call the API inside viewModelScope. Both calls report progress through commonLoading.
 * A successful verify saves the returned user, marks the session as logged in and asks the screen
 * interface to navigate. The screen writes otp and reads otpError through these observable fields.
 * fillUserDetails should run before callResend, because resend sends the userId held in state.
 */
package com.torsatro.app.authFlow.login.otpVerify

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
import com.torsatro.app.extensionFunctions.createFullNumber
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.launch

class OTPVerifyRegisterViewModel(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<OTPVerifyRegisterViewModel.ScreenInterface>() {
    var storedVerificationId: String? = null
    var countdown by mutableStateOf(60)
    var isEnabled by mutableStateOf(false)
    var otpError by mutableStateOf<String?>(null)

    var otp by mutableStateOf("")

    var fullPhoneNumber by mutableStateOf("")

    var email by mutableStateOf("")

    var userId by mutableStateOf("")
    fun fillUserDetails() {
        // Builds the display number from the stored phone number and dial code.
        fullPhoneNumber = createFullNumber(
            sharedPreferenceManager.getVerifiedPhoneNo(),
            sharedPreferenceManager.getVerifiedPhoneNoDialCode(), true
        )
        userId = sharedPreferenceManager.getUserID()
        email = sharedPreferenceManager.getVerifyEmail()
    }

    /**
     * Only a length of exactly four passes. For example, "123" sets otpError to the given message
     * and returns false, while "1234" clears otpError and returns true.
     */
    fun checkIfValid(otpRequiredMsg: String): Boolean {
        if (otp.length != 4) {
            otpError = otpRequiredMsg
            return false
        } else {
            otpError = null
            return true
        }
    }

    /**
     * Sends the userId state field, not a fresh read from preferences, so it depends on
     * fillUserDetails having filled it.
     */
    fun callResend() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result =
                    apiService.resendOTP(
                        userId
                    )
                when (result) {
                    is ApiResult.Success -> {
                        // A Success with null data returns here, so the Loading state set above is
                        // not replaced.
                        val response = result.data ?: return@launch
                        commonLoading.setApiCall(UiState.Success(response))
                        // When checkForSuccess rejects the status, the server message is raised as
                        // an alert. The loading state has already been set to Success with that
                        // same response.
                        if (!checkForSuccess(response.status)) {
                            commonLoading.setAlertMessage(handleNull(response.message))
                        }
                    }

                    // Failed calls are ignored
                    is ApiResult.Error -> Unit
                }

            } catch (e: Exception) {
                println("Login Catch Error ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends tempID, the entered otp and the user id read directly from preferences, not the userId
     * state field.
     */
    fun callOtpVerify(tempID: String) {
        viewModelScope.launch {
            print(handleNull(sharedPreferenceManager.getUserID()))
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result =
                    apiService.verifyOTP(
                        tempID,
                        otp,
                        handleNull(sharedPreferenceManager.getUserID())
                    )
                when (result) {
                    is ApiResult.Success -> {
                        val response = result.data ?: return@launch
                        commonLoading.setApiCall(UiState.Success(response))
                        // The status is compared literally with "1" here, whereas callResend uses
                        // checkForSuccess.
                        if (response.status == "1") {
                            val user = response.oData?.user
                            // The user fields are saved only when the response carries a user, but
                            // the new-user and logged-in flags below are set either way.
                            if (user != null) {
                                sharedPreferenceManager.saveNewCurrentUser(user)
                                sharedPreferenceManager.setAccessToken(
                                    handleNull(
                                        user.accessToken
                                    )
                                )
                                sharedPreferenceManager.setUserID(handleNull(user.id))
                                sharedPreferenceManager.setVerifyEmail(handleNull(user.email))
                                sharedPreferenceManager.setVerifiedPhoneNo(
                                    handleNull(
                                        user.phone
                                    )
                                )
                                sharedPreferenceManager.setVerifiedPhoneNoDialCode(
                                    handleNull(
                                        user.dialCode
                                    )
                                )
                            }
                            sharedPreferenceManager.setNewUser(false)
                            sharedPreferenceManager.setLoggedIn(true)
                            // When getViewInteractor returns null, the safe call skips navigation.
                            getViewInteractor()?.moveToNextScreen()
                        } else {
                            // A rejected code puts the server message both under the field and in
                            // an alert.
                            otpError = handleNull(response.message)
                            commonLoading.setAlertMessage(handleNull(response.message))

                        }
                    }

                    // Failed calls are ignored
                    is ApiResult.Error -> Unit
                }

            } catch (e: Exception) {
                e.printStackTrace()

                // Any thrown exception's message is shown as the field error. The loading state is
                // left as it was last set.
                otpError = e.message
            }
        }
    }

    /**
     * Navigation callbacks implemented by the screen; moveToNextScreen is called only after a
     * verify response whose status is "1".
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
        fun moveToRegisterScreen()
    }
}
