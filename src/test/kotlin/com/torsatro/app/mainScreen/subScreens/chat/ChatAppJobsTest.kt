package com.torsatro.app.mainScreen.subScreens.chat

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.mainScreen.subScreens.chat.chatting.SingleChatListViewModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatImpl
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.group.GroupChatRepository
import com.torsatro.app.shared.chat.group.GroupChatRepositoryImpl
import com.torsatro.app.testing.AppDriver
import com.torsatro.app.testing.ShadowMicrophone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioTrack
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.chats
import torsatro.composeapp.generated.resources.copy
import torsatro.composeapp.generated.resources.edit
import torsatro.composeapp.generated.resources.group_members
import torsatro.composeapp.generated.resources.groups
import torsatro.composeapp.generated.resources.image_gallery
import torsatro.composeapp.generated.resources.photo
import torsatro.composeapp.generated.resources.reply
import torsatro.composeapp.generated.resources.rooms
import torsatro.composeapp.generated.resources.voice_message
import java.util.concurrent.atomic.AtomicLong

/** Chat jobs from the app's start: Sara uses the app, Omar is played through the stand-in server and Firebase. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatAppJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val firebase = FirebaseDatabase.getInstance()

    @After
    fun stop() = app.stop()

    private fun idOf(email: String) = app.server.store.userByLogin(email)!!.id

    private fun stored(path: String): Any? = firebase.getReference(path).get().result.value

    /** The messages of Sara and Omar's conversation as Firebase holds them. */
    private fun messages(): List<Map<*, *>> {
        val conversation = listOf(idOf("sara@example.com"), idOf("omar@example.com")).sorted().let { "${it[1]}_${it[0]}" }
        return (stored("Chat/messages/$conversation") as? Map<*, *>)?.values.orEmpty().map { it as Map<*, *> }
    }

    /** The upload that a message's picture or voice note points at. */
    private fun uploaded(message: Map<*, *>) = app.server.store.uploads.getValue((message["filePath"] as String).substringAfter("/media/")).bytes

    @Test
    @Config(shadows = [ShadowMicrophone::class])
    fun f2_aTextAPickedPictureAndARecordedVoiceNoteReachThePartnerAndHisVoiceNotePlays() {
        val omar = app.session("omar@example.com")
        val omarsChat = SingleChatListViewModel(ChatImpl(firebase, omar.sharedPreferenceManager, omar), CommonLoading(),
            omar.sharedPreferenceManager, omar).apply {
            setInboxConversation(idOf("sara@example.com"))
            currentMessageTyped = "Hi Sara"
            sendAMessage()
        }
        val main = app.start("sara@example.com").get()
        app.click(app.text(Res.string.chats))
        app.waitForText("Hi Sara")
        app.click("Hi Sara")
        app.type("Hello Omar")
        app.click("Send")
        app.waitFor("the text in the conversation") { messages().firstOrNull { it["message"] == "Hello Omar" } }

        // The camera offers the gallery; the system photo picker answers with a 64x48 photo.
        compose.onNodeWithContentDescription("Camera").performClick()
        app.click(app.text(Res.string.image_gallery))
        app.pickPhoto(64, 48)
        val picture = app.waitFor("the picture in the conversation") { messages().firstOrNull { it["messageType"] == "image" } }
        val sent = uploaded(picture).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(64 to 48, sent.width to sent.height)

        // The mic records until the recording bar's stop, which sends the voice note with its length.
        compose.onNodeWithContentDescription("Record voice").performClick()
        app.waitForText("${app.text(Res.string.voice_message)} 0:00")
        compose.mainClock.advanceTimeBy(2_000)
        app.waitForText("${app.text(Res.string.voice_message)} 0:02")
        app.click("■")
        val note = app.waitFor("the voice note in the conversation") { messages().firstOrNull { it["messageType"] == "audio" } }
        assertEquals(idOf("sara@example.com") to 2L, note["senderId"] to (note["totalDuration"] as Number).toLong())
        assertArrayEquals(ShadowMicrophone.silence(1), uploaded(note))
        val pushes = app.server.state("chat.pushes") { mutableListOf<JsonObject>() }
        app.waitFor("Omar's pushes") { // the server adds them from its own thread
            runCatching { pushes.count { it.toString().contains("\"to\":\"${idOf("omar@example.com")}\"") } }.getOrDefault(0).takeIf { it >= 3 }
        }

        // Omar answers with a voice note of his own, which plays on Sara's screen. Each voice note's player cues it
        // up (its audio goes to Robolectric's AudioTrack, which takes it at once); a tap on Omar's plays it to its
        // end, after which the player cues it up again from its start: five more seconds reach the speaker.
        val speaker = AtomicLong()
        ShadowAudioTrack.addAudioDataListener { _, bytes, _ -> speaker.addAndGet(bytes.size.toLong()) }
        omarsChat.sendAudioMessage(ShadowMicrophone.silence(5), "voice.m4a", 5)
        app.waitForText("0:05")
        val cued = app.waitFor("both voice notes cued up") { speaker.get().takeIf { it >= 96_000L } }
        compose.onAllNodes(hasText("▶")).onLast().performClick()
        app.waitFor("Omar's voice note played") { speaker.get().takeIf { it >= cued + 80_000L } }

        // Held down, her picture offers a reply but no copy or edit; the reply quotes it as a photo.
        compose.onNodeWithContentDescription("NetworkImage").performTouchInput { longClick() }
        app.waitForText(app.text(Res.string.reply))
        assertFalse(app.shown(hasText(app.text(Res.string.copy))) || app.shown(hasText(app.text(Res.string.edit))))
        app.click(app.text(Res.string.reply))
        app.waitForText("You: ${app.text(Res.string.photo)}")
    }

    /** A group of Sara's with Omar in it, whose conversation holds Omar's [text]. */
    private fun groupWith(name: String, omar: ApiService, text: String): String {
        val id = runBlocking { (app.api.groupsCreate(RoomRequestModel(name, "About $name", null)) as ApiResult.Success).data.oData!!.group!!.id!! }
        runBlocking { app.api.addMembersToGroup(id, listOf(idOf("omar@example.com"))) }
        val members = listOf(idOf("sara@example.com"), idOf("omar@example.com"))
        // The repositories wait for database callbacks on the main looper, so they run off it.
        val written = CoroutineScope(Dispatchers.IO).launch {
            app.koin<GroupChatRepository>().addNewUsersToConversation("GroupChat_$id", members)
            GroupChatRepositoryImpl(firebase, omar.sharedPreferenceManager, omar).sendTextMessage(text, "GroupChat_$id", name, members, MessageTypes.text)
        }
        app.waitFor("the conversation of $name") { written.isCompleted.takeIf { it } }
        return id
    }

    /** Omar's session, with his profile kept the way his dashboard keeps it: his group messages carry his name. */
    private fun omarWithHisProfile(): ApiService = app.session("omar@example.com").also { omar ->
        runBlocking { omar.sharedPreferenceManager.saveCurrentUser((omar.getUserProfile() as ApiResult.Success).data.oData!!.user!!) }
    }

    /** Sara taps a group_message push, which reaches the running app as a new intent. */
    private fun tapGroupPush(groupId: String, name: String) = app.main.newIntent(Intent(app.context, MainActivity::class.java)
        .putExtra("notificationType", "group_message").putExtra("group_id", groupId).putExtra("group_name", name))

    @Test
    fun f8_aGroupMessagePushOpensTheGroupItNamesEachTimeItIsTapped() {
        app.start("sara@example.com")
        app.waitForText(app.text(Res.string.rooms))
        val omar = omarWithHisProfile()
        val runners = groupWith("Runners", omar, "See you at 7")
        val chess = groupWith("Chess", omar, "Your move")
        tapGroupPush(runners, "Runners")
        app.waitForText("See you at 7")

        // With the Runners open, the Chess push opens the Chess group with its own messages.
        tapGroupPush(chess, "Chess")
        app.waitForText("Your move")
        app.waitForText("See you at 7", present = false)

        // Back from it, the same push tapped again opens it again.
        app.main.get().onBackPressedDispatcher.onBackPressed()
        app.waitForText("Your move", present = false)
        tapGroupPush(chess, "Chess")
        app.waitForText("Your move")
    }

    @Test
    fun f6_f8_aGroupWhoseNameHasASlashOpensFromTheGroupListUnderItsName() {
        app.start("sara@example.com")
        app.waitForText(app.text(Res.string.rooms))
        groupWith("Run/Walk", app.session("omar@example.com"), "Morning at 6")
        app.click(app.text(Res.string.chats))
        compose.onNodeWithContentDescription(app.text(Res.string.groups)).performClick()
        app.waitForText("Run/Walk")
        app.click("Run/Walk")
        app.waitFor("the chat header of Run/Walk") { app.shown(hasTestTag("ToolbarChatHeader") and hasText("Run/Walk")).takeIf { it } }
    }

    @Test
    fun f8_aGroupOpenedAfterTheSessionEndedOnTheServerShowsTheErrorWithoutACrash() {
        app.start("sara@example.com")
        app.waitForText(app.text(Res.string.rooms))
        val swimmers = groupWith("Swimmers", app.session("omar@example.com"), "Laps at 8")
        app.click(app.text(Res.string.chats))
        compose.onNodeWithContentDescription(app.text(Res.string.groups)).performClick()
        app.waitForText("Swimmers")
        app.server.store.tokens.remove(app.api.sharedPreferenceManager.accessToken)
        app.click("Swimmers")
        app.waitForText("Unauthenticated.")
        // The profile refresh is refused too: the group's refused details must have reached the chat, which ends that
        // load without a crash (an exception left uncaught is thrown by the compose rule's next wait).
        app.waitFor("the group's details refused") {
            synchronized(app.server.log) { app.server.log.any { it == "GET /api/groups/$swimmers/details -> 401" }.takeIf { it } }
        }
        val settled = System.currentTimeMillis() + 1_000
        app.waitFor("the chat to take the refusal") { (System.currentTimeMillis() > settled).takeIf { it } }
    }

    @Test
    fun a5_f9_backFromTheRulesPageOfAGroupOpenedByAPushLandsOnItsDetails() {
        app.start("sara@example.com")
        app.waitForText(app.text(Res.string.rooms))
        val runners = groupWith("Runners", app.session("omar@example.com"), "See you at 7")
        tapGroupPush(runners, "Runners")
        app.waitForTag("ToolbarChatHeader")
        app.clickTag("ToolbarChatHeader")
        app.waitForText(app.text(Res.string.group_members))
        app.clickTag("GroupRules")
        app.waitForText("Group admins may remove members")
        // Back lands on the details, not on the group chat that the push opened.
        app.main.get().onBackPressedDispatcher.onBackPressed()
        app.waitForText(app.text(Res.string.group_members))
    }

    @Test
    fun f8_a5_aGroupPushTappedAfterLoggingInByTheLoginScreenOpensTheGroupWithoutACrash() {
        app.start(null)
        app.click("Email")
        app.type("sara@example.com")
        app.type("secret123", index = 1)
        app.click("Login", scroll = true)
        app.waitForText(app.text(Res.string.rooms))
        val omar = omarWithHisProfile()
        val runners = groupWith("Runners", omar, "See you at 7")
        tapGroupPush(runners, "Runners")
        app.waitForText("See you at 7")
        // The login's dashboard entry, left with its group chat while that chat asks for the group's details, ends
        // that request without a crash: an exception left uncaught is thrown by the compose rule's next wait.
        val settled = System.currentTimeMillis() + 2_000
        app.waitFor("the left chat's request to end") { (System.currentTimeMillis() > settled).takeIf { it } }
    }
}
