/*
 * Data holder for two text fields, both empty by default.
 */
package com.torsatro.app.dummyData

data class ChatModel(
    val you : String="",
    val me :String =""
)
