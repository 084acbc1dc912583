/*
 * Keeps bottom navigation state as Compose snapshot state, so composables reading these properties
 * recompose on each change.
 */
package com.torsatro.app.mainScreen.bottomNavigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class NavigationViewModel : ViewModel() {
    var selectedIndex  by mutableStateOf(2)
    /**
     * JvmName avoids a JVM signature clash with the setter generated for selectedIndex.
     */
    @JvmName("writeSelectedIndex") fun setSelectedIndex(index: Int) { selectedIndex = index }
    var notificationCount by mutableStateOf(0)
    var allMessagesCount by mutableStateOf(0)
    var currentLanguage  by mutableStateOf("")
}
