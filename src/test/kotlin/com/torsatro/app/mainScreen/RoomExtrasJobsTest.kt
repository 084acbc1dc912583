package com.torsatro.app.mainScreen

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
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
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.block_records
import torsatro.composeapp.generated.resources.block_time
import torsatro.composeapp.generated.resources.battle_15_min
import torsatro.composeapp.generated.resources.copyLink
import torsatro.composeapp.generated.resources.mic_settings
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.popularity
import torsatro.composeapp.generated.resources.red_team
import torsatro.composeapp.generated.resources.room_name
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.use
import torsatro.composeapp.generated.resources.whatsApp
import java.lang.reflect.Proxy

/** Jobs D12/D28 (moderation records), D16–D32 of the voice room's sheets and setting screens, shown with their view models against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class RoomExtrasJobsTest {
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()

    @get:Rule val compose = createEmptyComposeRule()

    private inner class Session(email: String?) {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email ?: "new-${++newUsers}", 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        val userId = runBlocking { if (email == null) TestBackend.logInNewUser(api) else TestBackend.logIn(api, email) }.id.orEmpty()
        fun profileVm() = ProfileDetailsVm(prefs, api, loading)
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
    private val dashboard by lazy { DashboardViewModel(unused(), unused(), owner.prefs, owner.api, owner.loading, unused()) }

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single { owner.prefs }; single { owner.loading }; single { owner.api }
                viewModel { ProfileDetailsVm(get(), get(), get()) }
                viewModel { MusicListVm(get(), get(), get()) }
                viewModel { UpdateNameVm(get(), get(), get()) }
                viewModel { SendGiftVm(get(), get(), get()) }
                viewModel { RoomSettingVM(get(), get(), get(), unused()) }
                viewModel { MicSettingBottomSheetVM(get(), get(), get()) }
            })
        }
    }

    @After
    fun noKoin() = stopKoin()

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun text(res: StringResource) = runBlocking { getString(res) }

    /** Runs the main looper (where the view models post their results) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; log=${server.log.takeLast(5)}" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitForText(text: String) = waitFor(text) { shown(text) }
    private fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    private val sheet = object : BottomSheetCommonInterface {
        var closed = false
        override fun closeSheet() { closed = true }
    }

    @Test
    fun d12_d28_ownerKicksAndBans_recordsSheetAndRoomSettingListsShowTheServersData() {
        val omar = Session("omar@example.com")
        val lina = Session("lina@example.com")
        runBlocking { omar.api.joinRoom(roomId, ""); lina.api.joinRoom(roomId, "") }
        val vm = owner.profileVm()
        var done = 0
        vm.toggleAdmin(roomId, omar.userId) { done++ }
        vm.toggleParticipantKick(roomId, lina.userId) { done++ }
        vm.toggleParticipantBan(roomId, lina.userId) { done++ }
        waitFor("moderation") { done == 3 }

        // A user who is not the owner can't choose admins: the server's reason is shown.
        val omarVm = omar.profileVm()
        omarVm.toggleAdmin(roomId, lina.userId)
        waitFor("refusal") { omar.loading.alertMessage.contains("Only the room's owner") }

        show { AdminRecordBottomSheet(roomId, sheet) }
        waitForText("Lina Karim")
        click(text(Res.string.block_records))
        waitForText(text(Res.string.block_time))
        assertTrue(shown("Lina Karim"))

        dashboard._roomDetailResponse.value = (runBlocking { owner.api.getRoomDetail(roomId) } as ApiResult.Success).data
        show { AdministratorListScreenFlow(dashboard) {} }
        waitForText("Sara Haddad")
        waitForText("Omar Nasser")
        show { RoomBlackListScreenFlow(dashboard) {} }
        waitForText("Lina Karim")
    }

    @Test
    fun d16_musicLibraryListsTheCatalogueAndUploads_andTheRoomPlaysTheChosenTrack() {
        val musicVm = MusicListVm(owner.prefs, owner.api, owner.loading)
        var uploaded = false
        musicVm.uploadMusic("My song", "my_song.mp3", ByteArray(64) { it.toByte() }) { uploaded = true }
        waitFor("upload") { uploaded }
        show { MusicListScreen(dashboard) {} }
        waitForText("Desert Breeze")
        waitForText("My song")

        var set = false
        musicVm.setMusics(roomId, "media/music/desert_breeze.mp3", "Desert Breeze") { set = true }
        waitFor("music set") { set }
        val url = firebase.getReference("Rooms/$roomId/music_file_url")
        assertEquals("media/music/desert_breeze.mp3", url.get().result.value)
        var reset = false
        musicVm.resetMusics(roomId) { reset = true }
        waitFor("music reset") { reset }
        assertEquals("", url.get().result.value)
    }

    @Test
    fun d18_backgroundSheetListsTheRoomsBackgroundsAndUsesOne() {
        val myRoomVm = MyRoomVm(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatRepository::class.java)) { _, _, _ -> null } as ChatRepository,
            owner.prefs, owner.api, owner.loading, RoomVoiceFirebaseObserverImpl(firebase),
            RoomVoiceFirebaseRepositoryImpl(firebase), RoomChatImpl(firebase, owner.prefs, owner.api),
        )
        runBlocking { myRoomVm.getBackgrounds(false, roomId) }
        val data = myRoomVm.backgroundsResponse.value?.oData
        assertEquals(listOf("Night sky", "Desert dunes"), data?.systemBackgrounds?.map { it?.name })
        var used: String? = null
        show {
            BackgroundBottomSheet(sheet, data, currentBackgroundImage = null, isArabic = false,
                onUseBackground = { used = it }, onUploadBackground = { _, _ -> })
        }
        // One tile a background, after the upload tile; none is in use yet.
        waitFor("two backgrounds") { compose.onAllNodesWithText(text(Res.string.use)).fetchSemanticsNodes().size == 2 }
        click(text(Res.string.use))
        assertTrue(used.orEmpty().endsWith("backgrounds/night_sky.png"))
    }

    @Test
    fun d20_shareSheetOffersTheShareTargets() {
        var closed = false
        show { ShareBottomSheet(close = { closed = true }) }
        waitForText(text(Res.string.whatsApp))
        assertTrue(shown(text(Res.string.copyLink)))
        assertFalse(closed)
    }

    @Test
    fun d21_ownerInvitesARandomRoomToPk_theInvitedOwnerSeesIt_andTheSentListShowsIt() {
        val omar = Session("omar@example.com")
        val omarRoom = omarRoomOnce ?: omar.createRoom("Omar's room").also { omarRoomOnce = it }
        val found = (runBlocking { owner.api.searchPkRooms("Omar") } as ApiResult.Success).data.oData?.rooms.orEmpty()
        assertEquals(listOf(omarRoom), found.map { it.id })

        val sent = runBlocking { owner.api.sendPkRandomInvite(roomId, "5") } as ApiResult.Success
        assertEquals("1", sent.data.status)
        assertEquals(roomId, firebase.getReference("Rooms/$omarRoom/pk_invite/from_room_id").get().result.value)
        val invites = (runBlocking { owner.api.getSentPkInvites(roomId) } as ApiResult.Success).data.oData?.invites.orEmpty()
        assertEquals(omarRoom, invites.single().invitedRoomId)
        // No battle runs until the invitation is taken up: ending one is refused.
        assertEquals("0", (runBlocking { owner.api.endPkBattle(roomId) } as ApiResult.Success).data.status)
    }

    @Test
    fun d22_teamBattleSheetStartsTheBattleThatTheRoomFollows() {
        var chosen: Pair<Int, String>? = null
        show { TeamBattleSheet(sheet) { minutes, team -> chosen = minutes to team } }
        click(text(Res.string.battle_15_min))
        click(text(Res.string.red_team))
        click(text(Res.string.ok))
        assertEquals(15 to "red", chosen)

        val myRoomVm = MyRoomVm(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatRepository::class.java)) { _, _, _ -> null } as ChatRepository,
            owner.prefs, owner.api, owner.loading, RoomVoiceFirebaseObserverImpl(firebase),
            RoomVoiceFirebaseRepositoryImpl(firebase), RoomChatImpl(firebase, owner.prefs, owner.api),
        )
        var started = false
        myRoomVm.startTeamBattle(roomId) { started = true }
        waitFor("battle started") { started }
        assertTrue(firebase.getReference("Rooms/$roomId/team_battle/battle_id").get().result.exists())
        // A second start while one runs is refused with the server's reason.
        myRoomVm.startTeamBattle(roomId) {}
        waitFor("refusal") { owner.loading.alertMessage.contains("already running") }
    }

    @Test
    fun d26_d27_ownerRenamesTheRoomAndPaysForAMicLayout_othersAreRefused() {
        show { RoomSettingScreenFlow(roomId, dashboard) {} }
        waitForText("Sara's room")
        click(text(Res.string.room_name))
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("Sara's room, renamed")
        click(text(Res.string.save))
        waitForText("Sara's room, renamed")
        assertEquals("Sara's room, renamed", (runBlocking { owner.api.getRoomDetail(roomId) } as ApiResult.Success).data.oData?.room?.name)

        val coins = server.store.users.getValue(owner.userId).coins
        click(text(Res.string.mic_settings))
        waitForText("Party 12")
        click("Party 12")
        val layout = firebase.getReference("Rooms/$roomId/mike_layout_id")
        waitFor("layout set") { layout.get().result.value == "2" }
        assertEquals(coins - 500, server.store.users.getValue(owner.userId).coins)

        val omar = Session("omar@example.com")
        assertEquals("0", (runBlocking { omar.api.setMikeSkin(roomId, "1") } as ApiResult.Success).data.status)
    }

    @Test
    fun d32_roomInfoSheetShowsTheRoomFromTheServer() {
        runBlocking { Session("omar@example.com").api.joinRoom(roomId, "") }
        val details = (runBlocking { owner.api.getRoomDetail(roomId) } as ApiResult.Success).data.oData
        show { RoomInfoBottomSheet(details, sheet) }
        waitForText("Sara's room")
        assertTrue(shown("ID: $roomId"))
        assertTrue(shown(text(Res.string.popularity)))
    }

    companion object {
        private var newUsers = 0
        private var roomIdOnce: String? = null
        private var omarRoomOnce: String? = null
    }
}
