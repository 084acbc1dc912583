/*
 * Holds social request fields: names, email, dial code, phone number, location and optional image
 * bytes.
 */
package com.torsatro.app.authFlow.registerFlow

data class SocialRequestModel(
    val firstName : String,
    val lastName : String,
    val email : String,
    val dialCode : String,
    val phoneNo : String,
    val location : String,
    val imageBytes : ByteArray?)
