package com.torsatro.app.dummyData

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.empty_place_holder
import torsatro.composeapp.generated.resources.ic_level1
import torsatro.composeapp.generated.resources.ic_level2
import torsatro.composeapp.generated.resources.ic_level3

/**
 * The player ranking's sample winners: the first three carry the level badges with "0", the rest a
 * placeholder image and their 1-based position, "4" through "8".
 */
val playerWinning: List<PlayerEarning> = listOf(
    PlayerEarning("John Doe", Res.drawable.ic_level1, "0"),
    PlayerEarning("John Doe", Res.drawable.ic_level2, "0"),
    PlayerEarning("John Doe", Res.drawable.ic_level3, "0"),
    PlayerEarning("John Doe", Res.drawable.empty_place_holder, "4"),
    PlayerEarning("John Doe", Res.drawable.empty_place_holder, "5"),
    PlayerEarning("John Doe", Res.drawable.empty_place_holder, "6"),
    PlayerEarning("John Doe", Res.drawable.empty_place_holder, "7"),
    PlayerEarning("John Doe", Res.drawable.empty_place_holder, "8"),
)
