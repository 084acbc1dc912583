/*
 * Builds string resources for keys running alphabetically from special_effect_setting to
 * view_earning, and registers each one by name in a map the caller supplies. Each resource is a
 * lazily built StringResource. It points at a byte range inside one of two packed string files:
 * the Arabic file under values-ar, or the default file under values. The resource library chooses
 * between the two by matching the language qualifier against the current language. The
 * registration function reads every property, so calling it builds each object once and stores
 * those same instances. The file-level opt-in lets this code use the library's API that is marked
 * internal.
 */
@file:OptIn(InternalResourceApi::class)

package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Adds one name-to-resource pair per property in this file to map. The string key in each put must
 * equal that property's key field and the text after "string:" in its id, so a lookup by name
 * returns the object that direct property access returns. No two keys here are the same. If map
 * already holds one of these names, put replaces that entry. Calling the function again stores the
 * same instances again, because each lazy property yields one object.
 */
@InternalResourceApi
internal fun _collectCommonMainString8Resources(map: MutableMap<String, StringResource>) {
  // Reading each property on the right runs its lazy initializer the first time. After the first
  // call, every resource in this block exists.
  map.put("special_effect_setting", Res.string.special_effect_setting)
  map.put("special_theme", Res.string.special_theme)
  map.put("spend", Res.string.spend)
  map.put("start", Res.string.start)
  map.put("start_conversation", Res.string.start_conversation)
  map.put("start_following_people", Res.string.start_following_people)
  map.put("start_to_message_now", Res.string.start_to_message_now)
  map.put("stop_counting", Res.string.stop_counting)
  map.put("store", Res.string.store)
  map.put("store_bubbles_name", Res.string.store_bubbles_name)
  map.put("store_item_headwear_name", Res.string.store_item_headwear_name)
  map.put("store_per_seven_days", Res.string.store_per_seven_days)
  map.put("store_purchase_confirm", Res.string.store_purchase_confirm)
  map.put("store_tab_purchase", Res.string.store_tab_purchase)
  map.put("store_tab_send", Res.string.store_tab_send)
  map.put("streaming_alert", Res.string.streaming_alert)
  map.put("streaming_alert_message", Res.string.streaming_alert_message)
  map.put("sub_account_background", Res.string.sub_account_background)
  map.put("submit", Res.string.submit)
  map.put("submit_my_data", Res.string.submit_my_data)
  map.put("submit_request", Res.string.submit_request)
  map.put("successfully_updated", Res.string.successfully_updated)
  map.put("sure_clear_chat", Res.string.sure_clear_chat)
  map.put("sure_delete_group", Res.string.sure_delete_group)
  map.put("sure_exit_group", Res.string.sure_exit_group)
  map.put("sure_remove_member", Res.string.sure_remove_member)
  map.put("system_notification", Res.string.system_notification)
  map.put("take_mike", Res.string.take_mike)
  map.put("tasks", Res.string.tasks)
  map.put("tasks_reset_in", Res.string.tasks_reset_in)
  map.put("team_battle", Res.string.team_battle)
  map.put("team_battle_nine_mic_required", Res.string.team_battle_nine_mic_required)
  map.put("terms_and_conditions", Res.string.terms_and_conditions)
  map.put("thank_you_for_going_live", Res.string.thank_you_for_going_live)
  map.put("thank_you_for_your_purchase", Res.string.thank_you_for_your_purchase)
  map.put("theme", Res.string.theme)
  map.put("this_month", Res.string.this_month)
  map.put("this_week", Res.string.this_week)
  map.put("time_for_each_round", Res.string.time_for_each_round)
  map.put("tips", Res.string.tips)
  map.put("title", Res.string.title)
  map.put("title_name", Res.string.title_name)
  map.put("titles", Res.string.titles)
  map.put("to_activate", Res.string.to_activate)
  map.put("to_purchase_this_props", Res.string.to_purchase_this_props)
  map.put("today", Res.string.today)
  map.put("token", Res.string.token)
  map.put("tokens", Res.string.tokens)
  map.put("tokens_to_create_a_group", Res.string.tokens_to_create_a_group)
  map.put("tools", Res.string.tools)
  map.put("top_supporters", Res.string.top_supporters)
  map.put("total", Res.string.total)
  map.put("total_earnings", Res.string.total_earnings)
  map.put("total_support", Res.string.total_support)
  map.put("total_views", Res.string.total_views)
  map.put("trade_license_required", Res.string.trade_license_required)
  map.put("transactions", Res.string.transactions)
  map.put("translate", Res.string.translate)
  map.put("trending", Res.string.trending)
  map.put("turn_on", Res.string.turn_on)
  map.put("txt_here", Res.string.txt_here)
  map.put("uid_prefix", Res.string.uid_prefix)
  map.put("un_follow", Res.string.un_follow)
  map.put("unhidden", Res.string.unhidden)
  map.put("unlock", Res.string.unlock)
  map.put("unlock_anouncement", Res.string.unlock_anouncement)
  map.put("unlock_chat", Res.string.unlock_chat)
  map.put("unlock_mike", Res.string.unlock_mike)
  map.put("unlock_your_admirers", Res.string.unlock_your_admirers)
  map.put("unmute", Res.string.unmute)
  map.put("unmute_mike", Res.string.unmute_mike)
  map.put("update", Res.string.update)
  map.put("upgrade", Res.string.upgrade)
  map.put("upgrade_banner", Res.string.upgrade_banner)
  map.put("upgrade_package", Res.string.upgrade_package)
  map.put("upload", Res.string.upload)
  map.put("upload_trade_license", Res.string.upload_trade_license)
  map.put("use", Res.string.use)
  map.put("use_now", Res.string.use_now)
  map.put("used", Res.string.used)
  map.put("user_details", Res.string.user_details)
  map.put("user_earnings", Res.string.user_earnings)
  map.put("user_profile", Res.string.user_profile)
  map.put("username_max_length", Res.string.username_max_length)
  map.put("username_min_length", Res.string.username_min_length)
  map.put("username_required", Res.string.username_required)
  map.put("using", Res.string.using)
  map.put("vehicle_vip_cannot_hide", Res.string.vehicle_vip_cannot_hide)
  map.put("vehicle_visual_effects", Res.string.vehicle_visual_effects)
  map.put("version", Res.string.version)
  map.put("video_chat_request", Res.string.video_chat_request)
  // The two video_from_ entries that follow point at resources with no Arabic item.
  map.put("video_from_camera", Res.string.video_from_camera)
  map.put("video_from_gallery", Res.string.video_from_gallery)
  map.put("view_all", Res.string.view_all)
  map.put("view_all_families_records", Res.string.view_all_families_records)
  map.put("view_all_family_records", Res.string.view_all_family_records)
  map.put("view_all_records", Res.string.view_all_records)
  map.put("view_all_relation_with_followers", Res.string.view_all_relation_with_followers)
  map.put("view_details", Res.string.view_details)
  // Last entry. The map now has exactly one entry per property declared below, under the same
  // string as that property's key.
  map.put("view_earning", Res.string.view_earning)
}

