/*
 * Shows a splash video full screen, then hands off to the main activity. SplashActivity installs
 * the platform splash, hides the system bars and sets the video content. When the video reports
 * completion, it starts MainActivity with the launch extras and finishes itself, suppressing
 * transition animations.
 */
package com.torsatro.app.splash

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.utility.handleEmpty

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate so the androidx splash screen can take over the
        // launch theme.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        hideSystemBars()
        setContent {
            SplashVideoScreen(
                onComplete = ::navigateToMain,
            )
        }
    }

    private fun navigateToMain() {
        val mainIntent =
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtras(handleEmpty(intent.extras))
        startActivity(mainIntent)
        // Zero resource ids disable the transition animation, and the call is made both before and
        // after finish.
        overridePendingTransition(0, 0)
        finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}

fun AppCompatActivity.hideSystemBars() {
    @Suppress("DEPRECATION")
    supportActionBar?.hide()
    // Returns early if no insets controller is available, after the action bar is already hidden.
    val insetsController =
        WindowCompat.getInsetsController(window, window.decorView) ?: return
    insetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
    insetsController.hide(WindowInsetsCompat.Type.systemBars())
    // Let the content draw behind the status bar
    window.decorView.systemUiVisibility =
        window.decorView.systemUiVisibility or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT
}
