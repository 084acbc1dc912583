/*
 * Holds one default user and a single-element list containing it.
 */
package com.torsatro.app.di.data

object DefaultData {
    val DEFAULT_USER = User("Koin")
    val DEFAULT_USERS = listOf(DEFAULT_USER)
}
