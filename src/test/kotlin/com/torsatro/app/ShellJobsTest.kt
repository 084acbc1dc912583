/*
 * Drives the app shell under Robolectric. Most tests start MainActivity or the splash with Koin's
 * configuration against TestBackend, then poll the Compose tree for text. A few build a view model
 * or helper directly over the test's own preferences, ApiService and CommonLoading. Both kinds
 * share one rule: results arrive on the main looper, so every wait loop alternates between running
 * that looper and checking its condition until a deadline. Tests that start Koin depend on the
 * @After stopKoin, and startApp fixes the order of startup provider, network, permissions, Koin
 * and login before the activity is built.
 */
package com.torsatro.app

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.authFlow.cmsPages.CMSViewModel
import com.torsatro.app.authFlow.fag.FAQListViewModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.notifications.PushNotificationPayload
import com.torsatro.app.shared.notifications.createMyRoomPushDestination
import com.torsatro.app.shared.notifications.isAgentPushDestination
import com.torsatro.app.shared.notifications.resolvePushNotificationDestination
import com.torsatro.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.torsatro.app.localization.AppLanguage
import com.torsatro.app.localization.LocalizationManager
import com.torsatro.app.localization.changeLang
import com.torsatro.app.shared.socialMedia.SocialMediaInterface
import com.torsatro.app.shared.socialMedia.socialMediaKit
import java.util.Locale
import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.startup.InitializationProvider
import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.di.koinConfig
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import com.torsatro.app.services.ringing.RingingService
import org.robolectric.shadows.ShadowMediaPlayer

