/*
 * Lays out the dashboard's content area. It reads keyboard visibility and the view model's toolbar
 * and bottom-navigation flags to size top and bottom padding. It then hosts the navigation graph
 * in a full-size box and passes each route it reports up to the caller.
 */
package com.torsatro.app.mainScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.torsatro.app.di.data.UserViewModel
import com.torsatro.app.shared.voiceCallEngine.VoiceCallEngine

// Padded content block of the dashboard: computes the top bar and bottom navigation
// paddings and hosts the navigation graph inside transparent boxes.
@Composable
fun DashboardContent(
    onMainNavigationRoute:(route:String)->Unit,
    navController: NavHostController,
    destination: String,
    voiceCallEngine: VoiceCallEngine,
    dashboardViewModel: DashboardViewModel,
    isKeyboardVisible: State<Boolean>,
    userModel:UserViewModel,
    paddingValues:PaddingValues

) {

    // The delegated read subscribes this composable to the keyboard state, so the bottom padding
    // is recomputed whenever the keyboard opens or closes.
    val keyboardVisible by isKeyboardVisible

val voiceController=  voiceCallEngine.controller

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
    ) {
         // Reserves a fixed 50dp for the toolbar only while it is shown; for example, showToolbar
         // true puts content 50dp down.
         val topPadding = if (dashboardViewModel.toolBarViewModel.showToolbar) 50.dp else 0.dp
        // Both conditions must hold to apply the system navigation-bar inset; with navigation
        // shown but the keyboard open, the padding falls to 0.dp.
        val bottomPadding = if (dashboardViewModel.showBottomNavigation && !keyboardVisible) {
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        } else {
            0.dp // No bottom inset when the navigation is hidden or the keyboard is open
        }


        // Main content with dynamic padding
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = topPadding ,

                    bottom = bottomPadding // Navigation bar inset
                )
                .background(Color.Transparent),

            ) {

           // The trailing lambda is the route callback that Navigations invokes.
           Navigations(
               voiceController,
               destination,
               navController,
               dashboardViewModel,
               userModel
           )
              {
               // Passes the route through unchanged, leaving routing decisions to the caller.
               onMainNavigationRoute(it)
           }

        }
    }
}
