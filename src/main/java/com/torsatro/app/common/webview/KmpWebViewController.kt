/*
 * Forwards back-navigation calls to lambdas assigned internally; until they are assigned,
 * canGoBack returns false and goBack does nothing.
 */
package com.torsatro.app.common.webview

class KmpWebViewController internal constructor() {
    internal var goBackAction: () -> Unit = {}
    internal var canGoBackProvider: () -> Boolean = { false }

    fun canGoBack(): Boolean = canGoBackProvider()

    fun goBack() {
        goBackAction()
    }
}
