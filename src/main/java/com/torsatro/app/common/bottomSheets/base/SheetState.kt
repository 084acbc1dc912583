package com.torsatro.app.common.bottomSheets.base

//! Bottom sheet presentation tiers.
enum class SheetState {
    /**
     * Declared order sets ordinal and compareTo, so reordering changes comparisons.
     */
    Peek,
    Half,
    Full,
}
