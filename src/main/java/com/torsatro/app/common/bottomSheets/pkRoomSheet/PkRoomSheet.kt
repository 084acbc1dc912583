/*
 * Shows the room's PK flow in a modal bottom sheet, picking which step to draw on each
 * recomposition from the sheet's own state and the battle and invitation state held by myRoomVm.
 * The only local step change is Setup to Matching, made by the random invite's callback; the
 * Invitation step and the running or finished battle come from myRoomVm. Every button launches its
 * MyRoomVm call in the sheet's coroutine scope. Closing a battle goes through a confirmation
 * dialog, which ends the battle and then fetches the scoreboard. Two private helpers draw a room
 * row and the battle outcome.
 */
package com.torsatro.app.common.bottomSheets.pkRoomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.answerPkInvite
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.endPkBattle
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.fetchPkScoreboard
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.loadSentPkInvites
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.searchPkInviteRooms
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.sendPkRandomInvite
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.accept
import torsatro.composeapp.generated.resources.are_you_sure_to_close_battle
import torsatro.composeapp.generated.resources.awaiting_acceptance
import torsatro.composeapp.generated.resources.battle_15_min
import torsatro.composeapp.generated.resources.battle_30_min
import torsatro.composeapp.generated.resources.battle_5_min
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.decline
import torsatro.composeapp.generated.resources.ic_battle_lose
import torsatro.composeapp.generated.resources.ic_battle_win
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.pk_battle_draw
import torsatro.composeapp.generated.resources.pk_battle_invite_message
import torsatro.composeapp.generated.resources.pk_battle_scorecard
import torsatro.composeapp.generated.resources.pk_invitation
import torsatro.composeapp.generated.resources.random_match
import torsatro.composeapp.generated.resources.room_pk
import torsatro.composeapp.generated.resources.search
import torsatro.composeapp.generated.resources.search_room_id
import torsatro.composeapp.generated.resources.set_pk_duration

