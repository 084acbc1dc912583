/*
 * Wraps the screen's Compose MutableState values in paired read and write helpers for three
 * Boolean flags and three nullable response payloads (room details, mike layouts and mike skins).
 * Each pair simply gets or sets the state's value, so any Compose reader of that state sees the
 * change. handleSeatSelection turns a raw choice string into a seat type and passes it to
 * RoomSettingVM.updateMicMode, with a callback that routes back.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import com.torsatro.app.models.room.GetMikeLayoutsResponse
import com.torsatro.app.models.room.GetMikeSkinsResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import java.util.Locale

// ── Top-level state helpers — accessors for the screen's local states ──
private fun readClearScreenEnabled(s: androidx.compose.runtime.MutableState<Boolean>) = s.value
/**
 * Assigning a new value replaces the flag outright; nothing here compares it with the old value.
 */
private fun writeClearScreenEnabled(s: androidx.compose.runtime.MutableState<Boolean>, v: Boolean) {
    s.value = v
}

private fun readMicEnabled(s: androidx.compose.runtime.MutableState<Boolean>) = s.value
private fun writeMicEnabled(s: androidx.compose.runtime.MutableState<Boolean>, v: Boolean) {
    s.value = v
}

private fun readChangeBgEnabled(s: androidx.compose.runtime.MutableState<Boolean>) = s.value
private fun writeChangeBgEnabled(s: androidx.compose.runtime.MutableState<Boolean>, v: Boolean) {
    s.value = v
}

private fun readRoomData(s: androidx.compose.runtime.MutableState<RoomDetailsResponse.OData?>) =
    s.value

/**
 * Passing null clears the stored room details, the same as never having loaded them.
 */
private fun writeRoomData(
    s: androidx.compose.runtime.MutableState<RoomDetailsResponse.OData?>,
    v: RoomDetailsResponse.OData?,
) {
    s.value = v
}

private fun readMikeLayoutData(s: androidx.compose.runtime.MutableState<GetMikeLayoutsResponse.MikeLayoutsOData?>) =
    s.value

private fun writeMikeLayoutData(
    s: androidx.compose.runtime.MutableState<GetMikeLayoutsResponse.MikeLayoutsOData?>,
    v: GetMikeLayoutsResponse.MikeLayoutsOData?,
) {
    s.value = v
}

private fun readMikeSkinsData(s: androidx.compose.runtime.MutableState<GetMikeSkinsResponse.OData?>) =
    s.value

private fun writeMikeSkinsData(
    s: androidx.compose.runtime.MutableState<GetMikeSkinsResponse.OData?>,
    v: GetMikeSkinsResponse.OData?,
) {
    s.value = v
}

/**
 * Handles the seat-type selection: `"queue"` (case-insensitive) keeps the queue mode, anything
 * else becomes free. The mic mode is updated with the room's current name and description, and
 * the screen pops back once the update completes.
 */
internal fun handleSeatSelection(
    roomSettingVM: RoomSettingVM,
    roomData: RoomDetailsResponse.OData?,
    newRoute: (String) -> Unit,
    selection: String,
) {
    // "Queue" or "QUEUE" gives "queue", while "free", "" or any other text gives "free".
    // Locale.ROOT keeps the lowercasing independent of the device language.
    val seatType = if (selection.lowercase(Locale.ROOT) == "queue") "queue" else "free"
    // When roomData or its room is null, the name and description go out as null. The pop-back
    // lambda runs only if the view model calls it.
    roomSettingVM.updateMicMode(
        seatType,
        roomData?.room?.name,
        roomData?.room?.description,
    ) { newRoute(DashboardSubScreen.POPBackStack.route) }
}
