/*
 * Declares the order operations: paged fetching through callbacks, suspend mute calls, and two
 * LiveData signals for stopping services and refreshing the ring list.
 */
package com.torsatro.app.data.orders

import androidx.lifecycle.LiveData

import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.partner.requests.RequestsListResponse

interface OrdersRepository {
    val refreshRingList: LiveData<Int>
    fun getAllOrder(
        page: String,
        callback: (RequestsListResponse) -> Unit,
        failed :((Boolean)->Unit)? = null,
    )

    suspend fun muteAllOrders(callback: (CommonAPIResponse) -> Unit)
    suspend fun muteOrder(bookingId : String, callback: (CommonAPIResponse) -> Unit)
    fun stopService()
    fun refreshRing()
    val stopAllServices: LiveData<Boolean>
}
