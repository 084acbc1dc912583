/*
 * Suspend callback that moves a mike skins response's payload into a Compose state holder when
 * checkForSuccess accepts its status, and otherwise leaves the state unchanged.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.GetMikeSkinsResponse

class MikeSkinsUpdate(private val mikeSkinsData: MutableState<GetMikeSkinsResponse.OData?>
): suspend (GetMikeSkinsResponse?) -> Unit {
    override suspend fun invoke(response: GetMikeSkinsResponse?) {
        if (response?.status.checkForSuccess()){
            mikeSkinsData.value =response?.oData
        }
    }
}
