package com.torsatro.app.testing

import com.torsatro.app.models.auth.OtpUser
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import stubs.server.StandInServer

/**
 * The stand-in server for tests: started once per test JVM on a free loopback port, with the
 * app's backend setting pointed at it.
 */
object TestBackend {
    val server: StandInServer by lazy {
        StandInServer().start().also { System.setProperty("torsatro.backend.url", it.baseUrl) }
    }

    fun start(): StandInServer = server

    /**
     * Logs a seeded user in through ApiService.loginUser with e-mail and password, and keeps the
     * session the way LoginVM does.
     */
    suspend fun logIn(api: ApiService, email: String = "sara@example.com", password: String = "secret123"): OtpUser {
        start()
        val result = api.loginUser(action = "user_name", phoneCode = "", phoneNumber = "", userName = email, password = password)
        val user = (result as ApiResult.Success).data.oData?.user ?: error("login refused: ${result.data.message}")
        return keep(api, user)
    }

    private var lastPhone = 509000000

    /**
     * Signs a new user up through the phone login (ApiService.loginUser, then verifyOTP with the
     * code the server texted), so a test gets an account that no other test touches.
     */
    suspend fun logInNewUser(api: ApiService): OtpUser {
        start()
        val phone = (++lastPhone).toString()
        val sent = (api.loginUser(action = "phone", phoneCode = "971", phoneNumber = phone, userName = "", password = "")
            as ApiResult.Success).data
        val otp = server.lastOtp("+971$phone").orEmpty()
        val verified = api.verifyOTP("", otp, sent.oData?.userId.orEmpty()) as ApiResult.Success
        return keep(api, verified.data.oData?.user ?: error("verification refused: ${verified.data.message}"))
    }

    private fun keep(api: ApiService, user: OtpUser): OtpUser {
        api.sharedPreferenceManager.saveNewCurrentUser(user)
        api.sharedPreferenceManager.accessToken = user.accessToken
        api.sharedPreferenceManager.userID = user.id.orEmpty()
        api.sharedPreferenceManager.isLoggedIn = true
        return user
    }
}