/**
 * Built on the first read through Kotlin's lazy and reused afterwards, so callers and the map
 * share one instance. Each ResourceItem gives a qualifier set, a packed file path, a byte offset
 * and a byte length. Offset plus length is the first byte past the text: the Arabic text fills
 * 55852 + 90 = 55942 and the default text 39965 + 62 = 40027. The item with an empty qualifier set
 * is the fallback when no language qualifier matches.
 */
internal val Res.string.special_effect_setting: StringResource by lazy {
    StringResource(
      id = "string:special_effect_setting",
      key = "special_effect_setting",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55852, 90),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39965, 62),
        ),
    )
}

/**
 * The Arabic range starts at 55943, one byte past special_effect_setting's 55942, and the default
 * range at 40028, one past 40027. Neighbouring ranges therefore don't overlap. Both lengths here
 * are 41.
 */
internal val Res.string.special_theme: StringResource by lazy {
    StringResource(
      id = "string:special_theme",
      key = "special_theme",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55943, 41),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40028, 41),
        ),
    )
}

/**
 * Arabic 55985 + 29 = 56014 and default 40070 + 21 = 40091. The lengths differ between languages,
 * so each item must carry its own size rather than share one per key.
 */
internal val Res.string.spend: StringResource by lazy {
    StringResource(
      id = "string:spend",
      key = "spend",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55985, 29),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40070, 21),
        ),
    )
}

/**
 * Offsets don't follow declaration order. This Arabic range starts at 56354, one past
 * start_to_message_now's 56277 + 76 = 56353, even though start is declared first. Each item
 * therefore keeps its own offset, which can't be worked out from its place in the file.
 */
internal val Res.string.start: StringResource by lazy {
    StringResource(
      id = "string:start",
      key = "start",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56354, 25),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40355, 21),
        ),
    )
}

/**
 * Arabic 56015 + 102 = 56117 and default 40092 + 94 = 40186. Both ranges start one byte past
 * spend's ends, 56014 and 40091, in whatever order the packed files use.
 */
internal val Res.string.start_conversation: StringResource by lazy {
    StringResource(
      id = "string:start_conversation",
      key = "start_conversation",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56015, 102),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40092, 94),
        ),
    )
}

/**
 * At 158 bytes, the Arabic item is 48 longer than the default 110, so reading the Arabic range
 * with the default length would cut the text short.
 */
internal val Res.string.start_following_people: StringResource by lazy {
    StringResource(
      id = "string:start_following_people",
      key = "start_following_people",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56118, 158),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40187, 110),
        ),
    )
}

/**
 * Arabic 56277 + 76 = 56353 and default 40298 + 56 = 40354, which leaves start's ranges to begin
 * at 56354 and 40355.
 */
internal val Res.string.start_to_message_now: StringResource by lazy {
    StringResource(
      id = "string:start_to_message_now",
      key = "start_to_message_now",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56277, 76),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40298, 56),
        ),
    )
}

/**
 * Arabic bytes start at 56380, one past start's 56354 + 25 = 56379. Default bytes start at 40377,
 * one past 40355 + 21 = 40376.
 */
