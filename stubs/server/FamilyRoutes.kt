// Part of the stand-in backend server (replaces the app's real backend): area H, families. It keeps the
// families, their members with their roles and the join requests; the plan's fee is taken from the
// founder's coins, and a join request is told to the family's owner and admins as a notification.
package stubs.server

import kotlinx.serialization.json.JsonObject

class Family(val id: String, val ownerId: String, val plan: JsonObject) {
    var name = ""
    var bio = ""
    var notice = ""
    var logo = ""
    val createdAt = System.nanoTime()
    /** Member id to role: "owner", "admin" or "member". */
    val members = linkedMapOf<String, String>()
    /** Request id to the id of the user who asked to join. */
    val requests = linkedMapOf<String, String>()
    fun canManage(userId: String) = members[userId] == "owner" || members[userId] == "admin"
    val maxMembers: Int get() = plan.str("member_limit")?.toIntOrNull() ?: 0
}

fun StandInServer.familyRoutes() {
    val families = state("families.byId") { linkedMapOf<String, Family>() }
    val rooms = state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }

    fun familyOf(userId: String): Family? = families.values.firstOrNull { userId in it.members }
    fun Call.family(): Family = families[param("familyId")] ?: throw Refusal("Family not found.")
    fun Call.managed(): Family = family().also { if (!it.canManage(user.id)) throw Refusal("Only the family's owner or an admin can do this.") }
    // A family's points: the coins its members spent on gifts.
    fun Call.points(f: Family): Long = f.members.keys.mapNotNull { store.users[it] }.sumOf { giftPoints(it, "sender_id") }
    fun Call.ranked(tab: String): List<Family> =
        if (tab == "new") families.values.sortedByDescending { it.createdAt }
        else families.values.sortedByDescending { points(it) }
    fun Call.planJson(p: JsonObject) = JsonObject(p + obj("arabic_name" to p.str("name")))
    fun Call.memberJson(id: String, role: String): JsonObject? = store.users[id]?.let { u ->
        val card = userCard(u, user)
        obj("user_id" to u.id, "name" to u.name, "uid" to u.id, "gender" to u.gender, "photo" to u.imageUrl(),
            "role" to role, "wealth_level" to card["wealth_level"], "charm_level" to card["charm_level"])
    }
    fun Call.leaderboardItem(f: Family, rank: Int) = obj(
        "rank" to rank.toString(), "family_id" to f.id, "uid" to f.id, "name" to f.name, "bio" to f.bio, "logo_url" to f.logo,
        "total_points" to points(f).toString(), "member_count" to f.members.size.toString(),
        "max_members" to f.maxMembers.toString(),
        "owner" to store.users[f.ownerId]?.let { obj("user_id" to it.id, "name" to it.name, "username" to it.userName, "user_image_url" to it.imageUrl()) },
    )
    fun Call.notifyManagers(f: Family, title: String, description: String) = f.members.filterValues { it != "member" }.keys.forEach {
        server.notify(it, "family_join_requested", title, description, mapOf("family_id" to f.id, "familyId" to f.id))
    }

    route("GET", "families/leaderboard") {
        val list = ranked(opt("tab").orEmpty())
        val mine = familyOf(user.id)
        ok(oData = obj("list" to list.mapIndexed { i, f -> leaderboardItem(f, i + 1) },
            "my_family" to mine?.let { leaderboardItem(it, list.indexOf(it) + 1) }))
    }
    route("POST", "families") {
        val familyId = opt("family_id").orEmpty()
        val f = if (familyId.isNotBlank()) {
            families[familyId]?.also { if (!it.canManage(user.id)) throw Refusal("Only the family's owner or an admin can edit it.") }
                ?: throw Refusal("Family not found.")
        } else {
            if (familyOf(user.id) != null) throw Refusal("You are already in a family.")
            val plan = store.catalogue("family_plans").firstOrNull { it.str("id") == opt("family_plan_id") }
                ?: throw Refusal("Choose a family plan.")
            val price = plan.str("coin_price")?.toLongOrNull() ?: 0
            param("name")
            if (user.coins < price) return@route refused("Insufficient balance, please recharge your wallet.", status = "3")
            user.coins -= price
            Family(store.nextId(), user.id, plan).also { it.members[user.id] = "owner"; families[it.id] = it }
        }
        f.name = param("name")
        f.bio = opt("bio").orEmpty()
        f.notice = opt("notice").orEmpty()
        file("logo")?.let { f.logo = storeUpload(it) }
        ok(if (familyId.isBlank()) "Family created" else "Family updated", obj("id" to f.id, "family_id" to f.id, "name" to f.name))
    }
    route("GET", "families/{familyId}") {
        val f = family()
        val rank = ranked("weekly").indexOf(f) + 1
        ok(oData = obj(
            "id" to f.id, "uid" to f.id, "name" to f.name, "bio" to f.bio, "notice" to f.notice, "logo_url" to f.logo,
            "members_count" to f.members.size.toString(), "max_members" to f.maxMembers.toString(),
            "my_role" to f.members[user.id].orEmpty(),
            "pending_requests_count" to if (f.canManage(user.id)) f.requests.size.toString() else "0",
            "is_request_sent" to if (user.id in f.requests.values) "1" else "0",
            "total_points" to points(f).toString(), "rank" to rank.toString(),
            "top_members" to f.members.keys.take(5).mapNotNull { store.users[it] }
                .map { obj("id" to it.id, "name" to it.name, "photo" to it.imageUrl()) },
            "plan" to planJson(f.plan),
        ))
    }
    route("GET", "families/{familyId}/rooms") {
        val f = family()
        ok(oData = obj("rooms" to rooms.values.filter { it.familyId == f.id }.map { r ->
            obj("id" to r.id, "name" to r.name, "avatar_url" to r.image, "participant_count" to r.participants.size.toString(),
                "owner" to store.users[r.ownerId]?.let { obj("id" to it.id, "name" to it.name, "user_image_url" to it.imageUrl()) })
        }))
    }
    route("GET", "families/{familyId}/members") {
        val f = family()
        val (items, pagination) = paged(f.members.entries.mapNotNull { (id, role) -> memberJson(id, role) })
        ok(oData = obj("list" to items, "pagination" to pagination))
    }
    route("GET", "families/{familyId}/requests") {
        val f = managed()
        val all = f.requests.mapNotNull { (rid, uid) ->
            memberJson(uid, "")?.let { JsonObject(it + obj("id" to rid, "request_id" to rid, "family_id" to f.id, "status" to "pending")) }
        }
        val (items, pagination) = paged(all)
        ok(oData = obj("list" to items, "pagination" to pagination))
    }
    route("POST", "families/{familyId}/requests/{requestId}") {
        val f = managed()
        val uid = f.requests[param("requestId")] ?: throw Refusal("Request not found.")
        when (param("action")) {
            "accept" -> {
                if (familyOf(uid) != null) throw Refusal("That user is already in a family.")
                if (f.members.size >= f.maxMembers) throw Refusal("The family is full.")
                f.requests.remove(param("requestId"))
                f.members[uid] = "member"
                server.notify(uid, "family_request_accepted", f.name, "Your request to join ${f.name} was accepted.", mapOf("family_id" to f.id, "familyId" to f.id))
                ok("Request accepted")
            }
            "reject" -> { f.requests.remove(param("requestId")); ok("Request rejected") }
            else -> throw Refusal("Unknown action.")
        }
    }
    route("POST", "families/{familyId}/apply") {
        val f = family()
        if (familyOf(user.id) != null) throw Refusal("You are already in a family.")
        if (user.id in f.requests.values) throw Refusal("Your request is already under review.")
        f.requests[store.nextId()] = user.id
        notifyManagers(f, f.name, "${user.name} asked to join your family.")
        ok("Your request was sent")
    }
    route("POST", "families/{familyId}/leave") {
        val f = family()
        when (f.members[user.id]) {
            null -> throw Refusal("You are not a member of this family.")
            "owner" -> throw Refusal("The owner can't leave the family; delete it instead.")
        }
        f.members.remove(user.id)
        ok("You left the family")
    }
    route("POST", "families/{familyId}/delete") {
        val f = family()
        if (f.ownerId != user.id) throw Refusal("Only the owner can delete the family.")
        families.remove(f.id)
        rooms.values.filter { it.familyId == f.id }.forEach { it.familyId = "" }
        ok("Family deleted")
    }
    route("POST", "families/{familyId}/members/{userId}/role") {
        val f = family()
        if (f.ownerId != user.id) throw Refusal("Only the owner can change roles.")
        val target = param("userId")
        val role = param("role")
        if (role !in setOf("admin", "member")) throw Refusal("Unknown role.")
        if (f.members[target] == null || target == f.ownerId) throw Refusal("That user is not a member whose role you can change.")
        val admins = f.members.values.count { it == "admin" }
        if (role == "admin" && f.members[target] != "admin" && admins >= (f.plan.str("admin_limit")?.toIntOrNull() ?: 0))
            throw Refusal("The plan allows no more admins.")
        f.members[target] = role
        ok("Role updated")
    }
}
