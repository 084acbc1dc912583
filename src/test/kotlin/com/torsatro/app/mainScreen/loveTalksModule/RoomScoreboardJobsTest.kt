package com.torsatro.app.mainScreen.loveTalksModule

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.testing.AppDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.RoomScoreboard
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.edit_counting
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.scoreboard
import torsatro.composeapp.generated.resources.scoreboard_manual_controlled
import torsatro.composeapp.generated.resources.scoreboard_when_user_leave_seat
import torsatro.composeapp.generated.resources.start
import torsatro.composeapp.generated.resources.stop_counting

/** Job D23: the room's scoreboard, from the owner's room's "more" sheet. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1200dp")
class RoomScoreboardJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)

    @After
    fun stop() = app.stop()

    private fun board(room: String) = app.server.state("rooms.scoreboards") { mutableMapOf<String, RoomScoreboard>() }[room]

    /** Whether the ranking (a dialog over the room) shows [text]. */
    private fun ranked(text: String) = app.shown(hasText(text) and hasAnyAncestor(isDialog()))

    /** Opens the room's "more" sheet and its Scoreboard tile. */
    private fun moreScoreboard() {
        compose.onNodeWithTag("RoomMoreButton").performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText(app.text(Res.string.scoreboard))
        app.click(app.text(Res.string.scoreboard))
    }

    /** Sara's room, opened from the Rooms tab by [email]. */
    private fun openSarasRoom(email: String): String {
        val sara = app.session("sara@example.com")
        runBlocking { sara.createRoom(RoomRequestModel("Sara's room", "Welcome", null)) }
        val room = runBlocking { (sara.getRoomsList("100", "1", "") as ApiResult.Success).data.oData?.rooms.orEmpty() }
            .first { it.name == "Sara's room" }.id!!
        app.start(email)
        app.openRoom("Sara's room")
        return room
    }

    @Test
    fun d23_theOwnerStartsTheScoreboard_seesWhoGaveGifts_editsAndStopsIt() {
        val room = openSarasRoom("sara@example.com")
        moreScoreboard()
        app.waitForText(app.text(Res.string.scoreboard_manual_controlled))
        app.click(app.text(Res.string.scoreboard_manual_controlled))
        app.click("3 minutes")
        app.click(app.text(Res.string.confirm))
        app.waitForText("3 minutes")
        app.click(app.text(Res.string.start))
        val started = app.waitFor("the scoreboard") { board(room) }
        assertEquals(3L to "0", started.minutes to started.restRule)

        val omar = app.session("omar@example.com")
        runBlocking { omar.joinRoom(room, ""); omar.giveRoomGift("1", room) }
        moreScoreboard()
        app.waitFor("Omar's score in the ranking") { (ranked("Omar Nasser") && ranked("10")).takeIf { it } }
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()
        app.click(app.text(Res.string.edit_counting))
        app.click(app.text(Res.string.scoreboard_when_user_leave_seat))
        app.click(app.text(Res.string.start))
        app.waitFor("the edited rest rule") { board(room)?.restRule?.takeIf { it == "1" } }

        // Omar sits on no seat, so under the new rest rule his score is gone.
        moreScoreboard()
        app.waitFor("the ranking") { app.shown(isDialog()).takeIf { it } }
        assertFalse(ranked("Omar Nasser"))
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()
        app.click(app.text(Res.string.stop_counting))
        app.click(app.text(Res.string.ok))
        app.waitFor("the stopped scoreboard") { (board(room) == null).takeIf { it } }
    }

    @Test
    fun d23_aListenersStartIsRefused() {
        val room = openSarasRoom("omar@example.com")
        moreScoreboard()
        app.waitForText(app.text(Res.string.start))
        app.click(app.text(Res.string.start))
        app.waitForText("Only the room's owner or admins can do this.")
        assertNull(board(room))
    }
}
