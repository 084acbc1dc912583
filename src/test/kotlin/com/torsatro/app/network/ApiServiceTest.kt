/*
 * Tests ApiService calls against the test backend: login, OTP checks, sign-up, profile update and
 * phone change. Every test in the class writes to the one "api-test" settings file, and each logs
 * in before the calls it checks, as a seeded user or a fresh one. Texted codes are read from the
 * server's record of the last OTP sent to a number. Most refusals come back as ApiResult.Success
 * with status "0" and the reason in message. A 401 instead gives ApiResult.Error and sets
 * CommonLoading's apiException.
 */
package com.torsatro.app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ApiServiceTest {
    /**
     * Starting the server in this first initializer means it is running before the api field below
     * builds its HTTP client.
     */
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("api-test", 0)))
    private val commonLoading = CommonLoading()
    private val api = ApiService(appHttpClient(), prefs, commonLoading)

    @Test
    fun b2_logInReadProfileAndRefusedRequestReachesErrorDialog() = runBlocking {
        val user = TestBackend.logIn(api)

        val profile = (api.getUserProfile() as ApiResult.Success).data
        assertEquals("1", profile.status)
        assertEquals(user.id, profile.oData?.user?.id)
        assertEquals("sara@example.com", profile.oData?.user?.email)

        // An expired session is refused with HTTP 401, which the global error dialog picks up.
        prefs.accessToken = "expired-session"
        // Overwriting the saved token makes the next call carry a session the server does not
        // know.
        val refused = api.getUserProfile()
        assertTrue((refused as ApiResult.Error).message.orEmpty().contains("Unauthenticated"))
        assertEquals(401, commonLoading.apiException?.statusCode?.value)
    }

    @Test
    fun b1_phoneLogInNeedsTheCodeThatWasTexted() = runBlocking {
        // With action "phone", the server texts a code to the dial code joined with the number,
        // +971502223344. The answer carries the userId that verifyOTP needs.
        val sent = (api.loginUser("phone", "971", "502223344", "", "") as ApiResult.Success).data
        val userId = sent.oData?.userId.orEmpty()
        val otp = server.lastOtp("+971502223344").orEmpty()
        assertEquals(4, otp.length)

        // The wrong code is chosen so it can never match the real one: "2222" if the real code is
        // "1111", otherwise "1111".
        val wrong = (api.verifyOTP("", if (otp == "1111") "2222" else "1111", userId) as ApiResult.Success).data
        assertEquals("0", wrong.status)

        val verified = (api.verifyOTP("", otp, userId) as ApiResult.Success).data
        assertEquals("1", verified.status)
        assertEquals(userId, verified.oData?.user?.id)
        assertNotEquals("", verified.oData?.user?.accessToken.orEmpty())
    }

    @Test
    fun b2_wrongPasswordIsRefusedWithItsMessage() = runBlocking {
        // A wrong password is still an ApiResult.Success, with status "0" and the server's
        // message.
        val refused = (api.loginUser("user_name", "", "", "sara@example.com", "wrong-one") as ApiResult.Success).data
        assertEquals("0", refused.status)
        assertEquals("These credentials do not match our records.", refused.message)
    }

    @Test
    fun b6_registrationIsCheckedThenVerifiedByCode() = runBlocking {
        // The first sign-up reuses a seeded email and is refused with a message. The second
        // returns a tempUserId, passed as verifyOTP's first argument with an empty user ID, unlike
        // login, which passes the user ID third.
        suspend fun signUp(email: String, phone: String) =
            (api.SignUpApi(id = "", firstName = "Zed", lastName = "zed", gender = "1", dob = "2000-01-01", email = email,
                password = "secret123", dialCode = "971", phoneNumber = phone, titleId = "", referenceCode = "") as ApiResult.Success).data
        assertEquals("The email has already been taken.", signUp("sara@example.com", "507770001").message)

        val pending = signUp("zed@example.com", "507770002")
        val tempId = pending.oData?.tempUserId.orEmpty()
        val created = (api.verifyOTP(tempId, server.lastOtp("+971507770002").orEmpty(), "") as ApiResult.Success).data
        assertEquals("1", created.status)
        assertEquals("zed@example.com", created.oData?.user?.email)
    }

    @Test
    fun b7_profileUpdateSendsThePictureAlong() = runBlocking {
        // A fresh account, so changing the name and picture leaves the seeded users as they were.
        TestBackend.logInNewUser(api)
        // A few bytes sent as the picture's contents; the check below only needs the stored image
        // URL to contain "/media/uploads/".
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)
        val request = CreateProfileVm.UpdateProfileRequestModel(name = "Nour", gender = "2", dob = "1999-01-05",
            imageBytes = png, about_me = "", hashtags = "", languages = listOf("ar"), photo = arrayListOf(),
            email = "", dialCode = "", phone = "")
        assertEquals("1", (api.updateProfile(request) as ApiResult.Success).data.status)

        val user = (api.getUserProfile() as ApiResult.Success).data.oData?.user
        assertEquals("Nour", user?.name)
        assertTrue(user?.userImage.orEmpty().contains("/media/uploads/"))
    }

    @Test
    fun g3_newPhoneNumberIsTakenOnlyWithItsCode() = runBlocking {
        TestBackend.logInNewUser(api)
        // Only the dial code and phone are set. A new number is not taken at once; the server
        // sends it a code instead.
        val request = CreateProfileVm.UpdateProfileRequestModel("", "", "", "", null, null, "", "", emptyList(), ArrayList(),
            "", "971", "508880001")
        assertEquals("OTP sent to your number", (api.updateProfile(request) as ApiResult.Success).data.message)

        // The code "0000" is refused with status "0". The code the server recorded for
        // +971508880001 then changes the number.
        assertEquals("0", (api.changePhoneNumber("971", "508880001", "0000") as ApiResult.Success).data.status)
        val changed = (api.changePhoneNumber("971", "508880001", server.lastOtp("+971508880001").orEmpty()) as ApiResult.Success).data
        assertEquals("508880001", changed.oData?.user?.phone)
    }
}
