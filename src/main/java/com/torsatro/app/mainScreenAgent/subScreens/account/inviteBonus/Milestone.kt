package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

// Data class to define a milestone
data class Milestone(
    val position: Float,
    val label: String     // Text label for the milestone
)
