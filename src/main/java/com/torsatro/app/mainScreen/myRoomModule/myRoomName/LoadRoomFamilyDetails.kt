/*
 * Fetches one family's details into roomFamilyDetails, but only while loadedRoomFamilyId still
 * equals the requested id, so a late reply for an older family is dropped; a non-success status or
 * an exception clears the details to null.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

internal suspend fun MyRoomVm.loadRoomFamilyDetails(familyId: String) {
    try {
        NetworkLogs("CheckParam", "loadRoomFamilyDetails familyId=$familyId")
        // Any ApiResult other than Success gives a null response here.
        val response = (apiService.getFamilyDetail(familyId) as? ApiResult.Success)?.data
        // Ignore the result if another family was requested meanwhile.
        if (loadedRoomFamilyId == familyId) {
            roomFamilyDetails =
                if (response?.status.checkForSuccess()) response?.oData else null
            NetworkLogs(
                "CheckParam",
                "loadRoomFamilyDetails loaded name=${roomFamilyDetails?.name} logo=${roomFamilyDetails?.logo}",

                )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // The same id check guards the failure path, so an error from an older request never wipes
        // a newer family's details.
        if (loadedRoomFamilyId == familyId) roomFamilyDetails = null
    }
}
