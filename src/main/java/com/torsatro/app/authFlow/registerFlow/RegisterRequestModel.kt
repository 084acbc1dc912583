/*
 * Holds the user fields sent to register, with optional image bytes.
 */
package com.torsatro.app.authFlow.registerFlow

data class RegisterRequestModel(
    val firstName : String,
    val lastName : String,
    val email : String,
    val location : String,
    val imageBytes : ByteArray?)
