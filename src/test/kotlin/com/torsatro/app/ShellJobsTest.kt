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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.torsatro.app.localization.AppLanguage
import com.torsatro.app.localization.LocalizationManager
import com.torsatro.app.localization.changeLang
import com.torsatro.app.shared.socialMedia.SocialMediaInterface
import com.torsatro.app.shared.socialMedia.socialMediaKit
import java.util.Locale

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

    @Test
    fun a12_arabicIsSavedAppliedAndReadAsRightToLeft() {
        val manager = LocalizationManager(prefs)
        manager.setLanguage("ar")
        assertEquals("ar", prefs.currentLanguage)
        assertTrue(manager.isRTL())
        changeLang("AR")
        assertEquals("ar", AppLanguage.code)
        assertEquals("ar", Locale.getDefault().language)
        changeLang("fr")
        assertEquals("en", AppLanguage.code)
    }

    @Test
    fun a17_openLinkAndShareGoThroughTheSystemSheets() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var kit: SocialMediaInterface
        activity.setContent { kit = socialMediaKit() }
        shadowOf(Looper.getMainLooper()).idle()

        kit.openUrl("https://example.org/page")
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, open.action)
        val view = open.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/page", view.dataString)

        kit.launchShareAdFlow("https://example.org/room/7")
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://example.org/room/7", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
