/*
 * Describes localized text strings for the Compose resources system. Each key gets a private lazy
 * delegate that builds a StringResource. That resource holds two ResourceItem entries: one tagged
 * with LanguageQualifier("ar") and one with an empty qualifier set, which the library falls back
 * to when no language item matches. Each entry points at a byte offset and length inside a .cvr
 * file under the MD prefix. A public extension getter on Res.string exposes each delegate's value.
 * _collectCommonMainString1Resources puts every getter's result into a caller-supplied map by key;
 * that call forces every lazy in this set to initialize.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix joined in front of every ResourceItem path. For example,
 * "${MD}values-ar/strings.commonMain.cvr" expands to
 * "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr". It
 * is private, so only the delegates in this file use it.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * Adds each string key and its StringResource to the caller's map. Reading Res.string.x runs that
 * getter, so the first call initializes all the lazy delegates below; later calls reuse the same
 * instances. The function only calls put and never clears the map. A key already present is
 * overwritten with the value from this function. The map key must match the second StringResource
 * argument, for example "banned_chat". The annotation means callers must opt in to
 * InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Map keys match the key argument of each StringResource, not its id. For this entry the id is
  // "string:banned_chat" and the key is "banned_chat".
  map.put("banned_chat", Res.string.banned_chat)
  map.put("battle_15_min", Res.string.battle_15_min)
  map.put("battle_30_min", Res.string.battle_30_min)
  map.put("battle_5_min", Res.string.battle_5_min)
  map.put("battle_change_team_confirm", Res.string.battle_change_team_confirm)
  map.put("battle_desc", Res.string.battle_desc)
  map.put("be_first_to_get_fans", Res.string.be_first_to_get_fans)
  map.put("be_first_to_play", Res.string.be_first_to_play)
  map.put("beast", Res.string.beast)
  map.put("become_an_agent", Res.string.become_an_agent)
  map.put("birthday", Res.string.birthday)
  map.put("block_records", Res.string.block_records)
  map.put("block_time", Res.string.block_time)
  map.put("block_user_confirmation", Res.string.block_user_confirmation)
  map.put("blue_team", Res.string.blue_team)
  map.put("blue_team_wins", Res.string.blue_team_wins)
  map.put("bonus", Res.string.bonus)
  map.put("breakup", Res.string.breakup)
  map.put("breakup_confirmation", Res.string.breakup_confirmation)
  map.put("bubble", Res.string.bubble)
  map.put("bubbles", Res.string.bubbles)
  map.put("build_your_special_bond", Res.string.build_your_special_bond)
  map.put("buy_package", Res.string.buy_package)
  map.put("call_permission_required", Res.string.call_permission_required)
  map.put("call_permission_required_sub", Res.string.call_permission_required_sub)
  map.put("camera_select", Res.string.camera_select)
  map.put("can_play_one", Res.string.can_play_one)
  map.put("cancel", Res.string.cancel)
  map.put("cancel_pk_invite_message", Res.string.cancel_pk_invite_message)
  map.put("cancel_queue", Res.string.cancel_queue)
  map.put("cancel_queue_confirmation", Res.string.cancel_queue_confirmation)
  map.put("celebrity", Res.string.celebrity)
  map.put("change_bg", Res.string.change_bg)
  map.put("change_language", Res.string.change_language)
  map.put("change_package", Res.string.change_package)
  map.put("chat", Res.string.chat)
  map.put("chat_cleared_successfully", Res.string.chat_cleared_successfully)
  map.put("chat_cleared_successfully_sub", Res.string.chat_cleared_successfully_sub)
  map.put("chat_locked", Res.string.chat_locked)
  map.put("chat_locked_alert_desc", Res.string.chat_locked_alert_desc)
  map.put("chats", Res.string.chats)
  map.put("choose_agent", Res.string.choose_agent)
  map.put("choose_live_streaming_pk_mode", Res.string.choose_live_streaming_pk_mode)
  map.put("choose_pk_mode", Res.string.choose_pk_mode)
  map.put("choose_plan", Res.string.choose_plan)
  map.put("choose_relationships", Res.string.choose_relationships)
  map.put("claim", Res.string.claim)
  map.put("claimed", Res.string.claimed)
  map.put("clean_chat", Res.string.clean_chat)
  map.put("clear_all", Res.string.clear_all)
  map.put("clear_all_notifications_confirmation", Res.string.clear_all_notifications_confirmation)
  map.put("clear_cache", Res.string.clear_cache)
  map.put("clear_chat", Res.string.clear_chat)
  map.put("clear_screen", Res.string.clear_screen)
  map.put("clearing_message", Res.string.clearing_message)
  map.put("climb_the_leaderboard", Res.string.climb_the_leaderboard)
  map.put("closed_friend", Res.string.closed_friend)
  map.put("co_hosts", Res.string.co_hosts)
  map.put("coin", Res.string.coin)
  map.put("coin_gift", Res.string.coin_gift)
  map.put("coins", Res.string.coins)
  map.put("coins_small", Res.string.coins_small)
  map.put("coins_to_join_this_seat", Res.string.coins_to_join_this_seat)
  map.put("colorful_nickname", Res.string.colorful_nickname)
  map.put("come_room", Res.string.come_room)
  map.put("comment_emoji", Res.string.comment_emoji)
  map.put("complete_event_tasks", Res.string.complete_event_tasks)
  map.put("completed", Res.string.completed)
  map.put("confirm", Res.string.confirm)
  map.put("confirm_new_password", Res.string.confirm_new_password)
  map.put("confirm_password_required", Res.string.confirm_password_required)
  map.put("contact_support", Res.string.contact_support)
  map.put("contribution", Res.string.contribution)
  map.put("copy", Res.string.copy)
  map.put("copyLink", Res.string.copyLink)
  map.put("country", Res.string.country)
  map.put("couple", Res.string.couple)
  map.put("create", Res.string.create)
  map.put("create_a_family", Res.string.create_a_family)
  map.put("create_a_group", Res.string.create_a_group)
  map.put("create_family", Res.string.create_family)
  map.put("create_first_family_room", Res.string.create_first_family_room)
  map.put("create_room", Res.string.create_room)
  map.put("create_room_short", Res.string.create_room_short)
  map.put("credits", Res.string.credits)
  map.put("credits_required", Res.string.credits_required)
  // This put call spans two lines only because the key is long. The map key and the getter name
  // are still the same string.
  map.put("currently_no_cp_go__to_be_their_first_cp",
      Res.string.currently_no_cp_go__to_be_their_first_cp)
  map.put("customize_settings", Res.string.customize_settings)
  map.put("customized", Res.string.customized)
  map.put("customized_profile_card", Res.string.customized_profile_card)
  map.put("daily_tasks", Res.string.daily_tasks)
  map.put("dashboard", Res.string.dashboard)
  map.put("data_saver", Res.string.data_saver)
  map.put("date_and_time", Res.string.date_and_time)
  map.put("date_of_birth", Res.string.date_of_birth)
  map.put("day_ago", Res.string.day_ago)
  map.put("days", Res.string.days)
  map.put("days_ago", Res.string.days_ago)
  map.put("decline", Res.string.decline)
  // This put is the last one. Any new string needs both a delegate and getter below and a put
  // here, or key-based lookups through this map will not find it.
  map.put("delete_account", Res.string.delete_account)
}

/**
 * Both items have the same shape: qualifiers, file path, byte offset and byte length. The Arabic
 * text occupies bytes 6942 to 7024 (6942 + 83 = 7025, exclusive). The default text occupies 5047
 * to 5089. A wrong offset or size makes the reader pull the wrong slice of the .cvr file.
 */
