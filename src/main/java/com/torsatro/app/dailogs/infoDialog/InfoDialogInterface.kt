/*
 * Yes and no click callbacks with empty default bodies, so implementers override only the ones
 * they need.
 */
package com.torsatro.app.dailogs.infoDialog

interface InfoDialogInterface {
    fun onYesClicked() { }
    fun onNoClicked() { }
}
