/*
 * Registers the app's shared networking, settings and live-streaming objects as Koin singletons,
 * and offers a check for whether a global Koin instance has been started.
 */
package com.torsatro.app.di

import com.russhwolf.settings.Settings
import com.torsatro.app.mainScreen.subScreens.liveStreaming.LiveStreamRecoveryManager
import com.torsatro.app.mainScreen.subScreens.liveStreaming.OngoingLiveStreamSession
import com.torsatro.app.mainScreen.subScreens.liveStreaming.OngoingLiveWatchSession
import com.torsatro.app.mainScreen.subScreens.liveStreaming.PendingLiveHostRecovery
import com.torsatro.app.mainScreen.subScreens.liveStreaming.PendingLiveWatchSession
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import io.ktor.client.HttpClient
import org.koin.core.KoinApplication
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.koin.mp.KoinPlatform

// Common network module
val commonNetworkModule = module {
    // The explicit HttpClient type lets any definition here with an HttpClient constructor
    // parameter receive this client.
    single<HttpClient> { appHttpClient() }
    // singleOf builds each type by resolving its constructor parameters from this graph, once, on
    // first request.
    singleOf(::ApiService)
    singleOf(::CommonLoading)
    singleOf(::Settings)
    singleOf(::SharedPreferenceManager)
    
    // Live streaming managers - only one instance should exist
    singleOf(::OngoingLiveStreamSession)
    singleOf(::OngoingLiveWatchSession)
    singleOf(::PendingLiveWatchSession)
    singleOf(::PendingLiveHostRecovery)
    singleOf(::LiveStreamRecoveryManager)
}

// Returns true once a global Koin instance has been started.
fun KoinApplication.Companion.isInitialized(): Boolean {
    return try {
        // This call throws when no global instance has been started, so reaching the next line
        // means one exists.
        KoinPlatform.getKoin()
        true
    } catch (e: Exception) {
        false
    }
}
