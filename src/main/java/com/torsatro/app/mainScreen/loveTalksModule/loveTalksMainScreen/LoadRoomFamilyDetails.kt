/*
 * Fetches details for the room's family into roomFamilyDetails, discarding results for a family
 * that loadedRoomFamilyId no longer names.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

internal suspend fun LoveTalksVM.fetchRoomFamilyDetails(familyId: String) {
    try {
        NetworkLogs("CheckParam", "loadRoomFamilyDetails familyId=$familyId")
        val response = when (val apiResult = apiService.getFamilyDetail(familyId)) {
            is ApiResult.Success -> apiResult.data
            is ApiResult.Error -> null
        }
        // Ignore results for a family that is no longer the room's family.
        if (familyId != loadedRoomFamilyId) return
        // An Error result or a failed status stores null rather than keeping older details.
        roomFamilyDetails = if (response?.status.checkForSuccess()) response?.oData else null
        NetworkLogs("CheckParam", "loadRoomFamilyDetails loaded name=${roomFamilyDetails?.name} logo=${roomFamilyDetails?.logo}")
    } catch (e: Exception) {
        e.printStackTrace()
        // The same staleness rule applies on exceptions: only the current family's details are
        // cleared.
        if (familyId == loadedRoomFamilyId) roomFamilyDetails = null
    }
}
