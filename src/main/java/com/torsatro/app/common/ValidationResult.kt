/*
 * Pairs a pass or fail flag with the user-facing message that validateFullName returns.
 */
package com.torsatro.app.common

data class ValidationResult(val isValid: Boolean, val message: String)