internal val Res.string.stop_counting: StringResource by lazy {
    StringResource(
      id = "string:stop_counting",
      key = "stop_counting",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56380, 49),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40377, 41),
        ),
    )
}

/**
 * Though declared before store_bubbles_name, the Arabic range (56856, 29 bytes) starts one past
 * store_tab_send's 56817 + 38 = 56855. The default range (40745) likewise follows 40714 + 30 =
 * 40744.
 */
internal val Res.string.store: StringResource by lazy {
    StringResource(
      id = "string:store",
      key = "store",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56856, 29),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40745, 21),
        ),
    )
}

/**
 * Arabic 56430 for 58 bytes, default 40419 for 42. Both start one past stop_counting's ends, 56429
 * and 40418.
 */
internal val Res.string.store_bubbles_name: StringResource by lazy {
    StringResource(
      id = "string:store_bubbles_name",
      key = "store_bubbles_name",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56430, 58),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40419, 42),
        ),
    )
}

/**
 * Arabic 56489 + 68 = 56557 and default 40462 + 52 = 40514. If the packed files change, these
 * numbers must change with them, or the read returns bytes that belong to another key.
 */
internal val Res.string.store_item_headwear_name: StringResource by lazy {
    StringResource(
      id = "string:store_item_headwear_name",
      key = "store_item_headwear_name",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56489, 68),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40462, 52),
        ),
    )
}

/**
 * Arabic 56558 + 44 = 56602 and default 40515 + 40 = 40555. The two lengths differ by only 4
 * bytes.
 */
internal val Res.string.store_per_seven_days: StringResource by lazy {
    StringResource(
      id = "string:store_per_seven_days",
      key = "store_per_seven_days",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56558, 44),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40515, 40),
        ),
    )
}

/**
 * One of the longer entries: 174 Arabic bytes from 56603 and 118 default bytes from 40556, ending
 * at 56777 and 40674.
 */
internal val Res.string.store_purchase_confirm: StringResource by lazy {
    StringResource(
      id = "string:store_purchase_confirm",
      key = "store_purchase_confirm",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56603, 174),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40556, 118),
        ),
    )
}

/**
 * Both items are 38 bytes long (Arabic from 56778, default from 40675). Equal lengths can occur,
 * but nothing here relies on them.
 */
internal val Res.string.store_tab_purchase: StringResource by lazy {
    StringResource(
      id = "string:store_tab_purchase",
      key = "store_tab_purchase",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56778, 38),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40675, 38),
        ),
    )
}

/**
 * Arabic 56817 + 38 = 56855 and default 40714 + 30 = 40744, directly before store's ranges at
 * 56856 and 40745.
 */
internal val Res.string.store_tab_send: StringResource by lazy {
    StringResource(
      id = "string:store_tab_send",
      key = "store_tab_send",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56817, 38),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40714, 30),
        ),
    )
}

/**
 * Stored after streaming_alert_message in both files. The Arabic range starts at 57070, past 56886
 * + 183 = 57069, and the default at 40919, past 40767 + 151 = 40918.
 */
internal val Res.string.streaming_alert: StringResource by lazy {
    StringResource(
      id = "string:streaming_alert",
      key = "streaming_alert",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57070, 51),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40919, 43),
        ),
    )
}

/**
 * Arabic 183 bytes from 56886 and default 151 from 40767. The Arabic range begins one past store's
 * 56856 + 29 = 56885.
 */
internal val Res.string.streaming_alert_message: StringResource by lazy {
    StringResource(
      id = "string:streaming_alert_message",
      key = "streaming_alert_message",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 56886, 183),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40767, 151),
        ),
    )
}

/**
 * Arabic 57122 for 86 bytes, default 40963 for 78. Each range can be read on its own, because the
 * item records both where it starts and how long it is.
 */
internal val Res.string.sub_account_background: StringResource by lazy {
    StringResource(
      id = "string:sub_account_background",
      key = "sub_account_background",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57122, 86),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 40963, 78),
        ),
    )
}

/**
 * Stored after submit_my_data and submit_request. The Arabic range starts at 57319, past 57268 +
 * 50 = 57318, and the default at 41128, past 41085 + 42 = 41127.
 */
internal val Res.string.submit: StringResource by lazy {
    StringResource(
      id = "string:submit",
      key = "submit",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57319, 30),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41128, 22),
        ),
    )
}

/**
 * Arabic 57209 + 58 = 57267 and default 41042 + 42 = 41084.
 */
internal val Res.string.submit_my_data: StringResource by lazy {
    StringResource(
      id = "string:submit_my_data",
      key = "submit_my_data",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57209, 58),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41042, 42),
        ),
    )
}

/**
 * The default length matches submit_my_data's (42), but the Arabic one doesn't (50 against 58).
 * Per-language sizes vary independently.
 */
internal val Res.string.submit_request: StringResource by lazy {
    StringResource(
      id = "string:submit_request",
      key = "submit_request",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57268, 50),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41085, 42),
        ),
    )
}

