/*
 * Drives the whole app under Robolectric through AppDriver: each test starts it as a fresh user
 * and enters a voice room, either by creating one through the create-room sheet or by opening a
 * server-made room from the Rooms tab. It then taps seats, sheets and dialogs while other users
 * act through their own API sessions on the same server. Results are checked in three places: the
 * server's in-memory state (rooms, bans, kicks, purchases, users), the Firebase database through
 * stored, and the Compose tree. The private helpers share one pattern: press and tap click, then
 * let Compose settle, and tapSeat waits for all ten seat cards before indexing them. Every test
 * awaits each server change before its next tap, so the steps inside a test only hold in the order
 * written.
 */
package com.torsatro.app.mainScreen.loveTalksModule

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.dp
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.network.ApiResult
import com.torsatro.app.testing.AppDriver
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BanRecord
import stubs.server.KickRecord
import stubs.server.VoiceRoom
import stubs.server.str
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_blacklist
import torsatro.composeapp.generated.resources.admin_records
import torsatro.composeapp.generated.resources.block_records
import torsatro.composeapp.generated.resources.cancel_queue
import torsatro.composeapp.generated.resources.chat
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.create
import torsatro.composeapp.generated.resources.create_room
import torsatro.composeapp.generated.resources.delete_room_confirmation
import torsatro.composeapp.generated.resources.enable_mic_request_mode
import torsatro.composeapp.generated.resources.fans
import torsatro.composeapp.generated.resources.follow
import torsatro.composeapp.generated.resources.following
import torsatro.composeapp.generated.resources.gift_tab_send
import torsatro.composeapp.generated.resources.invite
import torsatro.composeapp.generated.resources.invite_audience_to_mic
import torsatro.composeapp.generated.resources.invited
import torsatro.composeapp.generated.resources.line_up
import torsatro.composeapp.generated.resources.lock_mike
import torsatro.composeapp.generated.resources.mic_price_required
import torsatro.composeapp.generated.resources.mic_request_needed
import torsatro.composeapp.generated.resources.mute_mike
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.profile
import torsatro.composeapp.generated.resources.recharge_alert
import torsatro.composeapp.generated.resources.remove_from_mic
import torsatro.composeapp.generated.resources.remove_from_seat
import torsatro.composeapp.generated.resources.remove_mic_request
import torsatro.composeapp.generated.resources.report
import torsatro.composeapp.generated.resources.room_blacklist
import torsatro.composeapp.generated.resources.seat_control
import torsatro.composeapp.generated.resources.take_mike
import torsatro.composeapp.generated.resources.send_gift
import torsatro.composeapp.generated.resources.un_follow

