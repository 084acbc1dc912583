/*
 * Suspend callback that writes a mike layouts response's payload into a Compose state holder,
 * guarded by checkForSuccess on the status, so a failing response leaves the old value.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.GetMikeLayoutsResponse

class MikeLayoutsUpdate(private val mikeLayoutData: MutableState<GetMikeLayoutsResponse.MikeLayoutsOData?>
): suspend (GetMikeLayoutsResponse?) -> Unit {
    override suspend fun invoke(response: GetMikeLayoutsResponse?) {
        if (response?.status.checkForSuccess()){
            mikeLayoutData.value =response?.oData
        }
    }
}
