/*
 * Validates form input through String extensions. The check functions return null when input
 * passes, or otherwise a user-facing message built from the hint, while the is functions return a
 * Boolean from a blank check and a regex match. validateFullName instead returns a
 * ValidationResult whose message comes from the first rule that fails. No state is shared, and
 * each call compiles its regex anew.
 */
package com.torsatro.app.common

import com.torsatro.app.extensionFunctions.makeNull

/**
 * True only for a non-null string of six or more characters, whatever they are: "12345" fails and
 * "abcdef" passes.
 */
fun String?.checkForValidPhone(): Boolean =
    if (this.isNullOrEmpty()) {
        false
    } else if (this.isEmpty()) {
        false
    } else this.length >= 6


fun String.checkForValidNameError(hint: String): String? =
    if (this.isValidName()) {
        null
    } else {
        "Please enter valid $hint"
    }

fun String.checkForValidUserNameError(hint: String): String? =
    if (this.isValidUserName()) {
        null
    } else {
        "Please enter valid $hint"
    }

fun String?.checkIfValidInput(hint: String): String? =
    if (this.makeNull().isNullOrBlank()) {
        "Please enter $hint"
    } else {
        null
    }

/**
 * Strings shorter than eight characters get the same message as missing input: "1234567" fails and
 * "12345678" passes. The characters themselves are not checked.
 */
fun String?.checkIfValidInputAccountNumber(hint: String): String? =
    if (this.makeNull().isNullOrBlank()) {
        "Please enter $hint"
    } else {
        if (this.isNullOrEmpty()) {
            "Please enter $hint"
        } else if (this.length < 8) {
            "Please enter $hint"
        } else null
    }

/**
 * The length must be exactly 23, with whitespace counted, so 22 and 24 characters both fail.
 */
fun String?.checkIfIBANValid(hint: String): String? =
    if (this.makeNull().isNullOrBlank()) {
        "Please enter $hint"
    } else {
        if (this.isNullOrEmpty()) {
            "Please enter $hint"
        } else if (this.length != 23) {
            "Please enter $hint"
        } else null
    }

fun String.checkForValidEmailError(hint: String): String? =
    if (this.isValidEmail()) {
        null
    } else {
        "Please enter valid $hint to proceed."
    }

/**
 * This is looser than isValidPassword: any non-blank string of six or more characters passes.
 */
fun String.isPasswordCorrect(): Boolean = this.isNotBlank() && this.length >= 6

fun String.checkForValidPasswordError(hint: String): String? =
    if (this.isValidPassword()) {
        null
    } else {
        "Please enter a valid $hint to proceed."
    }

/**
 * The length must be above four: "abcd" fails and "abcde" passes.
 */
fun String.checkForLoginPassword(hint: String): String? =
    if (this.isBlank()) {
        "Please enter valid $hint to proceed."
    } else if (this.length <= 4) {
        "Please enter valid $hint to proceed."
    } else {
        null
    }

fun String.isValidName(): Boolean {
    // Matches one or more ASCII letters or whitespace, so digits and accented letters fail. An
    // all-space string would match, which is why blank input is rejected first.
    val namePattern = "^[A-Za-z\\s]{1,}$"
    val compiledPattern = Regex(namePattern)

    return if (this.isBlank()) {
        false
    } else {
        compiledPattern.matches(this)
    }
}

fun validateFullName(name: String): ValidationResult {
    val trimmedName = name.trim()
    // Splits on runs of whitespace, so "Ann  Lee" gives ["Ann", "Lee"].
    val parts = trimmedName.split("\\s+".toRegex())

    // Rules run in order and the first failure decides the message. Only the first two parts are
    // checked, so "Jo Ann Lee" passes.
    return when {
        trimmedName.isBlank() ||
                !trimmedName.contains(" ") -> ValidationResult(
            false,
            "Your first and last name are required to proceed.",
        )

        parts.size < 2 -> ValidationResult(
            false,
            "Your first and last name are required to proceed.",
        )

        parts[0].length < 2 ->
            ValidationResult(
                false,
                "Your first name must contain at least two letters to proceed.",
            )

        parts[1].length < 2 ->
            ValidationResult(
                false,
                "Your last name must contain at least two letters to proceed.",
            )

        // The letter checks come after the length checks, so "J1 Lee" reaches this branch.
        !parts[0].matches(Regex("[A-Za-z]+")) ->
            ValidationResult(
                false,
                "Your first name can only contain letters to proceed.",
            )

        !parts[1].matches(Regex("[A-Za-z]+")) ->
            ValidationResult(
                false,
                "Your last name can only contain letters to proceed.",
            )

        else -> ValidationResult(true, "Name is valid")
    }
}

fun String.isValidUserName(): Boolean {
    // \S admits any non-whitespace character, so "john_doe!" passes and "john doe" fails.
    val namePattern = "^[A-Za-z0-9\\S]{1,}$"
    val compiledPattern = Regex(namePattern)

    return if (this.isBlank()) {
        false
    } else {
        compiledPattern.matches(this)
    }
}

fun String.isValidEmail(): Boolean {
    val emailPattern = "^[A-Za-z0-9+_.-]+@([A-Za-z0-9.-]+)\\.[a-zA-Z]{2,}$"
    val compiledPattern = Regex(emailPattern)

    return if (this.isBlank()) {
        false
    } else {
        compiledPattern.matches(this)
    }
}

fun String.isValidPassword(): Boolean {
    // Each lookahead demands a lowercase letter, an uppercase letter, a digit and one of !@#$%^&*.
    // Only those characters are allowed, with at least eight in all: "Abcdef1!" passes and
    // "Abcdef1?" fails.
    val regex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\$%^&*])[A-Za-z\\d!@#\$%^&*]{8,}$"
    val compiledPattern = Regex(regex)
    return if (this.isBlank()) {
        false
    } else {
        compiledPattern.matches(this)
    }
}

fun String.isValidPasswordRoom(): Boolean {
    // Allows one to six ASCII digits: "123456" passes, while "1234567" and "12a" fail.
    val regex = "^[0-9]{1,6}\$"
    val compiledPattern = Regex(regex)
    return if (this.isBlank()) {
        false
    } else {
        compiledPattern.matches(this)
    }
}

/**
 * Compares exactly and case-sensitively.
 */
fun String.doPasswordsMatch(confirmPassword: String): Boolean = this == confirmPassword