private val banned_chat_delegate: Lazy<StringResource> = lazy {
  StringResource("string:banned_chat", "banned_chat", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 6942,
        83),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5047, 43),
  ))
}

/**
 * The first access runs the lazy block. Every later access returns the same StringResource
 * instance. Kotlin's default lazy is synchronized, so concurrent first reads still build it once.
 */
val Res.string.banned_chat: StringResource
  get() = banned_chat_delegate.value

/**
 * Default bytes start at 5091, one byte after banned_chat's default range ends at 5090 (5047 +
 * 43). Arabic bytes start at 7026, one byte after banned_chat's Arabic range ends at 7025.
 */
private val battle_15_min_delegate: Lazy<StringResource> = lazy {
  StringResource("string:battle_15_min", "battle_15_min", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7026, 41),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5091, 29),
  ))
}

/**
 * Reading this getter builds the resource on first use, as for every other getter here. No file
 * I/O happens here; it only holds the offsets.
 */
val Res.string.battle_15_min: StringResource
  get() = battle_15_min_delegate.value

/**
 * Same lengths as battle_15_min (Arabic 41, default 29). Each offset is that entry's offset plus
 * its length plus one: 7026 + 41 + 1 = 7068, and 5091 + 29 + 1 = 5121.
 */
private val battle_30_min_delegate: Lazy<StringResource> = lazy {
  StringResource("string:battle_30_min", "battle_30_min", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7068, 41),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5121, 29),
  ))
}

val Res.string.battle_30_min: StringResource
  get() = battle_30_min_delegate.value

/**
 * The Arabic range 7110..7145 follows battle_30_min's Arabic range, which ends at 7068 + 41 =
 * 7109. The default 5151 follows 5121 + 29 = 5150.
 */
private val battle_5_min_delegate: Lazy<StringResource> = lazy {
  StringResource("string:battle_5_min", "battle_5_min", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7110, 36),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5151, 28),
  ))
}

val Res.string.battle_5_min: StringResource
  get() = battle_5_min_delegate.value

/**
 * This is one of the longer entries: 246 Arabic bytes and 178 default bytes. The lengths are byte
 * counts in the .cvr file, not character counts, so they are not compared to each other.
 */
private val battle_change_team_confirm_delegate: Lazy<StringResource> = lazy {
  StringResource("string:battle_change_team_confirm", "battle_change_team_confirm", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7147,
        246),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5180, 178),
  ))
}

/**
 * The getter name, the map key and the StringResource key all read battle_change_team_confirm.
 * Renaming one without the others splits lookups by key from lookups by property.
 */
val Res.string.battle_change_team_confirm: StringResource
  get() = battle_change_team_confirm_delegate.value

/**
 * Arabic 7394 = 7147 + 246 + 1, and default 5359 = 5180 + 178 + 1. So this entry directly follows
 * battle_change_team_confirm in both files.
 */
private val battle_desc_delegate: Lazy<StringResource> = lazy {
  StringResource("string:battle_desc", "battle_desc", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7394, 151),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5359, 123),
  ))
}

val Res.string.battle_desc: StringResource
  get() = battle_desc_delegate.value

/**
 * The Arabic slice is 7546..7669 and the default slice is 5483..5578. Both start right after
 * battle_desc's ranges, which end at 7545 and 5482.
 */
private val be_first_to_get_fans_delegate: Lazy<StringResource> = lazy {
  StringResource("string:be_first_to_get_fans", "be_first_to_get_fans", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7546,
        124),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5483, 96),
  ))
}

val Res.string.be_first_to_get_fans: StringResource
  get() = be_first_to_get_fans_delegate.value

/**
 * Arabic 7671 = 7546 + 124 + 1, and default 5580 = 5483 + 96 + 1. The next entry, beast, starts at
 * 7824 and 5689, matching this entry's ends plus one.
 */
private val be_first_to_play_delegate: Lazy<StringResource> = lazy {
  StringResource("string:be_first_to_play", "be_first_to_play", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7671,
        152),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5580, 108),
  ))
}

val Res.string.be_first_to_play: StringResource
  get() = be_first_to_play_delegate.value

/**
 * Both items here are 21 bytes long. Equal lengths are fine, because each ResourceItem is read
 * independently by its own offset.
 */
private val beast_delegate: Lazy<StringResource> = lazy {
  StringResource("string:beast", "beast", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7824, 21),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5689, 21),
  ))
}

val Res.string.beast: StringResource
  get() = beast_delegate.value

/**
 * Arabic 7846 = 7824 + 21 + 1, and default 5711 = 5689 + 21 + 1. Both follow beast.
 */
private val become_an_agent_delegate: Lazy<StringResource> = lazy {
  StringResource("string:become_an_agent", "become_an_agent", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7846, 47),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5711, 43),
  ))
}

val Res.string.become_an_agent: StringResource
  get() = become_an_agent_delegate.value

/**
 * The Arabic length 52 and default length 28 differ widely. Each size must be taken from its own
 * file's layout, never copied from the other item.
 */
private val birthday_delegate: Lazy<StringResource> = lazy {
  StringResource("string:birthday", "birthday", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7894, 52),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5755, 28),
  ))
}

val Res.string.birthday: StringResource
  get() = birthday_delegate.value

