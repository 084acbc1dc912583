/*
 * Runs the real auth screens and their view models under Robolectric against TestBackend, with a
 * Koin graph built by hand and no MainActivity. Each test composes one screen in a fresh
 * ComponentActivity and collects the routes that the screen reports into a list. It types into
 * text fields by index, then polls the main looper until a route, a piece of text, a view-model
 * field or the backend's store shows the outcome. Preferences are cleared and Koin started before
 * each test, and Koin is stopped after it, so no login or graph carries over. Some tests skip the
 * UI and call the view models or ApiService directly.
 */
package com.torsatro.app.authFlow

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.isRoot
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.authFlow.cmsPages.CMSViewModel
import com.torsatro.app.authFlow.cmsPages.LaunchCMSPage
import com.torsatro.app.authFlow.createProfile.CreateProfileScreenFlow
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.authFlow.login.LaunchLoginScreen
import com.torsatro.app.authFlow.login.LoginVM
import com.torsatro.app.authFlow.login.forgotPassword.forgotPasswordBottomSheet.ForgotPasswordVM
import com.torsatro.app.authFlow.login.forgotPassword.restPasswordSheet.ResetPasswordVm
import com.torsatro.app.authFlow.login.otpVerify.OTPVerifyRegisterViewModel
import com.torsatro.app.authFlow.registerFlow.LaunchRegisterFlow
import com.torsatro.app.authFlow.registerFlow.RegisterVM
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.AccountVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile.EditAccountVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile.EditScreenFlow
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.testing.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.signin.GoogleSignIn
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import com.torsatro.app.network.ApiResult

