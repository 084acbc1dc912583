/*
 * Holds the forgot-password form state and its request. isFormValid checks the email and sets
 * emailError, but forgotPassword does not check it again itself. forgotPassword launches a
 * coroutine, marks loading, and calls the API. On a success status it passes the returned user id
 * to the screen's moveToNextScreen; otherwise it puts the server message into emailError.
 */
package com.torsatro.app.authFlow.login.forgotPassword.forgotPasswordBottomSheet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.isValidEmail
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.ForgotPasswordResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

class ForgotPasswordVM(private val sharedPreferenceManager: SharedPreferenceManager,
                       private val apiService: ApiService,val commonLoading: CommonLoading
):SharedBaseViewModel<ForgotPasswordVM.ScreenInterface>() {

    var email by mutableStateOf("")
    var emailError by mutableStateOf<String?>(null)

    var apiError by mutableStateOf<String?>(null)



    fun forgotPassword() {

        viewModelScope.launch {
            try {

                commonLoading.setApiCall(uiState = UiState.Loading)

                val response = apiService.forgotPassword(email)




                // An Error result becomes null, which ends the coroutine at the check below
                // without updating loading state or any error field.
                val responseModel = when (response) {
                    is ApiResult.Success -> {
                        response.data
                    }
                    is ApiResult.Error -> {

                        null
                    }

                }

                if (responseModel == null) {
                   return@launch
                }


                commonLoading.setApiCall(uiState = UiState.Success(responseModel))

                if(responseModel.status.checkForSuccess()){
                    // If oData or userId is null, the nullable toString yields the text "null"
                    // instead of throwing.
                    viewInteractor?.moveToNextScreen(responseModel.oData?.userId.toString())
                }else{

                    emailError = responseModel.message.handleNull()
                }




            } catch (e: Exception) {
                println("Login Catch Error ${e.message}")
                e.printStackTrace()
            }
        }
    }



    fun isFormValid(requiredMsgEmail: String, invalidEmailMsg: String): Boolean {
        return checkIfValid(requiredMsgEmail,invalidEmailMsg)
    }

    /**
     * Each branch yields true when there is an error, and not() flips it. So the result is true
     * only for a non-blank, valid email; for example, "" gives true, then false, and sets
     * emailError to requiredMsg.
     */
    fun checkIfValid(requiredMsg: String,invalidEmailMsg: String): Boolean {
        return when {

            email.isBlank() -> true.also {
                emailError = requiredMsg
            }
            !email.isValidEmail() -> true.also {
                emailError = invalidEmailMsg
            }
            else -> false.also { emailError = null }
        }.not()
    }



    /**
     * Implemented by the screen and reached through viewInteractor; moveToNextScreen receives the
     * user id as a string.
     */
    interface ScreenInterface :ShareViewModelInterface{


       fun moveToNextScreen(userid:String)

    }
}
