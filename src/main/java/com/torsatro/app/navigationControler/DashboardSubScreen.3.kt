package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

/**
 * START_ROUTE repeats the name passed as route, without the ID segment.
 */
@Serializable
sealed class DashboardSubScreen(private val route: String) {

    @Serializable
    data object VoiceToTextScreen : DashboardSubScreen("VoiceToTextScreen") {
        const val START_ROUTE = "VoiceToTextScreen"
        /**
         * The {ID} placeholder must stay named as ID, and createRoute must fill exactly that one
         * segment, or the built route won't match this pattern.
         */
        const val BASE_ROUTE = "VoiceToTextScreen/{ID}"
        const val ID = "ID"

        /**
         * A null conversationId is interpolated as the text "null", so the route becomes
         * "VoiceToTextScreen/null" and the ID argument holds that literal.
         */
        fun createRoute(conversationId: String?): String {
            return "VoiceToTextScreen/$conversationId"
        }
    }

    @Serializable
    data object AiImageGeneratorScreen : DashboardSubScreen("AiImageGeneratorScreen") {
        const val START_ROUTE = "AiImageGeneratorScreen"
        const val BASE_ROUTE = "AiImageGeneratorScreen/{ID}"
        const val ID = "ID"

        /**
         * As with VoiceToTextScreen, a null conversationId yields the segment "null".
         */
        fun createRoute(conversationId: String?): String {
            return "AiImageGeneratorScreen/$conversationId"
        }
    }

    @Serializable
    data object DiamondRankingScreenFlow : DashboardSubScreen("DiamondRankingScreenFlow")

    @Serializable
    data class CheatingScreenFlow(val conversationId: String = "") :
        DashboardSubScreen("CheatingScreenFlow") {

        companion object {
            const val START_ROUTE = "CheatingScreenFlow"
            const val BASE_ROUTE = "CheatingScreenFlow/{ID}"
            const val ID = "ID"

            fun createRoute(conversationId: String): String {
                return "CheatingScreenFlow/$conversationId"
            }
        }
    }

    @Serializable
    data object EditProifleScreen : DashboardSubScreen("EditProifleScreen")

    @Serializable
    data object CloseFriendScreenFlow : DashboardSubScreen("CloseFriendScreenFlow")

    @Serializable
    data object ChooseFamilyPlanScreenFlow : DashboardSubScreen("ChooseFamilyPlanScreenFlow")

    @Serializable
    data class EditMyFamilyScreenFlow(val familyId: String) :
        DashboardSubScreen("EditMyFamilyScreenFlow") {
        companion object {
            const val START_ROUTE = "EditMyFamilyScreenFlow"
            const val BASE_ROUTE = "EditMyFamilyScreenFlow/{ID}"
            const val ID = "ID"
            fun createRoute(id: String): String {
                return "EditMyFamilyScreenFlow/$id"
            }
        }
    }
}
