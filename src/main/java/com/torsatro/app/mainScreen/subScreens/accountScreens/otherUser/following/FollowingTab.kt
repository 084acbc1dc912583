/*
 * Two file-private tabs: People has ordinal 0 and Room has ordinal 1.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following

private enum class FollowingTab {
    People,
    Room
}
