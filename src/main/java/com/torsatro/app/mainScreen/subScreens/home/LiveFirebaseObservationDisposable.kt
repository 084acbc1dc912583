package com.torsatro.app.mainScreen.subScreens.home

import androidx.compose.runtime.DisposableEffectResult

/**
 * Manages the lifecycle of Firebase live data observation by implementing [DisposableEffectResult].
 *
 * This class is responsible for automatically stopping the live data observation process
 * from the [HomeVm] when it is no longer needed
 *
 * @property homeVm The ViewModel instance responsible for managing live data.
 */
class LiveFirebaseObservationDisposable(private val homeVm: HomeVm) : DisposableEffectResult {
  /**
   * Compose calls this when the effect leaves composition or its keys change, ending the live
   * Firebase observation in homeVm.
   */
  override fun dispose() {
    homeVm.stopLiveFirebaseObservation()
  }
}