/**
 * Arabic 57350 + 68 = 57418 and default 41151 + 56 = 41207.
 */
internal val Res.string.successfully_updated: StringResource by lazy {
    StringResource(
      id = "string:successfully_updated",
      key = "successfully_updated",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57350, 68),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41151, 56),
        ),
    )
}

/**
 * Arabic 57419 + 115 = 57534 and default 41208 + 67 = 41275. The Arabic range is 48 bytes longer.
 */
internal val Res.string.sure_clear_chat: StringResource by lazy {
    StringResource(
      id = "string:sure_clear_chat",
      key = "sure_clear_chat",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57419, 115),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41208, 67),
        ),
    )
}

/**
 * Arabic 57535 + 121 = 57656 and default 41276 + 77 = 41353. Each range starts one byte past
 * sure_clear_chat's.
 */
internal val Res.string.sure_delete_group: StringResource by lazy {
    StringResource(
      id = "string:sure_delete_group",
      key = "sure_delete_group",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57535, 121),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41276, 77),
        ),
    )
}

/**
 * Arabic 135 bytes from 57657 and default 75 from 41354, ending at 57792 and 41429.
 */
internal val Res.string.sure_exit_group: StringResource by lazy {
    StringResource(
      id = "string:sure_exit_group",
      key = "sure_exit_group",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57657, 135),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41354, 75),
        ),
    )
}

/**
 * Arabic 57793 + 126 = 57919 and default 41430 + 82 = 41512.
 */
internal val Res.string.sure_remove_member: StringResource by lazy {
    StringResource(
      id = "string:sure_remove_member",
      key = "sure_remove_member",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57793, 126),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41430, 82),
        ),
    )
}

/**
 * Arabic 57920 for 59 bytes and default 41513 for 55, only 4 bytes apart in size.
 */
internal val Res.string.system_notification: StringResource by lazy {
    StringResource(
      id = "string:system_notification",
      key = "system_notification",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57920, 59),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41513, 55),
        ),
    )
}

/**
 * Arabic 57980 + 53 = 58033 and default 41569 + 33 = 41602.
 */
internal val Res.string.take_mike: StringResource by lazy {
    StringResource(
      id = "string:take_mike",
      key = "take_mike",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 57980, 53),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41569, 33),
        ),
    )
}

/**
 * Declared before tasks_reset_in but stored after it. The Arabic range starts at 58101, past 58034
 * + 66 = 58100, and the default at 41646, past 41603 + 42 = 41645.
 */
internal val Res.string.tasks: StringResource by lazy {
    StringResource(
      id = "string:tasks",
      key = "tasks",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58101, 29),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41646, 21),
        ),
    )
}

/**
 * Arabic 58034 for 66 bytes and default 41603 for 42. The underscores in the key must match the
 * map key exactly, or a lookup by name misses this resource.
 */
internal val Res.string.tasks_reset_in: StringResource by lazy {
    StringResource(
      id = "string:tasks_reset_in",
      key = "tasks_reset_in",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58034, 66),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41603, 42),
        ),
    )
}

/**
 * Stored after team_battle_nine_mic_required. The Arabic range starts at 58401, past 58131 + 269 =
 * 58400, and the default at 41838, past 41668 + 169 = 41837.
 */
internal val Res.string.team_battle: StringResource by lazy {
    StringResource(
      id = "string:team_battle",
      key = "team_battle",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58401, 47),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41838, 35),
        ),
    )
}

/**
 * The longest item in this file in both languages: 269 Arabic bytes from 58131 and 169 default
 * bytes from 41668.
 */
internal val Res.string.team_battle_nine_mic_required: StringResource by lazy {
    StringResource(
      id = "string:team_battle_nine_mic_required",
      key = "team_battle_nine_mic_required",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58131, 269),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41668, 169),
        ),
    )
}

/**
 * Arabic 58449 + 68 = 58517 and default 41874 + 56 = 41930.
 */
internal val Res.string.terms_and_conditions: StringResource by lazy {
    StringResource(
      id = "string:terms_and_conditions",
      key = "terms_and_conditions",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58449, 68),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41874, 56),
        ),
    )
}

/**
 * Arabic 96 bytes from 58518 and default 68 from 41931, ending at 58614 and 41999.
 */
internal val Res.string.thank_you_for_going_live: StringResource by lazy {
    StringResource(
      id = "string:thank_you_for_going_live",
      key = "thank_you_for_going_live",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58518, 96),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 41931, 68),
        ),
    )
}

/**
 * Here the Arabic item is shorter than the default one, 67 bytes against 75. Neither language is
 * always the larger.
 */
internal val Res.string.thank_you_for_your_purchase: StringResource by lazy {
    StringResource(
      id = "string:thank_you_for_your_purchase",
      key = "thank_you_for_your_purchase",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58615, 67),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42000, 75),
        ),
    )
}

/**
 * Arabic 58683 + 29 = 58712 and default 42076 + 21 = 42097. The same 29/21 pair of lengths appears
 * for spend, store, tasks, title and today.
 */
