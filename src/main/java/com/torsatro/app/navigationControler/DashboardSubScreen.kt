/*
 * Defines the dashboard's navigation destinations as one kotlinx-serializable sealed hierarchy,
 * where each destination carries a route string. Destinations without arguments are objects whose
 * route is a fixed name. Destinations with arguments pair a bare START_ROUTE, a BASE_ROUTE pattern
 * with {placeholder} segments, and a createRoute function that fills those segments with real
 * values. The pattern registers a destination and createRoute builds the concrete path to navigate
 * to, so both must keep the same segment count and order. Several builders first rewrite the value
 * so it stays a single path segment.
 */
package com.torsatro.app.navigationControler

import android.net.Uri
import kotlinx.serialization.Serializable

/**
 * Every subclass passes only a bare name to `route`: data classes hand over their START_ROUTE, a
 * literal or their class name. So argument values never appear in `route` and live only in the
 * class fields and in the string createRoute returns.
 */
@Serializable
sealed class DashboardSubScreen(val route: String) {
    @Serializable data object Account : DashboardSubScreen("Account")
    @Serializable data object AdministratorListScreenFlow: DashboardSubScreen("AdministratorListScreenFlow")
    @Serializable
    data class AddGroupMembersScreen(
        val groupId: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "AddGroupMembersScreen"
            const val ID = "ID"
            /**
             * The text inside the braces, here the value of ID, is the placeholder name. If it is
             * renamed in one place but not the other, the argument no longer matches its segment.
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"

            /**
             * Example: "a b/c?#" becomes "a b-c?#", then "a b-c" once '?' and '#' are dropped,
             * then "a_b-c", giving "AddGroupMembersScreen/a_b-c". A blank id gives
             * "AddGroupMembersScreen/group".
             */
            fun createRoute(groupId: String): String {
                val safeValue = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")

                return "$START_ROUTE/$safeValue"
            }
        }
    }
    @Serializable data object ActivateVipScreen : DashboardSubScreen("ActivateVipScreen")

    @Serializable
    data class AdminChatting(
        val type: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "AdminChatting"
            const val TYPE = "TYPE"
            const val BASE_ROUTE = "$START_ROUTE/{$TYPE}"

            /**
             * The type is inserted unchanged, so an empty type yields "AdminChatting/" with an
             * empty final segment.
             */
            fun createRoute(type: String): String {
                return "$START_ROUTE/$type"
            }
        }
    }
    @Serializable data object BlacklistScreen : DashboardSubScreen("BlacklistScreen")
    @Serializable data object BannedChatListScreenFlow : DashboardSubScreen("BannedChatListScreenFlow")

    @Serializable
    data object VoiceToTextScreen : DashboardSubScreen("VoiceToTextScreen") {
        const val START_ROUTE = "VoiceToTextScreen"
        const val BASE_ROUTE = "VoiceToTextScreen/{ID}"
        const val ID = "ID"

        /**
         * The parameter is nullable and interpolated as is, so a null id produces the path
         * "VoiceToTextScreen/null".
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
         * As with VoiceToTextScreen, a null id is written into the path as the text "null".
         */
        fun createRoute(conversationId: String?): String {
            return "AiImageGeneratorScreen/$conversationId"
        }
    }

    @Serializable
    data object DiamondRankingScreenFlow : DashboardSubScreen("DiamondRankingScreenFlow")

    /**
     * The constructor defaults conversationId to an empty string, but createRoute still requires
     * an id to be passed.
     */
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

    /**
     * familyId has no default, so this destination cannot be constructed without an id.
     */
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

@Serializable
data class EventDetailsScreen(val roomId: String, val inviterID: String):
    DashboardSubScreen(START_ROUTE) {
    companion object{
        const val START_ROUTE = "EventDetailsScreen"
        const val ID = "ID"
        const val INVITER_ID = "INVITER_ID"
        /**
         * Two placeholders in fixed order, room id first and inviter second, so createRoute must
         * emit its values in that same order.
         */
        const val BASE_ROUTE = "EventDetailsScreen/{${ID}}/{${INVITER_ID}}"
        /**
         * inviterID defaults to empty, so createRoute("r1") gives "EventDetailsScreen/r1/" with a
         * blank second segment.
         */
        fun createRoute(id: String,inviterID: String=""): String {
            return "$START_ROUTE/$id/$inviterID"
        }
    }
}

