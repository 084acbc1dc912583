/*
 * Loads a music list, sets or resets a room's music and uploads a music file by calling ApiService
 * in viewModelScope coroutines. Progress is shown through the Compose state apiCall, and the
 * loaded list is exposed through a StateFlow. Each call sets apiCall to Loading and unwraps the
 * ApiResult. On a success status it either stores the normalized list or runs the caller's
 * callback; on any other status it passes the server message to commonLoading as an alert. Error
 * results and exceptions end in the catch block, which resets apiCall to Empty and shows the
 * exception message. Calls are not serialized, so overlapping calls all write the same apiCall.
 */
package com.torsatro.app.mainScreen.myRoomModule.musicList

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
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.music.normalize
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class MusicListVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<MusicListVm.ScreenInterface>(){

    interface ScreenInterface: ShareViewModelInterface {
    }

    /**
     * All four calls share this state, and on Success it holds the raw response object of
     * whichever call finished last, hence the out Any projection.
     */
    var apiCall: UiState<out Any> by mutableStateOf(UiState.Empty)

    /**
     * Nothing in this class writes this Compose-observed flag; it only starts false here.
     */
    var isToShowMusicPlay: Boolean by mutableStateOf(false)

    /**
     * Backing flow for the list: null before the first successful load, and set back to null after
     * a failed load.
     */
    private val _musicListResponse = MutableStateFlow<MusicListResponse?>(null)

    val musicListResponse: StateFlow<MusicListResponse?> = _musicListResponse

    /**
     * Passing loader = false skips the Loading state, but apiCall still ends as Success or Empty.
     */
    fun getMusics(loader: Boolean = true){
        viewModelScope.launch {
            try {
                if(loader)
                    apiCall = UiState.Loading

                val response = when(val result = apiService.getMusics()){
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An Error result leaves response null, so this throws, and the catch block clears
                // the list.
                response!!

                // Success is set even when the status check below fails; the status only decides
                // between storing the data and showing an alert.
                apiCall = UiState.Success(response)
                if (response.status.checkForSuccess()) {
                    _musicListResponse.value = response.normalize()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }

            } catch (e: Exception) {
                e.printStackTrace()
                apiCall = UiState.Empty
                // Clearing the list here means observers see null rather than an older list after
                // any failure.
                _musicListResponse.value = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * On a success status the callback runs inside the launched coroutine; apart from apiCall,
     * nothing from the response is kept.
     */
    fun setMusics(room_id: String,music_url: String,music_name: String,callback: () -> Unit){
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading

                val response = when(val result = apiService.setMusics(room_id,music_url,music_name)){
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                response!!

                apiCall = UiState.Success(response)
                if (response.status.checkForSuccess()) {
                    callback()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }

            } catch (e: Exception) {
                e.printStackTrace()
                apiCall = UiState.Empty
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }
    /**
     * Follows the same steps as setMusics for the given room_id and leaves the list flow
     * unchanged, so it keeps its last value.
     */
    fun resetMusics(room_id: String, callback: () -> Unit) {
        viewModelScope.launch {
            try {
                apiCall = UiState.Loading

                val response = when(val result = apiService.resetMusics(room_id)){
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                response!!

                apiCall = UiState.Success(response)
                if (response.status.checkForSuccess()) {
                    callback()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }

            } catch (e: Exception) {
                e.printStackTrace()
                apiCall = UiState.Empty
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }


    fun uploadMusic(
        name: String,
        fileName: String,
        imageBytes: ByteArray, onSuccess: (() -> Unit)? = null
    ) {
        viewModelScope.launch {
            // The whole request runs inside supervisorScope, and the try block inside it catches
            // any Exception from the request.
            supervisorScope {
                try {
                    apiCall = UiState.Loading

                    val response = when(val result = apiService.uploadMusic(name, fileName, imageBytes)){
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    // As in the other calls, an error result becomes null here, so !! throws and
                    // control passes to the catch block.
                    response!!

                    apiCall = UiState.Success(response)
                    if (response.status.checkForSuccess()) {
                        onSuccess?.invoke()
                    }else if(response.message == "Please fix the form errors."){
                        commonLoading.setAlertMessage("File should be less than 10 MB")
                    }else{
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }

                } catch (e: Exception) {
                    // Exceptions are logged, the loading state is cleared and an alert is shown.
                    e.printStackTrace()
                    apiCall = UiState.Empty
                    commonLoading.setAlertMessage(e.message.handleNull())
                }
            }

        }
    }
}