internal val Res.string.theme: StringResource by lazy {
    StringResource(
      id = "string:theme",
      key = "theme",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58683, 29),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42076, 21),
        ),
    )
}

/**
 * Arabic 58713 for 42 bytes and default 42098 for 34.
 */
internal val Res.string.this_month: StringResource by lazy {
    StringResource(
      id = "string:this_month",
      key = "this_month",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58713, 42),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42098, 34),
        ),
    )
}

/**
 * Arabic 58756 + 45 = 58801 and default 42133 + 29 = 42162. time_for_each_round's ranges start one
 * byte later.
 */
internal val Res.string.this_week: StringResource by lazy {
    StringResource(
      id = "string:this_week",
      key = "this_week",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58756, 45),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42133, 29),
        ),
    )
}

/**
 * Arabic 63 bytes from 58802 and default 55 from 42163.
 */
internal val Res.string.time_for_each_round: StringResource by lazy {
    StringResource(
      id = "string:time_for_each_round",
      key = "time_for_each_round",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58802, 63),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42163, 55),
        ),
    )
}

/**
 * Arabic 58866 + 32 = 58898 and default 42219 + 20 = 42239. title_name comes next in both files.
 */
internal val Res.string.tips: StringResource by lazy {
    StringResource(
      id = "string:tips",
      key = "tips",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58866, 32),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42219, 20),
        ),
    )
}

/**
 * Declared first but stored after title_name and titles. The Arabic range starts at 58973, past
 * 58942 + 30 = 58972.
 */
internal val Res.string.title: StringResource by lazy {
    StringResource(
      id = "string:title",
      key = "title",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58973, 29),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42298, 21),
        ),
    )
}

/**
 * Arabic 58899 + 42 = 58941 and default 42240 + 34 = 42274.
 */
internal val Res.string.title_name: StringResource by lazy {
    StringResource(
      id = "string:title_name",
      key = "title_name",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58899, 42),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42240, 34),
        ),
    )
}

/**
 * Arabic 30 bytes from 58942 and default 22 from 42275, ending just before title's ranges at 58973
 * and 42298.
 */
internal val Res.string.titles: StringResource by lazy {
    StringResource(
      id = "string:titles",
      key = "titles",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 58942, 30),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42275, 22),
        ),
    )
}

/**
 * Arabic 59003 + 139 = 59142 and default 42320 + 95 = 42415.
 */
internal val Res.string.to_activate: StringResource by lazy {
    StringResource(
      id = "string:to_activate",
      key = "to_activate",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59003, 139),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42320, 95),
        ),
    )
}

/**
 * Arabic 59143 for 78 bytes and default 42416 for 62.
 */
internal val Res.string.to_purchase_this_props: StringResource by lazy {
    StringResource(
      id = "string:to_purchase_this_props",
      key = "to_purchase_this_props",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59143, 78),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42416, 62),
        ),
    )
}

/**
 * Arabic 59222 + 29 = 59251 and default 42479 + 21 = 42500. The next ranges belong to
 * tokens_to_create_a_group, not token.
 */
internal val Res.string.today: StringResource by lazy {
    StringResource(
      id = "string:today",
      key = "today",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59222, 29),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42479, 21),
        ),
    )
}

/**
 * Stored after tokens. The Arabic range starts at 59360, past 59333 + 26 = 59359, and the default
 * at 42593, past 42570 + 22 = 42592.
 */
internal val Res.string.token: StringResource by lazy {
    StringResource(
      id = "string:token",
      key = "token",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59360, 33),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42593, 21),
        ),
    )
}

/**
 * The Arabic item (26 bytes) is shorter than token's 33, even though the default item is a byte
 * longer (22 against 21).
 */
internal val Res.string.tokens: StringResource by lazy {
    StringResource(
      id = "string:tokens",
      key = "tokens",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59333, 26),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42570, 22),
        ),
    )
}

/**
 * Arabic 59252 + 80 = 59332 and default 42501 + 68 = 42569, immediately before tokens.
 */
internal val Res.string.tokens_to_create_a_group: StringResource by lazy {
    StringResource(
      id = "string:tokens_to_create_a_group",
      key = "tokens_to_create_a_group",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59252, 80),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42501, 68),
        ),
    )
}

/**
 * Arabic 77 bytes from 59394 and default 49 from 42615.
 */
internal val Res.string.tools: StringResource by lazy {
    StringResource(
      id = "string:tools",
      key = "tools",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59394, 77),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42615, 49),
        ),
    )
}

/**
 * Arabic 59472 + 58 = 59530 and default 42665 + 42 = 42707.
 */
internal val Res.string.top_supporters: StringResource by lazy {
    StringResource(
      id = "string:top_supporters",
      key = "top_supporters",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59472, 58),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42665, 42),
        ),
    )
}

/**
 * Stored after total_earnings, total_support and total_views. The Arabic range starts at 59708,
 * past 59644 + 63 = 59707.
 */
internal val Res.string.total: StringResource by lazy {
    StringResource(
      id = "string:total",
      key = "total",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59708, 37),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42829, 25),
        ),
    )
}

