/*
 * Reset flow navigation callbacks with no default bodies, so implementers must define all three.
 */
package com.torsatro.app.common.bottomSheets

interface ResetFlowCommonInterface {
    fun moveBackScreen()
    fun closeSheet()
    fun moveNextScreen()
}
