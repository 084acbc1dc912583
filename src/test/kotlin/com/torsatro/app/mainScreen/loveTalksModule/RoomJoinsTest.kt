/*
 * Composes the voice-room screen for one logged-in visitor and taps the online-users button, the
 * more button and a seated user's card in turn, checking that each opens its sheet or card. api()
 * logs a user in through the test server and returns their preferences and client. The owner
 * creates the room and a second user takes seat 3 before the visitor's Koin graph and dashboard
 * model are built. Buttons are clicked through the OnClick semantics action, and waitForText pumps
 * the main looper until a substring appears or 15 seconds pass.
 */
package com.torsatro.app.mainScreen.loveTalksModule

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksScreenFlow
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.ProfileDetailsVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatImpl
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepositoryImpl
import com.torsatro.app.shared.voiceCallEngine.VoiceCallEngine
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.follow
import torsatro.composeapp.generated.resources.mic_charm
import torsatro.composeapp.generated.resources.online_list

/** D14, D19, D12 as the room screen joins them: the online-users button, the "more" menu and a seat's profile card. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RoomJoinsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val firebase = FirebaseDatabase.getInstance()

    /**
     * Each email gets its own preferences file; the Success cast throws if login or the profile
     * call fails.
     */
    private fun api(email: String): Pair<SharedPreferenceManager, ApiService> {
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(email, 0)))
        val api = ApiService(appHttpClient(), prefs, CommonLoading())
        runBlocking {
            TestBackend.logIn(api, email)
            (api.getUserProfile() as ApiResult.Success).data.oData!!.user!!.also { prefs.saveCurrentUser(it) }
        }
        // The caller gets both halves: the preferences for Koin and the client for API calls.
        return prefs to api
    }

    @After
    fun noKoin() {
        // Stops the Koin graph the test started, so the next test can start its own.
        stopKoin()
    }

    private fun text(res: StringResource) = runBlocking { getString(res) }

    private fun waitForText(text: String) {
        // A fifteen-second deadline; only the main looper is run between checks.
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $text" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun d14_d19_d12_roomOpensTheOnlineListTheMoreMenuAndASeatsProfileCard() {
        val (_, sara) = api("sara@example.com")
        val roomId = (runBlocking { sara.createRoom(RoomRequestModel("Sara's room", "Welcome", null)) } as ApiResult.Success)
            .data.oData?.room?.id!!
        val (_, lina) = api("lina@example.com")
        // Joining before seating puts this user on the room's list and in seat "3".
        runBlocking { lina.joinRoom(roomId, ""); lina.joinSeat(roomId, "3") }
        // The viewer whose client, preferences and Koin graph drive the screen.
        val (prefs, omar) = api("omar@example.com")
        // One loading instance, shared by Koin and the dashboard model, separate from the one the
        // client was built with.
        val loading = CommonLoading()
        val chat = ChatImpl(firebase, prefs, omar)
        val roomChat = RoomChatImpl(firebase, prefs, omar)
        startKoin {
            modules(module {
                // The casts register each single under its interface type, which is what the view
                // models ask for.
                single { prefs }; single { loading }; single { omar }; single { chat as com.torsatro.app.shared.chat.ChatRepository }
                single { roomChat as com.torsatro.app.shared.chat.RoomChatRepository }
                single { RoomVoiceFirebaseObserverImpl(firebase) as com.torsatro.app.shared.room.RoomVoiceFirebaseObserver }
                single { RoomVoiceFirebaseRepositoryImpl(firebase) as com.torsatro.app.shared.room.RoomVoiceFirebaseRepository }
                viewModelOf(::LoveTalksVM); viewModelOf(::MyRoomVm); viewModelOf(::RoomChatListViewModel); viewModelOf(::SoundQualityVm)
                // Built with three values resolved from the singles above.
                viewModel { ProfileDetailsVm(get(), get(), get()) }
                // Given the same chat repository instance that Koin serves.
                viewModel { SingleChatListViewModel(chat, get(), get(), get()) }
            })
        }
        val dashboard = DashboardViewModel(roomChat, GroupChatRepositoryImpl(firebase, prefs, omar), prefs, omar, loading,
            NotificationRepositoryImpl(firebase, prefs))
        // The controller is passed straight to the screen; nothing here attaches it to the session
        // manager.
        val voice = VoiceCallEngine(context, "test-app").apply { initialize() }.controller
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The room name passed in is the text waited for next, showing the screen has
            // composed.
            LoveTalksScreenFlow("", "", voice, roomId, "Sara's room", dashboard) {}
        }
        waitForText("Sara's room")

        // Sheets open over the room in windows of their own; the room's buttons are tapped through their click actions.
        compose.onNodeWithTag("RoomOnlineButton").performSemanticsAction(SemanticsActions.OnClick)
        // The sheet's title text shows the online list opened.
        waitForText(text(Res.string.online_list))
        compose.onNodeWithTag("RoomMoreButton").performSemanticsAction(SemanticsActions.OnClick)
        // The mic-charm entry shows the more menu opened.
        waitForText(text(Res.string.mic_charm))
        // Index 2 is the third card, the seat the second user took as "3".
        compose.onAllNodesWithTag("SeatCard")[2].performSemanticsAction(SemanticsActions.OnClick)
        // The follow button and the seated user's name together show that user's profile card
        // opened.
        waitForText(text(Res.string.follow))
        waitForText("Lina Karim")
    }
}
