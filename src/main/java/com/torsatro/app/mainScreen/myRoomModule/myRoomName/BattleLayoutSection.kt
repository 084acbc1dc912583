/*
 * Draws a team-battle seat layout from the room details and turns each seat's voice state into a
 * speaking ring and a volume level. A nested BattleSeat composable does this for each seat. The
 * main column places the first grid seat, then the battle cards split by team into rows of two. A
 * card tap reports the card's index and seat, while the top seat's tap goes to onGiftClick.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.Animatable
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.applySpeakingRippleAnimation
import com.torsatro.app.models.room.BattleTeam
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.battleCardIndexToRoomSeatNumber
import com.torsatro.app.models.room.battleTeamForCardIndex
import com.torsatro.app.models.room.battleTeamSeats
import com.torsatro.app.models.room.gridSeats
import com.torsatro.app.models.room.resolveAgoraUidsForVoice
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.blue_team
import torsatro.composeapp.generated.resources.red_team
import torsatro.composeapp.generated.resources.start

/**
 * The seats of a team battle: the owner seat on top, then the red and the blue team's four cards
 * each, with the same speaking ring as the room's seat grid. A moderator starts the battle here.
 */
@Composable
fun BattleLayoutSection(
    isBattleStarted: Boolean,
    myRoomVm: MyRoomVm,
    data: RoomDetailsResponse.OData?,
    onBattleSeatClick: (Int, RoomDetailsResponse.Seat?) -> Unit,
    onGiftClick: () -> Unit,
    header: (@Composable () -> Unit)?,
    isModerator: Boolean,
    activeSpeakers: Set<Int>,
    userVolumes: Map<Int, Int>,
    speakingUserIds: Set<String>,
    localAgoraUid: Int?,
    currentUserId: String,
    isAudioMuted: Boolean,
    isForcedMuted: Boolean,
    isSeatMuted: (String, String?) -> Boolean,
    onStartBattle: () -> Unit,
) {
    val cards = data.battleTeamSeats()

    @Composable
    fun BattleSeat(seat: RoomDetailsResponse.Seat?, seatNumber: String, onClick: () -> Unit) {
        // The nested user's id wins; the seat's own userId is used only when the nested one is
        // null.
        val userId = seat?.user?.id ?: seat?.userId
        // A seat with a null or blank user id is never the current user's.
        val isMine = !userId.isNullOrBlank() && userId == currentUserId
        // Besides the seat's own mute state, the current user's seat also shows muted when the
        // local mic is muted or force-muted.
        val muted = isSeatMuted(seatNumber, seat?.isMute) || (isMine && (isAudioMuted || isForcedMuted))
        // Speaking needs an occupant who is not muted, plus either the user id in speakingUserIds
        // or any of the seat's voice uids among the active speakers.
        val speaking = !userId.isNullOrBlank() && !muted && (userId in speakingUserIds ||
            seat.resolveAgoraUidsForVoice(localAgoraUid, currentUserId).any { it in activeSpeakers })
        // Volume is the loudest of the seat's voice uids, with a missing uid counted as 0; e.g.
        // uids 3 and 7 with volumes {3: 40} give 40, and no uids give 0.
        Animatable(
            modifier = Modifier.applySpeakingRippleAnimation(speaking),
            name = seat?.user?.name ?: seatNumber,
            userImage = seat?.user?.userImage ?: "",
            onMuteUnMute = {},
            volumePercent = seat.resolveAgoraUidsForVoice(localAgoraUid, currentUserId).maxOfOrNull { userVolumes[it] ?: 0 } ?: 0,
            showInvite = false,
            onInviteClick = {},
            onItemClick = onClick
        )
    }

    Column(Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        header?.invoke()
        // The top seat always uses seat number "1" for its mute lookup and name fallback, and its
        // tap calls onGiftClick rather than onBattleSeatClick.
        BattleSeat(data.gridSeats().firstOrNull(), "1", onGiftClick)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            listOf(BattleTeam.Red to Res.string.red_team, BattleTeam.Blue to Res.string.blue_team).forEach { (team, title) ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(title), color = if (team == BattleTeam.Red) Color.Red else Color.Cyan)
                    // Each team's card indices are split into rows of two, e.g. four cards give
                    // two rows and an odd count leaves one card alone in the last row.
                    cards.indices.filter { battleTeamForCardIndex(it) == team }.chunked(2).forEach { pair ->
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            pair.forEach { index ->
                                BattleSeat(cards[index], battleCardIndexToRoomSeatNumber(index)) {
                                    // The click reports the card index; the room seat number is
                                    // used only for the mute lookup and the name fallback.
                                    onBattleSeatClick(index, cards[index])
                                }
                            }
                        }
                    }
                }
            }
        }
        // The start button needs all three: moderator, battle not started, and the view model
        // still at UI step 0.
        if (isModerator && !isBattleStarted && myRoomVm.battleUiStep == 0) {
            TextButton(onClick = onStartBattle) { Text(stringResource(Res.string.start), color = Color.White) }
        }
    }
}
