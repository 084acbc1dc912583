/*
 * Draws the profile relationship header: the owner's framed avatar, the close friend's avatar
 * beside it, a stamp centred over the pair, and one action button below. Everything switches on
 * whether closeFriend is non-null, and each change is animated rather than swapped at once. A
 * remembered copy of the last partner lets the partner avatar keep content while it animates out
 * after the caller passes null. Clicks go back to the caller: an avatar tap sends that user's id
 * to onProfileClick, and the breakup button calls onBreakupClick.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.profile.UserProfileViewResponse
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.breakup
import torsatro.composeapp.generated.resources.closeFriendRoute
import torsatro.composeapp.generated.resources.ic_relationship_breakup
import torsatro.composeapp.generated.resources.ic_relationship_heart

// ── Header de la relation : avatars, cachet central et actions ─────────

private val RelationshipAvatarGap = 16.dp
/**
 * Enter animations use this duration. Most exit animations use 260 or 220 ms, so a leaving element
 * fades out well before the 560 ms horizontal shrink ends.
 */
private val RelationshipHeaderTransitionMs = 560

/**
 * The header keeps no relationship state of its own. The partner only disappears when the caller
 * recomposes it with closeFriend set to null.
 */
@Composable
internal fun RelationshipHeader(
    myUserId: String,
    myImageUrl: String,
    myHeadwareUrl: String?,
    closeFriend: UserProfileViewResponse.CloseFriend?,
    onBreakupClick: () -> Unit,
    onProfileClick: (userId: String) -> Unit,
) {
    // All four visibility transitions depend on this flag, not on displayedCloseFriend. That keeps
    // the stamp, the partner avatar and the two buttons switching together.
    val hasCloseFriend = closeFriend != null
    // Garde le dernier partenaire affiché pour que l'animation de sortie ait encore un contenu.
    var displayedCloseFriend by remember { mutableStateOf(closeFriend) }
    // The effect is keyed on closeFriend and copies only non-null values. A change to null leaves
    // the last partner in place for the exit animation. The copy happens after composition, so
    // after a change from null to a partner, the avatar content shows on the next recomposition.
    LaunchedEffect(closeFriend) {
        if (closeFriend != null) displayedCloseFriend = closeFriend
    }

    // ── Colonne principale : avatars + actions ───────────────────────
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ── Ligne des avatars ───────────────────────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 116.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The row is centred in the box. When the partner slot grows by the 16 dp gap plus one
            // avatar width, the owner's avatar shifts left by half that amount, so the pair stays
            // centred.
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // ── Avatar du propriétaire : ouvre son propre profil ──
                RelationshipFramedAvatar(
                    imageUrl = myImageUrl,
                    headwareUrl = myHeadwareUrl,
                    onClick = remember(onProfileClick, myUserId) {
                        { onProfileClick(myUserId) }
                    },
                )
                // Because the enter grows horizontally from the start edge, the partner slot
                // widens outward from the owner's avatar while it fades in from 0 and scales up
                // from 0.72.
                AnimatedVisibility(
                    visible = hasCloseFriend,
                    enter = fadeIn(
                        animationSpec = tween(RelationshipHeaderTransitionMs),
                        initialAlpha = 0f,
                    ) + expandHorizontally(
                        animationSpec = tween(RelationshipHeaderTransitionMs),
                        expandFrom = Alignment.Start,
                    ) + scaleIn(
                        animationSpec = tween(RelationshipHeaderTransitionMs),
                        initialScale = 0.72f,
                    ),
                    exit = fadeOut(animationSpec = tween(260), targetAlpha = 0f)
                        + shrinkHorizontally(
                            animationSpec = tween(RelationshipHeaderTransitionMs),
                            shrinkTowards = Alignment.Start,
                        )
                        + scaleOut(animationSpec = tween(260), targetScale = 0.72f),
                ) {
                    // This is null only if no partner has been shown since this header entered
                    // composition. In that case the animated slot has no content.
                    displayedCloseFriend?.let { friend ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // The gap sits inside the animated content. It therefore appears and
                            // collapses with the partner avatar, and the owner's avatar ends up
                            // centred alone.
                            Spacer(Modifier.width(RelationshipAvatarGap))
                            // The click lambda is remembered with friend as a key. A different
                            // partner object gets a new lambda that sends that partner's id.
                            RelationshipFramedAvatar(
                                imageUrl = friend.userImage ?: "",
                                headwareUrl = friend.frames?.headware,
                                onClick = remember(onProfileClick, friend) {
                                    { onProfileClick(friend.id) }
                                },
                            )
                        }
                    }
                }
            }

            // Cachet central, affiché seulement lorsqu'il y a un partenaire.
            androidx.compose.animation.AnimatedVisibility(
                visible = hasCloseFriend,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(animationSpec = tween(RelationshipHeaderTransitionMs), initialAlpha = 0f) +
                    scaleIn(animationSpec = tween(RelationshipHeaderTransitionMs), initialScale = 0.55f),
                exit = fadeOut(animationSpec = tween(220), targetAlpha = 0f) +
                    scaleOut(animationSpec = tween(220), targetScale = 0.55f),
            ) {
                // The box centres the stamp, so it lands on the centre of the avatar row, over the
                // space between the two avatars. It is drawn 22 dp larger than
                // RelationshipStampSize.
                RelationshipStampButton(
                    size = RelationshipStampSize + 22.dp,
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        // ── Boutons d'action ────────────────────────────────────────
        // Les deux boutons restent montés et se relaient par fondu.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // This is composed first, so the box draws it beneath both animated buttons.
            RelationshipHeaderActionTexts(false)

            // Calling by full package name selects the top-level AnimatedVisibility, not the
            // ColumnScope extension that the enclosing Column would otherwise supply.
            androidx.compose.animation.AnimatedVisibility(
                visible = !hasCloseFriend,
                enter = fadeIn(
                    animationSpec = tween(RelationshipHeaderTransitionMs),
                    initialAlpha = 0f,
                ),
                exit = fadeOut(animationSpec = tween(220), targetAlpha = 0f),
            ) {
                // Both buttons share the same centred box. During a switch, the outgoing one fades
                // out in 220 ms while the incoming one takes 560 ms to appear, so they briefly
                // overlap.
                RelationshipGoldButton(
                    text = stringResource(Res.string.closeFriendRoute),
                    icon = Res.drawable.ic_relationship_heart,
                    iconWidth = 18.dp,
                    iconHeight = 18.dp,
                    iconGap = 5.dp,
                    onClick = {},
                )
            }

            androidx.compose.animation.AnimatedVisibility(
                visible = hasCloseFriend,
                enter = fadeIn(
                    animationSpec = tween(RelationshipHeaderTransitionMs),
                    initialAlpha = 0f,
                ) + scaleIn(animationSpec = tween(RelationshipHeaderTransitionMs), initialScale = 0.9f),
                exit = fadeOut(animationSpec = tween(220), targetAlpha = 0f) +
                    scaleOut(animationSpec = tween(220), targetScale = 0.9f),
            ) {
                // The breakup button only forwards the click. It stays visible until the caller
                // stops passing a partner.
                RelationshipGoldButton(
                    text = stringResource(Res.string.breakup),
                    icon = Res.drawable.ic_relationship_breakup,
                    iconWidth = 17.dp,
                    iconHeight = 17.dp,
                    iconGap = 5.dp,
                    onClick = onBreakupClick,
                )
            }
        }
    }
}
