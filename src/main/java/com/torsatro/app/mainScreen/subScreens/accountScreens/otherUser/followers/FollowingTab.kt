/*
 * Two tab choices, People and Room, usable only inside this file.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers

private enum class FollowingTab {
    People,
    Room
}
