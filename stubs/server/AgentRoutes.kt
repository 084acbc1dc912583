// Part of the stand-in backend server (replaces the app's real backend): area L, the agent (partner) side.
// An agent's referred users are the users who signed up with the agent's referral code; the agent earns a
// referral bonus for each, a share of their gift earnings (invitation bonus) and of their paid recharges
// (purchase bonus), plus the earnings seed.json gives a seeded agent. Withdrawals take from that balance.
package stubs.server

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Settings of seed.json "agent_settings": credits a referral earns, the shares in percent, credits per AED. */
private fun Call.setting(name: String): Long =
    store.seed["agent_settings"]?.jsonObject?.str(name)?.toLongOrNull() ?: 0

private fun Call.referredUsers(agent: User): List<User> =
    store.users.values.filter { !it.deleted && it.referredBy.isNotBlank() && it.referredBy == agent.referralCode }
        .sortedByDescending { it.createdAt }

/** Paid recharges of [user] (state "wallet.recharges" of the wallet area) as their total price in credits. */
private fun Call.paidRechargeCredits(user: User): Long =
    server.state("wallet.recharges") { mutableListOf<JsonObject>() }
        .filter { it.str("user_id") == user.id && it.str("paid") == "1" }
        .sumOf { r -> store.catalogue("recharge_packages").firstOrNull { it.str("id") == r.str("package_id") }?.str("tokens")?.toLongOrNull() ?: 0 }

/** Every earning of [agent], newest first: id, transaction_id, amount, aed_amount, description, type, created_at. */
private fun Call.earnings(agent: User): List<JsonObject> {
    val ratio = setting("aed_ratio").coerceAtLeast(1)
    fun entry(id: String, amount: Long, description: String, type: String, createdAt: String) = obj(
        "id" to id, "transaction_id" to "TXN$id", "amount" to amount.toString(),
        "aed_amount" to "%.2f".format(amount.toDouble() / ratio), "description" to description, "type" to type,
        "created_at" to createdAt)
    val referrals = referredUsers(agent).flatMap { u ->
        listOfNotNull(
            entry("R${u.id}", setting("referral_bonus"), "Referral bonus: ${u.name}", "referral_earning", u.createdAt),
            (giftPoints(u, "receiver_id") * setting("earnings_share") / 100).takeIf { it > 0 }
                ?.let { entry("E${u.id}", it, "Earnings bonus: ${u.name}", "referral_earning", u.createdAt) },
            (paidRechargeCredits(u) * setting("purchase_share") / 100).takeIf { it > 0 }
                ?.let { entry("P${u.id}", it, "Purchase bonus: ${u.name}", "referral_earning", u.createdAt) },
        )
    }
    val own = seededAgent(agent)?.get("earnings")?.jsonArray.orEmpty().mapIndexed { i, e ->
        val o = e.jsonObject
        entry("S${agent.id}-$i", o.str("amount")?.toLongOrNull() ?: 0, o.str("description").orEmpty(), "my_earning",
            Instant.now().minus(Duration.ofDays(o.str("days_ago")?.toLongOrNull() ?: 0)).toString())
    }
    return (referrals + own).sortedByDescending { it.str("created_at") }
}

private fun Call.seededAgent(user: User): JsonObject? =
    store.seed["agents"]?.jsonArray?.map { it.jsonObject }?.firstOrNull { it.str("email").equals(user.email, true) }

private fun JsonObject.credits(): Long = str("amount")?.toLongOrNull() ?: 0

private fun Call.withdrawals(agent: User): MutableList<JsonObject> =
    server.state("agent.withdrawals") { mutableMapOf<String, MutableList<JsonObject>>() }.getOrPut(agent.id) { mutableListOf() }

private fun Call.banks(agent: User): MutableList<JsonObject> =
    server.state("agent.banks") { mutableMapOf<String, MutableList<JsonObject>>() }.getOrPut(agent.id) { mutableListOf() }

/** The bank accounts of the user a bank-account form names in "user_id" (the session's user when it names none). */
private fun Call.namedBanks(): MutableList<JsonObject> {
    val me = user
    return banks(opt("user_id")?.takeIf { it.isNotBlank() }?.let { otherUser(it) } ?: me)
}

/** What is left to withdraw: every earning less the withdrawals that were not rejected. */
private fun Call.balance(agent: User): Long =
    earnings(agent).sumOf { it.credits() } - withdrawals(agent).filter { it.str("status") != "2" }.sumOf { it.str("credits")?.toLongOrNull() ?: 0 }

