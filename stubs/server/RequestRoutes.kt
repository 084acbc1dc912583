// Part of the stand-in backend server (replaces the app's real backend): the service requests a provider
// receives and their notification mutes (area A15, the ringing service). The requests come from seed.json
// ("service_requests", each naming its provider by user_name); the server keeps which of them are muted.
package stubs.server

import kotlinx.serialization.json.JsonObject

fun StandInServer.requestRoutes() {
    /** Request ids whose ringing the provider has muted. */
    val muted = state("requests.muted") { mutableSetOf<String>() }

    fun Call.mine(): List<JsonObject> = store.catalogue("service_requests").filter { it.str("provider") == user.userName }
    fun JsonObject.answer() = obj(
        "id" to str("id"), "request_number" to "REQ-${str("id")}", "is_muted" to if (str("id") in muted) "1" else "0",
        "title" to str("title"), "service_name" to str("service_name"), "customer_name" to str("customer_name"),
        "address" to str("address"), "created_at" to str("created_at"), "display_status" to str("status"),
        "original_status" to str("status"),
    )

    route("GET", "requests") {
        val status = opt("status").orEmpty().ifBlank { "all" }
        val search = opt("search").orEmpty()
        val (items, pagination) = paged(mine().filter { (status == "all" || it.str("status") == status) &&
            it.str("title").orEmpty().contains(search, ignoreCase = true) })
        ok(oData = obj("requests" to items.map { it.answer() }, "pagination" to pagination,
            "filters" to obj("status" to status)))
    }

    route("POST", "notifications/mute-all") {
        muted += mine().filter { it.str("status") == "pending" }.map { it.str("id")!! }
        ok("All notifications muted.")
    }

    route("POST", "notifications/mute/{bookingId}") {
        val request = mine().firstOrNull { it.str("id") == param("bookingId") } ?: throw Refusal("Request not found.")
        muted += request.str("id")!!
        ok("Notification muted.")
    }
}
