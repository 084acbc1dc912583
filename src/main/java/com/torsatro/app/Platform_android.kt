/*
 * Supplies the Android Platform implementation and creates a new instance on each call.
 */
package com.torsatro.app

fun getPlatform(): Platform = AndroidPlatform()