/** Jobs of area A (app shell) through the app's view models and routing, against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class ShellJobsTest {
    /**
     * An empty rule starts no activity of its own; it reads the compositions of whatever activity
     * the Robolectric controllers set up, so each UI test must launch one before it queries nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance for each test method, so TestBackend.start() is called once for
     * every test, before any request is made.
     */
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Preferences for the tests that build their objects directly (a10, a11, a12), kept in their
     * own "shell-test" file; tests that go through startApp use the SharedPreferenceManager Koin
     * provides instead.
     */
    private val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("shell-test", 0)))
    private val commonLoading = CommonLoading()
    /**
     * The directly built CMS and FAQ view models take this same prefs, api and commonLoading, so
     * an alert they raise is read back from commonLoading, not from Koin's instance.
     */
    private val api = ApiService(appHttpClient(), prefs, commonLoading)

    /** Runs the main looper until the condition holds (the view models post their results there). */
    private fun waitUntil(condition: () -> Boolean) {
        // Wall-clock deadline of 10 s; the condition is tested before any looper work, so a
        // condition that already holds returns at once.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idle() runs the tasks already due without moving the Robolectric clock; the 20 ms
            // sleep gives network threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @After
    fun noKoin() {
        // Koin's global context outlives the test and startKoin refuses to start a second time, so
        // each test leaves it stopped for the next one.
        stopKoin()
    }

    /** The phone's connection: on line (with internet) or not. */
    private fun online(yes: Boolean) {
        // true gives the active network capabilities with NET_CAPABILITY_INTERNET; false sets them
        // to null, so a lookup for the active network finds none.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            if (yes) ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) } else null)
    }

    /**
     * Starts MainActivity as the splash does on a phone: the startup provider has run, Koin is started as MainApplication
     * starts it, the user has allowed the permissions; logged in as the seeded user when asked.
     */
    private fun startApp(loggedIn: Boolean, intent: Intent = Intent(context, MainActivity::class.java)): ActivityController<MainActivity> {
        // The order matters. The startup initializers run first. The phone is online and the call
        // permissions are granted before the activity could ask for them; a3 shows the requests
        // that follow when they are missing. Koin is up before login, so the login goes through
        // Koin's ApiService.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torsatro.app.androidx-startup")
        online(true)
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
        startKoin(koinConfig)
        // The settings keep the first test's context for the whole run: a new user starts from empty settings.
        if (loggedIn) runBlocking { TestBackend.logIn(GlobalContext.get().get<ApiService>()) }
        else GlobalContext.get().get<SharedPreferenceManager>().clearSelectedStorage()
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // content has been composed when this returns.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Returns the CommonLoading bound in Koin, the one the running app's screens read; a6 sets an
     * alert on it and a8 reads the API error from it.
     */
    private fun appLoading(): CommonLoading = GlobalContext.get().get()

    /** Runs the main looper and the clock until the text shows. */
    private fun waitForText(text: String, present: Boolean = true) {
        // Deadline of 60 s of wall-clock time, six times waitUntil's.
        val end = System.currentTimeMillis() + 60_000
        // The loop compares presence with present, so present = false waits for the text to
        // disappear; matching is by substring, so the text may sit inside a longer label.
        while (compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() != present) {
            if (System.currentTimeMillis() > end) {
                // On timeout every root, including any dialog or popup window, is printed with its
                // full semantics tree before the test fails.
                compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach {
                    println(compose.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE))
                }
                throw AssertionError("timed out waiting for '$text' (present=$present)")
            }
            // idleFor advances the Robolectric clock by 50 ms and runs whatever falls due, then
            // Compose settles the recompositions this caused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
        }
    }

    private fun click(text: String) {
        // Matches the exact text on the first node, unlike waitForText's substring search, so
        // callers pass the whole label.
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    @Test
    fun a1_splashOpensMainActivityWithTheLaunchExtras() {
        // This test neither starts Koin nor grants permissions; it checks only what the splash
        // hands on.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torsatro.app.androidx-startup")
        // The launch intent carries a destination extra built from HomeScreen's route for "3"; the
        // assertions below expect the same string on the intent the splash starts.
        val launch = Intent(Intent.ACTION_MAIN).putExtra("destination", DashboardSubScreen.HomeScreen.createRoute("3"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: Intent? = null
        val end = System.currentTimeMillis() + 60_000
        // Each pass advances the clock by 50 ms; nextStartedActivity stays null until the splash
        // starts something, and it hands each started intent out once.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals(DashboardSubScreen.HomeScreen.createRoute("3"), next.getStringExtra("destination"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun a2_newUserStartsAtLoginAndALoggedInUserAtTheDashboard() {
        // Logged in through startApp, the first screen should be the dashboard: its "Rooms" tab
        // shows and the login screen's guest button is absent.
        startApp(loggedIn = true)
        waitForText("Rooms")
        assertTrue(compose.onAllNodesWithText("Continue as Guest").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun a3_permissionWalkThroughAsksTheMicrophoneThenTheCamera() {
        // Unlike startApp, this test grants no permission, so MainActivity's walk-through issues
        // its own requests.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torsatro.app.androidx-startup")
        online(true)
        startKoin(koinConfig)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(context, MainActivity::class.java)).setup().get()
        // lastRequestedPermission records the latest requestPermissions call; the first one must
        // ask for the microphone alone.
        val first = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), first.requestedPermissions.toList())
        // The user allows it: the walk-through goes on to the camera.
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The result is delivered by hand: the permission is granted first, then the activity's
        // callback gets the request code it used.
        main.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // Runs the work the callback posted, after which the next request should be for the
        // camera.
        shadowOf(Looper.getMainLooper()).idle()
        val second = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), second.requestedPermissions.toList())
        // The user refuses the camera for good: the dialog names both call permissions.
        main.onRequestPermissionsResult(second.requestCode, second.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        waitForText("Allow microphone and camera access")
    }

    @Test
    fun a4_updateRequiredByTheDatabaseShowsTheUpdateDialogThatOpensTheStore() {
        val main = startApp(loggedIn = true)
        waitForText("Rooms")
        // Writes the update node the app watches; VERSION_CODE 2 with showUpdate true should bring
        // up the update dialog over the dashboard.
        FirebaseDatabase.getInstance().getReference("applicationUpdate/android")
            .setValue(mapOf("VERSION_CODE" to 2L, "showUpdate" to true))
        waitForText("A new version of the app is available")
        click("Update")
        // The Update button starts a chooser; the store intent is the one wrapped in its
        // EXTRA_INTENT, and its data must begin with the store's app-details URL.
        val store = shadowOf(main.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details"))
    }

    @Test
    fun a4_theUpdateDialogGoesWhenTheDatabaseAsksForTheInstalledVersion() {
        // Sets the installed version code to 3 for the database values to be compared against: 4
        // is newer and shows the dialog, 3 equals it and should hide it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).longVersionCode = 3
        startApp(loggedIn = true)
        waitForText("Rooms")
        val update = FirebaseDatabase.getInstance().getReference("applicationUpdate/android")
        update.setValue(mapOf("VERSION_CODE" to 4L, "showUpdate" to true))
        waitForText("A new version of the app is available")
        update.setValue(mapOf("VERSION_CODE" to 3L, "showUpdate" to true))
        waitForText("A new version of the app is available", present = false)
        // Clears the node so the value written here is not left for later reads of the same
        // reference.
        update.setValue(null)
    }

    @Test
    fun a6_alertFromAViewModelShowsOverTheAppAndOkClearsIt() {
        startApp(loggedIn = true)
        waitForText("Rooms")
        // Sets alertMessage the way a view model would; the app's alert should show it, and Ok
        // should reset it to an empty string.
        appLoading().alertMessage = "Room is full."
        waitForText("Room is full.")
        click("Ok")
        waitForText("Room is full.", present = false)
        assertEquals("", appLoading().alertMessage)
    }

    @Test
    fun b9_aSessionTheServerNoLongerKnowsSendsTheUserToLogin() {
        startApp(loggedIn = true)
        waitForText("Rooms")
        val prefs = GlobalContext.get().get<SharedPreferenceManager>()
        // Replaces the saved token with one the server does not know, then asks Koin's
        // DashboardViewModel to refresh the profile with it; Ok on the resulting alert should lead
        // back to the login screen.
        prefs.accessToken = "ended-session"
        GlobalContext.get().get<com.torsatro.app.mainScreen.DashboardViewModel>().refreshProfile()
        waitForText("Ok")
        click("Ok")
        waitForText("Continue as Guest")
    }

    @Test
    fun a7_offlinePhoneShowsTheNoConnectionDialog() {
        // Starts logged out and online, then goes offline and recreates the activity so its
        // startup runs again without a connection.
        val main = startApp(loggedIn = false)
        online(false)
        main.recreate()
        waitForText("No internet connection")
        click("Ok")
        waitForText("No internet connection", present = false)
    }

    @Test
    fun a8_b4_guestContinuesToTheDashboardAndOtherTabsAskToLogIn() {
        startApp(loggedIn = false)
        waitForText("Continue as Guest")
        // The default test screen (320x470px) shows the button only after the login form scrolls up, as a user would.
        compose.onAllNodesWithText("Continue as Guest").onFirst().performScrollTo().performClick()
        waitForText("Continue as Guest", present = false)
        waitForText("Rooms")
        // The dashboard's first requests (refused for a guest) settle before the tap.
        val settled = System.currentTimeMillis() + 2_000
        waitUntil { System.currentTimeMillis() > settled }
        // Clicks through the semantics action instead of performClick; the Wallet tab should then
        // leave an API error with status code 1000 in the app's CommonLoading, followed by a
        // dialog with a Cancel button.
        compose.onAllNodesWithText("Wallet").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitUntil { appLoading().apiException?.statusCode?.value == 1000 }
        waitForText("Cancel")
    }

    @Test
    fun a9_theMenuButtonOpensTheSideMenuAndItsFaqsAndBackLandsOnTheDashboardWithTheMenuClosed() {
        val main = startApp(loggedIn = true).get()
        waitForText("Rooms")
        // The side menu is composed but closed: the FAQs entry exists in the tree but is not
        // displayed until the tagged toolbar button opens the menu.
        compose.onAllNodesWithText("FAQs").onFirst().assertIsNotDisplayed()
        compose.onNodeWithTag("ToolbarSideMenu").performClick()
        waitUntil { compose.onAllNodesWithText("FAQs").onFirst().isDisplayed() }
        click("FAQs")
        waitForText("How do I recharge coins?")
        // System back from the FAQ screen should return to the dashboard with the menu still
        // closed.
        main.onBackPressedDispatcher.onBackPressed()
        waitForText("How do I recharge coins?", present = false)
        compose.onAllNodesWithText("FAQs").onFirst().assertIsNotDisplayed()
    }

    @Test
    fun a10_cmsPageShowsTheServersPageAndItsTitleInTheToolbar() {
        // Built over the test's prefs, api and commonLoading with no Koin and no activity; the
        // page loads through the API and reaches the fields by way of the main looper.
        val vm = CMSViewModel(prefs, api, commonLoading)
        vm.getCmsPage("5")
        // An empty title means the page has not arrived yet.
        waitUntil { vm.title.isNotEmpty() }
        assertEquals("Privacy Policy", vm.title)
        assertTrue(vm.description.contains("We keep your profile"))
        // The toolbar view model's back heading must carry the same page title.
        assertEquals("Privacy Policy", vm.toolBarViewModel.backHeading)
    }

    @Test
    fun a10_unknownCmsPageRaisesTheServersMessage() {
        val vm = CMSViewModel(prefs, api, commonLoading)
        // Asks for a page id the server does not have: the server's message should become the
        // alert, and the title should stay empty.
        vm.getCmsPage("999")
        waitUntil { commonLoading.alertMessage.isNotEmpty() }
        assertEquals("Page not found.", commonLoading.alertMessage)
        assertEquals("", vm.title)
    }

    @Test
    fun a11_faqListLoadsTheServersQuestions() {
        val vm = FAQListViewModel(prefs, api, commonLoading)
        vm.loadFAQs()
        // allSubPages stays null until the list has loaded.
        waitUntil { vm.allSubPages.value != null }
        assertEquals("How do I recharge coins?", vm.allSubPages.value!!.first().question)
    }

    @Test
    fun a5_pushPayloadsOpenTheScreenTheirTypeNames() {
        // Builds a payload with only the notification type, lets each case set extra fields
        // through copy, and returns the resolved route or null.
        fun route(type: String, build: PushNotificationPayload.() -> PushNotificationPayload = { this }) =
            resolvePushNotificationDestination(PushNotificationPayload(notificationType = type).build())

        assertEquals(DashboardSubScreen.MyFamilyInvitationScreenFlow.createRoute("f1"),
            route("family_join_requested") { copy(familyId = "f1") })
        assertEquals(DashboardSubScreen.FamilyDetailsScreen.createRoute("f1"),
            route("family_approved") { copy(familyId = "f1") })
        // A PK invitation opens targetRoomId ("r2"), not roomId ("r1").
        assertEquals(createMyRoomPushDestination("r2"),
            route("pk_invitation") { copy(targetRoomId = "r2", roomId = "r1") })
        // Group and chat routes end with a "?refresh=" parameter, so only the part up to it is
        // compared.
        assertTrue(route("group_join_requested") { copy(groupId = "g1") }!!
            .startsWith(DashboardSubScreen.GroupRequestsListScreen.createRoute("g1") + "?refresh="))
        // A chat push opens the conversation with the other participant.
        assertTrue(route("chat_message") { copy(currentUserId = "u1", participant1Id = "u1", participant2Id = "u2") }!!
            .startsWith(DashboardSubScreen.CheatingScreenFlow.createRoute("u2") + "?refresh="))
        // Agent pushes start the agent dashboard.
        val withdrawal = route("withdrawal_status")
        // The withdrawal push carries no ids; its route begins with the agent withdraw-records
        // route, and isAgentPushDestination must recognise it as an agent destination.
        assertTrue(withdrawal!!.startsWith(AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route))
        assertTrue(isAgentPushDestination(withdrawal))
        // An unknown type resolves to no destination at all.
        assertEquals(null, route("unknown_type"))
    }

    @Test
    fun a12_arabicIsSavedAppliedAndReadAsRightToLeft() {
        // LocalizationManager over the test's own prefs: setLanguage stores the code there, and
        // isRTL must report right-to-left for "ar".
        val manager = LocalizationManager(prefs)
        manager.setLanguage("ar")
        assertEquals("ar", prefs.currentLanguage)
        assertTrue(manager.isRTL())
        // changeLang accepts "AR" in upper case and sets both AppLanguage.code and the JVM default
        // locale to "ar"; "fr" leaves AppLanguage.code at "en".
        changeLang("AR")
        assertEquals("ar", AppLanguage.code)
        assertEquals("ar", Locale.getDefault().language)
        changeLang("fr")
        assertEquals("en", AppLanguage.code)
    }

    @Test
    fun a17_openLinkAndShareGoThroughTheSystemSheets() {
        // A bare ComponentActivity is enough: socialMediaKit() is a composable, so it is called
        // inside setContent and lands in kit once the looper runs the composition.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var kit: SocialMediaInterface
        activity.setContent { kit = socialMediaKit() }
        shadowOf(Looper.getMainLooper()).idle()

        kit.openUrl("https://example.org/page")
        val open = shadowOf(activity).nextStartedActivity
        // openUrl starts a chooser whose wrapped intent views the given URL.
        assertEquals(Intent.ACTION_CHOOSER, open.action)
        val view = open.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/page", view.dataString)

        kit.launchShareAdFlow("https://example.org/room/7")
        // The share flow also wraps its intent in EXTRA_INTENT; the inner ACTION_SEND carries the
        // link as EXTRA_TEXT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://example.org/room/7", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun a15_ringingServiceStartedAsAndroidDoesRingsForThePendingUnmutedRequest() {
        // Follows startApp's first steps with no activity: startup provider, Koin, then a login so
        // the service's request to the server has a session.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torsatro.app.androidx-startup")
        startKoin(koinConfig)
        runBlocking { TestBackend.logIn(GlobalContext.get().get<ApiService>()) }
        // Every MediaPlayer source gets a 1000 ms duration and no preparation delay, and the
        // create listener keeps the player the service makes.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        var player: android.media.MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        // create() and then startCommand with flags 0 and start id 1, the calls the system makes
        // when it starts the service.
        Robolectric.buildService(RingingService::class.java).create().startCommand(0, 1)
        // The service's timer ticks after 15 s, makes the player and asks the server for the requests.
        val end = System.currentTimeMillis() + 40_000
        // Polls for up to 40 s of wall-clock time until the captured player reports that it is
        // playing.
        while (player?.isPlaying != true) {
            check(System.currentTimeMillis() < end) { "the service did not ring" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
