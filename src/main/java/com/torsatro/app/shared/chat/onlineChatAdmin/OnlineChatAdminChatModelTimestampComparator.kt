/*
 * Sorts chat models by timestamp in ascending order, oldest first. A null timestamp counts as 0,
 * so those models sort first.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

class OnlineChatAdminChatModelTimestampComparator: Comparator<OnlineChatAdminChatModel> {
    override fun compare(a: OnlineChatAdminChatModel, b: OnlineChatAdminChatModel): Int {
        return compareValues(a.timestamp ?: 0L, b.timestamp ?: 0L)
    }
}