/**
 * The room PK sheet of the room's owner. Setup: the round length, a search for rooms and a random
 * invitation. Matching: the invitations sent, waiting for an answer, then the running battle's
 * score, which the owner can close, and its outcome. Invitation: another room's invitation, which
 * the owner accepts or declines. Closing only calls [commonInterface].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PkRoomSheet(roomId: String, myRoomVm: MyRoomVm, commonInterface: BottomSheetCommonInterface) {
    // Tied to this composition, so coroutines launched from the buttons are cancelled when the
    // sheet leaves the screen.
    val scope = rememberCoroutineScope()
    // Starts at Setup and moves to Matching only from the random invite's callback. Nothing here
    // sets it back.
    var step by remember { mutableStateOf(PkRoomStep.Setup) }
    // One of 5, 15 or 30, picked by the duration chips. It is sent as a string, so the default
    // sends "5".
    var roundMinutes by remember { mutableStateOf(5) }
    var query by remember { mutableStateOf("") }
    // Controls the confirmation AlertDialog drawn after the sheet.
    var showCloseBattle by remember { mutableStateOf(false) }
    // Set once the sheet shows a running battle, so it then shows the outcome however the battle ends.
    var battleShown by remember { mutableStateOf(false) }
    // A battle counts only when pkBattle is non-null and isMatched() returns true. Otherwise
    // battle is null.
    val battle = myRoomVm.pkBattle?.takeIf { it.isMatched() }
    // Any status other than exactly "ended" counts as running. For example, status "ended" gives
    // false, and any other status of a matched battle gives true.
    val running = battle != null && battle.status != "ended"
    // Keyed on running, so it reruns each time running flips, but it only ever sets the flag to
    // true.
    LaunchedEffect(running) { if (running) battleShown = true }
    // An invitation waiting for an answer comes first; a battle the rooms run shows its score.
    val shownStep = when {
        // An invitation takes over even while a battle is running or its outcome is showing.
        myRoomVm.pkInvite != null -> PkRoomStep.Invitation
        running || battleShown -> PkRoomStep.Matching
        else -> step
    }
    // Loads the sent invitations once per roomId, and again if the sheet gets a different roomId.
    LaunchedEffect(roomId) { myRoomVm.loadSentPkInvites(roomId) }

    // Dismissing by swipe or outside tap only closes the sheet. The transparent container and
    // rectangle shape leave the rounded Box below as the visible frame.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = zeroHeightBox
    ) {
        // Clipping comes before the background and the border, so both the fill and the background
        // image are cut to the same 16dp corners.
        Box(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp).clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B)).border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
        ) {
            // matchParentSize sizes the image to the Box that the Column sets, so the image adds
            // no height.
            Image(painterResource(Res.drawable.ic_gradient_back), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(Res.string.room_pk), Modifier.weight(1f), color = white, style = bold(TextSize22()))
                    Image(painterResource(Res.drawable.ic_close_new), null,
                        Modifier.testTag("PkRoomSheetClose").clickable { commonInterface.closeSheet() })
                }
                // Branches on shownStep, not step, so VM state can override the locally chosen
                // step.
                when (shownStep) {
                    PkRoomStep.Setup -> {
                        Text(stringResource(Res.string.set_pk_duration), color = white, style = TextSize16())
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Each pair is minutes to label. The chip equal to roundMinutes gets
                            // mainButtonGradient1. Tapping 15 sets roundMinutes to 15, and the
                            // next random match sends "15".
                            listOf(5 to Res.string.battle_5_min, 15 to Res.string.battle_15_min, 30 to Res.string.battle_30_min)
                                .forEach { (minutes, label) ->
                                    Text(
                                        stringResource(label),
                                        Modifier.clip(RoundedCornerShape(10.dp))
                                            .background(if (roundMinutes == minutes) mainButtonGradient1 else mainButtonGradient)
                                            .clickable { roundMinutes = minutes }.padding(horizontal = 12.dp, vertical = 6.dp),
                                        style = TextSize15()
                                    )
                                }
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The query updates on each keystroke, but searching happens only from
                            // the button.
                            TextField(query, { query = it }, Modifier.weight(1f), placeholder = { Text(stringResource(Res.string.search_room_id)) })
                            // Searches with the query exactly as typed, including an empty one.
                            TextButton({ scope.launch { myRoomVm.searchPkInviteRooms(query) } }) {
                                Text(stringResource(Res.string.search), color = white)
                            }
                        }
                        // The second line joins viewers and uid, so a room with 12 viewers and uid
                        // "ab1" reads "12 · ab1".
                        myRoomVm.pkInviteRooms.forEach { room -> PkRoomRow(room, "${room.viewers} · ${room.uid}") }
                        MainButton(heading = stringResource(Res.string.random_match)) {
                            // step becomes Matching only inside the callback, so until
                            // sendPkRandomInvite calls it the Setup step stays on screen.
                            scope.launch { myRoomVm.sendPkRandomInvite(roomId, roundMinutes.toString()) { step = PkRoomStep.Matching } }
                        }
                    }
                    // Three cases: no battle seen yet lists the pending invites, a running battle
                    // shows the score, and a battle seen running and then no longer running shows
                    // the outcome.
                    PkRoomStep.Matching -> if (!running && !battleShown) {
                        myRoomVm.pkSentInvites.forEach { room -> PkRoomRow(room, stringResource(Res.string.awaiting_acceptance)) }
                    } else if (running) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The score reads as this room's score first, then the opponent's.
                            Text(
                                "${stringResource(Res.string.pk_battle_scorecard)} ${myRoomVm.pkMyScore} : ${myRoomVm.pkOpponentScore}",
                                Modifier.weight(1f), color = white, style = bold(TextSize16())
                            )
                            // Only opens the confirmation dialog. No request is made until the
                            // user confirms.
                            Image(painterResource(Res.drawable.ic_close_new), null,
                                Modifier.size(32.dp).testTag("PkCloseBattle").clickable { showCloseBattle = true })
                        }
                    } else {
                        PkOutcome(
                            when (myRoomVm.pkWinnerRoomId) {
                                roomId -> PkBattleOutcome.Win
                                "draw", "" -> PkBattleOutcome.Draw
                                else -> PkBattleOutcome.Lose
                            }
                        )
                    }
                    PkRoomStep.Invitation -> {
                        // Read again here. Its room name falls back to empty text.
                        val invite = myRoomVm.pkInvite
                        Text(stringResource(Res.string.pk_invitation), color = white, style = bold(TextSize16()))
                        Text("${invite?.fromRoomName.orEmpty()} ${stringResource(Res.string.pk_battle_invite_message)}", color = white)
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            // Declining and accepting both answer with this room's id. The step
                            // stays on Invitation for as long as pkInvite is non-null.
                            TextButton({ scope.launch { myRoomVm.answerPkInvite(roomId, false) } }) {
                                Text(stringResource(Res.string.decline), color = white)
                            }
                            TextButton({ scope.launch { myRoomVm.answerPkInvite(roomId, true) } }) {
                                Text(stringResource(Res.string.accept), color = white)
                            }
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
            }
        }
    }

    // Drawn outside the sheet's content lambda, so the dialog appears as its own window above the
    // sheet.
    if (showCloseBattle) {
        AlertDialog(
            onDismissRequest = { showCloseBattle = false },
            text = { Text(stringResource(Res.string.are_you_sure_to_close_battle)) },
            confirmButton = {
                TextButton({
                    // Hidden before launching, so the dialog closes at once and a second tap
                    // cannot start another close.
                    showCloseBattle = false
                    scope.launch {
                        // Both calls run in order in the same coroutine, so the scoreboard is
                        // fetched only after endPkBattle returns.
                        myRoomVm.endPkBattle(roomId)
                        myRoomVm.fetchPkScoreboard(roomId)
                    }
                }) { Text(stringResource(Res.string.confirm)) }
            },
            dismissButton = { TextButton({ showCloseBattle = false }) { Text(stringResource(Res.string.cancel)) } }
        )
    }
}

/** One room of the search or of the invitations sent: its name and a second line. */
@Composable
private fun PkRoomRow(room: PkInviteRoom, detail: String) {
    // A translucent white fill at 15 percent alpha sets each row apart from the gradient
    // background. The name sits above the caller's detail text.
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(white.copy(alpha = 0.15f)).padding(10.dp)) {
        Text(room.name, color = white, style = bold(TextSize16()))
        Text(detail, color = white, style = TextSize15())
    }
}

/** The end of a battle: the win or lose picture, or the draw. */
@Composable
private fun PkOutcome(outcome: PkBattleOutcome) {
    // Win and Lose use the enum name, such as "Win", as the image description. Draw shows text
    // instead of an image.
    when (outcome) {
        PkBattleOutcome.Win -> Image(painterResource(Res.drawable.ic_battle_win), outcome.name)
        PkBattleOutcome.Lose -> Image(painterResource(Res.drawable.ic_battle_lose), outcome.name)
        PkBattleOutcome.Draw -> Text(stringResource(Res.string.pk_battle_draw), color = white, style = bold(TextSize22()))
    }
}
