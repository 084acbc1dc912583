/*
 * Turns NotificationReceiver callbacks into state flows the UI observes, one for gifts and one for
 * chat messages. Each callback sets its flow on the main dispatcher. Listening begins in init, the
 * consume methods clear a value once it has been handled, and stopListening detaches the receiver.
 */
package com.torsatro.app.common.gift

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.notifications.CallerData
import com.torsatro.app.shared.notifications.NotificationReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationManager {

    /**
     * Callbacks switch to this main-thread scope before they write to the flows.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    // Gift state
    private val _incomingGift = MutableStateFlow<GiftData?>(null)
    val incomingGift: StateFlow<GiftData?> = _incomingGift.asStateFlow()

    // Chat message state
    private val _incomingChatMessage = MutableStateFlow<CallerData?>(null)
    val incomingChatMessage: StateFlow<CallerData?> = _incomingChatMessage.asStateFlow()

    // Observe incoming notifications from NotificationReceiver
    private val notificationReceiver = NotificationReceiver()

    init {
        notificationReceiver.setGiftCallback { giftData ->
            // Emit gift data to UI
            scope.launch {
                // StateFlow skips a value equal to the current one, so an identical gift that
                // arrives before consumeGift triggers no new emission.
                _incomingGift.emit(giftData)
            }
        }
        notificationReceiver.setChatMessageCallback { senderId ->
            // Emit chat message to UI
            scope.launch {
                _incomingChatMessage.value = senderId
            }
        }
        notificationReceiver.startListening()
        notificationReceiver.startListening()
    }

    /**
     * Returns the pending gift and resets the flow to null, so collectors next see null and the
     * same gift is not handled twice.
     */
    fun consumeGift(): GiftData? {
        val gift = _incomingGift.value
        _incomingGift.value = null
        return gift
    }

    /**
     * Unlike consumeGift, this only clears the value and does not return the message.
     */
    fun consumeChatMessage() {
        NetworkLogs("CheckParam", "Consuming chat message")
        _incomingChatMessage.value = null
    }

    fun stopListening() {
        notificationReceiver.stopListening()
    }
}
