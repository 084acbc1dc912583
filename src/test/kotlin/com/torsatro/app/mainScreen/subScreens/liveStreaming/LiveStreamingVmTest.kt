/*
 * Exercises the live-stream view models against the test backend and the shared Firebase database.
 * Each user logs in through an ApiService of their own, with a settings file of its own. Host or
 * viewer view models are built over it and driven by calling their methods, then spinning the main
 * looper until their state shows the outcome. waitFor polls with a ten-second limit, and fbString
 * reads one database value by idling the looper after the get. After each test every stream the
 * server keeps is marked ended, so no stream stays live into the next test.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.LiveStreamMetaRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserverImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.LiveStreamRec

@RunWith(AndroidJUnit4::class)
class LiveStreamingVmTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()

    /**
     * Callers pass a different settings name for each user, so two users in one test keep separate
     * tokens and user IDs. TestBackend.start runs first, so the server is up before
     * appHttpClient() is built.
     */
    private fun api(name: String): ApiService {
        TestBackend.start()
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(name, 0)))
        return ApiService(appHttpClient(), prefs, CommonLoading())
    }

    /**
     * Host and viewer view models are built over the one FirebaseDatabase instance, so what one
     * side writes is what the other side's observers read.
     */
    private fun hostVm(api: ApiService) =
        StartLiveStreamingVm(api.sharedPreferenceManager, CommonLoading(), api, LiveStreamMetaRepositoryImpl(firebase))

    private fun viewerVm(api: ApiService) = WatchLiveStreamingVm(
        api.sharedPreferenceManager, CommonLoading(), api, LiveStreamMetaRepositoryImpl(firebase),
        LiveStreamsHomeFirebaseObserverImpl(firebase),
    )

    /**
     * The server's "live.byId" map is fetched, or created empty if absent, and every record in it
     * is flagged ended.
     */
    @After
    fun noOneLive() = TestBackend.server.state("live.byId") { linkedMapOf<String, LiveStreamRec>() }.values.forEach { it.ended = true }

    /** Runs the main looper (view-model coroutines) until [done] holds or ten seconds pass. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Fixed deadline: check throws IllegalStateException naming [what] once ten seconds have
        // passed without [done] holding.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            // The pause lets work off the main thread, such as network replies, progress between
            // idles.
            Thread.sleep(20)
        }
    }

    /**
     * The value is whatever the listener has set after one idle of the main looper. A missing node
     * and an answer not yet delivered both give null.
     */
    private fun fbString(path: String): String? {
        var value: String? = null
        firebase.getReference(path).get().addOnSuccessListener { value = it.value?.toString() }
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun e9_onlyTheHostMayAnswerCoHostRequests() {
        val hostApi = api("live-host-e9b")
        runBlocking { TestBackend.logIn(hostApi, "sara@example.com") }
        val vm = hostVm(hostApi)
        vm.startLiveStream()
        waitFor("the stream to start") { vm.isLive }
        val streamId = vm.streamId.toString()

        val guestApi = api("live-guest-e9b")
        val guest = runBlocking { TestBackend.logIn(guestApi, "omar@example.com") }
        val asked = runBlocking { (guestApi.requestCoHost(streamId) as ApiResult.Success).data }
        val refused = runBlocking {
            (guestApi.respondCoHostRequest(streamId, asked.oData?.coHostRequestId.orEmpty(), "accept") as ApiResult.Success).data
        }
        assertEquals("0", refused.status)
        assertEquals("pending", fbString("LiveStreams/$streamId/co_host_requests/${guest.id}/status"))
    }

    @Test
    fun e7_aGiftTheViewerCantPayIsRefusedAndNothingMoves() {
        val hostApi = api("live-host-e7")
        runBlocking { TestBackend.logIn(hostApi, "sara@example.com") }
        val broadcaster = hostVm(hostApi)
        broadcaster.startLiveStream(title = "Gifts")
        waitFor("the stream to start") { broadcaster.isLive }
        val viewerApi = api("live-viewer-e7")
        runBlocking { TestBackend.logIn(viewerApi, "omar@example.com") }
        val viewer = viewerVm(viewerApi)
        viewer.joinStream(broadcaster.streamId.toString())
        waitFor("the viewer to join") { viewer.isWatching }
        // Balances are read from the server's own user store, so the comparison is on the server's
        // records, not on copies in the app.
        val users = TestBackend.server.store.users.values
        val sender = users.first { it.email == "omar@example.com" }
        val host = users.first { it.email == "sara@example.com" }
        val coinsBefore = sender.coins
        val diamondsBefore = host.diamonds

        var expensive = false
        viewer.giveLiveStreamGift(GiftListResponse.GiftItem(id = "4", title = "Castle", price = "5000")) { expensive = true }
        // The wait ends on either outcome, so the assertions below tell which one happened.
        waitFor("the refusal") { viewer.commonLoading.alertMessage.isNotBlank() || expensive }
        assertEquals(false, expensive)
        assertEquals(coinsBefore, sender.coins)
        assertEquals(diamondsBefore, host.diamonds)
    }

    /**
     * Sara hosts the left stream and Omar the right. [tag] keeps each test's settings names apart,
     * and both streams are started before the single wait.
     */
    private fun twoHostsLive(tag: String): Pair<StartLiveStreamingVm, StartLiveStreamingVm> {
        val aApi = api("live-pk-a-$tag")
        runBlocking { TestBackend.logIn(aApi, "sara@example.com") }
        val a = hostVm(aApi)
        a.startLiveStream(title = "PK left")
        val bApi = api("live-pk-b-$tag")
        runBlocking { TestBackend.logIn(bApi, "omar@example.com") }
        val b = hostVm(bApi)
        b.startLiveStream(title = "PK right")
        waitFor("both streams to start") { a.isLive && b.isLive }
        return a to b
    }

    @Test
    fun e10_twoHostsMeetInAPkBattleAndGiftsDecideTheWinner() {
        val (a, b) = twoHostsLive("e10")
        val bId = b.sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        // The search text "oma" must return exactly one streamer: b's user ID.
        a.searchLiveBattleStreamers("oma")
        waitFor("the streamer search") { a.liveBattleInviteSearchCompleted }
        assertEquals(listOf(bId), a.liveBattleInviteStreamers?.map { it.id })

        a.inviteLiveBattleOpponent(bId, roundMinutes = 3)
        waitFor("the invite to reach the other host") { b.showLivePkInviteDialog }
        b.acceptIncomingLivePkInvite()
        waitFor("both hosts to enter the battle") {
            // Equal battle IDs prove both hosts joined the same battle, not two separate ones.
            a.isLivePkActive && b.isLivePkActive && a.livePkBattleId == b.livePkBattleId && a.isCurrentLivePkInitiator()
        }
        assertTrue(a.shouldShowLivePkStartButton())
        assertEquals(false, b.shouldShowLivePkStartButton())

        a.startLiveBattle()
        waitFor("the round to start on both sides") { a.isLivePkStarted && b.isLivePkStarted }

        // A viewer of the right-hand stream sends its host a gift: it counts for the acceptor's team.
        val viewerApi = api("live-pk-viewer-e10")
        runBlocking { TestBackend.logIn(viewerApi, "lina@example.com") }
        val viewer = viewerVm(viewerApi)
        viewer.joinStream(b.streamId.toString())
        waitFor("the viewer to join") { viewer.isWatching }
        viewer.giveLiveStreamGift(GiftListResponse.GiftItem(id = "2", title = "Heart", price = "50")) {}
        // The 50 gift shows as a's right-hand score and as b's own score, while a's left score
        // stays "0". So the acceptor leads 50 to 0 when the battle ends.
        waitFor("the score bar to move on both sides") { a.livePkRightScore == "50" && b.livePkMyScore == "50" }
        assertEquals("0", a.livePkLeftScore)

        a.endLiveBattle()
        waitFor("the outcome") { a.livePkWinnerTeam == "acceptor" && b.livePkWinnerTeam == "acceptor" }
        assertTrue(b.didIWinLivePk())
        assertEquals(false, a.didIWinLivePk())
    }

    @Test
    fun e10_aDeclinedInviteStartsNoBattle() {
        val (a, b) = twoHostsLive("e10b")
        a.inviteLiveBattleOpponent(b.sharedPreferenceManager.getCurrentUserIDOnly().orEmpty(), roundMinutes = 3)
        waitFor("the invite to reach the other host") { b.showLivePkInviteDialog }
        b.declineIncomingLivePkInvite()
        waitFor("the invite to be withdrawn") { b.pendingLivePkInvite == null && fbString("LiveStreams/${b.streamId}/live_pk_invite") == null }
        assertEquals(false, a.isLivePkActive)
        assertEquals(false, b.isLivePkActive)
        assertNull(fbString("LiveStreams/${a.streamId}/live_battle/battle_id"))
    }
}
