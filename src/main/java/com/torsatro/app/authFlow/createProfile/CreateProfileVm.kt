/*
 * Holds the create-profile screen's editable values as Compose state and sends profile updates to
 * the server. The screen reads and writes these fields directly. callUpdateProfileApi reports
 * progress through the shared CommonLoading object. It then either saves the submitted phone
 * details to preferences and calls the OTP callback, calls the success callback, or puts a message
 * in apiError. getRequest only builds an empty request for callers to fill.
 */
package com.torsatro.app.authFlow.createProfile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.jetbrains.compose.resources.DrawableResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_profile_update

class CreateProfileVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<CreateProfileVm.ScreenInterface>() {
    /**
     * Typed Any so it can hold the drawable placeholder it starts with as well as other image
     * values the screen assigns.
     */
    var userImage by mutableStateOf<Any>(Res.drawable.ic_profile_update)
    var updateProfileImage by mutableStateOf<ByteArray?>(null)
    var name by mutableStateOf("")
    var nameError by mutableStateOf<String?>(null)
    var isProfileCreated by mutableStateOf(false)
    var isMakePayment by mutableStateOf(false)
    var isWalletRecharge by mutableStateOf(false)
    var apiError by mutableStateOf<String?>(null)


    /**
     * A blank name, empty or whitespace only such as "  ", sets nameError to the given message and
     * returns false; any other name returns true.
     */
    fun isValidAbout(requiredMsg: String): Boolean {
        if (name.isBlank()) {
            nameError = requiredMsg
            return false
        }
        return true
    }


    /**
     * Every text field is an empty string, the lists are empty and imageBytes is null, while
     * country_id and imageFileName keep their declared defaults.
     */
    fun getRequest(): UpdateProfileRequestModel {

        return UpdateProfileRequestModel(
            name = "",
            gender = "",
            dob = "",
            country_id = "",
            imageBytes = null,
            about_me = "",
            hashtags = "",
            languages = emptyList(),
            photo = arrayListOf(),
            email = "",
            dialCode = "",
            phone = ""

        )
    }

    fun callUpdateProfileApi(
        request: UpdateProfileRequestModel, onOtpRequired: (() -> Unit)? = null,
        onSuccess:(()-> Unit)? = null
    ) {
        // Cleared before launching, so an error from an earlier attempt is not shown while this
        // request runs.
        apiError = null
        viewModelScope.launch {
            // The label of this scope lets each early exit below end the update with a plain
            // return instead of throwing.
            supervisorScope {
                try {
                    commonLoading.apiCall = UiState.Loading
                    val result = apiService.updateProfile(request)
                    // An ApiResult.Error maps to null and ends the call here, before any callback
                    // runs or apiError is set.
                    val response: CommonAPIResponse = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } ?: return@supervisorScope
                    commonLoading.apiCall = UiState.Success(response)
                    if (response.status.checkForSuccess()) {
                        // The server asks for phone verification before the profile update completes
                        if (response.message == "OTP sent to your number") {
                            commonLoading.alertMessage = response.message.orEmpty()

                            // The submitted dial code and phone are stored as the number to
                            // verify, and the email and reset-flow values are blanked, all before
                            // the OTP callback runs.
                            sharedPreferenceManager.verifiedPhoneNoDialCode = request.dialCode
                            sharedPreferenceManager.verifiedPhoneNo = request.phone
                            sharedPreferenceManager.verifyEmail = ""
                            sharedPreferenceManager.resetFlowOTP = ""

                            onOtpRequired?.invoke()
                            // Returning here means onSuccess is not called when an OTP is
                            // required.
                            return@supervisorScope
                        }
                        onSuccess?.invoke()
                    } else {
                        // A non-success status puts the server message into apiError and calls
                        // neither callback.
                        apiError = response.message.handleNull()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception thrown by the request or the handling above ends up here, and
                    // its message becomes apiError.
                    apiError = e.message.handleNull()
                }
            }
        }
    }

    /**
     * As a data class with a ByteArray field, its generated equals and hashCode compare file by
     * reference, not by content.
     */
    data class UploadMediaCreateModel(
        var name: String,
        var file: ByteArray? = null,
        var imageBitmap: ImageBitmap?,
        var upLoadedUrl: String? = null,
        var uploadedId: String? = null,
        var dummyImage: DrawableResource? = null,
        val uniqueId: String = "",
    )

    data class UpdateProfileRequestModel(
        val name: String,
        val gender: String,
        val dob: String,
        val country_id: String = "",
        val imageBytes: ByteArray?,
        val imageFileName: String? = null,
        val about_me: String,
        val hashtags: String,
        val languages: List<String>,
        val photo: ArrayList<UploadMediaCreateModel>,
        val email: String,
        val dialCode: String,
        val phone: String
    )

    /**
     * Navigation callbacks that the screen implements; this class does not call any of them
     * itself.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveToRegisterScreen()
        fun moveToDashboard()
        fun moveToNextScreen()
    }
}
