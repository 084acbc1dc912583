package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

/**
 * A key function that ignores its item and always returns null.
 */
private val CloseFriendItemKeyNull: (item: Any) -> Nothing? =
    @Suppress("UnusedParameter")
    { _ -> null }
