/*
 * Orders GroupChatChatModel by ascending timestamp, and a null timestamp sorts as 0.
 */
package com.torsatro.app.shared.chat.group

import kotlin.comparisons.compareValues

class GroupChatChatModelTimestampComparator<T> : Comparator<GroupChatChatModel> {
    override fun compare(a: GroupChatChatModel, b: GroupChatChatModel): Int =
        compareValues(a.timestamp ?: 0L, b.timestamp ?: 0L)
}
