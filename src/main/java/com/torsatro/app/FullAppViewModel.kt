/*
 * Watches whether a newer app version is available and copies the answer into the shared
 * CommonLoading flag that drives the update-required dialog. Two seconds after the view model is
 * created, it starts listening. Any exception thrown while starting is swallowed.
 */
package com.torsatro.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.shared.notifications.NotificationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FullAppViewModel(
    val commonLoading: CommonLoading,
    private val notificationRepository: NotificationRepository
): ViewModel() {

    init {
        viewModelScope.launch {
            delay(2000)
            if (isActive)
            {
                try {
                    listenForApplicationUpdate()
                }
                catch (e:Exception){
                }
            }
        }
    }

    /**
     * Holds the running collector, so that a repeat call can cancel it before starting another and
     * only one collector writes the flag.
     */
    var job : Job? =null

     fun listenForApplicationUpdate() {
        job?.cancel()
        // A null emission counts as not available, so the dialog is hidden in that case too.
        job = viewModelScope.launch {
            // The Firebase node applicationUpdate/android decides whether the update dialog shows.
            notificationRepository.isApplicationNewVersionAvailable().collect { available ->
                commonLoading.showUpdateRequiredDialog = available == true
            }
        }
    }
}
