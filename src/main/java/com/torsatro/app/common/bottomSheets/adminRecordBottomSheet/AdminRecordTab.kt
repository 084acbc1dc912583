/*
 * Lists the two kinds of admin record, Removal and Block, that rows can be grouped under.
 */
package com.torsatro.app.common.bottomSheets.adminRecordBottomSheet

internal enum class AdminRecordTab {
    Removal,
    Block
}
