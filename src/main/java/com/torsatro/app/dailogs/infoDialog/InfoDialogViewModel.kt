/*
 * Holds the observable state of a data-bound info dialog and builds two preset dialogs from it.
 * Setting a field updates the bound layout; setMessage and locationPermissionRequired fill in
 * texts and visibility flags. showChoice and showToast configure a model and pass it to
 * InfoDialog. Each button click calls infoDialogInterface first and dialogDismissInterface second,
 * so the caller's callback runs before the dismiss listener.
 */
package com.torsatro.app.dailogs.infoDialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.torsatro.app.R

/**
 * The state of the data-bound info dialog (layout dialog_info): which parts show, their texts, and
 * the yes/no clicks, which go to infoDialogInterface and then close the dialog.
 */
class InfoDialogViewModel(
    showNoButton: Boolean = true,
    @set:JvmName("infoDialogInterfaceValue")
    var infoDialogInterface: InfoDialogInterface? = null,
    private val context: Context? = null,
) {
    @JvmField val showLogo = ObservableField(false)
    @JvmField val showBlackHeading = ObservableField(false)
    @JvmField val showTitle = ObservableField(false)
    @JvmField val title = ObservableField("")
    @JvmField val showHeading = ObservableField(false)
    @JvmField val heading = ObservableField("")
    @JvmField val showSubHading = ObservableField(false)
    @JvmField val subHeading = ObservableField("")
    @JvmField val showYes = ObservableField(true)
    /**
     * Without a context, the yes and no texts fall back to fixed English strings.
     */
    @JvmField val yesText = ObservableField(context?.getString(R.string.ok) ?: "OK")
    /**
     * Initial no-button visibility comes from the constructor; showToast passes false, so only OK
     * shows.
     */
    @JvmField val showNo = ObservableField(showNoButton)
    @JvmField val noText = ObservableField(context?.getString(R.string.cancel) ?: "Cancel")

    /**
     * Private with no getter; when it is null, a click still reaches infoDialogInterface but
     * nothing dismisses.
     */
    private var dialogDismissInterface: DialogDismissInterface? = null

    fun setInfoDialogInterface(infoDialogInterface: InfoDialogInterface) {
        this.infoDialogInterface = infoDialogInterface
    }

    fun setDialogDismissInterface(dialogDismissInterface: DialogDismissInterface) {
        this.dialogDismissInterface = dialogDismissInterface
    }

    /**
     * The sub-heading shows only when it is non-empty, and null is stored as "". For example,
     * setMessage("Delete?", "") hides it.
     */
    fun setMessage(headingText: String, subHeadingText: String? = null) {
        heading.set(headingText)
        showHeading.set(true)
        subHeading.set(subHeadingText ?: "")
        showSubHading.set(!subHeadingText.isNullOrEmpty())
    }

    /** Asks to turn location on in the settings: yes opens them. */
    fun locationPermissionRequired() {
        // With no context, the title and heading are empty but still marked as shown.
        title.set(context?.getString(R.string.location_permission_title) ?: "")
        showTitle.set(true)
        setMessage(context?.getString(R.string.location_permission_heading) ?: "")
        yesText.set(context?.getString(R.string.settings) ?: "Settings")
    }

    /**
     * The view argument is not read here.
     */
    fun onYesButtonClicked(view: View) {
        infoDialogInterface?.onYesClicked()
        dialogDismissInterface?.onDismissClicked()
    }

    fun onNoButtonClicked(view: View) {
        infoDialogInterface?.onNoClicked()
        dialogDismissInterface?.onDismissClicked()
    }
}

/** The dialog window takes the full width, wrapping its height. */
fun adjustSize(dialog: Dialog) {
    // The size is set once the dialog shows; a null window leaves it unchanged.
    dialog.setOnShowListener {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/** A yes/no question; the callback gets true for yes. */
fun FragmentManager.showChoice(
    message: String,
    subMessage: String,
    activity: FragmentActivity,
    callBack: (Boolean) -> Unit,
) {
    // true keeps the no button visible, and its text is replaced with "no" below.
    val viewModel = InfoDialogViewModel(true, context = activity)
    viewModel.setMessage(message, subMessage)
    viewModel.yesText.set(activity.getString(R.string.yes))
    viewModel.noText.set(activity.getString(R.string.no))
    // Each answer reaches callBack through one click, after which the dismiss interface runs if
    // one is set.
    viewModel.setInfoDialogInterface(object : InfoDialogInterface {
        override fun onYesClicked() = callBack(true)
        override fun onNoClicked() = callBack(false)
    })
    InfoDialog(viewModel).show(this, "choice")
}

/** A message with a single OK button; showLogo and cancelable set the logo and back-press close. */
fun showToast(
    fragmentManager: FragmentManager,
    message: String,
    showLogo: Boolean,
    cancelable: Boolean,
    context: Context,
) {
    // false hides the no button; cancelable becomes InfoDialog's isCancel.
    val viewModel = InfoDialogViewModel(false, context = context)
    viewModel.setMessage(message)
    viewModel.showLogo.set(showLogo)
    InfoDialog(viewModel, isCancel = cancelable).show(fragmentManager, "toast")
}
