/*
 * Drives the voice room's online-list sheet and the sound-quality view model against the test
 * server, with each user built by Session. A Session makes one user's preferences, loading flag
 * and API client, logs in (a fresh account when no email is given) and saves the profile to
 * preferences before the chat repositories are built on it. start() must run before any composable
 * that takes view models from Koin, and the After hook stops Koin so the next test can start it
 * again. Results that view models post to the main looper are pumped by waitFor, and text checks
 * match substrings of resolved string resources.
 */
package com.torsatro.app.mainScreen

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.common.bottomSheets.myRoomInfoBottomSheet.fillSoundQualityDetails
import com.torsatro.app.common.bottomSheets.onlineListSheet.OnlineListBottomSheet
import com.torsatro.app.common.bottomSheets.roomMoreBottomSheet.RoomMoreBottomSheet
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.mainScreen.loveTalksModule.wealthScreen.WealthScreenFlow
import com.torsatro.app.mainScreen.loveTalksModule.wealthScreen.WealthVm
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatImpl
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.days
import torsatro.composeapp.generated.resources.effects
import torsatro.composeapp.generated.resources.honor_seat
import torsatro.composeapp.generated.resources.mic_charm
import torsatro.composeapp.generated.resources.month
import torsatro.composeapp.generated.resources.online_list
import torsatro.composeapp.generated.resources.waiting
import torsatro.composeapp.generated.resources.week

