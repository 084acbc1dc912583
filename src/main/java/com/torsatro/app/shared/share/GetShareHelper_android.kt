/*
 * Builds a new Android text-sharing helper on the application context at each call.
 */
package com.torsatro.app.shared.share

import com.torsatro.app.utility.AppContextProvider

fun getShareHelper(): ShareHelper {
    return AndroidShareHelper(AppContextProvider.appContext)
}
