package com.torsatro.app.mainScreen.subScreens.home

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.event.EventHomeResponse

/**
 * Handles the response for the home event data.
 *
 * If the status of the response indicates success, the event data of the response
 * is stored in [homeEventData].
 *
 * @param response The event home response, may be null.
 * @param homeEventData The state that holds the home event data.
 */
internal suspend fun handleEventHomeResponse(response: EventHomeResponse?,
    homeEventData: MutableState<EventHomeResponse.EventsOData?>) {

  // Only a successful status writes the state, so a failed or null response keeps the previous
  // event data. A success with null oData clears it.
  if (response?.status.checkForSuccess()) {
    homeEventData.value = response?.oData
  }
}
