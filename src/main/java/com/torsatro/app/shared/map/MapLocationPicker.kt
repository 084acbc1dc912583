/*
 * Wraps the callback-based pickLocation in a suspend call that returns the picked location, or
 * stays suspended until cancelled if the callback never fires.
 */
package com.torsatro.app.shared.map

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun LocationPickerInterface.pickLocationSuspend(
    oldLocation: LocationPicked?
): LocationPicked = suspendCancellableCoroutine { cont ->
    pickLocation(oldLocation) { result: LocationPicked ->
        if (cont.isActive) {
            // The isActive check drops callbacks that arrive after cancellation or after a first
            // result, so a second resume is never attempted.
            cont.resume(result)
        }

    }
}
