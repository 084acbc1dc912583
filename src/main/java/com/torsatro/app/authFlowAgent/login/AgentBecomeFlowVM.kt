/*
 * Holds the Compose-observable state of a become-agent form, checks it field by field, and submits
 * it to the API. The screen should call validateEmailAndPassword first and callBecomeAgentAPI only
 * when it returns true, because the submit call does not re-check any field. The submit reports
 * loading and the response to commonLoading, then either routes forward through viewInteractor or
 * leaves a message in apiError for the form to show.
 */
package com.torsatro.app.authFlowAgent.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.authFlow.AuthAccountType
import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.isValidEmail
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.auth.TempUser
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

class AgentBecomeFlowVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
    private val dashboardViewModel : DashboardViewModel
) : SharedBaseViewModel<AgentBecomeFlowVM.ScreenInterface>() {

    var accountType by mutableStateOf(AuthAccountType.Mobile)

    var referenceId by mutableStateOf("")
    var referenceIdError by mutableStateOf<String?>(null)

    var officialName by mutableStateOf("")
    var officialNameError by mutableStateOf<String?>(null)

    var address by mutableStateOf("")
    var addressNameError by mutableStateOf<String?>(null)

    var officialEmail by mutableStateOf("")
    var officialEmailError by mutableStateOf<String?>(null)

    var uploadTradeLicense by mutableStateOf("")
    var uploadTradeLicenseError by mutableStateOf<String?>(null)

    var tradeLicenseImage by mutableStateOf<Any?>(null)

    /**
     * Raw bytes of the chosen trade licence; the validation checks this field, not the
     * uploadTradeLicense text, and it is sent to the API as is, possibly null.
     */
    var updateTradeLicenseImage by mutableStateOf<ByteArray?>(null)

    var showOTPSheet by mutableStateOf(false)


    interface ScreenInterface : ShareViewModelInterface {
        fun moveToDashboard()
        fun moveToNextScreen()
        fun moveToRegisterScreen(googleLogIn: RequestGoogleLogIn? = null, tempUser: TempUser? = null)
    }

    var apiError by mutableStateOf<String?>(null)

    /**
     * Stops at the first failing field, so later fields keep their old error values. For example,
     * with officialName "Acme" and a blank address, addressNameError is set and false is returned
     * while the email and licence errors stay untouched. referenceId is never checked.
     */
    fun validateEmailAndPassword(
        officialNameRequired: String,
        addressRequired: String,
        emailRequired: String,
        emailInvalid: String,
        tradeLicenseRequired: String
    ): Boolean {
        if (officialName.isBlank()) {
            officialNameError = officialNameRequired
            return false
        } else officialNameError = null

        if (address.isBlank()) {
            addressNameError = addressRequired
            return false
        } else addressNameError = null


        // A blank email sets the required message without first clearing an earlier invalid-format
        // message, so the required text simply replaces it.
        if (officialEmail.isBlank()) {
            officialEmailError = emailRequired
            return false
        }
        if (!officialEmail.isValidEmail()) {
            officialEmailError = emailInvalid
            return false
        } else officialEmailError = null

        if (updateTradeLicenseImage == null) {
            uploadTradeLicenseError = tradeLicenseRequired
            return false
        } else uploadTradeLicenseError = null
        return true
    }

    fun callBecomeAgentAPI() {
        // Cleared before launching so a message from an earlier attempt does not stay on screen
        // while the new request runs.
        apiError = null
        viewModelScope.launch {
            try {
                // Loading is published before the suspend call so the shared loader shows for the
                // whole request.
                commonLoading.setApiCall(UiState.Loading)
                val result = apiService.switchToAgent(
                    referenceId,
                    officialName,
                    address,
                    officialEmail,
                    updateTradeLicenseImage
                )

                // Only a successful result carries a response; errors are ignored here
                when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }?.let { commonResponse ->
                    commonLoading.setApiCall(UiState.Success(commonResponse))
                    // Even a Success result can carry a failing status, so the body's status
                    // decides between navigating and showing the server message.
                    if (commonResponse.status.checkForSuccess()) {
                        // Safe call: if no screen is attached, nothing happens.
                        viewInteractor?.moveToNextScreen()
                    } else {
                        apiError =commonResponse.message.handleNull()
                    }
                }


            } catch (e: Exception) {
                println("Login Catch Error ${e.message}")
                e.printStackTrace()
            }
        }
    }
}