/**
 * Same sizes as top_supporters (58 and 42), but at its own offsets, 59531 and 42708. The key alone
 * decides which range is read.
 */
internal val Res.string.total_earnings: StringResource by lazy {
    StringResource(
      id = "string:total_earnings",
      key = "total_earnings",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59531, 58),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42708, 42),
        ),
    )
}

/**
 * Arabic 59590 + 53 = 59643 and default 42751 + 41 = 42792.
 */
internal val Res.string.total_support: StringResource by lazy {
    StringResource(
      id = "string:total_support",
      key = "total_support",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59590, 53),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42751, 41),
        ),
    )
}

/**
 * Arabic 63 bytes from 59644 and default 35 from 42793, ending at 59707 and 42828.
 */
internal val Res.string.total_views: StringResource by lazy {
    StringResource(
      id = "string:total_views",
      key = "total_views",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59644, 63),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42793, 35),
        ),
    )
}

/**
 * Arabic 59746 + 102 = 59848 and default 42855 + 66 = 42921.
 */
internal val Res.string.trade_license_required: StringResource by lazy {
    StringResource(
      id = "string:trade_license_required",
      key = "trade_license_required",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59746, 102),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42855, 66),
        ),
    )
}

/**
 * Arabic 59849 for 44 bytes and default 42922 for 36.
 */
internal val Res.string.transactions: StringResource by lazy {
    StringResource(
      id = "string:transactions",
      key = "transactions",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59849, 44),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42922, 36),
        ),
    )
}

/**
 * Both items are 29 bytes long, at 59894 in the Arabic file and 42959 in the default file.
 */
internal val Res.string.translate: StringResource by lazy {
    StringResource(
      id = "string:translate",
      key = "translate",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59894, 29),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42959, 29),
        ),
    )
}

/**
 * Arabic 59924 + 52 = 59976 and default 42989 + 28 = 43017.
 */
internal val Res.string.trending: StringResource by lazy {
    StringResource(
      id = "string:trending",
      key = "trending",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59924, 52),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 42989, 28),
        ),
    )
}

/**
 * Arabic 31 bytes from 59977 and default 27 from 43018.
 */
internal val Res.string.turn_on: StringResource by lazy {
    StringResource(
      id = "string:turn_on",
      key = "turn_on",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 59977, 31),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43018, 27),
        ),
    )
}

/**
 * Arabic 60009 + 40 = 60049 and default 43046 + 32 = 43078.
 */
internal val Res.string.txt_here: StringResource by lazy {
    StringResource(
      id = "string:txt_here",
      key = "txt_here",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60009, 40),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43046, 32),
        ),
    )
}

/**
 * Arabic 60050 for 34 bytes and default 43079 for 22.
 */
internal val Res.string.uid_prefix: StringResource by lazy {
    StringResource(
      id = "string:uid_prefix",
      key = "uid_prefix",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60050, 34),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43079, 22),
        ),
    )
}

/**
 * Arabic 60085 + 53 = 60138 and default 43102 + 29 = 43131.
 */
internal val Res.string.un_follow: StringResource by lazy {
    StringResource(
      id = "string:un_follow",
      key = "un_follow",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60085, 53),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43102, 29),
        ),
    )
}

/**
 * Arabic 52 bytes from 60139 and default 24 from 43132, so the Arabic item is more than twice as
 * long.
 */
internal val Res.string.unhidden: StringResource by lazy {
    StringResource(
      id = "string:unhidden",
      key = "unhidden",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60139, 52),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43132, 24),
        ),
    )
}

/**
 * Stored after the other unlock_ keys. The Arabic range starts at 60528, past
 * unlock_your_admirers' 60459 + 68 = 60527. Both items are 22 bytes.
 */
internal val Res.string.unlock: StringResource by lazy {
    StringResource(
      id = "string:unlock",
      key = "unlock",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60528, 22),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43397, 22),
        ),
    )
}

/**
 * Arabic 146 bytes from 60192 and default 106 from 43157, ending at 60338 and 43263.
 */
internal val Res.string.unlock_anouncement: StringResource by lazy {
    StringResource(
      id = "string:unlock_anouncement",
      key = "unlock_anouncement",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60192, 146),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43157, 106),
        ),
    )
}

/**
 * Arabic 60339 + 51 = 60390 and default 43264 + 35 = 43299.
 */
internal val Res.string.unlock_chat: StringResource by lazy {
    StringResource(
      id = "string:unlock_chat",
      key = "unlock_chat",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60339, 51),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43264, 35),
        ),
    )
}

/**
 * Arabic 67 bytes from 60391 and default 39 from 43300.
 */
internal val Res.string.unlock_mike: StringResource by lazy {
    StringResource(
      id = "string:unlock_mike",
      key = "unlock_mike",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60391, 67),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43300, 39),
        ),
    )
}

/**
 * Arabic 60459 + 68 = 60527 and default 43340 + 56 = 43396, just before unlock's ranges.
 */
internal val Res.string.unlock_your_admirers: StringResource by lazy {
    StringResource(
      id = "string:unlock_your_admirers",
      key = "unlock_your_admirers",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60459, 68),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43340, 56),
        ),
    )
}

