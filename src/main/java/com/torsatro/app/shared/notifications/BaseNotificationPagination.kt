/*
 * Abstract base that keeps a nullable lastKey and a notification result state starting at Loading.
 * Subclasses write _results, and readers only see it through the read-only results view. The
 * interface members are left to subclasses.
 */
package com.torsatro.app.shared.notifications

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Shared state for pagination. */
abstract class BaseNotificationPagination : NotificationPaginationInterface {
    protected var lastKey: String? = null
    protected val _results = MutableStateFlow<UiState<List<NotificationModel>>>(UiState.Loading)
    val results: StateFlow<UiState<List<NotificationModel>>> = _results
}
