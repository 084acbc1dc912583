/*
 * Suspend callback that copies a backgrounds response's payload into a Compose state holder, but
 * only when the response status passes checkForSuccess, leaving the previous value otherwise.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.GetBackgroundsResponse

class BackgroundsUpdate(private val backgroundsData: MutableState<GetBackgroundsResponse.OData?>
): suspend (GetBackgroundsResponse?) -> Unit {
    override suspend fun invoke(response: GetBackgroundsResponse?) {
        if (response?.status.checkForSuccess()){
            backgroundsData.value =response?.oData
        }
    }
}
