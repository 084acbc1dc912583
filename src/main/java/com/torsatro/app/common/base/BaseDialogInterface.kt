/*
 * Declares three no-argument callbacks that every implementer must supply.
 */
package com.torsatro.app.common.base

interface BaseDialogInterface {
    fun normalLoginRedirect()

    fun moveToLogin()

    fun openStore()
}
