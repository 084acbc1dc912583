/*
 * Lists the five join states a live pager page can hold.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

enum class LivePagerJoinState {
    Idle,
    Joining,
    Ready,
    Active,
    Failed,
}
