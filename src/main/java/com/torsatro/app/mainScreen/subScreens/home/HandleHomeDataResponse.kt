/*
 * Writes the dashboard data into Compose state only when the response status passes
 * checkForSuccess; otherwise the previous value stays.
 */
package com.torsatro.app.mainScreen.subScreens.home

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import unnamed.HomeDataResponse

internal suspend fun handleHomeDataResponse(response: HomeDataResponse?,
    homeData: MutableState<HomeDataResponse.DashboardData?>){

  if (response?.status.checkForSuccess()) {
    homeData.value = response?.oData
  }
}
