/*
 * Maps sheet events onto caller-owned state: closeSheet only sets the shared showOtpSheet flag to
 * false, while moveNextScreen clears that flag first and then calls onClose.
 */
package com.torsatro.app.common.bottomSheets.updatePhone

import androidx.compose.runtime.MutableState
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface

class PhoneBottomSheetCallback(
  private val onClose: () -> Unit,
  private val showOtpSheet: MutableState<Boolean>,
) : BottomSheetCommonInterface {
  override fun closeSheet() {
    showOtpSheet.value = false
  }

  override fun moveToRegisterScreen() {
  }

  override fun moveNextScreen() {
    showOtpSheet.value = false
    onClose()
  }
}
