/*
 * Walks the chain of wrapped contexts down to the activity beneath it, first as any
 * ComponentActivity, then narrowed to BaseActivity.
 */
package com.torsatro.app.shared.map

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import com.torsatro.app.base.BaseActivity

/** The activity behind a (possibly wrapped) context, or null. */
fun Context.findActivity(): ComponentActivity? {
    var current: Context = this
    while (current is ContextWrapper) {
        if (current is ComponentActivity) return current
        current = current.baseContext
    }
    return null
}

/**
 * Null both when no activity is found and when the one found is not a BaseActivity.
 */
fun findActivity(context: Context): BaseActivity? = context.findActivity() as? BaseActivity
