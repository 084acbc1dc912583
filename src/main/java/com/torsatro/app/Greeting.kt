/*
 * Builds a greeting string that names the current platform.
 */
package com.torsatro.app

class Greeting {
    private val platform = getPlatform()

    fun greet(): String {
        return "Hello, ${platform.name}!"
    }
}
