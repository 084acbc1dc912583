/*
 * Logs the user out through the API, reporting loading and the result through CommonLoading. On a
 * passing status it clears stored login data and then runs the caller's callback. On a failing
 * status it shows the server message as an alert instead. showLogOutDialog is observable Compose
 * state that starts as false.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.settings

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
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class AccountSettingVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<AccountSettingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToLogin()
    }

    var showLogOutDialog by mutableStateOf(false)

    /**
     * callBack runs only after a passing status, and only once the stored session has been
     * cleared.
     */
    fun logOutAPI(callBack:()->Unit) {
        viewModelScope.launch {
            supervisorScope {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    val apiResult = apiService.logOutUserAccount()
                    when (apiResult) {
                        is ApiResult.Success -> apiResult.data
                        is ApiResult.Error -> null
                    }.let { result ->

                        val response = result ?: return@supervisorScope
                        // Success replaces Loading with the response even when its status then
                        // fails the check.
                        commonLoading.setApiCall(UiState.Success(response))
                        if (checkForSuccess(response.status)) {
                            // The storage is cleared, logged-in is set to false and the token is
                            // emptied before callBack, so whatever callBack triggers sees the
                            // signed-out state.
                            sharedPreferenceManager.clearSelectedStorage()
                            sharedPreferenceManager.setLoggedIn(false)
                            sharedPreferenceManager.setAccessToken("")
                            callBack()
                        } else {
                            // The stored session is left as is, and the user sees the server's
                            // message.
                            commonLoading.setAlertMessage(handleNull(response.message))
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions from the call or the preference writes are caught and printed
                    // here, so they do not propagate out of this coroutine.
                    e.printStackTrace()
                }
            }
        }
    }
}
