/*
 * Runs the games and notifications screens, and the notification repository, for one user
 * registered afresh before each test against TestBackend and an emptied realtime database. `setUp`
 * logs in, fetches the profile and saves it as the current user before the DashboardViewModel and
 * the Koin module are built. The game tests inspect the Intent the games screen starts and what
 * GameWebViewActivity then loads. The notification tests write notifications through
 * `server.notify`, or straight into the user's database node, and watch the screens, the badge
 * counters and each notification's read flag.
 */
package com.torsatro.app.events

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.gameModule.playerRanking.PlayerRankingScreen
import com.torsatro.app.mainScreen.gameModule.playerRanking.PlayerRankingVm
import com.torsatro.app.mainScreen.subScreens.gameFlow.GameWebViewActivity
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameLaunchHolder
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameScreenFlow
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameScreenVm
import com.torsatro.app.mainScreen.subScreens.notificationFlow.NotificationScreenFlow
import com.torsatro.app.mainScreen.subScreens.notificationFlow.NotificationViewModel
import com.torsatro.app.mainScreen.subScreens.notificationFlow.notificationDetails.NotificationDetailsFlow
import com.torsatro.app.mainScreen.subScreens.notificationFlow.notificationDetails.NotificationDetailsViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.notifications.NotificationRepository
import org.jetbrains.compose.resources.getString
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.clear_all
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs J (games) and K (notifications) for a fresh signed-in user against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, qualifiers = "w400dp-h1800dp")
class GamesNotificationsJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestBackend.start()
    private val firebase = FirebaseDatabase.getInstance()
    private val prefs = SharedPreferenceManager(SharedPreferencesSettings(
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("games", 0)))
    private val loading = CommonLoading()
    private val api = ApiService(appHttpClient(), prefs, loading)
    /**
     * One repository instance, shared by the dashboard, the Koin module and the direct listener in
     * k4.
     */
    private val notifications = NotificationRepositoryImpl(firebase, prefs)
    private lateinit var userId: String
    private lateinit var dashboard: DashboardViewModel
    private val routes = mutableListOf<String>()

    @Before
    fun setUp() {
        firebase.getReference().setValue(null)
        // The user id used throughout is the id in the fetched profile, which is also the profile
        // saved into the preferences.
        userId = runBlocking {
            TestBackend.logInNewUser(api)
            (api.getUserProfile() as ApiResult.Success).data.oData!!.user!!.also { prefs.saveCurrentUser(it) }
        }.id!!
        dashboard = DashboardViewModel(RoomChatImpl(firebase, prefs, api), GroupChatRepositoryImpl(firebase, prefs, api),
            prefs, api, loading, notifications)
        startKoin {
            modules(module {
                single { prefs }; single { loading }; single { api }
                single<NotificationRepository> { notifications }
                viewModelOf(::GameScreenVm); viewModelOf(::PlayerRankingVm); viewModelOf(::NotificationViewModel); viewModelOf(::NotificationDetailsViewModel)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Answers the activity, so a test can inspect what it started.
     */
    private fun show(content: @Composable () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also { it.setContent(content = content) }

    /**
     * Polls the condition, running the main looper and sleeping 20 ms between checks. Throws
     * "timed out" after ten seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun j1_j2_gamesTabPlaysAGameInTheWebViewWithTheServersUrl() {
        val activity = show { GameScreenFlow(dashboard) { routes += it } }
        // Waits for at least two clickable nodes, so the game list has loaded, then taps the first
        // one.
        waitFor { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size >= 2 }
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        var started: Intent? = null
        // `nextStartedActivity` removes the Intent it returns, so it is kept in `started` the
        // first time it appears.
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(GameWebViewActivity::class.java.name, started!!.component!!.className)
        val url = started!!.getStringExtra("game_url")!!
        val sessions = server.state("games.sessions") { linkedMapOf<String, String>() }
        // The server keys each game session by the token after "session=" in the URL and stores
        // "<userId>:<gameId>". The tapped game must be g-ludo, started for this user.
        assertEquals("$userId:g-ludo", sessions[url.substringAfter("session=")])

        // J2: the activity the launcher started loads that URL.
        val game = Robolectric.buildActivity(GameWebViewActivity::class.java, started).setup().get()
        assertEquals(url, shadowOf(game.webView).lastLoadedUrl)
    }

    @Test
    fun j2_aGameWithoutUrlIsUnavailableAndTheActivityCloses() {
        // An empty Intent has no "game_url" extra, so setup must finish the activity and raise the
        // unavailable flag in GameLaunchHolder.
        val game = Robolectric.buildActivity(GameWebViewActivity::class.java, Intent()).setup().get()
        assertTrue(game.isFinishing)
        assertTrue(GameLaunchHolder.consumeGameUnavailable())
    }

    @Test
    fun j1_anUnknownGameIsRefused() {
        // An unknown game id is refused inside a Success result with status "0".
        val answer = runBlocking { api.playGame("no-such-game") } as ApiResult.Success
        assertEquals("0", answer.data.status)
    }

    @Test
    fun j3_playerRankingListsTheWinners() {
        show { PlayerRankingScreen(dashboard) { routes += it } }
        // At least three ranking entries must show exactly "John Doe".
        waitFor { compose.onAllNodes(hasText("John Doe")).fetchSemanticsNodes().size >= 3 }
    }

    @Test
    fun k2_notificationDetailsShowTheStoredNotification() {
        server.notify(userId, "event", "Spring Festival", "A friend joined the event")
        // The details screen is opened by the database key of the notification just written.
        val node = waitForNotificationKey()
        show { NotificationDetailsFlow(node, dashboard) { routes += it } }
        waitFor { compose.onAllNodes(hasText("Spring Festival")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("A friend joined the event").assertExists()
    }

    @Test
    fun k3_unreadNotificationsAreCountedForTheBadges() {
        // The listener starts before either notification is written, so both count, and all three
        // counters must agree on 2.
        dashboard.listenForNotifications(userId)
        server.notify(userId, "family_request", "Hawks", "Omar asked to join your family.")
        server.notify(userId, "event", "Spring Festival", "A friend joined the event")
        waitFor { dashboard.notificationCount == 2 }
        assertEquals(2, dashboard.toolBarViewModel.notificationCount)
        assertEquals(2, loading.notificationCount)
    }


    @Test
    fun k1_k2_aNotificationWhoseFlagsAreNotTextIsShownAndListed() {
        // Written straight to the database with `read` as a Boolean and `seen` as a Long.
        // Notifications from the server use text flags, which the later `read` checks compare
        // against as "1" and "0".
        firebase.getReference("Nottifications/$userId").push().setValue(mapOf("notificationType" to "event",
            "title" to "Spring Festival", "description" to "A friend joined the event", "read" to false, "seen" to 0L))
        val node = waitForNotificationKey()
        show { NotificationDetailsFlow(node, dashboard) { routes += it } }
        waitFor { compose.onAllNodes(hasText("A friend joined the event")).fetchSemanticsNodes().isNotEmpty() }
        // Earlier activities' nodes can still match, so the list screen must add at least one more
        // "Spring Festival" node to the count taken here.
        val before = compose.onAllNodes(hasText("Spring Festival")).fetchSemanticsNodes().size
        show { NotificationScreenFlow(dashboard) { routes += it } }
        waitFor { compose.onAllNodes(hasText("Spring Festival")).fetchSemanticsNodes().size > before }
    }

    @Test
    fun k1_centreListsOpensMarksReadAndClearsAll() {
        // Extra data carries the family id, which the tap turns into two routes: family details,
        // then that family's invitations.
        server.notify(userId, "family_join_requested", "Hawks", "Omar asked to join your family.", mapOf("family_id" to "77"))
        show { NotificationScreenFlow(dashboard) { routes += it } }
        waitFor { compose.onAllNodes(hasText("Hawks")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Hawks").performClick()
        waitFor { routes.size == 2 }
        assertEquals(listOf(DashboardSubScreen.FamilyDetailsScreen.createRoute("77"),
            DashboardSubScreen.MyFamilyInvitationScreenFlow.createRoute("77")), routes)
        val node = waitForNotificationKey()
        // Opening the notification marks it read by writing "1" to its `read` flag.
        waitFor { firebase.getReference("Nottifications/$userId/$node/read").get().result.value == "1" }

        // `clearAllClicked` is only non-null once the notification screen has set it. Invoking it
        // shows the confirmation whose button clears the user's whole node.
        dashboard.toolBarViewModel.clearAllClicked!!.invoke()
        val clearAll = runBlocking { getString(Res.string.clear_all) }
        waitFor { compose.onAllNodes(hasText(clearAll)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(clearAll).performClick()
        waitFor { firebase.getReference("Nottifications/$userId").get().result.value == null }
    }

    @Test
    fun k4_onlyNotificationsArrivingAfterTheListenerAttachesAreEmittedAndMarkedRead() {
        val types = mutableListOf<String>()
        // On Robolectric, Dispatchers.Main runs on the main looper, so each collector only
        // attaches once the looper is idled.
        val scope = CoroutineScope(Dispatchers.Main)
        val first = scope.launch { notifications.listenForNewNotificationType().collect { types += it } }
        shadowOf(Looper.getMainLooper()).idle()
        server.notify(userId, "event", "Spring Festival", "A friend joined the event")
        waitFor { "event" in types }
        // Cancelling the first collector detaches its listener before the next two notifications
        // arrive.
        first.cancel()
        // Two unread ones already there when the next listener attaches stay unread and unreported.
        server.notify(userId, "family_request", "Hawks", "Omar asked to join your family.")
        server.notify(userId, "family_request", "Eagles", "Lina asked to join your family.")
        val second = scope.launch { notifications.listenForNewNotificationType().collect { types += it } }
        shadowOf(Looper.getMainLooper()).idle()
        server.notify(userId, "gift", "A gift", "Omar sent you a rose")
        waitFor { "gift" in types }
        second.cancel()
        // Only notifications written while a collector was attached are emitted, in arrival order.
        assertEquals(listOf("event", "gift"), types)
        // The two family requests written between the listeners still have `read` equal to "0".
        // The two emitted notifications were marked read.
        val unread = firebase.getReference("Nottifications/$userId").orderByChild("read").equalTo("0").get().result
        assertEquals(2L, unread.childrenCount)
    }

    /**
     * Answers the first key under the user's node, so it suits tests that have written exactly one
     * notification.
     */
    private fun waitForNotificationKey(): String {
        var key: String? = null
        waitFor {
            key = (firebase.getReference("Nottifications/$userId").get().result.value as? Map<*, *>)?.keys?.firstOrNull() as String?
            key != null
        }
        return key!!
    }
}
