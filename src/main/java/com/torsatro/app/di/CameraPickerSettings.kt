/*
 * Wraps one mutable Int in a data class, so equality and copies compare that value.
 */
package com.torsatro.app.di

data class CameraPickerSettings(
    var int: Int
)
