/*
 * Exposes notification pages as UI states; setUpListener prepares the source and loadNew fetches a
 * page, with isRefresh restarting from the newest.
 */
package com.torsatro.app.shared.notifications

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.flow.Flow

/** Pagination of notifications. */
interface NotificationPaginationInterface {

    val notificationsFlow: Flow<UiState<List<NotificationModel>>>

    fun setUpListener()
    fun loadNew(isRefresh:Boolean)
}
