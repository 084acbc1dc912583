/*
 * Handles the screen's refresh callback by passing the page to GameScreenVm.getGamesListing.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

class GameScreenRefreshListener(
    private val gameScreenVm: GameScreenVm
) : GameScreenVm.ScreenInterface {
    override fun refreshResult(page: String) {
        gameScreenVm.getGamesListing(page)
    }
}