@Serializable
data class EventTasksScreen(val roomId: String): DashboardSubScreen(START_ROUTE) {
    companion object{
        const val START_ROUTE = "EventTasksScreen"
        const val ID = "ID"
        const val BASE_ROUTE = "EventTasksScreen/{${ID}}"
        /**
         * The id is not cleaned, so a '/' inside it would add an extra path segment.
         */
        fun createRoute(id: String): String {
            return "$START_ROUTE/$id"
        }
    }
}
@Serializable
data class FamilyDetailsScreen(val familyId: String):
    DashboardSubScreen(START_ROUTE) {
    companion object {
        const val START_ROUTE = "FamilyDetailsScreen"
        const val ID = "ID"
        const val BASE_ROUTE = "FamilyDetailsScreen/{${ID}}"
        fun createRoute(id: String): String {
            return "$START_ROUTE/$id"
        }
    }
}

    @Serializable
    data object FamilyRankingScreenFlow : DashboardSubScreen("FamilyRankingScreenFlow")


    @Serializable
    data class FamilyMembersScreenFlow(val familyId: String) :
        DashboardSubScreen("FamilyMembersScreenFlow") {

        companion object {
            /**
             * The pattern spells out the start name literally instead of using START_ROUTE, so
             * renaming START_ROUTE alone leaves this pattern unchanged.
             */
            const val BASE_ROUTE = "FamilyMembersScreenFlow/{ID}"
            const val START_ROUTE = "FamilyMembersScreenFlow"
            const val ID = "ID"

            fun createRoute(id: String): String {
                return "$START_ROUTE/$id"
            }
        }
    }

    @Serializable
    data class FanScreen(val userId: String) : DashboardSubScreen("FanScreen") {

        companion object {
            /**
             * The placeholder is the lowercase "userId", which is the value of USER_ID, not the
             * uppercase "ID" most other destinations use.
             */
            const val BASE_ROUTE = "FanScreen/{userId}"
            const val START_ROUTE = "FanScreen"
            const val USER_ID = "userId"

            fun createRoute(userId: String): String {
                return "$START_ROUTE/$userId"
            }
        }
    }

    @Serializable
    data class FamilyPlanPreviewScreen(val familyId: String) :
        DashboardSubScreen("FamilyPlanPreviewScreen") {

        companion object {

            /**
             * The pattern repeats the start name literally, so it and START_ROUTE must be kept
             * equal by hand.
             */
            const val BASE_ROUTE = "FamilyPlanPreviewScreen/{ID}"
            const val START_ROUTE = "FamilyPlanPreviewScreen"
            const val ID = "ID"

            fun createRoute(id: String): String {
                return "$START_ROUTE/$id"
            }

        }
    }

    @Serializable
    data object Favorite : DashboardSubScreen("Favorite")

    @Serializable
    data object Games : DashboardSubScreen("Games")


    @Serializable
    data object GroupChatListing : DashboardSubScreen("GroupChatListing")

    @Serializable
    data object GameWebViewScreen : DashboardSubScreen("GameWebViewScreen")

    @Serializable
    data object GameScreenFlow : DashboardSubScreen("GameScreenFlow")


    @Serializable
    data class GroupChattingScreen(
        val groupId: String = ""
    ) : DashboardSubScreen("GroupChattingScreen") {
        companion object {
            const val START_ROUTE = "GroupChattingScreen"
            const val ID = "ID"
            const val NAME = "NAME"
            /**
             * Two segments follow the start name, the cleaned group id and then the encoded name,
             * so createRoute must always supply both.
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}/{$NAME}"

            fun createRoute(groupId: String, name: String): String {
                // Blank ids fall back to "group"; characters that would break the route are replaced or dropped
                val safeId = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")

                // For example, ("my team/1", "Chat") gives "GroupChattingScreen/my_team-1/Chat".
                // The name is percent-encoded so it stays a single path segment.
                return "$START_ROUTE/$safeId/${Uri.encode(name)}"
            }
        }
    }


    @Serializable
    data class FollowingScreen(
        val userId: String
    ) : DashboardSubScreen("FollowingScreen") {
        companion object {
            const val START_ROUTE = "FollowingScreen"
            const val USER_ID = "userId"
            const val BASE_ROUTE = "$START_ROUTE/{$USER_ID}"

            /**
             * The user id is inserted without any cleaning, unlike the group destinations.
             */
            fun createRoute(userId: String) = "$START_ROUTE/$userId"
        }
    }

    @Serializable
    data class GroupDetailsScreen(
        val groupId: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "GroupDetailsScreen"
            const val BASE_ROUTE = "GroupDetailsScreen/{ID}"
            const val ID = "ID"
            fun createRoute(groupId: String): String {
                // Blank ids fall back to "group"; characters that would break the route are replaced or dropped
                val safeId = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")
                // Because of the "group" fallback, calling createRoute with a blank id still
                // yields a path with a non-empty segment.
                return "$START_ROUTE/$safeId"
            }
        }
    }

    @Serializable
    data class GroupMembersScreen(
        val groupId: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "GroupMembersScreen"
            const val BASE_ROUTE = "GroupMembersScreen/{ID}"
            const val ID = "ID"
            fun createRoute(groupId: String): String {
                // Same rewriting as AddGroupMembersScreen: a blank id gives
                // "GroupMembersScreen/group" and "x y/1" gives "GroupMembersScreen/x_y-1".
                val safeId = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")
                return "$START_ROUTE/$safeId"
            }
        }
    }

    @Serializable
    data class GroupRequestsListScreen(
        val groupId: String = ""
    ) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "GroupRequestsListScreen"
            const val BASE_ROUTE = "GroupRequestsListScreen/{ID}"
            const val ID = "ID"
            fun createRoute(groupId: String): String {
                // Uses the same cleaning rules, so "team#2 ok" becomes "team2_ok" and the path
                // "GroupRequestsListScreen/team2_ok".
                val safeId = groupId.ifBlank { "group" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .replace(" ", "_")
                return "$START_ROUTE/$safeId"
            }
        }
    }

    @Serializable
    data object LevelScreenFlow : DashboardSubScreen("LevelScreenFlow")

    @Serializable
    data object InboxScreen : DashboardSubScreen("InboxScreen")

    @Serializable
    data object HomeSearchScreen : DashboardSubScreen( "HomeSearchScreen")

    @Serializable
    data class LeaderboardEventScreen(val roomId : String) : DashboardSubScreen("LeaderboardEventScreen") {
        companion object {
            const val START_ROUTE = "LeaderboardEventScreen"
            const val BASE_ROUTE = "LeaderboardEventScreen/{ID}"
            const val ID = "ID"
            /**
             * The start name is written literally here rather than taken from START_ROUTE.
             */
            fun createRoute(id: String) = "LeaderboardEventScreen/$id"
        }
    }

    @Serializable
    data object InteractiveToolSettingsScreenFlow :
        DashboardSubScreen("InteractiveToolSettingsScreenFlow")


    @Serializable
    data class HomeScreen(val id : String = "") : DashboardSubScreen("HomeScreen") {
        companion object {
            const val START_ROUTE = "HomeScreen"
            const val BASE_ROUTE = "HomeScreen/{ID}"
            const val ID = "ID"
            /**
             * With the empty id, this gives "HomeScreen/" with an empty segment.
             */
            fun createRoute(id: String) = "HomeScreen/$id"
        }
    }

    /**
     * The route comes from the class's own simple name at runtime rather than from a literal. `!!`
     * throws if the name is null.
     */
    @Serializable
    data class LoveTalksScreenFlow(val adId: String) : DashboardSubScreen(LoveTalksScreenFlow::class.simpleName!!) {
        companion object {
            const val START_ROUTE = "LoveTalksScreenFlow"
            const val ID = "ID"
            const val NAME = "NAME"
            const val TYPE = "TYPE"
            const val EVENT_ID = "EVENT_ID"
            /**
             * Four placeholders in the order id, name, type, event id; createRoute emits its
             * values in that same order.
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ID}/{$NAME}/{$TYPE}/{$EVENT_ID}"
            /**
             * Example: createRoute("7", "Bob") gives "LoveTalksScreenFlow/7/Bob//", since type and
             * eventId default to empty. The name is not encoded here, unlike in
             * GroupChattingScreen.
             */
            fun createRoute(id: String, name: String, type: String = "", eventId: String = ""): String = "$START_ROUTE/$id/$name/$type/$eventId"
        }
    }

    @Serializable
    data object MusicListScreen : DashboardSubScreen(MusicListScreen::class.simpleName!!)

    @Serializable
    data class MyFamilyInvitationScreenFlow(val familyId: String) : DashboardSubScreen(MyFamilyInvitationScreenFlow::class.simpleName!!) {
        companion object {
            const val START_ROUTE = "MyFamilyInvitationScreenFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            fun createRoute(id: String): String = "$START_ROUTE/$id"
        }
    }

    @Serializable
    data class MyFamilyMembersScreenFlow(val familyId: String) : DashboardSubScreen(MyFamilyMembersScreenFlow::class.simpleName!!) {
        companion object {
            const val START_ROUTE = "MyFamilyMembersScreenFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "$START_ROUTE/{$ID}"
            fun createRoute(id: String): String = "$START_ROUTE/$id"
        }
    }

    @Serializable
    data class MyFamilyRolesScreenFlow(val familyId: String) : DashboardSubScreen("MyFamilyRolesScreenFlow"){
        companion object {
            const val START_ROUTE = "MyFamilyRolesScreenFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "MyFamilyRolesScreenFlow/{$ID}"
            /**
             * Braces around START_ROUTE only delimit the template name; the result is
             * "MyFamilyRolesScreenFlow/<id>".
             */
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
             * Shares the four-segment layout of LoveTalksScreenFlow, but the start name is written
             * literally rather than taken from START_ROUTE.
             */
            const val BASE_ROUTE = "MyRoomNameScreenFlow/{$ID}/{$NAME}/{$TYPE}/{$EVENT_ID}"
            /**
             * Example: createRoute("5", "Den") gives "MyRoomNameScreenFlow/5/Den//", and name
             * passes through without encoding.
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

    @Serializable
    data class OtherFollowingScreen( val userId: String) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val BASE_ROUTE = "OtherFollowingScreen/{userId}"
            const val START_ROUTE = "OtherFollowingScreen"
            const val USER_ID = "userId"

            fun createRoute(userId: String): String {
                return "$START_ROUTE/${userId}"
            }
        }
    }

    @Serializable
    data class OtherFollowersScreen( val userId: String) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val BASE_ROUTE = "OtherFollowersScreen/{userId}"
            const val START_ROUTE = "OtherFollowersScreen"
            const val USER_ID = "userId"

            fun createRoute(userId: String): String {
                return "$START_ROUTE/${userId}"
            }
        }
    }

    @Serializable
    data class NotificationDetailsScreen(val id: String) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val BASE_ROUTE = "NotificationDetailsScreen/{ID}"
            const val START_ROUTE = "NotificationDetailsScreen"
            const val ID = "ID"
            fun createRoute(id: String): String {
                return "$START_ROUTE/${id}"
            }
        }
    }

    @Serializable
    data object NotificationScreenFlow : DashboardSubScreen("NotificationScreenFlow")

    @Serializable
    data object POPBackStack : DashboardSubScreen("POPBackStack")

    @Serializable
    data object ReadingMaterial : DashboardSubScreen("ReadingMaterial")

    @Serializable
    data object QuizCategories : DashboardSubScreen("QuizCategories")

    @Serializable
    data object PlayerRankingScreen : DashboardSubScreen("PlayerRankingScreen")

    @Serializable
    data class ParticipantsEventScreen(val roomId: String) : DashboardSubScreen(START_ROUTE) {
        companion object {
            const val START_ROUTE = "ParticipantsEventScreen"
            const val ID = "ID"
            const val BASE_ROUTE = "${START_ROUTE}/{${ID}}"
            fun createRoute(id: String): String = "${START_ROUTE}/$id"
        }
    }

    /**
     * Two fields are declared, but the route pattern holds only the single ID segment, so userID
     * is never carried in the path.
     */
    @Serializable
    data class ProfileDetailsScreen(
        val adId: String,
        val userID: String

    ) : DashboardSubScreen(START_ROUTE){
        companion object {
            const val START_ROUTE = "ProfileDetailsScreen"
            const val ID = "ID"
            const val BASE_ROUTE = "${START_ROUTE}/{${ID}}"
            fun createRoute(id: String): String = "${START_ROUTE}/$id"
        }
    }

    /**
     * START_ROUTE is named through the class, so the superclass receives the companion constant
     * "RoomSettingScreenFlow".
     */
    @Serializable data class RoomSettingScreenFlow(val adId: String): DashboardSubScreen(RoomSettingScreenFlow.START_ROUTE) {
        companion object {
            const val ID: String = "ID"
            const val BASE_ROUTE = "RoomSettingScreenFlow/{$ID}"
            const val START_ROUTE = "RoomSettingScreenFlow"
            fun createRoute(id: String) = "$START_ROUTE/$id"
        }
    }
    @Serializable data object RoomBlacklistScreenFlow: DashboardSubScreen("RoomBlacklistScreenFlow")
    @Serializable
    data class RewardsEventScreen(val roomId: String): DashboardSubScreen(RewardsEventScreen.START_ROUTE) {
        companion object {
            const val ID: String = "ID"
            const val BASE_ROUTE = "RewardsEventScreen/{$ID}"
            const val START_ROUTE = "RewardsEventScreen"
            fun createRoute(id: String) = "$START_ROUTE/$id"
        }
    }
    @Serializable data object SettingsProfileScreen: DashboardSubScreen("SettingsProfileScreen")
    @Serializable data object StartLiveStreamingScreen: DashboardSubScreen("StartLiveStreamingScreen")
    @Serializable data object StoreScreenFlow: DashboardSubScreen("StoreScreenFlow")
    @Serializable data object SubProifleScreen: DashboardSubScreen("SubProifleScreen")

    @Serializable
    data object TitleScreenFlow : DashboardSubScreen("TitleScreenFlow")


    @Serializable
    data object VisitorsScreen : DashboardSubScreen("VisitorsScreen")




    @Serializable
    data class WatchLiveStreamingScreen(val streamId: String) : DashboardSubScreen("WatchLiveStreamingScreen") {
        companion object {
            const val STREAM_ID = "STREAM_ID"
            const val HOST_NAME = "HOST_NAME"
            const val START_ROUTE = "WatchLiveStreamingScreen"
            /**
             * The stream id comes first and the host name second, matching the order createRoute
             * writes them.
             */
            const val BASE_ROUTE = "WatchLiveStreamingScreen/{$STREAM_ID}/{$HOST_NAME}"

            // Strips characters that would break the route path or query; blank names become "-".
            fun createRoute(
                streamId: String,
                hostName: String = "-"
            ): String {
                // The second ifBlank is needed because removals can empty a non-blank name: "?&"
                // becomes "" and then "-". Spaces are kept here, unlike in the group builders, and
                // "a/b" becomes "a-b".
                val safeHostName = hostName
                    .ifBlank { "-" }
                    .replace("/", "-")
                    .replace("?", "")
                    .replace("#", "")
                    .replace("&", "")
                    .ifBlank { "-" }
                // Only the host name is cleaned; streamId is written into the path unchanged.
                return "WatchLiveStreamingScreen/$streamId/$safeHostName"
            }
        }
    }

    @Serializable
    data class VipScreenFlow(val roomId: String) : DashboardSubScreen("VipScreenFlow") {
        companion object {
            const val START_ROUTE = "VipScreenFlow"
            const val ID = "ID"
            const val BASE_ROUTE = "VipScreenFlow/{$ID}"
            /**
             * The start name is written literally here instead of using START_ROUTE.
             */
            fun createRoute(id: String) = "VipScreenFlow/$id"
        }
    }

    @Serializable
    data object TransactionsListScreenFlow : DashboardSubScreen("TransactionsListScreenFlow")

    @Serializable
    data object WalletScreenFlow : DashboardSubScreen("WalletScreenFlow")

    @Serializable
    data object giftRecordeScreen : DashboardSubScreen("giftRecordeScreen")

    @Serializable
    data object medalScreenFlow : DashboardSubScreen("medalScreenFlow")

    @Serializable
    data class WealthScreenFlow( val roomId: String) : DashboardSubScreen("WealthScreenFlow") {
        companion object {
            const val START_ROUTE = "WealthScreenFlow"
            const val ROOM_ID = "ROOM_ID"
            /**
             * The placeholder key is ROOM_ID rather than the ID used by most other destinations,
             * so the argument has to be looked up under this name.
             */
            const val BASE_ROUTE = "$START_ROUTE/{$ROOM_ID}"

            /**
             * Example: createRoute("r9") gives "WealthScreenFlow/r9", with the room id written in
             * unchanged.
             */
            fun createRoute(roomId: String) = "$START_ROUTE/$roomId"
        }
    }
}
