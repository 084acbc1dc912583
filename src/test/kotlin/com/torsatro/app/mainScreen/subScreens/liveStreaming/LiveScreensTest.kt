package com.torsatro.app.mainScreen.subScreens.liveStreaming

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.LiveChatRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamMetaRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserverImpl
import com.torsatro.app.shared.createLiveStreamController
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Jobs E1, E3, E5, E10 and E12 through the live screens and the dashboard's floating overlays, against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class LiveScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()
    private val routes = mutableListOf<String>()

    private fun api(name: String): ApiService {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(name, 0)))
        return ApiService(appHttpClient(), prefs, CommonLoading())
    }

    // The dashboard's chat and notification repositories play no part in the overlays.
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun dashboard(api: ApiService) =
        DashboardViewModel(unused(), unused(), api.sharedPreferenceManager, api, CommonLoading(), unused())

    @After
    fun noKoin() {
        stopKoin()
    }

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) {
                throw AssertionError("timed out waiting for $what; routes=$routes log=${server.log.takeLast(5)}")
            }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun shown(description: String) =
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun e1_e3_hostGoesLiveMinimisesAndTheFloatingOverlayReturnsToTheLive() {
        val hostApi = api("live-screens-host")
        runBlocking { TestBackend.logIn(hostApi, "sara@example.com") }
        val session = OngoingLiveStreamSession(hostApi, hostApi.sharedPreferenceManager, LiveStreamMetaRepositoryImpl(firebase))
        // The countdown's camera preview needs CameraX's camera2 backend, which has no camera here: the screen
        // opens on a view model whose countdown has finished, and the screen joins the channel and the session.
        val hostVm = StartLiveStreamingVm(hostApi.sharedPreferenceManager, CommonLoading(), hostApi, LiveStreamMetaRepositoryImpl(firebase))
        hostVm.onCountdownFinished()
        startKoin {
            modules(module {
                single { session }
                viewModel { hostVm }
            })
        }
        show { LaunchStartLiveStreamingScreen { routes += it } }
        waitFor("the stream to start and the session to attach") {
            session.isActive && compose.onAllNodesWithText("Viewers", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        val streamId = session.streamId.toString()
        assertEquals(hostApi.sharedPreferenceManager.getCurrentUser()?.id, firebaseString("LiveStreams/$streamId/host_id"))

        // The host leaves the live screen minimised: the dashboard floats the live over whatever it shows.
        session.minimize()
        show { OngoingLiveStreamOverlayLayer(dashboard(hostApi), onOpenStreamRoute = { routes += it }, session = session) }
        waitFor("the floating overlay") { shown("Expand live") }
        assertTrue(compose.onAllNodesWithText(session.hostDisplayTitle()).fetchSemanticsNodes().isNotEmpty())

        compose.onAllNodesWithContentDescription("Expand live").onFirst().performClick()
        waitFor("the live route") { DashboardSubScreen.StartLiveStreamingScreen.route in routes }
        assertTrue(session.isActive)
    }

    @Test
    fun e12_viewerOnCameraMinimisesAndTheOverlayReopensTheWatchRoute() {
        val hostApi = api("live-screens-host12")
        runBlocking { TestBackend.logIn(hostApi, "omar@example.com") }
        val host = StartLiveStreamingVm(hostApi.sharedPreferenceManager, CommonLoading(), hostApi, LiveStreamMetaRepositoryImpl(firebase))
        host.startLiveStream(title = "Come on camera")
        waitFor("the stream to start") { host.isLive }
        val streamId = host.streamId.toString()

        val viewerApi = api("live-screens-viewer12")
        runBlocking { TestBackend.logIn(viewerApi, "lina@example.com") }
        val viewer = WatchLiveStreamingVm(
            viewerApi.sharedPreferenceManager, CommonLoading(), viewerApi, LiveStreamMetaRepositoryImpl(firebase),
            LiveStreamsHomeFirebaseObserverImpl(firebase),
        )
        viewer.joinStream(streamId)
        waitFor("the viewer to join") { viewer.isWatching && viewer.hostName.isNotBlank() }
        val session = OngoingLiveWatchSession(viewerApi, viewerApi.sharedPreferenceManager, LiveStreamMetaRepositoryImpl(firebase))
        val controller = createLiveStreamController(context)

        // A viewer who is only watching gets no floating overlay when minimised.
        session.attach(controller, viewer.agoraCredentials, streamId = streamId, hostName = viewer.hostName, wasOnCamera = false)
        session.minimize()
        show { OngoingLiveWatchOverlayLayer(dashboard(viewerApi), onOpenWatchStreamRoute = { routes += it }, session = session) }
        assertTrue(!shown("Expand live"))

        viewer.requestCoHost()
        waitFor("the request to reach the host") { host.pendingCoHostRequest != null }
        host.respondCoHostRequest("accept")
        waitFor("the viewer to go on camera") { viewer.isOnCamera }
        session.attach(controller, wasOnCamera = viewer.isOnCamera)
        waitFor("the floating overlay") { shown("Expand live") }

        compose.onAllNodesWithContentDescription("Expand live").onFirst().performClick()
        waitFor("the watch route") { routes.isNotEmpty() }
        assertEquals(DashboardSubScreen.WatchLiveStreamingScreen.createRoute(streamId, viewer.hostName), routes.last())
    }

    @Test
    fun e10_hostInvitesAStreamerFromThePkSheetAndStartsTheRound() {
        val otherApi = api("live-screens-pk-b")
        runBlocking { TestBackend.logIn(otherApi, "omar@example.com") }
        val other = StartLiveStreamingVm(otherApi.sharedPreferenceManager, CommonLoading(), otherApi, LiveStreamMetaRepositoryImpl(firebase))
        other.startLiveStream(title = "Waiting for a PK")

        val hostApi = api("live-screens-pk-a")
        runBlocking { TestBackend.logIn(hostApi, "sara@example.com") }
        val session = OngoingLiveStreamSession(hostApi, hostApi.sharedPreferenceManager, LiveStreamMetaRepositoryImpl(firebase))
        val hostVm = StartLiveStreamingVm(hostApi.sharedPreferenceManager, CommonLoading(), hostApi, LiveStreamMetaRepositoryImpl(firebase))
        hostVm.onCountdownFinished()
        startKoin { modules(module { single { session }; viewModel { hostVm } }) }
        show { LaunchStartLiveStreamingScreen { routes += it } }
        waitFor("both streams to be live") { hostVm.isLive && other.isLive }

        compose.onAllNodesWithText("PK").onFirst().performClick()
        val otherName = TestBackend.server.store.users.values.first { it.email == "omar@example.com" }.name
        waitFor("the other streamer in the PK sheet") { compose.onAllNodesWithText(otherName).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Invite", ignoreCase = true).onFirst().performClick()

        waitFor("the invite to reach the other host") { other.showLivePkInviteDialog }
        other.acceptIncomingLivePkInvite()
        waitFor("the start button") { compose.onAllNodesWithText("Start PK").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Start PK").onFirst().performClick()
        waitFor("the round to start on both sides") { hostVm.isLivePkStarted && other.isLivePkStarted }
        assertEquals(hostVm.livePkBattleId, other.livePkBattleId)
    }

    @Test
    fun e5_viewerOpensTheWatchScreenOfALiveAndSeesTheHost() {
        val hostApi = api("live-screens-host5")
        runBlocking { TestBackend.logIn(hostApi, "omar@example.com") }
        val host = StartLiveStreamingVm(hostApi.sharedPreferenceManager, CommonLoading(), hostApi, LiveStreamMetaRepositoryImpl(firebase))
        host.startLiveStream(title = "Say hello")
        waitFor("the stream to start") { host.isLive }
        val streamId = host.streamId.toString()
        val hostName = TestBackend.server.store.users.values.first { it.email == "omar@example.com" }.name

        val viewerApi = api("live-screens-viewer5")
        runBlocking { TestBackend.logIn(viewerApi, "lina@example.com") }
        val prefs = viewerApi.sharedPreferenceManager
        val viewer = WatchLiveStreamingVm(
            prefs, CommonLoading(), viewerApi, LiveStreamMetaRepositoryImpl(firebase), LiveStreamsHomeFirebaseObserverImpl(firebase),
        )
        startKoin {
            modules(module {
                single { OngoingLiveWatchSession(viewerApi, prefs, LiveStreamMetaRepositoryImpl(firebase)) }
                single { PendingLiveWatchSession() }
                viewModel { viewer }
                viewModel { LiveStreamChatVm(LiveChatRepositoryImpl(firebase, prefs), CommonLoading(), prefs) }
            })
        }
        show { LaunchWatchLiveStreamingScreen(streamId, hostName, dashboard(viewerApi)) { routes += it } }
        waitFor("the viewer to join and see the host") {
            viewer.isWatching && compose.onAllNodesWithText(hostName).fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals(streamId, viewer.activeStreamId)
        assertTrue(compose.onAllNodesWithText("Join video").fetchSemanticsNodes().isNotEmpty())
    }

    private fun firebaseString(path: String): String? {
        var value: String? = null
        firebase.getReference(path).get().addOnSuccessListener { value = it.value?.toString() }
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }
}
