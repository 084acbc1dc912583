package com.torsatro.app.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.torsatro.app.di.isInitialized
import com.torsatro.app.di.koinConfig
import com.torsatro.app.utility.AppContextProvider
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

/**
 * Keeps the application instance for the Koin Android configuration and for code that needs a
 * context outside an activity. Koin starts before the first activity is created (the activities
 * inject from it before App() composes); App() then finds it running.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextProvider.appContext = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (!KoinApplication.isInitialized()) startKoin(koinConfig)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        var instance: MainApplication? = null
    }
}
