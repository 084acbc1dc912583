package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class StartLiveStreamingVm @Inject constructor(
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    /**
     * Runs in viewModelScope, so the end call is cancelled if this view model is cleared first.
     */
    fun endLiveStream(streamIdOverride: Int? = null, onComplete: () -> Unit) {
        viewModelScope.launch {
            endLiveStreamCoroutine(streamIdOverride, this@StartLiveStreamingVm, onComplete)
        }
    }

    interface ScreenInterface : ShareViewModelInterface {


    }


    /**
     * Reports the categories' data on success. An error result, a non-success status and any
     * exception all reach onResult as null.
     */
    fun getGiftCategories(onResult: (GiftCategoryListResponse.OData?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = when (val result = apiService.getCategoryList()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (response?.status.checkForSuccess()) {
                    onResult(response?.oData)
                } else {
                    onResult(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onResult(null)
            }
        }
    }

    fun giveGift(
        giftItem: GiftListResponse.GiftItem?,
        receiverUserId: String? = null,
        onSuccess: () -> Unit = {},
    ) {
        val giftId = giftItem?.id.handleNull()
        // An explicit non-blank receiver wins. Otherwise the gift goes to the first video
        // participant, or an empty id if there is none.
        val resolvedReceiverUserId = when {
            !receiverUserId.isNullOrBlank() -> receiverUserId
            else -> videoParticipants.firstOrNull()?.userId.orEmpty()
        }
        // Checks run before any coroutine or loading state starts, so a rejected gift only shows
        // an alert.
        if (giftId.isBlank() || resolvedReceiverUserId.isBlank()) {
            NetworkLogs("LiveStream", "giveGift skipped giftId=$giftId receiverId=$resolvedReceiverUserId")
            commonLoading.setAlertMessage("Unable to send gift")
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveStream", "API give_gift giftId=$giftId receiverId=$resolvedReceiverUserId")
                val response = when (
                    val result = apiService.giveGift(
                        giftId = giftId,
                        receiverId = resolvedReceiverUserId,
                        liveStreamId = streamId.toString(),
                    )
                ) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    val currentLiveStreamId = streamId?.toString().orEmpty()
                    val senderUserId = sharedPreferenceManager.getCurrentUser_2()?.id.orEmpty()
                    // Price text is trimmed, parsed as a decimal and truncated toward zero, with
                    // negatives clamped to 0. For example, " 12.7 " gives 12, "-3" gives 0, and
                    // null or "abc" give 0.
                    val coins = giftItem?.price?.trim()?.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
                    // Local gift counts are recorded only when a stream id is known. The server
                    // call above runs regardless.
                    if (currentLiveStreamId.isNotBlank()) {
                        liveStreamMetaRepository.incrementReceivedGiftCount(
                            liveStreamId = currentLiveStreamId,
                            receiverUserId = resolvedReceiverUserId,
                            senderUserId = senderUserId,
                            coins = coins,
                        )
                    }
                    // onSuccess fires only after the server confirms and the local counters are
                    // incremented.
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /** Stream-wide gift for [streamId]. Counts increment in [LiveStreamMetaRepository] for every
     * on-camera participant. */
    fun giveLiveStreamGift(
        giftItem: GiftListResponse.GiftItem?,
        onSuccess: () -> Unit = {},
    ) {
        val giftId = giftItem?.id.handleNull()
        val currentLiveStreamId = streamId?.toString().orEmpty()
        // Both the gift id and the stream id must be non-blank before the request is sent.
        if (giftId.isBlank() || currentLiveStreamId.isBlank()) {
            NetworkLogs("LiveStream", "giveLiveStreamGift skipped giftId=$giftId streamId=$currentLiveStreamId")
            commonLoading.setAlertMessage("Unable to send gift")
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveStream", "API give_gift giftId=$giftId live_stream_id=$currentLiveStreamId")
                val response = when (val result = apiService.giveLiveStreamGift(giftId, currentLiveStreamId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    val senderUserId = sharedPreferenceManager.getCurrentUser_2()?.id.orEmpty()
                    val coins = giftItem?.price?.trim()?.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
                    // Every current video participant is credited the same coin amount for one
                    // stream-wide gift.
                    liveStreamMetaRepository.incrementAllOnCameraGiftCounts(
                        liveStreamId = currentLiveStreamId,
                        senderUserId = senderUserId,
                        receiverUserIds = videoParticipants.map { it.userId },
                        currentUserId = sharedPreferenceManager.currentUserIDOnly.orEmpty().ifBlank { senderUserId },
                        coins = coins,
                    )
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

}
