/*
 * Drives the Profile tab and the agent dashboard by tapping through a running MainActivity.
 * AppDriver owns the compose rule, the server and its store, and the app's Koin container. Each
 * test starts the app under a login and sets up server state, either directly or through api and
 * session calls. It then taps through screens and waits for on-screen text or for the server's
 * store to change. Shared helpers open a Profile link, press back, read the signed-in user's
 * record, and read or add the agent's bank accounts, and the app is stopped after every test.
 */
package com.torsatro.app.agent

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.network.ApiResult
import com.torsatro.app.testing.AppDriver
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.notifyAgent
import stubs.server.str
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.activate_vip
import torsatro.composeapp.generated.resources.add_bank
import torsatro.composeapp.generated.resources.become_an_agent
import torsatro.composeapp.generated.resources.break_up
import torsatro.composeapp.generated.resources.closed_friend
import torsatro.composeapp.generated.resources.earnings
import torsatro.composeapp.generated.resources.image_gallery
import torsatro.composeapp.generated.resources.make_close_friend
import torsatro.composeapp.generated.resources.my_token_balance
import torsatro.composeapp.generated.resources.profile
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.submit
import torsatro.composeapp.generated.resources.submit_request
import torsatro.composeapp.generated.resources.total_earnings
import torsatro.composeapp.generated.resources.upload_trade_license
import torsatro.composeapp.generated.resources.visitors
import torsatro.composeapp.generated.resources.wallet
import torsatro.composeapp.generated.resources.withdraw
import torsatro.composeapp.generated.resources.withdraw_account
import torsatro.composeapp.generated.resources.withdraw_records
import torsatro.composeapp.generated.resources.yes

