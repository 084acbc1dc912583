package com.torsatro.app.navigationControler

import kotlinx.serialization.Serializable

@Serializable
sealed class DashboardSubScreen(val route: String) {

    @Serializable
    data class MyFamilyRolesScreenFlow(val familyId: String) : DashboardSubScreen("MyFamilyRolesScreenFlow"){
        companion object {
            const val START_ROUTE = "MyFamilyRolesScreenFlow"
            const val ID = "ID"
            /**
             * createRoute("7") gives "MyFamilyRolesScreenFlow/7", which fills {ID} with 7.
             */
            const val BASE_ROUTE = "MyFamilyRolesScreenFlow/{$ID}"
            fun createRoute(id: String) = "${START_ROUTE}/$id"
        }
    }

    @Serializable
    data class MyRoomNameScreenFlow(val adId: String) : DashboardSubScreen("MyRoomNameScreenFlow"){
        companion object {
            const val START_ROUTE = "MyRoomNameScreenFlow"
            const val ID = "ID"

            const val NAME = "NAME"
            const val TYPE = "TYPE"
            const val EVENT_ID = "EVENT_ID"
            /**
             * Each segment from createRoute binds to the placeholder in the same position, so both
             * must keep this order.
             */
            const val BASE_ROUTE = "MyRoomNameScreenFlow/{$ID}/{$NAME}/{$TYPE}/{$EVENT_ID}"
            /**
             * Missing type and eventId leave empty segments: createRoute("5", "Ann") gives
             * "MyRoomNameScreenFlow/5/Ann//". Values are inserted unescaped, so none may contain
             * "/".
             */
            fun createRoute(id: String, name: String, type: String="", eventId: String = "") = "${START_ROUTE}/$id/$name/$type/$eventId"
        }
    }

    @Serializable
    data class MyPurchaseScreenFlow(val adId: String) : DashboardSubScreen("MyPurchaseScreenFlow"){
        companion object {
            const val START_ROUTE = "MyPurchaseScreenFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "MyPurchaseScreenFlow/{$ID}"
            fun createRoute(id: String) = "${START_ROUTE}/$id"
        }
    }

    @Serializable
    data object MyRelationshipsScreenFlow : DashboardSubScreen("MyRelationshipsScreenFlow")

}
