/*
 * These Robolectric tests start MainActivity against TestBackend and check the results on the
 * server store, in Koin singletons and in saved preferences. Each test first calls startApp. It
 * runs the androidx startup provider, grants permissions, starts Koin, logs the seeded user in,
 * runs an optional hook, and only then builds the activity. waitFor pumps the main looper and
 * Compose until a condition holds. @After stops Koin so the next test can start it again.
 */
package com.torsatro.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsatro.app.common.gift.NotificationManager
import com.torsatro.app.dailogs.infoDialog.InfoDialog
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.LocalLatLng
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.di.koinConfig
import com.torsatro.app.location.KnownPlaces
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.notifications.CallerData
import com.torsatro.app.testing.TestBackend
import com.torsatro.app.testing.decodeOnTheMainThreadFirst
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Locale
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.avatar
import torsatro.composeapp.generated.resources.gif_error
import torsatro.composeapp.generated.resources.image_gallery

/** Jobs A13, A14 and M1 in MainActivity as the app starts it, against the stand-in server. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h840dp", shadows = [KnownPlaces::class])
class MissingJobsTest {
    /**
     * An empty compose rule launches no activity of its own. It finds the Compose content of the
     * activity that Robolectric builds in startApp.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit creates a new instance for each test, so each test starts its own backend.
     */
    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Without stopKoin, the startKoin call in the next test's startApp would throw, because Koin
     * would already be started.
     */
    @After
    fun noKoin() = stopKoin()

    /** MainActivity started as the splash starts it, for the seeded user, who has allowed [permissions]. */
    private fun startApp(destination: String? = null, vararg permissions: String, before: () -> Unit = {}): MainActivity {
        // Registering InitializationProvider under the app's startup authority runs the androidx
        // startup initializers, the way a real launch does.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torsatro.app.androidx-startup")
        // The vararg permissions are added to the fixed list, so each test grants only the extra
        // permissions it needs.
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK, *permissions)
        // Koin must be running before the login call below fetches ApiService from it, and before
        // the activity is built.
        startKoin(koinConfig)
        decodeOnTheMainThreadFirst()
        runBlocking { TestBackend.logIn(GlobalContext.get().get<ApiService>()) }
        // The hook runs after login and before the activity exists. The second location test uses
        // it to save a location that the activity then reads at start.
        before()
        // The destination extra is added only when one is given; without it, the activity starts
        // on its default screen.
        val intent = Intent(context, MainActivity::class.java).apply { destination?.let { putExtra("destination", it) } }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun text(res: org.jetbrains.compose.resources.StringResource) =
        runBlocking { org.jetbrains.compose.resources.getString(res) }

    /**
     * A substring match, so a label counts as shown even when it sits inside a longer text.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Runs the main looper and the clock until [condition] holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline uses wall-clock time. Each loop moves the looper clock 50 ms, so delayed
        // posts fire, and the timeout message adds the last five server log lines.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; log=${server.log.takeLast(5)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
        }
    }

    private fun click(text: String) {
        // Only the first match is clicked, so a label that appears more than once on screen does
        // not make the click fail.
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    @Test
    fun a13_avatarPickedInTheGalleryBecomesTheProfilePictureOnTheServer() {
        val main = startApp(DashboardSubScreen.EditProifleScreen.route,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val me = server.store.userByLogin("sara@example.com")!!
        val before = me.image
        waitFor("the edit screen") { shown(text(Res.string.avatar)) }
        click(text(Res.string.avatar))
        click(text(Res.string.image_gallery))

        // The system photo picker answers with the content uri of a 64x48 photo.
        val request = shadowOf(main).nextStartedActivityForResult
        // The avatar's gallery option must open the system photo picker, not some other intent.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.intent.action)
        val photo = ByteArrayOutputStream().also {
            // A 64x48 ARGB bitmap is compressed to JPEG at quality 90. These bytes are what the
            // content resolver returns for the picked uri.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1000")
        shadowOf(context.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(photo) }
        // The result goes back to the activity the way the picker would return it: RESULT_OK with
        // the uri as data.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))

        // The test waits until the user's image field changes. That change is the sign that the
        // upload finished.
        waitFor("the new profile picture") { me.image != before }
        // The image field holds "media/" plus the upload key. Once the prefix is stripped, the
        // stored upload can be decoded; the test expects it to still be 64x48.
        val uploaded = server.store.uploads.getValue(me.image.removePrefix("media/")).bytes
        val bitmap = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        assertEquals(64 to 48, bitmap.width to bitmap.height)
    }

    @Test
    fun a13_aGifPickedForTheAvatarIsRefusedAndNothingIsUploaded() {
        val main = startApp(DashboardSubScreen.EditProifleScreen.route,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val me = server.store.userByLogin("sara@example.com")!!
        val before = me.image
        waitFor("the edit screen") { shown(text(Res.string.avatar)) }
        click(text(Res.string.avatar))
        click(text(Res.string.image_gallery))
        val request = shadowOf(main).nextStartedActivityForResult
        val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1001")
        // The bytes start with the GIF signature and then hold 32 zero bytes, so only the header
        // marks the file as a GIF.
        val gif = "GIF89a".toByteArray() + ByteArray(32)
        shadowOf(context.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(gif) }
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))

        val loading = GlobalContext.get().get<CommonLoading>()
        // The refusal is seen through CommonLoading's alert message; the test then checks that the
        // user's image did not change.
        waitFor("the refusal") { loading.alertMessage.isNotEmpty() }
        assertEquals(text(Res.string.gif_error), loading.alertMessage)
        assertEquals(before, me.image)
    }

    @Test
    fun a14_aChatBroadcastFromAVideoNotificationReachesTheChatState() {
        startApp()
        // The NotificationManager is created after startApp. It must be listening before the
        // broadcast is sent.
        val notifications = NotificationManager()
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("CHAT_MESSAGE_FROM_VIDEO_NOTIFICATION_RECEIVED")
            .putExtra("senderId", "u-7").putExtra("call_id", "call-1").putExtra("isAudioCall", true))
        waitFor("the chat message") { notifications.incomingChatMessage.value != null }
        assertEquals(CallerData("u-7", "call-1", true), notifications.incomingChatMessage.value)
        // stopListening ends this instance's listening before the next test starts.
        notifications.stopListening()
    }

    /** The overlay's layers catch every tap and carry no text. */
    private fun untitledControls() = compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") {
        SemanticsProperties.Text !in it.config
    }).fetchSemanticsNodes().size

    @Test
    fun a14_aGiftBroadcastPlaysTheOverlayWithTheServersPictureUntilItEnds() {
        val main = startApp()
        waitFor("the dashboard") { shown("Rooms") }
        val before = untitledControls()
        // With autoAdvance off, the overlay's animation moves only when the test advances the
        // clock, so the counts can be checked at known moments.
        compose.mainClock.autoAdvance = false
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("GIFT_NOTIFICATION_RECEIVED")
            .putExtra("senderName", "Omar Nasser").putExtra("gift_name", "Rose")
            // A query of its own keeps the picture out of the image disk cache that earlier tests filled (a port may repeat).
            .putExtra("gift_image", server.baseUrl + "media/gifts/rose.png?broadcast=" + System.nanoTime()))
        // idle delivers the broadcast, and the single frame lets Compose add the two overlay
        // layers.
        shadowOf(Looper.getMainLooper()).idle()
        compose.mainClock.advanceTimeByFrame()
        // The dimmed layer and the gift's own layer now cover the dashboard.
        assertEquals(before + 2, untitledControls())

        // The gift's picture comes from the server and is drawn in the middle of the screen, inside the overlay's 2 s.
        val rose = "gifts/rose.png".hashCode() and 0xffffff
        // Each round advances one frame and then draws the decor view into a bitmap, so the check
        // sees what would actually be on screen.
        waitFor("the gift's picture drawn") {
            compose.mainClock.advanceTimeByFrame()
            val root = main.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            bitmap.getPixel(root.width / 2, root.height / 2) and 0xffffff == rose
        }
        assertTrue(server.log.any { it.startsWith("GET /media/gifts/rose.png -> 200") })
        assertEquals(before + 2, untitledControls())

        // Advancing 2.5 s moves past the overlay's 2 s run. autoAdvance is then turned back on so
        // that waitFor's idling keeps the clock moving.
        compose.mainClock.advanceTimeBy(2_500)
        compose.mainClock.autoAdvance = true
        waitFor("the overlay to end") { untitledControls() == before }
    }

    /** The phone stands in Dubai; its geocoder knows the address there. */
    private fun deviceInDubai() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is enabled and given a last known location. The KnownPlaces shadow answers geocoder
        // lookups with the single address below.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 25.08; longitude = 55.14
        })
        KnownPlaces.places = listOf(Address(Locale.US).apply {
            latitude = 25.08; longitude = 55.14; countryCode = "AE"; countryName = "United Arab Emirates"
            locality = "Dubai"; setAddressLine(0, "12 Marina Walk, Dubai")
        })
    }

    @Test
    fun m1_locationAndCountryAtStartLandInTheAppAndAreKeptForTheNextStart() {
        deviceInDubai()
        startApp(permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))

        val loading = GlobalContext.get().get<CommonLoading>()
        val prefs = GlobalContext.get().get<SharedPreferenceManager>()
        // The test waits for the saved preference, because it is written after CommonLoading's
        // live location is filled in.
        waitFor("the live location kept") { prefs.getSavedLastLocation()?.cityName == "Dubai" }
        assertEquals("AE", loading.userLiveLocation?.locationCode)
        assertEquals("Dubai", loading.userLiveLocation?.cityName)
        // The expected address keeps a trailing ", " after its single address line.
        assertEquals("12 Marina Walk, Dubai, ", loading.userLiveLocation?.address)
        assertEquals("AE", prefs.getSavedLastLocation()?.countryCode)
        // The saved latitude is a string, so it is parsed and compared with a 1e-9 tolerance.
        assertEquals(25.08, prefs.getSavedLastLocation()!!.lat.toDouble(), 1e-9)
    }

    @Test
    fun m1_theLastKeptLocationStandsAtOnce_andARefusedLocationAsksToTurnItOnInTheSettings() {
        deviceInDubai()
        val main = startApp {
            GlobalContext.get().get<SharedPreferenceManager>()
                .saveLastLocation(LocalLatLng("24.45", "54.38", "AE", "Corniche Road, Abu Dhabi", "Abu Dhabi"))
        }
        // This test does not grant location, so the activity requests it at start. The request is
        // then answered with a denial for every permission asked.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions.first())
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        // The denial shows an InfoDialog tagged "toast", whose title is the location permission
        // title.
        val dialog = main.supportFragmentManager.findFragmentByTag("toast") as InfoDialog
        assertEquals(main.getString(R.string.location_permission_title), dialog.infoDialogViewModel.title.get())
        // The city is still Abu Dhabi, even though the device reports Dubai. The location saved in
        // the hook stands because location was refused.
        assertEquals("Abu Dhabi", GlobalContext.get().get<CommonLoading>().userLiveLocation?.cityName)
    }
}
