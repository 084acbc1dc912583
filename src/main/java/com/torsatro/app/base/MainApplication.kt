package com.torsatro.app.base

import android.app.Application
import com.torsatro.app.utility.AppContextProvider

/**
 * Keeps the application instance for the Koin Android configuration (started later from Compose)
 * and for code that needs a context outside an activity.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextProvider.appContext = this
    }

    companion object {
        var instance: MainApplication? = null
    }
}
