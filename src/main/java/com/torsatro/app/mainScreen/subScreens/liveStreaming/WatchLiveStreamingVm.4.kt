package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.createRoom.CreateRoomResponse
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Viewer-side live stream screen model: loads gifts by category, toggles following the host and
 * sends gifts, reporting progress and errors through commonLoading.
 */
class WatchLiveStreamingVm(
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
    }

    private val _giftsListResponse = MutableStateFlow<GiftListResponse?>(null)
    private var giftCategoryId: String? = null

    fun getGiftList(categoryId: String? = null) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Falls back to the cached category, then to the first category from the server.
                val categoryToUse = categoryId
                    ?.takeIf { it.isNotBlank() }
                    ?: giftCategoryId
                    ?: ((when (val result = apiService.getCategoryList()) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } as GiftCategoryListResponse?)
                        ?.oData
                        ?.list
                        ?.firstOrNull()
                        ?.id
                        ?.takeIf { it.isNotBlank() })
                // Reached when no id was passed, none is cached, and the category call failed or
                // returned an empty list or a blank first id.
                if (categoryToUse == null) {
                    commonLoading.setApiCall(UiState.Failure("No gift categories"))
                    _giftsListResponse.value = null
                    return@launch
                }
                // Cached so later calls without a category id reuse this one instead of fetching
                // categories again.
                giftCategoryId = categoryToUse
                // An ApiResult.Error leaves res null; the !! below then throws into the catch,
                // which clears the list and shows the message.
                val res = when (val result = apiService.getGiftList(categoryId = categoryToUse)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } as GiftListResponse?
                commonLoading.setApiCall(UiState.Success(res!!))
                if (res.status.checkForSuccess()) {
                    _giftsListResponse.value = res
                } else {
                    commonLoading.setAlertMessage(res.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _giftsListResponse.value = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun toggleFollow() {
        val id = hostId
        // Without a host id there is nothing to follow, so no request is sent.
        if (id.isBlank()) return
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val res = when (val result = apiService.getToggleUserApi(id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } as CreateRoomResponse?
                commonLoading.setApiCall(UiState.Success(res!!))
                if (res.status.checkForSuccess()) {
                    // Flips first; the next line then copies the new isFollowing to every page
                    // showing the same host.
                    setFollowing(!isFollowing)
                    pageStates.values.filter { it.hostId == id }.forEach { it.setFollowing(isFollowing) }
                } else {
                    commonLoading.setAlertMessage(res.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun giveGift(
        giftItem: GiftListResponse.GiftItem?,
        receiverUserId: String? = null,
        onSuccess: () -> Unit = {},
    ) {
        val activeStreamId = activeStreamId.trim()
        val giftId = giftItem?.id.handleNull()
        // A blank or missing receiver falls back to the host.
        val targetHostId = receiverUserId?.takeIf { it.isNotBlank() } ?: hostId
        if (giftId.isNotBlank() && targetHostId.isNotBlank()) {
            viewModelScope.launch {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    NetworkLogs(
                        "LiveViewer",
                        "API give_gift giftId=$giftId receiverId=$targetHostId",
                    )
                    val res = when (
                        val result = apiService.giveGift(giftId, targetHostId, streamId = activeStreamId)
                    ) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    } as CommonAPIResponse?
                    commonLoading.setApiCall(UiState.Success(res!!))
                    if (res.status.checkForSuccess()) {
                        // Reads the property again, not the local trimmed when the call started,
                        // so the stream active when the response arrives is used.
                        val streamId = this@WatchLiveStreamingVm.activeStreamId
                        // Decimal prices are truncated ("12.9" gives 12); negative, blank or
                        // non-numeric prices count as 0.
                        val giftValue =
                            giftItem?.price?.trim()?.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
                        if (streamId.isNotBlank()) {
                            liveStreamMetaRepository.incrementReceivedGiftCount(
                                streamRoomId = streamId,
                                receiverUserId = targetHostId,
                                senderUserId = hostId,
                                giftValue = giftValue,
                            )
                        }
                        onSuccess()
                    } else {
                        commonLoading.setAlertMessage(res.message.handleNull())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    commonLoading.setAlertMessage(e.message.handleNull())
                }
            }
        } else {
            NetworkLogs(
                "LiveViewer",
                "giveGift skipped giftId=$giftId hostId=$targetHostId",
            )
            commonLoading.setAlertMessage("Unable to send gift")
        }
    }

}
