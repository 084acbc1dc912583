/*
 * Gives the room id to VoiceRoomSessionManager before anything else, then selects navigation index
 * 2 and passes false to both the toolbar and bottom-navigation updates.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager

fun enterVoiceRoom(id: String, dashboardViewModel: DashboardViewModel){
    VoiceRoomSessionManager.onEnteringRoom(id)
    dashboardViewModel.navigationViewModel.setSelectedIndex(2)
    dashboardViewModel.toolBarViewModel.updateToolBar(false)
    dashboardViewModel.updateBottomNavigation(false)
}
