/*
 * Tells mobile-number accounts apart from email accounts in the authentication flow.
 */
package com.torsatro.app.authFlow

enum class AuthAccountType {
    Mobile,
    Email
}
