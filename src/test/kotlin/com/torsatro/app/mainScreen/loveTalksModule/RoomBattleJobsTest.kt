/*
 * Opens the voice-room screen in a Robolectric activity for one user and checks seat taking,
 * muting, speaking marks and the family chip's navigation. Sessions log in through the test
 * server, and mic levels set on RtcEngine make chosen users register as speaking. openRoom starts
 * Koin for the session, ends any earlier voice session, attaches a new controller and composes the
 * room with a callback that records navigation routes. waitFor then pumps the main looper while
 * moving its clock forward. Rooms and the family id are cached in companion fields so later tests
 * in the run reuse them, and Koin is stopped after every test.
 */
package com.torsatro.app.mainScreen.loveTalksModule

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyRequest
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksScreenFlow
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.searchPkInviteRooms
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.sendPkRandomInvite
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatImpl
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepository
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepositoryImpl
import com.torsatro.app.shared.voiceCallEngine.CallState
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import com.torsatro.app.shared.voiceCallEngine.VoiceCallEngine
import com.torsatro.app.testing.TestBackend
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.time.Duration

/** Jobs D8 and D29 through the voice-room screen and the owner's room view model, against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RoomBattleJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Started for each test instance; its recent log is added to timeout messages.
     */
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()
    /**
     * Filled by the room screen's navigation callback; printed on timeouts and checked by the
     * family test.
     */
    private val routes = mutableListOf<String>()

    /**
     * Each email gets its own preferences file, keeping users' saved state apart.
     */
    private inner class Session(email: String) {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email, 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        // The cast throws if login or the profile call fails; the profile is saved to preferences
        // before the repositories below use them.
        val profile = runBlocking {
            TestBackend.logIn(api, email)
            (api.getUserProfile() as ApiResult.Success).data.oData!!.user!!.also { prefs.saveCurrentUser(it) }
        }
        val userId = profile.id!!
        val roomChat = RoomChatImpl(firebase, prefs, api)
        // Built eagerly and handed to the room screen when the session opens a room.
        val dashboard = DashboardViewModel(roomChat, GroupChatRepositoryImpl(firebase, prefs, api), prefs, api, loading,
            NotificationRepositoryImpl(firebase, prefs))

        // Each call builds a new view model with its own chat repository, for acting as this user
        // outside the composed screen.
        fun myRoomVm() = MyRoomVm(ChatImpl(firebase, prefs, api), prefs, api, loading, RoomVoiceFirebaseObserverImpl(firebase),
            RoomVoiceFirebaseRepositoryImpl(firebase), roomChat)

        /** Koin as the app starts it, for this user. */
        fun start() {
            // One chat repository, shared by every Koin consumer of ChatRepository.
            val chat = ChatImpl(firebase, prefs, api)
            startKoin {
                modules(module {
                    single { prefs }; single { loading }; single { api }; single { chat as ChatRepository }
                    single { roomChat as RoomChatRepository }
                    // Declared as singles, so each is built on first request and then reused.
                    single { RoomVoiceFirebaseObserverImpl(firebase) as RoomVoiceFirebaseObserver }
                    single { RoomVoiceFirebaseRepositoryImpl(firebase) as RoomVoiceFirebaseRepository }
                    viewModelOf(::LoveTalksVM); viewModelOf(::MyRoomVm); viewModelOf(::RoomChatListViewModel)
                })
            }
        }
    }

    @After
    fun noKoin() {
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // A fifteen-second deadline for each condition.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // The message lists the recorded routes, the server's last five log entries and the
            // root semantics tree to depth 8; runCatching leaves the dump null if printing fails.
            check(System.currentTimeMillis() < end) {
                "timed out waiting for $what; routes=$routes log=${server.log.takeLast(5)} tree=" +
                    runCatching { compose.onAllNodes(androidx.compose.ui.test.isRoot()).onFirst().printToString(8) }.getOrNull()
            }
            // The looper's clock moves on too, so the RTC stand-in's timed volume reports arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Gives network, database and engine threads time to progress between checks.
            Thread.sleep(20)
        }
    }

    /**
     * The last activity built, so a test can read the view model held in its store.
     */
    private var activity: ComponentActivity? = null

    /**
     * The unmerged tree is searched so tags nested inside merged clickable nodes are still
     * counted.
     */
    private fun tagged(tag: String) = compose.onAllNodes(hasTestTag(tag), useUnmergedTree = true).fetchSemanticsNodes().size

    /**
     * Reads the current value at a database path; used inside waitFor so each poll reads it again.
     */
    private fun stored(path: String): Any? = firebase.getReference(path).get().result.value

    /**
     * Lazy, so each user logs in only when a test first uses them.
     */
    private val sara by lazy { Session("sara@example.com") }
    private val omar by lazy { Session("omar@example.com") }
    private val saraRoom by lazy {
        // Reuses the id cached in the companion; otherwise creates the room and caches its id.
        saraRoomOnce ?: runBlocking {
            (sara.api.createRoom(RoomRequestModel("Sara's room", "Welcome", null)) as ApiResult.Success).data.oData?.room?.id!!
        }.also { saraRoomOnce = it }
    }
    // Omar's room belongs to the family he founds (the stand-in lets each owner create one room).
    private val omarRoom by lazy {
        omarRoomOnce ?: runBlocking {
            val family = (omar.api.createFamily(CreateFamilyRequest("1", "Nasser clan", "", "", imageBytes = null)) as ApiResult.Success)
            // The family id is kept for the family test's expected route.
            familyIdOnce = family.data.oData?.id
            (omar.api.createRoom(RoomRequestModel("Omar's room", "Welcome", null, familyIdOnce!!)) as ApiResult.Success).data.oData?.room?.id!!
        }.also { omarRoomOnce = it }
    }

    /** [session] opens [roomId] as the dashboard does, its voice engine handed to the session manager. */
    private fun openRoom(session: Session, roomId: String): VoiceCallController {
        // Koin must run before the screen composes, since the screen takes its view models from
        // it.
        session.start()
        // Initialized before its controller is used by the session manager and the screen.
        val voice = VoiceCallEngine(context, "test-app").apply { initialize() }.controller
        // A session left by an earlier test would keep this one from joining.
        VoiceRoomSessionManager.finishSession()
        // The screen joins through the session manager, so the controller is attached before
        // composition.
        VoiceRoomSessionManager.attachController(voice)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also { activity = it }.setContent {
            LoveTalksScreenFlow("", "", voice, roomId, "", session.dashboard) { routes += it }
        }
        // Waits until the screen's root tag appears in the tree.
        waitFor("the room screen") { tagged("LoveTalksScreen") > 0 }
        return voice
    }

    @Test
    fun d8_seatedUserMutesAndUnmutes_anAdminMuteHoldsHisMic_andASpeakersSeatShowsSpeaking() {
        // One user owns the room, another opens it; a third is already seated.
        val room = saraRoom
        // Lina talks from seat 4 through her own engine in the room's channel.
        val lina = Session("lina@example.com")
        runBlocking { lina.api.joinRoom(room, ""); lina.api.joinSeat(room, "4") }
        // Levels are keyed by numeric uid, so both user ids must parse as Int; 80 for both lets
        // each register as speaking.
        RtcEngine.micLevels[lina.userId.toInt()] = 80
        RtcEngine.micLevels[omar.userId.toInt()] = 80

        // A non-owner opens the room, so seat taking and muting are checked from a listener's
        // side.
        val voice = openRoom(omar, room)
        waitFor("Omar in the voice channel") { voice.callState.value == CallState.CONNECTED }
        val linaVoice = VoiceCallEngine(context, "test-app").apply { initialize() }.controller
        // Joins the channel named after the room, giving two engines in the same channel.
        linaVoice.joinChannel("room_$room", "rtm-${lina.userId}", "rtc-${lina.userId}", lina.userId.toInt())
        waitFor("ten seats") { tagged("SeatCard") == 10 }
        // Index 2 is the third card; the database stores it under seat key "3", so seats are
        // numbered from 1.
        compose.onAllNodesWithTag("SeatCard")[2].performClick()
        waitFor("seat 3 taken") { stored("Rooms/$room/mike_seats/3/user_id") == omar.userId }
        // Two marks: the seat 4 user and the user who just took seat 3, both at level 80.
        waitFor("Lina's seat and Omar's own show them speaking") { tagged("SeatSpeaking") == 2 }
        waitFor("Lina hears Omar") { omar.userId in linaVoice.speakingUserIds.value }

        // The mic button toggles: this tap mutes, and the next one unmutes.
        compose.onNodeWithTag("RoomMicButton").performClick()
        waitFor("Omar muted, Lina no longer hears him") { voice.isMuted.value && omar.userId !in linaVoice.speakingUserIds.value }
        compose.onNodeWithTag("RoomMicButton").performClick()
        waitFor("Omar heard again") { !voice.isMuted.value && omar.userId in linaVoice.speakingUserIds.value }

        // The owner mutes seat 3 in Firebase: the room's view model holds Omar's seat muted.
        var written = false
        // The owner writes the mute through her own room view model; the callback receives whether
        // the write succeeded.
        sara.myRoomVm().updateSeatMuteInFirebase(room, "3", true, omar.profile.name) { written = it }
        // The flag is stored as the string "1".
        waitFor("seat 3 muted in Firebase") { written && stored("Rooms/$room/mike_seats/3/mic_muted") == "1" }
        // Reads the LoveTalksVM kept in the activity's view model store, so the check sees the
        // state the screen reads.
        val roomVm = androidx.lifecycle.ViewModelProvider(activity!!)[LoveTalksVM::class.java]
        // Both the forced-mute flag and the seat's admin mute must hold.
        waitFor("Omar's seat held muted") { roomVm.isForcedMuted.value && roomVm.isCurrentUserSeatAdminMuted() }
    }

    @Test
    fun d29_theRoomsFamilyChipOpensTheFamilysDetails() {
        val room = omarRoom
        // A visitor opens the family's room, so the chip is checked from outside the family.
        openRoom(Session("lina@example.com"), room)
        // The chip shows the family's name in capitals.
        waitFor("the family chip") { compose.onAllNodes(hasText("NASSER CLAN")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("NASSER CLAN").performClick()
        waitFor("the family route") { routes.isNotEmpty() }
        // The last recorded route must be the details route built from the cached family id.
        assertEquals(DashboardSubScreen.FamilyDetailsScreen.createRoute(familyIdOnce!!), routes.last())
    }

    companion object {
        /**
         * In the companion so room and family ids outlive the per-method test instances.
         */
        private var saraRoomOnce: String? = null
        private var omarRoomOnce: String? = null
        private var familyIdOnce: String? = null
    }
}
