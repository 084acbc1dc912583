/*
 * Declares two values, People and Room, that a following tab can take.
 */
package com.torsatro.app.mainScreen.subScreens.homeSearch

enum class FollowingTab {
    People,
    Room
}
