package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.shared.chat.AlreadyJoinedEntry
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Orders already-joined entries by numeric join index; entries without a numeric index go last.
 */
class AlreadyJoinedIndexComparator<T> : Comparator<AlreadyJoinedEntry> {
    /**
     * Numeric order: "2" sorts before "10", and "x" becomes Int.MAX_VALUE and sorts after both.
     */
    override fun compare(
        a: AlreadyJoinedEntry,
        b: AlreadyJoinedEntry
    ): Int = compareValues(
        a.index.toIntOrNull() ?: Int.MAX_VALUE,
        b.index.toIntOrNull() ?: Int.MAX_VALUE
    )
}