/**
 * Arabic 7947 = 7894 + 52 + 1, and default 5784 = 5755 + 28 + 1. So block_records directly follows
 * birthday in both files.
 */
private val block_records_delegate: Lazy<StringResource> = lazy {
  StringResource("string:block_records", "block_records", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7947, 49),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5784, 41),
  ))
}

val Res.string.block_records: StringResource
  get() = block_records_delegate.value

/**
 * The Arabic range is 7997..8038 and the default range is 5826..5859. They follow block_records,
 * whose ranges end at 7996 and 5825.
 */
private val block_time_delegate: Lazy<StringResource> = lazy {
  StringResource("string:block_time", "block_time", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 7997, 42),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5826, 34),
  ))
}

val Res.string.block_time: StringResource
  get() = block_time_delegate.value

/**
 * The Arabic length is 279 bytes (8040..8318) and the default is 187 bytes (5861..6047). The next
 * bytes in both files belong to blue_team_wins, not to blue_team.
 */
private val block_user_confirmation_delegate: Lazy<StringResource> = lazy {
  StringResource("string:block_user_confirmation", "block_user_confirmation", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8040,
        279),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5861, 187),
  ))
}

/**
 * Like the others, this getter is read once by the collector. After that the cached instance
 * serves all callers.
 */
val Res.string.block_user_confirmation: StringResource
  get() = block_user_confirmation_delegate.value

/**
 * File order differs from the order of keys here: blue_team_wins ends at 8386 in Arabic and 6091
 * in default, and blue_team starts at 8387 and 6092. Offsets must be read from the files, not
 * inferred from alphabetical position.
 */
private val blue_team_delegate: Lazy<StringResource> = lazy {
  StringResource("string:blue_team", "blue_team", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8387, 53),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6092, 29),
  ))
}

val Res.string.blue_team: StringResource
  get() = blue_team_delegate.value

/**
 * Arabic 8320 = 8040 + 279 + 1, and default 6049 = 5861 + 187 + 1. So blue_team_wins sits right
 * after block_user_confirmation and before blue_team.
 */
private val blue_team_wins_delegate: Lazy<StringResource> = lazy {
  StringResource("string:blue_team_wins", "blue_team_wins", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8320, 66),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6049, 42),
  ))
}

val Res.string.blue_team_wins: StringResource
  get() = blue_team_wins_delegate.value

/**
 * Arabic 8441 = 8387 + 53 + 1, and default 6122 = 6092 + 29 + 1. bonus therefore follows
 * blue_team, which itself follows blue_team_wins.
 */
private val bonus_delegate: Lazy<StringResource> = lazy {
  StringResource("string:bonus", "bonus", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8441, 29),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6122, 21),
  ))
}

val Res.string.bonus: StringResource
  get() = bonus_delegate.value

/**
 * breakup starts at 8604 and 6233, after breakup_confirmation's ranges: 8471 + 132 = 8603 and 6144
 * + 88 = 6232. As with blue_team, the longer key's bytes come first.
 */
private val breakup_delegate: Lazy<StringResource> = lazy {
  StringResource("string:breakup", "breakup", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8604, 51),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6233, 27),
  ))
}

val Res.string.breakup: StringResource
  get() = breakup_delegate.value

/**
 * Arabic 8471 = 8441 + 29 + 1, and default 6144 = 6122 + 21 + 1. So this entry follows bonus
 * directly and precedes breakup.
 */
private val breakup_confirmation_delegate: Lazy<StringResource> = lazy {
  StringResource("string:breakup_confirmation", "breakup_confirmation", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8471,
        132),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6144, 88),
  ))
}

val Res.string.breakup_confirmation: StringResource
  get() = breakup_confirmation_delegate.value

/**
 * bubble starts at 8688 and 6289, after bubbles ends at 8656 + 31 = 8687 and 6261 + 27 = 6288. Its
 * bytes lie after bubbles even though bubble is listed first here.
 */
private val bubble_delegate: Lazy<StringResource> = lazy {
  StringResource("string:bubble", "bubble", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8688, 30),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6289, 22),
  ))
}

val Res.string.bubble: StringResource
  get() = bubble_delegate.value

/**
 * bubbles begins at 8656 and 6261, one byte after breakup's ranges end: 8604 + 51 = 8655 and 6233
 * + 27 = 6260.
 */
private val bubbles_delegate: Lazy<StringResource> = lazy {
  StringResource("string:bubbles", "bubbles", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8656, 31),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6261, 27),
  ))
}

val Res.string.bubbles: StringResource
  get() = bubbles_delegate.value

/**
 * Arabic 8719 = 8688 + 30 + 1, and default 6312 = 6289 + 22 + 1. So build_your_special_bond
 * follows bubble in both files.
 */
private val build_your_special_bond_delegate: Lazy<StringResource> = lazy {
  StringResource("string:build_your_special_bond", "build_your_special_bond", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8719, 71),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6312, 63),
  ))
}

val Res.string.build_your_special_bond: StringResource
  get() = build_your_special_bond_delegate.value

/**
 * The Arabic slice is 8791..8837 and the default slice is 6376..6410. Both start one byte after
 * build_your_special_bond ends (8790 and 6375).
 */
private val buy_package_delegate: Lazy<StringResource> = lazy {
  StringResource("string:buy_package", "buy_package", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8791, 47),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6376, 35),
  ))
}

val Res.string.buy_package: StringResource
  get() = buy_package_delegate.value

/**
 * call_permission_required sits after call_permission_required_sub in both files. Arabic 9112 =
 * 8839 + 272 + 1, and default 6569 = 6412 + 156 + 1.
 */
private val call_permission_required_delegate: Lazy<StringResource> = lazy {
  StringResource("string:call_permission_required", "call_permission_required", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9112, 80),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6569, 64),
  ))
}

val Res.string.call_permission_required: StringResource
  get() = call_permission_required_delegate.value

/**
 * Arabic 8839 = 8791 + 47 + 1, and default 6412 = 6376 + 35 + 1. So the longer _sub key follows
 * buy_package, and the shorter key comes after it.
 */
private val call_permission_required_sub_delegate: Lazy<StringResource> = lazy {
  StringResource("string:call_permission_required_sub", "call_permission_required_sub", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 8839,
        272),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6412, 156),
  ))
}

val Res.string.call_permission_required_sub: StringResource
  get() = call_permission_required_sub_delegate.value

/**
 * Arabic 9193 = 9112 + 80 + 1, and default 6634 = 6569 + 64 + 1. camera_select follows
 * call_permission_required.
 */
