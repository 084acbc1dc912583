// Part of the stand-in backend server (replaces the app's real backend): area G, the wallet's balance and
// recharges, VIP packages bought from the balance, the store and the items bought there, and gift records.
package stubs.server

import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Takes [price] coins from [user], or refuses with [shortStatus] when the balance is short. */
private fun Call.charge(user: User, price: Long, shortStatus: String): Answer? {
    if (user.coins >= price) { user.coins -= price; return null }
    return Answer.json(200, obj("status" to shortStatus, "message" to "Insufficient balance. Please recharge your wallet.",
        "o_data" to obj("tokens_needed" to price.toString(), "tokens_available" to user.coins.toString(),
            "tokens_deficit" to (price - user.coins).toString())))
}

private fun JsonObject.price(): Long = str("price")?.toLongOrNull() ?: 0

fun StandInServer.walletRoutes() {
    // One entry a recharge: id, user_id, package_id, payment_type, agent_id, payment_ref, paid ("1"/"0").
    val recharges = state("wallet.recharges") { mutableListOf<JsonObject>() }
    val history = state("wallet.history") { mutableMapOf<String, MutableList<JsonObject>>() }
    val vips = state("account.vip") { mutableMapOf<String, JsonObject>() }
    // One entry a bought item: id, user_id (the owner), product_id, category_id, type, enabled.
    val purchases = state("store.purchases") { mutableListOf<JsonObject>() }

    route("GET", "wallet/packages/{package_id}/agents") {
        user
        ok("Success", obj("list" to store.users.values.filter { !it.deleted && it.id in agentIds() }.map { userCard(it) }))
    }

    route("POST", "wallet/recharge/init") {
        val me = user
        val pack = store.catalogue("recharge_packages").firstOrNull { it.str("id") == param("package_id") }
            ?: throw Refusal("Package not found.")
        val entry = obj("id" to store.nextId(), "user_id" to me.id, "package_id" to pack.str("id"),
            "payment_type" to opt("payment_type").orEmpty(), "agent_id" to opt("agent_id").orEmpty(),
            "payment_ref" to "pi_" + store.randomText(24), "paid" to "0")
        recharges += entry
        ok("Success", obj("payment_ref" to entry.str("payment_ref"), "temp_purchase_id" to entry.str("id"),
            "package_id" to pack.str("id"), "amount" to pack.str("total_price"), "tokens" to pack.str("tokens"),
            "currency_code" to pack.str("currency_code")))
    }

    // Coins are credited only for a recharge whose payment was received; no card payment reaches this server.
    route("POST", "wallet/recharge/complete") {
        val me = user
        val entry = recharges.firstOrNull { it.str("id") == param("temp_purchase_id") && it.str("user_id") == me.id }
            ?: throw Refusal("Recharge not found.")
        if (entry.str("paid") != "1") throw Refusal("Payment not received.")
        ok("Success")
    }

    route("GET", "wallet/history") {
        val (items, pagination) = paged(history[user.id].orEmpty().reversed())
        ok("Success", obj("list" to items, "pagination" to pagination))
    }

    route("POST", "vip/packages/{package_id}/buy") {
        val me = user
        val pack = store.catalogue("vip_packages").firstOrNull { it.str("id") == param("package_id") }
            ?: throw Refusal("Package not found.")
        charge(me, pack.price(), "3")?.let { return@route it }
        val days = pack.str("duration_days")?.toLongOrNull() ?: 30
        val now = Instant.now()
        val bought = obj("purchase_id" to store.nextId(), "package_id" to pack.str("id"), "package_name" to pack.str("name"),
            "tokens_deducted" to pack.price().toString(), "remaining_tokens" to me.coins.toString(),
            "duration_days" to days.toString(), "started_at" to now.toString(),
            "expiry_at" to now.plus(days, ChronoUnit.DAYS).toString(), "days_remaining" to days.toString())
        vips[me.id] = bought
        history.getOrPut(me.id) { mutableListOf() } += obj("id" to bought.str("purchase_id"), "package_name" to pack.str("name"),
            "tokens" to "-${pack.price()}", "payment_type_name" to "Wallet", "description" to "VIP purchase",
            "created_at" to yearFirstTime(now))
        Answer.json(200, obj("status" to "1", "message" to "VIP activated.", "o_data" to bought))
    }

    route("GET", "gifts/received") { giftRecords("receiver_id") }

    route("GET", "gifts/sent") { giftRecords("sender_id") }

    route("GET", "store/products") {
        user
        val categories = store.catalogue("store_categories")
        val selected = opt("category_id")?.takeIf { it.isNotBlank() } ?: categories.firstOrNull()?.str("id")
        val products = store.catalogue("store_products").filter { it.str("category_id") == selected }
        ok("Success", obj("categories" to categories.map { JsonObject(it + obj("is_selected" to if (it.str("id") == selected) "1" else "0")) },
            "products" to paged(products).first))
    }

    route("POST", "store/purchase") {
        val me = user
        val product = store.catalogue("store_products").firstOrNull { it.str("id") == param("product_id") }
            ?: throw Refusal("Product not found.")
        val owner = opt("friend_id")?.takeIf { it.isNotBlank() }?.let { id -> store.users[id]?.takeIf { !it.deleted } ?: throw Refusal("User not found.") } ?: me
        charge(me, product.price(), "0")?.let { return@route it }
        val type = store.catalogue("store_categories").firstOrNull { it.str("id") == product.str("category_id") }?.str("type")
        purchases += obj("id" to store.nextId(), "user_id" to owner.id, "product_id" to product.str("id"),
            "category_id" to product.str("category_id"), "type" to type, "enabled" to "0")
        history.getOrPut(me.id) { mutableListOf() } += obj("id" to store.nextId(), "package_name" to product.str("name"),
            "tokens" to "-${product.price()}", "payment_type_name" to "Wallet", "description" to "Store purchase",
            "created_at" to yearFirstTime())
        ok("Purchased.")
    }

    route("GET", "store/purchases") {
        val me = user
        val categories = store.catalogue("store_categories")
        val selected = opt("category_id")?.takeIf { it.isNotBlank() } ?: categories.firstOrNull()?.str("id")
        val mine = purchases.filter { it.str("user_id") == me.id && it.str("category_id") == selected }.map { p ->
            JsonObject(store.catalogue("store_products").first { it.str("id") == p.str("product_id") } + p)
        }
        ok("Success", obj("categories" to categories.map { JsonObject(it + obj("is_selected" to if (it.str("id") == selected) "1" else "0")) },
            "products" to paged(mine).first))
    }

    // One item of a type is worn at a time: enabling one turns the others of its type off.
    route("POST", "store/purchases/{id}/enable") {
        val me = user
        val index = purchases.indexOfFirst { it.str("id") == param("id") && it.str("user_id") == me.id }
        if (index < 0) throw Refusal("Item not found.")
        val type = purchases[index].str("type")
        purchases.replaceAll { p ->
            if (p.str("user_id") != me.id || p.str("type") != type) p
            else JsonObject(p + obj("enabled" to if (p.str("id") == param("id")) "1" else "0"))
        }
        ok("Enabled.")
    }
}

/** The gifts [user] received or sent (ledger [role] "receiver_id" or "sender_id"), one row a gift with its count. */
private fun Call.giftRecords(role: String): Answer {
    val me = user
    val rows = server.state("gifts.ledger") { mutableListOf<JsonObject>() }.filter { it.str(role) == me.id }
        .groupBy { it.str("gift_id") }.values.map { same ->
            obj("gift_id" to same[0].str("gift_id"), "title" to same[0].str("title"), "icon_image_url" to same[0].str("icon_image_url"),
                "gift_count" to same.size.toString(), "total_earnings" to same.sumOf { it.price() }.toString())
        }
    val (items, pagination) = paged(rows)
    return ok("Success", obj("list" to items, "pagination" to pagination))
}

/** The users who sell coins: those the agent area approved (state "agents.approved"). */
private fun Call.agentIds(): Set<String> = server.state("agents.approved") { mutableSetOf<String>() }
