/*
 * Runs the live-streaming jobs end to end under Robolectric. One account acts through the Compose
 * UI, while the other accounts act through API sessions against the test server, and reads from
 * the Firebase Realtime Database check what reached the backend. The helpers build on each other:
 * openLiveTab leads into goLive or watch, and onCameraAtOmars and saraInOmarsPkWithOmarAhead
 * combine those into longer setups. Server streams sit in one shared "live.byId" map, which
 * noOneLive clears by marking every entry ended before and after each test. Blocks passed to
 * app.waitFor return null to keep waiting, which is why Boolean checks end in takeIf { it }, and
 * callers use the result as non-null.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.LiveChatRepositoryImpl
import com.torsatro.app.testing.AppDriver
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.server.Answer
import stubs.server.LiveStreamRec
import stubs.server.User
import stubs.server.obj
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.top_supporters
import java.io.File

/** Live jobs E1–E12 from the dashboard's Live tab, with the other people played through the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h840dp")
class LiveJobsTest {
    /**
     * The empty rule launches no activity itself. The activities come from AppDriver, and e3 also
     * builds one directly through Robolectric.buildActivity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * One driver per test: server state, API sessions, Koin lookups, the main activity and all
     * waits and clicks go through it.
     */
    private val app = AppDriver(compose)
    /**
     * A getter, so each access asks the server state again. The default factory only runs the
     * first time. Insertion order is kept, and liveOf's lastOrNull relies on it to find the newest
     * stream.
     */
    private val streams get() = app.server.state("live.byId") { linkedMapOf<String, LiveStreamRec>() }
    /**
     * Chat messages are written through this instance, and firebaseValue reads paths back through
     * it.
     */
    private val firebase = FirebaseDatabase.getInstance()

    /**
     * Throws if no seeded user has the email. The returned object is the server's own record, so
     * fields such as coins, diamonds and following show the latest server values on each call.
     */
    private fun user(email: String): User = app.server.store.users.values.first { it.email == email }
    /**
     * Returns the newest stream that the user hosts and that has not ended, or null when they are
     * not live. Because noOneLive ends all earlier streams, a hit always belongs to the current
     * test.
     */
    private fun liveOf(email: String): LiveStreamRec? = streams.values.lastOrNull { it.hostId == user(email).id && !it.ended }

    // Each test starts with no one live, and leaves no one live for the tests after it.
    @Before
    fun noOneLive() = streams.values.forEach { it.ended = true }

    /**
     * Cleanup order matters: the live sessions first, then the server streams, and the driver
     * stops last.
     */
    @After
    fun stop() {
        // The sessions are looked up in Koin, so they are cleaned only while a Koin context
        // exists. If Koin was never started or has already stopped, this step is skipped instead
        // of throwing.
        GlobalContext.getOrNull()?.let {
            app.koin<OngoingLiveStreamSession>().cleanup()
            app.koin<OngoingLiveWatchSession>().cleanup()
        }
        noOneLive()
        app.stop()
    }

    /**
     * Goes through the main activity's back dispatcher, so the same callbacks as a system back
     * run. In e3 and e12 this minimises the live.
     */
    private fun back() = app.main.get().onBackPressedDispatcher.onBackPressed()

    /**
     * Matches any text containing "Viewers " with its trailing space and taps the first match.
     * This opens the viewers sheet used in e9 and e11.
     */
    private fun openViewers() = compose.onAllNodes(hasText("Viewers ", substring = true)).onFirst().performClick()

    /**
     * Waits until some node carries the description, then taps the first one, since several nodes
     * may share a description.
     */
    private fun tapDescription(description: String) {
        app.waitFor(description) { app.shown(hasContentDescription(description)).takeIf { it } }
        compose.onAllNodes(hasContentDescription(description)).onFirst().performClick()
    }

    /** Sara starts the app and opens the Live tab of the dashboard. */
    private fun openLiveTab() {
        // From here on, the UI belongs to Sara's account.
        app.start("sara@example.com")
        app.waitForText("Live")
        app.click("Live")
    }

    /** Sara opens the Live tab and goes live; returns her stream once the server and the screen show it. */
    private fun goLive(): LiveStreamRec {
        // Every goLive passes through the dashboard, so the screen starts from the Live tab.
        openLiveTab()
        app.waitForText("Go live now")
        app.click("Go live now")
        // The countdown's seconds run on the compose clock.
        repeat(3) { compose.mainClock.advanceTimeBy(1_000) }
        // The stream is returned only when both hold: the server has a live stream for Sara, and
        // her screen shows the viewer count. A server record alone does not end the wait.
        return app.waitFor("the stream to start") { liveOf("sara@example.com")?.takeIf { app.shown(hasText("Viewers", substring = true)) } }
    }

    /** Another person, with their profile in their settings as the app keeps it (their chat lines carry their name). */
    private fun person(email: String): ApiService = app.session(email).also { api ->
        runBlocking { (api.getUserProfile() as ApiResult.Success).data.oData?.user }?.let { api.sharedPreferenceManager.saveCurrentUser(it) }
    }

    /**
     * Builds a chat repository from that person's preferences. The message carries the profile
     * that person() saved, and it is stored under the stream id in Firebase.
     */
    private fun say(who: ApiService, streamId: String, text: String) =
        runBlocking { LiveChatRepositoryImpl(firebase, who.sharedPreferenceManager).sendTextMessage(streamId, text) }

    /** [email] goes live through the server (no screen of theirs); returns the stream id. */
    private fun liveThroughServer(email: String, api: ApiService = app.session(email)): String =
        (runBlocking { api.startLiveStream("Live of $email", "", null) } as ApiResult.Success).data.oData?.streamId!!

    /** Sara opens the Live tab and taps the stream of [hostEmail]; returns once she watches it. */
    private fun watch(hostEmail: String): LiveStreamRec {
        // The host must already be live through the server, or the tile never shows.
        openLiveTab()
        app.waitForText(user(hostEmail).name)
        app.click(user(hostEmail).name)
        // Fails here if the host has no live stream on the server.
        val stream = liveOf(hostEmail)!!
        // Waits until Sara's id is in the server's viewer set and the viewer screen offers "Join
        // video". The same record is returned, and tests later read its requests, viewers and
        // ended fields as the server changes them.
        app.waitFor("Sara among the viewers") { stream.takeIf { user("sara@example.com").id in it.viewers && app.shown(hasText("Join video")) } }
        return stream
    }

    /** Omar is live; Sara watches, asks to join on camera and Omar accepts. Returns Omar and his stream. */
    private fun onCameraAtOmars(): Pair<ApiService, LiveStreamRec> {
        // Omar's session is kept, because he answers Sara's request with it later.
        val omar = app.session("omar@example.com")
        liveThroughServer("omar@example.com", omar)
        val stream = watch("omar@example.com")
        // The button offers the request once the join has gone through.
        app.waitFor("the request dialog") { app.click("Join video"); app.shown(hasText("Send request")).takeIf { it } }
        app.click("Send request")
        // The server keys requests by the requester's user id. The request's own id is what
        // respondCoHostRequest needs.
        val ask = app.waitFor("the request on the server") { stream.requests[user("sara@example.com").id] }
        // Omar accepts through the API. "Leave video" on Sara's screen then confirms she is on
        // camera.
        runBlocking { omar.respondCoHostRequest(stream.id, ask.id, "accept") }
        app.waitForText("Leave video")
        return omar to stream
    }

    /**
     * Returns null when the read has not succeeded by the time the looper is idle. waitFor then
     * simply polls again.
     */
    private fun firebaseValue(path: String): Any? {
        var value: Any? = null
        // Under Robolectric, the success listener is delivered on the main looper.
        firebase.getReference(path).get().addOnSuccessListener { value = it.value }
        // Idling the main looper runs the pending listener before the value is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun e1_goLiveFromTheLiveTab_theCountdownStartsTheStreamOnTheServer() {
        val stream = goLive()
        // The host id and the status are written to the stream's Firebase node when the countdown
        // ends.
        assertEquals(user("sara@example.com").id, firebaseValue("LiveStreams/${stream.id}/host_id"))
        assertEquals("live", firebaseValue("LiveStreams/${stream.id}/status"))
        // The live screen has the whole window: the dashboard's bottom bar is gone.
        assertFalse(app.shown(hasText("Wallet")))
        assertTrue(app.shown(hasText("End live")))
    }

    @Test
    fun e2_hostPicksABeautyEffectAndAnArEffectFromFilters_theEffectsPipelineAppliesThem() {
        goLive()
        // The filter controls are on the host's live screen.
        app.click("Filters")
        app.waitForText("Eyebags")
        app.click("Eyebags")
        // The beauty settings end up in a JSON file under the app's files directory, not in
        // Firebase.
        val config = File(app.context.filesDir, "fenriro_player_runtime/effects/Beauty_AllFeatures/config.json")
        app.waitFor("the beauty effect in the effect's settings") {
            // optJSONObject returns null until the first face entry has a makeup_eyebags object,
            // so the wait lasts until the effect is written.
            JSONObject(config.readText()).getJSONArray("faces").getJSONObject(0).optJSONObject("makeup_eyebags")
        }
        app.click("CartoonOctopus")
        app.waitFor("the AR effect") {
            // The wait ends on this exact log message from that tag.
            ShadowLog.getLogsForTag("AndroidFenriroPipeline").any { it.msg == "AR effect 'CartoonOctopus' loaded" }.takeIf { it }
        }
    }

    @Test
    fun e3_backMinimisesTheLive_itKeepsBeatingAndTheOverlayBringsItBack() {
        val stream = goLive()
        // Back minimises the live instead of ending it.
        back()
        tapDescription("Expand live")
        app.waitForText("End live")
        // It is still the same stream, so minimising neither ended it nor started a new one.
        assertEquals(stream, liveOf("sara@example.com"))
        // The server counts heartbeats on this record, so a positive count shows the stream kept
        // beating.
        assertTrue(stream.heartbeats > 0)
        // After expanding, the session is still active and no longer minimised.
        assertTrue(app.koin<OngoingLiveStreamSession>().let { it.isActive && !it.isMinimized })
    }

    @Test
    fun e3_theHostMutesHerMicAndMinimises_backOnTheLiveHerMicButtonUnmutesIt() {
        goLive()
        val session = app.koin<OngoingLiveStreamSession>()
        // The mic level of 80 is keyed by the session's own uid, so the video controller sees Sara
        // speaking. It is removed at the end of the test.
        RtcEngine.micLevels[session.credentials!!.uid] = 80
        // heard() looks for uid 0 in the controller's speakingUids.
        fun heard() = 0 in session.videoController!!.speakingUids.value
        app.waitFor("Sara heard") { heard().takeIf { it } }
        tapDescription("Mute")
        app.waitFor("Sara muted") { (!heard()).takeIf { it } }
        back()
        tapDescription("Expand live")
        app.waitForText("End live")
        tapDescription("Mute")
        // Allows a longer wait than the default, for the unmute that follows expanding.
        app.waitFor("Sara heard again", 20) { heard().takeIf { it } }
        // Removes the level so later tests do not start with Sara speaking.
        RtcEngine.micLevels.remove(session.credentials!!.uid)
    }

    @Test
    fun e3_aLiveStillBeatingWhenTheAppClosedComesBackOnTheNextStart() {
        val stream = goLive()
        // Takes the activity through pause, stop and destroy. The server and the Koin graph stay
        // as they were, as after a closed app.
        app.main.pause().stop().destroy()
        // A new MainActivity stands for the next start of the app.
        app.main = Robolectric.buildActivity(com.torsatro.app.mainScreen.MainActivity::class.java).setup()
        // A screen that still shows "3" does not count, so the wait only accepts the live screen
        // itself.
        app.waitFor("the host's screen again") { app.shown(hasText("Viewers", substring = true)).takeIf { it && !app.shown(hasText("3")) } }
        assertEquals(stream, liveOf("sara@example.com"))
        // The session's streamId is compared as a string with the server's id.
        assertEquals(stream.id, app.koin<OngoingLiveStreamSession>().streamId.toString())
    }

    @Test
    fun e4_endLive_theHostSeesTheSummaryAndTopSupporters() {
        val stream = goLive()
        val lina = app.session("lina@example.com")
        runBlocking {
            // Lina joins and gives a gift through the API, so the summary has one view and one
            // supporter.
            lina.joinLiveStream(stream.id)
            lina.giveLiveStreamGift("2", stream.id)
        }
        app.click("End live")
        app.waitForText("Live ended")
        // The single join by Lina gives a total of 1 view.
        app.waitForText("Total views 1")
        assertTrue(stream.ended)
        // Taps the localised label of the top-supporters entry.
        app.click(app.text(Res.string.top_supporters))
        app.waitForText(user("lina@example.com").name)
        // The count in brackets is Lina's, taken from her one gift.
        app.waitForText("(1)")
    }

    @Test
    fun e5_viewerTapsALiveInTheGrid_andSwipesUpToTheNextLive() {
        // person() saves Omar's profile, so his chat line carries his name.
        val omar = person("omar@example.com")
        val omarStream = liveThroughServer("omar@example.com", omar)
        liveThroughServer("lina@example.com")
        // The chat line is written to Omar's stream before Sara opens anything.
        say(omar, omarStream, "next live here")
        // The grid lists the newest first: Lina's live, then Omar's.
        watch("lina@example.com")
        // A swipe-up over the whole root moves the viewer to the next live.
        compose.onAllNodes(isRoot()).onFirst().performTouchInput { swipeUp() }
        // Only the page on screen shows its chat: Omar's line means Omar's live is the one watched.
        app.waitForText("${user("omar@example.com").name}: next live here")
    }

    @Test
    fun e5_viewerTapsALiveThatHasEndedOnTheServer_theRefusedJoinIsNotRetriedAndTheAlertSaysItEnded() {
        liveThroughServer("omar@example.com")
        openLiveTab()
        app.waitForText(user("omar@example.com").name)
        // Omar's live ends on the server before the feed tells Sara's grid, so its tile is still there.
        val stream = liveOf("omar@example.com")!!.apply { ended = true }
        app.click(user("omar@example.com").name)
        // Counts join requests for this stream only. The trailing space in the prefix keeps longer
        // paths out of the count.
        val joins = { synchronized(app.server.log) { app.server.log.count { it.startsWith("POST /api/live/${stream.id}/join ") } } }
        // Stops at the alert or at a second join, whichever comes first. The assert then demands
        // exactly one join.
        app.waitFor("the alert or a second join") { (app.shown(hasText("This live stream has ended.")) || joins() > 1).takeIf { it } }
        assertEquals("joins of the ended live", 1, joins())
    }

    @Test
    fun e5_theJoinOfATappedLiveFailsOnTheServer_itIsNotRetriedInALoop() {
        liveThroughServer("omar@example.com")
        openLiveTab()
        app.waitForText(user("omar@example.com").name)
        val stream = liveOf("omar@example.com")!!
        // The server fails this live's joins (a path with more fixed parts wins over live/{streamId}/join).
        app.server.route("POST", "live/${stream.id}/join") { Answer.json(503, obj("status" to "0", "message" to "Service unavailable")) }
        app.click(user("omar@example.com").name)
        val joins = { synchronized(app.server.log) { app.server.log.count { it.startsWith("POST /api/live/${stream.id}/join ") } } }
        app.waitForText("Service unavailable")
        // A two-second wall-clock window for any retry to show up in the server log.
        val settled = System.currentTimeMillis() + 2_000
        // Ends early if a second join arrives. Otherwise it waits out the two seconds, and the
        // assert requires exactly one join.
        app.waitFor("two seconds or a second join") { (joins() > 1 || System.currentTimeMillis() > settled).takeIf { it } }
        assertEquals("joins of the failing live", 1, joins())
    }

    @Test
    fun e6_viewerReadsAndWritesTheLiveChat_giftLinesReadAsGifts_andReportsAMessage() {
        // Both profiles are saved, so chat lines and gift lines carry names.
        val omar = person("omar@example.com")
        val lina = person("lina@example.com")
        liveThroughServer("omar@example.com", omar)
        val stream = watch("omar@example.com")
        say(omar, stream.id, "welcome everyone")
        runBlocking {
            // Lina's gift line is written straight to Firebase with the rose image path and Omar
            // as receiver. The screen renders it as "X sent a gift to Y".
            LiveChatRepositoryImpl(firebase, lina.sharedPreferenceManager)
                .sendGiftMessage(stream.id, filePath = "media/gifts/rose.png", receiverId = user("omar@example.com").id,
                    receiverName = user("omar@example.com").name)
        }
        app.waitForText("${user("omar@example.com").name}: welcome everyone")
        app.waitForText("${user("lina@example.com").name} sent a gift to ${user("omar@example.com").name}")
        // Lina's gift plays over the screen until its animation ends.
        compose.mainClock.advanceTimeBy(3_000)

        // From here on, Sara writes in the chat through her own UI.
        app.click("Chat")
        app.type("hello from Sara")
        app.click("Send")
        app.waitForText("${user("sara@example.com").name}: hello from Sara")

        // Reporting goes: tap the line, choose "Report message", pick Fraud, and confirm.
        fun reportWelcome() {
            app.click("${user("omar@example.com").name}: welcome everyone")
            app.click("Report message")
            app.waitForText("Fraud")
            app.click("Fraud")
            // More than one node reads exactly "Report", so the last one is tapped.
            compose.onAllNodes(hasText("Report")).onLast().performClick()
        }
        @Suppress("UNCHECKED_CAST")
        fun welcome() = (firebaseValue("LiveChat/${stream.id}/messages") as? Map<String, Map<String, Any?>>)
            ?.values?.firstOrNull { it["message"] == "welcome everyone" }
        reportWelcome()
        // Waits until the message has an is_reported value.
        app.waitFor("the report in the live chat") { welcome()?.get("is_reported") }
        // Her second report of the same message adds no second entry.
        reportWelcome()
        compose.waitForIdle()
        // After two reports by the same user, reported_messages still holds a single entry.
        assertEquals("reports of the message", 1, (welcome()?.get("reported_messages") as Map<*, *>).size)
    }

    @Test
    fun e7_viewerSendsTheHostAGiftFromTheGiftSheet_coinsBecomeTheHostsDiamonds() {
        liveThroughServer("omar@example.com")
        watch("omar@example.com")
        // The balances are read before the gift, since user() returns the server's current values.
        val coins = user("sara@example.com").coins
        val diamonds = user("omar@example.com").diamonds
        app.click("Gift")
        app.waitForText("Rose")
        app.click("Rose")
        app.click("Sent")
        // One rose adds 10 diamonds to Omar.
        app.waitFor("the gift on the server") { (user("omar@example.com").diamonds == diamonds + 10).takeIf { it } }
        // The same rose takes 10 coins from Sara.
        assertEquals(coins - 10, user("sara@example.com").coins)
        app.waitForText("${user("sara@example.com").name} sent a gift")
    }

    @Test
    fun e8_viewerGoesOnCameraWhenTheHostAccepts_andComesOffItWhenTheHostRemovesThem() {
        val (omar, stream) = onCameraAtOmars()
        // The server keeps the accepted request under Sara's id.
        assertEquals("accepted", stream.requests[user("sara@example.com").id]?.status)

        // Omar removes her through the API. The screen goes back to offering "Join video", and the
        // camera is no longer published.
        runBlocking { omar.kickCoHost(stream.id, user("sara@example.com").id) }
        app.waitForText("Join video")
        assertFalse(app.koin<OngoingLiveWatchSession>().isPublishingCamera)
    }

    @Test
    fun e9_hostAcceptsACoHostOnTheirScreen_thenMakesThemAdmin_mutesAndRemovesThem() {
        val stream = goLive()
        val lina = user("lina@example.com")
        // Lina asks to join on video through the API. The host then sees the request on her own
        // screen.
        runBlocking { app.session("lina@example.com").requestCoHost(stream.id) }
        app.waitForText("${lina.name} wants to join on video")
        app.click("Accept")
        // Tapping Accept on the host's card sets the server request's status to accepted.
        app.waitFor("Lina accepted") { stream.requests[lina.id]?.takeIf { it.status == "accepted" } }

        openViewers()
        // The sheet is a dialog window; her name may still show on the screen under it (her request's card).
        app.waitFor("Lina in the viewers sheet") { app.shown(hasText(lina.name) and hasAnyAncestor(isDialog())).takeIf { it } }
        app.waitForText("Make admin")
        app.click("Make admin")
        // Making her admin sets the isAdmin flag on her request record.
        app.waitFor("Lina an admin") { stream.requests[lina.id]?.isAdmin?.takeIf { it } }
        // The sheet reloads from the server after each change; Mute is tapped once it shows her as an admin.
        app.waitForText("Remove admin")
        app.click("Mute")
        // Firebase returns whole numbers as Long, hence the comparison with 1L.
        app.waitFor("Lina muted by the host") { firebaseValue("LiveStreams/${stream.id}/co_host_requests/${lina.id}/host_muted")?.takeIf { it == 1L } }
        app.click("Kick")
        // Kicking her removes her entry from the stream's requests.
        app.waitFor("Lina removed") { (lina.id !in stream.requests).takeIf { it } }
    }

    @Test
    fun e10_hostInvitesALiveStreamerToAPk_startsTheRoundWhenTheyAccept_andSeesTheScorecardWhenItEnds() {
        val omar = app.session("omar@example.com")
        // Omar must be live before Sara opens the PK list, so that he appears in it.
        val omarStream = liveThroughServer("omar@example.com", omar)
        goLive()
        app.click("PK")
        app.waitForText(user("omar@example.com").name)
        app.click("Invite")
        val invitation = app.waitFor("the invite at Omar's live") {
            // The invitation id is written under Omar's stream, and the wait returns it as a
            // string.
            firebaseValue("LiveStreams/$omarStream/live_pk_invite/invitation_id") as? String
        }
        // Omar accepts with that invitation id, which gives Sara the "Start PK" button.
        runBlocking { omar.acceptLiveBattleInvite(invitation) }
        app.waitForText("Start PK")
        app.click("Start PK")
        app.waitFor("the round started on the server") {
            // The round counts as started once started_at_ms under Omar's stream is non-blank.
            firebaseValue("LiveStreams/$omarStream/live_battle/started_at_ms")?.toString()?.takeIf { it.isNotBlank() }
        }
        // Lina sends Omar a rose; when the five minutes run out Sara ends the round and sees the scorecard.
        runBlocking { app.session("lina@example.com").giveLiveStreamGift("1", omarStream) }
        // Sara ends the round herself, and the scorecard names the winner.
        scorecardShows("Blue team wins")
    }

    /** Omar invites Sara, who is live, to a PK; she accepts, he starts the round and Lina sends him a rose. Returns Omar and the battle. */
    private fun saraInOmarsPkWithOmarAhead(): Pair<ApiService, String> {
        val omar = app.session("omar@example.com")
        val omarStream = liveThroughServer("omar@example.com", omar)
        goLive()
        // Omar invites Sara by her user id through the API. The invite shows on her live screen.
        runBlocking { omar.inviteLiveBattleOpponents(listOf(user("sara@example.com").id), "5") }
        app.waitForText("invites you to a PK battle")
        app.click("Accept")
        val battle = app.waitFor("Sara in the battle") {
            // The battle id is taken from Omar's stream, but only once Sara's screen shows the PK
            // bar label.
            firebaseValue("LiveStreams/$omarStream/live_battle/battle_id")?.toString()?.takeIf { app.shown(hasText("PK  ", substring = true)) }
        }
        // The round starts and the rose is sent on Omar's side, through the API only.
        runBlocking { omar.startLiveBattle(battle) }
        runBlocking { app.session("lina@example.com").giveLiveStreamGift("1", omarStream) }
        return omar to battle
    }

    @Test
    fun e10_theInvitedHostSeesTheScorecardWhenTheOtherEndsTheRound() {
        val (omar, battle) = saraInOmarsPkWithOmarAhead()
        // Omar ends the round through the API. Sara's screen must then show the scorecard.
        runBlocking { omar.endLiveBattle(battle) }
        scorecardShows("Red team wins")
    }

    @Test
    fun e10_theInvitedHostsTimerRunsOutFirst_herScorecardNamesTheHigherScore_andStillDoesWhenTheOtherEndsTheRound() {
        val (omar, battle) = saraInOmarsPkWithOmarAhead()
        // Omar's end reaches the server only after Sara's five minutes have run out and her card shows.
        scorecardShows("Red team wins")
        // Omar's end reaches the server only after Sara's own card is shown.
        runBlocking { omar.endLiveBattle(battle) }
        app.waitFor("the winner at Sara's live") {
            // The winner written at Sara's stream is the initiator's team.
            firebaseValue("LiveStreams/${liveOf("sara@example.com")!!.id}/live_battle/winner_team")?.takeIf { it == "initiator" }
        }
        // Her card still names the same outcome after Omar's end.
        assertTrue(app.shown(hasText("Team battle")) && app.shown(hasText("Red team wins")))
    }

    /** Runs the clock a second at a time until Sara's screen shows the PK scorecard with [outcome]. */
    private fun scorecardShows(outcome: String) = app.waitFor("the scorecard with $outcome", 120) {
        // Each poll moves the main looper on by one second, so the round's timers run without real
        // waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        (app.shown(hasText("Team battle")) && app.shown(hasText(outcome))).takeIf { it }
    }

    @Test
    fun e11_viewerFollowsTheHost_andOpensTheHostsProfileFromTheViewersSheet() {
        // Omar goes live through the server. The profile ID checked later is his server id.
        liveThroughServer("omar@example.com")
        val omar = user("omar@example.com")
        // Removes Omar from Sara's following on the server, so the screen offers "Follow".
        user("sara@example.com").following.remove(omar.id)
        watch("omar@example.com")
        app.click("Follow")
        // The follow has to reach the server record, not only change the button.
        app.waitFor("the follow on the server") { (omar.id in user("sara@example.com").following).takeIf { it } }
        app.waitForText("Following")

        openViewers()
        app.waitForText(omar.name)
        // Index 0 is another node showing his name. The second one, in the sheet, opens his
        // profile.
        compose.onAllNodes(hasText(omar.name))[1].performClick()
        // The profile screen shows his server id.
        app.waitForText("ID ${omar.id}")
    }

    @Test
    fun e12_onCameraViewerMinimisesTheLive_andTheOverlayBringsItBack_orPictureInPictureKeepsIt() {
        // Only the stream is needed here, since Omar takes no further action.
        val stream = onCameraAtOmars().second

        // Leaving the app while on camera puts the activity into picture-in-picture.
        app.main.userLeaving()
        assertTrue(app.main.get().isInPictureInPictureMode)

        // Back minimises the live, and the overlay's "Expand live" brings it back.
        back()
        tapDescription("Expand live")
        app.waitForText("Leave video")
        // Minimising and expanding left her request accepted on the server.
        assertEquals("accepted", stream.requests[user("sara@example.com").id]?.status)
        // The watch session still points at the same stream.
        assertEquals(stream.id, app.koin<OngoingLiveWatchSession>().streamId)
    }
}