/** Whether an ISO instant lies in the period the app names: "today", "weekly" (7 days), "monthly" (30 days). */
private fun inPeriod(createdAt: String?, period: String?): Boolean {
    val at = createdAt?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: return false
    return when (period) {
        "today" -> at.atZone(ZoneOffset.UTC).toLocalDate() == LocalDate.now(ZoneOffset.UTC)
        "weekly" -> at.isAfter(Instant.now().minus(Duration.ofDays(7)))
        "monthly" -> at.isAfter(Instant.now().minus(Duration.ofDays(30)))
        else -> true
    }
}

private fun Call.pagedList(rows: List<Any>): Answer {
    val (items, pagination) = paged(rows)
    return ok("Success", obj("list" to items, "pagination" to pagination))
}

/** One bank account in the form the app lists; the first one an agent adds is the default. */
private fun Call.bankFields(id: String, isDefault: Boolean): JsonObject = obj(
    "id" to id, "type" to opt("account_type").orEmpty(), "type_name" to "Bank", "name" to param("name"),
    "email" to opt("email").orEmpty(), "dial_code" to opt("code").orEmpty(), "mobile_number" to opt("number").orEmpty(),
    "account_number" to param("account_number"), "ifsc_code" to opt("ifcc").orEmpty(), "address" to opt("address").orEmpty(),
    "is_default" to if (isDefault) "1" else "0")