/**
 * Jobs D3, D6, D7, D11–D13, D28, D30 and D31 from the room's own controls, and G5 from the Profile tab: each test
 * starts the app as a user does, reaches the room from the dashboard (a row of the Rooms tab, or "Create a room" for
 * the user's own room) and taps its way in; other people act through the stand-in server.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h840dp")
class RoomOwnerJobsTest {
    /**
     * The empty rule launches no activity of its own; it works on whatever Compose hierarchy
     * AppDriver puts up.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * One driver per test instance, shared by every helper here; the After method stops it.
     */
    private val app = AppDriver(compose)
    /**
     * The database that stored reads from, and the same one whose seat and chat nodes the app's
     * writes are checked in.
     */
    private val firebase = FirebaseDatabase.getInstance()
    /**
     * A getter rather than a stored field, so each access asks the server's state for the room map
     * again and sees rooms made after construction; the lambda supplies an empty insertion-ordered
     * map as the default.
     */
    private val rooms get() = app.server.state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }

    @After
    fun stop() = app.stop()

    /**
     * Takes the read task's result at once without awaiting it, and returns the raw value: strings
     * for seat fields, nested maps for chat messages, and null when nothing is stored at the path.
     */
    private fun stored(path: String): Any? = firebase.getReference(path).get().result.value

    /**
     * The not-null assertion fails the test at once if no seeded user has this login.
     */
    private fun user(email: String) = app.server.store.userByLogin(email)!!

    /** The user who uses the app, as the server keeps them. */
    private fun me() = app.server.store.users.getValue(app.koin<SharedPreferenceManager>().userID.orEmpty())

    /** A new user starts the app and makes a room with "Create a room"; the room screen opens on it. */
    private fun createMyRoom(name: String): String {
        app.start("new")
        press(app.text(Res.string.create_room))
        // The sheet counts as ready once exactly two text fields exist; the next two calls fill
        // the first (index 0) with the name and the second (index 1) with the description.
        app.waitFor("the create-room sheet") { (compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2).takeIf { it } }
        app.type(name, 0)
        app.type("All welcome", 1)
        press(app.text(Res.string.create))
        // The mic-queue button's tag marks the room screen as open on the new room.
        app.waitForTag("MicQueueButton")
        // single fails the test if no room, or more than one, carries this name, so room names
        // must be unique within one server state.
        return rooms.values.single { it.name == name }.id
    }

    /** A seeded user's room, made through the server the first time it is asked for. */
    private fun roomOf(email: String): String {
        val owner = user(email)
        // Returns this owner's existing room if there is one, so repeated calls give the same id
        // for as long as the server state lasts.
        rooms.values.firstOrNull { it.ownerId == owner.id }?.let { return it.id }
        // Made through the owner's own API session rather than the UI, and named from the owner's
        // first name: a first name Ann gives "Ann's room".
        runBlocking { app.session(email).createRoom(RoomRequestModel("${owner.firstName}'s room", "Welcome", null)) }
        return rooms.values.single { it.ownerId == owner.id }.id
    }

    /** A new user starts the app and opens [roomId] from its row in the Rooms tab, which the dashboard opens on. */
    private fun openFromRoomsTab(roomId: String) {
        app.start("new")
        // The row is picked by the room's name, so two rooms that share a name cannot be told
        // apart here.
        app.openRoom(rooms.getValue(roomId).name)
    }

    /** Taps [text] once it shows, where it lies on top (a sheet over the room). */
    private fun press(text: String) {
        app.waitForText(text)
        // waitForIdle lets recomposition and the work the click starts settle before the next step
        // queries the tree.
        compose.onAllNodes(hasText(text)).onLast().performClick()
        compose.waitForIdle()
    }

    private fun tap(matcher: SemanticsMatcher) {
        // Unlike press, this takes the first match and does not wait for it to appear, so callers
        // wait for the node beforehand.
        compose.onAllNodes(matcher).onFirst().performClick()
        compose.waitForIdle()
    }

    private fun tapSeat(number: Int) {
        // The grid counts as ready only once all ten seat cards are laid out, so the index below
        // never lands on a partly drawn grid.
        app.waitFor("ten seats") { (compose.onAllNodes(hasTestTag("SeatCard")).fetchSemanticsNodes().size == 10).takeIf { it } }
        // Seats are numbered from 1 in the tests and the cards from 0: seat 3 is card index 2.
        compose.onAllNodes(hasTestTag("SeatCard"))[number - 1].performClick()
        compose.waitForIdle()
    }

    /** Taps a control known by its description (the seat sheet's tiles, the card's icons). */
    private fun tapDescription(description: String) {
        // Sheets open after a tap, so the control is awaited by its description first, and that
        // description also labels the wait.
        app.waitFor(description) { app.shown(hasContentDescription(description)).takeIf { it } }
        tap(hasContentDescription(description))
    }

    @Test
    fun d6_d7_ownerInvitesAListenerToASeat_andSetsAnotherSeatsMicRequestPrice() {
        val roomId = createMyRoom("Invite room")
        val omar = app.session("omar@example.com")
        // The listener joins through the API before the owner opens the invite list, so the list
        // has someone to show.
        runBlocking { omar.joinRoom(roomId, "") }
        val omarId = user("omar@example.com").id

        // An empty seat opens the owner's seat control; "Invite audience to mic" lists who listens.
        tapSeat(3)
        app.waitForText(app.text(Res.string.seat_control))
        tapDescription(app.text(Res.string.invite_audience_to_mic))
        app.waitForText("Omar Nasser")
        press(app.text(Res.string.invite))
        app.waitForText(app.text(Res.string.invited))
        // The invitation is written to Firebase with the seat number as the string "3".
        assertEquals("3", stored("Rooms/$roomId/seat_invites/$omarId/seat_number"))
        // The listener accepts through their own API session; only the seat's occupant in Firebase
        // shows the result.
        runBlocking { omar.handleSeatInvite(roomId, "accept") }
        app.waitFor("Omar on seat 3") { (stored("Rooms/$roomId/mike_seats/3/user_id") == omarId).takeIf { it } }
        // Closes the open sheet so that the next seat card can be reached.
        Espresso.pressBack()

        // Mic-request mode with a price: the price is asked for, then the seat needs approval and payment.
        tapSeat(4)
        tapDescription(app.text(Res.string.mic_request_needed))
        val clickable = compose.onAllNodes(hasClickAction())
        // Among all clickable nodes, the switch is the first whose measured width equals 54 dp
        // converted to pixels at that node's own density.
        val switch = clickable.fetchSemanticsNodes().indexOfFirst { with(it.layoutInfo.density) { it.size.width == 54.dp.roundToPx() } }
        clickable[switch].performClick()
        press(app.text(Res.string.confirm))
        app.waitForText(app.text(Res.string.mic_price_required))
        // Once the price prompt shows, the price field is the first text field on screen.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("50")
        press(app.text(Res.string.confirm))
        // The seat object is captured once and then polled, so the waits below rely on the server
        // changing that same object rather than replacing it.
        val seat = rooms.getValue(roomId).seat("4")
        app.waitFor("seat 4 priced") { (seat.price == "50").takeIf { it } }
        // Both flags go into one pair comparison, so a failure shows both values together.
        assertEquals("1" to "1", seat.requiresApproval to seat.requiresPayment)
        // The mode dialog's title disappearing shows the dialog closed after the price was saved.
        app.waitForText(app.text(Res.string.enable_mic_request_mode), present = false)

        // The seat now offers to remove the request mode; another seat is locked.
        tapSeat(4)
        tapDescription(app.text(Res.string.remove_mic_request))
        app.waitFor("seat 4 free again") { (seat.requiresApproval == "0" && seat.price == "0").takeIf { it } }
        // Waiting for the seat control to close keeps the next tapSeat from landing on a card
        // under the sheet.
        app.waitForText(app.text(Res.string.seat_control), present = false)
        tapSeat(5)
        tapDescription(app.text(Res.string.lock_mike))
        // The lock is read from Firebase, where the flag is stored as the string "1".
        app.waitFor("seat 5 locked") { (stored("Rooms/$roomId/mike_seats/5/is_locked") == "1").takeIf { it } }
    }

    @Test
    fun d6_theOwnerOnASeatMutesAnEmptySeat_andHerOwnMicStaysLive() {
        val roomId = createMyRoom("Muted seat room")
        tapSeat(3)
        // The owner takes seat 3 herself, so she has a live mic when another seat gets muted.
        tapDescription(app.text(Res.string.take_mike))
        app.waitFor("the owner on seat 3") { (stored("Rooms/$roomId/mike_seats/3/user_id") == me().id).takeIf { it } }
        // The not-null assertion fails the test if no voice controller was attached once the owner
        // sat down.
        val voice = VoiceRoomSessionManager.getController()!!
        assertFalse(voice.isMuted.value)

        tapSeat(4)
        tapDescription(app.text(Res.string.mute_mike))
        // The mute is read from the seat's own Firebase node, where it is stored as the string
        // "1".
        app.waitFor("seat 4 muted") { (stored("Rooms/$roomId/mike_seats/4/mic_muted") == "1").takeIf { it } }
        compose.waitForIdle()
        // The waitForIdle before this check lets any state change caused by the mute settle first,
        // so a late effect on the owner's mic is caught too.
        assertFalse("the owner's own mic was muted", voice.isMuted.value)
    }

    @Test
    fun d7_aTapSelectsAMicRequest_andCancelQueueRefusesIt() {
        val roomId = createMyRoom("Queue room")
        val omar = app.session("omar@example.com")
        // Seat 4 is first set to need approval, so the listener's seat join lands in the mic queue
        // and not on the seat.
        runBlocking { app.api.setSeatApproval(roomId, "4", "1", "0", "0"); omar.joinRoom(roomId, ""); omar.joinSeat(roomId, "4") }
        val room = rooms.getValue(roomId)
        // "(1)" is the queue count the room screen shows once the request has arrived.
        app.waitForText("(1)")
        app.clickTag("MicQueueButton")
        press(app.text(Res.string.line_up))
        app.waitForText("Omar Nasser")
        // The substring match finds the row that includes the name; the tap selects that request,
        // so cancel_queue acts on it.
        tap(hasText("Omar Nasser", substring = true))
        press(app.text(Res.string.cancel_queue))
        press(app.text(Res.string.confirm))
        // room was captured once, so this wait reads the requests list of the live server object.
        app.waitFor("the request refused") { room.requests.isEmpty().takeIf { it } }
        app.waitForText(app.text(Res.string.cancel_queue), present = false)
        // A null seat means the refused listener was not placed on any seat.
        assertEquals(null, room.seatOf(user("omar@example.com").id))
    }

    @Test
    fun d3_passwordRoom_showsTheRefusalOfAWrongPassword_andLetsTheRightOneIn() {
        val roomId = roomOf("lina@example.com")
        val lina = app.session("lina@example.com")
        runBlocking { lina.setRoomPassword(roomId, "123456") }
        // The finally block takes the password off even when a step fails, so the room that roomOf
        // returns for this owner is left without one.
        try {
            openFromRoomsTab(roomId)
            // The room's chat input is a text field too, so its tag is excluded to single out the
            // password field.
            val field = hasSetTextAction() and !hasTestTag("RoomMessageInput")
            app.waitFor("the password field") { app.shown(field).takeIf { it } }
            // A wrong password goes first, so the refusal can be checked.
            compose.onNode(field).performTextReplacement("654321")
            press(app.text(Res.string.confirm))
            app.waitForText("Incorrect password.")
            // The refusal must leave the user out of the participant list.
            assertFalse(me().id in rooms.getValue(roomId).participants)

            // Dismissing the error keeps the password field on screen for the second try.
            press(app.text(Res.string.ok))
            compose.onNode(field).performTextReplacement("123456")
            press(app.text(Res.string.confirm))
            app.waitFor("joined") { (me().id in rooms.getValue(roomId).participants).takeIf { it } }
            // The field going away shows the prompt closed once the right password was accepted.
            app.waitFor("the password asked no more") { (!app.shown(field)).takeIf { it } }
        } finally {
            runBlocking { lina.removeRoomPassword(roomId) }
        }
    }

    @Test
    fun d11_giftsToTheOwnerToAllSeatsAndToASeatMoveCoinsAndDiamonds_beyondTheBalanceNothingIsSent() {
        val roomId = roomOf("omar@example.com")
        val omar = user("omar@example.com")
        val lina = user("lina@example.com")
        val linaApi = app.session("lina@example.com")
        runBlocking { linaApi.joinRoom(roomId, "") }
        openFromRoomsTab(roomId)
        // The balance is set on the server's user record after the room opens, giving a known
        // start of 347 coins.
        me().coins = 347
        // Diamond counts are captured now, so the checks below compare gains against these.
        val ownerDiamonds = omar.diamonds
        val linaDiamonds = lina.diamonds

        // No one sits: the room's gift goes to its owner.
        fun sendRose(balance: String) {
            app.waitForText(balance)
            press("Rose")
            press(app.text(Res.string.gift_tab_send))
        }
        app.waitForTag("RoomGiftButton")
        app.clickTag("RoomGiftButton")
        sendRose("347")
        // One rose costs 10 coins, so 347 becomes 337, and the owner gains the same 10 as
        // diamonds.
        app.waitFor("the owner's gift") { (me().coins == 337L).takeIf { it } }
        assertEquals(ownerDiamonds + 10, omar.diamonds)

        // Lina sits: the room's gift goes to everyone seated.
        runBlocking { linaApi.joinSeat(roomId, "2") }
        // The seated user's name on screen shows the seat change reached the app before the next
        // gift.
        app.waitForText("Lina Karim")
        app.waitForTag("RoomGiftButton")
        app.clickTag("RoomGiftButton")
        sendRose("337")
        // With one person seated, a gift to all seats costs one rose: 337 becomes 327.
        app.waitFor("the seats' gift") { (me().coins == 327L).takeIf { it } }
        assertEquals(linaDiamonds + 10, lina.diamonds)

        // Her seat's card gives to her alone.
        tapSeat(2)
        press(app.text(Res.string.send_gift))
        sendRose("327")
        app.waitFor("the seat's gift") { (me().coins == 317L).takeIf { it } }
        // The seat card's gift reaches only the seated user. Her diamonds are now up 20 in all,
        // while the owner's stay at plus 10.
        assertEquals(linaDiamonds + 20, lina.diamonds)
        assertEquals(ownerDiamonds + 10, omar.diamonds)
        Espresso.pressBack()

        // A gift beyond the balance asks for a recharge and sends nothing.
        app.waitForTag("RoomGiftButton")
        app.clickTag("RoomGiftButton")
        app.waitForText("317")
        // The car is picked from the "Luxury" tab; all the test relies on is that its price is
        // more than 317.
        press("Luxury")
        press("Sports Car")
        press(app.text(Res.string.gift_tab_send))
        app.waitForText(app.text(Res.string.recharge_alert))
        // The balance staying at 317 proves nothing was charged.
        assertEquals(317L, me().coins)
        // Frees seat 2, so the seated state does not carry over into later uses of this room.
        runBlocking { linaApi.leaveSeat(roomId) }
    }

    @Test
    fun d12_aSeatsCardFollowsTheUserOnTheServer_andOpensTheChatWithThem() {
        val roomId = roomOf("omar@example.com")
        val linaApi = app.session("lina@example.com")
        // The other user joins and sits on seat 6 through the API before the app opens the room.
        runBlocking { linaApi.joinRoom(roomId, ""); linaApi.joinSeat(roomId, "6") }
        openFromRoomsTab(roomId)
        val lina = user("lina@example.com")
        app.waitForText("Lina Karim")

        tapSeat(6)
        press(app.text(Res.string.follow))
        app.waitForText(app.text(Res.string.un_follow))
        // The follow is read back from the server's following list for the app user.
        assertTrue(lina.id in me().following)
        // No count may read -1 after the follow.
        assertFalse(app.shown(hasText("-1")))
        // Reopened, the card reads the server's counts: one fan (me), following no one.
        Espresso.pressBack()
        app.waitForText(app.text(Res.string.un_follow), present = false)
        tapSeat(6)
        // The fans count and its label must be on one node, so the "1" has to sit beside the fans
        // label and not anywhere else on screen.
        app.waitFor("the counts") { app.shown(hasText("1") and hasText(app.text(Res.string.fans))).takeIf { it } }
        assertTrue(app.shown(hasText("0") and hasText(app.text(Res.string.following))))

        // Chat leaves the room for the conversation with her.
        press(app.text(Res.string.chat))
        // The chat counts as open once the room screen's tag is gone and a text field is shown.
        app.waitFor("the chat") { (!app.shown(hasTestTag("LoveTalksScreen")) && app.shown(hasSetTextAction())).takeIf { it } }
        app.type("Hi Lina")
        press("Send")
        // The conversation key puts the two user ids in descending order, joined by an underscore:
        // ids "a1" and "b2" give "b2_a1".
        val conversation = listOf(me().id, lina.id).sorted().reversed().joinToString("_")
        // Messages are stored as a map of maps under that key; the wait holds until any entry's
        // message field equals the typed text.
        app.waitFor("the message to Lina") {
            ((stored("Chat/messages/$conversation") as? Map<*, *>)?.values?.any { (it as Map<*, *>)["message"] == "Hi Lina" } == true).takeIf { it }
        }
        // Frees seat 6 afterwards.
        runBlocking { linaApi.leaveSeat(roomId) }
    }

    @Test
    fun d12_ownerMakesAnAdmin_kicksAUser_seesTheRecords_andTakesAnotherOffTheMic() {
        val roomId = createMyRoom("Moderated room")
        val omar = app.session("omar@example.com")
        val lina = app.session("lina@example.com")
        // Both users sit down before the owner opens any card, one on seat 2 and the other on seat
        // 3.
        runBlocking { omar.joinRoom(roomId, ""); omar.joinSeat(roomId, "2"); lina.joinRoom(roomId, ""); lina.joinSeat(roomId, "3") }
        val room = rooms.getValue(roomId)
        val omarId = user("omar@example.com").id
        val linaId = user("lina@example.com").id
        app.waitForText("Lina Karim")
        app.waitForText("Omar Nasser")

        tapSeat(2)
        // The admin tile is matched by its literal content description, not by a string resource.
        tapDescription("Make Admin")
        press(app.text(Res.string.ok))
        app.waitFor("Omar made admin") { (omarId in room.admins).takeIf { it } }

        tapSeat(3)
        // Removing the seat-3 user from the seat here also takes them out of the room, as the
        // participants check below shows.
        press(app.text(Res.string.remove_from_seat))
        press(app.text(Res.string.ok))
        app.waitFor("Lina kicked") { (linaId !in room.participants).takeIf { it } }
        // The server keeps kick records per room; exactly one must exist, and it must name the
        // removed user.
        assertEquals(linaId, app.server.state("rooms.kicks") { mutableMapOf<String, MutableList<KickRecord>>() }[roomId]?.single()?.userId)
        // A kicked user's rejoin through the API still returns Success, but with status "0".
        assertEquals("0", (runBlocking { lina.joinRoom(roomId, "") } as ApiResult.Success).data.status)
        app.waitForText("Lina Karim", present = false)

        tapSeat(2)
        // The new admin's card offers the admin records, which list the kicked user.
        press(app.text(Res.string.admin_records))
        app.waitForText("Lina Karim")
        Espresso.pressBack()
        // Taking the admin off the mic leaves them in the room: seatOf turns null while the
        // participants still include them.
        tapDescription("Remove from mic")
        app.waitForText(app.text(Res.string.remove_from_mic))
        press(app.text(Res.string.ok))
        app.waitFor("Omar off the mic") { (room.seatOf(omarId) == null).takeIf { it } }
        assertTrue(omarId in room.participants)
    }

    @Test
    fun d13_cardsFlagOffersTheReport_whoseBlacklistBansTheUserFromTheRoom() {
        val roomId = createMyRoom("Reported room")
        val omar = app.session("omar@example.com")
        runBlocking { omar.joinRoom(roomId, ""); omar.joinSeat(roomId, "2") }
        val omarId = user("omar@example.com").id
        app.waitForText("Omar Nasser")

        // The flag is the last of the card's round icons, after the admin toggle.
        tapSeat(2)
        app.waitFor("the card") { app.shown(hasContentDescription("Make Admin")).takeIf { it } }
        val adminToggle = compose.onNode(hasContentDescription("Make Admin"))
        // The admin toggle's bounds mark the row of round icons on the card.
        val row = adminToggle.fetchSemanticsNode().boundsInRoot
        // Only the toggle's clickable siblings whose vertical centre lies inside that row are
        // kept, which leaves out clickable nodes elsewhere on the card.
        adminToggle.onParent().onChildren()
            .filter(hasClickAction() and SemanticsMatcher("in the icons' row") { it.boundsInRoot.center.y in row.top..row.bottom })
            .onLast().performClick()
        app.waitForText(app.text(Res.string.report))
        // Choosing the blacklist in the report sheet bans the user once the OK below confirms it.
        press(app.text(Res.string.add_blacklist))
        press(app.text(Res.string.ok))
        val bans = app.server.state("rooms.bans") { mutableMapOf<String, MutableList<BanRecord>>() }
        // Bans are kept per room in the server's state; the wait holds until one of them names
        // this user.
        app.waitFor("Omar banned") { (bans[roomId]?.any { it.userId == omarId } == true).takeIf { it } }
        assertFalse(omarId in rooms.getValue(roomId).participants)
        app.waitForText("Omar Nasser", present = false)
        // The refused join still returns Success, and it carries the server's ban message.
        assertEquals("You are banned from this room.", (runBlocking { omar.joinRoom(roomId, "") } as ApiResult.Success).data.message)
    }

    @Test
    fun d13_aBannedUsersJoinIsRefused_andTheAppShowsTheServersReason_thenLeavesTheRoom() {
        val roomId = roomOf("lina@example.com")
        app.start("new")
        // The owner places the ban before the app opens the room, so the app's first join is the
        // one that gets refused.
        runBlocking { app.session("lina@example.com").toggleParticipantBan(roomId, me().id, "ban") }
        app.openRoom(rooms.getValue(roomId).name)
        app.waitForText("You are banned from this room.")
        assertFalse(me().id in rooms.getValue(roomId).participants)
        press(app.text(Res.string.ok))
        // Confirming the message must close the room screen and return to the home screen.
        app.waitFor("the room screen closed") { (!app.shown(hasTestTag("LoveTalksScreen"))).takeIf { it } }
        app.waitForTag("HomeScreen")
    }

    @Test
    fun d12_d13_theOwnerBansASeatedUser_whoseSeatIsFreed_andWhoseRoomScreenCloses() {
        val roomId = roomOf("lina@example.com")
        openFromRoomsTab(roomId)
        // Opening the room from the Rooms tab joins it; that join is awaited before a seat is
        // taken.
        app.waitFor("joined") { (me().id in rooms.getValue(roomId).participants).takeIf { it } }
        tapSeat(5)
        app.waitFor("on seat 5") { (stored("Rooms/$roomId/mike_seats/5/user_id") == me().id).takeIf { it } }
        // She sits a while before the ban: the room's listener takes only the last snapshot of a 400 ms burst.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        runBlocking { app.session("lina@example.com").toggleParticipantBan(roomId, me().id, "ban") }
        // Read straight after the ban call returns: the server frees seat 5 by writing "no_one" as
        // its user id.
        assertEquals("no_one", stored("Rooms/$roomId/mike_seats/5/user_id"))
        // The app shows the ban only by closing the room screen.
        app.waitFor("the room screen closed") { (!app.shown(hasTestTag("LoveTalksScreen"))).takeIf { it } }
        app.waitForTag("HomeScreen")
    }

    /** Bans Omar from [roomId] (as the card's "Add blacklist" does), then switches his row in the list on screen off. */
    private fun banOmarAndUnbanHimFromTheList(roomId: String, openList: () -> Unit) {
        val omarId = user("omar@example.com").id
        // The ban is made through the app user's own API session, because the app user owns the
        // room in both callers.
        runBlocking { app.api.toggleParticipantBan(roomId, omarId, "ban") }
        openList()
        app.waitForText("Omar Nasser")
        // Within the clickable row that bears the name, the last clickable child is taken as the
        // switch.
        compose.onNode(hasText("Omar Nasser") and hasClickAction()).onChildren().filter(hasClickAction()).onLast().performClick()
        // Exactly one ban record must exist for the room; that same object is then polled until
        // its unblock time is set.
        val ban = app.server.state("rooms.bans") { mutableMapOf<String, MutableList<BanRecord>>() }.getValue(roomId).single()
        app.waitFor("Omar unbanned") { (ban.unblockedAt != null).takeIf { it } }
        app.waitForText("Omar Nasser", present = false)
        // Once unbanned, a rejoin returns status "1", where a kicked user got "0".
        assertEquals("1", (runBlocking { app.session("omar@example.com").joinRoom(roomId, "") } as ApiResult.Success).data.status)
    }

    @Test
    fun d28_theRoomBlacklistsSwitchLiftsABan() {
        val roomId = createMyRoom("Blacklist room")
        banOmarAndUnbanHimFromTheList(roomId) {
            // The room's blacklist is reached through the toolbar's more button.
            app.clickTag("RoomToolbarMoreButton")
            press(app.text(Res.string.room_blacklist))
        }
    }

    @Test
    fun g5_blockRecordsOfTheProfileTabListTheBansOfTheUsersRoom_andTheSwitchLiftsOne() {
        app.start("new")
        // The room is created for the app user through the API, so no room screen is open over the
        // Profile tab.
        runBlocking { app.api.createRoom(RoomRequestModel("Blocking room", "Welcome", null)) }
        banOmarAndUnbanHimFromTheList(rooms.values.single { it.name == "Blocking room" }.id) {
            val records = app.text(Res.string.block_records)
            app.waitForText(app.text(Res.string.profile))
            app.click(app.text(Res.string.profile))
            app.waitForText(records)
            // A finger scrolls the link up from under the bottom bar before tapping it.
            compose.onNode(hasScrollAction() and hasAnyDescendant(hasText(records))).performSemanticsAction(SemanticsActions.ScrollBy) {
                // ScrollBy moves the scrollable node by the link's current y position, which
                // brings the link up towards the top before it is clicked.
                it(0f, compose.onNode(hasText(records)).fetchSemanticsNode().positionInRoot.y)
            }
            app.click(records)
        }
    }

    @Test
    fun d30_aJoiningUsersEntryEffectShowsInTheRoom() {
        val roomId = createMyRoom("Welcome room")
        // Lina wears the Comet entry from the store.
        val lina = app.session("lina@example.com")
        // The user's coins are raised by 500 on the server record before the purchase.
        user("lina@example.com").coins += 500
        runBlocking { lina.storeProductsPurchase("2", "") }
        // The purchase to enable is the newest one stored for this user; its id is then switched
        // on as the entry item.
        val purchase = app.server.state("store.purchases") { mutableListOf<JsonObject>() }
            .last { it.str("user_id") == user("lina@example.com").id }
        runBlocking { lina.enableProduct(purchase.str("id")!!, "entry") }

        // The effect plays on the compose clock: it is stepped by hand while Lina comes in.
        compose.mainClock.autoAdvance = false
        runBlocking { lina.joinRoom(roomId, "") }
        app.waitFor("Lina's entry effect") {
            // Each poll steps the clock by 100 ms, so the wait's own polling drives the effect
            // until the name appears.
            compose.mainClock.advanceTimeBy(100)
            app.shown(hasText("Lina Karim")).takeIf { it }
        }
        // Four more seconds on the clock before checking that the join was marked as seen.
        compose.mainClock.advanceTimeBy(4_000)
        app.waitFor("the effect seen") {
            compose.mainClock.advanceTimeBy(100)
            ((stored("Rooms/$roomId/latest_join/already_joined/2/is_seen") as Number).toLong() == 1L).takeIf { it }
        }
        // Automatic advancing is switched back on before the final check, so the screen settles
        // normally.
        compose.mainClock.autoAdvance = true
        // The name being gone shows the effect has finished.
        assertFalse(app.shown(hasText("Lina Karim")))
    }

    @Test
    fun d31_ownerDeletesHerRoom_andIsBackOnTheDashboard() {
        val roomId = createMyRoom("Short-lived room")
        // Deletion starts from the room screen's delete button and asks for confirmation first.
        app.clickTag("DeleteRoomButton")
        app.waitForText(app.text(Res.string.delete_room_confirmation))
        press(app.text(Res.string.confirm))
        app.waitForTag("HomeScreen")
        app.waitFor("the room screen closed") { (!app.shown(hasTestTag("LoveTalksScreen"))).takeIf { it } }
        // The room must be gone from the server's room map.
        assertFalse(roomId in rooms)
        // The room's seat node must be gone from Firebase as well.
        assertFalse(firebase.getReference("Rooms/$roomId/mike_seats").get().result.exists())
    }
}
