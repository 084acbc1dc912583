/*
 * Tests the agent area's screens against TestBackend by rendering each screen composable in a
 * fresh ComponentActivity and waiting for the text it should show. setUp binds the test's own
 * preferences, CommonLoading and ApiService into Koin beside the agent view models, so anything
 * the screens resolve through Koin shares the session that signIn creates. signIn must run before
 * show, since the screens take the agent view model it builds. The data a screen needs is set up
 * first, either through real API calls (referral sign-ups, a bank account, withdrawals) or by
 * appending records to the server's named state. Navigation callbacks only append to routes, so a
 * test that follows a link shows the next screen itself.
 */
package com.torsatro.app.agent

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.di.data.UserViewModel
import com.torsatro.app.mainScreenAgent.AgentDashboardScreen
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.bottomNavigation.AgentNavigationViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.AgentAccountScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.AgentAccountVM
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.AgentInviteGetBonusScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.AgentInviteGetBonusVm
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus.AgentEarningsBonusScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus.AgentEarningsBonusVm
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.purchaseBonus.AgentPurchaseBonusScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.purchaseBonus.AgentPurchaseBonusVm
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.userDetails.AgentUserDetailsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.userDetails.AgentUserDetailsVm
import com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings.AgentMyEarningsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings.AgentMyEarningsVm
import com.torsatro.app.mainScreenAgent.subScreens.account.viewProfile.AgentViewProfileScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.AgentWithdrawAccountVm
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.bankList.AgentBankListVm
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRecord.AgentWithdrawRecordsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRecord.AgentWithdrawRecordsVm
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest.AgentWithdrawRequestScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest.AgentWithdrawRequestsVm
import com.torsatro.app.mainScreenAgent.subScreens.agentNotification.AgentNotificationViewModel
import com.torsatro.app.mainScreenAgent.subScreens.earnings.AgentEarningsVm
import com.torsatro.app.mainScreenAgent.subScreens.home.AgentHomeVm
import com.torsatro.app.mainScreenAgent.subScreens.requests.AgentRequestsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.requests.AgentRequestsVm
import com.torsatro.app.mainScreenAgent.subScreens.sales.AgentSalesScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.sales.AgentSalesVm
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.obj
import stubs.server.str