private val camera_select_delegate: Lazy<StringResource> = lazy {
  StringResource("string:camera_select", "camera_select", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9193, 45),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6634, 29),
  ))
}

val Res.string.camera_select: StringResource
  get() = camera_select_delegate.value

/**
 * Arabic range 9239..9322 and default range 6664..6715. They start one byte after camera_select's
 * ranges end at 9238 and 6663.
 */
private val can_play_one_delegate: Lazy<StringResource> = lazy {
  StringResource("string:can_play_one", "can_play_one", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9239, 84),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6664, 52),
  ))
}

val Res.string.can_play_one: StringResource
  get() = can_play_one_delegate.value

/**
 * cancel is placed last among the cancel keys. Arabic 9676 = 9603 + 72 + 1, and default 6949 =
 * 6912 + 36 + 1, so it follows cancel_queue.
 */
private val cancel_delegate: Lazy<StringResource> = lazy {
  StringResource("string:cancel", "cancel", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9676, 30),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6949, 22),
  ))
}

val Res.string.cancel: StringResource
  get() = cancel_delegate.value

/**
 * Arabic 9324 = 9239 + 84 + 1, and default 6717 = 6664 + 52 + 1. So cancel_pk_invite_message
 * follows can_play_one in both files.
 */
private val cancel_pk_invite_message_delegate: Lazy<StringResource> = lazy {
  StringResource("string:cancel_pk_invite_message", "cancel_pk_invite_message", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9324,
        120),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6717, 92),
  ))
}

val Res.string.cancel_pk_invite_message: StringResource
  get() = cancel_pk_invite_message_delegate.value

/**
 * cancel_queue starts at 9603 and 6912, right after cancel_queue_confirmation: 9445 + 157 + 1 =
 * 9603 and 6810 + 101 + 1 = 6912.
 */
private val cancel_queue_delegate: Lazy<StringResource> = lazy {
  StringResource("string:cancel_queue", "cancel_queue", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9603, 72),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6912, 36),
  ))
}

val Res.string.cancel_queue: StringResource
  get() = cancel_queue_delegate.value

/**
 * Arabic 9445 = 9324 + 120 + 1, and default 6810 = 6717 + 92 + 1. So this confirmation text sits
 * between cancel_pk_invite_message and cancel_queue.
 */
private val cancel_queue_confirmation_delegate: Lazy<StringResource> = lazy {
  StringResource("string:cancel_queue_confirmation", "cancel_queue_confirmation", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9445,
        157),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6810, 101),
  ))
}

val Res.string.cancel_queue_confirmation: StringResource
  get() = cancel_queue_confirmation_delegate.value

/**
 * Arabic 9707 = 9676 + 30 + 1, and default 6972 = 6949 + 22 + 1. celebrity follows cancel in both
 * files.
 */
private val celebrity_delegate: Lazy<StringResource> = lazy {
  StringResource("string:celebrity", "celebrity", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9707, 33),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6972, 29),
  ))
}

val Res.string.celebrity: StringResource
  get() = celebrity_delegate.value

/**
 * The Arabic slice is 9741..9805 and the default slice is 7002..7050. Both ranges start one byte
 * after celebrity ends.
 */
private val change_bg_delegate: Lazy<StringResource> = lazy {
  StringResource("string:change_bg", "change_bg", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9741, 65),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7002, 49),
  ))
}

val Res.string.change_bg: StringResource
  get() = change_bg_delegate.value

/**
 * This is the only entry here whose default item reads from strings.extra.cvr instead of
 * strings.commonMain.cvr, at bytes 39..81. The Arabic item still comes from the commonMain file at
 * 9807 (9741 + 65 + 1). Moving the default into the commonMain file would need new offsets for it.
 */
private val change_language_delegate: Lazy<StringResource> = lazy {
  StringResource("string:change_language", "change_language", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9807, 51),
    ResourceItem(setOf(), "${MD}values/strings.extra.cvr", 39, 43),
  ))
}

/**
 * Callers see one StringResource either way. The file split between commonMain and extra exists
 * only inside the ResourceItem paths.
 */
val Res.string.change_language: StringResource
  get() = change_language_delegate.value

/**
 * The default offset 7052 equals change_bg's 7002 + 49 + 1, so change_language takes no bytes in
 * the default commonMain file. The Arabic offset 9859 = 9807 + 51 + 1 follows change_language's
 * Arabic text as usual.
 */
private val change_package_delegate: Lazy<StringResource> = lazy {
  StringResource("string:change_package", "change_package", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9859, 54),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7052, 42),
  ))
}

val Res.string.change_package: StringResource
  get() = change_package_delegate.value

/**
 * chat comes after chats in both files. Arabic 10423 = 10385 + 37 + 1, and default 7444 = 7422 +
 * 21 + 1.
 */
private val chat_delegate: Lazy<StringResource> = lazy {
  StringResource("string:chat", "chat", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10423,
        28),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7444, 20),
  ))
}

val Res.string.chat: StringResource
  get() = chat_delegate.value

/**
 * chat_cleared_successfully follows its _sub variant. Arabic 10016 = 9914 + 101 + 1, and default
 * 7193 = 7095 + 97 + 1.
 */
private val chat_cleared_successfully_delegate: Lazy<StringResource> = lazy {
  StringResource("string:chat_cleared_successfully", "chat_cleared_successfully", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10016,
        85),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7193, 69),
  ))
}

val Res.string.chat_cleared_successfully: StringResource
  get() = chat_cleared_successfully_delegate.value

/**
 * Arabic 9914 = 9859 + 54 + 1, and default 7095 = 7052 + 42 + 1. So the _sub text directly follows
 * change_package.
 */
private val chat_cleared_successfully_sub_delegate: Lazy<StringResource> = lazy {
  StringResource("string:chat_cleared_successfully_sub", "chat_cleared_successfully_sub", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 9914,
        101),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7095, 97),
  ))
}

val Res.string.chat_cleared_successfully_sub: StringResource
  get() = chat_cleared_successfully_sub_delegate.value

/**
 * chat_locked follows chat_locked_alert_desc. Arabic 10329 = 10102 + 226 + 1, and default 7386 =
 * 7263 + 122 + 1.
 */
private val chat_locked_delegate: Lazy<StringResource> = lazy {
  StringResource("string:chat_locked", "chat_locked", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10329,
        55),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7386, 35),
  ))
}

