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
import com.torsatro.app.shared.createLiveStreamController
import com.torsatro.app.shared.chat.LiveChatRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamMetaRepositoryImpl
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserverImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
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

    private fun api(name: String): ApiService {
        TestBackend.start()
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(name, 0)))
        return ApiService(appHttpClient(), prefs, CommonLoading())
    }

    private fun hostVm(api: ApiService) =
        StartLiveStreamingVm(api.sharedPreferenceManager, CommonLoading(), api, LiveStreamMetaRepositoryImpl(firebase))

    private fun viewerVm(api: ApiService) = WatchLiveStreamingVm(
        api.sharedPreferenceManager, CommonLoading(), api, LiveStreamMetaRepositoryImpl(firebase),
        LiveStreamsHomeFirebaseObserverImpl(firebase),
    )

    /** Runs the main looper (view-model coroutines) until [done] holds or ten seconds pass. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun fbString(path: String): String? {
        var value: String? = null
        firebase.getReference(path).get().addOnSuccessListener { value = it.value?.toString() }
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun e1_hostGoesLiveAndViewersSeeTheStream() {
        val hostApi = api("live-host-e1")
        val host = runBlocking { TestBackend.logIn(hostApi) }
        val vm = hostVm(hostApi)

        vm.startLiveStream(title = "Evening talk")
        waitFor("the stream to start") { vm.isLive }

        val streamId = vm.streamId.toString()
        assertEquals("live_$streamId", vm.agoraCredentials?.channel)
        assertEquals(host.id, fbString("LiveStreams/$streamId/host_id"))
        val viewerApi = api("live-viewer-e1")
        runBlocking { TestBackend.logIn(viewerApi, "omar@example.com") }
        val listed = runBlocking { (viewerApi.getActiveStreams("1", "1", "20") as ApiResult.Success).data }
        assertTrue(listed.oData?.list.orEmpty().any { it.streamId == streamId })
    }

    @Test
    fun e9_hostAcceptsACoHostRequestAndTheGuestJoinsTheGrid() {
        val hostApi = api("live-host-e9")
        runBlocking { TestBackend.logIn(hostApi, "lina@example.com") }
        val vm = hostVm(hostApi)
        vm.startLiveStream(title = "Guests welcome")
        waitFor("the stream to start") { vm.isLive }
        val streamId = vm.streamId.toString()

        val guestApi = api("live-guest-e9")
        val guest = runBlocking { TestBackend.logIn(guestApi, "omar@example.com") }
        runBlocking { guestApi.requestCoHost(streamId) }
        waitFor("the request to reach the host") { vm.pendingCoHostRequest?.userId == guest.id }

        vm.respondCoHostRequest("accept")
        waitFor("the guest to join the grid") { vm.videoParticipants.any { it.userId == guest.id } }
        assertEquals("accepted", fbString("LiveStreams/$streamId/co_host_requests/${guest.id}/status"))
        assertNull(vm.pendingCoHostRequest)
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
    fun e5_e4_viewerWatchesUntilTheHostEndsTheStream() {
        val hostApi = api("live-host-e5")
        runBlocking { TestBackend.logIn(hostApi, "sara@example.com") }
        val broadcaster = hostVm(hostApi)
        broadcaster.startLiveStream(title = "Watch me")
        waitFor("the stream to start") { broadcaster.isLive }
        val streamId = broadcaster.streamId.toString()

        val viewerApi = api("live-viewer-e5")
        runBlocking { TestBackend.logIn(viewerApi, "lina@example.com") }
        val viewer = viewerVm(viewerApi)
        viewer.joinStream(streamId)
        waitFor("the viewer to join") { viewer.isWatching && viewer.hostName.isNotBlank() }
        assertEquals("live_$streamId", viewer.agoraCredentials?.channel)
        assertEquals(fbString("LiveStreams/$streamId/host_name"), viewer.hostName)
        assertEquals("1", fbString("LiveStreams/$streamId/viewer_count"))

        var ended = false
        broadcaster.endLiveStream { ended = true }
        waitFor("the viewer to see the end") { ended && viewer.showStreamEndedDialog }
    }

    @Test
    fun e6_viewerChatsAndTheHostReadsIt() {
        val hostApi = api("live-host-e6")
        runBlocking { TestBackend.logIn(hostApi, "omar@example.com") }
        val broadcaster = hostVm(hostApi)
        broadcaster.startLiveStream(title = "Chat with me")
        waitFor("the stream to start") { broadcaster.isLive }
        val streamId = broadcaster.streamId.toString()
        val hostChat = LiveStreamChatVm(LiveChatRepositoryImpl(firebase, hostApi.sharedPreferenceManager), CommonLoading(), hostApi.sharedPreferenceManager)
        hostChat.attachToStream(streamId)

        val viewerApi = api("live-viewer-e6")
        runBlocking { TestBackend.logIn(viewerApi, "sara@example.com") }
        val viewerChat = LiveStreamChatVm(LiveChatRepositoryImpl(firebase, viewerApi.sharedPreferenceManager), CommonLoading(), viewerApi.sharedPreferenceManager)
        viewerChat.attachToStream(streamId)
        viewerChat.draft = "  hello host  "
        viewerChat.sendMessage()

        waitFor("the host to read the message") { hostChat.messages.any { it.message == "hello host" } }
        assertEquals("", viewerChat.draft)
    }

    @Test
    fun e7_viewerSendsTheHostAGiftAndBalancesMove() {
        val hostApi = api("live-host-e7")
        runBlocking { TestBackend.logIn(hostApi, "sara@example.com") }
        val broadcaster = hostVm(hostApi)
        broadcaster.startLiveStream(title = "Gifts")
        waitFor("the stream to start") { broadcaster.isLive }
        val streamId = broadcaster.streamId.toString()
        val viewerApi = api("live-viewer-e7")
        runBlocking { TestBackend.logIn(viewerApi, "omar@example.com") }
        val viewer = viewerVm(viewerApi)
        viewer.joinStream(streamId)
        waitFor("the viewer to join") { viewer.isWatching }
        val users = TestBackend.server.store.users.values
        val sender = users.first { it.email == "omar@example.com" }
        val host = users.first { it.email == "sara@example.com" }
        val coinsBefore = sender.coins
        val diamondsBefore = host.diamonds

        var sent = false
        viewer.giveLiveStreamGift(GiftListResponse.GiftItem(id = "2", title = "Heart", price = "50")) { sent = true }
        waitFor("the gift to go through") { sent }
        assertEquals(coinsBefore - 50, sender.coins)
        assertEquals(diamondsBefore + 50, host.diamonds)

        // A gift the viewer can't pay is refused and nothing moves.
        var expensive = false
        viewer.giveLiveStreamGift(GiftListResponse.GiftItem(id = "4", title = "Castle", price = "5000")) { expensive = true }
        waitFor("the refusal") { viewer.commonLoading.alertMessage.isNotBlank() || expensive }
        assertEquals(false, expensive)
        assertEquals(coinsBefore - 50, sender.coins)
    }

    @Test
    fun e8_viewerAsksToCoHostAndGoesOnCameraWhenAccepted() {
        val hostApi = api("live-host-e8")
        runBlocking { TestBackend.logIn(hostApi, "sara@example.com") }
        val broadcaster = hostVm(hostApi)
        broadcaster.startLiveStream(title = "Join me")
        waitFor("the stream to start") { broadcaster.isLive }
        val streamId = broadcaster.streamId.toString()
        val viewerApi = api("live-viewer-e8")
        val guest = runBlocking { TestBackend.logIn(viewerApi, "lina@example.com") }
        val viewer = viewerVm(viewerApi)
        viewer.joinStream(streamId)
        waitFor("the viewer to join and see the host") { viewer.isWatching && viewer.hostId.isNotBlank() }

        viewer.requestCoHost()
        assertTrue(viewer.isCoHostRequestPending)
        waitFor("the request to reach the host") { broadcaster.pendingCoHostRequest?.userId == guest.id }
        broadcaster.respondCoHostRequest("accept")
        waitFor("the viewer to go on camera") { viewer.isOnCamera }
        assertEquals(false, viewer.isCoHostRequestPending)

        viewer.leaveCamera()
        waitFor("the seat to be given back") { fbString("LiveStreams/$streamId/co_host_requests/${guest.id}/status") == null }
        assertEquals(false, viewer.isOnCamera)
    }

    @Test
    fun e3_liveSessionSendsHeartbeatsAndEndsTheStream() {
        val hostApi = api("live-host-e3")
        runBlocking { TestBackend.logIn(hostApi, "omar@example.com") }
        val broadcaster = hostVm(hostApi)
        broadcaster.startLiveStream(title = "Keep alive")
        waitFor("the stream to start") { broadcaster.isLive }
        val streamId = broadcaster.streamId.toString()
        val record = TestBackend.server.state("live.byId") { linkedMapOf<String, LiveStreamRec>() }.getValue(streamId)

        val session = OngoingLiveStreamSession(hostApi, hostApi.sharedPreferenceManager, LiveStreamMetaRepositoryImpl(firebase))
        session.attach(createLiveStreamController(context), broadcaster.agoraCredentials!!, broadcaster.streamId)
        waitFor("a heartbeat") { record.heartbeats > 0 }
        assertTrue(hostApi.sharedPreferenceManager.isLiveActive)

        runBlocking { session.endLiveIfActive() }
        assertTrue(record.ended)
        assertEquals("ended", fbString("LiveStreams/$streamId/status"))
        assertEquals(false, session.isActive)
    }
    @Test
    fun e11_viewerFollowsTheHostAndTheHostSeesTheViewerCount() {
        val hostApi = api("live-host-e11")
        runBlocking { TestBackend.logIn(hostApi, "sara@example.com") }
        val broadcaster = hostVm(hostApi)
        broadcaster.startLiveStream(title = "Follow me")
        waitFor("the stream to start") { broadcaster.isLive }
        val viewerApi = api("live-viewer-e11")
        runBlocking { TestBackend.logIn(viewerApi, "omar@example.com") }
        val viewer = viewerVm(viewerApi)
        viewer.joinStream(broadcaster.streamId.toString())
        waitFor("the viewer to join and see the host") { viewer.isWatching && viewer.hostId.isNotBlank() }
        assertEquals(false, viewer.isFollowing)

        viewer.toggleFollow()
        // The server now holds the follow: the host's profile says so.
        waitFor("the follow to go through") {
            runBlocking { (viewerApi.getUserProfileView(viewer.hostId) as ApiResult.Success).data }.oData?.user?.isFollowing == "1"
        }

        broadcaster.loadViewersSheet()
        waitFor("the viewers sheet") { broadcaster.sheetViewerCount == "1" }
    }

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
        a.searchLiveBattleStreamers("oma")
        waitFor("the streamer search") { a.liveBattleInviteSearchCompleted }
        assertEquals(listOf(bId), a.liveBattleInviteStreamers?.map { it.id })

        a.inviteLiveBattleOpponent(bId, roundMinutes = 3)
        waitFor("the invite to reach the other host") { b.showLivePkInviteDialog }
        b.acceptIncomingLivePkInvite()
        waitFor("both hosts to enter the battle") {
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
