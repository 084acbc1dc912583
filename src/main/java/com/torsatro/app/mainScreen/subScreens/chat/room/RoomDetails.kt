/*
 * Carries a single room id string, compared by value.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

data class RoomDetails(val roomId: String)
