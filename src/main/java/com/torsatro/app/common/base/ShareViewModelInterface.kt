/*
 * Gives implementers a refreshResult(page) hook whose default does nothing.
 */
package com.torsatro.app.common.base

interface ShareViewModelInterface {
    fun refreshResult(page: String) {

    }
}