val Res.string.chat_locked: StringResource
  get() = chat_locked_delegate.value

/**
 * Arabic 10102 = 10016 + 85 + 1, and default 7263 = 7193 + 69 + 1. The Arabic item is 226 bytes
 * long against 122 for the default.
 */
private val chat_locked_alert_desc_delegate: Lazy<StringResource> = lazy {
  StringResource("string:chat_locked_alert_desc", "chat_locked_alert_desc", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10102,
        226),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7263, 122),
  ))
}

val Res.string.chat_locked_alert_desc: StringResource
  get() = chat_locked_alert_desc_delegate.value

/**
 * Arabic 10385 = 10329 + 55 + 1, and default 7422 = 7386 + 35 + 1. chats lies between chat_locked
 * and chat.
 */
private val chats_delegate: Lazy<StringResource> = lazy {
  StringResource("string:chats", "chats", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10385,
        37),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7422, 21),
  ))
}

val Res.string.chats: StringResource
  get() = chats_delegate.value

/**
 * Arabic 10452 = 10423 + 28 + 1, and default 7465 = 7444 + 20 + 1. choose_agent follows chat, the
 * last of the chat keys in file order.
 */
private val choose_agent_delegate: Lazy<StringResource> = lazy {
  StringResource("string:choose_agent", "choose_agent", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10452,
        48),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7465, 36),
  ))
}

val Res.string.choose_agent: StringResource
  get() = choose_agent_delegate.value

/**
 * The Arabic slice is 10501..10609 and the default slice is 7502..7586. Both start one byte after
 * choose_agent ends at 10500 and 7501.
 */
private val choose_live_streaming_pk_mode_delegate: Lazy<StringResource> = lazy {
  StringResource("string:choose_live_streaming_pk_mode", "choose_live_streaming_pk_mode", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10501,
        109),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7502, 85),
  ))
}

val Res.string.choose_live_streaming_pk_mode: StringResource
  get() = choose_live_streaming_pk_mode_delegate.value

/**
 * Arabic 10611 = 10501 + 109 + 1, and default 7588 = 7502 + 85 + 1. So choose_pk_mode follows
 * choose_live_streaming_pk_mode.
 */
private val choose_pk_mode_delegate: Lazy<StringResource> = lazy {
  StringResource("string:choose_pk_mode", "choose_pk_mode", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10611,
        78),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7588, 58),
  ))
}

val Res.string.choose_pk_mode: StringResource
  get() = choose_pk_mode_delegate.value

/**
 * Arabic 10690 = 10611 + 78 + 1, and default 7647 = 7588 + 58 + 1.
 */
private val choose_plan_delegate: Lazy<StringResource> = lazy {
  StringResource("string:choose_plan", "choose_plan", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10690,
        47),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7647, 35),
  ))
}

val Res.string.choose_plan: StringResource
  get() = choose_plan_delegate.value

/**
 * The Arabic range is 10738..10789 and the default range is 7683..7730. They start right after
 * choose_plan's ranges end at 10737 and 7682.
 */
private val choose_relationships_delegate: Lazy<StringResource> = lazy {
  StringResource("string:choose_relationships", "choose_relationships", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10738,
        52),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7683, 48),
  ))
}

val Res.string.choose_relationships: StringResource
  get() = choose_relationships_delegate.value

/**
 * claim follows claimed. Arabic 10835 = 10791 + 43 + 1, and default 7760 = 7732 + 27 + 1.
 */
private val claim_delegate: Lazy<StringResource> = lazy {
  StringResource("string:claim", "claim", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10835,
        25),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7760, 21),
  ))
}

val Res.string.claim: StringResource
  get() = claim_delegate.value

/**
 * Arabic 10791 = 10738 + 52 + 1, and default 7732 = 7683 + 48 + 1. So claimed follows
 * choose_relationships and comes before claim.
 */
private val claimed_delegate: Lazy<StringResource> = lazy {
  StringResource("string:claimed", "claimed", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10791,
        43),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7732, 27),
  ))
}

val Res.string.claimed: StringResource
  get() = claimed_delegate.value

/**
 * Arabic 10861 = 10835 + 25 + 1, and default 7782 = 7760 + 21 + 1. clean_chat follows claim.
 */
private val clean_chat_delegate: Lazy<StringResource> = lazy {
  StringResource("string:clean_chat", "clean_chat", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10861,
        50),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7782, 34),
  ))
}

val Res.string.clean_chat: StringResource
  get() = clean_chat_delegate.value

/**
 * clear_all comes after clear_all_notifications_confirmation. Arabic 11057 = 10912 + 144 + 1, and
 * default 7930 = 7817 + 112 + 1.
 */
private val clear_all_delegate: Lazy<StringResource> = lazy {
  StringResource("string:clear_all", "clear_all", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11057,
        37),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7930, 29),
  ))
}

val Res.string.clear_all: StringResource
  get() = clear_all_delegate.value

/**
 * The id and key are wrapped onto two lines only for length. Arabic 10912 = 10861 + 50 + 1, and
 * default 7817 = 7782 + 34 + 1.
 */
private val clear_all_notifications_confirmation_delegate: Lazy<StringResource> = lazy {
  StringResource("string:clear_all_notifications_confirmation",
      "clear_all_notifications_confirmation", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 10912,
        144),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7817, 112),
  ))
}

val Res.string.clear_all_notifications_confirmation: StringResource
  get() = clear_all_notifications_confirmation_delegate.value

/**
 * Arabic 11095 = 11057 + 37 + 1, and default 7960 = 7930 + 29 + 1. clear_cache follows clear_all.
 */
private val clear_cache_delegate: Lazy<StringResource> = lazy {
  StringResource("string:clear_cache", "clear_cache", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11095, 67),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7960, 35),
  ))
}

val Res.string.clear_cache: StringResource
  get() = clear_cache_delegate.value

/**
 * The Arabic slice is 11163..11212 and the default slice is 7996..8029, each one byte past
 * clear_cache's ends at 11162 and 7995.
 */
private val clear_chat_delegate: Lazy<StringResource> = lazy {
  StringResource("string:clear_chat", "clear_chat", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11163,
        50),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7996, 34),
  ))
}

val Res.string.clear_chat: StringResource
  get() = clear_chat_delegate.value

/**
 * Arabic 11214 = 11163 + 50 + 1, and default 8031 = 7996 + 34 + 1.
 */
private val clear_screen_delegate: Lazy<StringResource> = lazy {
  StringResource("string:clear_screen", "clear_screen", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11214,
        48),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8031, 36),
  ))
}

