package com.torsatro.app.dailogs.infoDialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.torsatro.app.databinding.DialogInfoBinding

class InfoDialog(
    val infoDialogViewModel: InfoDialogViewModel = InfoDialogViewModel(),
    val isCancel :Boolean = true,
    val callBack:((Boolean)->Unit)? =null,
) : DialogFragment() {
    lateinit var binding: DialogInfoBinding
    lateinit var myDialog: Dialog

    // The framework rebuilds a shown dialog through the no-argument constructor when the activity is
    // recreated; the caller's texts and callbacks are gone by then, so the rebuilt one closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        binding = DialogInfoBinding.inflate(requireActivity().layoutInflater)
        // On a dismiss click the callback gets true before the dialog closes; if no dialog exists
        // yet, nothing is dismissed.
        infoDialogViewModel.setDialogDismissInterface(object : DialogDismissInterface {
            override fun onDismissClicked() {
                callBack?.invoke(true)
                dialog?.dismiss()
            }

        })

        binding.viewModel = infoDialogViewModel
        // When false, back presses and outside taps do not close the dialog.
        isCancelable = isCancel
        builder.setView(binding.root)
        myDialog = builder.create()
        adjustSize(myDialog)
        return myDialog
    }


}
