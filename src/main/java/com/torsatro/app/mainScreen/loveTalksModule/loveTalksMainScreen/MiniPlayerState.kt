/*
 * Holds the Compose-observable state of a voice-room mini player. show stores the room details and
 * callbacks and makes the player visible; returnToRoom and dismiss run their callback and then
 * hide it. The voice-active flow is set to true in show and to false in hide and clear.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MiniPlayerState {
    var isVisible by mutableStateOf(false)
        private set
    
    var roomId by mutableStateOf("")
        private set
    
    var roomName by mutableStateOf("")
        private set
    
    var roomImage by mutableStateOf<String?>(null)
        private set
    
    /**
     * The setter is private, so only show and clear assign these callbacks.
     */
    var onReturnCallback: (() -> Unit)? = null
        private set
    var onDismissCallback: (() -> Unit)? = null
        private set
    
    private val _isVoiceActive = MutableStateFlow(false)
    val isVoiceActive: StateFlow<Boolean> = _isVoiceActive.asStateFlow()
    
    fun show(
        roomId: String,
        roomName: String,
        roomImage: String?,
        onReturn: () -> Unit,
        onDismiss: () -> Unit
    ) {
        this.roomId = roomId
        this.roomName = roomName
        this.roomImage = roomImage
        this.onReturnCallback = onReturn
        this.onDismissCallback = onDismiss
        this.isVisible = true
        this._isVoiceActive.value = true
    }
    
    fun hide() {
        this.isVisible = false
        this._isVoiceActive.value = false
    }
    
    fun returnToRoom() {
        // The callback runs before hide, so it still sees the player as visible.
        onReturnCallback?.invoke()
        hide()
    }
    
    fun dismiss() {
        onDismissCallback?.invoke()
        hide()
    }
    
    /**
     * Unlike hide, which keeps the room details and callbacks, clear resets every field to its
     * starting value.
     */
    fun clear() {
        isVisible = false
        roomId = ""
        roomName = ""
        roomImage = null
        onReturnCallback = null
        onDismissCallback = null
        _isVoiceActive.value = false
    }
}
