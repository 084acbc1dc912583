/*
 * Lists the two tab choices, People and Room, for the following views.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.following

enum class FollowingTab(){
    People,Room
}
