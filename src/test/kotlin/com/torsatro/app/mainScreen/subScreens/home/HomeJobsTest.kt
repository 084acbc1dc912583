/*
 * Runs whole-app journeys through AppDriver. The app starts signed in, signed out or as a new
 * user, and the tests click by text, tag or field index and wait on text, tags, server log lines
 * or UI state. Setup goes through seeded users' API sessions or the driver's server state before
 * start. Assertions read the server's log and store, Koin's singletons, the database or the
 * started intents. The Config qualifier fixes the screen at 400 by 840 dp, and stop ends the
 * driver after each test.
 */
package com.torsatro.app.mainScreen.subScreens.home

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.testing.AppDriver
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.VoiceRoom
import stubs.server.obj
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create
import torsatro.composeapp.generated.resources.create_room

/** Jobs C2, C5, K3, A9, A5, B6, B7, the dates of notifications and transactions and the transactions' paging, from the app's start. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h840dp")
class HomeJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppDriver(compose)

    @After
    fun stop() = app.stop()

    /** The room of the seeded user [email], made through the server when they have none yet, with its owner in it. */
    private fun roomOf(email: String): VoiceRoom {
        val api = app.session(email)
        // Creates a room named after the email's local part. The join below puts the owner into
        // it, so its participants include them.
        runBlocking { api.createRoom(RoomRequestModel("Tea at ${email.substringBefore('@')}'s", "Welcome", null)) }
        val owner = app.server.store.userByLogin(email)!!.id
        // The first room owned by this user; first throws if the server made none.
        val room = app.server.state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }.values.first { it.ownerId == owner }
        runBlocking { api.joinRoom(room.id, "") }
        return room
    }

    /**
     * Empty string when no user id is stored.
     */
    private fun myId(): String = app.koin<SharedPreferenceManager>().userID.orEmpty()

    @Test
    fun c2_roomsTabShowsTheRoomsBannersAndEventsAndOpensThem() {
        val room = roomOf("lina@example.com")
        app.start()
        app.waitForText(room.name)
        // The label's count is built from the room's participants.
        app.waitForText("${room.participants.size} Members")
        app.waitForText("Spring Festival")
        app.click("Spring Festival")
        app.waitForText("Event details")

        // Back to the home screen before the banner is clicked.
        app.main.get().onBackPressedDispatcher.onBackPressed()
        app.waitForTag("HomeBanner")
        app.clickTag("HomeBanner")
        @Suppress("DEPRECATION")
        val opened = shadowOf(app.main.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/spring-festival", opened.dataString)

        app.click(room.name)
        app.waitForTag("LoveTalksScreen")
    }

    @Test
    fun c5_aGuestsCreateRoomTheServerRefusesEndsTheLoader() {
        // null signs nobody in, so the start screen offers the guest path.
        app.start(null)
        app.waitForText("Continue as Guest")
        app.click("Continue as Guest", scroll = true)
        app.waitForTag("HomeScreen")
        app.click(app.text(Res.string.create_room))
        // waitFor ends on a non-null result, and takeIf turns false into null. The sheet is ready
        // when exactly two text fields show, typed by index below.
        app.waitFor("the create-room sheet") { (compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2).takeIf { it } }
        app.type("Guest room", 0)
        app.type("All welcome", 1)
        app.click(app.text(Res.string.create))
        // The guest's create request must be answered 401.
        app.waitFor("the refused request") { app.server.log.any { it.startsWith("POST /api/rooms -> 401") }.takeIf { it } }
        // After the refusal, the loading state must leave Loading within five seconds.
        app.waitFor("the loader to end", seconds = 5) { (app.koin<CommonLoading>().apiCall !is UiState.Loading).takeIf { it } }
    }

    @Test
    fun i5_theEventsRewardsOpenOnAllWithTheTiersOfEveryCategory() {
        app.start()
        app.waitForText("Spring Festival")
        app.click("Spring Festival")
        app.waitForText("Event details")
        // Counted before Rewards is opened, so only the requests made after that are measured.
        val asked = app.server.log.count { it.startsWith("GET /api/events/1/rewards ") }
        app.click("Rewards")
        // The page asks for its rewards on opening and again once the categories come; what the last answer shows stays.
        app.waitFor("the rewards asked again with the categories") {
            (app.server.log.count { it.startsWith("GET /api/events/1/rewards ") } >= asked + 2).takeIf { it } }
        // One more second lets late answers replace what is shown.
        val settled = System.currentTimeMillis() + 1_000
        app.waitFor("the answers to settle") { (System.currentTimeMillis() > settled).takeIf { it } }
        app.waitForText("Top 1")
        // Top 3 must also show under All.
        assertTrue("the Frames tier under All", app.shown(hasText("Top 3")))
    }

    @Test
    fun k3_twoNewNotificationsShowTheirCountOnTheChatsTab() {
        // A new user, so no earlier notifications change the count.
        app.start("new")
        app.waitForTag("HomeScreen")
        val me = myId()
        // Two other seeded sessions each call getToggleUserApi on this user's id; the badge must
        // then read 2.
        listOf("omar@example.com", "lina@example.com").forEach { runBlocking { app.session(it).getToggleUserApi(me) } }
        app.waitFor("the count") { app.shown(hasText("2")).takeIf { it } }
    }

    @Test
    fun a9_sideMenuPagesOpenTheServersPages() {
        app.start()
        app.waitForTag("HomeScreen")
        mapOf("About Taggy" to "Voice rooms, live streams", "Helpful Guides" to "take a free seat", "Book Listing Team" to "listing team",
            "Privacy Policy" to "We keep your profile", "Terms & Conditions" to "not refundable").forEach { (item, page) ->
            app.clickTag("ToolbarSideMenu")
            app.click(item)
            app.waitForText(page)
            app.main.get().onBackPressedDispatcher.onBackPressed()
            app.waitForTag("HomeScreen")
        }
    }

    @Test
    fun a5_appLinkToAnotherUsersRoomOpensTheRoom() {
        val room = roomOf("omar@example.com")
        app.start()
        app.waitForTag("HomeScreen")
        // Marked BROWSABLE, so it resolves the way a link handed over by a browser does.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/torsatro_latest/public/share?type=room&id=${room.id}"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Another app hands the link to what the package manager finds for it, as a phone does.
        val found = app.context.packageManager.resolveActivity(link, 0)!!.activityInfo
        // The link must resolve to MainActivity, exported so other apps can reach it.
        assertEquals(MainActivity::class.java.name, found.name)
        assertTrue(found.exported)
        // Delivered to the running activity as a new intent, not as a fresh start.
        app.main.newIntent(link.setClassName(found.packageName, found.name))
        app.waitForTag("LoveTalksScreen")
    }

    @Test
    fun dates_notificationsAndTransactionsShowTheirDates() {
        // A purchase before start gives the wallet a transaction to list.
        runBlocking { app.session("sara@example.com").storeProductsPurchase("1", "") }
        app.start()
        app.server.notify(myId(), "public_notification", "Quiet hours", "The rooms rest tonight from 2 to 3.")
        app.waitForTag("ToolbarNotifications")
        app.clickTag("ToolbarNotifications")
        app.waitForText("Quiet hours")
        // A notification sent moments ago shows its time as relative text.
        app.waitForText("just now")
        // The newest entry's stored createdDate, read from the database under this user's id.
        val stored = FirebaseDatabase.getInstance().getReference("Nottifications/${myId()}").get().result.children.last()
            .child("createdDate").value as String
        app.click("Quiet hours")
        // Stored as UTC text, then converted to the device zone and formatted as the detail shows
        // it, in Locale.US: a time of 17:05 shows as 5:05 PM, with the month as a three-letter
        // name.
        val shown = LocalDateTime.parse(stored, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atOffset(ZoneOffset.UTC)
            .atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd MMM yy - h:mm a", Locale.US))
        app.waitForText(shown)

        app.main.get().onBackPressedDispatcher.onBackPressed()
        // Waits for the detail to close before the second back.
        app.waitForText(shown, present = false)
        app.main.get().onBackPressedDispatcher.onBackPressed()
        app.waitForTag("HomeScreen")
        app.click("Wallet")
        app.click("Transactions", scroll = true)
        app.waitForText("Store purchase")
        // The transaction's date must parse, so Invalid Date must not appear.
        assertFalse(app.shown(hasText("Invalid Date")))
    }

    @Test
    fun transactions_aListOnItsLastPageAsksForNoFurtherPage() {
        app.start("new")
        // Set after start but before the wallet opens: one history entry for this user.
        app.server.state("wallet.history") { mutableMapOf<String, MutableList<JsonObject>>() }[myId()] = mutableListOf(
            obj("id" to "1", "package_name" to "VIP 1", "tokens" to "-1000", "description" to "VIP purchase", "created_at" to "2031-03-04 05:06:07"))
        // Synchronized on the log, because the server appends to it from its own thread.
        val pages = { synchronized(app.server.log) { app.server.log.count { it.startsWith("GET /api/wallet/history ") } } }
        // Counted before the wallet opens, so the difference is the wallet's own requests.
        val before = pages()
        app.waitForTag("HomeScreen")
        app.click("Wallet")
        app.click("Transactions", scroll = true)
        app.waitForText("VIP purchase")
        // The server said page 1 of 1; the list's end in view asks for no page 2.
        val settled = System.currentTimeMillis() + 2_000
        // Stops early if a second page is asked for; otherwise it stops after two seconds.
        app.waitFor("two seconds or a second page") { (pages() - before > 1 || System.currentTimeMillis() > settled).takeIf { it } }
        assertEquals("pages asked for", 1, pages() - before)
    }

    /** Fills the Register screen with [userName] and the rest made up from [phone]. */
    private fun fillRegisterForm(userName: String, phone: String) {
        // Fields are filled in their order: full name 0, username 1, birth date 2.
        app.type("Nadia Haddad", 0)
        app.type(userName, 1)
        app.type("2001-02-03", 2)
        app.click("Country", scroll = true)
        app.click("United Arab Emirates", scroll = true)
        // Mobile number, e-mail, password and its confirmation follow; the reference id is left empty.
        listOf(phone, "$userName@example.com", "secret123", "secret123").forEachIndexed { i, v -> app.type(v, 3 + i) }
    }

    /** Fails when [text] is drawn white, as on the sign-up screens' white card nothing white shows. */
    private fun assertNotWhite(text: String) = assertNotEquals(Color.White, mutableListOf<TextLayoutResult>().also {
        // The GetTextLayoutResult action fills the list with the first matching node's layout.
        // single() requires exactly one layout, and its style colour is compared.
        compose.onAllNodes(hasText(text)).onFirst().fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
    }.single().layoutInput.style.color)

    private fun signUpAndVerify(phone: String) {
        app.click("Sign up", scroll = true)
        app.waitForText("OTP")
        // The code the server sent to +971 plus the number; +971 matches the United Arab Emirates
        // picked in the form. It is typed into the last text field.
        app.type(app.server.lastOtp("+971$phone")!!, compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size - 1)
        app.click("Submit")
        app.waitForText("Continue")
        app.click("Continue")
    }

    @Test
    fun b6_registerShowsTheFormsMessagesThenRegisters() {
        app.start(null)
        app.waitForText("Continue as Guest")
        app.click("Sign up", scroll = true)
        app.waitForText("Create an Account")
        // Checked before anything is typed.
        listOf("Create an Account", "Female").forEach { assertNotWhite(it) }
        app.click("Sign up", scroll = true)
        // With the form empty, the name message shows first.
        app.waitForText("Name is required")

        fillRegisterForm("nadiahaddad1", "503330001")
        app.click("Sign up", scroll = true)
        // nadiahaddad1 has 12 letters, more than the 10 allowed, so the form stops and no register
        // request reaches the server.
        app.waitForText("Username must be at most 10 letters")
        assertFalse(app.server.log.any { it.startsWith("POST /api/auth/register") })

        // Only the username is replaced; the e-mail field keeps the first username.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("nadia1")
        signUpAndVerify("503330001")
        app.waitForText("Create a Profile")
        // So the stored e-mail still carries nadiahaddad1 while the login is nadia1.
        assertEquals("nadiahaddad1@example.com", app.server.store.userByLogin("nadia1")?.email)
    }

    @Test
    fun b6_theCountryMessageGoesOnceACountryIsPicked() {
        app.start(null)
        app.waitForText("Continue as Guest")
        app.click("Sign up", scroll = true)
        app.waitForText("Create an Account")
        listOf("Nadia Haddad", "nadia2", "2001-02-03").forEachIndexed { i, v -> app.type(v, i) }
        app.click("Sign up", scroll = true)
        // Name, username and date are filled but no country, so the country message shows.
        app.waitForText("Please select country")

        app.click("Country", scroll = true)
        app.click("United Arab Emirates", scroll = true)
        app.click("Sign up", scroll = true)
        // The form stops at the empty mobile number now, with the country message gone.
        app.waitForText("Phone number is required.")
        assertFalse("the country message after a country was picked", app.shown(hasText("Please select country")))
    }

    @Test
    fun b7_createProfileTakesThePickedAvatarAndShowsTheProfileCreatedSheet() {
        // Granted so the gallery opens without a prompt.
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        app.start(null)
        app.waitForText("Continue as Guest")
        app.click("Sign up", scroll = true)
        app.waitForText("Create an Account")
        fillRegisterForm("nadia2", "503330003")
        signUpAndVerify("503330003")
        app.waitForText("Create a Profile")
        assertNotWhite("Create a Profile")
        // Typed into the profile screen's only text field, with no index given.
        app.type("Nadia H")
        compose.onAllNodesWithContentDescription("Profile").onFirst().performClick()
        app.click("Photo from gallery")
        app.pickPhoto(40, 30)
        // The picker reads the photo off the main thread; a moment later it stands in the picture.
        val read = System.currentTimeMillis() + 1_000
        app.waitFor("the photo read") { (System.currentTimeMillis() > read).takeIf { it } }
        app.click("Save")
        app.waitForText("Continue")
        val me = app.server.store.userByLogin("nadia2")!!
        assertEquals("Nadia H", me.firstName)
        // A non-blank image means the profile was saved with a picture.
        assertTrue(me.image.isNotBlank())
        app.click("Continue")
        app.waitForTag("HomeScreen")
    }
}
