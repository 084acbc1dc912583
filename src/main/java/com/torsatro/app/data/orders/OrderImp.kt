/*
 * Wraps ApiService calls that fetch paged requests and mute notifications, turning each ApiResult
 * into either a callback invocation or a silent drop. getAllOrder launches its own IO coroutine,
 * while the mute functions suspend on the caller's scope. After a successful mute, the
 * notification repository's refreshRing is invoked. Two LiveData streams are exposed: a stop flag
 * that pulses true then false, and a ring-refresh value that changes on request.
 */
package com.torsatro.app.data.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.partner.requests.RequestsListResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.notifications.NotificationRepository

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrderImp(var appRepository: ApiService,
               private val sharedPreferenceManager: SharedPreferenceManager,
               var notificationRepository: NotificationRepository
) : OrdersRepository {

    override fun getAllOrder(
        page: String,
        callback: (RequestsListResponse) -> Unit,
        failed: ((Boolean) -> Unit)?
    ) {
        // Both callback and failed are invoked on an IO worker thread, not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // An error result is treated as a missing response
            val response = when (val result = appRepository.requestsAPI("all", "" ,page,"20")) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> null
            }
            if (response == null) {
                // failed is optional; when it is null, an error result produces no notification at
                // all.
                failed?.invoke(true)
            } else {
                callback.invoke(response)
            }
        }
    }

    override suspend fun muteAllOrders(
        callback: (CommonAPIResponse) -> Unit
    ) {

        val response = when (val result = appRepository.muteAllNotifications()) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }

        // On an error result, neither the callback nor the ring refresh runs.
        if (response == null) {
            return
        } else {
            callback.invoke(response)
            notificationRepository.refreshRing()
        }

    }

    override suspend fun muteOrder(
        bookingId: String,
        callback: (CommonAPIResponse) -> Unit
    ) {
        val response = when (val result = appRepository.muteNotificationBooking(bookingId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }

        if (response == null) {
            return
        } else {
            callback.invoke(response)
            notificationRepository.refreshRing()
        }
    }

    private val _stopAllServices = MutableLiveData<Boolean>()
    override val stopAllServices: LiveData<Boolean>
        get() = _stopAllServices

    // Raises the stop flag, then clears it again after two seconds
    override fun stopService() {
        // setValue is synchronous and must run on the main thread, so stopService has to be called
        // from it; the delayed reset uses postValue.
        _stopAllServices.value = true
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            _stopAllServices.postValue(false)
        }
    }

    var _refreshRingList = MutableLiveData<Int>()
    override val refreshRingList: LiveData<Int>
        get() = _refreshRingList

    override fun refreshRing() {
        // A random value from 100 to 999 is posted so observers normally see a change, though two
        // consecutive draws can repeat.
        _refreshRingList.postValue(Random.nextInt(100, 1000))
    }


}
