package com.torsatro.app.utility

import android.content.Context

/**
 * The application context, set once by MainApplication; reading it earlier throws.
 */
object AppContextProvider {
    @get:JvmName("appContextValue")
    lateinit var appContext: Context

    fun getAppContext(): Context = appContext
}
