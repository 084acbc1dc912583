package com.torsatro.app.mainScreen.loveTalksModule

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.database.FirebaseDatabase
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.RoomRequestModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.testing.AppDriver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.VoiceRoom
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.background
import torsatro.composeapp.generated.resources.image_gallery
import torsatro.composeapp.generated.resources.lucky_bag
import torsatro.composeapp.generated.resources.lucky_bag_new_users
import torsatro.composeapp.generated.resources.send
import torsatro.composeapp.generated.resources.send_a_lucky_bag
import torsatro.composeapp.generated.resources.used

/** Jobs D24 and D18's upload: the room's lucky bag and an uploaded room background, from the room's "more" sheet. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1200dp")
class RoomLuckyBagJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val firebase = FirebaseDatabase.getInstance()
    private val rooms = app.server.state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }
    private val sara = app.server.store.userByLogin("sara@example.com")!!

    @After
    fun stop() = app.stop()

    /** Sara's room (the stand-in gives each owner one room, which another test may have made already), opened from the Rooms tab. */
    private fun openSarasRoom(): String {
        val api = app.session("sara@example.com")
        runBlocking { api.createRoom(RoomRequestModel("Sara's room", "Welcome", null)) }
        val room = rooms.values.first { it.ownerId == sara.id }.id
        app.start()
        app.openRoom(rooms.getValue(room).name)
        return room
    }

    /** Opens the room's "more" sheet and taps its tile [tile]. */
    private fun more(tile: String) {
        compose.onNodeWithTag("RoomMoreButton").performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText(tile)
        app.click(tile)
    }

    @Test
    fun d24_theOwnersLuckyBagTakesHerCoins_andSharesThemAmongTheRoom() {
        val room = openSarasRoom()
        runBlocking { app.session("lina@example.com").joinRoom(room, "") }
        sara.coins = 10000
        val others = app.server.store.users.values.filter { it != sara }.associateWith { it.coins }
        more(app.text(Res.string.lucky_bag))
        app.click("2,900")
        app.click(app.text(Res.string.lucky_bag_new_users))
        app.click(app.text(Res.string.send), scroll = true)
        app.waitForText(app.text(Res.string.send_a_lucky_bag), present = false)
        assertEquals(7100L, sara.coins)
        // The 2,900 coins went to users in the room (Lina and whoever else another test left there).
        val gains = others.mapValues { (user, coins) -> user.coins - coins }.filterValues { it != 0L }
        assertEquals(2900L, gains.values.sum())
        assertTrue(gains.keys.all { it.id in rooms.getValue(room).participants })
        // Her balance, as the gift sheet shows it.
        app.clickTag("RoomGiftButton")
        app.waitForText("7100")
    }

    @Test
    fun d24_aLuckyBagBeyondTheBalanceIsRefused() {
        openSarasRoom()
        sara.coins = 1000
        more(app.text(Res.string.lucky_bag))
        app.click(app.text(Res.string.send), scroll = true)
        app.waitForText("Not enough coins to send this lucky bag.")
        assertEquals(1000L, sara.coins)
    }

    @Test
    fun d18_anUploadedPhotoBecomesTheRoomsBackground() {
        val room = openSarasRoom()
        firebase.getReference("Rooms/$room/background_image").setValue("")
        val plain = app.waitFor("the plain room") { backdrop().takeIf { it > 0 } }
        more(app.text(Res.string.background))
        app.waitForText("Upload Background")
        app.click("Upload Background")
        app.click(app.text(Res.string.image_gallery))
        app.pickPhoto()
        val key = app.waitFor("the uploaded background") {
            firebase.getReference("Rooms/$room/background_image").get().result.value?.toString()?.substringAfter("/media/", "")?.ifBlank { null }
        }
        assertTrue(key in app.server.store.uploads)
        // The sheet lists the upload as the background in use.
        app.waitForText(app.text(Res.string.used))
        // Back in the room, the (black) photo is drawn over the room's plain backdrop.
        Espresso.pressBack()
        app.waitFor("the photo behind the room") { (backdrop() < plain / 4).takeIf { it } }
    }

    /** How many sampled pixels of the window show the room's plain backdrop colour. */
    private fun backdrop(): Int {
        val root = app.main.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        return (0 until root.height step 10).sumOf { y -> (0 until root.width step 10).count { x -> bitmap.getPixel(x, y) and 0xffffff == 0x1B0A2E } }
    }
}
