/*
 * Runs Robolectric and Compose tests of more voice-room sheets against TestBackend: the moderation
 * records sheet, the gift sheet and the room info sheet. Sessions log users in through their own
 * ApiService. The owner's session backs the Koin graph that supplies the sheets' view models, and
 * one room created by the owner is reused by all tests through a companion field. Moderation is
 * set up by calling ProfileDetailsVm directly and waiting for its callbacks. It is then checked
 * through the sheet's text and through record objects held in the backend's state. waitFor idles
 * the main looper and Compose until a condition holds or ten seconds pass.
 */
package com.torsatro.app.mainScreen

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.adminRecordBottomSheet.AdminRecordBottomSheet
import com.torsatro.app.common.bottomSheets.backgroundBottomSheet.BackgroundBottomSheet
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.common.bottomSheets.micSettingBottomSheet.MicSettingBottomSheetVM
import com.torsatro.app.common.bottomSheets.roomInfo.RoomInfoBottomSheet
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftBottomSheet
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftVm
import com.torsatro.app.common.bottomSheets.share.ShareBottomSheet
import com.torsatro.app.common.bottomSheets.teamBattleSheet.TeamBattleSheet
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListScreen
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.getBackgrounds
import com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting.RoomSettingScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting.RoomSettingVM
import com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.administratorList.AdministratorListScreenFlow
import com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.roomBlacklist.RoomBlackListScreenFlow
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepositoryImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.BanRecord
import stubs.server.KickRecord
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.block_records
import torsatro.composeapp.generated.resources.block_time
import torsatro.composeapp.generated.resources.battle_15_min
import torsatro.composeapp.generated.resources.copyLink
import torsatro.composeapp.generated.resources.mic_settings
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.popularity
import torsatro.composeapp.generated.resources.red_team
import torsatro.composeapp.generated.resources.remove_action
import torsatro.composeapp.generated.resources.room_name
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.use
import torsatro.composeapp.generated.resources.whatsApp
import java.lang.reflect.Proxy