val Res.string.clear_screen: StringResource
  get() = clear_screen_delegate.value

/**
 * Arabic 11263 = 11214 + 48 + 1, and default 8068 = 8031 + 36 + 1. The texts are 104 and 80 bytes
 * long.
 */
private val clearing_message_delegate: Lazy<StringResource> = lazy {
  StringResource("string:clearing_message", "clearing_message", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11263,
        104),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8068, 80),
  ))
}

val Res.string.clearing_message: StringResource
  get() = clearing_message_delegate.value

/**
 * The Arabic range is 11368..11444 and the default range is 8149..8205. They follow
 * clearing_message, whose ranges end at 11367 and 8148.
 */
private val climb_the_leaderboard_delegate: Lazy<StringResource> = lazy {
  StringResource("string:climb_the_leaderboard", "climb_the_leaderboard", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11368,
        77),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8149, 57),
  ))
}

val Res.string.climb_the_leaderboard: StringResource
  get() = climb_the_leaderboard_delegate.value

/**
 * Arabic 11446 = 11368 + 77 + 1, and default 8207 = 8149 + 57 + 1.
 */
private val closed_friend_delegate: Lazy<StringResource> = lazy {
  StringResource("string:closed_friend", "closed_friend", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11446,
        45),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8207, 37),
  ))
}

val Res.string.closed_friend: StringResource
  get() = closed_friend_delegate.value

/**
 * Arabic 11492 = 11446 + 45 + 1, and default 8245 = 8207 + 37 + 1. The Arabic item is 64 bytes,
 * more than twice the default's 28.
 */
private val co_hosts_delegate: Lazy<StringResource> = lazy {
  StringResource("string:co_hosts", "co_hosts", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11492,
        64),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8245, 28),
  ))
}

val Res.string.co_hosts: StringResource
  get() = co_hosts_delegate.value

/**
 * coin is last of the coin keys. Arabic 11845 = 11811 + 33 + 1, and default 8446 = 8424 + 21 + 1,
 * so it follows coins.
 */
private val coin_delegate: Lazy<StringResource> = lazy {
  StringResource("string:coin", "coin", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11845, 24),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8446, 20),
  ))
}

val Res.string.coin: StringResource
  get() = coin_delegate.value

/**
 * Arabic 11557 = 11492 + 64 + 1, and default 8274 = 8245 + 28 + 1. coin_gift directly follows
 * co_hosts.
 */
private val coin_gift_delegate: Lazy<StringResource> = lazy {
  StringResource("string:coin_gift", "coin_gift", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11557,
        105),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8274, 57),
  ))
}

val Res.string.coin_gift: StringResource
  get() = coin_gift_delegate.value

/**
 * coins sits after coins_to_join_this_seat. Arabic 11811 = 11703 + 107 + 1, and default 8424 =
 * 8360 + 63 + 1.
 */
private val coins_delegate: Lazy<StringResource> = lazy {
  StringResource("string:coins", "coins", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11811,
        33),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8424, 21),
  ))
}

val Res.string.coins: StringResource
  get() = coins_delegate.value

/**
 * Arabic 11663 = 11557 + 105 + 1, and default 8332 = 8274 + 57 + 1. coins_small follows coin_gift.
 */
private val coins_small_delegate: Lazy<StringResource> = lazy {
  StringResource("string:coins_small", "coins_small", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11663,
        39),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8332, 27),
  ))
}

val Res.string.coins_small: StringResource
  get() = coins_small_delegate.value

/**
 * Arabic 11703 = 11663 + 39 + 1, and default 8360 = 8332 + 27 + 1.
 */
private val coins_to_join_this_seat_delegate: Lazy<StringResource> = lazy {
  StringResource("string:coins_to_join_this_seat", "coins_to_join_this_seat", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11703,
        107),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8360, 63),
  ))
}

val Res.string.coins_to_join_this_seat: StringResource
  get() = coins_to_join_this_seat_delegate.value

/**
 * Both items here are 49 bytes long. Arabic 11870 = 11845 + 24 + 1, and default 8467 = 8446 + 20 +
 * 1, so this entry follows coin.
 */
private val colorful_nickname_delegate: Lazy<StringResource> = lazy {
  StringResource("string:colorful_nickname", "colorful_nickname", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11870,
        49),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8467, 49),
  ))
}

val Res.string.colorful_nickname: StringResource
  get() = colorful_nickname_delegate.value

/**
 * The Arabic slice is 11920..11972 and the default slice is 8517..8557, each one past
 * colorful_nickname's ends at 11919 and 8516.
 */
private val come_room_delegate: Lazy<StringResource> = lazy {
  StringResource("string:come_room", "come_room", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11920,
        53),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8517, 41),
  ))
}

val Res.string.come_room: StringResource
  get() = come_room_delegate.value

/**
 * Arabic 11974 = 11920 + 53 + 1, and default 8559 = 8517 + 41 + 1.
 */
private val comment_emoji_delegate: Lazy<StringResource> = lazy {
  StringResource("string:comment_emoji", "comment_emoji", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 11974,
        57),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8559, 41),
  ))
}

val Res.string.comment_emoji: StringResource
  get() = comment_emoji_delegate.value

/**
 * Arabic 12032 = 11974 + 57 + 1, and default 8601 = 8559 + 41 + 1. complete_event_tasks follows
 * comment_emoji.
 */
private val complete_event_tasks_delegate: Lazy<StringResource> = lazy {
  StringResource("string:complete_event_tasks", "complete_event_tasks", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12032,
        76),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8601, 56),
  ))
}

val Res.string.complete_event_tasks: StringResource
  get() = complete_event_tasks_delegate.value

/**
 * Arabic 12109 = 12032 + 76 + 1, and default 8658 = 8601 + 56 + 1.
 */
private val completed_delegate: Lazy<StringResource> = lazy {
  StringResource("string:completed", "completed", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12109,
        33),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8658, 29),
  ))
}

val Res.string.completed: StringResource
  get() = completed_delegate.value

/**
 * confirm comes after both confirm_ keys. Arabic 12330 = 12236 + 93 + 1, and default 8811 = 8745 +
 * 65 + 1.
 */
private val confirm_delegate: Lazy<StringResource> = lazy {
  StringResource("string:confirm", "confirm", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12330, 31),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8811, 27),
  ))
}

val Res.string.confirm: StringResource
  get() = confirm_delegate.value

