/*
 * Sorts conversations by timestamp in descending order, newest first. A null timestamp counts as
 * 0, so those conversations sort last.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import com.torsatro.app.shared.chat.UserConversations

class ConversationsNewestFirstComparator : Comparator<UserConversations> {
    override fun compare(a: UserConversations, b: UserConversations): Int {
        return compareValues(b.timestamp ?: 0L, a.timestamp ?: 0L)
    }
}
