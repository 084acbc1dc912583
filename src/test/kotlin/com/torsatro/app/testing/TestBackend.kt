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
        api.sharedPreferenceManager.saveNewCurrentUser(user)
        api.sharedPreferenceManager.accessToken = user.accessToken
        api.sharedPreferenceManager.userID = user.id.orEmpty()
        api.sharedPreferenceManager.isLoggedIn = true
        return user
    }
}
