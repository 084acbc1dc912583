// Part of the stand-in backend server (replaces the app's real backend): area F, chat groups and chat pushes.
// It keeps the groups, their members and join requests, the pushes the app asks it to send, and the promo
// cards the operators post to the official chats (state "chat.promos", each with its type).
package stubs.server

import kotlinx.serialization.json.JsonObject

class ChatGroup(val id: String, val ownerId: String) {
    var name = ""
    var description = ""
    var image = ""
    val members = linkedSetOf<String>()
    val requests = linkedMapOf<String, String>()
}

fun StandInServer.groupRoutes() {
    val groups = state("groups.byId") { linkedMapOf<String, ChatGroup>() }
    val pushes = state("chat.pushes") { mutableListOf<JsonObject>() }

    fun Call.group(): ChatGroup = groups[param("groupId")] ?: throw Refusal("Group not found.")
    fun Call.owned(): ChatGroup = group().also { if (it.ownerId != user.id) throw Refusal("Only the group owner can do this.") }
    fun Call.member(id: String, g: ChatGroup): JsonObject? = store.users[id]?.let {
        JsonObject(userCard(it, user) + obj("role" to if (id == g.ownerId) "owner" else "member"))
    }
    fun Call.detail(g: ChatGroup): JsonObject = obj(
        "id" to g.id, "name" to g.name, "description" to g.description, "avatar_url" to g.image, "max_members" to "100",
        "member_count" to g.members.size.toString(), "members_preview" to g.members.take(5).mapNotNull { member(it, g) },
        "role" to when (user.id) { g.ownerId -> "owner"; in g.members -> "member"; else -> "" },
        "is_joined" to if (user.id in g.members) "1" else "0",
        "already_requested" to if (user.id in g.requests.values) "1" else "0",
        "pending_request_count" to g.requests.size.toString(),
    )
    fun Call.saveGroup(g: ChatGroup) {
        g.name = param("name")
        g.description = opt("announcement").orEmpty()
        file("group_image")?.let { g.image = storeUpload(it) }
    }
    fun Call.created(g: ChatGroup, message: String) = ok(message, obj("group" to obj(
        "id" to g.id, "name" to g.name, "description" to g.description, "created_by" to g.ownerId, "max_members" to "100")))
    fun Call.paged(items: List<JsonObject>): List<JsonObject> = items.drop((page - 1) * limit).take(limit)
    fun Call.pagination(size: Int) = obj("current_page" to page.toString(), "last_page" to ((size + limit - 1) / limit).coerceAtLeast(1).toString())

    route("POST", "groups") {
        val g = ChatGroup(store.nextId(), user.id).also { saveGroup(it); it.members += user.id }
        groups[g.id] = g
        created(g, "Group created")
    }
    route("POST", "groups/{groupId}") { owned().let { saveGroup(it); created(it, "Group updated") } }
    route("GET", "groups/{groupId}") { ok(oData = obj("group" to detail(group()))) }
    route("GET", "groups/{groupId}/details") { okTop("Success", "data" to listOf(detail(group()))) }
    route("POST", "groups/{groupId}/delete") { groups.remove(owned().id); ok("Group deleted") }
    route("POST", "groups/{groupId}/exit") {
        val g = group()
        if (g.ownerId == user.id) throw Refusal("The owner can't leave the group; delete it instead.")
        if (!g.members.remove(user.id)) throw Refusal("You are not a member of this group.")
        ok("You left the group")
    }
    route("POST", "groups/{groupId}/join") {
        val g = group()
        if (user.id in g.members) throw Refusal("You are already a member.")
        if (user.id !in g.requests.values) g.requests[store.nextId()] = user.id
        ok("Request sent")
    }
    route("GET", "groups/{groupId}/members") {
        val g = group()
        val all = g.members.mapNotNull { member(it, g) }
        ok(oData = obj("members" to paged(all), "owner_user_id" to g.ownerId, "pagination" to pagination(all.size)))
    }
    route("POST", "groups/{groupId}/members") {
        val g = owned()
        param("user_ids").split(",").map { it.trim() }.filter { it in store.users }.forEach { g.members += it }
        ok("Members added")
    }
    route("POST", "groups/{groupId}/members/{userId}/remove") {
        val g = owned()
        val id = param("userId")
        if (id == g.ownerId || !g.members.remove(id)) throw Refusal("That user is not a member you can remove.")
        ok("Member removed")
    }
    route("GET", "groups/{groupId}/candidates") {
        val g = group()
        val search = opt("search").orEmpty()
        val all = store.users.values.filter { it.id !in g.members && !it.deleted && it.name.contains(search, ignoreCase = true) }
            .map { userCard(it, user) }
        ok(oData = obj("users" to paged(all), "pagination" to pagination(all.size)))
    }
    route("GET", "groups/{groupId}/join-requests") {
        val g = owned()
        val all = g.requests.map { (rid, uid) -> obj("request_id" to rid, "user" to member(uid, g)) }
        ok(oData = obj("requests" to paged(all), "pagination" to pagination(all.size)))
    }
    route("POST", "groups/{groupId}/join-requests/{requestId}/approve") {
        val g = owned()
        val uid = g.requests.remove(param("requestId")) ?: throw Refusal("Request not found.")
        g.members += uid
        ok("Request approved")
    }
    route("POST", "groups/{groupId}/join-requests/{requestId}/reject") {
        owned().requests.remove(param("requestId")) ?: throw Refusal("Request not found.")
        ok("Request rejected")
    }
    val promos = state("chat.promos") { mutableListOf<JsonObject>() }
    route("GET", "promos") { ok(oData = obj("promos" to promos.filter { it.str("type") == opt("type") })) }
    route("POST", "notifications/send") {
        val topic = opt("topic")
        val to = if (topic.isNullOrBlank()) groups[opt("num").orEmpty()]?.members?.filter { it != user.id }.orEmpty() else listOf(topic)
        to.forEach { pushes += obj("to" to it, "from" to user.id, "title" to param("title"), "body" to opt("body"), "data" to opt("data")) }
        ok("Notification sent")
    }
}
