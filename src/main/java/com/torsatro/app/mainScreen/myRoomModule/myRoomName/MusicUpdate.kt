/*
 * Suspend callback for a music list response that, when checkForSuccess accepts the status, stores
 * the payload in a state holder and passes the result of allMusics() to MyRoomVm.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.music.allMusics

class MusicUpdate(private val myRoomVm: MyRoomVm,
                  private val musicData: MutableState<MusicListResponse.MusicOData?>
): suspend (MusicListResponse?) -> Unit {
    override suspend fun invoke(response: MusicListResponse?) {
        if (response?.status.checkForSuccess()){
            musicData.value =response?.oData
            // A passing status with a null payload still calls updateMusicList, with null.
            myRoomVm.updateMusicList(response?.oData?.allMusics())
        }
    }
}
