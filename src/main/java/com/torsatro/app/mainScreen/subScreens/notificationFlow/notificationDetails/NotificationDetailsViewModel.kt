/*
 * Holds one notification's English and Arabic heading and description, creation date and image as
 * Compose state, and fills that state from the repository. A screen calls getNotification with a
 * node key, and the repository's callback writes each fetched field into the state properties, so
 * composables reading them recompose. If the callback delivers null, every property keeps its
 * previous value.
 */
package com.torsatro.app.mainScreen.subScreens.notificationFlow.notificationDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.notifications.NotificationRepository

class NotificationDetailsViewModel(
    private val notificationRepository: NotificationRepository,
    private val sharedPreferenceManager: SharedPreferenceManager
): SharedBaseViewModel<NotificationDetailsViewModel.ScreenInterface> () {
    // ---------------- UI State ----------------
    var heading by mutableStateOf("")
    var headingAr by mutableStateOf("")
    var description by mutableStateOf("")
    var descriptionAr by mutableStateOf("")
    var createdAt by mutableStateOf("")
    var image by mutableStateOf("")


    fun getNotification(nodeKey: String) {
        NetworkLogs(
            "CheckParam",
            "NotificationDetailsViewModel nodeKey "+nodeKey,
        )
        notificationRepository.getSingleNotification(nodeKey) { notification ->
            notification?.let {
                // A missing English or Arabic title or description becomes an empty string, so the
                // UI state never holds null.
                heading = it.title ?: ""
                description = it.description ?: ""
                headingAr = it.title_ar ?: ""
                descriptionAr = it.description_ar ?: ""

                createdAt = handleNull(it.createdDate)
                image = handleNull(it.imageURL)
            }
        }
    }


    /**
     * The screen contract adds nothing beyond the shared base interface.
     */
    interface ScreenInterface : ShareViewModelInterface


}
