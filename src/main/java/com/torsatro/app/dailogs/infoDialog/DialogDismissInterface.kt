/*
 * InfoDialog gives this callback to its view model; its implementation runs the caller's callback,
 * then dismisses the dialog.
 */
package com.torsatro.app.dailogs.infoDialog

interface DialogDismissInterface {
    fun onDismissClicked();
}
