/*
 * The room's scoreboard as the room's "more" sheet opens it. With none running, the start sheet sends the
 * chosen minutes and rest rule; while one runs, its ranking shows, and after it the owner's edit sheet edits
 * the counting (the start sheet again) or stops it once the confirm dialog is answered yes.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.profileDetailBottomSheet.DeleteAlertMessageDialogCustom
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.live.FlexibleStringSerializer
import com.torsatro.app.models.room.ScoreboardSettingsRequest
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.do_you_confirm_to_stop_counting

@Serializable
data class RoomScoreboardResponse(
    @Serializable(with = FlexibleStringSerializer::class)
    val status: String = "",
    val message: String? = null,
    val oData: OData? = null,
) {
    /** The running scoreboard's settings (null when none runs) and its ranking, best first. */
    @Serializable
    data class OData(val scoreboard: ScoreboardSettingsRequest? = null, val ranking: List<ScoreboardRankItem> = emptyList())
}

@Composable
fun RoomScoreboardSheets(
    roomId: String,
    isOwner: Boolean,
    apiService: ApiService,
    commonLoading: CommonLoading,
    commonInterface: BottomSheetCommonInterface,
) {
    val scope = rememberCoroutineScope()
    var board by remember { mutableStateOf<RoomScoreboardResponse.OData?>(null) }
    // "start", "ranking", "edit" or "stop" (the confirm dialog); blank while the scoreboard loads.
    var step by remember { mutableStateOf("") }
    LaunchedEffect(roomId) {
        board = (apiService.getRoomScoreboard(roomId) as? ApiResult.Success)?.data?.oData
        step = if (board?.scoreboard == null) "start" else "ranking"
    }
    // A success closes the sheets; a refusal shows its reason.
    fun send(call: suspend () -> ApiResult<CommonAPIResponse>) {
        scope.launch {
            val response = (call() as? ApiResult.Success)?.data
            if (response?.status.checkForSuccess()) commonInterface.closeSheet() else commonLoading.alertMessage = response?.message.orEmpty()
        }
    }
    when (step) {
        "start" -> Box {
            ScoreboardSheet(onStart = { minutes, restRule ->
                send { apiService.setRoomScoreboard(ScoreboardSettingsRequest(roomId, (minutes ?: 0).toString(), if (restRule) "1" else "0")) }
            }, commonInterface = commonInterface)
        }
        "ranking" -> ScoreboardRankingDialog({ if (isOwner) step = "edit" else commonInterface.closeSheet() }, board?.ranking.orEmpty())
        "edit" -> EditScoreboardSheet(commonInterface, onEditCounting = { step = "start" }, onStopCounting = { step = "stop" })
        "stop" -> DeleteAlertMessageDialogCustom(stringResource(Res.string.do_you_confirm_to_stop_counting)) { confirmed ->
            if (confirmed) send { apiService.stopRoomScoreboard(roomId) } else step = "edit"
        }
    }
}
