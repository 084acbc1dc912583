/*
 * Contract for sharing one piece of text, implemented by the Android share helper.
 */
package com.torsatro.app.shared.share

interface ShareHelper {
    fun shareText(text: String)
}
