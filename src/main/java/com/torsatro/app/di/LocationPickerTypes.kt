/*
 * Lists the three picker modes; general is the default that LocationPickerSettings uses.
 */
package com.torsatro.app.di

enum class LocationPickerTypes {
    pickUp, dropOff, general
}
