/*
 * Drives the family and event screens with one signed-in user, `me`, while other users act only
 * through their own ApiService against the TestBackend server. Before each test the realtime
 * database is emptied, `me` is registered with 5000 coins, and Koin is started with me's
 * preferences, loader, ApiService, the shared CreateFamilyVM and the view models the screens
 * resolve. Each test builds its screen in a new Robolectric activity and records every route the
 * screen asks for in `routes` instead of navigating. Results are read from the server's stored
 * state (families, event entries, users, request log) or from the database's notification nodes,
 * after polling the main looper until the asynchronous work has landed.
 */
package com.torsatro.app.events

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.ChooseFamilyPlanScreenFlow
import com.torsatro.app.mainScreen.subScreens.event.eventTask.EventTasksScreen
import com.torsatro.app.mainScreen.subScreens.event.eventTask.EventTasksVm
import com.torsatro.app.mainScreen.subScreens.event.leaderboard.LeaderboardEventScreen
import com.torsatro.app.mainScreen.subScreens.event.leaderboard.LeaderboardEventVm
import torsatro.composeapp.generated.resources.achievement_tasks
import torsatro.composeapp.generated.resources.create
import torsatro.composeapp.generated.resources.family_plan_purchase
import torsatro.composeapp.generated.resources.ok
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.common.bottomSheets.createFamily.CreateFamilyRequest
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyInivitation.MyFamilyInvitationVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit.EditFamilyVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers.MyFamilyMembersScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers.MyFamilyMembersVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyRole.MyFamilyRolesScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyRole.MyFamilyRolesVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.ChooseFamilyPlanVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.MyRelationshipsScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.MyRelationshipsVM
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow.FamilyDetailsScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow.FamilyDetailsVM
import com.torsatro.app.mainScreen.subScreens.event.EventDetailsScreen
import com.torsatro.app.mainScreen.subScreens.event.EventDetailsVm
import com.torsatro.app.mainScreen.subScreens.event.participant.ParticipantEventScreenFlow
import com.torsatro.app.mainScreen.subScreens.event.participant.ParticipantEventVm
import com.torsatro.app.mainScreen.subScreens.event.reward.RewardEventVm
import com.torsatro.app.mainScreen.subScreens.event.reward.RewardsEventScreenFlow
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.chat.RoomChatImpl
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.shared.notifications.NotificationRepositoryImpl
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
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.EventEntry
import stubs.server.Family
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.admin
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.create_a_family
import torsatro.composeapp.generated.resources.delete_family
import torsatro.composeapp.generated.resources.join
import torsatro.composeapp.generated.resources.join_event
import torsatro.composeapp.generated.resources.leave
import torsatro.composeapp.generated.resources.leave_the_family
import torsatro.composeapp.generated.resources.member
import torsatro.composeapp.generated.resources.members
import torsatro.composeapp.generated.resources.mmanage_family
import torsatro.composeapp.generated.resources.participants
import torsatro.composeapp.generated.resources.reviewing_please_wait
import torsatro.composeapp.generated.resources.settings

