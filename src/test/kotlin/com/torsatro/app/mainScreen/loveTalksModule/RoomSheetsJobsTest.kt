/*
 * Runs the voice room's sheets end to end as Compose UI tests under Robolectric. Each test sets up
 * server state through API sessions, opens the app as a given login, and taps through the room's
 * sheets. It then checks the outcome in the Firebase Realtime Database, in the server's in-memory
 * state (store, state maps, log) or on screen. Most tests start with roomOf and openRoom, and
 * more() reopens the "more" sheet for each tile. Rooms and users carry over between tests, so
 * tests clear battle, invite or music state first, or compare with values read at their start
 * rather than fixed ones.
 */
package com.torsatro.app.mainScreen.loveTalksModule

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.voiceCallEngine.VoiceCallEngine
import com.torsatro.app.testing.AppDriver
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.Answer
import stubs.server.PkInvite
import stubs.server.RoomScoreboard
import stubs.server.VoiceRoom
import stubs.server.obj
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.stop_counting
import torsatro.composeapp.generated.resources.start
import torsatro.composeapp.generated.resources.send_a_lucky_bag
import torsatro.composeapp.generated.resources.send
import torsatro.composeapp.generated.resources.scoreboard_when_user_leave_seat
import torsatro.composeapp.generated.resources.image_gallery
import torsatro.composeapp.generated.resources.edit_counting
import torsatro.composeapp.generated.resources.accept
import torsatro.composeapp.generated.resources.admn_list
import torsatro.composeapp.generated.resources.awaiting_acceptance
import torsatro.composeapp.generated.resources.background
import torsatro.composeapp.generated.resources.banned_chat
import torsatro.composeapp.generated.resources.battle_15_min
import torsatro.composeapp.generated.resources.blue_team
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.gift_effect
import torsatro.composeapp.generated.resources.little_girl
import torsatro.composeapp.generated.resources.lucky_bag
import torsatro.composeapp.generated.resources.lucky_bag_new_users
import torsatro.composeapp.generated.resources.mic_settings
import torsatro.composeapp.generated.resources.music
import torsatro.composeapp.generated.resources.mic_charm
import torsatro.composeapp.generated.resources.music_list
import torsatro.composeapp.generated.resources.no_pass
import torsatro.composeapp.generated.resources.okay
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.pk_battle_scorecard
import torsatro.composeapp.generated.resources.pk_invitation
import torsatro.composeapp.generated.resources.profile
import torsatro.composeapp.generated.resources.random_match
import torsatro.composeapp.generated.resources.red_team
import torsatro.composeapp.generated.resources.room_blacklist
import torsatro.composeapp.generated.resources.room_name
import torsatro.composeapp.generated.resources.remove_room_pass
import torsatro.composeapp.generated.resources.room_pk
import torsatro.composeapp.generated.resources.room_settings
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.scoreboard
import torsatro.composeapp.generated.resources.scoreboard_manual_controlled
import torsatro.composeapp.generated.resources.search
import torsatro.composeapp.generated.resources.sound_settings
import torsatro.composeapp.generated.resources.special_effect_setting
import torsatro.composeapp.generated.resources.team_battle
import torsatro.composeapp.generated.resources.tools
import torsatro.composeapp.generated.resources.disable_music
import torsatro.composeapp.generated.resources.yes
import torsatro.composeapp.generated.resources.use
import torsatro.composeapp.generated.resources.use_now
import torsatro.composeapp.generated.resources.used
import torsatro.composeapp.generated.resources.using
import torsatro.composeapp.generated.resources.voic_changer
import torsatro.composeapp.generated.resources.voice_effect
import torsatro.composeapp.generated.resources.qualitys

