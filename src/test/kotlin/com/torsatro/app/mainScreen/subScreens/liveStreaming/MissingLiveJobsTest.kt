package com.torsatro.app.mainScreen.subScreens.liveStreaming

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.LiveChatRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamMetaRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserverImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.lang.reflect.Proxy

/** Live job E2 (face filters on the co-host's camera) on the watch screen, against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class MissingLiveJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()

    private fun api(name: String): ApiService {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(name, 0)))
        return ApiService(appHttpClient(), prefs, CommonLoading())
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun noKoin() = stopKoin()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; log=${server.log.takeLast(5)}" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    @Test
    fun e2_coHostOnCameraPicksABeautyEffectAndAnArEffect_theEffectsPipelineAppliesThem() {
        // The effect bundles of the face-effects SDK (not served) stand where the pipeline keeps them on the device.
        val effects = File(context.filesDir, "fenriro_player_runtime/effects")
        File(effects, "Beauty_AllFeatures").mkdirs()
        File(effects, "Beauty_AllFeatures/config.json").writeText("""{"faces":[{}]}""")
        File(effects, "CartoonOctopus").mkdirs()
        File(context.filesDir, "fenriro_player_runtime/.effects_v3").createNewFile()

        val hostApi = api("filters-host")
        runBlocking { TestBackend.logIn(hostApi, "omar@example.com") }
        val host = StartLiveStreamingVm(hostApi.sharedPreferenceManager, CommonLoading(), hostApi, LiveStreamMetaRepositoryImpl(firebase))
        host.startLiveStream(title = "Filters on")
        waitFor("the stream to start") { host.isLive }
        val hostName = server.store.users.values.first { it.email == "omar@example.com" }.name

        val viewerApi = api("filters-viewer")
        runBlocking { TestBackend.logIn(viewerApi, "lina@example.com") }
        val prefs = viewerApi.sharedPreferenceManager
        val viewer = WatchLiveStreamingVm(
            prefs, CommonLoading(), viewerApi, LiveStreamMetaRepositoryImpl(firebase), LiveStreamsHomeFirebaseObserverImpl(firebase),
        )
        startKoin {
            modules(module {
                single { prefs }; single { viewerApi }
                single { OngoingLiveWatchSession(viewerApi, prefs, LiveStreamMetaRepositoryImpl(firebase)) }
                single { PendingLiveWatchSession() }
                viewModel { viewer }
                viewModel { LiveStreamChatVm(LiveChatRepositoryImpl(firebase, prefs), CommonLoading(), prefs) }
            })
        }
        val dashboard = DashboardViewModel(unused(), unused(), prefs, viewerApi, CommonLoading(), unused())
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { LaunchWatchLiveStreamingScreen(host.streamId.toString(), hostName, dashboard) {} }
        waitFor("the viewer to join") { viewer.isWatching }

        viewer.requestCoHost()
        waitFor("the request to reach the host") { host.pendingCoHostRequest != null }
        host.respondCoHostRequest("accept")
        waitFor("the filters button of the co-host") { viewer.isOnCamera && shown("Filters") }
        compose.onAllNodesWithText("Filters").onFirst().performScrollTo().performClick()
        waitFor("the filter panel") { shown("Eyebags") }

        click("Eyebags")
        val config = File(effects, "Beauty_AllFeatures/config.json")
        waitFor("the beauty effect in the effect's settings") {
            JSONObject(config.readText()).getJSONArray("faces").getJSONObject(0).has("makeup_eyebags")
        }
        val face = JSONObject(config.readText()).getJSONArray("faces").getJSONObject(0)
        assertEquals(1.0, face.getJSONObject("makeup_eyebags").getDouble("alpha"), 1e-6)
        waitFor("the reloaded beauty effect") {
            ShadowLog.getLogsForTag("AndroidFenriroPipeline").any { it.msg == "Beauty_AllFeatures loaded" }
        }

        click("CartoonOctopus")
        waitFor("the AR effect") {
            ShadowLog.getLogsForTag("AndroidFenriroPipeline").any { it.msg == "AR effect 'CartoonOctopus' loaded" }
        }
    }
}
