/*
 * Holds bottom navigation state as Compose snapshot state, so composables that read these
 * properties recompose when they change.
 */
package com.torsatro.app.mainScreenAgent.bottomNavigation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class AgentNavigationViewModel : ViewModel() {

    var selectedIndex by mutableStateOf(0)
    /**
     * JvmName avoids a clash with the setSelectedIndex setter the JVM already generates for the
     * property.
     */
    @JvmName("writeSelectedIndex") fun setSelectedIndex(index: Int) { selectedIndex = index }
    var notificationCount by mutableStateOf(0)
    var allMessagesCount by mutableStateOf(0)
    var currentLanguage by mutableStateOf("")
}