/**
 * Jobs A17, D15–D18 and D20–D28 (and D19's mic charm): the voice room's sheets, opened from the room's
 * own controls (the toolbar and the "more" sheet) after the room is reached from the dashboard, and
 * the owner's room settings, reached from the Profile tab and from her room's toolbar.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1200dp")
class RoomSheetsJobsTest {
    /**
     * An empty compose rule: no activity is launched here, so each test's app.start or openRoom
     * call is what brings the UI up before any node query.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Every helper and test goes through this one driver, which holds the rule, the server and the
     * main activity; stop() after each test shuts it down.
     */
    private val app = AppDriver(compose)
    /**
     * Used both to read what the app stored (stored) and to clear or preset room nodes before a
     * test, such as the team battle, the PK battle and the background.
     */
    private val firebase = FirebaseDatabase.getInstance()

    @After
    fun stop() = app.stop()

    /**
     * Throws if the login is unknown to the server's store, failing the test at once rather than
     * passing a null id along.
     */
    private fun userId(email: String) = app.server.store.userByLogin(email)!!.id

    /**
     * Reads the node at the given path as text and gives null when the node has no value. Tests
     * poll it inside waitFor until the app's write shows up.
     */
    private fun stored(path: String): String? = firebase.getReference(path).get().result.value?.toString()

    /** The room of [email] (the stand-in gives each owner one room, which another test may have made already). */
    private fun roomOf(email: String, name: String): String {
        // The room is created through the owner's own session so it belongs to her user id, which
        // the lookup below matches on.
        val api = app.session(email)
        runBlocking { api.createRoom(RoomRequestModel(name, "Welcome", null)) }
        // Lists up to 100 rooms from the first page and picks the first one owned by this user. If
        // none matches, first throws and the test fails; the id is then forced non-null.
        return runBlocking { (api.getRoomsList("100", "1", "") as ApiResult.Success).data.oData?.rooms.orEmpty() }
            .first { it.userId == userId(email) }.id!!
    }

    /** [email] starts the app and opens [roomId] from the Rooms list of the dashboard. */
    private fun openRoom(roomId: String, email: String = "sara@example.com") {
        // Starts the app as the given login (the owner by default), so a test can enter the same
        // room as owner or as a listener by passing another login.
        app.start(email)
        // The dashboard is searched by room name, so the name comes from the server's rooms.byId
        // map, which can differ from the name passed to roomOf. getValue throws if the id is not
        // in the map.
        app.openRoom(app.server.state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }.getValue(roomId).name)
    }

    /** Opens the room's "more" sheet (over any sheet already open) and taps its tile [tile]. */
    private fun more(tile: String) {
        // A semantics click, unlike performClick, injects no touch at the node's position. The
        // button is therefore pressed even when an open sheet covers it on screen.
        compose.onNodeWithTag("RoomMoreButton").performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText(tile)
        // Waits for the tile's text first, since the sheet opens asynchronously and clicking
        // before it appears would find no node.
        app.click(tile)
    }

    @Test
    fun a17_d20_theRoomsShareButtonHandsItsLinkToTheSystemShareSheet() {
        val room = roomOf("sara@example.com", "Sara's room")
        openRoom(room)
        app.clickTag("RoomShareButton")
        // The share button's chooser is read from the activity's recorded started intents, so no
        // system sheet has to appear for the test to see it.
        val chooser = shadowOf(app.main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared link in its text
        // must end with this room's id.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://links.example/torsatro_latest/public/share?type=room&id=$room", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun d15_theRoomsGiftTotalOpensItsWealthBoard() {
        val room = roomOf("sara@example.com", "Sara's room")
        // The gift is sent before the room opens, so the room's gift total already counts the
        // second user when it first shows.
        runBlocking { app.session("omar@example.com").giveRoomGift("1", room) }
        openRoom(room)
        // The first node whose text contains "#" is taken as the room's gift total; tapping it
        // must open the board listing the giver's name.
        compose.onAllNodes(hasText("#", substring = true)).onFirst().performClick()
        app.waitForText("Omar Nasser")
    }

    @Test
    fun d16_d18_d19_theOwnerPlaysATrack_usesABackground_andTurnsTheMicCharmFromTheMoreSheet() {
        val room = roomOf("sara@example.com", "Sara's room")
        // Resets the room's music list so the track's state does not depend on what earlier tests
        // did to it.
        runBlocking { app.session("sara@example.com").resetMusics(room) }
        openRoom(room)
        more(app.text(Res.string.music))
        app.waitForText("Desert Breeze")
        app.click("Desert Breeze")
        // The tap previews the track first; "Use now" is tapped once the preview has begun.
        app.waitForText(app.text(Res.string.use_now))
        app.click(app.text(Res.string.use_now))
        // The stored URL is matched by its ending only, so the host part of the media address does
        // not matter to the check.
        app.waitFor("the room's music") { stored("Rooms/$room/music_file_url")?.takeIf { it.endsWith("music/desert_breeze.mp3") } }
        app.waitForText(app.text(Res.string.using))
        // Disabling the music empties what the room plays.
        app.click(app.text(Res.string.disable_music))
        app.click(app.text(Res.string.yes))
        // takeIf turns a non-empty URL into null, so the wait lasts until the node holds the empty
        // string rather than just any value.
        app.waitFor("no music") { stored("Rooms/$room/music_file_url")?.takeIf { it.isEmpty() } }

        more(app.text(Res.string.background))
        app.waitForText(app.text(Res.string.use))
        app.click(app.text(Res.string.use))
        // The first "Use" on the background sheet is expected to apply the night sky image. The
        // room node's URL must end with its path before "Used" is looked for.
        app.waitFor("the room's background") { stored("Rooms/$room/background_image")?.takeIf { it.endsWith("backgrounds/night_sky.png") } }
        app.waitForText(app.text(Res.string.used))

        // The owner's mic charm tile turns the room's charm over.
        val charm = runBlocking { (app.api.getRoomDetail(room) as ApiResult.Success).data.oData?.isCharm }
        more(app.text(Res.string.mic_charm))
        // The flag is polled through getRoomDetail rather than the database, so the server's own
        // record of the room must change.
        app.waitFor("the charm turned") { runBlocking { (app.api.getRoomDetail(room) as ApiResult.Success).data.oData?.isCharm }.takeIf { it != charm } }
    }

    @Test
    fun d16_d18_d19_aListenersMoreSheetOffersNeitherMusicNorBackground_andHerMicCharmIsRefused() {
        val room = roomOf("sara@example.com", "Sara's room")
        // Taken before the listener acts, so the music URL check below holds whatever value
        // earlier tests left in this node.
        val before = stored("Rooms/$room/music_file_url")
        // Opens the room as the "new" login, a listener in this room, which is what makes the
        // music and background sheets hold nothing to pick.
        openRoom(room, "new")
        more(app.text(Res.string.music))
        more(app.text(Res.string.background))
        assertFalse(app.shown(hasText("Desert Breeze")))
        assertFalse(app.shown(hasText(app.text(Res.string.use))))
        // Besides showing no track and no "Use" button, the listener's taps must leave the stored
        // music URL as it was.
        assertEquals(before, stored("Rooms/$room/music_file_url"))
        more(app.text(Res.string.mic_charm))
        app.waitForText("Only the room's owner")
    }

    @Test
    fun d17_theMoreSheetsSoundSheets_voiceEffectPlays_giftEffectIsSaved_voiceChangerReachesTheEngine_aMutedOwnersMicStaysMutedThroughASoundQualityPick() {
        val room = roomOf("sara@example.com", "Sara's room")
        openRoom(room)
        more(app.text(Res.string.voice_effect))
        app.waitForText("Laugh")
        app.click("Laugh")
        // The sound effect is read from the live room controller right after the tap, with no
        // wait, so the tap must start it synchronously.
        assertTrue(VoiceRoomSessionManager.getController()!!.isSoundEffectPlaying.value)

        val me = app.server.store.userByLogin("sara@example.com")!!
        // The user's gift effect value is read from the server store before the switch is tapped;
        // the wait below only needs it to differ.
        val gift = me.effects["gift_effect"]
        more(app.text(Res.string.special_effect_setting))
        app.waitForText(app.text(Res.string.gift_effect))
        // Waits until the current user in shared preferences has a gift effect value. This way the
        // switch is tapped only after the sheet's data has loaded.
        app.waitFor("the profile") { app.koin<com.torsatro.app.di.SharedPreferenceManager>().getCurrentUser()?.gift_effect_enabled }
        toggle(app.text(Res.string.gift_effect))
        app.waitFor("gift effect flipped") { me.effects["gift_effect"].takeIf { it != gift } }

        // The sound settings hand on to the room's voice changer.
        more(app.text(Res.string.sound_settings))
        app.waitForText(app.text(Res.string.voic_changer))
        app.click(app.text(Res.string.voic_changer))
        app.waitForText(app.text(Res.string.little_girl))
        app.click(app.text(Res.string.little_girl))
        // Picking the preset must reach the engine: its audio effect preset may no longer be
        // AUDIO_EFFECT_OFF.
        assertNotEquals(Constants.AUDIO_EFFECT_OFF, RtcEngine.current!!.audioEffectPreset)

        // Muted on her seat, she picks a sound quality: her mic stays muted (Lina listens through her own engine).
        val sara = me.id
        // Gives the owner's uid a mic level of 80 in RtcEngine.micLevels, so that while her mic is
        // open the listener's engine counts her among the speakers.
        RtcEngine.micLevels[sara.toInt()] = 80
        val voice = VoiceRoomSessionManager.getController()!!
        val lina = userId("lina@example.com")
        // A second engine with its own controller acts as another user in the room. It joins the
        // room controller's current channel under that user's uid and its own tokens.
        val linaVoice = VoiceCallEngine(ApplicationProvider.getApplicationContext(), "test-app").apply { initialize() }.controller
        linaVoice.joinChannel(voice.getCurrentChannelId(), "rtm-$lina", "rtc-$lina", lina.toInt())
        // The second seat card (index 1) is tapped so the owner takes a seat and her voice reaches
        // the other engine.
        compose.onAllNodes(hasTestTag("SeatCard"))[1].performClick()
        app.waitFor("Lina hears Sara") { (sara in linaVoice.speakingUserIds.value).takeIf { it } }
        compose.onNodeWithTag("RoomMicButton").performClick()
        // Both halves must hold at once: the controller reports muted and the owner has left the
        // listener's speaking set.
        app.waitFor("Sara muted, Lina no longer hears her") { (voice.isMuted.value && sara !in linaVoice.speakingUserIds.value).takeIf { it } }
        more(app.text(Res.string.sound_settings))
        app.waitForText(app.text(Res.string.qualitys))
        app.click(app.text(Res.string.qualitys))
        app.waitForText("Low-quality")
        // The tile above the label takes the tap.
        val label = compose.onAllNodes(hasText("Low-quality")).onFirst().fetchSemanticsNode().boundsInRoot
        val clickable = compose.onAllNodes(hasClickAction())
        // Picks the last clickable whose bottom is at most 1 px below the label's top and whose
        // horizontal span contains the label's centre. If none fits, indexOfLast gives -1 and the
        // lookup fails.
        clickable[clickable.fetchSemanticsNodes().indexOfLast {
            it.boundsInRoot.bottom <= label.top + 1 && label.center.x in it.boundsInRoot.left..it.boundsInRoot.right
        }].performSemanticsAction(SemanticsActions.OnClick)
        // Success is taken from the server log holding a request with "sound-quality" in it, not
        // from the UI.
        app.waitFor("the quality saved") { app.server.log.any { "sound-quality" in it }.takeIf { it } }
        // Longer than the two seconds a speaker stays marked after the last level.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(voice.isMuted.value)
        assertFalse("Lina hears muted Sara", sara in linaVoice.speakingUserIds.value)
    }

    /** Taps the switch drawn on the row of [title] (the switches carry no text of their own). */
    private fun toggle(title: String) {
        // Only the first node with the title is used; its bounds give the row the switch sits on.
        val row = compose.onAllNodes(hasText(title)).onFirst().fetchSemanticsNode().boundsInRoot
        val clickable = compose.onAllNodes(hasClickAction())
        // The switch is the last clickable lying wholly right of the title's centre whose vertical
        // centre falls within the row's top..bottom. For example, a row from 100 to 148 accepts a
        // switch centred at 124.
        val index = clickable.fetchSemanticsNodes().indexOfLast {
            it.boundsInRoot.left > row.center.x && it.boundsInRoot.center.y in row.top..row.bottom
        }
        clickable[index].performSemanticsAction(SemanticsActions.OnClick)
        // Waits for Compose to settle so the switch's change is applied before the caller starts
        // polling for it.
        compose.waitForIdle()
    }

    @Test
    fun d22_d23_d24_theOwnerStartsATeamBattle_aSecondIsRefused_andOpensTheScoreboardAndLuckyBag() {
        val room = roomOf("sara@example.com", "Sara's room")
        // Drops any battle an earlier test left in this room, since a running battle makes the
        // start below be refused.
        firebase.getReference("Rooms/$room/team_battle").removeValue()
        openRoom(room)
        more(app.text(Res.string.team_battle))
        app.click(app.text(Res.string.battle_15_min))
        app.click(app.text(Res.string.ok))
        app.waitFor("the battle") { stored("Rooms/$room/team_battle/battle_id") }
        // The 15-minute option is stored as the text "15" under duration_minutes.
        assertEquals("15", stored("Rooms/$room/team_battle/duration_minutes"))
        // The room shows the battle's seats, red against blue.
        app.waitForText(app.text(Res.string.blue_team))
        assertTrue(app.shown(hasText(app.text(Res.string.red_team))))
        // Opening the battle sheet again and confirming while the first battle runs must show the
        // refusal message instead of starting another.
        more(app.text(Res.string.team_battle))
        app.click(app.text(Res.string.ok))
        app.waitForText("A team battle is already running.")
        app.click(app.text(Res.string.ok))

        more(app.text(Res.string.scoreboard))
        app.waitForText(app.text(Res.string.scoreboard_manual_controlled))
        more(app.text(Res.string.lucky_bag))
        app.waitForText(app.text(Res.string.lucky_bag_new_users))
    }

    /**
     * Omar invites random rooms until his invitation reaches Sara's (a room with an invitation is not picked again;
     * the invitations of an earlier test are dropped first), and in her own room she accepts it. Returns her room, his
     * room and his session.
     */
    private fun saraAcceptsOmarsPk(): Triple<String, String, ApiService> {
        val sara = roomOf("sara@example.com", "Sara's room")
        val omar = roomOf("omar@example.com", "Omar's room")
        val omarApi = app.session("omar@example.com")
        // The owner's old PK battle node is removed too, so the accept below starts a new battle
        // instead of meeting one already in place.
        firebase.getReference("Rooms/$sara/pk_battle").removeValue()
        app.server.state("rooms.pkInvites") { mutableListOf<PkInvite>() }.clear()
        // The loop ends only when this room's invite node names the second owner's room as sender.
        // Each random invite with duration "5" must answer status "1", or the test fails on that
        // round.
        while (stored("Rooms/$sara/pk_invite/from_room_id") != omar) {
            assertEquals("1", (runBlocking { omarApi.sendPkRandomInvite(omar, "5") } as ApiResult.Success).data.status)
        }
        openRoom(sara)
        app.waitForText(app.text(Res.string.pk_invitation))
        app.waitForText("Omar's room")
        app.click(app.text(Res.string.accept))
        // Accepting must record the inviting room as the opponent of the owner's room before the
        // rooms are handed back.
        app.waitFor("the battle") { stored("Rooms/$sara/pk_battle/opponent_room_id")?.takeIf { it == omar } }
        return Triple(sara, omar, omarApi)
    }

    @Test
    fun d21_anInvitedOwnerAcceptsInHerRoom_aGiftMovesTheScorecard_sheClosesTheBattleAsWinner_andInvitesARandomRoom() {
        val (sara, omar, omarApi) = saraAcceptsOmarsPk()
        // The battle is written on both sides: the inviter's room names the owner's room as its
        // opponent, and her pending invitation id is gone.
        assertEquals(sara, stored("Rooms/$omar/pk_battle/opponent_room_id"))
        assertEquals(null, stored("Rooms/$sara/pk_invite/invitation_id"))
        app.waitForText("${app.text(Res.string.pk_battle_scorecard)} 0 : 0")
        // Omar's 50-coin heart in her room counts for her room, in both rooms' battle.
        runBlocking { omarApi.giveRoomGift("2", sara) }
        // The displayed score is the scorecard label, then "own : opponent". The 50 from the gift
        // moves the first number, and the other room stores it as its opponent_score.
        app.waitForText("${app.text(Res.string.pk_battle_scorecard)} 50 : 0")
        assertEquals("50", stored("Rooms/$omar/pk_battle/opponent_score"))
        app.clickTag("PkCloseBattle")
        app.click(app.text(Res.string.confirm))
        // After the owner closes and confirms, the outcome shows as a node described "Win". The
        // other room must then read status "ended" with her room as winner.
        app.waitFor("her win") { app.shown(hasContentDescription("Win")).takeIf { it } }
        assertEquals("ended", stored("Rooms/$omar/pk_battle/status"))
        assertEquals(sara, stored("Rooms/$omar/pk_battle/winner_room_id"))

        // A room of a new owner is free: Sara searches rooms, then invites a random one and waits for its answer.
        runBlocking { app.session("new").createRoom(RoomRequestModel("Newcomer's room", "Welcome", null)) }
        app.clickTag("PkRoomSheetClose")
        more(app.text(Res.string.room_pk))
        app.type("Omar")
        app.click(app.text(Res.string.search))
        app.waitForText("Omar's room")
        app.click(app.text(Res.string.random_match))
        app.waitForText(app.text(Res.string.awaiting_acceptance))
        // single() requires exactly one sent invite from the owner's room. The invited room must
        // hold her room as sender, and its name must be on screen.
        val invited = runBlocking { (app.api.getSentPkInvites(sara) as ApiResult.Success).data.oData?.invites.orEmpty() }.single()
        assertEquals(sara, stored("Rooms/${invited.invitedRoomId}/pk_invite/from_room_id"))
        assertTrue(app.shown(hasText(invited.invitedRoomName)))
    }

    @Test
    fun d21_theOtherOwnerEndsTheBattle_andHerOpenPkSheetShowsItsOutcome() {
        val (sara, omar, omarApi) = saraAcceptsOmarsPk()
        // The gift makes the score 50 : 0 before the other side ends the battle, so the outcome
        // shown is a win for the owner.
        runBlocking { omarApi.giveRoomGift("2", sara) }
        app.waitForText("${app.text(Res.string.pk_battle_scorecard)} 50 : 0")
        // The battle is ended through the second owner's API session, not through her UI. Her open
        // PK sheet must still update to the outcome.
        runBlocking { omarApi.endPkBattle(omar) }
        app.waitFor("her win") { app.shown(hasContentDescription("Win")).takeIf { it } }
    }

    @Test
    fun d26_d27_d28_theOwnerRenamesHerRoom_setsAPassword_opensTheRoomsLists_andPaysForAMicLayoutAndSkin() {
        val room = roomOf("sara@example.com", "Sara's room")
        val omar = app.session("omar@example.com")
        // The second user joins with an empty password and is made admin, so the admin list below
        // has a name to show.
        runBlocking { omar.joinRoom(room, "") }
        runBlocking { app.session("sara@example.com").toggleAdmin(room, userId("omar@example.com")) }
        app.start()
        app.click(app.text(Res.string.profile))
        app.waitForText(app.text(Res.string.room_settings))
        app.click(app.text(Res.string.room_settings))
        app.waitForText(app.text(Res.string.room_name))
        app.click(app.text(Res.string.room_name))
        // The name field is taken as the first node with a set-text action in the open dialog.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("Sara's room, renamed")
        app.click(app.text(Res.string.save))
        app.waitForText("Sara's room, renamed")
        assertEquals("Sara's room, renamed", (runBlocking { app.api.getRoomDetail(room) } as ApiResult.Success).data.oData?.room?.name)

        // A good password closes the dialog and the row offers to remove it (removed again for the other tests).
        app.click(app.text(Res.string.no_pass))
        app.type("123456")
        app.click(app.text(Res.string.okay))
        app.waitForText(app.text(Res.string.remove_room_pass))
        assertFalse(app.shown(hasText(app.text(Res.string.okay))))
        // The password is checked in the server's rooms.byId map, where the room holds it exactly
        // as typed.
        assertEquals("123456", app.server.state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }.getValue(room).password)
        app.click(app.text(Res.string.remove_room_pass))
        app.waitForText(app.text(Res.string.no_pass))

        app.waitForText(app.text(Res.string.admn_list))
        // scroll = true because the admin list row can lie below the visible part of the settings
        // screen.
        app.click(app.text(Res.string.admn_list), scroll = true)
        app.waitForText("Omar Nasser")
        // Back is sent through the activity's OnBackPressedDispatcher to leave the admin list and
        // return to the settings rows.
        app.main.get().onBackPressedDispatcher.onBackPressed()

        val sara = app.server.store.userByLogin("sara@example.com")!!
        // Sets the balance to 1000 so the layout's price can be checked exactly: 1000 before, 500
        // after, a cost of 500.
        sara.coins = 1000
        app.click(app.text(Res.string.mic_settings))
        app.waitForText("Party 12")
        app.click("Party 12")
        app.waitFor("the layout") { stored("Rooms/$room/mike_layout_id")?.takeIf { it == "2" } }
        assertEquals(500, sara.coins)
        // Someone else can't change the room's mics.
        assertEquals("0", (runBlocking { omar.setMikeSkin(room, "1") } as ApiResult.Success).data.status)
        // Waits for the sheet to close after the layout pick, so the next tap on mic settings
        // opens it afresh.
        app.waitForText("Neon", present = false)
        app.click(app.text(Res.string.mic_settings))
        app.waitForText("Neon")
        app.click("Neon")
        app.waitFor("the skin") { stored("Rooms/$room/mike_skin_id")?.takeIf { it == "2" } }
        // Reopened, the sheet marks the room's layout and skin as chosen.
        app.waitForText("Neon", present = false)
        app.click(app.text(Res.string.mic_settings))
        // Each row must show its name and a node with text containing "✓" at the same time.
        for (row in listOf("Party 12", "Neon")) app.waitFor("$row chosen") { app.shown(hasText(row) and hasText("✓", substring = true)).takeIf { it } }
    }

    @Test
    fun d28_theOwnersToolbarOpensHerRoomsSettings_withTheBlacklistTheChatBansTheToolsAndTheMusicLibrary() {
        val room = roomOf("sara@example.com", "Sara's room")
        runBlocking {
            app.session("lina@example.com").joinRoom(room, "")
            // The third user joins and is then banned by the owner, so both the blacklist and the
            // chat ban list have her name to show.
            app.session("sara@example.com").toggleParticipantBan(room, userId("lina@example.com"), "ban")
        }
        openRoom(room)
        app.clickTag("RoomToolbarMoreButton")
        // Each settings row is paired with a text its screen must show. Back is pressed after each
        // one, so every row is opened from the settings screen.
        listOf(
            Res.string.room_blacklist to "Lina Karim", Res.string.banned_chat to "Lina Karim",
            Res.string.tools to "The room owner can always", Res.string.music_list to "Desert Breeze",
        ).forEach { (row, shows) ->
            app.waitForText(app.text(row))
            app.click(app.text(row), scroll = true)
            app.waitForText(shows)
            app.main.get().onBackPressedDispatcher.onBackPressed()
        }
    }

    @Test
    fun d27_aPasswordTheServerFailsToSaveLeavesTheRoomsSettingsShown() {
        app.start("new")
        // The room is created through the started session's API, so it belongs to the "new" login
        // and its id is known before any UI step.
        val room = runBlocking { (app.api.createRoom(RoomRequestModel("Quiet corner", "Welcome", null)) as ApiResult.Success).data.oData?.room?.id!! }
        // The server fails this room's password (a path with more fixed parts wins over rooms/{roomId}/password).
        app.server.route("POST", "rooms/$room/password") { Answer.json(503, obj("status" to "0", "message" to "Service unavailable")) }
        app.click(app.text(Res.string.profile))
        app.waitForText(app.text(Res.string.room_settings))
        app.click(app.text(Res.string.room_settings))
        app.waitForText("Quiet corner")
        app.click(app.text(Res.string.no_pass))
        app.type("123456")
        app.click(app.text(Res.string.okay))
        app.waitForText("Service unavailable")
        // After the failure, the settings screen still shows the room's name and the "no password"
        // row, so neither was replaced by a saved state.
        assertTrue(app.shown(hasText("Quiet corner")) && app.shown(hasText(app.text(Res.string.no_pass))))
    }

    /**
     * The room's running scoreboard as the server holds it, or null when none runs; tests wait on
     * null to confirm a stop.
     */
    private fun board(room: String) = app.server.state("rooms.scoreboards") { mutableMapOf<String, RoomScoreboard>() }[room]

    /** Whether the ranking (a dialog over the room) shows [text]. */
    private fun ranked(text: String) = app.shown(hasText(text) and hasAnyAncestor(isDialog()))

    @Test
    fun d23_theOwnerStartsTheScoreboard_seesWhoGaveGifts_editsAndStopsIt() {
        val room = roomOf("sara@example.com", "Sara's room")
        openRoom(room)
        more(app.text(Res.string.scoreboard))
        app.waitForText(app.text(Res.string.scoreboard_manual_controlled))
        app.click(app.text(Res.string.scoreboard_manual_controlled))
        // The duration is picked, confirmed, and must then show on the sheet as "3 minutes" before
        // counting starts.
        app.click("3 minutes")
        app.click(app.text(Res.string.confirm))
        app.waitForText("3 minutes")
        app.click(app.text(Res.string.start))
        val started = app.waitFor("the scoreboard") { board(room) }
        // Starting stores 3 minutes and rest rule "0"; the edit below must change the rest rule to
        // "1".
        assertEquals(3L to "0", started.minutes to started.restRule)

        val omar = app.session("omar@example.com")
        runBlocking { omar.joinRoom(room, ""); omar.giveRoomGift("1", room) }
        more(app.text(Res.string.scoreboard))
        // The ranking must show the giver's name and a score of "10" for the gift, both inside the
        // dialog.
        app.waitFor("Omar's score in the ranking") { (ranked("Omar Nasser") && ranked("10")).takeIf { it } }
        // The first clickable node inside the ranking dialog opens the scoreboard's controls,
        // where counting can be edited or stopped.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()
        app.click(app.text(Res.string.edit_counting))
        app.click(app.text(Res.string.scoreboard_when_user_leave_seat))
        app.click(app.text(Res.string.start))
        app.waitFor("the edited rest rule") { board(room)?.restRule?.takeIf { it == "1" } }

        // Omar sits on no seat, so under the new rest rule his score is gone.
        more(app.text(Res.string.scoreboard))
        // Waits for the dialog itself, because the name check below passes only by being absent
        // and would also pass before the ranking opens.
        app.waitFor("the ranking") { app.shown(isDialog()).takeIf { it } }
        assertFalse(ranked("Omar Nasser"))
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()
        app.click(app.text(Res.string.stop_counting))
        app.click(app.text(Res.string.ok))
        // Stopping and confirming must remove the room's scoreboard from the server state.
        app.waitFor("the stopped scoreboard") { (board(room) == null).takeIf { it } }
    }

    @Test
    fun d23_aListenersStartIsRefused() {
        val room = roomOf("sara@example.com", "Sara's room")
        openRoom(room, "new")
        more(app.text(Res.string.scoreboard))
        app.waitForText(app.text(Res.string.start))
        app.click(app.text(Res.string.start))
        // The refusal must leave the server with no scoreboard for the room.
        app.waitForText("Only the room's owner or admins can do this.")
        assertNull(board(room))
    }

    @Test
    fun d24_theOwnersLuckyBagTakesHerCoins_andSharesThemAmongTheRoom() {
        val room = roomOf("sara@example.com", "Sara's room")
        openRoom(room)
        runBlocking { app.session("lina@example.com").joinRoom(room, "") }
        val sara = app.server.store.userByLogin("sara@example.com")!!
        // With 10000 coins and a 2,900 bag, the owner must end at 10000 - 2900 = 7100.
        sara.coins = 10000
        // Every other user's balance is saved before the bag, so gains can be measured for anyone
        // in the room, not just the user who joined here.
        val others = app.server.store.users.values.filter { it != sara }.associateWith { it.coins }
        more(app.text(Res.string.lucky_bag))
        app.click("2,900")
        app.click(app.text(Res.string.lucky_bag_new_users))
        app.click(app.text(Res.string.send), scroll = true)
        // Waits for the bag sheet's title to go away, which marks the send as finished before
        // balances are compared.
        app.waitForText(app.text(Res.string.send_a_lucky_bag), present = false)
        assertEquals(7100L, sara.coins)
        // The 2,900 coins went to users in the room (Lina and whoever else another test left there).
        val gains = others.mapValues { (user, coins) -> user.coins - coins }.filterValues { it != 0L }
        assertEquals(2900L, gains.values.sum())
        val participants = app.server.state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }.getValue(room).participants
        assertTrue(gains.keys.all { it.id in participants })
        // Her balance, as the gift sheet shows it.
        app.clickTag("RoomGiftButton")
        app.waitForText("7100")
    }

    @Test
    fun d24_aLuckyBagBeyondTheBalanceIsRefused() {
        openRoom(roomOf("sara@example.com", "Sara's room"))
        val sara = app.server.store.userByLogin("sara@example.com")!!
        // With 1000 coins, the default bag must be refused with the shortage message, and the
        // balance must stay at 1000.
        sara.coins = 1000
        more(app.text(Res.string.lucky_bag))
        app.click(app.text(Res.string.send), scroll = true)
        app.waitForText("Not enough coins to send this lucky bag.")
        assertEquals(1000L, sara.coins)
    }

    @Test
    fun d18_anUploadedPhotoBecomesTheRoomsBackground() {
        val room = roomOf("sara@example.com", "Sara's room")
        openRoom(room)
        // The background is cleared first so the room draws its plain backdrop, which gives the
        // pixel count to compare with.
        firebase.getReference("Rooms/$room/background_image").setValue("")
        // The wait needs a count above zero, so the plain backdrop has been drawn before the
        // upload starts.
        val plain = app.waitFor("the plain room") { backdrop().takeIf { it > 0 } }
        more(app.text(Res.string.background))
        app.waitForText("Upload Background")
        app.click("Upload Background")
        app.click(app.text(Res.string.image_gallery))
        app.pickPhoto()
        // The part after "/media/" in the stored URL is the upload key. A URL without it gives the
        // empty string, and ifBlank makes that null, so the wait goes on.
        val key = app.waitFor("the uploaded background") {
            stored("Rooms/$room/background_image")?.substringAfter("/media/", "")?.ifBlank { null }
        }
        assertTrue(key in app.server.store.uploads)
        // The sheet lists the upload as the background in use.
        app.waitForText(app.text(Res.string.used))
        // Back in the room, the (black) photo is drawn over the room's plain backdrop.
        Espresso.pressBack()
        // The photo must cover most of the backdrop: fewer than a quarter of the plain count may
        // remain. For example, 2000 plain samples must drop below 500.
        app.waitFor("the photo behind the room") { (backdrop() < plain / 4).takeIf { it } }
    }

    /** How many sampled pixels of the window show the room's plain backdrop colour. */
    private fun backdrop(): Int {
        // The whole decor view is drawn into an ARGB bitmap, so the count covers everything on the
        // window, not one composable.
        val root = app.main.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // Samples every tenth pixel in each direction; a 400×1200 px window gives 40×120 = 4800
        // samples. Alpha is masked off before comparing with 0x1B0A2E.
        return (0 until root.height step 10).sumOf { y -> (0 until root.width step 10).count { x -> bitmap.getPixel(x, y) and 0xffffff == 0x1B0A2E } }
    }
}
