package com.torsatro.app.models.FollowersList

/**
 * A null follower or any value other than "1" counts as not followed.
 */
fun FollowersItem.isCurrentUserFollowed(): Boolean {
    // Followed when either the top-level flag or the nested follower flag is "1"
    return is_following == "1" || follower?.followed == "1"
}