/**
 * Jobs L3-L14: the agent screens and view models against the stand-in server (L1, L2, L6, L15-L17 are in
 * ProfileAgentJobsTest, from the app's start). Omar is the seeded agent
 * (seed.json "agents", 5,000 credits of own earnings); users who sign up with his referral code are his references.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, qualifiers = "w400dp-h1800dp")
class AgentJobsTest {
    /**
     * Starts no activity of its own; it reads whatever composition show set up last.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestBackend.start()
    /**
     * The Firebase database instance handed to the chat and notification repositories below, and
     * cleared in setUp.
     */
    private val firebase = FirebaseDatabase.getInstance()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A dedicated "agent-test" preferences file holds the signed-in agent's token and profile;
     * setUp empties it so each test starts signed out.
     */
    private val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("agent-test", 0)))
    private val loading = CommonLoading()
    private val api = ApiService(appHttpClient(), prefs, loading)
    /**
     * Collects every route the screens navigate to; only l7 checks it directly, and waitFor prints
     * it on timeout.
     */
    private val routes = mutableListOf<String>()
    /**
     * Set by signIn; a show call that reads agent before signIn fails with an
     * uninitialized-property error.
     */
    private lateinit var agent: AgentDashboardViewModel

    @Before
    fun setUp() {
        prefs.clearSelectedStorage()
        // Empties the agent notifications node so that notifications written in an earlier test do
        // not reach this one.
        firebase.getReference("AgentNottifications").setValue(null)
        startKoin {
            modules(module {
                // single binds the instances created above instead of new ones, so the screens'
                // Koin lookups and the test's own calls share one preferences store, loading state
                // and client.
                single { prefs }; single { loading }; single { api }
                single { NotificationRepositoryImpl(firebase, prefs) as com.torsatro.app.shared.notifications.NotificationRepository }
                single { RoomChatImpl(firebase, prefs, api) as com.torsatro.app.shared.chat.RoomChatRepository }
                // Each viewModelOf builds its view model from the bindings above whenever Koin is
                // asked for one.
                viewModelOf(::AgentDashboardViewModel); viewModelOf(::UserViewModel); viewModelOf(::AgentNavigationViewModel)
                viewModelOf(::AgentHomeVm); viewModelOf(::AgentSalesVm); viewModelOf(::AgentRequestsVm)
                viewModelOf(::AgentEarningsVm); viewModelOf(::AgentAccountVM); viewModelOf(::AgentInviteGetBonusVm)
                viewModelOf(::AgentEarningsBonusVm); viewModelOf(::AgentPurchaseBonusVm); viewModelOf(::AgentUserDetailsVm)
                viewModelOf(::AgentMyEarningsVm); viewModelOf(::AgentWithdrawRequestsVm); viewModelOf(::AgentWithdrawRecordsVm)
                viewModelOf(::AgentBankListVm); viewModelOf(::AgentWithdrawAccountVm); viewModelOf(::AgentNotificationViewModel)
            })
        }
    }

    /**
     * Stops Koin so the next test's setUp can call startKoin again.
     */
    @After
    fun noKoin() = stopKoin()

    /** Signs [email] in and keeps the profile the way the dashboard does; the agent view model of the screens. */
    private fun signIn(email: String = "omar@example.com") {
        // Logs in through the test's api, then saves the profile's user as the dashboard keeps it;
        // the casts and !! fail the test at once if the profile call errs or has no user.
        runBlocking {
            TestBackend.logIn(api, email)
            prefs.saveCurrentUser((api.getUserProfile() as ApiResult.Success).data.oData!!.user!!)
        }
        // Built directly, not through Koin, with its own new chat and notification repositories
        // over the same firebase, prefs and api.
        agent = AgentDashboardViewModel(RoomChatImpl(firebase, prefs, api), prefs, api, loading, NotificationRepositoryImpl(firebase, prefs))
    }

    /**
     * Reads the seeded agent from the server store; the !! fails fast if the seed lacks it.
     */
    private fun omar() = server.store.userByLogin("omar@example.com")!!

    /** A new user signs up through the register call with Omar's referral code, as the register screen sends it. */
    private fun newReferral(firstName: String): String = runBlocking {
        // A second client with its own preferences file ("referral-" plus the name) and its own
        // CommonLoading, so the sign-up and OTP steps never touch the agent's saved session.
        val other = ApiService(appHttpClient(), SharedPreferenceManager(SharedPreferencesSettings(
            context.getSharedPreferences("referral-$firstName", 0))), CommonLoading())
        // mod with a positive divisor is never negative, so the number stays within
        // 520000000..520899999; a hash of -5, for example, gives 899995 and so 520899995.
        val phone = (520000000 + firstName.hashCode().mod(900000)).toString()
        // The agent's referralCode goes last; the email is built from the lowercased first name.
        val sent = (other.SignUpApi("", firstName, firstName.lowercase(), "1", "2000-01-01", "${firstName.lowercase()}@example.com",
            "secret123", "971", phone, "", omar().referralCode) as ApiResult.Success).data
        // The response's message becomes the failure text when status is not "1".
        assertEquals(sent.message, "1", sent.status)
        val tempId = sent.oData!!.tempUserId!!
        // The OTP is the last one the server recorded for "+971" plus the phone, matching the
        // "971" country code sent at sign-up; verification must also return status "1".
        val verified = other.verifyOTP(tempId, server.lastOtp("+971$phone")!!, "") as ApiResult.Success
        assertEquals("1", verified.data.status)
        firstName
    }

    /**
     * Controller of the activity show built last; null before the first call.
     */
    private var shown: org.robolectric.android.controller.ActivityController<ComponentActivity>? = null

    /** Shows [content] in a new activity; the screen shown before is closed, as navigating away closes it. */
    private fun show(content: @Composable () -> Unit) {
        // Pauses, stops and destroys the previous activity before building the next, so only one
        // screen stays alive at a time.
        shown?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun click(text: String) {
        // Substring match on the first node, so the argument only has to be part of the label.
        compose.onAllNodesWithText(text, substring = true).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Runs the main looper (where the view models and the database post) until [condition] holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Limit of 10 s of wall-clock time; on timeout the error carries the routes seen and the
        // last five server log entries.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; routes=$routes log=${server.log.takeLast(5)}")
            // Runs the due main-looper tasks, lets Compose settle, then sleeps 20 ms so network
            // threads can post.
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String) =
        waitFor(text) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Returns the live list of bank accounts kept for that user in the server's "agent.banks" map,
     * keyed by user id; getOrPut adds an empty list on first use, so .first() on it throws until
     * addBank has run.
     */
    private fun bankOf(email: String): MutableList<JsonObject> =
        server.state("agent.banks") { mutableMapOf<String, MutableList<JsonObject>>() }
            .getOrPut(server.store.userByLogin(email)!!.id) { mutableListOf() }

    private fun addBank() = runBlocking {
        // Saves one bank account for the seeded agent through the API; l13 waits for its "AE07033"
        // value on screen, and both withdrawal tests take its id from bankOf.
        api.saveBankAccount(omar().id, "Omar Nasser", "omar@example.com", "971", "501110002", "AE07033", "EBIL", "Dubai", "1")
    }

    @Test
    fun l3_agentHome_showsTheEarningsStatistics() {
        signIn()
        show { AgentDashboardScreen(destination = null) { routes += it } }
        // Reads totalEarningsFormatted from the same API the home screen uses, so the expected
        // text is whatever formatted value the server returns.
        val total = runBlocking { (api.getAgentDashboard() as ApiResult.Success).data.oData!!.totalEarningsFormatted!! }
        waitForText("Total earnings")
        waitForText(total)
    }

    @Test
    fun l4_agentSales_showsTheTransactionsSection() {
        signIn()
        show { AgentSalesScreenFlow(agent) { routes += it } }
        waitForText("Transactions")
    }

    @Test
    fun l5_agentRequests_listAUserWhoSignedUpWithTheAgentsCode() {
        // The referral signs up before the agent signs in, so the requests list loaded for the
        // agent already includes the new user.
        newReferral("Rami")
        signIn()
        show { AgentRequestsScreenFlow(agent) { routes += it } }
        waitForText("Rami")
    }

    @Test
    fun l7_agentAccount_menuOpensTheProfileWhichShowsTheAgent() {
        signIn()
        // Refreshes the profile before the account screen is composed, so the agent's name is
        // there to find.
        agent.refreshProfile()
        show { AgentAccountScreenFlow(agent) { routes += it } }
        waitForText("Omar")
        click("View profile")
        // The click only records the route; the test then shows the profile screen itself.
        assertEquals(AgentDashboardSubScreen.AgentViewProfileScreenFlow.route, routes.last())
        show { AgentViewProfileScreenFlow(agent) { routes += it } }
        waitForText("omar@example.com")
    }

    @Test
    fun l8_inviteBonus_showsTheAgentsInvitationCode() {
        signIn()
        show { AgentInviteGetBonusScreenFlow(agent) { routes += it } }
        // The invitation screen must show the code the server store holds for the agent.
        waitForText(omar().referralCode)
    }

    @Test
    fun l9_earningsBonus_listsAReferredUsersGiftEarningsAndTheShare() {
        newReferral("Hala")
        val hala = server.store.userByLogin("hala@example.com")!!
        // A gift Hala received, in the form the gifts area keeps its ledger.
        server.state("gifts.ledger") { mutableListOf<JsonObject>() } +=
            obj("sender_id" to "1", "receiver_id" to hala.id, "gift_id" to "1", "title" to "Rose", "price" to "400")
        // Signs in only after the gift is in the ledger, so the earnings-bonus screen loads it;
        // "400" is the gift's price.
        signIn()
        show { AgentEarningsBonusScreenFlow(agent) { routes += it } }
        waitForText("400")
        waitForText("40")
    }

    @Test
    fun l10_purchaseBonus_listsAReferredUsersPaidRecharge() {
        newReferral("Yara")
        val yara = server.store.userByLogin("yara@example.com")!!
        // A paid recharge (the payment stand-in never pays; only a test marks one paid).
        server.state("wallet.recharges") { mutableListOf<JsonObject>() } +=
            obj("id" to "9001", "user_id" to yara.id, "package_id" to "1", "paid" to "1")
        // Signs in only after the paid recharge is recorded, so the purchase-bonus screen lists it
        // and should show "100".
        signIn()
        show { AgentPurchaseBonusScreenFlow(agent) { routes += it } }
        waitForText("100")
    }

    @Test
    fun l11_userDetails_listTheReferredUsersOfTheChosenPeriod() {
        newReferral("Sami")
        signIn()
        show { AgentUserDetailsScreenFlow(agent) { routes += it } }
        waitForText("Sami")
        // Switches the period filter to Monthly; the referral who signed up during this test must
        // still be listed.
        click("Monthly")
        waitForText("Sami")
    }

    @Test
    fun l12_myIncome_showsTheBalanceToWithdraw() {
        signIn()
        show { AgentMyEarningsScreenFlow(agent) { routes += it } }
        waitForText("My income")
        // Waits for any text containing "AED", the currency label of the balance.
        waitFor("a balance") { compose.onAllNodes(hasText("AED", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun l13_withdrawRequest_isStoredAndMoreThanTheEarningsIsRefused() {
        signIn()
        addBank()
        show { AgentWithdrawRequestScreenFlow(agent) { routes += it } }
        waitForText("AE07033")
        // Types 250 into the first editable field on the screen.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("250")
        click("Submit request")
        // The server keeps withdrawals in a map from user id to request list; the wait ends once a
        // request with credits "250" is stored under the agent's id.
        val mine = server.state("agent.withdrawals") { mutableMapOf<String, MutableList<JsonObject>>() }
        waitFor("the withdrawal") { mine[omar().id].orEmpty().any { it.str("credits") == "250" } }
        // Asks directly through the API to withdraw 999999 credits to the first bank account; the
        // server must answer with status "0" and the message below, not with an error result.
        val refused = runBlocking { api.submitWithdrawal("999999", bankOf("omar@example.com").first().str("id")!!) } as ApiResult.Success
        assertEquals("0", refused.data.status)
        assertEquals("The amount is more than your earnings.", refused.data.message)
    }

    @Test
    fun l14_withdrawRecords_showAWithdrawalRequest() {
        signIn()
        addBank()
        // The 120-credit request is made through the API before the records screen is shown, so
        // the screen's first load includes it as Pending.
        runBlocking { api.submitWithdrawal("120", bankOf("omar@example.com").first().str("id")!!) }
        show { AgentWithdrawRecordsScreenFlow(agent) { routes += it } }
        waitForText("Pending")
        waitForText("120")
    }
}
