/*
 * Taps the dashboard's toolbar icons and in-screen buttons through AppDriver, which runs the whole
 * app against the test server, and checks what each opens or changes on the server. Each test
 * starts the app (with "new" for a fresh account), waits for a text or tag, clicks, then polls the
 * UI or the server's store until the expected value appears. The class runs under Robolectric's
 * native graphics on a fixed 400x840dp screen, and drawnWidth reads text layouts from it to prove
 * labels are drawn. The coin tests set a balance on the server-side user and wait for it to drop
 * by the price; stop() in After tears the driver down.
 */
package com.torsatro.app.mainScreen

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasTestTag
import com.torsatro.app.di.SharedPreferenceManager
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsatro.app.testing.AppDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ChatGroup
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_a_group
import torsatro.composeapp.generated.resources.groups
import torsatro.composeapp.generated.resources.add_a_member
import torsatro.composeapp.generated.resources.add_members
import torsatro.composeapp.generated.resources.buy_package
import torsatro.composeapp.generated.resources.create
import torsatro.composeapp.generated.resources.create_a_family
import torsatro.composeapp.generated.resources.family_name
import torsatro.composeapp.generated.resources.family_plan_purchase
import torsatro.composeapp.generated.resources.group_members
import torsatro.composeapp.generated.resources.image_gallery
import torsatro.composeapp.generated.resources.my_relationships
import torsatro.composeapp.generated.resources.player_ranking
import torsatro.composeapp.generated.resources.vip_rules