/** Jobs B1-B8: the real auth screens and view models against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, qualifiers = "w400dp-h1800dp")
class AuthJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit 4 creates a new instance of the class for every test method, so each test gets its own
     * backend from TestBackend.start().
     */
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Screens and view models read and write login state in this named preferences file, which
     * koin() clears before each test.
     */
    private val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("auth-test", 0)))
    private val commonLoading = CommonLoading()
    /**
     * The ApiService shares these prefs, so a token saved by a login is sent by later calls in the
     * same test.
     */
    private val api = ApiService(appHttpClient(), prefs, commonLoading)

    // The dashboard's chat and notification repositories play no part in signing in.
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    /**
     * This one instance is registered in Koin and also passed to the screens and to LoginVM, so
     * all of them see the same dashboard state.
     */
    private val dashboard = DashboardViewModel(unused(), unused(), prefs, api, commonLoading, unused())
    /**
     * Every navigation callback appends its route here; tests check the last entry, and a timeout
     * in waitFor prints the list.
     */
    private val routes = mutableListOf<String>()

    @Before
    fun koin() {
        // Clearing comes before Koin starts, so no screen or view model created later can see a
        // login left by an earlier test.
        prefs.clearSelectedStorage()
        startKoin {
            modules(module {
                // The singletons are the instances this class holds, so assertions on prefs see
                // what the screens wrote; viewModelOf builds each view model from its constructor
                // using these bindings.
                single { prefs }; single { commonLoading }; single { api }; single { dashboard }
                viewModelOf(::LoginVM); viewModelOf(::OTPVerifyRegisterViewModel); viewModelOf(::UpdateNameVm)
                viewModelOf(::ForgotPasswordVM); viewModelOf(::ResetPasswordVm); viewModelOf(::RegisterVM)
                viewModelOf(::CreateProfileVm); viewModelOf(::CMSViewModel); viewModelOf(::AccountVM); viewModelOf(::EditAccountVM)
            })
        }
    }

    @After
    fun noKoin() {
        stopKoin()
        // b3 sets the Google account through this system property, and clearing it keeps the
        // setting from reaching later tests.
        System.clearProperty(GoogleSignIn.ACCOUNT_SETTING)
    }

    private fun show(content: @Composable () -> Unit) {
        // setup() takes a new activity through its lifecycle to the resumed state before the
        // content is set, and waitForIdle lets the first composition finish.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun showLogin() = show { LaunchLoginScreen(dashboard) { routes += it } }

    private fun fields(): SemanticsNodeInteractionCollection = compose.onAllNodes(hasSetTextAction())

    /**
     * Idling before the click makes the node findable, onFirst picks the first of several matches,
     * and idling afterwards lets the click's effects settle.
     */
    private fun click(text: String) {
        compose.waitForIdle()
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Runs the main looper (where the view models post their results) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Gives up after 10 seconds; before failing it prints every root's semantics tree, and the
        // error carries the routes and the last five server log entries.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach {
                    println(compose.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE))
                }
                throw AssertionError("timed out waiting for $what; routes=$routes log=${server.log.takeLast(5)}")
            }
            // View-model results posted to the main looper only run when the Robolectric looper is
            // idled here; the short sleep gives calls running off the main thread time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    /**
     * Substring matching lets text inside a longer label count as shown.
     */
    private fun waitForText(text: String) = waitFor(text) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The code is the last one the backend sent to that address and must have four characters.
     * With wrongFirst, an empty submit must show the missing-code message and a wrong code must be
     * refused before the real one goes in; the wrong code is 2222 when the real code is 1111, and
     * 1111 otherwise, so it always differs. The same field node is reused for every attempt.
     */
    private fun enterOtp(sentTo: String, wrongFirst: Boolean = false) {
        val otp = server.lastOtp(sentTo)!!
        assertEquals(4, otp.length)
        val field = fields().onLast()
        if (wrongFirst) {
            click("Submit")
            waitForText("Please enter the code.")
            field.performTextReplacement(if (otp == "1111") "2222" else "1111")
            click("Submit")
            waitForText("The verification code is not valid.")
        }
        field.performTextReplacement(otp)
        click("Submit")
    }

    @Test
    fun b1_mobileNumberAndTextedCodeLogIn() {
        showLogin()
        // The number is typed without a country code, yet the code is looked up under
        // +971502223344, so the screen sends the number with 971 in front.
        fields().onFirst().performTextInput("502223344")
        click("Login")
        waitForText("OTP")
        enterOtp("+971502223344", wrongFirst = true)
        waitFor("dashboard") { routes.lastOrNull() == "Dashboard" }
        assertTrue(prefs.isLoggedIn)
        assertTrue(prefs.accessToken.orEmpty().isNotEmpty())
    }

    @Test
    fun b2_emailAndPasswordLogIn() {
        showLogin()
        click("Email")
        fields()[0].performTextInput("sara@example.com")
        fields()[1].performTextInput("secret123")
        click("Login")
        waitFor("dashboard") { routes.lastOrNull() == "Dashboard" }
        // userByLogin finds the user by the short login "sara" as well, and the saved user ID must
        // be that user's.
        assertEquals(server.store.userByLogin("sara")?.id, prefs.userID)
        assertTrue(prefs.isLoggedIn)
    }

    @Test
    fun b3_googleSignInKnownGoesToDashboardUnknownToRegisterPrefilled() {
        // The setting holds an email and a display name separated by a comma.
        System.setProperty(GoogleSignIn.ACCOUNT_SETTING, "omar@example.com,Omar")
        showLogin()
        compose.onNodeWithContentDescription("Google").performClick()
        waitFor("dashboard") { routes.lastOrNull() == "Dashboard" }
        assertTrue(prefs.isLoggedIn)

        // Clearing drops the first sign-in's Dashboard route, so the next wait sees only where the
        // second sign-in leads.
        routes.clear()
        System.setProperty(GoogleSignIn.ACCOUNT_SETTING, "new.person@example.com,New Person")
        compose.onNodeWithContentDescription("Google").performClick()
        waitFor("register") { routes.lastOrNull() == "register" }
        // The registration form comes prefilled with the Google account and asks no password.
        show { LaunchRegisterFlow(dashboard) { routes += it } }
        waitForText("new.person@example.com")
        waitForText("New Person")
        assertTrue(compose.onAllNodesWithText("Confirm password").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun b4_continueAsGuestOpensTheDashboardLoggedOut() {
        showLogin()
        click("Continue as Guest")
        // Guest navigation is checked without waiting because the route is already recorded once
        // the click has settled.
        assertEquals("Dashboard", routes.last())
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun b5_forgotPasswordThenLogInWithTheNewOne() {
        showLogin()
        click("Email")
        click("Forgot password?")
        waitForText("Submit")
        fields().onLast().performTextInput("lina@example.com")
        click("Submit")
        // The code sheet counts as open once the backend has sent a code and the screen shows no
        // more than three text fields.
        waitFor("code sheet") { server.lastOtp("lina@example.com") != null && fields().fetchSemanticsNodes().size <= 3 }
        enterOtp("lina@example.com")
        waitForText("Confirm")
        // The new password and its confirmation are the last two fields, so size - 2 picks the
        // first of them.
        fields()[fields().fetchSemanticsNodes().size - 2].performTextInput("newpass123")
        fields().onLast().performTextInput("newpass123")
        click("Submit")
        waitFor("password changed") { server.store.userByLogin("lina")?.password == "newpass123" }
    }

    @Test
    fun b6_registerVerifyTheTextedCodeAndGoOnToCreateTheProfile() {
        show { LaunchRegisterFlow(dashboard) { routes += it } }
        listOf("Nadia", "nadia", "2000-01-01").forEachIndexed { i, v -> fields()[i].performTextInput(v) }
        // The Country field is awaited before it is tapped to open the country list.
        waitFor("countries") { compose.onAllNodesWithText("Country").fetchSemanticsNodes().isNotEmpty() }
        click("Country")
        click("United Arab Emirates")
        // Phone, e-mail, password and its confirmation stand before the last field, the reference id.
        val n = fields().fetchSemanticsNodes().size
        listOf("503334455", "nadia@example.com", "secret123", "secret123")
            .forEachIndexed { i, v -> fields()[n - 5 + i].performTextInput(v) }
        click("Sign up")
        waitForText("OTP")
        enterOtp("+971503334455")
        waitForText("Continue")
        click("Continue")
        assertEquals("CreateProfileScreenFlow", routes.last())
        assertEquals("nadia@example.com", server.store.userByLogin("nadia")?.email)
        assertTrue(prefs.isLoggedIn)
        // Edit profile shows the country picked on the form as the Location.
        show { EditScreenFlow(dashboard) {} }
        waitFor("the Location") { compose.onAllNodes(hasText("Location") and hasText("United Arab Emirates")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun b7_createProfileSavesTheNameAndOpensTheDashboard() {
        // Logging in through the API first gives the create-profile screen a signed-in user whose
        // name it can save.
        runBlocking { TestBackend.logIn(api, "omar@example.com") }
        show { CreateProfileScreenFlow { routes += it } }
        fields().onFirst().performTextInput("Omar Said")
        click("Save")
        waitForText("Continue")
        click("Continue")
        assertEquals("Dashboard", routes.last())
        assertEquals("Omar Said", server.store.userByLogin("omar")?.firstName)
    }

    @Test
    fun b8_termsLinkOpensTheServersPage() {
        showLogin()
        click("Terms of Service")
        assertEquals("CMSPages/termsofservice", routes.last())
        // The page key is the part of the route after the slash, here termsofservice.
        show { LaunchCMSPage(routes.last().substringAfter("/"), {}, {}) }
        waitForText("behave respectfully")
    }

    /**
     * Builds a RegisterVM with every form value set and no screen attached; the phone number is
     * changed through a copy of phoneNumberFieldOption.
     */
    private fun registerVm(phone: String, userName: String, email: String) = RegisterVM(prefs, api, commonLoading).apply {
        firstName = "Test"; this.userName = userName; dob = "2000-01-01"; this.email = email
        password = "secret123"; confirmPassword = "secret123"
        phoneNumberFieldOption = phoneNumberFieldOption.copy(phoneNumber = phone)
    }

    @Test
    fun b6_secondRegistrationWithATakenPhoneOrUserNameIsRefusedWithTheServersMessage() {
        // The first registration reuses a taken phone with a free user name, and the second a free
        // phone with a taken user name, so each refusal comes from exactly one clash; both run
        // before the single wait.
        val takenPhone = registerVm("501110001", "newname", "new1@example.com").apply { callRegisterAPI("Male", "Female") }
        val takenName = registerVm("509990001", "omar", "new2@example.com").apply { callRegisterAPI("Male", "Female") }
        waitFor("refusals") { takenPhone.apiError != null && takenName.apiError != null }
        assertEquals("The phone number has already been taken.", takenPhone.apiError)
        assertEquals("The user name has already been taken.", takenName.apiError)
        // A refused registration must not open the code sheet.
        assertFalse(takenPhone.showOTPSheet)
    }

    @Test
    fun b1_eachRequestTextsAFreshCodeAndTheOldOneIsRefused() = runBlocking {
        // Logging in by phone makes the backend send a first code, recorded here before a resend
        // replaces it.
        val userId = (api.loginUser("phone", "971", "507778899", "", "") as ApiResult.Success).data.oData?.userId.orEmpty()
        val first = server.lastOtp("+971507778899")!!
        prefs.userID = userId
        val vm = OTPVerifyRegisterViewModel(prefs, api, commonLoading).apply { this.userId = userId }
        vm.callResend()
        // The resend has worked once the backend's latest code for the number differs from the
        // first one.
        waitFor("new code") { server.lastOtp("+971507778899") != first }
        vm.otp = first
        vm.callOtpVerify("")
        waitFor("refusal") { vm.otpError != null }
        assertEquals("The verification code is not valid.", vm.otpError)
        assertFalse(prefs.isLoggedIn)
    }

    @Test
    fun b2_registeredUserLogsOutAndLogsInAgain() = runBlocking {
        TestBackend.logIn(api, "omar@example.com", "secret123")
        assertEquals("1", (api.logOutUserAccount() as ApiResult.Success).data.status)
        // After logout the profile request must fail, showing the old token no longer works, and
        // the cleared prefs make the login below start from logged out.
        assertTrue(api.getUserProfile() is ApiResult.Error)
        prefs.clearSelectedStorage()
        val vm = LoginVM(prefs, api, commonLoading, dashboard).apply {
            accountType = AuthAccountType.Email; email = "omar@example.com"; password = "secret123"
        }
        vm.callLogInAPI()
        waitFor("logged in") { prefs.isLoggedIn }
        assertEquals("1", (api.getUserProfile() as ApiResult.Success).data.status)
    }
}
