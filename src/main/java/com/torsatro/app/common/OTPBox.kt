/*
 * Rejects OTP text longer than otpCount; require throws IllegalArgumentException, and equal length
 * passes.
 */
package com.torsatro.app.common

internal fun checkOtpTextLength(otpText: String, otpCount: Int) {
    require(otpText.length <= otpCount) {
        "Otp text value must not have " +
                "more than otpCount: $otpCount characters"
    }
}
