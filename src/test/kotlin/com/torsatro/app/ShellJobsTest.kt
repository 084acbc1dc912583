package com.torsatro.app

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.authFlow.cmsPages.CMSViewModel
import com.torsatro.app.authFlow.fag.FAQListViewModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.notifications.PushNotificationPayload
import com.torsatro.app.shared.notifications.createMyRoomPushDestination
import com.torsatro.app.shared.notifications.isAgentPushDestination
import com.torsatro.app.shared.notifications.resolvePushNotificationDestination
import com.torsatro.app.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Jobs of area A (app shell) through the app's view models and routing, against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class ShellJobsTest {
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("shell-test", 0)))
    private val commonLoading = CommonLoading()
    private val api = ApiService(appHttpClient(), prefs, commonLoading)

    /** Runs the main looper until the condition holds (the view models post their results there). */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun a10_cmsPageShowsTheServersPageAndItsTitleInTheToolbar() {
        val vm = CMSViewModel(prefs, api, commonLoading)
        vm.getCmsPage("2")
        waitUntil { vm.title.isNotEmpty() }
        assertEquals("Privacy Policy", vm.title)
        assertTrue(vm.description.contains("We keep your profile"))
        assertEquals("Privacy Policy", vm.toolBarViewModel.backHeading)
    }

    @Test
    fun a10_unknownCmsPageRaisesTheServersMessage() {
        val vm = CMSViewModel(prefs, api, commonLoading)
        vm.getCmsPage("999")
        waitUntil { commonLoading.alertMessage.isNotEmpty() }
        assertEquals("Page not found.", commonLoading.alertMessage)
        assertEquals("", vm.title)
    }

    @Test
    fun a11_faqListLoadsTheServersQuestions() {
        val vm = FAQListViewModel(prefs, api, commonLoading)
        vm.loadFAQs()
        waitUntil { vm.allSubPages.value != null }
        assertEquals("How do I recharge coins?", vm.allSubPages.value!!.first().question)
    }

    @Test
    fun a5_pushPayloadsOpenTheScreenTheirTypeNames() {
        fun route(type: String, build: PushNotificationPayload.() -> PushNotificationPayload = { this }) =
            resolvePushNotificationDestination(PushNotificationPayload(notificationType = type).build())

        assertEquals(DashboardSubScreen.MyFamilyInvitationScreenFlow.createRoute("f1"),
            route("family_join_requested") { copy(familyId = "f1") })
        assertEquals(DashboardSubScreen.FamilyDetailsScreen.createRoute("f1"),
            route("family_approved") { copy(familyId = "f1") })
        assertEquals(createMyRoomPushDestination("r2"),
            route("pk_invitation") { copy(targetRoomId = "r2", roomId = "r1") })
        assertEquals(DashboardSubScreen.GroupRequestsListScreen.createRoute("g1"),
            route("group_join_requested") { copy(groupId = "g1") })
        // A chat push opens the conversation with the other participant.
        assertTrue(route("chat_message") { copy(currentUserId = "u1", participant1Id = "u1", participant2Id = "u2") }!!
            .startsWith(DashboardSubScreen.CheatingScreenFlow.createRoute("u2") + "?refresh="))
        // Agent pushes start the agent dashboard.
        val withdrawal = route("withdrawal_status")
        assertTrue(withdrawal!!.startsWith(AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route))
        assertTrue(isAgentPushDestination(withdrawal))
        assertEquals(null, route("unknown_type"))
    }
}