/**
 * Arabic 12143 = 12109 + 33 + 1, and default 8688 = 8658 + 29 + 1. confirm_new_password directly
 * follows completed.
 */
private val confirm_new_password_delegate: Lazy<StringResource> = lazy {
  StringResource("string:confirm_new_password", "confirm_new_password", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12143,
        92),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8688, 56),
  ))
}

val Res.string.confirm_new_password: StringResource
  get() = confirm_new_password_delegate.value

/**
 * Arabic 12236 = 12143 + 92 + 1, and default 8745 = 8688 + 56 + 1.
 */
private val confirm_password_required_delegate: Lazy<StringResource> = lazy {
  StringResource("string:confirm_password_required", "confirm_password_required", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12236,
        93),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8745, 65),
  ))
}

val Res.string.confirm_password_required: StringResource
  get() = confirm_password_required_delegate.value

/**
 * Arabic 12362 = 12330 + 31 + 1, and default 8839 = 8811 + 27 + 1. contact_support follows
 * confirm.
 */
private val contact_support_delegate: Lazy<StringResource> = lazy {
  StringResource("string:contact_support", "contact_support", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12362,
        51),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8839, 43),
  ))
}

val Res.string.contact_support: StringResource
  get() = contact_support_delegate.value

/**
 * The Arabic slice is 12414..12457 and the default slice is 8883..8918, starting after
 * contact_support's ends at 12413 and 8882.
 */
private val contribution_delegate: Lazy<StringResource> = lazy {
  StringResource("string:contribution", "contribution", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12414,
        44),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8883, 36),
  ))
}

val Res.string.contribution: StringResource
  get() = contribution_delegate.value

/**
 * copy follows copyLink. Arabic 12504 = 12459 + 44 + 1, and default 8949 = 8920 + 28 + 1.
 */
private val copy_delegate: Lazy<StringResource> = lazy {
  StringResource("string:copy", "copy", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12504, 28),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8949, 20),
  ))
}

val Res.string.copy: StringResource
  get() = copy_delegate.value

/**
 * The key keeps its mixed case, copyLink, in the id, the key, the map entry and the getter. Arabic
 * 12459 = 12414 + 44 + 1, and default 8920 = 8883 + 36 + 1.
 */
private val copyLink_delegate: Lazy<StringResource> = lazy {
  StringResource("string:copyLink", "copyLink", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12459,
        44),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8920, 28),
  ))
}

val Res.string.copyLink: StringResource
  get() = copyLink_delegate.value

/**
 * Arabic 12533 = 12504 + 28 + 1, and default 8970 = 8949 + 20 + 1. country follows copy.
 */
private val country_delegate: Lazy<StringResource> = lazy {
  StringResource("string:country", "country", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12533,
        31),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8970, 27),
  ))
}

val Res.string.country: StringResource
  get() = country_delegate.value

/**
 * Both items are 22 bytes. Arabic 12565 = 12533 + 31 + 1, and default 8998 = 8970 + 27 + 1.
 */
private val couple_delegate: Lazy<StringResource> = lazy {
  StringResource("string:couple", "couple", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12565,
        22),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8998, 22),
  ))
}

val Res.string.couple: StringResource
  get() = couple_delegate.value

/**
 * create is stored after the create_ keys. Arabic 12968 = 12920 + 47 + 1, and default 9349 = 9309
 * + 39 + 1, so it follows create_room.
 */
private val create_delegate: Lazy<StringResource> = lazy {
  StringResource("string:create", "create", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12968,
        30),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9349, 22),
  ))
}

val Res.string.create: StringResource
  get() = create_delegate.value

/**
 * Arabic 12588 = 12565 + 22 + 1, and default 9021 = 8998 + 22 + 1. create_a_family follows couple.
 */
private val create_a_family_delegate: Lazy<StringResource> = lazy {
  StringResource("string:create_a_family", "create_a_family", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12588,
        51),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9021, 43),
  ))
}

val Res.string.create_a_family: StringResource
  get() = create_a_family_delegate.value

/**
 * Arabic 12640 = 12588 + 51 + 1, and default 9065 = 9021 + 43 + 1.
 */
private val create_a_group_delegate: Lazy<StringResource> = lazy {
  StringResource("string:create_a_group", "create_a_group", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12640,
        54),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9065, 42),
  ))
}

val Res.string.create_a_group: StringResource
  get() = create_a_group_delegate.value

/**
 * The Arabic range is 12695..12743 and the default range is 9108..9148, following create_a_group's
 * ends at 12694 and 9107.
 */
private val create_family_delegate: Lazy<StringResource> = lazy {
  StringResource("string:create_family", "create_family", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12695,
        49),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9108, 41),
  ))
}

val Res.string.create_family: StringResource
  get() = create_family_delegate.value

/**
 * Arabic 12745 = 12695 + 49 + 1, and default 9150 = 9108 + 41 + 1. The lengths here are close (120
 * and 116).
 */
private val create_first_family_room_delegate: Lazy<StringResource> = lazy {
  StringResource("string:create_first_family_room", "create_first_family_room", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12745,
        120),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9150, 116),
  ))
}

val Res.string.create_first_family_room: StringResource
  get() = create_first_family_room_delegate.value

/**
 * create_room follows create_room_short. Arabic 12920 = 12866 + 53 + 1, and default 9309 = 9267 +
 * 41 + 1.
 */
private val create_room_delegate: Lazy<StringResource> = lazy {
  StringResource("string:create_room", "create_room", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12920,
        47),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9309, 39),
  ))
}

val Res.string.create_room: StringResource
  get() = create_room_delegate.value

/**
 * Arabic 12866 = 12745 + 120 + 1, and default 9267 = 9150 + 116 + 1. So the _short variant
 * directly follows create_first_family_room.
 */
private val create_room_short_delegate: Lazy<StringResource> = lazy {
  StringResource("string:create_room_short", "create_room_short", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12866,
        53),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9267, 41),
  ))
}

val Res.string.create_room_short: StringResource
  get() = create_room_short_delegate.value

/**
 * credits follows credits_required. Arabic 13068 = 12999 + 68 + 1, and default 9425 = 9372 + 52 +
 * 1.
 */
private val credits_delegate: Lazy<StringResource> = lazy {
  StringResource("string:credits", "credits", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13068,
        43),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9425, 27),
  ))
}

val Res.string.credits: StringResource
  get() = credits_delegate.value

/**
 * Arabic 12999 = 12968 + 30 + 1, and default 9372 = 9349 + 22 + 1. credits_required follows
 * create.
 */
