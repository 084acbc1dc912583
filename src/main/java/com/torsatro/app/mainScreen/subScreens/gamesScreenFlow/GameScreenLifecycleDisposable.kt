/*
 * Compose effect result that removes a lifecycle observer from its owner when the effect leaves
 * composition or its keys change.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class GameScreenLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
