package com.torsatro.app.mainScreen

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.common.bottomSheets.luckyBagSheet.LuckyBagEligibility
import com.torsatro.app.common.bottomSheets.luckyBagSheet.LuckyBagSheet
import com.torsatro.app.common.bottomSheets.musicList.MusicListBottomSheet
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepositoryImpl
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import com.torsatro.app.shared.voiceCallEngine.VoiceCallEngine
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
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
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.coins
import torsatro.composeapp.generated.resources.disable_music
import torsatro.composeapp.generated.resources.draw_time_n_minutes
import torsatro.composeapp.generated.resources.lucky_bag_new_users
import torsatro.composeapp.generated.resources.send
import torsatro.composeapp.generated.resources.use_now
import torsatro.composeapp.generated.resources.using
import torsatro.composeapp.generated.resources.yes
import java.lang.reflect.Proxy
import java.time.Duration

/** Jobs D16 (the room's music sheet) and D24 (the lucky bag sheet), shown as the room would show them. */
@RunWith(AndroidJUnit4::class)
class RoomMusicJobsTest {
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()

    @get:Rule val compose = createEmptyComposeRule()

    private inner class Session(email: String) {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email, 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        val userId = runBlocking { TestBackend.logIn(api, email) }.id.orEmpty()
        fun myRoomVm() = MyRoomVm(unused(), prefs, api, loading, RoomVoiceFirebaseObserverImpl(firebase),
            RoomVoiceFirebaseRepositoryImpl(firebase), RoomChatImpl(firebase, prefs, api))
    }

