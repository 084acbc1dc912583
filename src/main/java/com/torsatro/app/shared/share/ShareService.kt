/*
 * Contract for sharing a title together with a url.
 */
package com.torsatro.app.shared.share

interface ShareService {
    fun share(title: String, url: String)
}
