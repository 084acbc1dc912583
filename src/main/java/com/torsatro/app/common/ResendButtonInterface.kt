/*
 * Contract for a resend control: enabled state, countdown steps and click handling.
 */
package com.torsatro.app.common

interface ResendButtonInterface {
    fun updateEnabledState(state: Boolean)
    fun reduceTimeBy(value: Int = 1)
    fun resendClicked()
}