private val credits_required_delegate: Lazy<StringResource> = lazy {
  StringResource("string:credits_required", "credits_required", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 12999,
        68),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9372, 52),
  ))
}

val Res.string.credits_required: StringResource
  get() = credits_required_delegate.value

/**
 * The key contains a double underscore, kept identically in the id, key, map entry and getter.
 * Arabic 13112 = 13068 + 43 + 1, and default 9453 = 9425 + 27 + 1.
 */
private val currently_no_cp_go__to_be_their_first_cp_delegate: Lazy<StringResource> = lazy {
  StringResource("string:currently_no_cp_go__to_be_their_first_cp",
      "currently_no_cp_go__to_be_their_first_cp", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13112,
        156),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9453, 104),
  ))
}

val Res.string.currently_no_cp_go__to_be_their_first_cp: StringResource
  get() = currently_no_cp_go__to_be_their_first_cp_delegate.value

/**
 * Arabic 13269 = 13112 + 156 + 1, and default 9558 = 9453 + 104 + 1.
 */
private val customize_settings_delegate: Lazy<StringResource> = lazy {
  StringResource("string:customize_settings", "customize_settings", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13269, 66),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9558, 58),
  ))
}

val Res.string.customize_settings: StringResource
  get() = customize_settings_delegate.value

/**
 * The Arabic item (30 bytes) is shorter than the default (34). customized follows
 * customized_profile_card: 13336 + 71 + 1 = 13408 and 9617 + 63 + 1 = 9681.
 */
private val customized_delegate: Lazy<StringResource> = lazy {
  StringResource("string:customized", "customized", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13408, 30),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9681, 34),
  ))
}

val Res.string.customized: StringResource
  get() = customized_delegate.value

/**
 * Arabic 13336 = 13269 + 66 + 1, and default 9617 = 9558 + 58 + 1. So this entry follows
 * customize_settings.
 */
private val customized_profile_card_delegate: Lazy<StringResource> = lazy {
  StringResource("string:customized_profile_card", "customized_profile_card", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13336, 71),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9617, 63),
  ))
}

val Res.string.customized_profile_card: StringResource
  get() = customized_profile_card_delegate.value

/**
 * Arabic 13439 = 13408 + 30 + 1, and default 9716 = 9681 + 34 + 1. daily_tasks follows customized.
 */
private val daily_tasks_delegate: Lazy<StringResource> = lazy {
  StringResource("string:daily_tasks", "daily_tasks", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13439,
        55),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9716, 35),
  ))
}

val Res.string.daily_tasks: StringResource
  get() = daily_tasks_delegate.value

/**
 * The Arabic slice is 13495..13539 and the default slice is 9752..9780, starting one byte after
 * daily_tasks ends.
 */
private val dashboard_delegate: Lazy<StringResource> = lazy {
  StringResource("string:dashboard", "dashboard", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13495,
        45),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9752, 29),
  ))
}

val Res.string.dashboard: StringResource
  get() = dashboard_delegate.value

/**
 * Arabic 13541 = 13495 + 45 + 1, and default 9782 = 9752 + 29 + 1.
 */
private val data_saver_delegate: Lazy<StringResource> = lazy {
  StringResource("string:data_saver", "data_saver", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13541,
        54),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9782, 34),
  ))
}

val Res.string.data_saver: StringResource
  get() = data_saver_delegate.value

/**
 * Arabic 13596 = 13541 + 54 + 1, and default 9817 = 9782 + 34 + 1. date_and_time follows
 * data_saver.
 */
private val date_and_time_delegate: Lazy<StringResource> = lazy {
  StringResource("string:date_and_time", "date_and_time", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13596,
        57),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9817, 41),
  ))
}

val Res.string.date_and_time: StringResource
  get() = date_and_time_delegate.value

/**
 * Arabic 13654 = 13596 + 57 + 1, and default 9859 = 9817 + 41 + 1. Both date entries have a
 * 41-byte default.
 */
private val date_of_birth_delegate: Lazy<StringResource> = lazy {
  StringResource("string:date_of_birth", "date_of_birth", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13654,
        65),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9859, 41),
  ))
}

val Res.string.date_of_birth: StringResource
  get() = date_of_birth_delegate.value

/**
 * Arabic 13720 = 13654 + 65 + 1, and default 9901 = 9859 + 41 + 1.
 */
private val day_ago_delegate: Lazy<StringResource> = lazy {
  StringResource("string:day_ago", "day_ago", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13720,
        35),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9901, 23),
  ))
}

val Res.string.day_ago: StringResource
  get() = day_ago_delegate.value

/**
 * days follows days_ago. Arabic 13785 = 13756 + 28 + 1, and default 9950 = 9925 + 24 + 1. Its
 * default of 16 bytes is the shortest in this set.
 */
private val days_delegate: Lazy<StringResource> = lazy {
  StringResource("string:days", "days", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13785,
        28),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9950, 16),
  ))
}

val Res.string.days: StringResource
  get() = days_delegate.value

/**
 * Arabic 13756 = 13720 + 35 + 1, and default 9925 = 9901 + 23 + 1. days_ago follows day_ago and
 * precedes days.
 */
private val days_ago_delegate: Lazy<StringResource> = lazy {
  StringResource("string:days_ago", "days_ago", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13756,
        28),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9925, 24),
  ))
}

val Res.string.days_ago: StringResource
  get() = days_ago_delegate.value

/**
 * The Arabic item (23 bytes) is shorter than the default (27). Arabic 13814 = 13785 + 28 + 1, and
 * default 9967 = 9950 + 16 + 1.
 */
private val decline_delegate: Lazy<StringResource> = lazy {
  StringResource("string:decline", "decline", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 13814,
        23),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9967, 27),
  ))
}

val Res.string.decline: StringResource
  get() = decline_delegate.value

/**
 * The Arabic range is 14033..14082 and the default range is 10134..10175. Unlike its neighbours,
 * neither start equals decline's end plus one (13838 and 9995), so these offsets cannot be derived
 * from decline's.
 */
private val delete_account_delegate: Lazy<StringResource> = lazy {
  StringResource("string:delete_account", "delete_account", setOf(
    ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 14033,
        50),
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10134, 42),
  ))
}

/**
 * The getter for the last entry works like all the others. The collector also reads it, so it is
 * built when the map is filled.
 */
val Res.string.delete_account: StringResource
  get() = delete_account_delegate.value
