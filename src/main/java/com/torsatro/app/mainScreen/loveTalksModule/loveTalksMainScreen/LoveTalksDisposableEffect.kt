/*
 * Runs as cleanup when the Love Talks screen's disposable effect is disposed. It stops the view
 * model's Firebase room listener and sets isCallActive to false in shared preferences. If the
 * voice room session is still connected, it then shows the mini player.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.DisposableEffectResult
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager

class LoveTalksDisposableEffect(
    private val loveTalksVM: LoveTalksVM
) : DisposableEffectResult {

    override fun dispose() {
        loveTalksVM.stopFirebaseRoomListener()
        loveTalksVM.sharedPreferenceManager.isCallActive = false

        if (VoiceRoomSessionManager.isConnected) {
            VoiceRoomSessionManager.showMiniPlayer()
        }
    }
}