/**
 * Stored after unmute_mike. The Arabic range starts at 60623, past 60551 + 71 = 60622. Its 54
 * bytes compare with a default of 22.
 */
internal val Res.string.unmute: StringResource by lazy {
    StringResource(
      id = "string:unmute",
      key = "unmute",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60623, 54),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43456, 22),
        ),
    )
}

/**
 * Arabic 60551 for 71 bytes and default 43420 for 35. The Arabic range starts one past unlock's
 * 60528 + 22 = 60550.
 */
internal val Res.string.unmute_mike: StringResource by lazy {
    StringResource(
      id = "string:unmute_mike",
      key = "unmute_mike",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60551, 71),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43420, 35),
        ),
    )
}

/**
 * Arabic 60678 + 30 = 60708 and default 43479 + 22 = 43501.
 */
internal val Res.string.update: StringResource by lazy {
    StringResource(
      id = "string:update",
      key = "update",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60678, 30),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43479, 22),
        ),
    )
}

/**
 * Stored after upgrade_banner and upgrade_package in both files. Both items are 27 bytes, at 60824
 * and 43589.
 */
internal val Res.string.upgrade: StringResource by lazy {
    StringResource(
      id = "string:upgrade",
      key = "upgrade",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60824, 27),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43589, 27),
        ),
    )
}

/**
 * Arabic 58 bytes from 60709 and default 42 from 43502.
 */
internal val Res.string.upgrade_banner: StringResource by lazy {
    StringResource(
      id = "string:upgrade_banner",
      key = "upgrade_banner",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60709, 58),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43502, 42),
        ),
    )
}

/**
 * Arabic 60768 + 55 = 60823 and default 43545 + 43 = 43588, right before upgrade.
 */
internal val Res.string.upgrade_package: StringResource by lazy {
    StringResource(
      id = "string:upgrade_package",
      key = "upgrade_package",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60768, 55),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43545, 43),
        ),
    )
}

/**
 * Stored after upload_trade_license. The Arabic range starts at 60929, past 60852 + 76 = 60928.
 * Both items are 22 bytes.
 */
internal val Res.string.upload: StringResource by lazy {
    StringResource(
      id = "string:upload",
      key = "upload",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60929, 22),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43674, 22),
        ),
    )
}

/**
 * Arabic 76 bytes from 60852 and default 56 from 43617.
 */
internal val Res.string.upload_trade_license: StringResource by lazy {
    StringResource(
      id = "string:upload_trade_license",
      key = "upload_trade_license",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60852, 76),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43617, 56),
        ),
    )
}

/**
 * Stored after use_now, used and the user and username keys. The Arabic range starts at 61567,
 * past username_required's 61481 + 85 = 61566. The 15-byte default is the shortest item in this
 * file.
 */
internal val Res.string.use: StringResource by lazy {
    StringResource(
      id = "string:use",
      key = "use",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61567, 31),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44072, 15),
        ),
    )
}

/**
 * Arabic 60952 + 43 = 60995 and default 43697 + 27 = 43724.
 */
internal val Res.string.use_now: StringResource by lazy {
    StringResource(
      id = "string:use_now",
      key = "use_now",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60952, 43),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43697, 27),
        ),
    )
}

/**
 * Arabic 28 bytes from 60996 and default 20 from 43725.
 */
internal val Res.string.used: StringResource by lazy {
    StringResource(
      id = "string:used",
      key = "used",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 60996, 28),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43725, 20),
        ),
    )
}

/**
 * Arabic 61025 + 60 = 61085 and default 43746 + 36 = 43782.
 */
internal val Res.string.user_details: StringResource by lazy {
    StringResource(
      id = "string:user_details",
      key = "user_details",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61025, 60),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43746, 36),
        ),
    )
}

/**
 * Arabic 61086 for 57 bytes and default 43783 for 41.
 */
internal val Res.string.user_earnings: StringResource by lazy {
    StringResource(
      id = "string:user_earnings",
      key = "user_earnings",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61086, 57),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43783, 41),
        ),
    )
}

/**
 * Same 36-byte default length as user_details, but the Arabic item is 76 bytes against 60, ending
 * at 61220.
 */
internal val Res.string.user_profile: StringResource by lazy {
    StringResource(
      id = "string:user_profile",
      key = "user_profile",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61144, 76),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43825, 36),
        ),
    )
}

/**
 * Arabic 61221 + 119 = 61340 and default 43862 + 75 = 43937.
 */
internal val Res.string.username_max_length: StringResource by lazy {
    StringResource(
      id = "string:username_max_length",
      key = "username_max_length",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61221, 119),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43862, 75),
        ),
    )
}

/**
 * Arabic 139 bytes from 61341 and default 79 from 43938. That is 4 bytes longer than
 * username_max_length in the default file and 20 longer in Arabic.
 */
internal val Res.string.username_min_length: StringResource by lazy {
    StringResource(
      id = "string:username_min_length",
      key = "username_min_length",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61341, 139),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 43938, 79),
        ),
    )
}