/** Jobs D11 (the gift sheet), D12 (moderation records) and D32 of the voice room's sheets, shown with their view models against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class RoomExtrasJobsTest {
    /**
     * JUnit builds a new instance per test, so this runs once for each test.
     */
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()

    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A null email signs up a new user. That user's preferences file takes its name from the
     * companion counter, so each newcomer starts with empty preferences.
     */
    private inner class Session(email: String?) {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email ?: "new-${++newUsers}", 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        val userId = runBlocking { if (email == null) TestBackend.logInNewUser(api) else TestBackend.logIn(api, email) }.id.orEmpty()
        // Built on this session's preferences, ApiService and loader, so its calls act as this
        // user and its alerts land in this session's loading.
        fun profileVm() = ProfileDetailsVm(prefs, api, loading)
        // Blocking; the cast and the !! fail the test when creation is refused or returns no room
        // id.
        fun createRoom(name: String) = runBlocking {
            (api.createRoom(RoomRequestModel(name, "Welcome", null)) as ApiResult.Success).data.oData?.room?.id!!
        }
    }

    // The app's Koin graph is built for the signed-in owner (the sheets take their view models from it).
    private val owner by lazy { Session("sara@example.com") }
    // One room for the class: the stand-in lets each owner create a single room.
    private val roomId by lazy { roomIdOnce ?: owner.createRoom("Sara's room").also { roomIdOnce = it } }

    // The dashboard's chat and notification repositories play no part in these sheets.
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    /**
     * Built on first use, after the owner has logged in, with null-answering proxies for three
     * constructor arguments.
     */
    private val dashboard by lazy { DashboardViewModel(unused(), unused(), owner.prefs, owner.api, owner.loading, unused()) }

    @Before
    fun koin() {
        // Koin's global context can be started only once at a time, so this depends on noKoin
        // stopping it after each test.
        startKoin {
            modules(module {
                // Singles give every view model the owner's objects, so the sheets act as the
                // owner and report through owner.loading.
                single { owner.prefs }; single { owner.loading }; single { owner.api }
                viewModel { ProfileDetailsVm(get(), get(), get()) }
                viewModel { MusicListVm(get(), get(), get()) }
                viewModel { UpdateNameVm(get(), get(), get()) }
                viewModel { SendGiftVm(get(), get(), get()) }
                // RoomSettingVM's fourth argument is a null-answering proxy.
                viewModel { RoomSettingVM(get(), get(), get(), unused()) }
                viewModel { MicSettingBottomSheetVM(get(), get(), get()) }
            })
        }
    }

    @After
    fun noKoin() = stopKoin()

    private fun show(content: @Composable () -> Unit) {
        // Nothing is returned, because these tests use neither the activity nor its lifecycle.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun text(res: StringResource) = runBlocking { getString(res) }

    /** Runs the main looper (where the view models post their results) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Ten-second deadline; on timeout the message carries the last five backend log lines.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; log=${server.log.takeLast(5)}" }
            shadowOf(Looper.getMainLooper()).idle()
            // Compose is settled each round, so recompositions from posted results reach the tree
            // before the condition is checked again.
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    /**
     * Substring match, so text inside a longer label also counts.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitForText(text: String) = waitFor(text) { shown(text) }
    private fun click(text: String) {
        // When several nodes carry the exact text, the first one is clicked.
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    private val sheet = object : BottomSheetCommonInterface {
        var closed = false
        // closed records whether the sheet asked to close.
        override fun closeSheet() { closed = true }
    }

    @Test
    fun d12_ownerKicksAndBans_andTheRecordsSheetShowsTheServersData() {
        val omar = Session("omar@example.com")
        val lina = Session("lina@example.com")
        // Both sessions join the owner's room, blocking, before any moderation.
        runBlocking { omar.api.joinRoom(roomId, ""); lina.api.joinRoom(roomId, "") }
        val vm = owner.profileVm()
        // Counts completion callbacks; waiting for 3 means all three actions have reported back.
        var done = 0
        // One user is made admin, and the other is kicked and banned.
        vm.toggleAdmin(roomId, omar.userId) { done++ }
        vm.toggleParticipantKick(roomId, lina.userId) { done++ }
        vm.toggleParticipantBan(roomId, lina.userId) { done++ }
        waitFor("moderation") { done == 3 }

        // A user who is not the owner can't choose admins: the server's reason is shown.
        val omarVm = omar.profileVm()
        // No callback is passed, so the refusal shows only in this session's alert message.
        omarVm.toggleAdmin(roomId, lina.userId)
        // contains is used, so the server's reason may carry more text than this part.
        waitFor("refusal") { omar.loading.alertMessage.contains("Only the room's owner") }

        // The sheet opens on the kick tab, where the kicked user is listed.
        show { AdminRecordBottomSheet(roomId, sheet) }
        waitForText("Lina Karim")
        click(text(Res.string.block_records))
        // block_time appears only once the block records tab shows its entries.
        waitForText(text(Res.string.block_time))
        // The banned user is listed in the block records as well.
        assertTrue(shown("Lina Karim"))

    }

    @Test
    fun d12_theRecordsSheetsRemoveButtonLiftsTheOwnersKickAndBan() {
        // A new user who never joined the room, so the records below are the only ones for that
        // id.
        val newcomer = Session(null)
        val vm = owner.profileVm()
        var done = 0
        vm.toggleParticipantKick(roomId, newcomer.userId) { done++ }
        vm.toggleParticipantBan(roomId, newcomer.userId) { done++ }
        waitFor("moderation") { done == 2 }
        // Looks up the room's kick records and takes the newest one for this user; getValue throws
        // if the room has none. The wait below relies on the backend setting revokedAt on this
        // same object.
        val kick = server.state("rooms.kicks") { mutableMapOf<String, MutableList<KickRecord>>() }.getValue(roomId).last { it.userId == newcomer.userId }
        // Same lookup for bans; the later wait relies on unblockedAt being set on this object.
        val ban = server.state("rooms.bans") { mutableMapOf<String, MutableList<BanRecord>>() }.getValue(roomId).last { it.userId == newcomer.userId }

        // The newest record comes first in each tab.
        val remove = text(Res.string.remove_action)
        show { AdminRecordBottomSheet(roomId, sheet) }
        // With the newest record first, the first remove button belongs to the kick made above.
        waitFor(remove) { compose.onAllNodesWithText(remove).fetchSemanticsNodes().isNotEmpty() }
        click(remove)
        waitFor("the kick lifted") { kick.revokedAt != null }
        // Switching tabs; the second remove acts on the newest ban.
        click(text(Res.string.block_records))
        waitForText(text(Res.string.block_time))
        click(remove)
        waitFor("the ban lifted") { ban.unblockedAt != null }
    }

    /**
     * Fetched with the owner's session before the sheet is shown; the cast fails if the request is
     * refused.
     */
    private fun giftCategories() = (runBlocking { owner.api.getCategoryList() } as ApiResult.Success).data.oData

    @Test
    fun d11_theGiftSheetsCloseIconSetsTheCallFlagBackAsItsDismissDoes() {
        val categories = giftCategories()
        // Set before the sheet opens, so the check after closing shows that the flag was not
        // cleared.
        owner.prefs.isCallActive = true
        show { SendGiftBottomSheet({}, categories, sheet, dashboard) {} }
        waitForText("Rose")
        // The close icon is the sheet's only drawn control with neither text nor description.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
                and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
                and SemanticsMatcher("drawn") { it.boundsInRoot.width > 0f }).onFirst().performClick()
        // Settling lets the close handler run before the asserts.
        compose.waitForIdle()
        assertTrue(sheet.closed)
        assertTrue(owner.prefs.isCallActive)
    }

    @Test
    fun d11_aGiftListTheServerRefusesEndsTheSheetsLoader() {
        val categories = giftCategories()
        // The session ends on the server, so the sheet's gift list request is refused (HTTP 401).
        server.store.tokens.remove(owner.prefs.accessToken.orEmpty())
        // Counts exact log entries for refused gift list requests, read under the log's lock.
        fun refusals() = synchronized(server.log) { server.log.count { it == "GET /api/gifts -> 401" } }
        // Baseline, so refusals logged before the sheet opens do not count.
        val before = refusals()
        show { SendGiftBottomSheet({}, categories, sheet, dashboard) {} }
        waitFor("the refused gift list") { refusals() > before }
        // The loader is drawn as a popup, so no popup nodes means it has ended.
        waitFor("the sheet's loader to end") { compose.onAllNodes(isPopup()).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun d32_roomInfoSheetShowsTheRoomFromTheServer() {
        // A second user joins the room before its details are fetched.
        runBlocking { Session("omar@example.com").api.joinRoom(roomId, "") }
        // Details come from the owner's session and go to the sheet as returned.
        val details = (runBlocking { owner.api.getRoomDetail(roomId) } as ApiResult.Success).data.oData
        show { RoomInfoBottomSheet(details, sheet) }
        waitForText("Sara's room")
        // The room id follows the ID: label.
        assertTrue(shown("ID: $roomId"))
        assertTrue(shown(text(Res.string.popularity)))
    }

    /**
     * Static, so these values outlive each test instance JUnit creates.
     */
    companion object {
        /**
         * Incremented once per newcomer, giving each a distinct preferences file.
         */
        private var newUsers = 0
        /**
         * Set by the first read of roomId; later tests reuse it instead of creating another room.
         */
        private var roomIdOnce: String? = null
    }
}
