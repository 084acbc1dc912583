/*
 * Builds the followers list in Compose. fanScreenList adds a search bar that sends the typed text
 * to followersVM.getFollowing for userId. It then adds one fanScreenItem row per follower, and
 * each row's card action goes to followersVM.toggleFollowUser. FanSearchBar is a separate field
 * that holds its own query text and passes each edit to a caller callback.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.fans

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following.FollowingSearchBar
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following.FollowingSearchInputFieldWithError
import com.torsatro.app.models.FollowersList.FollowersItem
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.search_id_name

// List content for the followers screen: a search bar followed by one row per follower.
fun LazyListScope.fanScreenList(
    followers: List<FollowersItem>,
    followersVM: FollowersVM,
    userId: String,
    newRoute: (String) -> Unit
) {
    item {
        // The handler is remembered with followersVM and userId as keys, so recompositions reuse
        // one lambda while those stay the same.
        FollowingSearchBar(
            placeholder = stringResource(Res.string.search_id_name),
            onValueChange = remember(followersVM, userId) {
                { query: String -> followersVM.getFollowing(userId, query) }
            }
        )
    }
    // No key is given, so rows are matched to followers by list position across updates.
    items(followers) { follower ->
        fanScreenItem(follower, newRoute, followersVM, userId)
    }
}
@Composable
fun FanSearchBar(
    placeholder: String,
    onSearchChange: (String) -> Unit
) {
    // Keying on placeholder clears the typed text whenever the placeholder changes.
    var query by remember(placeholder) { mutableStateOf("") }
    val borderBrush = Brush.linearGradient(
        colors = listOf(
            Color(0xFFFEFAAA).copy(alpha = 0.45f),
            Color(0xFFFFD71A).copy(alpha = 0.34f),
            Color(0xFFFF8F00)
        )
    )
    // The change handler is rebuilt only when onSearchChange or the query state changes identity.
    FollowingSearchInputFieldWithError(
        text = query,
        hint = placeholder,
        borderBrush = borderBrush,
        backgroundColor = Color(0x33FFFFFF),
        onValueChange = remember(onSearchChange, placeholder) {
            { newText: String ->
                query = newText
                // Local state is set before the callback, so the field shows the new text whatever
                // the caller does.
                onSearchChange(newText)
            }
        }
    )
}

/** One follower row; the heart follows or unfollows that follower through [followersVM]. */
@Composable
fun fanScreenItem(
    follower: FollowersItem,
    newRoute: (String) -> Unit,
    followersVM: FollowersVM,
    userId: String
) {
    NewFanUserCard(newRoute, follower) {
        // A follower with no id still triggers the toggle, with an empty string passed instead.
        followersVM.toggleFollowUser(follower.follower?.id ?: "")
    }
}
