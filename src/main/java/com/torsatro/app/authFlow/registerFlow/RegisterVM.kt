/*
 * Backs a registration screen by holding every form field and its error message as Compose state,
 * validating them in a fixed order, and sending the data to the sign-up or social account API. The
 * screen first loads countries through getCountry, which fills both the raw country list and a
 * list of picker options. Before submitting, the screen calls isFormValid, which clears all errors
 * and stops at the first failing field. A successful call stores user or phone data in
 * SharedPreferenceManager and tells the screen through ScreenInterface. Setting up a social
 * sign-in with setSocialLoginData turns off the password checks and makes the sign-up request
 * carry the temporary user's id.
 */
package com.torsatro.app.authFlow.registerFlow

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.authFlow.AuthAccountType
import com.torsatro.app.common.checkForValidPhone
import com.torsatro.app.common.isPasswordCorrect
import com.torsatro.app.common.isValidEmail
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.bottomSheets.SingleOptionModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.PhoneNumberFieldOption
import com.torsatro.app.common.extensionFunctions.getDefaultCountry
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.LocalLatLng
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.handleNullList
import com.torsatro.app.extensionFunctions.removePlus
import com.torsatro.app.models.auth.RegisterApiResponse
import com.torsatro.app.models.auth.TempUser
import com.torsatro.app.models.auth.SocialLoginResponse2
import com.torsatro.app.models.country.CountryListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.map.LocationPicked
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.datetime.LocalDate

class RegisterVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
) : SharedBaseViewModel<RegisterVM.ScreenInterface>() {

    /**
     * Sent as referenceCode by callRegisterAPI.
     */
    var referenceId by mutableStateOf("")
    var referenceIdError by mutableStateOf<String?>(null)

    /**
     * Compared with the male and female labels passed to callRegisterAPI to choose the gender
     * code, so it must hold the same text the screen passes there.
     */
    var selectedGender by mutableStateOf("Male")


    var firstName by mutableStateOf("")
    /**
     * Message text returned when a name or username is too short or too long. These start empty
     * and are only read here, so the screen must set them before validating, or the error shown is
     * an empty string.
     */
    var firstNameMinValidation by mutableStateOf("")
    var firstNameMaxValidation by mutableStateOf("")
    var userName by mutableStateOf("")
    var userNameMinValidation by mutableStateOf("")
    var userNameMaxValidation by mutableStateOf("")

    /**
     * Starts as Mobile.
     */
    var accountType by mutableStateOf(AuthAccountType.Mobile)
    var isAccountCreated by mutableStateOf(false)

    var email by mutableStateOf("")
    var location by mutableStateOf("")
    var pickUpLocation: LocationPicked? by mutableStateOf(null)
    var updateProfileImage: ByteArray? by mutableStateOf(null)



    /**
     * lastNameError holds the username errors, because userName is sent to the API as lastName.
     */
    var firstNameError by mutableStateOf<String?>(null)
    var lastNameError by mutableStateOf<String?>(null)

    var emailError by mutableStateOf<String?>(null)

    var locationError by mutableStateOf<String?>(null)

    var apiError by mutableStateOf<String?>(null)

    var dob by mutableStateOf("")
    var validDob by mutableStateOf("")
    var selectedDate: LocalDate? by mutableStateOf(null)
    var dobError by mutableStateOf<String?>(null)

    var password by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)

    var confirmPassword by mutableStateOf("")

    var confirmPasswordError by mutableStateOf<String?>(null)

    var isSocialLogIn by mutableStateOf(false)

    var showOTPSheet by mutableStateOf(false)


    var selectedTitle: SingleOptionModel? by mutableStateOf(null)
    /**
     * Used as the error message when no country title is chosen, not as a country value.
     */
    var validCountry by mutableStateOf("")
    var countryError by mutableStateOf<String?>(null)
    /**
     * Filled by setSocialLoginData and overwritten by the tempUserId from a successful register
     * response.
     */
    var tempUserID by mutableStateOf("")


    /**
     * Country list turned into single-option picker entries, written only by getCountry, together
     * with countryListResponse.
     */
    private val _allOptions = MutableStateFlow<ArrayList<SingleOptionModel>>(arrayListOf())
    val allOptions: StateFlow<ArrayList<SingleOptionModel>> = _allOptions

    /**
     * Starts with the default country's dial code and an empty number. The dial code is sent
     * without its plus sign.
     */
    var phoneNumberFieldOption by mutableStateOf(PhoneNumberFieldOption(getDefaultCountry(), ""))
    var phoneNumberError by mutableStateOf<String?>(null)

    var tempUserData: TempUser? by mutableStateOf(null)


    private val _countryListResponse =
        MutableStateFlow<ArrayList<CountryListResponse.Country>>(arrayListOf())
    val countryListResponse: StateFlow<ArrayList<CountryListResponse.Country>> = _countryListResponse

    /**
     * Puts the loading state in place, then fetches countries. An error result makes the non-null
     * assertion throw, so it ends in the catch branch, like a thrown network error, and both lists
     * are set to empty.
     */
    fun getCountry() {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val result: ApiResult<CountryListResponse> = apiService.getCountry()
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }

                val model: CountryListResponse = response!!



                commonLoading.setApiCall(UiState.Success(model))


                // Only a success status fills the lists. A missing oData or countries list also
                // gives empty lists.
                if (checkForSuccess(model.status)) {
                    val countries = model.oData?.countries ?: emptyList()
                    _countryListResponse.value = ArrayList(countries)
                    _allOptions.value = ArrayList(
                        countries.map {
                            // Missing ids become empty strings, and the display name falls back
                            // from name to enName and then to an empty string.
                            SingleOptionModel(
                                id = it.id ?: "",
                                name = it.name ?: it.enName ?: "",

                                ar_name = it.arName ?: it.arName ?: "",
                            )
                        },
                    )
                } else {
                    _countryListResponse.value = arrayListOf()
                    _allOptions.value = arrayListOf()


                }
            } catch (e: Exception) {
                e.printStackTrace()

                _countryListResponse.value = arrayListOf()
                _allOptions.value = arrayListOf()
            }
        }

    }

    /**
     * Keeps the picked location and saves it twice: as display text and as a structured
     * LocalLatLng. With no address, the text is the coordinates, for example lat 24.7 and lng 46.6
     * give "24.7, 46.6".
     */
    fun updateLocation(picked: LocationPicked) {
        pickUpLocation = picked
        location = picked.address ?: "${picked.lat}, ${picked.lng}"
        sharedPreferenceManager.setSavedLastLocation(location)
        sharedPreferenceManager.saveLastLocation(
            LocalLatLng(

                lat = picked.lat,
                lng = picked.lng,
                countryCode = handleNull(picked.locationCode),
                address = handleNull(picked.address),
                cityName = handleNull(picked.cityName)
            )
        )
    }

    /**
     * Runs the full validateEmail chain, password checks included. validateMobile is never used
     * here.
     */
    fun isFormValid(
        nameRequired: String,
        usernameRequired: String,
        dobRequired: String,
        emailRequired: String,
        emailInvalid: String,
        phoneRequired: String,
        phoneInvalid: String,
        passwordRequired: String,
        passwordInvalid: String,
        confirmRequired: String,
        mismatchMsg: String,
    ): Boolean {
        return validateEmail(
            nameRequired = nameRequired,
            usernameRequired = usernameRequired,
            dobRequired = dobRequired,
            emailRequired = emailRequired,
            emailInvalid = emailInvalid,
            phoneRequired = phoneRequired,
            phoneInvalid = phoneInvalid,
            passwordRequired = passwordRequired,
            passwordInvalid = passwordInvalid,
            confirmRequired = confirmRequired,
            mismatchMsg =  mismatchMsg
        )
    }
    /**
     * Inline check for the name field while typing: blank input gives no error, so the required
     * error is left to the full validation. A length below 3 or above 30 returns the stored
     * message. For example, "Al" returns firstNameMinValidation.
     */
    fun validateName(name :String) : String? {
        return when{
            name.isBlank() -> null
            name.length < 3 -> {
                firstNameMinValidation

            }
            name.length > 30 -> {
                firstNameMaxValidation
            }
            else ->null

        }
    }
    /**
     * Same pattern as validateName, but the limit is 10 characters. For example, "johnsmith12" (11
     * characters) returns userNameMaxValidation.
     */
    fun validateUsername(username :String) : String? {
        return when{
            username.isBlank() -> null
            username.length < 3 -> {
                userNameMinValidation
            }
            username.length > 10 -> {
                userNameMaxValidation
            }
            else ->null
        }
    }

    /**
     * Shorter chain with no length, country or password checks. It clears all errors first, so
     * only the first failing field gets a message, and the order runs name, username, birth date,
     * phone, email.
     */
    fun validateMobile(
        nameRequired: String,
        usernameRequired: String,
        dobRequired: String,
        emailRequired: String,
        emailInvalid: String,
        phoneRequired: String,
        phoneInvalid: String
    ): Boolean {
        clearErrors()

        if (firstName.isBlank()) {
            firstNameError= nameRequired

            return false
        }

        if (userName.isBlank()) {
            lastNameError= usernameRequired

            return false
        }
        if (dob.isBlank()) {
            dobError= dobRequired

            return false
        }

        val phoneNumber = phoneNumberFieldOption.phoneNumber
        if (phoneNumber.isBlank()) {
            phoneNumberError= phoneRequired
            return false
        }
        if (!phoneNumber.checkForValidPhone()) {
            phoneNumberError= phoneInvalid
            return false
        }

        if (email.isBlank()) {
            emailError= emailRequired
            return false
        }
        if (!email.isValidEmail()) {
            emailError= emailInvalid
            return false
        }




        return true
    }


    /**
     * Checks run in screen order and return at the first failure, leaving exactly one error field
     * set. The name must be 3 to 30 characters and the username 3 to 10. The country needs a
     * selectedTitle with a name that isn't blank. The phone must pass checkForValidPhone and the
     * email isValidEmail.
     */
    fun validateEmail(
        nameRequired: String,
        usernameRequired: String,
        dobRequired: String,
        emailRequired: String,
        emailInvalid: String,
        phoneRequired: String,
        phoneInvalid: String,
        passwordRequired: String,
        passwordInvalid: String,
        confirmRequired: String,
        mismatchMsg: String,
    ): Boolean {
        clearErrors()
        if (firstName.isBlank()) {
            firstNameError= nameRequired
            return false
        }
        if (firstName.length < 3) {
            firstNameError= firstNameMinValidation
            return false
        }
        if (firstName.length > 30) {
            firstNameError= firstNameMaxValidation
            return false
        }
        if (userName.isBlank()) {
            lastNameError= usernameRequired
            return false
        }
        if (userName.length < 3) {
            lastNameError= userNameMinValidation
            return false
        }
        if (userName.length > 10) {
            lastNameError= userNameMaxValidation
            return false
        }
        if (dob.isBlank()) {
            dobError= dobRequired
            return false
        }
        // A null selectedTitle and a blank name both fail this check.
        if (selectedTitle?.name.isNullOrBlank()) {
            countryError = validCountry
            return false
        }
        val phoneNumber = phoneNumberFieldOption.phoneNumber
        if (phoneNumber.isBlank()) {
            phoneNumberError= phoneRequired
            return false
        }
        if (!phoneNumber.checkForValidPhone()) {
            phoneNumberError= phoneInvalid
            return false
        }


        if (email.isBlank()) {
            emailError= emailRequired
            return false
        }
        if (!email.isValidEmail()) {
            emailError= emailInvalid
            return false
        }


        // Social sign-ins have no password, so these four checks only run for normal sign-up. The
        // password must pass isPasswordCorrect and match confirmPassword exactly.
        if (isSocialLogIn.not()) {
            if (password.isBlank()) {
                passwordError= passwordRequired
                return false
            }
            if (!password.isPasswordCorrect()) {
                passwordError= passwordInvalid
                return false
            }
            if (confirmPassword.isBlank()) {
                confirmPasswordError= confirmRequired
                return false
            }
            if (password != confirmPassword) {
                confirmPasswordError= mismatchMsg
                return false
            }
        }


        return true
    }

    /**
     * Also clears apiError, so a new validation hides the message from the last server reply.
     * referenceIdError, locationError and lastName-unrelated fields are not touched.
     */
    fun clearErrors() {
        firstNameError = null

        lastNameError = null

        emailError = null

        passwordError = null

        confirmPasswordError = null

        dobError = null

        phoneNumberError= null

        countryError = null

        apiError = null

    }



    /**
     * Bundles the profile fields, with userName sent as lastName and the optional profile image
     * bytes.
     */
    fun getRegisterRequest(): RegisterRequestModel {
        return RegisterRequestModel(
            firstName = firstName,
            lastName = userName,
            email = email,
            location = location,
            imageBytes = updateProfileImage,
        )
    }

    /**
     * Same as getRegisterRequest plus the phone number, with the plus sign taken off the dial
     * code. It is used by callSignUpSocialAPI.
     */
    fun getSocialRequest(): SocialRequestModel {
        return SocialRequestModel(
                firstName = firstName,
                lastName = userName,
                email = email,
                 dialCode = removePlus(phoneNumberFieldOption.dialCode.dialCode),
                phoneNo = handleNull(phoneNumberFieldOption.phoneNumber),
                location = location,
                imageBytes = updateProfileImage,

        )
    }

    /**
     * Fills the form from a social provider and switches to social mode. This skips password
     * validation and makes callRegisterAPI send tempUser's id. The username and passwords are
     * reset to empty, so the user must type a username.
     */
    fun setSocialLoginData(email: String, name: String,tempUserId : String = "",tempUser : TempUser? = null) {
        this.email = email
        this.tempUserID = tempUserId
        this.tempUserData = tempUser
        this.isSocialLogIn = true
        this.firstName = name.trim()
        this.userName = ""
        this.password = ""
        this.confirmPassword = ""
    }

    /**
     * Splits on single spaces: the first word becomes the first name and the rest, rejoined with
     * spaces, the last name. For example, "Ana Maria Lopez" gives ("Ana", "Maria Lopez"), and
     * "Ana" gives ("Ana", ""). Repeated spaces leave empty parts, so "Ana  Lopez" gives last name
     * " Lopez".
     */
    fun String.splitFirstAndLastName(call :(first:String,last : String)->Unit){
        val parts = handleNullList(this@splitFirstAndLastName.split(" ")).toMutableList()
        var firstName = ""
        var lastName = ""

        if (parts.size > 1) {
            firstName = parts.removeAt(0)
            lastName =  parts.joinToString(" ")
        } else {
            firstName = this@splitFirstAndLastName
        }
        call(firstName,lastName)
    }








    /**
     * Sends the form to the sign-up API. The gender is "1" when selectedGender equals male, "2"
     * when it equals female, and "3" otherwise. The id is the temporary user's id only in social
     * mode and empty otherwise.
     */
    fun callRegisterAPI(male:String,female : String) {
        apiError = null

        viewModelScope.launch {
            try {

                commonLoading.setApiCall(UiState.Loading)


                val result: ApiResult<RegisterApiResponse> = apiService.SignUpApi(
                     id = if (isSocialLogIn) tempUserData?.id ?: "" else "",
                    firstName = firstName,
                    lastName = userName,
                    gender = if (selectedGender == male){
                        "1"
                    }else if (selectedGender == female){

                        "2"
                    }
                    else{
                        "3"
                    },
                    dob = dob,
                    email = email,
                    password = password,
                    dialCode = removePlus(phoneNumberFieldOption.dialCode.dialCode),
                    phoneNumber = phoneNumberFieldOption.phoneNumber,
                    titleId =selectedTitle?.id ?: "",
                    referenceCode = referenceId ?: "",


                    )

                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }

                // An error result returns here without changing apiError or the screen.
                val model: RegisterApiResponse = response ?: return@launch

                commonLoading.setApiCall(UiState.Success(model))

                // On success, the returned temporary user id and the phone number with its
                // plus-less dial code are stored for the next step. The user is marked new and not
                // social ("0"), and then the screen moves on. A failed status shows the server
                // message through apiError.
                if (checkForSuccess(model.status)) {
                    tempUserID = model.oData?.tempUserId ?: ""

                    sharedPreferenceManager.setNewUser(true)
                    sharedPreferenceManager.setVerifiedPhoneNo(handleNull(phoneNumberFieldOption.phoneNumber))
                    sharedPreferenceManager.setVerifiedPhoneNoDialCode(removePlus(phoneNumberFieldOption.dialCode.dialCode))


                    sharedPreferenceManager.setSocial("0")
                    viewInteractor?.moveToNextScreen()
                } else {
                    apiError= handleNull(model.message)


                }
            } catch (e: Exception) {
                // Handle network exceptions
                e.printStackTrace()
            }
        }
    }

    /**
     * supervisorScope keeps a failing child from cancelling viewModelScope. Exceptions are only
     * printed, and an error result returns without changes.
     */
    fun callSignUpSocialAPI() {
        apiError = null
        viewModelScope.launch {
            supervisorScope {
                try {

                    commonLoading.setApiCall(UiState.Loading)


                    val result: ApiResult<SocialLoginResponse2> = apiService.createSocialAccount(getSocialRequest())

                    val response = when (result) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }

                    val model: SocialLoginResponse2 = response ?: return@supervisorScope
                    commonLoading.setApiCall(UiState.Success(model))

                    // The access token is saved on any success status. The user is saved and
                    // marked logged in only when the response has a user, yet AccountCreated is
                    // called either way.
                    if (checkForSuccess(model.status)) {
                        sharedPreferenceManager.setAccessToken(handleNull(model.accessToken))
                        NetworkLogs("CheckParam", "callSignUpSocialAPI() Before")
                        model.user?.let {
                            NetworkLogs("CheckParam", "callSignUpSocialAPI() response.user $it")
                            sharedPreferenceManager.saveCurrentUser(it)

                            sharedPreferenceManager.setLoggedIn(true)

                        }

                        viewInteractor?.AccountCreated()
                    } else {
                        apiError=handleNull(model.message)


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Callbacks the screen implements so the view model can move on after a call: moveToNextScreen
     * after a normal sign-up, and AccountCreated after a social account is created.
     * moveToDashboard is declared but not called in this class.
     */
    interface ScreenInterface : ShareViewModelInterface {

        fun moveToDashboard()
        fun AccountCreated()

        fun moveToNextScreen()

    }
}
