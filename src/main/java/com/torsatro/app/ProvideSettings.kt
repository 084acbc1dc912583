/*
 * Wraps the app's private SharedPreferences file "Libra" as a multiplatform Settings store, so
 * that shared code can read and write it.
 */
package com.torsatro.app

import android.content.Context
import android.content.SharedPreferences
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

fun provideSettings(context: Context): Settings {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("Libra", Context.MODE_PRIVATE)
    return SharedPreferencesSettings(sharedPreferences)
}
