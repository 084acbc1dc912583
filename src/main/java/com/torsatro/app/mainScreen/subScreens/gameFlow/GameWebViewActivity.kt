package com.torsatro.app.mainScreen.subScreens.gameFlow

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameLaunchHolder

/**
 * Plays a game: the URL that the server's play answer gave ("game_url" extra) in a full-screen web view.
 * A page that can't be loaded marks the game unavailable (the games screen tells the user when it
 * resumes) and closes; back goes back in the game's pages, then closes.
 */
class GameWebViewActivity : ComponentActivity() {
    lateinit var webView: WebView
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("game_url").orEmpty()
        if (url.isBlank()) {
            unavailable()
            return
        }
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) unavailable()
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                if (request.isForMainFrame) unavailable()
            }
        }
        setContentView(webView)
        onBackPressedDispatcher.addCallback(this) {
            if (webView.canGoBack()) webView.goBack() else finish()
        }
        webView.loadUrl(url)
    }

    private fun unavailable() {
        GameLaunchHolder.markGameUnavailable()
        finish()
    }
}
