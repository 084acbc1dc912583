/*
 * Fields that CreateRoomVM.getRoomRequest passes to ApiService.createRoom; familyId defaults to
 * empty.
 */
package com.torsatro.app.common.bottomSheets.createRoomBottomSheet

data class RoomRequestModel(
    val name: String,
    val announcement: String,
    val imageBytes: ByteArray?,
    val familyId: String = "",


    )
