/*
 * Turns a per-item content-type function into one that takes a list index.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

private class CloseFriendItemContentTypeAt(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {

    /**
     * The index must lie within items, or this throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])

}
