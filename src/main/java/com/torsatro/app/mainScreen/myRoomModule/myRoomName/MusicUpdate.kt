package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.music.allMusics

class MusicUpdate(private val myRoomVm: MyRoomVm,
                  private val musicData: MutableState<MusicListResponse.MusicOData?>
): suspend (MusicListResponse?) -> Unit {
    override suspend fun invoke(it: MusicListResponse?) {
        // musicData and the allMusics list are updated together so they stay in step; otherwise
        // both keep their values.
        if (it?.status.checkForSuccess()){
            musicData.value =it?.oData
            myRoomVm.updateMusicList(it?.oData?.allMusics())
        }
    }
}
