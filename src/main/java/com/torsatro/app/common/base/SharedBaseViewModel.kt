package com.torsatro.app.common.base

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Base of the screen view models: holds the screen callbacks, the pull-to-refresh flag and a
 * debounced page loader that hands each requested page to the screen's refreshResult.
 */
abstract class SharedBaseViewModel<T : ShareViewModelInterface> : ViewModel() {

    @get:JvmName("viewInteractorValue")
    @set:JvmName("viewInteractorValue")
    var viewInteractor: T? = null

    @set:JvmName("refreshingValue")
    var isRefreshing by mutableStateOf(false)

    // replay = 1 keeps the last requested page for a collector that starts after the request.
    private val callAPIChannel = MutableSharedFlow<String>(replay = 1)

    fun setViewInteractor(viewInteractor: T) {
        this.viewInteractor = viewInteractor
    }

    fun getViewInteractor(): T? = viewInteractor

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    // Collapses bursts of page requests into one refreshResult call per page.
    @OptIn(FlowPreview::class)
    fun debounceAPICaller(debounceTime: Long = 1000L) {
        viewModelScope.launch {
            callAPIChannel.debounce(debounceTime).collectLatest { page ->
                viewInteractor?.refreshResult(page)
            }
        }
    }

    fun loadPage(page: String = "1") {
        viewModelScope.launch {
            callAPIChannel.emit(page)
        }
    }
}
