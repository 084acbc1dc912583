/*
 * Turns a per-item key function into one that looks up its item by index first.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

private class CloseFriendItemKeyAt(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])

}
