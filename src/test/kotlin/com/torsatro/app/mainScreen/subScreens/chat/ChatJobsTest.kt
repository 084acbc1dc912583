/*
 * Drives the chat screens and view models under Robolectric with two signed-in sessions, sara and
 * omar, against TestBackend's server and the shared FirebaseDatabase instance. Each test checks
 * the outcome in the server's state maps, in the database or on screen. setUp empties the database
 * root and signs both users in. Each Session bundles one user's preferences, loading state,
 * ApiService and chat repositories. Tests that show Koin-backed screens call koinFor for the user
 * who views them, and noKoin stops Koin after each test. Work that waits on database callbacks
 * runs on Dispatchers.IO while waitFor keeps idling the main looper, so those callbacks can be
 * delivered.
 */
package com.torsatro.app.mainScreen.subScreens.chat

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftVm
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupChattingListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupChattingScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupDetailsScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupMembersScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupDetails.GroupDetailsViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.myGroupMembers.MyGroupMembersViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.requests.GroupRequestsListScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.requests.GroupRequestsListViewModel
import com.torsatro.app.shared.chat.group.GroupChatRepository
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksVM
import com.torsatro.app.mainScreen.subScreens.chat.chatting.AdminChattingScreenFlow
import com.torsatro.app.mainScreen.subScreens.chat.chatting.OnlineChatAdminListViewModel
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatRepository
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatRepositoryImpl
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserverImpl
import kotlinx.serialization.json.JsonPrimitive
import com.torsatro.app.common.bottomSheets.messagesFriendsSheet.MessagesFriendsBottomSheet
import com.torsatro.app.mainScreen.subScreens.accountScreens.fans.FollowersVM
import org.junit.After
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.createGroup.CreateGroupBottomSheet
import com.torsatro.app.common.bottomSheets.createGroup.CreateGroupVM
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.chat.chatting.ChatingScreenFlow
import com.torsatro.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupChatListing.GroupChatListViewModel
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupChatListing.GroupChatListingScreen
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.ChatImpl
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
import com.torsatro.app.testing.ShadowMicrophone
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ChatGroup

