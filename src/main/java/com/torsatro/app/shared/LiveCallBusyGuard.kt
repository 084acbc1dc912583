package com.torsatro.app.shared

import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.subScreens.liveStreaming.OngoingLiveStreamSession
import com.torsatro.app.mainScreen.subScreens.liveStreaming.OngoingLiveWatchSession
import org.koin.mp.KoinPlatform

/**
 * Global "is a call/live session running" check for the gift/credits navigation.
 *
 * True while a live stream session is active, or the preferences report an active live or call.
 * If the Koin lookup fails, navigation is blocked (returns true).
 */
public fun shouldBlockGiftCreditsNavigation(): Boolean = runCatching {
    // Any exception from the lookups or reads is caught, and this check then blocks; the other two
    // checks allow instead.
    val koin = KoinPlatform.getKoin()
    val stream = koin.get<OngoingLiveStreamSession>()
    val prefs = koin.get<SharedPreferenceManager>()
    // The preference flags can block even while the stream session is inactive.
    stream.isActive || prefs.isLiveActive || prefs.isCallActive
}.getOrDefault(true)

/**
 * True only when the actor is **hosting** a full-screen live broadcast (live stream +
 * not minimised).
 *
 * On any failure (e.g. the Koin lookup fails) returns false.
 */
public fun isHostingFullLiveBroadcast(): Boolean = runCatching {
    val koin = KoinPlatform.getKoin()
    val stream = koin.get<OngoingLiveStreamSession>()
    // Minimising the hosted stream makes this false even while it stays active.
    stream.isActive && !stream.isMinimized
}.getOrDefault(false)

/**
 * Whether push notification redirection should be blocked.
 *
 *  - Hosting a live stream that is not minimised → true
 *  - Watching a live stream that is not minimised → true
 *  - Live flagged active in preferences while neither session is minimised → true
 *  - Otherwise, or if the Koin lookup fails → false
 */
public fun shouldBlockPushNotificationRedirection(): Boolean = runCatching {
    val koin = KoinPlatform.getKoin()
    val liveStream = koin.get<OngoingLiveStreamSession>()
    val liveWatch = koin.get<OngoingLiveWatchSession>()
    val prefs = koin.get<SharedPreferenceManager>()
    val hosting     = liveStream.isActive && !liveStream.isMinimized
    val watching    = liveWatch.isActive  && !liveWatch.isMinimized
    // The preference flag alone is not enough: minimising either session lets redirection through
    // even if the flag is still set.
    val onLiveScreen = prefs.isLiveActive && !liveStream.isMinimized && !liveWatch.isMinimized
    hosting || watching || onLiveScreen
}.getOrDefault(false)