/**
 * Jobs H (family) and I (events): the app's user (a fresh account each test) on the real screens, the other
 * side (a family's owner, a user asking to join, an inviter) acting through its own ApiService.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, qualifiers = "w400dp-h1800dp")
class FamilyEventsJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestBackend.start()
    private val firebase = FirebaseDatabase.getInstance()
    /**
     * A getter, so every read calls `server.state` again and sees the server's current
     * families-by-id map rather than one fetched when the test instance was made.
     */
    private val families get() = server.state("families.byId") { linkedMapOf<String, Family>() }

    /**
     * One user of its own: a preferences file named by `name`, its own loader and ApiService, and
     * a brand-new account logged in while the object is constructed. `inner` so the init block can
     * reach `server`.
     */
    private inner class Session(name: String, coins: Long = 0) {
        /**
         * The preferences file is keyed by the constructor name, so sessions created with
         * different names keep their tokens and user ids apart.
         */
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences(name, 0)))
        val loading = CommonLoading()
        val api = ApiService(appHttpClient(), prefs, loading)
        /**
         * `!!` makes construction throw if the login result carries no id, so every Session that
         * exists has a server user.
         */
        val id = runBlocking { TestBackend.logInNewUser(api) }.id!!
        // A name no other test's users share, so a screen showing it shows this user.
        val name = "$name$id".replaceFirstChar { it.uppercase() }

        init {
            // Writes the balance and display name straight into the server's user record.
            // `this.name` is needed because inside `init` the bare `name` is the constructor
            // parameter, not the suffixed property; for example, "owner" with id 42 stores
            // "Owner42", not "owner".
            server.store.users.getValue(id).also { it.coins = coins; it.firstName = this.name }
        }

        /**
         * Creates a family with the given name, plus "<name> bio" and "<name> notice", and answers
         * its id. The cast throws if the call did not return a Success, and a blank id fails with
         * the server's message.
         */
        fun createFamily(name: String): String = runBlocking {
            val created = api.createFamily(CreateFamilyRequest("1", name, "$name bio", "$name notice", imageBytes = null))
            (created as ApiResult.Success).data.resolvedId().ifBlank { error(created.data.message.orEmpty()) }
        }
    }

    private lateinit var me: Session
    private lateinit var createFamilyVm: CreateFamilyVM
    private lateinit var dashboard: DashboardViewModel
    /**
     * Filled by the navigation callback of every screen shown. The screens never actually change,
     * so the last entry is the latest route asked for.
     */
    private val routes = mutableListOf<String>()

    @Before
    fun setUp() {
        // Clears the whole database so notifications written in earlier tests cannot satisfy this
        // test's waits.
        firebase.getReference().setValue(null)
        // 5000 coins, which covers the plan bought in the h2 tests and leaves the 4000 they
        // assert.
        me = Session("me", coins = 5000)
        dashboard = DashboardViewModel(RoomChatImpl(firebase, me.prefs, me.api), GroupChatRepositoryImpl(firebase, me.prefs, me.api),
            me.prefs, me.api, me.loading, NotificationRepositoryImpl(firebase, me.prefs))
        // Built once and registered as a single, so the create sheet shown in h2 and the test body
        // use the same instance. That test sets its image bytes directly.
        createFamilyVm = CreateFamilyVM(me.prefs, me.api, me.loading)
        // Koin runs once per test. `tearDown` stops it, because starting a second global Koin
        // context while one is running throws.
        startKoin {
            modules(module {
                single { me.prefs }; single { me.loading }; single { me.api }; single { createFamilyVm }
                // `viewModelOf` builds each view model from its constructor, using the singles
                // above for its parameters.
                viewModelOf(::ChooseFamilyPlanVM); viewModelOf(::EventTasksVm); viewModelOf(::LeaderboardEventVm)
                viewModelOf(::MyRelationshipsVM); viewModelOf(::FamilyDetailsVM); viewModelOf(::MyFamilyMembersVM)
                viewModelOf(::MyFamilyRolesVM); viewModelOf(::MyFamilyInvitationVM); viewModelOf(::EditFamilyVM)
                viewModelOf(::EventDetailsVm); viewModelOf(::ParticipantEventVm); viewModelOf(::RewardEventVm)
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun show(content: @Composable () -> Unit) {
        // Each call creates and resumes a new activity. Activities shown earlier in the same test
        // are not destroyed here.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
    }

    /**
     * Resolves a string resource the same way the screens do, so finders match the text actually
     * drawn.
     */
    private fun text(res: StringResource) = runBlocking { getString(res) }

    /** Runs the main looper (where the view models and the database post) until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Ten-second deadline. The condition is checked before any idling, so a condition that
        // already holds returns at once. Past the deadline, `check` throws
        // IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs the tasks queued on the main looper. The short sleep then lets HTTP and
            // database work on other threads progress before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String) = waitFor {
        // Substring match, so "Hawks" would already count when only "Hawks notice" is on screen.
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        waitForText(text)
        // After the substring wait, `onNodeWithText` needs exactly one node whose full text equals
        // `text`. If several nodes match, or only longer labels contain it, the click fails.
        compose.onNodeWithText(text).performClick()
    }

    /** The notifications the server wrote to a user's node of the realtime database. */
    private fun notificationsOf(userId: String): List<Map<*, *>> =
        ((firebase.getReference("Nottifications/$userId").get().result.value as? Map<*, *>)?.values.orEmpty()).map { it as Map<*, *> }

    @Test
    fun h1_hubRanksTheFamiliesAndOffersToCreateOneWhenIHaveNone() {
        val owner = Session("owner", coins = 5000)
        val id = owner.createFamily("Falcons")
        // Only the owner has a family, so the hub lists Falcons and still offers `me` the
        // create-a-family action.
        show { MyRelationshipsScreenFlow(dashboard) { routes += it } }
        waitForText("Falcons")
        compose.onNodeWithText(text(Res.string.create_a_family)).assertExists()
        compose.onNodeWithText("Falcons").performClick()
        assertEquals(DashboardSubScreen.FamilyDetailsScreen.createRoute(id), routes.last())
        // Tapping a family both asks for its details route and leaves its preview on the dashboard
        // for the details screen.
        assertEquals(id, dashboard.pendingFamilyPreview?.id)
    }

    @Test
    fun h2_planIsPaidFromTheBalanceAndRefusedWhenItIsShort() {
        val poor = Session("poor", coins = 300)
        val plans = ChooseFamilyPlanVM(poor.prefs, poor.api, poor.loading)
        var sufficient = false
        // With 300 coins against "1000", the callback must not run and the view model raises the
        // recharge alert instead.
        plans.purchasePlan("1000") { sufficient = true }
        waitFor { plans.showWalletRechargeAlert }
        assertFalse(sufficient)
        val refused = runBlocking { poor.api.createFamily(CreateFamilyRequest("1", "Sparrows", "", "", imageBytes = null)) }
        // The server refuses a short balance inside a Success result, with status "3", not with an
        // error result. No family by that name is stored.
        assertEquals("3", (refused as ApiResult.Success).data.status)
        assertTrue(families.values.none { it.name == "Sparrows" })

        ChooseFamilyPlanVM(me.prefs, me.api, me.loading).purchasePlan("1000") { sufficient = true }
        waitFor { sufficient }
        val id = me.createFamily("Eagles")
        // After `me`'s plan check and creation, the balance is 5000 − 1000 = 4000, and the creator
        // is stored as "owner".
        assertEquals(4000, server.store.users.getValue(me.id).coins)
        assertEquals("owner", families.getValue(id).members[me.id])
    }

    @Test
    fun h3_joinRequestGoesToTheOwnerAndAMemberLeavesThroughSettings() {
        val owner = Session("owner", coins = 5000)
        val id = owner.createFamily("Hawks")
        show { FamilyDetailsScreen(id, dashboard, { routes += it }) }
        // "Hawks notice" is the notice Session.createFamily wrote, so seeing it means the details
        // have loaded.
        waitForText("Hawks notice")
        click(text(Res.string.join))
        waitForText(text(Res.string.reviewing_please_wait))
        // Join requests are stored as request id → applicant id, hence the check on `values`.
        assertTrue(me.id in families.getValue(id).requests.values)
        waitFor { notificationsOf(owner.id).any { it["notificationType"] == "family_join_requested" && it["family_id"] == id } }

        // The owner accepts; the member now leaves through the settings sheet.
        val requestId = families.getValue(id).requests.keys.single()
        runBlocking { owner.api.handleFamilyRequest(id, requestId, "accept") }
        // A second activity, shown after the acceptance, so `me` now loads the screen as a member
        // and gets the settings entry.
        show { FamilyDetailsScreen(id, dashboard, { routes += it }) }
        click(text(Res.string.settings))
        click(text(Res.string.leave_the_family))
        click(text(Res.string.leave))
        // Leaving asks to pop the back stack. The server must have dropped `me` from the members
        // map.
        waitFor { routes.lastOrNull() == DashboardSubScreen.POPBackStack.route }
        assertFalse(me.id in families.getValue(id).members)
    }

    @Test
    fun h3_h8_ownerManagesTheFamilyAndDeletesIt() {
        val id = me.createFamily("Owls")
        show { FamilyDetailsScreen(id, dashboard, { routes += it }) }
        click(text(Res.string.mmanage_family))
        click(text(Res.string.members))
        assertEquals(DashboardSubScreen.MyFamilyMembersScreenFlow.createRoute(id), routes.last())

        // `routes` only records routes, so the details screen is still showing and its manage menu
        // can be opened again.
        click(text(Res.string.mmanage_family))
        click(text(Res.string.delete_family))
        waitFor { routes.last() == DashboardSubScreen.POPBackStack.route }
        // Deleting removes the family's key from the server map entirely.
        assertFalse(id in families)
    }

    @Test
    fun h4_editMyFamilySavesTheNewNameAndNotice() {
        val id = me.createFamily("Robins")
        val vm = EditFamilyVM(me.prefs, me.api, me.loading)
        // Loads asynchronously. Waiting until `roomName` holds the stored name means the load has
        // finished before the fields are edited.
        vm.loadFamily(id)
        waitFor { vm.roomName == "Robins" }
        vm.roomName = "Red Robins"
        vm.familyNotice = "Meet on Fridays"
        var saved = false
        vm.updateFamily { saved = true }
        waitFor { saved }
        assertEquals("Red Robins", families.getValue(id).name)
        assertEquals("Meet on Fridays", families.getValue(id).notice)
    }

    @Test
    fun h5_h6_membersAreListedAndTheOwnerMakesOneAnAdmin() {
        val id = me.createFamily("Swans")
        val other = Session("other")
        runBlocking { other.api.applyToJoinFamily(id) }
        // `other` becomes a plain member through the API alone, so only the roles change goes
        // through the screens.
        runBlocking { me.api.handleFamilyRequest(id, families.getValue(id).requests.keys.single(), "accept") }
        // One screen after the other in one activity, so the roles screen's chip is the only one on screen.
        var roles by mutableStateOf(false)
        show { if (roles) MyFamilyRolesScreenFlow(id, dashboard) { routes += it } else MyFamilyMembersScreenFlow(id, dashboard) { routes += it } }
        waitForText(other.name)

        roles = true
        compose.waitForIdle()
        waitForText(other.name)
        // Picks the last clickable node whose text is "member" in any case. Then "admin" and
        // "confirm" are chosen from what that opens.
        compose.onAllNodes(hasText(text(Res.string.member), ignoreCase = true).and(hasClickAction())).onLast().performClick()
        click(text(Res.string.admin))
        click(text(Res.string.confirm))
        waitFor { families.getValue(id).members[other.id] == "admin" }
    }

    @Test
    fun i1_joinWithTheInvitersIdAndTheEventRoomHeartbeat() {
        val inviter = Session("inviter")
        // The inviter joins first with an empty inviter id, so it is a participant before `me`
        // names it as inviter.
        runBlocking { inviter.api.eventsJoin("1", "") }
        // The inviter's id is handed to the screen, so `me`'s join must carry it into the stored
        // entry.
        show { EventDetailsScreen("1", inviter.id, dashboard, { routes += it }) }
        click(text(Res.string.join_event))
        // Event id → user id → entry, read from the server's state.
        val entries = server.state("events.entries") { mutableMapOf<String, LinkedHashMap<String, EventEntry>>() }
        waitFor { entries["1"]?.get(me.id) != null }
        assertEquals(inviter.id, entries.getValue("1").getValue(me.id).inviterId)
        waitFor { notificationsOf(inviter.id).any { it["notificationType"] == "event" } }
        compose.onNodeWithText(text(Res.string.participants)).performClick()
        assertEquals(DashboardSubScreen.ParticipantsEventScreen.createRoute("1"), routes.last())

        dashboard.startEventHeartbeat("1")
        // One heartbeat must be recorded for `me` in event "1". Stopping it afterwards ends the
        // dashboard's repeated beats.
        waitFor { entries.getValue("1").getValue(me.id).heartbeats == 1 }
        dashboard.stopEventHeartbeat()
    }

    @Test
    fun i1_aJoinTheServerRefusesKeepsTheLoadedEventAndItsTabs() {
        show { EventDetailsScreen("1", "", dashboard, { routes += it }) }
        waitForText(text(Res.string.participants))
        // The session ends on the server, so the join is refused (HTTP 401) and comes back as an error result.
        server.store.tokens.remove(me.prefs.accessToken.orEmpty())
        compose.onNodeWithText(text(Res.string.join_event)).performClick()
        // The log is locked because the server appends to it from its own threads. The entry shows
        // the refused join really reached the server.
        waitFor { synchronized(server.log) { "POST /api/events/1/join -> 401" in server.log } }
        // The countdown ticks, so the screen draws again after the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        compose.onNodeWithText(text(Res.string.participants)).assertExists()
    }

    @Test
    fun i1_joiningTwiceAndAHeartbeatBeforeJoiningAreRefused() {
        val outsider = Session("outsider")
        // A heartbeat from a user who has not joined, and a second join by the same user, are both
        // answered as Success with status "0".
        val beat = runBlocking { outsider.api.eventsHeartbeat("1") } as ApiResult.Success
        assertEquals("0", beat.data.status)
        runBlocking { outsider.api.eventsJoin("1", "") }
        val again = runBlocking { outsider.api.eventsJoin("1", "") } as ApiResult.Success
        assertEquals("0", again.data.status)
    }

    @Test
    fun i4_participantsListShowsWhoJoined() {
        val other = Session("joiner")
        runBlocking { other.api.eventsJoin("1", "") }
        show { ParticipantEventScreenFlow("1", dashboard) { routes += it } }
        waitForText(other.name)
    }

    @Test
    fun i5_rewardsShowTheTiersOfTheEvent() {
        show { RewardsEventScreenFlow("1", dashboard) { routes += it } }
        // Tier labels come from the server's event "1" data. The exact texts are matched.
        waitForText("Top 1")
        compose.onNodeWithText("Frames").assertExists()
    }

    @Test
    fun h2_choosePlanPayAndFoundTheFamilyInTheSheet() {
        show { ChooseFamilyPlanScreenFlow(dashboard) { routes += it } }
        waitForText("Starter")
        click(text(Res.string.family_plan_purchase))
        waitForText(text(Res.string.create))
        // Sets the family picture on the shared CreateFamilyVM directly, with no picker involved.
        createFamilyVm.updateProfileImage = byteArrayOf(1, 2, 3)
        val fields = compose.onAllNodes(hasSetTextAction())
        // The first text field gets the family name, which the assertions later use to find the
        // stored family.
        fields[0].performTextInput("Kestrels")
        fields[1].performTextInput("We fly high")
        click(text(Res.string.create))
        // Dismissing the result dialog is what asks for the new family's details route.
        click(text(Res.string.ok))
        val family = families.values.single { it.name == "Kestrels" }
        assertEquals(DashboardSubScreen.FamilyDetailsScreen.createRoute(family.id), routes.last())
        assertEquals(4000, server.store.users.getValue(me.id).coins)
        assertEquals("owner", family.members[me.id])
    }

    @Test
    fun i2_tasksShowTheirProgressDailyAndAchievements() {
        // `me` joins event "1" and sends two heartbeats before the tasks screen loads, so the
        // progress shown reflects them.
        runBlocking { me.api.eventsJoin("1", "") }
        runBlocking { repeat(2) { me.api.eventsHeartbeat("1") } }
        show { EventTasksScreen("1", dashboard, { routes += it }) }
        waitForText("Join a voice room")
        // `onNodeWithText` matches the full text, so the progress labels must match exactly,
        // including the two spaces.
        compose.onNodeWithText("0/1  +10").assertExists()
        compose.onNodeWithText("2/2  +20").assertExists()
        click(text(Res.string.achievement_tasks))
        waitForText("Invite a friend to the event")
    }

    @Test
    fun i3_leaderboardRanksByTheTokensOfDoneTasks() {
        val inviter = Session("inviter")
        runBlocking { inviter.api.eventsJoin("1", "") }
        // `me` joins naming the inviter, which affects the inviter's standing on the leaderboard.
        runBlocking { me.api.eventsJoin("1", inviter.id) }
        show { LeaderboardEventScreen("1", dashboard, { routes += it }) }
        waitForText(inviter.name)
        // Rows are the nodes whose text contains ". ". Each row's text list is joined into one
        // string, and the inviter's row must come before `me`'s.
        val rows = compose.onAllNodes(hasText(". ", substring = true)).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        assertTrue(rows.indexOfFirst { inviter.name in it } < rows.indexOfFirst { me.name in it })
        compose.onNodeWithText("50").assertExists()
    }

}
