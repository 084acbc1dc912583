package com.torsatro.app.mainScreen

/**
 * Before another user's room opens: leave the room still connected (if it is another one) and put
 * the dashboard into room mode.
 */
internal suspend fun prepareLiveTalksEntry(id: String, dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.switchRoom(id)
    enterVoiceRoom(id, dashboardViewModel)
}

/** Same preparation before the user's own room opens. */
internal suspend fun prepareMyRoomNameEntry(id: String, dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.switchRoom(id)
    enterVoiceRoomSession(id, dashboardViewModel)
}
