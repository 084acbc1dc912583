/*
 * Three repeat settings: none, repeat one, or repeat all.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

enum class RepeatMode {
    NONE,
    REPEAT_ONE,
    REPEAT_ALL
}