fun StandInServer.agentRoutes() {
    // Agents seeded in seed.json "agents" sell coins from the start (state "agents.approved", read by the wallet area).
    val approved = state("agents.approved") { mutableSetOf<String>() }
    store.seed["agents"]?.jsonArray?.forEach { a ->
        store.userByLogin(a.jsonObject.str("email").orEmpty())?.let { approved += it.id }
    }

    route("GET", "agent/profile") { ok("Success", obj("user" to fullUser(user, token))) }

    route("GET", "agent/dashboard") {
        val me = user
        val all = earnings(me)
        fun sum(period: String) = all.filter { inPeriod(it.str("created_at"), period) }.sumOf { it.credits() }
        val references = referredUsers(me)
        val weekStart = LocalDate.now(ZoneOffset.UTC).minusDays(6)
        // References of the last seven days, counted by day of the week.
        val chart = (0L..6L).map { weekStart.plusDays(it) }.associate { day ->
            day.dayOfWeek.name.take(3).lowercase().replaceFirstChar { it.uppercase() } to
                references.count { runCatching { Instant.parse(it.createdAt).atZone(ZoneOffset.UTC).toLocalDate() }.getOrNull() == day }
        }
        val total = all.sumOf { it.credits() }
        ok("Success", obj(
            "total_earnings" to total.toString(), "total_earnings_formatted" to "%,d".format(total),
            "sales_overview" to obj(
                "today" to sum("today").toString(), "today_formatted" to "%,d".format(sum("today")),
                "this_week" to sum("weekly").toString(), "this_week_formatted" to "%,d".format(sum("weekly")),
                "this_month" to sum("monthly").toString(), "this_month_formatted" to "%,d".format(sum("monthly")),
                "chart_data" to chart),
            "references" to references.take(5).map { JsonObject(userCard(it) + obj("created_at" to it.createdAt)) }))
    }

    route("GET", "agent/earnings") {
        val me = user
        val all = earnings(me)
        val type = opt("type")
        val (items, pagination) = paged(all.filter { type == null || type == "all" || it.str("type") == type })
        // The earnings list shows "my_earnings" under its "My token balance" label: what is left to withdraw.
        val balance = balance(me).toString()
        ok("Success", obj("my_token_balance" to balance, "my_earnings" to balance, "list" to items, "pagination" to pagination))
    }

    route("GET", "agent/invitation") {
        val me = user
        val week = referredUsers(me).filter { inPeriod(it.createdAt, "weekly") }
        val ratio = setting("aed_ratio").coerceAtLeast(1)
        val earned = week.sumOf { giftPoints(it, "receiver_id") }
        val bought = week.sumOf { paidRechargeCredits(it) }
        fun aed(credits: Long) = "%.2f".format(credits.toDouble() / ratio)
        val earningsShare = earned * setting("earnings_share") / 100
        val purchaseShare = bought * setting("purchase_share") / 100
        ok("Success", obj(
            "invitation_code" to me.referralCode,
            "earnings_share_this_week" to earningsShare.toString(), "earnings_share_this_week_aed" to aed(earningsShare),
            "invited_user_earnings_this_week" to earned.toString(), "invited_user_earnings_this_week_aed" to aed(earned),
            "purchase_share_this_week" to purchaseShare.toString(), "purchase_share_this_week_aed" to aed(purchaseShare),
            "invited_user_purchase_this_week" to bought.toString(), "invited_user_purchase_this_week_aed" to aed(bought),
            "invited_user_this_week_count" to week.size.toString(), "aed_to_credit_ratio" to ratio.toString()))
    }

    // One row a referred user with something to share in the period: the user's gift earnings or paid recharges and the bonus.
    fun bonusList(call: Call, of: Call.(User) -> Long, share: String): Answer = with(call) {
        val me = user
        val rows = referredUsers(me).filter { inPeriod(it.createdAt, opt("duration")) }.mapNotNull { u ->
            val base = of(u).takeIf { it > 0 } ?: return@mapNotNull null
            obj("id" to u.id, "date" to u.createdAt, "user_earnings" to base.toString(),
                "user_earnings_fmt" to "%,d".format(base), "bonus" to (base * setting(share) / 100).toString())
        }
        pagedList(rows)
    }
    route("GET", "agent/bonus/invitation") { bonusList(this, { giftPoints(it, "receiver_id") }, "earnings_share") }
    route("GET", "agent/bonus/purchase") { bonusList(this, { paidRechargeCredits(it) }, "purchase_share") }

    route("GET", "agent/references") {
        val me = user
        pagedList(referredUsers(me).filter { inPeriod(it.createdAt, opt("date_filter")) }
            .map { JsonObject(userCard(it) + obj("created_at" to it.createdAt)) })
    }

    route("GET", "agent/my-earnings") {
        val me = user
        val balance = balance(me)
        val ratio = setting("aed_ratio").coerceAtLeast(1)
        ok("Success", obj("balance" to balance.toString(), "balance_fmt" to "%,d".format(balance),
            "balance_aed" to "%.2f".format(balance.toDouble() / ratio), "aed_ratio" to ratio.toString(),
            "aed_to_token_ratio" to ratio.toString(), "currency_symbol" to "AED", "rate_text" to "$ratio credits = 1 AED",
            "instructions" to store.seed["agent_settings"]?.jsonObject?.get("instructions")))
    }

    route("GET", "agent/bank-accounts") { pagedList(banks(user)) }

    route("POST", "agent/bank-accounts") {
        val mine = namedBanks()
        mine += bankFields(store.nextId(), mine.isEmpty())
        ok("Bank account saved.")
    }

    route("POST", "agent/bank-accounts/{bank_id}") {
        val mine = namedBanks()
        val at = mine.indexOfFirst { it.str("id") == param("bank_id") }
        if (at < 0) return@route refused("Bank account not found.")
        mine[at] = bankFields(mine[at].str("id")!!, mine[at].str("is_default") == "1")
        ok("Bank account updated.")
    }

    route("POST", "agent/withdrawals") {
        val me = user
        val credits = param("amount").toLongOrNull()?.takeIf { it > 0 } ?: return@route refused("Enter a valid amount.")
        if (credits > balance(me)) return@route refused("The amount is more than your earnings.")
        val bank = banks(me).firstOrNull { it.str("id") == param("bank_account_id") }
            ?: return@route refused("Bank account not found.")
        val ratio = setting("aed_ratio").coerceAtLeast(1)
        val id = store.nextId()
        withdrawals(me) += obj("id" to id, "transaction_id" to "WD$id", "credits" to credits.toString(),
            "credits_fmt" to "%,d".format(credits), "amount" to "%.2f".format(credits.toDouble() / ratio),
            "bank_account_id" to bank.str("id"), "bank_type" to bank.str("type"), "bank_name" to bank.str("type_name"),
            "bank_info" to bank.str("account_number"), "status" to "0", "status_name" to "Pending", "admin_notes" to "",
            "requested_at" to Instant.now().toString(), "updated_at" to Instant.now().toString(), "payslip_url" to "")
        notifyAgent(me.id, "withdrawal_status", "Withdrawal requested", "Your withdrawal of $credits credits is pending.")
        ok("Your withdrawal request has been submitted.")
    }

    route("GET", "agent/withdrawals") { pagedList(withdrawals(user).reversed()) }
}

/** A notification of the agent dashboard: written to the agent's node "AgentNottifications/{key}". */
fun StandInServer.notifyAgent(userKey: String, type: String, title: String, description: String) {
    com.google.firebase.database.FirebaseDatabase.getInstance().getReference("AgentNottifications/$userKey").push().setValue(mapOf(
        "notificationType" to type, "title" to title, "title_en" to title, "description" to description,
        "description_en" to description, "read" to "0", "seen" to "0", "createdAt" to dayFirstTime(), "createdDate" to yearFirstTime()))
}
