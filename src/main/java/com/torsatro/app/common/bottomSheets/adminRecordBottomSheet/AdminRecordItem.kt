/*
 * Describes one row of an admin record list: the admin and target names and avatars, two labelled
 * time values, and flags for highlighting and a remove action.
 */
package com.torsatro.app.common.bottomSheets.adminRecordBottomSheet

internal data class AdminRecordItem(
    val id: String,
    val participantId: String = "",
    val adminName: String,
    val targetName: String,
    val adminAvatarUrl: String = "",
    val targetAvatarUrl: String = "",
    val primaryTimeLabel: String,
    val primaryTimeValue: String,
    val secondaryTimeLabel: String,
    val secondaryTimeValue: String,
    val highlightSecondary: Boolean,
    val showRemoveAction: Boolean
)
