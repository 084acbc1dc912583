package com.torsatro.app.permissions.locationModule

/** What the screen does when a location arrives or when location access is refused. */
interface LocationInterface {
    fun locationProvided()
    fun showTurnOnLocation()
}
