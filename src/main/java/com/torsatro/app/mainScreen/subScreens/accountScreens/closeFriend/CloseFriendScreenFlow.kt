/*
 * Holds the colours, shape, sizes and timing for the close friend relationship views, plus two
 * helpers on relationship list entries: one reads the close friend flag and one maps an entry to a
 * profile close friend model.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse

private val RelationshipUidColor = Color(0xFFFF9C85)

private val RelationshipPointsColor = Color(0xFFFBE950)

private val RelationshipAvatarBorder = Color(0xFFFEFAAA)

private val RelationshipButtonBorder = Color(0xFFFBCE2C)

private val RelationshipButtonShape = RoundedCornerShape(6.dp)

private const val RelationshipHeaderTransitionMs = 380

/**
 * These heart sizes are internal rather than private, so other files in the module can read them.
 */
internal val RelationshipHeartWidth: Dp = 66.dp

internal val RelationshipHeartHeight: Dp = 44.dp

private val RelationshipAvatarGap: Dp = 36.dp

/**
 * An entry counts as marked only when checkForSuccess accepts its isCloseFriend value.
 */
internal fun RelationshipsListResponse.RelationshipUser.isCloseFriendMarked(): Boolean =
    isCloseFriend.checkForSuccess()

// Only the identity fields are carried over; the remaining close friend fields keep their defaults.
internal fun RelationshipsListResponse.RelationshipUser.toCloseFriend() =
    UserProfileViewResponse.CloseFriend(
        userId = userId,
        name = name,
        username = username,
        userImage = userImage,
    )
