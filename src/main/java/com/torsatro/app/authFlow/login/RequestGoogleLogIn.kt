/*
 * Serializable email-and-name pair passed from Google sign-in into registration.
 */
package com.torsatro.app.authFlow.login

import kotlinx.serialization.Serializable

@Serializable
data class RequestGoogleLogIn(val email:String,val name:String)
