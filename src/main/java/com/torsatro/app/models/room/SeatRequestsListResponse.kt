/*
 * Adapts seat-request data for the room seat grid: it picks a display uid, converts request users
 * into room users, and overlays one pending request onto the room's grid seats.
 */
package com.torsatro.app.models.room

/**
 * Tries the user's uid, then the user's id, skipping blank values, then userId; gives an empty
 * string when all three are null.
 */
fun SeatRequestsListResponse.SeatRequest.displayUid(): String =
    user?.uid?.takeIf { it.isNotBlank() }
        ?: user?.id?.takeIf { it.isNotBlank() }
        ?: userId
        .orEmpty()

fun SeatRequestsListResponse.User.toRoomUser(): RoomDetailsResponse.User =
    RoomDetailsResponse.User(
        id = id,
        username = username,
        uid = uid,
        name = name,
        userImage = userImage,
        userImageUrl = userImageUrl?.takeIf { it.isNotBlank() } ?: userImage?.takeIf { it.isNotBlank() },
    )

/**
 * Existing [gridSeats] with the pending request's user placed at its requested seat number.
 */
fun RoomDetailsResponse.OData?.gridSeatsWithPendingRequest(
    pendingRequest: SeatRequestsListResponse.SeatRequest?,
): List<RoomDetailsResponse.Seat?> {
    val layout = seatGridLayout() ?: return emptyList()
    val seats = gridSeats(layout.totalSlots).toMutableList()
    val request = pendingRequest ?: return seats
    // seatNumber counts from 1, so "3" gives index 2; a missing or non-numeric value leaves the
    // seats unchanged.
    val index = request.seatNumber?.toIntOrNull()?.minus(1) ?: return seats
    if (index !in seats.indices) return seats
    val targetUserId = request.userId ?: request.user?.id
    seats[index] = RoomDetailsResponse.Seat(
        uid = targetUserId,
        user = request.user?.toRoomUser(),
    )
    return seats
}
