package com.torsatro.app.shared.chat

/**
 * Comparator for sorting room chat messages by timestamp.
 */
class RoomChatTimestampComparator : Comparator<RoomChatModel> {
    /**
     * Null timestamps count as 0L, so they sort ahead of any positive timestamp.
     */
    override fun compare(o1: RoomChatModel, o2: RoomChatModel): Int {
        return (o1.timestamp ?: 0L).compareTo(o2.timestamp ?: 0L)
    }
}
