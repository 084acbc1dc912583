/*
 * Forwards each refresh request for a page to the view model's games listing fetch.
 */
package com.torsatro.app.common.bottomSheets.socialGames

class GamesListingCallback(
   private val gameScreenVm: SocialGamesVm) : SocialGamesVm.ScreenInterface {
  override fun refreshResult(page: String) {
    gameScreenVm.getGamesListing(page)
  }

}
