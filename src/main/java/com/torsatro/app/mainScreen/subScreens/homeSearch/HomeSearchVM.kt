/*
 * A search result user counts as followed only when isFollowing equals exactly "1".
 */
package com.torsatro.app.mainScreen.subScreens.homeSearch

import com.torsatro.app.models.search.HomeSearchResponse

fun HomeSearchResponse.User.isCurrentUserFollowed(): Boolean {
    return isFollowing == "1"
}