/** Jobs D14 and D32: the voice room's lists and menus, with their view models against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class RoomListsJobsTest {
    /**
     * Started for each test instance; the last five entries of its log are added to every waitFor
     * timeout message.
     */
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * One database instance shared by every Session, so all users read and write the same tree.
     */
    private val firebase = FirebaseDatabase.getInstance()

    /**
     * An empty rule launches no activity: show() builds one with Robolectric, and the rule then
     * finds and waits on its composition.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Inner so it can read the test's context and bump the companion's counter.
     */
    private inner class Session(email: String?) {
        // The preferences file is named after the email, or "new-1", "new-2" and so on for fresh
        // users, so each user's saved state stays apart.
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email ?: "new-${++newUsers}", 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        // The casts to Success throw if login or the profile call fails, which stops the test at
        // setup; the user is saved before the repositories below read the preferences.
        val userId = runBlocking {
            if (email == null) TestBackend.logInNewUser(api) else TestBackend.logIn(api, email)
            (api.getUserProfile() as ApiResult.Success).data.oData!!.user!!.also { prefs.saveCurrentUser(it) }
        }.id!!
        val chat = ChatImpl(firebase, prefs, api)
        val roomChat = RoomChatImpl(firebase, prefs, api)
        // Lazy, so the dashboard view model and its repositories are built only when first read.
        val dashboard by lazy {
            DashboardViewModel(roomChat, GroupChatRepositoryImpl(firebase, prefs, api), prefs, api, loading, NotificationRepositoryImpl(firebase, prefs))
        }

        // Returns the new room's id; a non-success answer or a null id throws here.
        fun createRoom(name: String) = runBlocking {
            (api.createRoom(RoomRequestModel(name, "Welcome", null)) as ApiResult.Success).data.oData?.room?.id!!
        }

        // Each gift must come back with status "1", so a rejected gift fails the test at the point
        // of giving.
        fun give(giftId: String, roomId: String) = assertEquals("1", (runBlocking { api.giveRoomGift(giftId, roomId) } as ApiResult.Success).data.status)

        /** Koin as the app starts it, for this user (the sheets and the wealth screen take their view models from it). */
        fun start() {
            // startKoin fails if a Koin context is already running, which is why every test ends
            // with stopKoin.
            startKoin {
                modules(module {
                    single { prefs }; single { loading }; single { api }
                    single<ChatRepository> { chat }; single<RoomChatRepository> { roomChat }
                    // viewModelOf fills each constructor from the singles declared above.
                    viewModelOf(::RoomChatListViewModel); viewModelOf(::WealthVm); viewModelOf(::SoundQualityVm)
                })
            }
        }
    }

    @After
    fun noKoin() = stopKoin()

    private fun show(content: @Composable () -> Unit) {
        // setup() takes the activity to resumed before content is set; waitForIdle lets the first
        // composition settle.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    /**
     * Resolves the resource so checks compare against the text the app actually shows.
     */
    private fun text(res: StringResource) = runBlocking { getString(res) }

    /** Runs the main looper (where the view models post their results) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // A ten-second deadline; past it, check throws with the server's recent log.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; log=${server.log.takeLast(5)}" }
            // Runs main-looper tasks, lets Compose settle, then sleeps briefly so network and
            // database threads can make progress before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    /**
     * A substring match, so a header with a count appended still matches its base text.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitForText(text: String) = waitFor(text) { shown(text) }
    private fun click(text: String) {
        // Only the first match is clicked when several nodes share the text.
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    private fun roomDetails(session: Session, roomId: String) =
        (runBlocking { session.api.getRoomDetail(roomId) } as ApiResult.Success).data.oData

    /**
     * Records the type of each sheet the screen asks to switch to; the online-list sheet only
     * needs some implementation to call.
     */
    private val sheet = object : BottomSheetCommonInterface {
        val opened = mutableListOf<String>()
        override fun moveToDifferentSheets(data: DummyEntry) { opened += data.type }
    }

    @Test
    fun d14_onlineListShowsWhoIsInTheRoom_withItsBiggestGiversOnTheHonourSeats() {
        // A fresh account, so its room starts with no one in it and no gifts.
        val owner = Session(null)
        val roomId = owner.createRoom("Online room")
        val omar = Session("omar@example.com")
        val lina = Session("lina@example.com")
        // Both users join before any gift is given, so both count among the room's participants.
        runBlocking { omar.api.joinRoom(roomId, ""); lina.api.joinRoom(roomId, "") }
        lina.give("1", roomId)
        // The expected honour order below puts this second giver first, so the ranking does not
        // follow the order of giving.
        omar.give("2", roomId)
        // Koin must be running before the sheet is composed, since it takes its view models from
        // Koin.
        owner.start()

        // The room's top bar asks the room's view model for the list, and opens the sheet once it is there.
        val loveTalksVM = LoveTalksVM(owner.chat, owner.prefs, owner.api, owner.loading, RoomVoiceFirebaseObserverImpl(firebase), owner.roomChat)
        // The completion callback raises the flag, so waiting on the flag also waits for the
        // response to arrive.
        loveTalksVM.getActiveParticipants(roomId) { loveTalksVM.showOnlineUserSheet = true }
        waitFor("online list") { loveTalksVM.showOnlineUserSheet }
        val data = loveTalksVM.getHonorParticipantsListResponse().value
        // The order is checked exactly: the honour seats list the givers, ranked.
        assertEquals(listOf(omar.userId, lina.userId), data?.honorSeats?.map { it?.userId })

        show { OnlineListBottomSheet(roomId, owner.chat, data, sheet) }
        // A count of two matches the two users who joined; the owner, who only created the room,
        // is not expected in it.
        waitForText("${text(Res.string.online_list)} (2)")
        assertTrue(shown(text(Res.string.honor_seat)))
        assertTrue(shown("Omar Nasser"))
        assertTrue(shown("Lina Karim"))
    }

    @Test
    fun d32_soundQualityOfTheRoomInfoFollowsTheProfile() {
        val owner = Session(null)
        // Built directly rather than from Koin, so this test never calls start().
        val vm = SoundQualityVm(owner.prefs, owner.api, owner.loading)
        var saved = false
        // The callback sets saved once the server has stored the setting.
        vm.setSoundQuality("high") { saved = true }
        waitFor("saved") { saved }
        val profile = (runBlocking { owner.api.getUserProfile() } as ApiResult.Success).data
        // Filled from a freshly fetched profile, so the value shown is what the server stored.
        runBlocking { fillSoundQualityDetails(vm, profile) }
        assertEquals("high", vm.currentUser?.sound_quality)
        // An answer without a user keeps the details.
        runBlocking { fillSoundQualityDetails(vm, ProfileUserModel(status = "0")) }
        assertEquals("high", vm.currentUser?.sound_quality)
    }

    companion object {
        /**
         * Kept in the companion because JUnit creates a new test instance per method; the count
         * keeps fresh users' preference file names unique across tests.
         */
        private var newUsers = 0
    }
}
