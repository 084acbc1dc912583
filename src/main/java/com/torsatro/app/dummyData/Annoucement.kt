/*
 * Data holder for an announcement's description text, empty by default.
 */
package com.torsatro.app.dummyData

data class Annoucement(
    val desc:String =""
)
