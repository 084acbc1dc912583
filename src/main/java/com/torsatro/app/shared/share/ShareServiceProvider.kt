/*
 * Hands out a new Android share service each time the property is read.
 */
package com.torsatro.app.shared.share

class ShareServiceProvider {
    val shareService: ShareService
        get() = AndroidShareService()
}