/**
 * Jobs G10, G19 and L1 from the Profile tab, and L2, L6, L15, L16 and L17 on the agent dashboard, each reached
 * by taps from MainActivity. Omar is the seeded agent (seed.json "agents"); a push opens his agent dashboard.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Tall enough that the Profile tab's last link is above the bottom bar without scrolling.
@Config(qualifiers = "w400dp-h1200dp")
class ProfileAgentJobsTest {
    /**
     * An empty compose rule launches no activity of its own; it finds the compose content of
     * whatever activity the driver starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The driver is built on this rule, so its clicks and waits act on the same compose hierarchy;
     * the server is taken from it so tests can read and change the backend's store.
     */
    private val app = AppDriver(compose)
    private val server = app.server

    @After
    fun stop() = app.stop()

    /**
     * The Profile label is awaited before the click because the bottom bar may not be composed
     * right after start; the link is then clicked with scroll = true so a link outside the
     * viewport is brought into view first.
     */
    private fun profileLink(link: String) {
        app.waitForText(app.text(Res.string.profile))
        app.click(app.text(Res.string.profile))
        app.waitForText(link)
        app.click(link, scroll = true)
    }

    /**
     * Going through the activity's OnBackPressedDispatcher runs the app's own back handlers, and
     * waitForIdle lets the resulting screen settle before the next wait.
     */
    private fun back() {
        app.main.get().onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    /**
     * Looks the signed-in user up in the server store by the user ID the app saved in
     * SharedPreferenceManager; getValue throws if that ID is not in the store, so this is only
     * usable after start has logged someone in.
     */
    private fun me() = server.store.users.getValue(app.koin<SharedPreferenceManager>().userID)

    /** Omar's agent dashboard as the push of a withdrawal's status opens it. */
    private fun startOmarFromAWithdrawalPush() {
        // The notificationType extra of withdrawal_status makes the activity start as if opened
        // from that push, and waiting for the withdraw-records title confirms the agent dashboard
        // is up before any test step runs.
        app.start("omar@example.com", Intent(app.context, MainActivity::class.java).putExtra("notificationType", "withdrawal_status"))
        app.waitForText(app.text(Res.string.withdraw_records))
    }

    /**
     * Reads the server's "agent.banks" state, creating the map of user ID to accounts on first
     * use, and getOrPut adds an empty list for a user without one, so callers can clear or search
     * it without null checks.
     */
    private fun bankOf(id: String): MutableList<JsonObject> =
        server.state("agent.banks") { mutableMapOf<String, MutableList<JsonObject>>() }.getOrPut(id) { mutableListOf() }

    /**
     * Saves an account through the app's ApiService as the signed-in user rather than through the
     * form; runBlocking makes it exist before any screen that lists accounts is opened.
     */
    private fun addBank(name: String) = runBlocking {
        app.api.saveBankAccount(me().id, name, "omar@example.com", "971", "501110002", "AE0703300", "EBIL", "Dubai", "1")
    }

    @Test
    fun g10_visitorsShowTheUpsellWithoutVipAndTheListWithIt() {
        app.start("new")
        val sara = app.session("sara@example.com")
        // A second user's session viewing the signed-in user's profile records the visit that the
        // Visitors screen later lists.
        runBlocking { sara.getUserProfileView(me().id) }
        profileLink(app.text(Res.string.visitors))
        app.waitForText(app.text(Res.string.activate_vip))
        // VIP bought as the VIP screen buys it (its button lies under the bottom bar until the bar's per-route settings land).
        me().coins = 1000
        // The cast fails the test if the purchase comes back as an error, and a status of "1" is
        // the success value the other API checks here also expect.
        assertEquals("1", (runBlocking { app.api.buyVipPackageApi("1") } as ApiResult.Success).data.status)
        // Back leaves Visitors so that reopening it loads the list again, now with VIP active.
        back()
        profileLink(app.text(Res.string.visitors))
        app.waitForText(server.store.userByLogin("sara@example.com")!!.name)
    }

    @Test
    fun g19_profileOpensCloseFriends_whichMakesAndBreaksTheCloseFriend() {
        app.start("new")
        val sara = server.store.userByLogin("sara@example.com")!!
        // One toggle is made as the signed-in user and one from the other user's session, so each
        // side has toggled the other before the close-friends screen is opened.
        runBlocking { app.api.getToggleUserApi(sara.id); app.session("sara@example.com").getToggleUserApi(me().id) }
        profileLink(app.text(Res.string.closed_friend))
        app.waitForText(sara.name)
        app.click(app.text(Res.string.make_close_friend))
        // takeIf { it } turns false into null, the same not-yet value that firstOrNull gives in
        // the other waits, so polling goes on until the store lists the close friend.
        app.waitFor("the close friend") { (sara.id in me().closeFriends).takeIf { it } }
        app.waitForText(app.text(Res.string.break_up))
        app.click(app.text(Res.string.break_up))
        // Breaking up asks for confirmation, and the wait below only passes once yes has been
        // tapped.
        app.click(app.text(Res.string.yes))
        app.waitFor("the break-up") { (sara.id !in me().closeFriends).takeIf { it } }
    }

    @Test
    fun l1_l2_l16_aNewAgentSeesTheBadgeAndTheListOfItsNotification() {
        // The media read permissions are granted up front so that choosing the image gallery
        // during the licence upload does not stop at a permission request.
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        app.start("new")
        profileLink(app.text(Res.string.become_an_agent))
        app.waitForText(app.text(Res.string.upload_trade_license))
        val omar = server.store.userByLogin("omar@example.com")!!
        // The four form fields are filled by index in on-screen order; the last takes the referral
        // code of the seeded agent.
        listOf("Gulf Agency", "Dubai Marina", "office@gulf.example", omar.referralCode).forEachIndexed { i, value -> app.type(value, i) }
        app.click(app.text(Res.string.upload_trade_license))
        app.click(app.text(Res.string.image_gallery))
        // The system photo picker answers with the licence's photo.
        app.pickPhoto()
        // The upload label disappearing shows the picked photo has taken its place in the form.
        app.waitForText(app.text(Res.string.upload_trade_license), present = false)
        app.click(app.text(Res.string.submit), scroll = true)
        app.waitForText(app.text(Res.string.total_earnings))
        val applications = server.state("agent.applications") { mutableMapOf<String, Map<String, String>>() }
        // The server keeps each application under the applicant's user ID, and official_name must
        // hold the first value typed.
        assertEquals("Gulf Agency", applications.getValue(me().id)["official_name"])

        // The backend tells the new agent of a bonus: the bell of the earnings tab counts it, the list shows it.
        server.notifyAgent(me().id, "referral_bonus", "Referral bonus", "A user signed up with your code.")
        app.click(app.text(Res.string.earnings))
        // Only the bell node that also shows the text "1" counts, that is, the badge has picked up
        // the one notification just sent.
        app.waitFor("the bell's count") { app.shown(hasContentDescription("notifications") and hasText("1")).takeIf { it } }
        compose.onAllNodes(hasContentDescription("notifications")).onFirst().performClick()
        app.waitForText("A user signed up with your code.")
        // Tapping the referral_bonus notification must lead to the token balance screen.
        app.click("Referral bonus")
        app.waitForText(app.text(Res.string.my_token_balance))
    }

    @Test
    fun l6_afterAWithdrawalTheEarningsListShowsTheBalanceLeft() {
        startOmarFromAWithdrawalPush()
        addBank("Omar Nasser")
        app.click(app.text(Res.string.earnings))
        app.waitForText(app.text(Res.string.my_token_balance))
        app.click(app.text(Res.string.withdraw))
        app.waitForText(app.text(Res.string.submit_request))
        app.type("150")
        app.click(app.text(Res.string.submit_request), scroll = true)
        val withdrawals = server.state("agent.withdrawals") { mutableMapOf<String, MutableList<JsonObject>>() }
        // Passes only when the latest withdrawal stored for this agent carries 150 credits,
        // proving the typed amount reached the server.
        app.waitFor("the withdrawal") { withdrawals[me().id].orEmpty().lastOrNull()?.takeIf { it.str("credits") == "150" } }
        // The remaining balance is read after the withdrawal from the same earnings API, so the
        // expected text is whatever the server now reports; !! fails the test if no balance comes
        // back.
        val left = (runBlocking { app.api.getMyEarnings() } as ApiResult.Success).data.oData!!.balance!!
        back() // closes the confirmation
        app.click(app.text(Res.string.earnings))
        app.waitForText("$left ")
    }

    @Test
    fun l15_aTappedBankAccountIsEdited() {
        startOmarFromAWithdrawalPush()
        // Clearing first leaves the account added next as the only one in the list.
        bankOf(me().id).clear()
        addBank("Omar Edit")
        app.click(app.text(Res.string.profile))
        app.click(app.text(Res.string.withdraw_account))
        // The list shows the holder name in upper case, so the saved name is matched in capitals.
        app.waitForText("OMAR EDIT")
        app.click("OMAR EDIT")
        app.waitForText(app.text(Res.string.save))
        // The first editable field of the edit form takes the new holder name.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Omar N Edited")
        app.click(app.text(Res.string.save), scroll = true)
        // Waits until the server's own list holds an account under the new name.
        app.waitFor("the edit") { bankOf(me().id).firstOrNull { it.str("name") == "Omar N Edited" } }
    }

    @Test
    fun l15b_aBankAccountAddedBeforeAWithdrawalIsKeptForTheAgent() {
        startOmarFromAWithdrawalPush()
        // With no accounts stored, the withdraw screen offers the add-bank button that this test
        // taps.
        bankOf(me().id).clear()
        app.click(app.text(Res.string.earnings))
        app.waitForText(app.text(Res.string.my_token_balance))
        app.click(app.text(Res.string.withdraw))
        app.waitForText(app.text(Res.string.add_bank))
        app.click(app.text(Res.string.add_bank))
        app.waitForText(app.text(Res.string.save))
        listOf("Omar Added", "AE0709900", "EBIL", "Dubai").forEachIndexed { i, value -> app.type(value, i) }
        app.click(app.text(Res.string.save), scroll = true)
        app.waitFor("the account in Omar's list") { bankOf(me().id).firstOrNull { it.str("name") == "Omar Added" } }
    }

    @Test
    fun l17_backFromTheAgentDashboardAPushOpenedGoesToTheUserDashboard() {
        startOmarFromAWithdrawalPush()
        // Back leaves the records for the agent's home, then the agent dashboard for the user's.
        back()
        app.waitForText(app.text(Res.string.total_earnings))
        back()
        app.waitForText(app.text(Res.string.wallet))
        // Profile still offering become_an_agent shows the second back reached the user dashboard.
        app.click(app.text(Res.string.profile))
        app.waitForText(app.text(Res.string.become_an_agent))
    }
}