/**
 * The dashboard's toolbar and bottom bar as each route sets them, tapped from the dashboard: the bell (K1), the group
 * chat's header (F9-F11), the games search (J1) and ranking (J3), and the screens' own buttons that the bottom bar no
 * longer covers (H2, G14; F2's in ChatAppJobsTest).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h840dp")
class ToolbarJobsTest {
    /**
     * An empty rule: AppDriver launches the activity and uses this rule for its waits and clicks.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = AppDriver(compose)

    @After
    fun stop() = app.stop()

    private fun sara() = app.server.store.userByLogin("sara@example.com")!!

    @Test
    fun k1_theBellOnTheRoomsTabOpensTheNotificationCentreWithWhatFirebaseHolds() {
        // A fresh account, so the bell starts at zero and only the two notifications below count.
        app.start("new")
        val me = app.koin<SharedPreferenceManager>().userID
        // Addressed to the logged-in user's id, read from the preferences held in Koin.
        app.server.notify(me, "user_followed", "New follower", "Omar Nasser started following you")
        app.server.notify(me, "user_followed", "Another follower", "Lina Karim started following you")
        // takeIf turns false into null, and waitFor keeps polling until the lambda returns a
        // non-null value.
        app.waitFor("the bell's count") { app.shown(hasTestTag("ToolbarNotifications") and hasText("2")).takeIf { it } }
        app.clickTag("ToolbarNotifications")
        // Both bodies must appear, so the centre has to list every entry rather than just the
        // latest.
        app.waitForText("Omar Nasser started following you")
        app.waitForText("Lina Karim started following you")
    }

    @Test
    fun j1_theGamesSearchIconShowsTheFieldThatFiltersTheTiles() {
        app.start()
        app.waitForText("Rooms")
        app.click("Game")
        // The tiles show only the games' pictures: the tappable pictures are counted.
        val tiles = hasClickAction() and hasContentDescription("NetworkImage")
        // Polls until exactly three tiles are drawn, the full list before filtering.
        app.waitFor("the three games") { compose.onAllNodes(tiles).fetchSemanticsNodes().size.takeIf { it == 3 } }
        app.clickTag("ToolbarSearch")
        // Typing a prefix into the revealed search field should leave exactly one matching tile.
        app.type("Lud")
        app.waitFor("the one game found") { compose.onAllNodes(tiles).fetchSemanticsNodes().size.takeIf { it == 1 } }
    }

    @Test
    fun j3_theRankingIconOnTheGameTabOpensPlayerRanking() {
        app.start()
        app.waitForText("Rooms")
        app.click("Game")
        app.waitForTag("ToolbarRanking")
        app.clickTag("ToolbarRanking")
        app.waitForText(app.text(Res.string.player_ranking))
        // The Rooms tab label is gone, showing the ranking screen covers the dashboard and its
        // bottom bar.
        assertFalse(app.shown(hasText("Rooms")))
        // Back on the Game tab, its toolbar and the bottom bar are there again.
        app.main.get().onBackPressedDispatcher.onBackPressed()
        app.waitForText("Rooms")
        app.waitForTag("ToolbarRanking")
    }

    @Test
    fun f6_f7_f9_f10_f11_aGroupMadeFromTheChatsTab_itsHeaderOpensDetailsThenMembersAndAddMembers() {
        val store = app.server.store
        // Three new server users, each given a first name, destructured in order.
        val (hana, yusuf, maya) = listOf("Hana", "Yusuf", "Maya").map { name -> store.newUser().apply { firstName = name } }
        app.start()
        // The owner makes her group from the Chats tab's Groups shortcut (only the shortcut's icon takes the tap).
        app.click("Chats")
        // Clicked by content description because only the shortcut's icon handles the tap.
        compose.onNode(hasContentDescription(app.text(Res.string.groups))).performClick()
        app.click(app.text(Res.string.create_a_group))
        // The index picks the first or second text field: name, then description.
        app.type("Runners", 0)
        app.type("Morning runs", 1)
        // More than one node reads exactly this text, and the last of them is tapped.
        compose.onAllNodes(hasText(app.text(Res.string.create))).onLast().performClick()
        app.waitForTag("ToolbarChatHeader")
        // Returns the new group's id once the server holds a group with that name; the default
        // empty map covers the state before any group exists.
        val groupId = app.waitFor("the group on the server") {
            app.server.state("groups.byId") { linkedMapOf<String, ChatGroup>() }.values.firstOrNull { it.name == "Runners" }?.id
        }
        // Four members: two existing logins plus two of the new users; the third is left out so
        // the UI can add her later.
        val members = listOf("lina@example.com", "omar@example.com").map { store.userByLogin(it)!!.id } + hana.id + yusuf.id
        // Added through the API rather than the screens, so the details page has members to show.
        runBlocking { app.api.addMembersToGroup(groupId, members) }
        app.clickTag("ToolbarChatHeader")
        app.waitForText(app.text(Res.string.group_members))
        app.waitForText(hana.name)
        // Each label must have a layout wider than zero, which fails for text drawn at a font size
        // of 0.
        listOf(hana.name, "Owner", "Member").forEach { assertTrue("$it drawn", drawnWidth(it) > 0) }
        // The rules icon opens the group chat's rules page, then back to the details.
        app.clickTag("GroupRules")
        app.waitForText("Group admins may remove members")
        app.main.get().onBackPressedDispatcher.onBackPressed()
        app.waitForText(app.text(Res.string.group_members))
        // Scrolled into view first, since the link may sit below the visible part of the page.
        compose.onNode(hasText("View all", substring = true)).performScrollTo().performClick()
        app.waitForText(app.text(Res.string.add_a_member))
        app.waitForText("Yusuf")
        app.click(app.text(Res.string.add_a_member))
        app.type("Maya")
        // The name also shows in the search field; excluding nodes that accept text leaves only
        // the result row.
        app.waitFor("Maya's row") { app.shown(hasText("Maya") and !hasSetTextAction()).takeIf { it } }
        compose.onNode(hasText("Maya") and !hasSetTextAction()).performClick()
        app.click(app.text(Res.string.add_members))
        // Re-reads the group from the server on each poll until the new member's id is in it.
        app.waitFor("Maya in the group") { maya.id.takeIf { it in group(groupId).members } }
    }

    /** How wide [text] is drawn: nothing at a font size of 0. */
    private fun drawnWidth(text: String) = mutableListOf<TextLayoutResult>().also {
        // The layout action fills the list; action!! throws if the node has no such action, and
        // single() fails unless exactly one layout comes back.
        compose.onAllNodes(hasText(text)).onFirst().fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
    }.single().size.width

    /**
     * getValue throws if no group has this id.
     */
    private fun group(id: String) = app.server.state("groups.byId") { linkedMapOf<String, ChatGroup>() }.getValue(id)

    /** A new user with [coins] on the stand-in server, logged in on the dashboard. */
    private fun newUserWithCoins(coins: Long): stubs.server.User {
        // The server-side user is looked up by the id saved at login; coins are set on that live
        // object, so later reads see the server's deductions.
        app.start("new")
        return app.server.store.users.getValue(app.api.sharedPreferenceManager.userID).apply { this.coins = coins }
    }

    @Test
    fun h2_createAFamilyIsBoughtWithCoinsByATap() {
        // Media permissions are granted so the gallery picker can open during the test.
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val me = newUserWithCoins(1500)
        app.waitForText("Rooms")
        app.click("Profile")
        app.click(app.text(Res.string.my_relationships), scroll = true)
        app.click(app.text(Res.string.create_a_family))
        app.waitForText("Starter")
        app.click(app.text(Res.string.family_plan_purchase))
        app.waitForText(app.text(Res.string.family_name))
        // The family's logo is picked in the gallery: its picker is the square under the sheet's title.
        compose.onAllNodes(hasText(app.text(Res.string.create_a_family))).onLast().onParent().onChildAt(2).performClick()
        app.click(app.text(Res.string.image_gallery))
        // Supplies a 32x32 image as the chosen photo.
        app.pickPhoto(32, 32)
        app.type("Night owls", 0)
        app.type("We play late", 1)
        app.click(app.text(Res.string.create))
        // 1500 coins going to 500 means the plan cost 1000 was charged once.
        app.waitFor("the coins taken") { me.coins.takeIf { it == 500L } }
    }

    @Test
    fun g14_buyPackageBuysTheVipWithCoinsByATap() {
        val me = newUserWithCoins(1200)
        app.waitForText("Rooms")
        app.click("Profile")
        app.click(app.text(Res.string.vip_rules), scroll = true)
        app.waitForText("VIP 1")
        app.click(app.text(Res.string.buy_package))
        // 1200 coins going to 200 means the VIP 1 package cost 1000 was charged once.
        app.waitFor("the coins taken") { me.coins.takeIf { it == 200L } }
    }
}
