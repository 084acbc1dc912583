// Part of the stand-in backend server (replaces the app's real backend): the read-only catalogues the app
// lists (gift categories and gifts, VIP packages, recharge packages, games, mic layouts and skins, music,
// family plans), served from the seed data with paging and filters. Buying, sending and selecting belong
// to the areas' own files.
package stubs.server

fun StandInServer.catalogueRoutes() {
    // The home tab's banners; guests see them too.
    route("GET", "home") {
        ok("Success", obj("app_banners" to store.catalogue("app_banners")))
    }

    route("GET", "gifts/categories") {
        user
        val (items, pagination) = paged(store.catalogue("gift_categories"))
        ok("Success", obj("list" to items, "pagination" to pagination))
    }

    route("GET", "gifts") {
        user
        val categoryId = opt("category_id").orEmpty()
        val (items, pagination) = paged(store.catalogue("gifts").filter { categoryId.isBlank() || it.str("category_id") == categoryId })
        ok("Success", obj("list" to items, "pagination" to pagination))
    }

    route("GET", "vip/packages") {
        user
        val (items, pagination) = paged(store.catalogue("vip_packages"))
        okTop("Success", "o_data" to obj("vip_packages" to items, "pagination" to pagination))
    }

    route("GET", "wallet/packages") {
        user
        ok("Success", obj("list" to store.catalogue("recharge_packages"), "currency_code" to "USD", "tax_percentage" to "5"))
    }

    route("GET", "games") {
        user
        val search = opt("search").orEmpty()
        val (items, pagination) = paged(store.catalogue("games").filter { it.str("name").orEmpty().contains(search, true) })
        ok("Success", obj("games" to items, "pagination" to pagination))
    }

    // A layout or skin is chosen (is_selected "1") when the caller's own room uses it (Rooms/{id}/[field]).
    fun Call.mikes(kind: String, field: String): Answer {
        val current = state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }.values.firstOrNull { it.ownerId == user.id }
            ?.let { com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Rooms/${it.id}/$field").get().result.value }
        val (items, pagination) = paged(store.catalogue(kind).map {
            kotlinx.serialization.json.JsonObject(it + ("is_selected" to toJson(if (it.str("id") == current) "1" else "0"))) })
        return ok("Success", obj(kind to items, "pagination" to pagination))
    }
    route("GET", "rooms/mike-layouts") { mikes("mike_layouts", "mike_layout_id") }
    route("GET", "rooms/mike-skins") { mikes("mike_skins", "mike_skin_id") }

    route("GET", "musics") {
        user
        // A track is in use (is_selected "1") when the caller's own room plays it (Rooms/{id}/music_file_url).
        val playing = state("rooms.byId") { linkedMapOf<String, VoiceRoom>() }.values.firstOrNull { it.ownerId == user.id }
            ?.let { com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Rooms/${it.id}/music_file_url").get().result.value as? String }
            ?.removePrefix(baseUrl)
        fun List<kotlinx.serialization.json.JsonObject>.marked() =
            map { kotlinx.serialization.json.JsonObject(it + ("is_selected" to toJson(if (!playing.isNullOrEmpty() && it.str("music_file") == playing) "1" else "0"))) }
        val system = store.catalogue("musics").marked()
        val uploaded = state("musics.uploaded") { mutableMapOf<String, MutableList<kotlinx.serialization.json.JsonObject>>() }[user.id].orEmpty().marked()
        ok("Success", obj("system_musics" to system, "uploaded_musics" to uploaded, "musics" to system + uploaded,
            "total" to (system.size + uploaded.size).toString()))
    }

    route("GET", "families/plans") {
        user
        ok("Success", obj("list" to store.catalogue("family_plans")))
    }
}
