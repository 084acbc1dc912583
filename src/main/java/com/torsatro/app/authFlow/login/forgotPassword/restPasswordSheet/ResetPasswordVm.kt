/*
 * Holds the state and logic for a reset-password form: two Compose-observable text fields, a
 * per-field error for each, and an error from the server. A screen should call isFormValid first,
 * which clears old errors and sets at most one new one. Then resetPassword sends the OTP, user id
 * and both passwords through ApiService in a coroutine, reporting loading and result through the
 * shared CommonLoading. On a success status the attached ScreenInterface is told to move on;
 * otherwise the server message lands in apiError.
 */
package com.torsatro.app.authFlow.login.forgotPassword.restPasswordSheet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.isPasswordCorrect
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

class ResetPasswordVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
) : SharedBaseViewModel<ResetPasswordVm.ScreenInterface>() {
    var password by mutableStateOf<String>("")
    var passwordError by mutableStateOf<String?>(null)
    var confirmPassword by mutableStateOf<String>("")
    var confirmPasswordError by mutableStateOf<String?>(null)
    /**
     * Set only from a non-success response and cleared by clearErrors, so it is kept apart from
     * the per-field errors.
     */
    var apiError by mutableStateOf<String?>(null)

    fun resetPassword(
        userid: String,
        otp: String,
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // An ApiResult.Error, or a Success whose data is null, ends the coroutine here, so
                // neither the form errors nor the navigation change.
                val response =
                    when (
                        val result =
                            apiService.resetPassword(
                                otp,
                                userid,
                                password,
                                confirmPassword,
                            )
                    ) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@launch
                commonLoading.setApiCall(UiState.Success(response))
                // Navigation happens before the alert message is set, and both depend on the
                // status check, not on the HTTP result alone.
                if (checkForSuccess(response.status)) {
                    viewInteractor?.moveToNextScreen()
                    commonLoading.setAlertMessage(handleNull(response.message))
                } else {
                    apiError = handleNull(response.message)
                }
            } catch (e: Exception) {
                println("Login Catch Error " + e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * Delegates directly, so both names give the same result and side effects.
     */
    fun isFormValid(
        passwordRequired: String,
        passwordInvalid: String,
        confirmRequired: String,
        mismatchMsg: String,
    ): Boolean {
        return validateEmail(passwordRequired, passwordInvalid, confirmRequired, mismatchMsg)
    }

    fun validateEmail(
        passwordRequired: String,
        passwordInvalid: String,
        confirmRequired: String,
        mismatchMsg: String,
    ): Boolean {
        clearErrors()
        // Checks run in order and stop at the first failure, so only one error is set per call;
        // e.g. a valid password with a blank confirmation sets only confirmPasswordError to
        // confirmRequired.
        when {
            password.isBlank() -> {
                passwordError = passwordRequired
                return false
            }
            !password.isPasswordCorrect() -> {
                passwordError = passwordInvalid
                return false
            }
            confirmPassword.isBlank() -> {
                confirmPasswordError = confirmRequired
                return false
            }
            password != confirmPassword -> {
                confirmPasswordError = mismatchMsg
                return false
            }
        }
        return true
    }

    fun clearErrors() {
        passwordError = null
        confirmPasswordError = null
        // Clearing apiError here means a new validation hides a previous server error.
        apiError = null
    }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }
}
