/*
 * Tests the Rooms tab, search, the live grid and both voice-room screens by showing single
 * composables in a Robolectric activity, without starting the whole app. Each Session logs a user
 * into the test backend with its own preferences file and builds that user's API service, room
 * chat and dashboard view model. Its start method registers these in Koin so the screens can
 * resolve their view models. Navigation is checked through the routes the screens emit into
 * routes, and server state through the owner's API or by reading Firebase. Two tests wrap the HTTP
 * client to hold chosen replies and release them later, so the screens face replies that arrive
 * out of order.
 */
package com.torsatro.app.mainScreen.loveTalksModule

import android.app.Application
import android.content.Context
import android.os.Looper
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.VoiceMiniPlayer
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.CreateRoomVM
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksScreenFlow
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomNameScreenFlow
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.mainScreen.subScreens.home.HomeScreenFlow
import com.torsatro.app.mainScreen.subScreens.home.HomeVm
import com.torsatro.app.mainScreen.subScreens.homeSearch.HomeSearchScreen
import com.torsatro.app.mainScreen.subScreens.homeSearch.HomeSearchVM
import com.torsatro.app.mainScreen.subScreens.liveStreaming.OngoingLiveStreamSession
import com.torsatro.app.mainScreen.subScreens.liveStreaming.PendingLiveWatchSession
import com.torsatro.app.shared.chat.LiveStreamMetaRepositoryImpl
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatImpl
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserverImpl
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepositoryImpl
import com.torsatro.app.shared.voiceCallEngine.VoiceCallEngine
import com.torsatro.app.testing.TestBackend
import io.ktor.client.HttpClient
import io.ktor.client.call.save
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.http.encodedPath
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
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
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.create
import torsatro.composeapp.generated.resources.create_room
import torsatro.composeapp.generated.resources.line_up
import torsatro.composeapp.generated.resources.remove_mic_request
import torsatro.composeapp.generated.resources.report
import torsatro.composeapp.generated.resources.send

