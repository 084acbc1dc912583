/*
 * Starts the room session with the given id, then selects navigation index 2 and passes false to
 * the toolbar update and to the bottom-navigation update, in that order.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager

fun enterVoiceRoomSession(id: String, dashboardViewModel: DashboardViewModel){
    VoiceRoomSessionManager.onEnteringRoom(id)
    dashboardViewModel.navigationViewModel.setSelectedIndex(2)
    dashboardViewModel.toolBarViewModel.updateToolBar(false)
    dashboardViewModel.updateBottomNavigation(false)
}
