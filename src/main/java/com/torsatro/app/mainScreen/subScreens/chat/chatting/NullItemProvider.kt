/*
 * Singleton lambda that ignores its item and always returns null.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

object NullItemProvider : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
