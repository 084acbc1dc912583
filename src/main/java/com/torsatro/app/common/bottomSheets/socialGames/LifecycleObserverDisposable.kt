/*
 * Detaches a lifecycle observer from its owner when Compose disposes the surrounding effect.
 */
package com.torsatro.app.common.bottomSheets.socialGames

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Without this removal, the owner would keep calling the observer after the effect is
        // gone.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