/** Jobs of area F (chat) between two signed-in users, Sara (the app's user) and Omar (her partner). */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ChatJobsTest {
    /**
     * createEmptyComposeRule launches nothing itself; show builds the activity, and the rule finds
     * the Compose content in it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Started for each test instance. Its state maps (groups.byId, gifts.ledger, chat.pushes,
     * chat.promos) and its log are where the assertions read the server's side.
     */
    private val server = TestBackend.start()
    /**
     * One database for both sessions, so what one user writes, the other user's repositories can
     * read.
     */
    private val firebase = FirebaseDatabase.getInstance()

    /**
     * Inner, since its repositories take the outer firebase. Fields initialise top to bottom, so
     * chat and groups are built only after the id block has signed in and saved the profile.
     */
    private inner class Session(name: String, email: String) {
        // Each user gets a SharedPreferences file named after them, so the two sessions keep
        // separate sign-in data within one process.
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(name, 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        // Signed in, with the profile kept the way the dashboard keeps it.
        val id = runBlocking {
            TestBackend.logIn(api, email)
            (api.getUserProfile() as ApiResult.Success).data.oData!!.user!!.also { prefs.saveCurrentUser(it) }
        }.id!!
        val chat = ChatImpl(firebase, prefs, api)
        val groups = GroupChatRepositoryImpl(firebase, prefs, api)
        // Builds a new DashboardViewModel on each call, so every shown screen gets its own.
        fun dashboard() = DashboardViewModel(RoomChatImpl(firebase, prefs, api), groups, prefs, api, loading,
            NotificationRepositoryImpl(firebase, prefs))
    }

    private lateinit var sara: Session
    private lateinit var omar: Session

    @Before
    fun setUp() {
        // Setting the root to null deletes everything, so no conversation, message or group entry
        // from an earlier test reaches messages() or stored().
        firebase.getReference().setValue(null)
        // Sessions sign in one after the other; each constructor blocks until its profile is
        // saved.
        sara = Session("sara", "sara@example.com")
        omar = Session("omar", "omar@example.com")
    }

    /**
     * Koin is global, and startKoin fails while an application is already started, so it must be
     * stopped before the next test calls koinFor.
     */
    @After
    fun noKoin() = stopKoin()

    /** The screens that take their view models from Koin get them built on [user]'s session. */
    private fun koinFor(user: Session) {
        // Starts Koin with one module. It holds the user's own prefs, loading, api and group
        // repository as singletons, and new room-chat, admin-chat and voice repositories on the
        // shared database. It also provides the view models the group, admin, inbox, followers and
        // gift screens ask for. Call it at most once per test, before show.
        startKoin {
            modules(module {
                single { user.prefs }; single { user.loading }; single { user.api }; single<GroupChatRepository> { user.groups }
                viewModelOf(::GroupDetailsViewModel); viewModelOf(::MyGroupMembersViewModel)
                viewModelOf(::GroupRequestsListViewModel); viewModelOf(::GroupChattingListViewModel); viewModelOf(::SendGiftVm)
                single<OnlineChatAdminChatRepository> { OnlineChatAdminChatRepositoryImpl(firebase, user.prefs, user.api) }
                single<ChatRepository> { user.chat }; single<RoomChatRepository> { RoomChatImpl(firebase, user.prefs, user.api) }
                single<RoomVoiceFirebaseObserver> { RoomVoiceFirebaseObserverImpl(firebase) }
                viewModelOf(::OnlineChatAdminListViewModel); viewModelOf(::LoveTalksVM)
                viewModelOf(::ChatListViewModel); viewModelOf(::FollowersVM)
                viewModelOf(::CreateGroupVM)
            })
        }
    }

    /** A group that Sara owns, with its conversation joined by [members] the way the app joins it. */
    private fun saraGroup(name: String, vararg members: Session): String {
        // Created through sara's API, so sara is the owner; the cast and !! fail the test if the
        // server refuses.
        val id = runBlocking {
            val created = sara.api.groupsCreate(RoomRequestModel(name, "About $name", null))
            (created as ApiResult.Success).data.oData!!.group!!.id!!
        }
        // Skipped when no members are passed, which leaves sara as the only member on the server,
        // as the Chess and Painters tests need.
        runBlocking { if (members.isNotEmpty()) sara.api.addMembersToGroup(id, members.map { it.id }) }
        // Runs on Dispatchers.IO because the repository waits for database callbacks that arrive
        // only while waitFor idles the main looper; blocking the test thread here would stall
        // them. The key is GroupChat_ plus the server id, with sara listed first.
        val joined = CoroutineScope(Dispatchers.IO).launch {
            sara.groups.addNewUsersToConversation("GroupChat_$id", listOf(sara.id) + members.map { it.id })
        }
        // Returns only after the conversation write has finished, so screens opened next can load
        // it.
        waitFor { joined.isCompleted }
        return id
    }

    /**
     * Null once the server no longer holds the group, which the delete test waits for; the default
     * map is made only when the state has none.
     */
    private fun group(id: String) = server.state("groups.byId") { linkedMapOf<String, ChatGroup>() }[id]

    /** The image controls (remove, accept) carry no text; the last one on the screen is taken. */
    private fun lastIconControl() = compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") {
        SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config
    }).onLast()

    private fun show(content: @Composable () -> Unit) {
        // setup() moves the activity to resumed before the content is set, so composition starts
        // at once.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
    }

    private fun waitForText(text: String) = waitFor {
        // Substring match, so the text also counts inside a longer label or message preview.
        compose.onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Runs the main looper (where the database and the view models post) until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Ten-second limit; check throws IllegalStateException with the message timed out.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs the database callbacks and view-model work posted to the main thread;
            // the sleep gives the IO dispatcher and the server threads time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Omar writes to Sara through his own chat view model. */
    private fun omarSends(text: String): SingleChatListViewModel =
        SingleChatListViewModel(omar.chat, omar.loading, omar.prefs, omar.api).apply {
            // Returns as soon as sendAMessage is called, without waiting for the write; callers
            // wait for the text to appear instead.
            setInboxConversation(sara.id)
            currentMessageTyped = text
            sendAMessage()
        }

    /**
     * The ids sort as strings and the later one goes first: ids 12 and 7 sort to [12, 7] because 1
     * < 7, giving 7_12.
     */
    private fun conversationId() = listOf(sara.id, omar.id).sorted().let { "${it[1]}_${it[0]}" }

    /**
     * Reads the Task's result straight away and yields the stored value, which is null when
     * nothing is at path.
     */
    private fun stored(path: String): Any? = firebase.getReference(path).get().result.value

    /**
     * Values of the conversation node, each cast to a map; empty when the node is missing or is
     * not a map.
     */
    private fun messages(): Collection<Map<*, *>> =
        ((stored("Chat/messages/${conversationId()}") as? Map<*, *>)?.values.orEmpty()).map { it as Map<*, *> }

    @Test
    fun f1_inboxShowsThePartnersLastMessageAndUnreadCount() {
        omarSends("Hello Sara")
        val routes = mutableListOf<String>()
        val vm = ChatListViewModel(sara.api, sara.loading, sara.prefs, sara.chat)
        show { InboxScreen(sara.dashboard(), { routes += it }, vm) }
        waitForText("Hello Sara")
        // One message from omar that sara has not opened gives a badge of 1; onNodeWithText also
        // fails if several nodes read 1.
        compose.onNodeWithText("1").assertExists()
        compose.onNodeWithText("Hello Sara").performClick()
        // single() also fails if the tap navigated more than once. The route carries the
        // conversation id built as in conversationId.
        assertEquals(DashboardSubScreen.CheatingScreenFlow.createRoute(conversationId()), routes.single())
    }

    @Test
    fun f2_blankMessageIsNotSent() {
        val vm = SingleChatListViewModel(sara.chat, sara.loading, sara.prefs, sara.api)
        vm.setInboxConversation(omar.id)
        // Only spaces, so the message is blank.
        vm.currentMessageTyped = "   "
        vm.sendAMessage()
        // Gives any send posted to the main thread a chance to run before the empty check.
        compose.waitForIdle()
        assertTrue(messages().isEmpty())
    }

    @Test
    fun f7_createGroupSheetCreatesTheGroupAndItsConversation() {
        val created = mutableListOf<Pair<String, String>>()
        val vm = CreateGroupVM(sara.prefs, sara.api, sara.loading, sara.groups)
        show {
            CreateGroupBottomSheet(sara.dashboard(), false, sheetInterface = object : BottomSheetCommonInterface {
                override fun moveToRoomCreate(roomId: String, roomName: String) { created += roomId to roomName }
            }, title = "Create a group", buttonTitle = "Create", skipPartiallyExpanded = true, createGroupVM = vm)
        }
        // Pressed with both fields empty first; the VM's roomNameError must then be set to a
        // non-blank message.
        compose.onNodeWithText("Create").performClick()
        assertTrue(vm.roomNameError!!.isNotBlank())
        // Text fields in tree order: the name first, then the description.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Book club")
        fields[1].performTextInput("We read")
        compose.onNodeWithText("Create").performClick()
        // moveToRoomCreate is the sheet's callback after creation; it records the server id and
        // the name.
        waitFor { created.isNotEmpty() }
        val (id, name) = created.single()
        assertEquals("Book club", name)
        val groups = server.state("groups.byId") { linkedMapOf<String, ChatGroup>() }
        // Only the creator is a member on the server.
        assertEquals(setOf(sara.id), groups[id]!!.members)
        // The entry under sara's userConversations shows that the sheet also created the group's
        // conversation.
        waitFor { stored("GroupChat/userConversations/${sara.id}/GroupChat_$id") != null }
    }

    @Test
    fun f6_groupListShowsTheGroupWithItsLastMessage() {
        // omar creates the group, so sara reaches it only through the conversation joined below.
        val created = runBlocking { omar.api.groupsCreate(com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel("Runners", "Morning runs", null)) }
        val id = (created as ApiResult.Success).data.oData!!.group!!.id!!
        // The repository waits for database callbacks on the main looper, so it runs off it.
        val sent = CoroutineScope(Dispatchers.IO).launch {
            omar.groups.addNewUsersToConversation("GroupChat_$id", listOf(omar.id, sara.id))
            // Sent after both ids are joined, so sara's list has a last message to show.
            omar.groups.sendTextMessage("See you at 7", "GroupChat_$id", "Runners", listOf(omar.id, sara.id), MessageTypes.text)
        }
        waitFor { sent.isCompleted }
        val routes = mutableListOf<String>()
        val vm = GroupChatListViewModel(sara.api, sara.loading, sara.prefs, sara.groups)
        show { GroupChatListingScreen(sara.dashboard(), { routes += it }, vm) }
        // The VM's group list must fill before the last message is looked for.
        waitFor { vm.groups.value.isNotEmpty() }
        waitForText("See you at 7")
        compose.onNodeWithText("Runners").performClick()
        // Tapping the name routes to the group chat with the server id and the group name.
        assertEquals(DashboardSubScreen.GroupChattingScreen.createRoute(id, "Runners"), routes.single())
    }

    @Test
    fun f3_giftInAChatReachesThePartnerAndTheConversation() {
        val vm = SingleChatListViewModel(sara.chat, sara.loading, sara.prefs, sara.api)
        vm.setInboxConversation(omar.id)
        var sent = false
        // The callback sets sent once the VM reports the gift done.
        vm.sendGift("1", "10", "https://example.com/rose.png") { sent = true }
        waitFor { sent }
        val ledger = server.state("gifts.ledger") { mutableListOf<JsonObject>() }
        // Matches on the JSON text of each ledger entry, so the sender and receiver ids must
        // appear as string fields.
        assertTrue(ledger.any { it.toString().contains("\"sender_id\":\"${sara.id}\"") && it.toString().contains("\"receiver_id\":\"${omar.id}\"") })
        // The gift also lands as a gift-type message from sara in the pair's conversation.
        waitFor { messages().any { it["messageType"] == "gift" && it["senderId"] == sara.id } }
    }

    @Test
    fun f8_groupChatShowsTheMembersMessageAndSendsTheReply() {
        val id = saraGroup("Runners", omar)
        val sent = CoroutineScope(Dispatchers.IO).launch {
            omar.groups.sendTextMessage("See you at 7", "GroupChat_$id", "Runners", listOf(omar.id, sara.id), MessageTypes.text)
        }
        waitFor { sent.isCompleted }
        // Koin is started on sara's session because GroupChattingScreen takes its view models from
        // it.
        koinFor(sara)
        show { GroupChattingScreen(sara.dashboard(), id, "Runners") {} }
        waitForText("See you at 7")
        compose.onNode(hasSetTextAction()).performTextInput("On my way")
        compose.onNodeWithContentDescription("Send message").performClick()
        // The reply must be stored in the group's messages with sara's id as sender.
        waitFor {
            ((stored("GroupChat/messages/GroupChat_$id") as? Map<*, *>)?.values.orEmpty())
                .any { (it as Map<*, *>)["message"] == "On my way" && it["senderId"] == sara.id }
        }
        val pushes = server.state("chat.pushes") { mutableListOf<JsonObject>() }
        // runCatching with false as the default counts an iteration that throws while the server
        // thread is appending as not yet done.
        waitFor { runCatching { pushes.any { it.toString().contains("\"to\":\"${omar.id}\"") && it.toString().contains("On my way") } }.getOrDefault(false) } // the server adds from its own thread
    }

    @Test
    fun f8_aNonMemberAsksToJoinFromTheGroupChat() {
        // No members are passed, so omar is outside the group.
        val id = saraGroup("Chess")
        koinFor(omar)
        show { GroupChattingScreen(omar.dashboard(), id, "Chess") {} }
        waitForText("Join the group")
        compose.onNodeWithText("Join the group").performClick()
        // requests is a map; omar's id must be among its values.
        waitFor { omar.id in group(id)!!.requests.values }
        // The button's label changes once the request has gone through.
        waitForText("Requested, please wait")
    }

    @Test
    fun f9_aMemberLeavesTheGroupFromItsDetails() {
        val id = saraGroup("Hikers", omar)
        val routes = mutableListOf<String>()
        koinFor(omar)
        show { GroupDetailsScreen(omar.dashboard(), id) { routes += it } }
        waitForText("Exit group")
        // performScrollTo because the exit control may lie below the visible part of the details.
        compose.onNodeWithText("Exit group").performScrollTo().performClick()
        waitForText("Are you sure to exit from this group?")
        compose.onNodeWithText("Confirm").performClick()
        // The !! assumes the group still exists; only omar's membership goes.
        waitFor { omar.id !in group(id)!!.members }
        // After leaving, the screen routes back to the group list.
        waitFor { routes.contains(DashboardSubScreen.GroupChatListing.route) }
    }

    @Test
    fun f10_theOwnerRemovesAMember() {
        val id = saraGroup("Climbers", omar)
        koinFor(sara)
        show { GroupMembersScreen(sara.dashboard(), id) {} }
        // Waits for omar's row, so the member list is loaded before the control is picked.
        waitForText("Omar")
        // Taken as omar's remove control, the last icon-only control on screen.
        lastIconControl().performClick()
        waitForText("Are you sure to remove this member now??")
        compose.onNodeWithText("Confirm").performClick()
        waitFor { omar.id !in group(id)!!.members }
    }

    @Test
    fun f12_theOwnerApprovesAJoinRequest() {
        val id = saraGroup("Painters")
        // omar asks through the API, so the request exists before the screen loads.
        runBlocking { omar.api.requestJoinGroup(id) }
        koinFor(sara)
        show { GroupRequestsListScreen(sara.dashboard(), id) {} }
        waitForText("Omar")
        // The last icon-only control is taken as the accept button of omar's request.
        lastIconControl().performClick()
        // Approval must both add omar to members and empty requests on the server.
        waitFor { omar.id in group(id)!!.members && group(id)!!.requests.isEmpty() }
        // Approval also gives omar the group's conversation entry.
        waitFor { stored("GroupChat/userConversations/${omar.id}/GroupChat_$id") != null }
        waitForText("No requests found")
    }

    @Test
    fun f5_officialChatShowsThePromoCardsAndTheTeamsAnswer() {
        // Added to the server state before the screen opens, so the first load returns it.
        server.state("chat.promos") { mutableListOf<JsonObject>() } += JsonObject(mapOf(
            "id" to JsonPrimitive("1"), "type" to JsonPrimitive("lamma_team"), "title" to JsonPrimitive("Weekend bonus"),
            "description" to JsonPrimitive("Double coins"), "created_at_human" to JsonPrimitive("1 hour ago")))
        koinFor(sara)
        show { AdminChattingScreenFlow(sara.dashboard(), title = "LammaTeam", dashboardRoutes = {}) }
        waitForText("Weekend bonus")
        compose.onNode(hasSetTextAction()).performTextInput("Hello team")
        compose.onNodeWithContentDescription("Send message").performClick()
        // One conversation per user: the fixed prefix plus sara's id.
        val conversation = "onlineLammaTeamChat/messages/onlineLammaTeamChat_${sara.id}"
        waitFor { ((stored(conversation) as? Map<*, *>)?.values.orEmpty()).any { (it as Map<*, *>)["message"] == "Hello team" } }
        // The team answers in the same conversation of the shared database.
        firebase.getReference(conversation).push().setValue(mapOf(
            "message" to "Welcome!", "messageType" to "text", "senderId" to "onlineLammaTeamChat", "timestamp" to System.currentTimeMillis()))
        // The screen must also show messages written straight into the database, not only its own.
        waitForText("Welcome!")
    }

    @Test
    @Config(shadows = [ShadowMicrophone::class])
    fun f5_aVoiceNoteRecordedInTheOfficialChatIsSentWithTheRecordingBarsStop() {
        // Granted up front so recording starts without a permission prompt; ShadowMicrophone
        // replaces the microphone under Robolectric.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        koinFor(sara)
        show { AdminChattingScreenFlow(sara.dashboard(), title = "LammaTeam", dashboardRoutes = {}) }
        waitFor { compose.onAllNodes(hasContentDescription("Record voice")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Record voice").performClick()
        // The stop control shows only while recording.
        waitForText("■")
        compose.onNodeWithText("■").performClick()
        val conversation = "onlineLammaTeamChat/messages/onlineLammaTeamChat_${sara.id}"
        // Stopping sends the note as an audio-type message in sara's conversation with the team.
        waitFor { ((stored(conversation) as? Map<*, *>)?.values.orEmpty()).any { (it as Map<*, *>)["messageType"] == "audio" } }
    }

    @Test
    fun f4_shortcutsSheetListsTheConversationAndOpensTheGroups() {
        // The sheet lists sara's conversations, so omar writes first.
        omarSends("Hi from Omar")
        koinFor(sara)
        val routes = mutableListOf<String>()
        // The interface object overrides nothing, so the sheet's callbacks keep their default
        // bodies.
        show { MessagesFriendsBottomSheet(object : BottomSheetCommonInterface {}, sara.dashboard()) { routes += it } }
        waitForText("Hi from Omar")
        compose.onNodeWithContentDescription("Groups").performClick()
        waitFor { routes.contains(DashboardSubScreen.GroupChatListing.route) }
    }

    @Test
    fun f9_theOwnerDeletesTheGroupAndItsConversation() {
        val id = saraGroup("Bakers", omar)
        val routes = mutableListOf<String>()
        koinFor(sara)
        show { GroupDetailsScreen(sara.dashboard(), id) { routes += it } }
        waitForText("Delete group")
        // As owner, sara is offered delete and not exit.
        compose.onNodeWithText("Exit group").assertDoesNotExist()
        compose.onNodeWithText("Delete group").performScrollTo().performClick()
        waitForText("Are you sure")
        compose.onNodeWithText("Confirm").performClick()
        // The server drops the whole group, so group(id) turns null.
        waitFor { group(id) == null }
        // omar's conversation entry is removed too, not only sara's.
        waitFor { stored("GroupChat/userConversations/${omar.id}/GroupChat_$id") == null }
        waitFor { routes.contains(DashboardSubScreen.GroupChatListing.route) }
    }

    @Test
    fun f7_theOwnerRenamesTheGroupFromItsDetails() {
        val id = saraGroup("Bakers")
        koinFor(sara)
        show { GroupDetailsScreen(sara.dashboard(), id) {} }
        waitForText("Edit group")
        compose.onNodeWithText("Edit group").performScrollTo().performClick()
        waitForText("Save")
        // The first text field is the name; it is cleared first so the result is exactly the new
        // name.
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Bread bakers")
        compose.onNodeWithText("Save").performClick()
        // The new name must reach the server before the success message is checked.
        waitFor { group(id)!!.name == "Bread bakers" }
        waitForText("Successfully updated")
    }
}
