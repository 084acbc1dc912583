/*
 * Forwards intent checks and notification permission requests to the attached screen; each call
 * does nothing when getViewInteractor returns null.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.base.BaseViewModel
import com.torsatro.app.base.ViewInteractor

class MainViewModel : BaseViewModel<MainViewModel.ScreenInterface>() {
    interface ScreenInterface : ViewInteractor {
        fun checkForIntent()
        fun askNotificationPermission()
    }

    fun checkForIntent() {
        getViewInteractor()?.checkForIntent()
    }

    fun askNotificationPermission() {
        getViewInteractor()?.askNotificationPermission()
    }
}
