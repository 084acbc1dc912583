/*
 * Tests adding a user to a group from AddGroupMembersScreen with one session signed in as sara. It
 * checks the server's membership, the member's conversation entry in the database and the
 * refreshed candidate list. The fields build the preferences, ApiService and group repository once
 * per test instance. The test signs in, creates the group, starts Koin with only
 * AddMembersViewModel and then shows the screen, and noKoin stops Koin afterwards.
 */
package com.torsatro.app.mainScreen.subScreens.chat

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.AddGroupMembersScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.addMember.AddMembersViewModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.group.GroupChatRepository
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ChatGroup
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_members
import torsatro.composeapp.generated.resources.select_at_least_user_to_add

/** Chat jobs that had no test yet (F11), through their screens against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MissingChatJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestBackend.start()
    private val firebase = FirebaseDatabase.getInstance()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Its own preferences file, kept apart from the other tests' sessions.
     */
    private val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("sara-add", 0)))
    private val loading = CommonLoading()
    private val api = ApiService(appHttpClient(), prefs, loading)
    private val groups = GroupChatRepositoryImpl(firebase, prefs, api)

    @After
    fun noKoin() = stopKoin()

    private fun text(res: org.jetbrains.compose.resources.StringResource) =
        runBlocking { org.jetbrains.compose.resources.getString(res) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The last five server log lines go into the failure message, to show what the app
            // asked for.
            check(System.currentTimeMillis() < end) { "timed out; log=${server.log.takeLast(5)}" }
            shadowOf(Looper.getMainLooper()).idle()
            // Also lets composition settle, since each click here is followed by recomposed lists.
            compose.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun f11_theOwnerAddsAUserFromTheCandidates_theServerAndTheConversationHaveTheNewMember() {
        runBlocking { TestBackend.logIn(api, "sara@example.com") }
        // omar's id comes from the server's store, because omar never signs in here.
        val omarId = server.store.userByLogin("omar@example.com")!!.id
        val groupId = runBlocking {
            (api.groupsCreate(RoomRequestModel("Hikers", "About Hikers", null)) as ApiResult.Success).data.oData!!.group!!.id!!
        }
        startKoin {
            modules(module {
                // Only what AddMembersViewModel needs; the screen takes the view model from Koin.
                single { prefs }; single { loading }; single { api }; single<GroupChatRepository> { groups }
                viewModelOf(::AddMembersViewModel)
            })
        }
        val dashboard = DashboardViewModel(RoomChatImpl(firebase, prefs, api), groups, prefs, api, loading,
            NotificationRepositoryImpl(firebase, prefs))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { AddGroupMembersScreen(dashboard, groupId) {} }
        // omar listed as a candidate means the list has loaded.
        waitFor { shown("Omar") }

        // Nobody chosen: the screen asks for a choice and sends nothing.
        compose.onAllNodesWithText(text(Res.string.add_members)).onFirst().performClick()
        // The screen puts its alert text in CommonLoading, and no member is added.
        assertEquals(text(Res.string.select_at_least_user_to_add), loading.alertMessage)

        // onFirst, because the name may match more than one node.
        compose.onAllNodesWithText("Omar", substring = true).onFirst().performClick()
        compose.onAllNodesWithText(text(Res.string.add_members)).onFirst().performClick()
        // A function, so each check reads the current group; the !! fails if the server has no
        // such group.
        val group = { server.state("groups.byId") { linkedMapOf<String, ChatGroup>() }[groupId]!! }
        waitFor { omarId in group().members }
        // The added member also gets the group's conversation entry in the database.
        waitFor { firebase.getReference("GroupChat/userConversations/$omarId/GroupChat_$groupId").get().result.value != null }
        // The list is asked for again and no longer offers the new member.
        waitFor { !shown("Omar") }
    }
}
