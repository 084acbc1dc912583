package com.torsatro.app.mainScreen.subScreens.liveStreaming

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.LiveStreamMetaRepositoryImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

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
}
