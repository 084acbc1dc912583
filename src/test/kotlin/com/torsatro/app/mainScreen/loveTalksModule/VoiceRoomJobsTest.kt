/*
 * Exercises voice-room flows end to end: joining another account's room, paid and approval-gated
 * seats, and sending then reporting a room message. Each Session logs one account into TestBackend
 * with its own preferences file and builds listener or owner view models over one shared
 * FirebaseDatabase instance. All tests share a single room, created lazily by the owner session
 * and cached in the companion object, so every test that takes a seat frees it again before it
 * ends. Asynchronous results are polled by waitUntil, which drains the Robolectric main looper
 * between checks.
 */
package com.torsatro.app.mainScreen.loveTalksModule

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.getSeatRequestsList
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepositoryImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Jobs D1, D4, D5, D9 and D10 of the voice room, driven through LoveTalksVM/MyRoomVm against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class VoiceRoomJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()

    /**
     * An inner class, so it can reach the test's context and firebase; the preferences file is
     * named after the login, so each account keeps its own tokens apart from the others.
     */
    private inner class Session(email: String) {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email, 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        // Logs in while the session is built; an account whose returned id is null gets an empty
        // userId, so later id comparisons in the tests would fail.
        val userId = runBlocking { TestBackend.logIn(api, email) }.id.orEmpty()
        // The room screens never reach the 1:1 chat repository on these paths.
        private val chat = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatRepository::class.java)) { _, m, _ ->
            error("not used: ${m.name}")
        } as ChatRepository
        val roomChat = RoomChatImpl(firebase, prefs, api)
        // currentUserId is set by hand here, because d4 compares the seat's Firebase user_id with
        // it.
        fun listener() = LoveTalksVM(chat, prefs, api, loading, RoomVoiceFirebaseObserverImpl(firebase), roomChat)
            .also { it.currentUserId = userId }
        fun owner() = MyRoomVm(chat, prefs, api, loading, RoomVoiceFirebaseObserverImpl(firebase),
            RoomVoiceFirebaseRepositoryImpl(firebase), roomChat)
    }

    /**
     * Polls for up to 10 seconds, idling the main looper before each check so callbacks posted to
     * Main can run, and sleeping 20 ms between tries; on timeout it throws with the given label.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Reads the user_id stored for a seat in Firebase; after leaveSeat the tests expect the value
     * "no_one".
     */
    private fun seatUser(roomId: String, seat: String) =
        firebase.getReference("Rooms/$roomId/mike_seats/$seat/user_id").get().result.value

    // One room for the class: the stand-in lets each owner create a single room.
    private val owner by lazy { Session("sara@example.com") }
    /**
     * JUnit builds a new instance for every test, so the instance-level lazy alone would create a
     * room each time; caching the id in the companion object lets later tests reuse the first
     * room. A failed create throws on the Success cast, and a missing id throws on !!.
     */
    private val roomId by lazy {
        roomIdOnce ?: runBlocking {
            (owner.api.createRoom(RoomRequestModel("Sara's room", "Welcome", null)) as ApiResult.Success).data.oData?.room?.id!!
        }.also { roomIdOnce = it }
    }

    /**
     * Brings a session into the shared room: it joins, waits for the join callback, then loads the
     * room details and waits until they are published, so callers can read roomDetailsResponse
     * straight away.
     */
    private fun joined(session: Session, password: String = ""): LoveTalksVM = session.listener().apply {
        // The qualified this is needed because LoveTalksVM has its own roomId property, which
        // would otherwise shadow the test's one.
        this.roomId = this@VoiceRoomJobsTest.roomId
        this.password = password
        var ok = false
        joinRoom { ok = true }
        waitUntil("join") { ok }
        getRoom(this@VoiceRoomJobsTest.roomId) {}
        waitUntil("room details") { roomDetailsResponse.value != null }
    }

    @Test
    fun d1_joinAnotherUsersRoomAndSeeItsSeats() {
        val vm = joined(Session("omar@example.com"))
        val room = vm.roomDetailsResponse.value!!
        // The details are fetched after the join, so the server already reports this account as
        // joined.
        assertEquals("1", room.room?.alreadyJoined)
        assertEquals(10, room.mikeSeats?.size)
        assertEquals(owner.userId, room.roomOwner?.id)
    }

    @Test
    fun d4_paidSeatIsRefusedWithoutBalanceAndTakenWithIt() {
        val ownerVm = owner.owner()
        var set = false
        // The owner puts a price on seat 3 first; the refusal and the later success below both
        // depend on that setting being stored.
        ownerVm.setSeatApproval(roomId, "3", false, true, "1000", { set = true })
        waitUntil("seat price") { set }

        val poor = joined(Session("lina@example.com"))
        poor.joinSeat(roomId, "3")
        // Joining without enough balance does not take the seat; the view model sets showRecharge
        // instead.
        waitUntil("recharge prompt") { poor.showRecharge }

        val rich = joined(Session("omar@example.com"))
        rich.joinSeat(roomId, "3")
        waitUntil("seat 3 taken") { seatUser(roomId, "3") == rich.currentUserId }
        // Freeing the seat keeps the shared room clean for the other tests.
        rich.leaveSeat(roomId)
        waitUntil("seat 3 free") { seatUser(roomId, "3") == "no_one" }
    }

    @Test
    fun d5_seatRequestIsQueuedAndApprovedByTheOwner() {
        val ownerVm = owner.owner()
        var set = false
        // Seat 4 is put into approval mode, so joinSeat only files a request instead of seating
        // the guest.
        ownerVm.setSeatApproval(roomId, "4", true, false, "0", { set = true })
        waitUntil("approval mode") { set }

        val guest = Session("omar@example.com")
        val vm = joined(guest)
        vm.joinSeat(roomId, "4")
        waitUntil("request sent") { guest.loading.alertMessage.startsWith("Seat request sent") }

        runBlocking { ownerVm.getSeatRequestsList(false, roomId) }
        // single throws unless exactly one request from this guest is pending, so an earlier
        // request left unhandled would fail this step.
        val request = ownerVm.seatRequestsResponse.value?.oData?.requests.orEmpty().single { it.userId == guest.userId }
        var accepted = false
        ownerVm.handleSeatRequest(roomId, request.requestId!!, "accept") { accepted = true }
        waitUntil("request accepted") { accepted }
        // Once the accept callback has run, the owner's approval is expected to have written the
        // guest into seat 4 in Firebase.
        assertEquals(guest.userId, seatUser(roomId, "4"))
        vm.leaveSeat(roomId)
        waitUntil("seat 4 free") { seatUser(roomId, "4") == "no_one" }
    }

    @Test
    fun d9_d10_roomMessageIsSentAndReported() {
        val sender = Session("omar@example.com")
        joined(sender)
        // first() waits for the flow's first emission, so the message has been written before the
        // node is read below.
        runBlocking { sender.roomChat.sendRoomMessage(roomId, "Hello room", MessageTypes.text).first() }
        val messages = firebase.getReference("Chat/Rooms/$roomId/messages").get().result.children.toList()
        // last picks the newest message with this text, because the shared room can keep messages
        // with the same text from earlier sends.
        val message = messages.last { it.child("message").value == "Hello room" }

        val reporter = joined(Session("lina@example.com"))
        var reported: Boolean? = null
        reporter.reportMessage(roomId, message.key!!, "Fraud") { reported = it }
        waitUntil("report stored") { reported != null }
        // The callback passes the result of the report, so null means it has not come back yet and
        // true means it succeeded; the message node is then expected to carry is_reported "1".
        assertEquals(true, reported)
        assertEquals("1", firebase.getReference("Chat/Rooms/$roomId/messages/${message.key}/is_reported").get().result.value)
    }

    companion object {
        /**
         * Shared by every test instance in the class; null until the first test that needs the
         * room creates it.
         */
        private var roomIdOnce: String? = null
    }
}
