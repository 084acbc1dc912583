package com.torsatro.app.di.data

/**
 * A user of the sample repository, found by name.
 */
data class User(val name: String)
