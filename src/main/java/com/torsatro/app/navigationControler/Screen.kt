/*
 * Defines the app's navigation destinations as a closed set of serializable objects, each carrying
 * a fixed route string. CMSPages also carries an id and builds its routes from a companion prefix
 * plus one argument.
 */
package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class Screen(val route:String) {
    @Serializable
    data object Login : Screen("login")

    @Serializable
    data object Register : Screen("register")

    @Serializable
    data object CreateProfileScreenFlow : Screen("CreateProfileScreenFlow")


    @Serializable
    data object Dashboard : Screen("Dashboard")

    @Serializable
    data object StaffLogIn : Screen("StaffLogIn")

    @Serializable
    data object AgentBecome : Screen("AgentBecome")

    @Serializable
    data object AgentDashboard : Screen("AgentDashboard")



    @Serializable
    data object TopSupporterScreen : Screen("TopSupporterScreen")

    @Serializable
    data object FAQScreen : Screen("FAQScreen")

    @Serializable
    data object POPBackStack : Screen("POPBackStack")

    @Serializable
    data class CMSPages(val id:String) : DashboardSubScreen("CMSPages") {
        companion object {
            internal const val ID = "ID"
            internal const val START_ROUTE = "CMSPages"
            /**
             * The braces mark a placeholder named by ID, so this pattern reads CMSPages/{ID}.
             */
            internal const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            /**
             * Fills the same prefix with a concrete value to match BASE_ROUTE. For example,
             * createRoute("42") gives CMSPages/42.
             */
            fun createRoute(id: String): String = "$START_ROUTE/$id"
        }
    }

}