/**
 * Arabic 61481 + 85 = 61566 and default 44018 + 53 = 44071, immediately before use.
 */
internal val Res.string.username_required: StringResource by lazy {
    StringResource(
      id = "string:username_required",
      key = "username_required",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61481, 85),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44018, 53),
        ),
    )
}

/**
 * Arabic 61599 for 49 bytes and default 44088 for 21. The Arabic range starts one past use's 61567
 * + 31 = 61598.
 */
internal val Res.string.using: StringResource by lazy {
    StringResource(
      id = "string:using",
      key = "using",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61599, 49),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44088, 21),
        ),
    )
}

/**
 * Arabic 61649 + 111 = 61760 and default 44110 + 95 = 44205.
 */
internal val Res.string.vehicle_vip_cannot_hide: StringResource by lazy {
    StringResource(
      id = "string:vehicle_vip_cannot_hide",
      key = "vehicle_vip_cannot_hide",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61649, 111),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44110, 95),
        ),
    )
}

/**
 * Arabic 98 bytes from 61761 and default 62 from 44206.
 */
internal val Res.string.vehicle_visual_effects: StringResource by lazy {
    StringResource(
      id = "string:vehicle_visual_effects",
      key = "vehicle_visual_effects",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61761, 98),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44206, 62),
        ),
    )
}

/**
 * Arabic 61860 + 35 = 61895 and default 44269 + 27 = 44296.
 */
internal val Res.string.version: StringResource by lazy {
    StringResource(
      id = "string:version",
      key = "version",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61860, 35),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44269, 27),
        ),
    )
}

/**
 * Arabic 61896 + 66 = 61962. The next Arabic range, view_all_families_records, starts at 61963, so
 * the Arabic file holds nothing for the two video_from_ keys below.
 */
internal val Res.string.video_chat_request: StringResource by lazy {
    StringResource(
      id = "string:video_chat_request",
      key = "video_chat_request",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61896, 66),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44297, 50),
        ),
    )
}

/**
 * Only a default item exists. When the language is ar there is no Arabic entry to match, so the
 * qualifier-free item at 44348 + 49 = 44397 is the one read.
 */
internal val Res.string.video_from_camera: StringResource by lazy {
    StringResource(
      id = "string:video_from_camera",
      key = "video_from_camera",
      items = setOf(
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44348, 49),
        ),
    )
}

/**
 * Also default-only, so every language reads 50 bytes from 44398. An Arabic item would need a
 * matching range in the values-ar file.
 */
internal val Res.string.video_from_gallery: StringResource by lazy {
    StringResource(
      id = "string:video_from_gallery",
      key = "video_from_gallery",
      items = setOf(
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44398, 50),
        ),
    )
}

/**
 * Stored after the longer view_all_ keys. The Arabic range starts at 62327, past 62210 + 116 =
 * 62326, and the default at 44721, past 44636 + 84 = 44720.
 */
internal val Res.string.view_all: StringResource by lazy {
    StringResource(
      id = "string:view_all",
      key = "view_all",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 62327, 36),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44721, 28),
        ),
    )
}

/**
 * Arabic 93 bytes from 61963 and default 69 from 44449.
 */
internal val Res.string.view_all_families_records: StringResource by lazy {
    StringResource(
      id = "string:view_all_families_records",
      key = "view_all_families_records",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 61963, 93),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44449, 69),
        ),
    )
}

/**
 * Differs from view_all_families_records by one word, so the map key, key and id must keep this
 * exact spelling. Arabic 62057 + 91 = 62148 and default 44519 + 67 = 44586.
 */
internal val Res.string.view_all_family_records: StringResource by lazy {
    StringResource(
      id = "string:view_all_family_records",
      key = "view_all_family_records",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 62057, 91),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44519, 67),
        ),
    )
}

/**
 * Arabic 62149 for 60 bytes and default 44587 for 48.
 */
internal val Res.string.view_all_records: StringResource by lazy {
    StringResource(
      id = "string:view_all_records",
      key = "view_all_records",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 62149, 60),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44587, 48),
        ),
    )
}

/**
 * Arabic 62210 + 116 = 62326 and default 44636 + 84 = 44720.
 */
internal val Res.string.view_all_relation_with_followers: StringResource by lazy {
    StringResource(
      id = "string:view_all_relation_with_followers",
      key = "view_all_relation_with_followers",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 62210, 116),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44636, 84),
        ),
    )
}

/**
 * Arabic 52 bytes from 62364, one past view_all's 62327 + 36 = 62363. Default 36 bytes from 44750.
 */
internal val Res.string.view_details: StringResource by lazy {
    StringResource(
      id = "string:view_details",
      key = "view_details",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 62364, 52),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44750, 36),
        ),
    )
}

/**
 * Arabic 62467 + 48 = 62515 and default 44829 + 36 = 44865. This is the last key in this set.
 */
internal val Res.string.view_earning: StringResource by lazy {
    StringResource(
      id = "string:view_earning",
      key = "view_earning",
      items = setOf(
          ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 62467, 48),
          ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 44829, 36),
        ),
    )
}
