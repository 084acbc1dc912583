package com.torsatro.app.base

import androidx.lifecycle.ViewModel

/**
 * Holds the screen's view interactor; getViewInteractor is null until one is set.
 */
abstract class BaseViewModel<T : ViewInteractor> : ViewModel() {
    private var viewInteractor: T? = null

    fun setViewInteractor(viewInteractor: T) {
        this.viewInteractor = viewInteractor
    }

    fun getViewInteractor(): T? = viewInteractor
}