    private val owner by lazy { Session("sara@example.com") }
    // One room for the class: the stand-in lets each owner create a single room.
    private val roomId by lazy {
        roomIdOnce ?: runBlocking {
            (owner.api.createRoom(RoomRequestModel("Sara's room", "Welcome", null)) as ApiResult.Success).data.oData?.room?.id!!
        }.also { roomIdOnce = it }
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    private val dashboard by lazy { DashboardViewModel(unused(), unused(), owner.prefs, owner.api, owner.loading, unused()) }

    /** The sheet takes its MusicListVm from Koin, built for the signed-in [session]. */
    private fun koinFor(session: Session) {
        stopKoin()
        startKoin { modules(module { viewModel { MusicListVm(session.prefs, session.api, session.loading) } }) }
    }

    private lateinit var voice: VoiceCallController

    /** The room's voice session is running on the RTC stand-in, with no music yet. */
    @Before
    fun roomSession() {
        runBlocking { owner.api.resetMusics(roomId) }
        voice = VoiceCallEngine(context, "test-app").apply { initialize() }.controller
        VoiceRoomSessionManager.attachController(voice)
        VoiceRoomSessionManager.startSession(roomId, "Sara's room", "", owner.userId, "room_$roomId", null, "", 7)
        waitFor("voice session") { VoiceRoomSessionManager.isConnected }
    }

    @After
    fun end() {
        VoiceRoomSessionManager.finishSession()
        stopKoin()
    }

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun text(res: StringResource, vararg args: Any) = runBlocking { getString(res, *args) }

    /** Runs the main looper (where the sheet's and view models' work is posted) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; log=${server.log.takeLast(5)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.mainClock.advanceTimeBy(20)
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    private val sheet = object : BottomSheetCommonInterface {
        var closed = false
        override fun closeSheet() { closed = true }
    }

    /** What the room plays, without the stand-in's address (its answers give "media/…" keys as URLs). */
    private fun roomMusic() = (firebase.getReference("Rooms/$roomId/music_file_url").get().result.value as String).removePrefix(server.baseUrl)

    /** Opens the owner's music sheet and uses "Desert Breeze" in the room; returns the room's view model. */
    private fun useDesertBreeze(visible: androidx.compose.runtime.MutableState<Boolean> = mutableStateOf(true)): MyRoomVm {
        koinFor(owner)
        val myRoomVm = owner.myRoomVm()
        var started: Pair<MusicListResponse.Music, String>? = null
        show {
            if (visible.value) MusicListBottomSheet(voice, myRoomVm, roomId, dashboard, sheet) { music, action -> started = music to action }
        }
        waitFor("the tracks") { shown("Desert Breeze") && shown("City Lights") }
        click("Desert Breeze")
        // The tap previews the track first; "Use now" before that has begun would race with it.
        waitFor("the preview") { myRoomVm.pauseRoomMusicForPreview }
        click(text(Res.string.use_now))
        waitFor("music set") { started != null }
        assertEquals("Desert Breeze" to "start", started!!.first.name to started!!.second)
        return myRoomVm
    }

    @Test
    fun d16_musicSheetPlaysThePickedTrackInTheRoom_andShowsItInUse() {
        val myRoomVm = useDesertBreeze()
        assertEquals("media/music/desert_breeze.mp3", roomMusic())
        assertTrue(voice.isMusicPlaying.value)
        assertEquals("${server.baseUrl}media/music/desert_breeze.mp3", VoiceRoomSessionManager.musicUrl.value)
        assertEquals("Desert Breeze", myRoomVm.currentMusic?.name)
        // The list comes back from the server with the room's track in use.
        waitFor("the track in use") { shown(text(Res.string.using)) && shown(text(Res.string.disable_music)) }
    }

    @Test
    fun d16_disablingMusicEmptiesTheRoomsNodeAndStopsIt() {
        val myRoomVm = useDesertBreeze()
        waitFor("the disable button") { shown(text(Res.string.disable_music)) }
        click(text(Res.string.disable_music))
        click(text(Res.string.yes))
        waitFor("music reset") { roomMusic() == "" }
        waitFor("flags cleared") { !myRoomVm.hasSelectedMusic.value && myRoomVm.isRoomMusicDisabled }
        assertFalse(voice.isMusicPlaying.value)
        waitFor("nothing in use") { !shown(text(Res.string.disable_music)) }
    }

    @Test
    fun d16_aPreviewPausesTheRoomsMusic_andClosingTheSheetResumesIt() {
        val visible = mutableStateOf(true)
        val myRoomVm = useDesertBreeze(visible)
        click("City Lights")
        waitFor("room music paused") { !voice.isMusicPlaying.value }
        assertTrue(myRoomVm.pauseRoomMusicForPreview)
        // The preview never changes what the room plays.
        assertEquals("media/music/desert_breeze.mp3", roomMusic())
        visible.value = false
        waitFor("room music resumed") { voice.isMusicPlaying.value }
        assertFalse(myRoomVm.pauseRoomMusicForPreview)
    }

    @Test
    fun d16_someoneElseCannotSetTheRoomsMusic() {
        val omar = Session("omar@example.com")
        koinFor(omar)
        var started = false
        show { MusicListBottomSheet(voice, omar.myRoomVm(), roomId, dashboard, sheet) { _, _ -> started = true } }
        waitFor("the tracks") { shown("Desert Breeze") }
        click(text(Res.string.use_now))
        waitFor("refusal") { omar.loading.alertMessage.contains("owner or admins") }
        assertFalse(started)
        assertEquals("", roomMusic())
    }

    @Test
    fun d24_luckyBagSheetSendsTheChosenBag() {
        val sent = mutableListOf<List<Any?>>()
        show { LuckyBagSheet(sheet, onSend = { coins, quantity, minutes, who -> sent += listOf(coins, quantity, minutes, who) }) }
        // The sheet scrolls: each tap first brings its target into view.
        fun tap(label: String) {
            compose.onAllNodesWithText(label).onFirst().performScrollTo()
            click(label)
        }
        // Sent untouched: the defaults, drawn immediately (no minutes) for everyone.
        tap(text(Res.string.send))
        compose.onAllNodesWithText(text(Res.string.coins)).onFirst().performScrollTo()
        click("29,900")
        tap("20")
        tap(text(Res.string.draw_time_n_minutes, 5))
        tap(text(Res.string.lucky_bag_new_users))
        tap(text(Res.string.send))
        assertEquals(
            listOf(listOf(9900, 10, null, LuckyBagEligibility.Unlimited), listOf(29900, 20, 5, LuckyBagEligibility.NewUsers)),
            sent
        )
        assertFalse(sheet.closed)
    }

    companion object {
        private var roomIdOnce: String? = null
    }
}
