/*
 * A no-op suspend function; calling it does nothing.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

internal suspend fun MyRoomVm.playVoiceEffectEmpty() {}
