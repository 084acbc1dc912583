/*
 * Runs Robolectric and Compose tests of two voice-room sheets against TestBackend: the social
 * games sheet and the props sheet. Each test instance starts the backend. Its @Before logs in the
 * owner, saves the owner's profile as the current user and starts a Koin graph whose view models
 * share the owner's preferences, loader and ApiService. @After stops that graph so the next test
 * can start its own. Tests compose a sheet into a new ComponentActivity with show, use waitFor to
 * idle the main looper and Compose until server responses reach the screen, and then check the UI,
 * started activities, the owner's CommonLoading or the backend's recorded state.
 */
package com.torsatro.app.mainScreen

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.propsCollection.PropsBottomSheet
import com.torsatro.app.common.bottomSheets.socialGames.SocialGamesBottomSheet
import com.torsatro.app.common.bottomSheets.socialGames.SocialGamesVm
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.torsatro.app.mainScreen.subScreens.gameFlow.GameWebViewActivity
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatImpl
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.game_unavailable_message
import torsatro.composeapp.generated.resources.headwear
import java.lang.reflect.Proxy

/** Jobs D25 (social games in a room) and G16 (props on a profile) against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1800dp")
class RoomCardGamesJobsTest {
    /**
     * JUnit builds a new instance per test, so this runs once for each test.
     */
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()

    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Each session keeps its own preferences file keyed by email, so its token and user stay apart
     * from other sessions. The login runs blocking when the session is built, and userId falls
     * back to an empty string when the returned id is null.
     */
    private inner class Session(email: String) {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("cards-$email", 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        val userId = runBlocking { TestBackend.logIn(api, email) }.id.orEmpty()
    }

    // The sheets take their view models from the app's Koin graph, built for the signed-in owner.
    private val owner by lazy { Session("sara@example.com") }
    /**
     * Set when Koin creates the SocialGamesVm for the sheet; reading it before the sheet is
     * composed throws.
     */
    private lateinit var games: SocialGamesVm
    /**
     * Lazy, so this second user logs in only in the test that uses it.
     */
    private val omar by lazy { Session("omar@example.com") }

    /**
     * A dynamic proxy that answers every call with null. T must be an interface, and calling a
     * method that returns a primitive would throw.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    /**
     * Built on first use, after the owner has logged in, with proxies for three constructor
     * arguments.
     */
    private val dashboard by lazy { DashboardViewModel(unused(), unused(), owner.prefs, owner.api, owner.loading, unused()) }

    /**
     * Touching owner logs the owner in. The profile is then fetched and saved as the current user
     * before any view model exists, and the cast to Success fails setup if the fetch is refused.
     */
    @Before
    fun koin() {
        (runBlocking { owner.api.getUserProfile() } as ApiResult.Success).data.oData!!.user!!.also { owner.prefs.saveCurrentUser(it) }
        // Koin's global context can be started only once at a time, so this depends on noKoin
        // stopping it after each test.
        startKoin {
            modules(module {
                // Singles give every view model the same owner objects, so the sheet's loader
                // state is visible through owner.loading.
                single { owner.prefs }; single { owner.loading }; single { owner.api }
                // Keeps the created instance so a test can read its apiCall state.
                viewModel { SocialGamesVm(get(), get()).also { games = it } }
                viewModel { ProfileDetailsVm(get(), get(), get()) }
                // Each view model gets its own ChatImpl over the shared FirebaseDatabase instance.
                viewModel { SingleChatListViewModel(ChatImpl(firebase, get(), get()), get(), get(), get()) }
                viewModel {
                    LoveTalksVM(ChatImpl(firebase, get(), get()), get(), get(), get(), RoomVoiceFirebaseObserverImpl(firebase),
                        RoomChatImpl(firebase, get(), get()))
                }
            })
        }
    }

    @After
    fun noKoin() = stopKoin()

    /**
     * setup drives the activity to resumed before the content is set. The controller is returned
     * so a test can pause and resume it or inspect what it started.
     */
    private fun show(content: @Composable () -> Unit): ActivityController<ComponentActivity> =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().also {
            it.get().setContent(content = content)
            compose.waitForIdle()
        }

    /**
     * getString suspends, so runBlocking resolves the resource to the text the UI shows.
     */
    private fun text(res: StringResource) = runBlocking { getString(res) }

    /**
     * Besides idling the main looper, this lets Compose settle each round and puts the last five
     * backend log lines in the timeout message.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; log=${server.log.takeLast(5)}" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    /**
     * Substring match, so text inside a longer label also counts.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitForText(text: String) = waitFor(text) { shown(text) }
    private fun click(text: String) {
        // When several nodes carry the exact text, the first one is clicked.
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    /**
     * closed records whether the sheet asked to close.
     */
    private val sheet = object : BottomSheetCommonInterface {
        var closed = false
        override fun closeSheet() { closed = true }
    }

    // A game tile of the sheet's grid is 100 dp high.
    private val gameTile = hasClickAction() and SemanticsMatcher("game tile") { node: SemanticsNode ->
        with(node.layoutInfo.density) { node.size.height.toDp() } == 100.dp
    }

    @Test
    fun d25_socialGamesSheetListsTheServersGames_andPlaysOneInTheGameWebView() {
        val room = show { SocialGamesBottomSheet({}, dashboard, sheet) }
        // Exactly three tiles are expected.
        waitFor("the games") { compose.onAllNodes(gameTile).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(gameTile).onFirst().performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in started the
        // first time it appears.
        waitFor("the game activity") { shadowOf(room.get()).nextStartedActivity?.also { started = it } != null }
        assertEquals(GameWebViewActivity::class.java.name, started!!.component!!.className)
        val url = started!!.getStringExtra("game_url")!!
        // The backend's session map, created empty if absent; its keys are the session ids placed
        // in game URLs.
        val sessions = server.state("games.sessions") { linkedMapOf<String, String>() }
        // The id after session= must map to the owner's id, a colon and g-ludo, the game of the
        // first tile.
        assertEquals("${owner.userId}:g-ludo", sessions[url.substringAfter("session=")])
    }

    @Test
    fun d25_aGameThatCouldNotOpenIsReportedWhenTheRoomComesBack() {
        // The sheet is shown first, so the room activity exists before the game activity runs.
        val room = show { SocialGamesBottomSheet({}, dashboard, sheet) }
        // The game's activity, started without a URL, marks the game unavailable and closes.
        Robolectric.buildActivity(GameWebViewActivity::class.java, Intent()).setup()
        // Pausing and resuming the room activity is what triggers the report.
        room.pause().resume()
        // Compared with the resolved resource text, so the check holds in any locale.
        waitFor("the alert") { owner.loading.alertMessage == text(Res.string.game_unavailable_message) }
    }

    @Test
    fun d25_aGameTheServerRefusesToOpenTakesTheSheetsLoaderDown() {
        show { SocialGamesBottomSheet({}, dashboard, sheet) }
        // Tiles must be loaded before the token is removed, so only the launch is refused.
        waitFor("the games") { compose.onAllNodes(gameTile).fetchSemanticsNodes().size == 3 }
        // The session ends on the server, so the launch is refused (HTTP 401) and comes back as an error result.
        server.store.tokens.remove(owner.prefs.accessToken.orEmpty())
        compose.onAllNodes(gameTile).onFirst().performClick()
        // Both must hold: the loader carries an exception and the view model has left Loading.
        waitFor("the error and the loader's end") { owner.loading.apiException != null && games.apiCall !is UiState.Loading }
    }

    @Test
    fun g16_propsSheetShowsTheEntryEffectsAndHeadwearTheUserOwns() {
        // Omar buys an entry effect and a frame in the store.
        runBlocking { omar.api.storeProductsPurchase("2", ""); omar.api.storeProductsPurchase("1", "") }
        // The owner fetches the second user's profile; oData is passed on as it comes, null
        // included.
        val profile = (runBlocking { owner.api.getUserProfileView(omar.userId) } as ApiResult.Success).data.oData
        // The second user's props are shown from the owner's session.
        show { PropsBottomSheet("1", profile) {} }
        waitForText("Comet entry")
        // The tab, below the count that bears the same label.
        compose.onAllNodesWithText(text(Res.string.headwear)).onLast().performClick()
        // This item appears only after the headwear tab is opened.
        waitForText("Golden frame")
    }
}
