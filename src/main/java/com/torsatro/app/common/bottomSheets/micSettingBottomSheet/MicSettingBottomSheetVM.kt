/*
 * Holds Compose state for picking a mic layout and a mic skin, and sends the chosen one for a room
 * to the API. Both setters launch in viewModelScope, set apiCall to Loading, then store the
 * response as Success. A success status runs the caller's callback. A balance shortage sets
 * showRecharge instead, and any other status shows the server message through commonLoading.
 * Thrown exceptions are only printed, so the UI learns the outcome from apiCall, showRecharge and
 * the callback.
 */
package com.torsatro.app.common.bottomSheets.micSettingBottomSheet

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

class MicSettingBottomSheetVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) :
    SharedBaseViewModel<MicSettingBottomSheetVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
    }

    /**
     * These are Compose snapshot state, so composables that read them recompose when they are
     * assigned.
     */
    var selectedFilters by mutableStateOf("Day")
    var selectedFilters2 by mutableStateOf("Wealth")
    var defaultMicLayoutID by mutableStateOf("")
    var selectedId by mutableStateOf("")
    var defaultMicIdSkins by mutableStateOf("")
    var selectedIdSkins by mutableStateOf("")
    var apiCall by mutableStateOf<UiState<Any>>(UiState.Empty)
    /**
     * Either setter sets this to true on a balance shortage, and nothing in this class sets it
     * back to false.
     */
    var showRecharge by mutableStateOf(false)

    fun setMikeLayouts(room_id: String, mike_layout_id: String, callback: () -> Unit) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading

                // An error result becomes null, so !! throws. The catch below only prints it,
                // apiCall stays Loading, and neither the callback nor an alert runs.
                val responses = when (val response =
                    apiService.setMikeLayouts(room_id, mike_layout_id)) {
                    is ApiResult.Success -> response.data
                    is ApiResult.Error -> null
                }!!

                apiCall = UiState.Success(responses)

                // Success is tested first, so a success status never reaches the balance check.
                if (responses.status.checkForSuccess()) {
                    callback()
                } else if (isInsufficientBalance(responses.status, responses.message)) {
                    showRecharge = true
                } else {
                    commonLoading.setAlertMessage(handleNull(responses.message))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the same flow as setMikeLayouts, but calls the skin endpoint.
     */
    fun setMikeSkin(room_id: String, mike_skin_id: String, callback: () -> Unit) {
        viewModelScope.launch {

            try {
                apiCall = UiState.Loading

                val responses = when (val response =
                    apiService.setMikeSkin(room_id, mike_skin_id)) {
                    is ApiResult.Success -> response.data
                    is ApiResult.Error -> null
                }!!

            apiCall = UiState.Success(responses)

            if (responses.status.checkForSuccess()) {
                callback()
            } else if (isInsufficientBalance(responses.status, responses.message)) {
                showRecharge = true
            } else {
                commonLoading.setAlertMessage(handleNull(responses.message))
            }
        }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Status "3", or a message that mentions money together with a shortage, means the user must recharge.
    private fun isInsufficientBalance(status: String?, message: String?): Boolean {
        // The status is trimmed, so a padded value such as " 3" also matches.
        if (status?.trim() == "3") return true
        // A null message becomes empty and matches none of the words below.
        val msg = message.orEmpty().lowercase()
        // For example, "Not enough coins" contains coin and enough, so this is true. "Insufficient
        // permissions" has no money word, so it is false.
        return (msg.contains("token") || msg.contains("coin") || msg.contains("balance") || msg.contains("wallet")) &&
            (msg.contains("insufficient") || msg.contains("enough") || msg.contains("recharge"))
    }
}
