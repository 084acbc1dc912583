package com.torsatro.app.models.room

/** Pinned seats: one featured seat plus the grid seats. */
data class PkOwnerPinnedSeats(
    val featured: RoomDetailsResponse.Seat?,
    val grid: List<RoomDetailsResponse.Seat?>
)
