package com.torsatro.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.splash.SplashActivity
import com.torsatro.app.testing.TestBackend
import com.torsatro.app.testing.decodeOnTheMainThreadFirst
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * The start command (`mvn -B test -Dtest=StartApp`): the stand-in server, then the launcher activity as a phone starts
 * it, followed into MainActivity; the login screen for a new user, the seeded user logged in through it, the dashboard.
 * A screenshot of each screen goes to target/screenshots. Optional:
 * `-Dstart.push=notificationType=promoter_activated,room_id=…` (the extras of a push, given to the launch intent) and
 * `-Dstart.link=https://links.example/torsatro_latest/public/share?type=room&id=…` (an app link, handed to the running
 * MainActivity); `-Dstart.guest=true` continues as guest instead of logging in.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h840dp")
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestBackend.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val shots = File("target/screenshots").apply { mkdirs() }

    @After
    fun noKoin() {
        stopKoin()
    }

    private fun <T : Any> waitFor(what: String, seconds: Int = 90, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) {
                compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach {
                    println(compose.onAllNodes(isRoot())[it].printToString(Int.MAX_VALUE))
                }
                throw AssertionError("timed out waiting for $what; requests: ${server.log.takeLast(5)}")
            }
            // The clock moves on too: the video player's and the screens' timers run on it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun waitForText(text: String) = waitFor(text) {
        compose.waitForIdle()
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().firstOrNull()
    }

    private fun shot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(shots, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: screenshot ${File(shots, "$name.png").absolutePath}")
    }

    private fun click(text: String) {
        compose.waitForIdle()
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    @Test
    fun start() {
        // On a phone the manifest's startup provider runs before the first activity (it gives the settings their context).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torsatro.app.androidx-startup")
        // A phone on line, whose user allows the microphone, camera and notifications when asked.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS)
        decodeOnTheMainThreadFirst()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        System.getProperty("start.push")?.split(',')?.forEach { pair ->
            val (key, value) = pair.split('=', limit = 2)
            launch.putExtra(key, value)
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shot(splash, "1-splash")

        // The splash video ends (or fails to play here) and the splash starts MainActivity with its extras.
        val next = waitFor("SplashActivity to start MainActivity") { shadowOf(splash).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()

        if (System.getProperty("start.guest") == "true") {
            waitForText("Continue as Guest")
            shot(main.get(), "2-login")
            click("Continue as Guest")
        } else {
            waitForText("Login")
            shot(main.get(), "2-login")
            click("Email")
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("sara@example.com")
            fields[1].performTextInput("secret123")
            click("Login")
        }
        // The dashboard's bottom bar shows, and the login screen is gone.
        waitForText("Rooms")
        waitFor("the login screen to close") {
            compose.waitForIdle()
            compose.onAllNodesWithText("Continue as Guest").fetchSemanticsNodes().isEmpty().takeIf { it }
        }
        shot(main.get(), "3-dashboard")

        System.getProperty("start.link")?.let { link ->
            main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            compose.waitForIdle()
            shot(main.get(), "4-link")
        }
        println("StartApp: reached the dashboard; requests: ${server.log.takeLast(8)}")
    }
}
