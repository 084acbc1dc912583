/*
 * Keeps the Application passed to setUp so later get calls can return its context; get throws
 * until setUp has run.
 */
package com.torsatro.app.shared.appContext

import android.app.Application
import android.content.Context

internal object AppContext {

    private var application: Application? = null

    fun setUp(context: Context) {
        // Throws ClassCastException if the given context is not an Application.
        application = context as Application
    }

    @Throws(Exception::class)
    fun get(): Context {
        if (application == null)
            throw Exception("Application context isn't initialized")

        return application!!.applicationContext
    }
}
