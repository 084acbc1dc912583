/*
 * Passes gift events to listeners through a shared flow that keeps no replay, so only collectors
 * already subscribed when an event is sent receive it.
 */
package com.torsatro.app.common.gift

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GiftAnimationManager {
    private val _giftEvents = MutableSharedFlow<GiftData>()
    val giftEvents: SharedFlow<GiftData> = _giftEvents.asSharedFlow()

    /**
     * Suspends until every current collector has taken the event, and returns at once if there are
     * none.
     */
    suspend fun showGiftAnimation(giftData: GiftData) {
        _giftEvents.emit(giftData)
    }
}