/** Jobs C2–C7 and D1–D5, D9, D10 through the Rooms tab and the two voice-room screens, as one user with others acting through the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RoomScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The Robolectric application context, used for the preference files and the voice engine.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()
    /**
     * Every route a shown screen navigates to is added here; tests assert on it, and waitFor
     * prints it when it times out.
     */
    private val routes = mutableListOf<String>()

    /**
     * Construction logs the user in, blocking the test until the profile has been fetched and
     * saved.
     */
    private inner class Session(email: String?, client: HttpClient = appHttpClient()) {
        // Preferences live in a SharedPreferences file named after the email, or "new" for a new
        // user, so two sessions for the same email share one file.
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email ?: "new", 0)))
        val loading = CommonLoading()
        val api = ApiService(client, prefs, loading)
        val profile = runBlocking {
            // A null email signs up a new user; any other logs that seeded account in.
            if (email == null) TestBackend.logInNewUser(api) else TestBackend.logIn(api, email)
            (api.getUserProfile() as ApiResult.Success).data.oData!!.user!!.also { prefs.saveCurrentUser(it) }
        }
        // The not-null assertion fails the test if the profile has no id.
        val userId = profile.id!!
        val roomChat = RoomChatImpl(firebase, prefs, api)
        // The dashboard gets group-chat and notification repositories built here, and it shares
        // roomChat with the session.
        val dashboard = DashboardViewModel(roomChat, GroupChatRepositoryImpl(firebase, prefs, api), prefs, api, loading,
            NotificationRepositoryImpl(firebase, prefs))

        /** Koin as the app starts it, for this user. */
        fun start() {
            val chat = ChatImpl(firebase, prefs, api)
            // Koin allows only one running instance at a time, so each test calls start at most
            // once and the After method stops Koin.
            startKoin {
                modules(module {
                    // The casts register each implementation under the interface type the screens
                    // ask for.
                    single { prefs }; single { loading }; single { api }; single { chat as com.torsatro.app.shared.chat.ChatRepository }
                    single { roomChat as com.torsatro.app.shared.chat.RoomChatRepository }
                    single { RoomVoiceFirebaseObserverImpl(firebase) as com.torsatro.app.shared.room.RoomVoiceFirebaseObserver }
                    single { RoomVoiceFirebaseRepositoryImpl(firebase) as com.torsatro.app.shared.room.RoomVoiceFirebaseRepository }
                    single { LiveStreamsHomeFirebaseObserverImpl(firebase) as com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserver }
                    // The view models are built by constructor reference, with their arguments
                    // resolved from the singles above.
                    viewModelOf(::LoveTalksVM); viewModelOf(::MyRoomVm); viewModelOf(::RoomChatListViewModel)
                    viewModelOf(::HomeVm); viewModelOf(::CreateRoomVM); viewModelOf(::HomeSearchVM)
                    single { OngoingLiveStreamSession(api, prefs, LiveStreamMetaRepositoryImpl(firebase)) }
                    single { PendingLiveWatchSession() }
                })
            }
        }
    }

    @After
    fun noKoin() {
        stopKoin()
    }

    /**
     * Resolves a string resource by blocking on the suspending getString.
     */
    private fun text(res: StringResource) = runBlocking { getString(res) }

    private fun show(content: @Composable () -> Unit) {
        // Builds a bare ComponentActivity through its resumed state and sets the composable as its
        // content; the empty compose rule then finds that hierarchy.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Polls against a 15-second wall-clock deadline.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // The failure message includes the routes seen so far, which shows how far navigation
            // got.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; routes=$routes" }
            // Running the main looper's queued tasks on each pass lets posted UI and database
            // callbacks progress, and the short sleep gives work on other threads time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String) = waitFor(text) {
        // A substring match, so the text may be part of a longer label.
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Takes the read task's result at once without awaiting it; null when nothing is stored at the
     * path.
     */
    private fun stored(path: String): Any? = firebase.getReference(path).get().result.value

    /**
     * The owner session is made on first use only, so tests that never touch it never log the
     * owner in.
     */
    private val sara by lazy { Session("sara@example.com") }
    // One room for the class: the stand-in lets each owner create a single room.
    private val saraRoom by lazy {
        // JUnit makes a new instance for every test, so the lazy alone would create a room each
        // time; the companion field keeps the first id for every later instance in the same run.
        roomIdOnce ?: runBlocking {
            (sara.api.createRoom(RoomRequestModel("Sara's room", "Welcome", null)) as ApiResult.Success).data.oData?.room?.id!!
        }.also { roomIdOnce = it }
    }

    /** [session] opens [roomId] as the dashboard does: its own room through MyRoomNameScreenFlow, another's through LoveTalksScreenFlow. */
    private fun openRoom(session: Session, roomId: String, mine: Boolean = false) {
        // This session is registered in Koin before the screen composes.
        session.start()
        // A fresh voice engine is initialised for each opening, and its controller is handed to
        // the screen.
        val voice = VoiceCallEngine(context, "test-app").apply { initialize() }.controller
        show {
            // mine picks the owner's flow; either flow reports its navigation into routes.
            if (mine) MyRoomNameScreenFlow("", "", voice, roomId, "Sara's room", session.dashboard) { routes += it }
            else LoveTalksScreenFlow("", "", voice, roomId, "Sara's room", session.dashboard) { routes += it }
        }
        // Both flows show the LoveTalksScreen tag, so one wait serves both.
        waitFor("the room screen") { compose.onAllNodes(hasTestTag("LoveTalksScreen")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Asks the server as the owner, so the active participant list is read the same way whichever
     * session is under test.
     */
    private fun isInRoom(userId: String): Boolean = runBlocking {
        (sara.api.getRoom(saraRoom) as ApiResult.Success).data.oData?.activeParticipants.orEmpty().any { it?.id == userId }
    }

    @Test
    fun c2_c6_roomsTabListsTheRoomsAndOpensAnotherUsersRoom() {
        val room = saraRoom
        val omar = Session("omar@example.com").apply { start() }
        show { HomeScreenFlow("2", omar.dashboard) { routes += it } }
        waitForText("Sara's room")
        compose.onNodeWithText("Sara's room").performClick()
        waitFor("the room route") { routes.isNotEmpty() }
        // The route starts with the LoveTalksScreenFlow class name, then the room id and a slash,
        // so only that prefix is checked; the route itself is the failure message.
        assertTrue(routes.single(), routes.single().startsWith("${DashboardSubScreen.LoveTalksScreenFlow::class.simpleName}/$room/"))
    }

    @Test
    fun c5_createRoomSheetCreatesMyRoomAndOpensIt() {
        val newUser = Session(null).apply { start() }
        show { HomeScreenFlow("2", newUser.dashboard) { routes += it } }
        waitForText(text(Res.string.create_room))
        compose.onAllNodes(hasText(text(Res.string.create_room))).onFirst().performClick()
        // The sheet is open once two text fields exist: the name first, then the description.
        waitFor("the sheet") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Tea time")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("All welcome")
        compose.onNodeWithText(text(Res.string.create)).performClick()
        waitFor("my room route") { routes.isNotEmpty() }
        // The route's second segment is the new room's id: a route "a/b/c" gives "b".
        val id = routes.single().split("/")[1]
        // Rebuilding the route from that id and the typed name must reproduce it exactly.
        assertEquals(DashboardSubScreen.MyRoomNameScreenFlow.createRoute(id, "Tea time"), routes.single())
        // Reading the room back from the server shows it exists under the typed name.
        val room = runBlocking { (newUser.api.getRoom(id) as ApiResult.Success).data.oData?.room }
        assertEquals("Tea time", room?.name)
    }

    @Test
    fun d1_d4_joinAnotherUsersRoomSeeItsSeatsAndTakeOne() {
        val omar = Session("omar@example.com")
        openRoom(omar, saraRoom)
        // The server-side join is awaited first, so the seat tap comes from a participant.
        waitFor("joined on the server") { isInRoom(omar.userId) }
        waitFor("ten seats") { compose.onAllNodesWithTag("SeatCard").fetchSemanticsNodes().size == 10 }
        // Index 2 is the third card, seat 3.
        compose.onAllNodesWithTag("SeatCard")[2].performClick()
        waitFor("seat 3 taken") { stored("Rooms/$saraRoom/mike_seats/3/user_id") == omar.userId }
    }

    @Test
    fun d2_d5_ownerApprovesASeatRequestFromTheMicQueueOfHerRoom() {
        // The owner's view model is built by hand, outside Koin, so seat 4 can be put in approval
        // mode before the owner's screen opens.
        val ownerVm = MyRoomVm(ChatImpl(firebase, sara.prefs, sara.api), sara.prefs, sara.api, sara.loading,
            RoomVoiceFirebaseObserverImpl(firebase), RoomVoiceFirebaseRepositoryImpl(firebase), sara.roomChat)
        var set = false
        // The lambda passed last flips the flag that the wait below polls.
        ownerVm.setSeatApproval(saraRoom, "4", true, false, "0", { set = true })
        waitFor("approval mode") { set }
        val omar = Session("omar@example.com")
        // The listener joins and asks for seat 4, which in approval mode puts a request in the
        // queue.
        runBlocking { omar.api.joinRoom(saraRoom, "") ; omar.api.joinSeat(saraRoom, "4") }

        openRoom(sara, saraRoom, mine = true)
        waitFor("mic queue button") { compose.onAllNodes(hasTestTag("MicQueueButton")).fetchSemanticsNodes().isNotEmpty() }
        // The queue count "(1)" shows the request reached the owner's screen.
        waitFor("one request queued") { compose.onAllNodes(hasText("(1)", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("MicQueueButton").performClick()
        waitForText(text(Res.string.line_up))
        compose.onNodeWithText(text(Res.string.line_up)).performClick()
        waitForText(omar.profile.name!!)
        // The first tap selects the request, a second one moves on to seating it.
        repeat(2) { compose.onNode(hasText(omar.profile.name!!, substring = true)).performClick() }
        waitForText(text(Res.string.confirm))
        // The first confirm button is pressed, and that seats the listener.
        compose.onAllNodes(hasText(text(Res.string.confirm))).onFirst().performClick()
        waitFor("seat 4 given to Omar") { stored("Rooms/$saraRoom/mike_seats/4/user_id") == omar.userId }
    }

    @Test
    fun d9_d10_roomChatShowsOthersMessagesReportsOneAndSends() {
        val lina = Session("lina@example.com")
        // first waits for the send flow's first emission, so the message exists before the other
        // user opens the room.
        runBlocking { lina.roomChat.sendRoomMessage(saraRoom, "Buy coins here", MessageTypes.text).first() }
        val omar = Session("omar@example.com")
        openRoom(omar, saraRoom)
        waitForText("Buy coins here")
        // A long press on the message opens the report reasons.
        compose.onNode(hasText("Buy coins here", substring = true)).performTouchInput { longClick() }
        waitForText("Fraud")
        compose.waitForIdle()
        // The reason and the report button are fired through their click semantics action rather
        // than a touch.
        compose.onNodeWithText("Fraud").performSemanticsAction(SemanticsActions.OnClick)
        // The last report label is taken, which is the button on the sheet over the message.
        compose.onAllNodes(hasText(text(Res.string.report))).onLast().performSemanticsAction(SemanticsActions.OnClick)
        // The report shows in Firebase as the message's is_reported field set to "1".
        waitFor("report stored") { messages().any { it["message"] == "Buy coins here" && it["is_reported"] == "1" } }

        // The server-side join is awaited before the user sends.
        waitFor("joined on the server") { isInRoom(omar.userId) }
        compose.onNodeWithTag("RoomChatButton").performClick()
        waitFor("the message input") { compose.onAllNodes(hasTestTag("RoomMessageInput")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("RoomMessageInput").performTextInput("Hi all")
        compose.onNodeWithText(text(Res.string.send)).performClick()
        // The new message must carry this user's id as its sender.
        waitFor("message stored") { messages().any { it["message"] == "Hi all" && it["senderId"] == omar.userId } }
    }

    @Test
    fun c7_leavingTheRoomScreenKeepsTheRoomInTheMiniPlayerWhoseCloseLeavesIt() {
        val omar = Session("omar@example.com").apply { start() }
        // The dashboard hands its engine to the session manager.
        val voice = VoiceCallEngine(context, "test-app").apply { initialize() }.controller
        // The session manager gets the same controller that the room screen uses.
        VoiceRoomSessionManager.attachController(voice)
        // Flipping this state takes the room screen out of the composition, which is what leaving
        // the screen amounts to here.
        val inRoom = mutableStateOf(true)
        show {
            if (inRoom.value) LoveTalksScreenFlow("", "", voice, saraRoom, "Sara's room", omar.dashboard) { routes += it }
            else BoxWithConstraints {
                // The mini player is composed only while the session manager's state marks it
                // visible.
                if (VoiceRoomSessionManager.miniPlayerState.collectAsState().value.visible) {
                    // Closing first leaves the room through the dashboard; only in its callback
                    // are the player hidden, the channel left and the session finished, in that
                    // order.
                    VoiceMiniPlayer(maxWidth, maxHeight, onClick = { _, _, _ -> }, onClose = {
                        omar.dashboard.onRoomLeft(VoiceRoomSessionManager.roomId().orEmpty(), true) {
                            VoiceRoomSessionManager.hideMiniPlayer()
                            voice.leaveChannel()
                            VoiceRoomSessionManager.finishSession()
                        }
                    })
                }
            }
        }
        // The voice connection and the server-side join must both be in place before the screen
        // goes away.
        waitFor("voice session") { VoiceRoomSessionManager.isConnected && isInRoom(omar.userId) }
        inRoom.value = false
        // Two or more clickable nodes mean the mini player is drawn.
        waitFor("mini player") { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size >= 2 }
        // Leaving the screen alone must not take the user out of the room.
        assertTrue(isInRoom(omar.userId))
        // The last clickable node is taken as the mini player's close control.
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        // Closing must both leave the room on the server and end the voice connection.
        waitFor("room left") { !isInRoom(omar.userId) && !VoiceRoomSessionManager.isConnected }
    }

    @Test
    fun c3_liveTabGridShowsAStartedLiveAndOpensIt() {
        val lina = Session("lina@example.com")
        // The stream is started through the streamer's own API, and its id is kept for the route
        // check.
        val streamId = runBlocking { (lina.api.startLiveStream("Lina live", "", null) as ApiResult.Success).data.oData?.streamId!! }
        val omar = Session("omar@example.com").apply { start() }
        show { HomeScreenFlow("3", omar.dashboard) { routes += it } }
        waitForText(lina.profile.name!!)
        // Tapping the card with the streamer's name opens the watch screen.
        compose.onNode(hasText(lina.profile.name!!, substring = true)).performClick()
        waitFor("the watch route") { routes.isNotEmpty() }
        // The route must name this stream and this streamer.
        assertEquals(DashboardSubScreen.WatchLiveStreamingScreen.createRoute(streamId, lina.profile.name!!), routes.single())
    }

    @Test
    fun c4_searchFindsAUserToFollowAndARoomToJoin() {
        val room = saraRoom
        // A new user, who starts out following no one, so the result offers Follow.
        val omar = Session(null).apply { start() }
        show { HomeSearchScreen(omar.dashboard) { routes += it } }
        compose.onNodeWithTag("HomeSearchInput").performTextInput("Sara")
        compose.onNodeWithText("Search").performClick()
        waitForText("Follow")
        compose.onNodeWithText("Follow").performClick()
        waitForText("Unfollow")
        // The Room tab switches the search results to rooms.
        compose.onNodeWithText("Room").performClick()
        waitForText("Sara's room")
        compose.onNodeWithText("Sara's room").performClick()
        waitFor("the room route") { routes.isNotEmpty() }
        assertEquals(DashboardSubScreen.LoveTalksScreenFlow.createRoute(room, "Sara's room"), routes.single())
        // By the time the room route is recorded, the tap has already joined the room on the
        // server.
        assertTrue(isInRoom(omar.userId))
    }

    @Test
    fun d3_aLateReplyToTheRoomRequestOfRemoveMicRequestDoesNotHideTheSeatOmarTookMeanwhile() {
        val omar = Session("omar@example.com")
        // Seat 4 is put in approval mode, and the listener joins the room and leaves whatever seat
        // they hold.
        runBlocking { sara.api.setSeatApproval(saraRoom, "4", "1", "0", "0"); omar.api.joinRoom(saraRoom, ""); omar.api.leaveSeat(saraRoom) }
        // Replies reach Sara out of order, as on a slow network (the stand-in answers in order): the room as it was when she
        // removed seat 4's mic request is held back until the reply to the next room request, after Omar's seat, is shown.
        val late = CompletableDeferred<Unit>()
        var removed = false
        var held = false
        // The owner's client runs each request as usual and only then decides whether to pass the
        // reply on at once.
        val client = appHttpClient().apply {
            plugin(HttpSend).intercept { request ->
                val call = execute(request)
                when {
                    // The seat-4 approval reply passes through and arms the hold for the next room
                    // reply.
                    call.request.url.encodedPath.endsWith("/seats/4/approval") -> call.also { removed = true }
                    // Only the first room reply after the approval is held, because the flag is
                    // cleared as soon as that reply is caught.
                    removed && call.request.url.encodedPath.endsWith("/rooms/$saraRoom") -> {
                        removed = false
                        // The body is saved so it can still be read after the wait; awaiting late
                        // stalls this reply until the test releases it.
                        call.save().also { held = true; late.await() }
                    }
                    else -> call
                }
            }
        }
        openRoom(Session("sara@example.com", client), saraRoom, mine = true)
        waitFor("ten seats") { compose.onAllNodesWithTag("SeatCard").fetchSemanticsNodes().size == 10 }
        // Index 3 is seat 4's card.
        compose.onAllNodesWithTag("SeatCard")[3].performClick()
        val remove = text(Res.string.remove_mic_request)
        waitFor(remove) { compose.onAllNodes(hasContentDescription(remove)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription(remove)).onFirst().performClick()
        // From here the stale room reply is held back.
        waitFor("the room's reply sent and held") { held }

        // The listener takes seat 2 meanwhile, and the owner's screen must draw it without the
        // held reply.
        runBlocking { omar.api.joinSeat(saraRoom, "2") }
        // Matches a seat card whose text includes the listener's name.
        val omarSeated = hasTestTag("SeatCard") and hasText(omar.profile.name!!, substring = true)
        waitFor("Omar drawn on seat 2") { compose.onAllNodes(omarSeated).fetchSemanticsNodes().isNotEmpty() }
        // Releasing the old room reply lets it reach the screen after the newer seat state.
        late.complete(Unit)
        compose.waitForIdle()
        // The seat must still be drawn once the stale reply has been handled.
        compose.onNode(omarSeated).assertExists()
    }

    @Test
    fun d12_aBanWhoseRoomReplyArrivesBehindANewerOneStillClosesTheRoom() {
        // Replies reach the new user out of order: his seat's reply is held until Sara has banned him, and the room reply
        // that the ban's freed seat asks for (which checks the participants) until the seat's own room refresh is shown.
        val seated = CompletableDeferred<Unit>()
        val late = CompletableDeferred<Unit>()
        var seatHeld = false
        var banned = false
        var banReplyHeld = false
        // roomReplies counts the room replies passed straight on; repliesAtSeat is its value at
        // the moment the seat join is sent.
        var roomReplies = 0
        var repliesAtSeat = 0
        val client = appHttpClient().apply {
            plugin(HttpSend).intercept { request ->
                val path = request.url.encodedPath
                // Counted before the seat is sent: the room reply that the taken seat asks for may come before the seat's own reply.
                if (path.endsWith("/seats/6/join")) repliesAtSeat = roomReplies
                val call = execute(request)
                when {
                    // The seat join's reply is held until seated is completed.
                    path.endsWith("/seats/6/join") -> call.save().also { seatHeld = true; seated.await() }
                    // After the ban, the first room reply is held until late; banReplyHeld keeps
                    // later room replies from being held as well.
                    banned && path.endsWith("/rooms/$saraRoom") && !banReplyHeld -> call.save().also { banReplyHeld = true; late.await() }
                    // Every other room reply counts as delivered.
                    path.endsWith("/rooms/$saraRoom") -> call.also { roomReplies++ }
                    else -> call
                }
            }
        }
        // A new user, so the ban falls on no seeded account.
        val guest = Session(null, client)
        openRoom(guest, saraRoom)
        waitFor("joined on the server") { isInRoom(guest.userId) }
        waitFor("ten seats") { compose.onAllNodesWithTag("SeatCard").fetchSemanticsNodes().size == 10 }
        // Index 5 is seat 6.
        compose.onAllNodesWithTag("SeatCard")[5].performClick()
        // The seat must be written to Firebase while its HTTP reply is still held.
        waitFor("seat 6 taken and its reply held") { seatHeld && stored("Rooms/$saraRoom/mike_seats/6/user_id") == guest.userId }
        // The room refresh that the taken seat's snapshot asks for is answered before the ban.
        waitFor("the taken seat's room reply") { roomReplies >= repliesAtSeat + 1 }
        // Lets the main looper hand that room reply to the screen before the ban.
        shadowOf(Looper.getMainLooper()).idle()
        // Set before the ban, so the ban's room reply is the one held.
        banned = true
        runBlocking { sara.api.toggleParticipantBan(saraRoom, guest.userId, "ban") }
        waitFor("the ban's room reply held") { banReplyHeld }
        // Releasing the seat reply lets the seat's own room refresh go out.
        seated.complete(Unit)
        // Two replies since the snapshot: the taken seat's refresh, and now the refresh that
        // follows the seat reply.
        waitFor("the seat's newer room reply") { roomReplies >= repliesAtSeat + 2 }
        shadowOf(Looper.getMainLooper()).idle()
        // Only now does the older ban reply arrive, behind the newer one.
        late.complete(Unit)
        // The pop-back route shows the screen closed even though the replies arrived in this
        // order.
        waitFor("the room screen closed") { DashboardSubScreen.POPBackStack.route in routes }
    }

    /**
     * Messages are stored as a map keyed per message; each value is taken as a map, and a missing
     * node gives an empty list.
     */
    private fun messages(): List<Map<*, *>> =
        (stored("Chat/Rooms/$saraRoom/messages") as? Map<*, *>)?.values.orEmpty().map { it as Map<*, *> }

    companion object {
        /**
         * Kept in the companion so it outlasts each test instance; it stays null until the first
         * test that needs the owner's room.
         */
        private var roomIdOnce: String? = null
    }
}
