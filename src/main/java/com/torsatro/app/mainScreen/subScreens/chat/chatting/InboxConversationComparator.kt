/*
 * Orders strings by integer value, treating non-numeric ones as zero.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

class InboxConversationComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int =
        compareValues(a.toIntOrNull() ?: 0, b.toIntOrNull() ?: 0)
}
