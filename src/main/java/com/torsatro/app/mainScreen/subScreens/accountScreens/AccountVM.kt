/*
 * Holds Compose state for account screens: the fetched user, a GIF flag taken from the level name,
 * the id of the user's room and the visitor status. fillUserDetails stores a user and sets the GIF
 * flag. findMyRoom and getVisitors run in viewModelScope and write their state when the API call
 * returns. getVisitors also reports its progress through the shared commonLoading state.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.launch

class AccountVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<AccountVM.ScreenInterface>() {

    var selectedItemIndex by mutableStateOf(0)

    // General ========
    var name by mutableStateOf("")
    var isSocial by mutableStateOf("")
    var userImage by mutableStateOf<Any>("")
    var isShowLanguage by mutableStateOf(false)

    // Fetched profile data
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)

    var vistorStatus by mutableStateOf("")

    val currentUser: SingleUserModel?
        get() = _currentUser
    var isGif by mutableStateOf(false)

    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
        // Example: "Level 3" parses to 3, so isGif is true; a missing level becomes an empty
        // string, level 0, so isGif is false.
        isGif = parseLevel(userModel.currentLevel?.name.orEmpty()) >= 3
        NetworkLogs("CheckParam", "fillUserDetails  ${userModel.currentLevel?.name } isGif $isGif")
    }

    /**
     * Takes the number after the first "Level ", e.g. "Level 12" gives 12; null, blank, no "Level
     * " or a non-number all give 0.
     */
    fun parseLevel(level: String?): Int {
        if (level.isNullOrBlank()) return 0
        return level
            .substringAfter("Level ", "")
            .trim()
            .toIntOrNull() ?: 0
    }


    /** The room the user owns (blank while none is known): the Profile tab links to its settings. */
    var myRoomId by mutableStateOf("")

    fun findMyRoom(userId: String) {
        viewModelScope.launch {
            try {
                // A non-success result becomes an empty list, which resets myRoomId to blank.
                val rooms = (apiService.getRoomsList("100", "1", "") as? ApiResult.Success)?.data?.oData?.rooms.orEmpty()
                // The first room whose userId matches wins; no match stores a blank id.
                myRoomId = rooms.firstOrNull { it.userId == userId }?.id.orEmpty()
            } catch (e: Exception) {
                // An exception is only printed and leaves myRoomId unchanged.
                e.printStackTrace()
            }
        }
    }

    fun getVisitors(
        search: String = "",
        onComplete: (status: String, message: String) -> Unit = { _, _ -> }
    ) {
        viewModelScope.launch {
            try {
                // The loading state is set to Loading first; each path below replaces it with
                // Success or Failure.
                commonLoading.setApiCall(UiState.Loading)

                // Only a successful result carries data; errors map to null
                val response = when (val result = apiService.getVisitorsApi(search)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }

                // An API error sets Failure with an empty message and skips onComplete, so the
                // callback runs only on success.
                if (response == null) {
                    commonLoading.setApiCall(UiState.Failure(""))
                    return@launch
                }

                commonLoading.setApiCall(UiState.Success(response))
                // A null status or message becomes an empty string before it is stored and passed
                // on.
                val status = response.status ?: ""
                val message = response.message ?: ""
                vistorStatus = status
                onComplete(status, message)
            } catch (e: Exception) {
                e.printStackTrace()

                // A thrown exception also skips onComplete; its message, or an empty string, goes
                // to Failure.
                commonLoading.setApiCall(UiState.Failure(e.message ?: ""))
            }
        }
    }

    /**
     * Callbacks the screen supplies; adds moveToLogin to the shared interface.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToLogin()
    }
}
