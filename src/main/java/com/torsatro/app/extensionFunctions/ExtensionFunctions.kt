package com.torsatro.app.extensionFunctions

/**
 * Status "1" from the server means success; anything else, null included, is a failure.
 */
fun checkForSuccess(status: String?): Boolean = status == "1"

@JvmName("checkForSuccessExt")
fun String?.checkForSuccess(): Boolean = checkForSuccess(this)

val String?.checkForSuccess: Boolean
    get() = checkForSuccess(this)

fun checkForSuccess(status: Boolean?): Boolean = status == true

@JvmName("checkForSuccessBooleanExt")
fun Boolean?.checkForSuccess(): Boolean = checkForSuccess(this)

/**
 * Null and the text "null" (as left by toString() of a null) both become "".
 */
fun handleNull(value: String?): String = if (value == null || value == "null") "" else value

@JvmName("handleNullExt")
fun String?.handleNull(): String = handleNull(this)

fun <T> handleNullList(list: List<T>?): List<T> = list ?: emptyList()

@JvmName("handleNullListExt")
fun <T> List<T>?.handleNullList(): List<T> = handleNullList(this)

/**
 * The reverse of handleNull: "", blank and "null" become null, so optional fields can be skipped.
 */
fun makeNull(value: String?): String? = if (value.isNullOrBlank() || value == "null") null else value

@JvmName("makeNullExt")
fun String?.makeNull(): String? = makeNull(this)

fun removePlus(value: String): String = value.removePrefix("+")

@JvmName("removePlusExt")
fun String.removePlus(): String = removePlus(this)

fun addPlus(value: String): String = if (value.startsWith("+")) value else "+$value"

/**
 * Dial code and number joined, e.g. ("501234567", "+971") gives "+971501234567", or
 * "971501234567" without the plus.
 */
fun createFullNumber(phoneNumber: String, dialCode: String, includePlus: Boolean = true): String {
    val code = removePlus(dialCode)
    return (if (includePlus) addPlus(code) else code) + phoneNumber
}

/**
 * Local strings built with toString() carry "null" for a missing value; that becomes "".
 */
fun handLocalString(value: String?): String = handleNull(value)

fun String?.toIntLocal(): Int = this?.trim()?.toIntOrNull() ?: 0

fun String?.toDoubleLocal(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

/**
 * Status "3", or a message that mentions money together with a shortage, means the user must recharge.
 */
fun isInsufficientBalance(status: String?, message: String?): Boolean {
    if (status?.trim() == "3") return true
    val msg = message.orEmpty().lowercase()
    return (msg.contains("token") || msg.contains("coin") || msg.contains("balance") || msg.contains("wallet")) &&
        (msg.contains("insufficient") || msg.contains("enough") || msg.contains("recharge"))
}
