package com.torsatro.app.testing

import android.Manifest
import java.io.ByteArrayOutputStream
import java.io.ByteArrayInputStream
import android.provider.MediaStore
import android.net.Uri
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.di.koinConfig
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.placeholderPng
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/**
 * Drives the app as a user does: MainActivity started as the splash starts it on a phone (the startup provider has run,
 * the phone is on line, the permissions are allowed, Koin is started as MainApplication starts it), a user logged in,
 * then taps on what the screens show. Other people are played through [session], against the same stand-in server.
 * A test class keeps one driver with its compose rule and calls [stop] after each test.
 */
class AppDriver(val compose: ComposeTestRule) {
    val server = TestBackend.start()
    val context: Context = ApplicationProvider.getApplicationContext()
    lateinit var main: ActivityController<MainActivity>

    /** The app's own instance of [T] from Koin (its ApiService, settings, view models' shared state…). */
    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** The app's ApiService, logged in as the user who uses the app. */
    val api: ApiService get() = koin()

    /** Starts MainActivity with [intent], logged in as [email] (a seeded user), a new user when [email] is "new", or nobody when null. */
    fun start(email: String? = "sara@example.com", intent: Intent = Intent(context, MainActivity::class.java)): ActivityController<MainActivity> {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torsatro.app.androidx-startup")
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK)
        startKoin(koinConfig)
        decodeOnTheMainThreadFirst()
        // The settings keep the first test's context for the whole run: each start begins from empty settings.
        koin<SharedPreferenceManager>().clearSelectedStorage()
        when (email) {
            null -> Unit
            "new" -> runBlocking { TestBackend.logInNewUser(api) }
            else -> runBlocking { TestBackend.logIn(api, email) }
        }
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return main
    }

    /** Another person, logged in as [email] with settings of their own (a new user at each call for "new"), who acts through the stand-in server. */
    fun session(email: String): ApiService {
        val name = if (email == "new") "session-new-${++newSessions}" else "session-$email"
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences(name, 0)))
        return ApiService(appHttpClient(), prefs, CommonLoading()).also {
            runBlocking { if (email == "new") TestBackend.logInNewUser(it) else TestBackend.logIn(it, email) }
        }
    }

    private var newSessions = 0

    fun stop() {
        stopKoin()
    }

    fun text(res: StringResource): String = runBlocking { getString(res) }

    /** Runs the main looper and the clock (the screens' timers run on it) until [value] gives something. */
    fun <T : Any> waitFor(what: String, seconds: Int = 60, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            compose.waitForIdle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) {
                dump()
                throw AssertionError("timed out waiting for $what; requests: ${server.log.takeLast(8)}")
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun waitForText(text: String, present: Boolean = true) = waitFor("'$text' (present=$present)") {
        shown(hasText(text, substring = true)).takeIf { it == present }
    }

    fun waitForTag(tag: String) = waitFor("tag $tag") { shown(hasTestTag(tag)).takeIf { it } }

    fun shown(matcher: SemanticsMatcher): Boolean = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    /** Taps the first node with [text] (scrolled to first when [scroll]), as a finger would: what lies over it takes the tap. */
    fun click(text: String, scroll: Boolean = false) = tap(compose.onAllNodes(hasText(text)).onFirst(), scroll)

    fun clickTag(tag: String, scroll: Boolean = false) = tap(compose.onAllNodes(hasTestTag(tag)).onFirst(), scroll)

    private fun tap(node: SemanticsNodeInteraction, scroll: Boolean) {
        compose.waitForIdle()
        if (scroll) node.performScrollTo()
        node.performClick()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the room named [name] from its row in the Rooms tab, which the dashboard opens on. */
    fun openRoom(name: String) {
        val list = compose.onNode(hasTestTag("HomeScreen"))
        waitFor("$name in the Rooms tab") {
            runCatching { list.performScrollToNode(hasText(name)) }.isSuccess.takeIf { it }
        }
        // The bottom bar lies over the list's foot: a finger scrolls the row up to the list's top before tapping it.
        val rowTop = compose.onAllNodes(hasText(name)).onFirst().fetchSemanticsNode().boundsInRoot.top
        list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, rowTop - list.fetchSemanticsNode().boundsInRoot.top) }
        click(name)
        waitForTag("LoveTalksScreen")
    }

    private var photos = 2000

    /** The system photo picker answers the app's request for a picture with a [width]x[height] photo. */
    fun pickPhoto(width: Int = 64, height: Int = 48) {
        val request = generateSequence { shadowOf(main.get()).nextStartedActivityForResult }
            .first { it.intent.action == MediaStore.ACTION_PICK_IMAGES }
        val photo = ByteArrayOutputStream().also {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/${photos++}")
        shadowOf(context.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(photo) }
        shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    /** Types [text] into the [index]th text field on screen. */
    fun type(text: String, index: Int = 0) {
        compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
        compose.waitForIdle()
    }

    /** Saves what the activity's window shows to target/screenshots/[name].png (under @GraphicsMode(NATIVE)). */
    fun shot(name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = main.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots").apply { mkdirs() }.resolve("$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun dump() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach {
        println(compose.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE))
    }
}

/**
 * Under native graphics the first picture decoded from a file or buffer (as the image loader decodes) sets up the graphics
 * library's JNI class references; done on an image loader's worker thread, that lookup can fail and abort the JVM. A test
 * that shows server pictures decodes one here, on the main thread, first.
 */
fun decodeOnTheMainThreadFirst() {
    if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
    val file = File.createTempFile("warm-up", ".png").apply { writeBytes(placeholderPng("warm-up")); deleteOnExit() }
    ImageDecoder.decodeBitmap(ImageDecoder.createSource(file)).copyPixelsToBuffer(ByteBuffer.allocateDirect(64 * 64 * 4))
}
