/*
 * Defines a batch of localized string resources, remove_from_mic through sound_settings, for the
 * Compose Multiplatform resources library, and registers them by name. Each key has an extension
 * property on Res.string. Its getter returns a private, lazily built StringResource. That
 * StringResource lists one ResourceItem per language variant, each naming a .cvr file under
 * composeResources plus an offset and a size. _collectCommonMainString7Resources puts every one of
 * these properties into a map supplied by the caller, keyed by resource name, so a string can be
 * found from its text key. Nothing here reads a file; reading happens when the library resolves a
 * StringResource.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Directory prefix that every ResourceItem path below begins with; it ends in a slash, so values/
 * or values-ar/ follows it directly.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * Callers must opt in to InternalResourceApi. Adds 100 entries to the given map, one per string in
 * this batch, each keyed by the same text as the key argument of its StringResource. It only puts:
 * entries under other keys stay, and an existing entry under one of these keys is replaced, as
 * MutableMap.put does. Calling it twice on one map leaves the same 100 entries, because each
 * getter returns the instance its lazy delegate already built.
 */
@InternalResourceApi
internal fun _collectCommonMainString7Resources(map: MutableMap<String, StringResource>) {
  // with(Res.string) lets each extension property below resolve by its bare name, so
  // remove_from_mic here means Res.string.remove_from_mic; the first such read also runs that
  // property's lazy initializer.
  with(Res.string) {
  // Keys are written as string literals, so renaming a property also means changing its key text
  // here, or a lookup by name will miss it.
  map.put("remove_from_mic", remove_from_mic)
  map.put("remove_from_seat", remove_from_seat)
  map.put("remove_member", remove_member)
  map.put("remove_mic_request", remove_mic_request)
  map.put("remove_room_pass", remove_room_pass)
  map.put("remove_user_admin_confirmation", remove_user_admin_confirmation)
  map.put("removed_at", removed_at)
  map.put("reply", reply)
  map.put("replying_to", replying_to)
  map.put("report", report)
  map.put("report_message", report_message)
  map.put("reported_successfully", reported_successfully)
  map.put("request_play", request_play)
  map.put("request_to_join_video_chat", request_to_join_video_chat)
  map.put("requested_please_wait", requested_please_wait)
  map.put("requests", requests)
  // reset_pass is registered like the others even though its StringResource has no Arabic item.
  map.put("reset_pass", reset_pass)
  map.put("reset_password_instruction", reset_password_instruction)
  map.put("restart", restart)
  map.put("reviewing_please_wait", reviewing_please_wait)
  map.put("reward_effect", reward_effect)
  map.put("rewards", rewards)
  map.put("roles_permissions", roles_permissions)
  map.put("room", room)
  map.put("room_announcement", room_announcement)
  map.put("room_announcement_without_colon", room_announcement_without_colon)
  map.put("room_blacklist", room_blacklist)
  map.put("room_cover", room_cover)
  map.put("room_created_successfully_message", room_created_successfully_message)
  map.put("room_created_successfully_title", room_created_successfully_title)
  map.put("room_followers", room_followers)
  map.put("room_info", room_info)
  map.put("room_management", room_management)
  map.put("room_mode", room_mode)
  map.put("room_name", room_name)
  map.put("room_name_required", room_name_required)
  map.put("room_no_longer_exists", room_no_longer_exists)
  map.put("room_owner", room_owner)
  map.put("room_password", room_password)
  map.put("room_pk", room_pk)
  map.put("room_rocket", room_rocket)
  map.put("room_settings", room_settings)
  map.put("room_visitor", room_visitor)
  map.put("rooms", rooms)
  map.put("rules", rules)
  map.put("sales", sales)
  map.put("sales_overview", sales_overview)
  map.put("sar_talks", sar_talks)
  // save_changes resolves through this map in the same way, though its default text is stored in
  // strings.extra.cvr rather than strings.commonMain.cvr.
  map.put("save", save)
  map.put("save_changes", save_changes)
  map.put("save_images", save_images)
  map.put("save_rules_and_permissions", save_rules_and_permissions)
  map.put("say_something", say_something)
  map.put("scoreboard", scoreboard)
  map.put("scoreboard_duration", scoreboard_duration)
  map.put("scoreboard_manual_controlled", scoreboard_manual_controlled)
  map.put("scoreboard_n_minutes", scoreboard_n_minutes)
  map.put("scoreboard_requires_battle", scoreboard_requires_battle)
  map.put("scoreboard_rest_rule", scoreboard_rest_rule)
  map.put("scoreboard_select_duration", scoreboard_select_duration)
  map.put("scoreboard_when_user_leave_room", scoreboard_when_user_leave_room)
  map.put("scoreboard_when_user_leave_seat", scoreboard_when_user_leave_seat)
  map.put("search", search)
  map.put("search_for_user", search_for_user)
  map.put("search_id_name", search_id_name)
  map.put("search_room_id", search_room_id)
  map.put("search_user_id", search_user_id)
  map.put("seat_control", seat_control)
  map.put("seat_invite_message", seat_invite_message)
  map.put("seat_invite_message_with_price", seat_invite_message_with_price)
  map.put("seat_locked_by_admin", seat_locked_by_admin)
  map.put("seat_muted_by_admin", seat_muted_by_admin)
  map.put("secs", secs)
  map.put("select_an_image_source", select_an_image_source)
  map.put("select_at_least_user_to_add", select_at_least_user_to_add)
  map.put("select_bank_required", select_bank_required)
  map.put("select_media_source", select_media_source)
  map.put("select_option", select_option)
  map.put("send", send)
  map.put("send_a_lucky_bag", send_a_lucky_bag)
  map.put("send_a_request_to", send_a_request_to)
  map.put("send_gift", send_gift)
  map.put("send_request", send_request)
  map.put("send_sheet_done", send_sheet_done)
  map.put("send_sheet_illustration", send_sheet_illustration)
  map.put("send_sheet_title", send_sheet_title)
  map.put("sent", sent)
  map.put("set_mic_request_price", set_mic_request_price)
  map.put("set_pass", set_pass)
  map.put("set_pk_duration", set_pk_duration)
  map.put("settings", settings)
  map.put("settings_background", settings_background)
  map.put("share", share)
  map.put("share_an_annoucement", share_an_annoucement)
  map.put("share_profile_to_get_visitors", share_profile_to_get_visitors)
  map.put("snapchat", snapchat)
  map.put("social_games", social_games)
  map.put("sound_detail", sound_detail)
  map.put("sound_quality", sound_quality)
  map.put("sound_settings", sound_settings)
  }
}

/**
 * Extension getter on the Res.string object; each read returns the one StringResource held by
 * remove_from_micResource, so every caller gets the same instance.
 */
internal val Res.string.remove_from_mic: StringResource
  get() = remove_from_micResource

/**
 * by lazy builds the StringResource on first access and, in Kotlin's default synchronized mode,
 * only once even under concurrent reads. The first argument is the id with the string: prefix, the
 * second is the key. The library reads size bytes from offset in the named file, so both numbers
 * must match that file's layout. Here the ar item covers 48756 + 75 = 48831, exclusive, and the
 * unqualified item 34851 + 47 = 34898.
 */
private val remove_from_micResource by 
    lazy { StringResource("string:remove_from_mic", "remove_from_mic",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 48756, 75),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 34851, 47)
    )) }

internal val Res.string.remove_from_seat: StringResource
  get() = remove_from_seatResource

/**
 * The library picks the item whose qualifiers fit the current locale: the ar item for Arabic, and
 * for any other language the item with the empty qualifier set, which acts as the default. The
 * ranges sit end to end with one position between them. 34899 + 32 = 34931 and remove_member
 * starts at 34932; on the Arabic side 48832 + 36 = 48868 and the next entry starts at 48869.
 */
private val remove_from_seatResource by 
    lazy { StringResource("string:remove_from_seat", "remove_from_seat",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 48832, 36),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 34899, 32)
    )) }

internal val Res.string.remove_member: StringResource
  get() = remove_memberResource

/**
 * The Arabic item is 49 bytes and the default 41. 48869 + 49 = 48918 and 34932 + 41 = 34973, with
 * remove_mic_request starting at 48919 and 34974.
 */
private val remove_memberResource by 
    lazy { StringResource("string:remove_member", "remove_member",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 48869, 49),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 34932, 41)
    )) }

internal val Res.string.remove_mic_request: StringResource
  get() = remove_mic_requestResource

/**
 * The Arabic text takes 78 bytes against 50 for the default, so a size can't be copied from one
 * qualifier to the other. 48919 + 78 = 48997 and 34974 + 50 = 35024.
 */
private val remove_mic_requestResource by 
    lazy { StringResource("string:remove_mic_request", "remove_mic_request",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 48919, 78),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 34974, 50)
    )) }

internal val Res.string.remove_room_pass: StringResource
  get() = remove_room_passResource

/**
 * ar 48998 + 80 = 49078, next at 49079; default 35025 + 52 = 35077, next at 35078. Because the
 * ranges are contiguous, a change in this text's length shifts the start of every later entry in
 * that file, and the offsets stored below would have to move with it.
 */
private val remove_room_passResource by 
    lazy { StringResource("string:remove_room_pass", "remove_room_pass",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 48998, 80),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35025, 52)
    )) }

internal val Res.string.remove_user_admin_confirmation: StringResource
  get() = remove_user_admin_confirmationResource

/**
 * One of the longer entries, 130 bytes in Arabic and 106 by default. 49079 + 130 = 49209 and 35078
 * + 106 = 35184; removed_at starts at 49210 and 35185.
 */
private val remove_user_admin_confirmationResource by 
    lazy { StringResource("string:remove_user_admin_confirmation", "remove_user_admin_confirmation",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49079, 130),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35078, 106)
    )) }

internal val Res.string.removed_at: StringResource
  get() = removed_atResource

/**
 * ar 49210 + 46 = 49256, default 35185 + 30 = 35215. The entry stored next is replying_to, at
 * 49257 and 35216, not reply, so storage order differs from the order of the declarations here.
 */
private val removed_atResource by 
    lazy { StringResource("string:removed_at", "removed_at",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49210, 46),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35185, 30)
    )) }

/**
 * reply is declared before replying_to but stored after it in both files.
 */
internal val Res.string.reply: StringResource
  get() = replyResource

/**
 * Both variants are 21 bytes long, at 49297 and 35252. replying_to ends just before it (49257 + 39
 * = 49296), and report_message follows at 49319 and 35274.
 */
private val replyResource by 
    lazy { StringResource("string:reply", "reply",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49297, 21),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35252, 21)
    )) }

internal val Res.string.replying_to: StringResource
  get() = replying_toResource

/**
 * ar 49257 + 39 = 49296 and default 35216 + 35 = 35251; the next positions, 49297 and 35252, hold
 * reply's items.
 */
private val replying_toResource by 
    lazy { StringResource("string:replying_to", "replying_to",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49257, 39),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35216, 35)
    )) }

internal val Res.string.report: StringResource
  get() = reportResource

/**
 * Stored last of the three report keys. reported_successfully ends at 49390 + 69 = 49459 and 35317
 * + 57 = 35374, and report starts one position later at 49460 and 35375, with 30 and 22 bytes.
 */
private val reportResource by 
    lazy { StringResource("string:report", "report",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49460, 30),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35375, 22)
    )) }

internal val Res.string.report_message: StringResource
  get() = report_messageResource

/**
 * Stored first of the three report keys, at 49319 for 70 bytes and 35274 for 42 bytes; 49319 + 70
 * = 49389, so reported_successfully begins at 49390.
 */
private val report_messageResource by 
    lazy { StringResource("string:report_message", "report_message",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49319, 70),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35274, 42)
    )) }

internal val Res.string.reported_successfully: StringResource
  get() = reported_successfullyResource

/**
 * ar 49390 + 69 = 49459, default 35317 + 57 = 35374. The two items point into different files, so
 * their offsets are independent and can't be compared with each other.
 */
private val reported_successfullyResource by 
    lazy { StringResource("string:reported_successfully", "reported_successfully",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49390, 69),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35317, 57)
    )) }

internal val Res.string.request_play: StringResource
  get() = request_playResource

/**
 * ar 49491 + 44 = 49535 and default 35398 + 40 = 35438; request_to_join_video_chat takes over at
 * 49536 and 35439.
 */
private val request_playResource by 
    lazy { StringResource("string:request_play", "request_play",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49491, 44),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35398, 40)
    )) }

internal val Res.string.request_to_join_video_chat: StringResource
  get() = request_to_join_video_chatResource

/**
 * The Arabic text needs 114 bytes against 70 by default. 49536 + 114 = 49650 and 35439 + 70 =
 * 35509, after which requested_please_wait begins.
 */
private val request_to_join_video_chatResource by 
    lazy { StringResource("string:request_to_join_video_chat", "request_to_join_video_chat",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49536, 114),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35439, 70)
    )) }

internal val Res.string.requested_please_wait: StringResource
  get() = requested_please_waitResource

/**
 * ar 49651 + 89 = 49740, default 35510 + 61 = 35571; requests follows at 49741 and 35572.
 */
private val requested_please_waitResource by 
    lazy { StringResource("string:requested_please_wait", "requested_please_wait",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49651, 89),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35510, 61)
    )) }

internal val Res.string.requests: StringResource
  get() = requestsResource

/**
 * ar 49741 + 36 = 49777 and default 35572 + 28 = 35600. Both next positions, 49778 and 35601,
 * belong to reset_password_instruction rather than reset_pass.
 */
private val requestsResource by 
    lazy { StringResource("string:requests", "requests",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49741, 36),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35572, 28)
    )) }

/**
 * Read the same way as every other getter; only the item set behind it differs.
 */
internal val Res.string.reset_pass: StringResource
  get() = reset_passResource

/**
 * Holds a single item with an empty qualifier set, so that item is used for every locale, Arabic
 * included. The default bytes run 35712 + 38 = 35750. In the Arabic file,
 * reset_password_instruction ends at 49778 + 206 = 49984 and restart starts at 49985, with no
 * range for this key between them.
 */
private val reset_passResource by 
    lazy { StringResource("string:reset_pass", "reset_pass",
    setOf(
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35712, 38)
    )) }

internal val Res.string.reset_password_instruction: StringResource
  get() = reset_password_instructionResource

/**
 * The Arabic text is 206 bytes and the default 110. The default is stored before reset_pass: 35601
 * + 110 = 35711, then reset_pass at 35712.
 */
private val reset_password_instructionResource by 
    lazy { StringResource("string:reset_password_instruction", "reset_password_instruction",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49778, 206),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35601, 110)
    )) }

internal val Res.string.restart: StringResource
  get() = restartResource

/**
 * ar 49985 + 31 = 50016, default 35751 + 27 = 35778; reviewing_please_wait starts at 50017 and
 * 35779.
 */
private val restartResource by 
    lazy { StringResource("string:restart", "restart",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 49985, 31),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35751, 27)
    )) }

internal val Res.string.reviewing_please_wait: StringResource
  get() = reviewing_please_waitResource

/**
 * ar 50017 + 97 = 50114, default 35779 + 61 = 35840; reward_effect is next at 50115 and 35841.
 */
private val reviewing_please_waitResource by 
    lazy { StringResource("string:reviewing_please_wait", "reviewing_please_wait",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50017, 97),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35779, 61)
    )) }

internal val Res.string.reward_effect: StringResource
  get() = reward_effectResource

/**
 * ar 50115 + 57 = 50172, default 35841 + 41 = 35882; rewards follows at 50173 and 35883.
 */
private val reward_effectResource by 
    lazy { StringResource("string:reward_effect", "reward_effect",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50115, 57),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35841, 41)
    )) }

internal val Res.string.rewards: StringResource
  get() = rewardsResource

/**
 * ar 50173 + 39 = 50212 and default 35883 + 27 = 35910; roles_permissions starts one position
 * later in each file.
 */
private val rewardsResource by 
    lazy { StringResource("string:rewards", "rewards",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50173, 39),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35883, 27)
    )) }

internal val Res.string.roles_permissions: StringResource
  get() = roles_permissionsResource

/**
 * ar 50213 + 73 = 50286, default 35911 + 53 = 35964. The next stored key is
 * room_announcement_without_colon, at 50287 and 35965, not room, which sits much later at 51585
 * and 36931.
 */
private val roles_permissionsResource by 
    lazy { StringResource("string:roles_permissions", "roles_permissions",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50213, 73),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35911, 53)
    )) }

/**
 * room is declared before the other room_ keys, yet its bytes come after rooms in both files.
 */
internal val Res.string.room: StringResource
  get() = roomResource

/**
 * ar 51585 + 24 = 51609, default 36931 + 20 = 36951. rooms ends one position before it (51555 + 29
 * = 51584), and rules begins at 51610 and 36952.
 */
private val roomResource by 
    lazy { StringResource("string:room", "room",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51585, 24),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36931, 20)
    )) }

internal val Res.string.room_announcement: StringResource
  get() = room_announcementResource

/**
 * Stored after its _without_colon variant: 50287 + 71 = 50358, so this entry starts at 50359 and
 * runs 61 bytes; default 36029 + 53 = 36082.
 */
private val room_announcementResource by 
    lazy { StringResource("string:room_announcement", "room_announcement",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50359, 61),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36029, 53)
    )) }

internal val Res.string.room_announcement_without_colon: StringResource
  get() = room_announcement_without_colonResource

/**
 * Declared after room_announcement but stored before it, at 50287 for 71 bytes and 35965 for 63
 * bytes. The two keys are separate resources and share no bytes.
 */
private val room_announcement_without_colonResource by 
    lazy { StringResource("string:room_announcement_without_colon", "room_announcement_without_colon",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50287, 71),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 35965, 63)
    )) }

internal val Res.string.room_blacklist: StringResource
  get() = room_blacklistResource

/**
 * ar 50421 + 78 = 50499 against default 36083 + 42 = 36125; room_cover begins at 50500 and 36126.
 */
private val room_blacklistResource by 
    lazy { StringResource("string:room_blacklist", "room_blacklist",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50421, 78),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36083, 42)
    )) }

internal val Res.string.room_cover: StringResource
  get() = room_coverResource

/**
 * ar 50500 + 46 = 50546, default 36126 + 34 = 36160; room_created_successfully_message is next in
 * both files.
 */
private val room_coverResource by 
    lazy { StringResource("string:room_cover", "room_cover",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50500, 46),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36126, 34)
    )) }

internal val Res.string.room_created_successfully_message: StringResource
  get() = room_created_successfully_messageResource

/**
 * 149 Arabic bytes and 121 default bytes. 50547 + 149 = 50696 and 36161 + 121 = 36282, then the
 * _title entry at 50697 and 36283.
 */
private val room_created_successfully_messageResource by 
    lazy { StringResource("string:room_created_successfully_message", "room_created_successfully_message",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50547, 149),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36161, 121)
    )) }

internal val Res.string.room_created_successfully_title: StringResource
  get() = room_created_successfully_titleResource

/**
 * ar 50697 + 95 = 50792, default 36283 + 75 = 36358; room_followers follows at 50793 and 36359.
 */
private val room_created_successfully_titleResource by 
    lazy { StringResource("string:room_created_successfully_title", "room_created_successfully_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50697, 95),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36283, 75)
    )) }

internal val Res.string.room_followers: StringResource
  get() = room_followersResource

/**
 * ar 50793 + 58 = 50851, default 36359 + 42 = 36401; room_info starts one position after each.
 */
private val room_followersResource by 
    lazy { StringResource("string:room_followers", "room_followers",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50793, 58),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36359, 42)
    )) }

internal val Res.string.room_info: StringResource
  get() = room_infoResource

/**
 * ar 50852 + 53 = 50905 and default 36402 + 41 = 36443; room_management comes next at 50906 and
 * 36444.
 */
private val room_infoResource by 
    lazy { StringResource("string:room_info", "room_info",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50852, 53),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36402, 41)
    )) }

internal val Res.string.room_management: StringResource
  get() = room_managementResource

/**
 * ar 50906 + 55 = 50961, default 36444 + 43 = 36487; room_mode follows at 50962 and 36488.
 */
private val room_managementResource by 
    lazy { StringResource("string:room_management", "room_management",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50906, 55),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36444, 43)
    )) }

internal val Res.string.room_mode: StringResource
  get() = room_modeResource

/**
 * ar 50962 + 45 = 51007, default 36488 + 29 = 36517. room_name_required, not room_name, occupies
 * the next positions, 51008 and 36518.
 */
private val room_modeResource by 
    lazy { StringResource("string:room_mode", "room_mode",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 50962, 45),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36488, 29)
    )) }

internal val Res.string.room_name: StringResource
  get() = room_nameResource

/**
 * Stored after room_name_required: 51008 + 78 = 51086, so room_name starts at 51087 for 45 bytes.
 * On the default side, 36518 + 62 = 36580 puts it at 36581 for 29 bytes.
 */
private val room_nameResource by 
    lazy { StringResource("string:room_name", "room_name",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51087, 45),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36581, 29)
    )) }

internal val Res.string.room_name_required: StringResource
  get() = room_name_requiredResource

/**
 * ar 51008 + 78 = 51086, default 36518 + 62 = 36580; the Arabic text is 16 bytes longer than the
 * default.
 */
private val room_name_requiredResource by 
    lazy { StringResource("string:room_name_required", "room_name_required",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51008, 78),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36518, 62)
    )) }

internal val Res.string.room_no_longer_exists: StringResource
  get() = room_no_longer_existsResource

/**
 * ar 51133 + 89 = 51222, default 36611 + 65 = 36676; room_owner starts at 51223 and 36677.
 */
private val room_no_longer_existsResource by 
    lazy { StringResource("string:room_no_longer_exists", "room_no_longer_exists",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51133, 89),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36611, 65)
    )) }

internal val Res.string.room_owner: StringResource
  get() = room_ownerResource

/**
 * ar 51223 + 46 = 51269, default 36677 + 34 = 36711; room_password follows at 51270 and 36712.
 */
private val room_ownerResource by 
    lazy { StringResource("string:room_owner", "room_owner",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51223, 46),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36677, 34)
    )) }

internal val Res.string.room_password: StringResource
  get() = room_passwordResource

/**
 * ar 51270 + 61 = 51331, default 36712 + 41 = 36753; room_pk is next at 51332 and 36754.
 */
private val room_passwordResource by 
    lazy { StringResource("string:room_password", "room_password",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51270, 61),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36712, 41)
    )) }

internal val Res.string.room_pk: StringResource
  get() = room_pkResource

/**
 * The Arabic item (51 bytes) is nearly twice the default (27 bytes). 51332 + 51 = 51383 and 36754
 * + 27 = 36781, with room_rocket at 51384 and 36782.
 */
private val room_pkResource by 
    lazy { StringResource("string:room_pk", "room_pk",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51332, 51),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36754, 27)
    )) }

internal val Res.string.room_rocket: StringResource
  get() = room_rocketResource

/**
 * ar 51384 + 63 = 51447, default 36782 + 43 = 36825; room_settings follows at 51448 and 36826.
 */
private val room_rocketResource by 
    lazy { StringResource("string:room_rocket", "room_rocket",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51384, 63),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36782, 43)
    )) }

internal val Res.string.room_settings: StringResource
  get() = room_settingsResource

/**
 * ar 51448 + 57 = 51505, default 36826 + 41 = 36867; room_visitor starts at 51506 and 36868.
 */
private val room_settingsResource by 
    lazy { StringResource("string:room_settings", "room_settings",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51448, 57),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36826, 41)
    )) }

internal val Res.string.room_visitor: StringResource
  get() = room_visitorResource

/**
 * ar 51506 + 48 = 51554, default 36868 + 40 = 36908; rooms comes next, before room.
 */
private val room_visitorResource by 
    lazy { StringResource("string:room_visitor", "room_visitor",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51506, 48),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36868, 40)
    )) }

internal val Res.string.rooms: StringResource
  get() = roomsResource

/**
 * ar 51555 + 29 = 51584 and default 36909 + 21 = 36930; the following positions, 51585 and 36931,
 * are room's.
 */
private val roomsResource by 
    lazy { StringResource("string:rooms", "rooms",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51555, 29),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36909, 21)
    )) }

internal val Res.string.rules: StringResource
  get() = rulesResource

/**
 * ar 51610 + 33 = 51643, default 36952 + 21 = 36973; sales_overview, not sales, is stored next.
 */
private val rulesResource by 
    lazy { StringResource("string:rules", "rules",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51610, 33),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36952, 21)
    )) }

internal val Res.string.sales: StringResource
  get() = salesResource

/**
 * Stored after sales_overview: 51644 + 78 = 51722 and 36974 + 42 = 37016, so sales begins at 51723
 * for 37 bytes and at 37017 for 21 bytes.
 */
private val salesResource by 
    lazy { StringResource("string:sales", "sales",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51723, 37),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37017, 21)
    )) }

internal val Res.string.sales_overview: StringResource
  get() = sales_overviewResource

/**
 * ar 51644 + 78 = 51722, default 36974 + 42 = 37016; the Arabic text is 36 bytes longer.
 */
private val sales_overviewResource by 
    lazy { StringResource("string:sales_overview", "sales_overview",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51644, 78),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 36974, 42)
    )) }

internal val Res.string.sar_talks: StringResource
  get() = sar_talksResource

/**
 * ar 51761 + 41 = 51802, default 37039 + 29 = 37068. In the Arabic file save_changes follows at
 * 51803. In the default commonMain file save_images follows at 37069, because save_changes keeps
 * its default text in another file.
 */
private val sar_talksResource by 
    lazy { StringResource("string:sar_talks", "sar_talks",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51761, 41),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37039, 29)
    )) }

internal val Res.string.save: StringResource
  get() = saveResource

/**
 * Both items are 20 bytes. 51995 + 20 = 52015 and 37176 + 20 = 37196; say_something starts at
 * 52016 and 37197.
 */
private val saveResource by 
    lazy { StringResource("string:save", "save",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51995, 20),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37176, 20)
    )) }

internal val Res.string.save_changes: StringResource
  get() = save_changesResource

/**
 * The two items point at different files: Arabic at 51803 in strings.commonMain.cvr, default at
 * 600 in values/strings.extra.cvr. Offsets are per file, so 600 + 36 = 636 says nothing about the
 * commonMain ranges. Moving either text means updating that one item's path and offset.
 */
private val save_changesResource by 
    lazy { StringResource("string:save_changes", "save_changes",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51803, 56),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.extra.cvr", 600, 36)
    )) }

internal val Res.string.save_images: StringResource
  get() = save_imagesResource

/**
 * ar 51860 + 43 = 51903, default 37069 + 35 = 37104; save_rules_and_permissions follows at 51904
 * and 37105.
 */
private val save_imagesResource by 
    lazy { StringResource("string:save_images", "save_images",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51860, 43),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37069, 35)
    )) }

internal val Res.string.save_rules_and_permissions: StringResource
  get() = save_rules_and_permissionsResource

/**
 * ar 51904 + 90 = 51994, default 37105 + 70 = 37175; save is stored after it, at 51995 and 37176.
 */
private val save_rules_and_permissionsResource by 
    lazy { StringResource("string:save_rules_and_permissions", "save_rules_and_permissions",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 51904, 90),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37105, 70)
    )) }

internal val Res.string.say_something: StringResource
  get() = say_somethingResource

/**
 * Equal sizes again, 45 and 45. 52016 + 45 = 52061 and 37197 + 45 = 37242; the scoreboard keys
 * start after it, with scoreboard_duration rather than scoreboard.
 */
private val say_somethingResource by 
    lazy { StringResource("string:say_something", "say_something",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52016, 45),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37197, 45)
    )) }

internal val Res.string.scoreboard: StringResource
  get() = scoreboardResource

/**
 * Stored last of the scoreboard keys. scoreboard_when_user_leave_seat ends at 52587 + 107 = 52694,
 * and this entry runs from 52695 for 50 bytes; the default starts at 37720 for 34.
 */
private val scoreboardResource by 
    lazy { StringResource("string:scoreboard", "scoreboard",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52695, 50),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37720, 34)
    )) }

internal val Res.string.scoreboard_duration: StringResource
  get() = scoreboard_durationResource

/**
 * ar 52062 + 43 = 52105, default 37243 + 39 = 37282; scoreboard_manual_controlled follows at 52106
 * and 37283.
 */
private val scoreboard_durationResource by 
    lazy { StringResource("string:scoreboard_duration", "scoreboard_duration",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52062, 43),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37243, 39)
    )) }

internal val Res.string.scoreboard_manual_controlled: StringResource
  get() = scoreboard_manual_controlledResource

/**
 * Both variants take 60 bytes, at 52106 and 37283. The sums, 52166 and 37343, put
 * scoreboard_n_minutes at 52167 and 37344.
 */
private val scoreboard_manual_controlledResource by 
    lazy { StringResource("string:scoreboard_manual_controlled", "scoreboard_manual_controlled",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52106, 60),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37283, 60)
    )) }

internal val Res.string.scoreboard_n_minutes: StringResource
  get() = scoreboard_n_minutesResource

/**
 * ar 52167 + 48 = 52215, default 37344 + 44 = 37388; scoreboard_requires_battle follows at 52216
 * and 37389.
 */
private val scoreboard_n_minutesResource by 
    lazy { StringResource("string:scoreboard_n_minutes", "scoreboard_n_minutes",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52167, 48),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37344, 44)
    )) }

internal val Res.string.scoreboard_requires_battle: StringResource
  get() = scoreboard_requires_battleResource

/**
 * 138 Arabic bytes against 98 default. 52216 + 138 = 52354 and 37389 + 98 = 37487, then
 * scoreboard_rest_rule at 52355 and 37488.
 */
private val scoreboard_requires_battleResource by 
    lazy { StringResource("string:scoreboard_requires_battle", "scoreboard_requires_battle",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52216, 138),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37389, 98)
    )) }

internal val Res.string.scoreboard_rest_rule: StringResource
  get() = scoreboard_rest_ruleResource

/**
 * ar 52355 + 60 = 52415, default 37488 + 40 = 37528; scoreboard_select_duration follows at 52416
 * and 37529.
 */
private val scoreboard_rest_ruleResource by 
    lazy { StringResource("string:scoreboard_rest_rule", "scoreboard_rest_rule",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52355, 60),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37488, 40)
    )) }

internal val Res.string.scoreboard_select_duration: StringResource
  get() = scoreboard_select_durationResource

/**
 * ar 52416 + 62 = 52478, default 37529 + 54 = 37583; the two when_user_leave entries come next.
 */
private val scoreboard_select_durationResource by 
    lazy { StringResource("string:scoreboard_select_duration", "scoreboard_select_duration",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52416, 62),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37529, 54)
    )) }

internal val Res.string.scoreboard_when_user_leave_room: StringResource
  get() = scoreboard_when_user_leave_roomResource

/**
 * Same sizes as the _seat entry (107 and 67) but separate ranges: 52479 + 107 = 52586 and 37584 +
 * 67 = 37651, after which _seat starts at 52587 and 37652.
 */
private val scoreboard_when_user_leave_roomResource by 
    lazy { StringResource("string:scoreboard_when_user_leave_room", "scoreboard_when_user_leave_room",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52479, 107),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37584, 67)
    )) }

internal val Res.string.scoreboard_when_user_leave_seat: StringResource
  get() = scoreboard_when_user_leave_seatResource

/**
 * ar 52587 + 107 = 52694, default 37652 + 67 = 37719; the plain scoreboard key fills the next
 * positions, 52695 and 37720.
 */
private val scoreboard_when_user_leave_seatResource by 
    lazy { StringResource("string:scoreboard_when_user_leave_seat", "scoreboard_when_user_leave_seat",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52587, 107),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37652, 67)
    )) }

internal val Res.string.search: StringResource
  get() = searchResource

/**
 * Both items are 22 bytes. They are stored after search_user_id (52936 + 74 = 53010, 37885 + 42 =
 * 37927), so they begin at 53011 and 37928.
 */
private val searchResource by 
    lazy { StringResource("string:search", "search",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53011, 22),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37928, 22)
    )) }

internal val Res.string.search_for_user: StringResource
  get() = search_for_userResource

/**
 * Stored first of the search keys, directly after scoreboard (52695 + 50 = 52745): at 52746 for 63
 * bytes, and on the default side at 37755 for 43.
 */
private val search_for_userResource by 
    lazy { StringResource("string:search_for_user", "search_for_user",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52746, 63),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37755, 43)
    )) }

internal val Res.string.search_id_name: StringResource
  get() = search_id_nameResource

/**
 * ar 52810 + 62 = 52872, default 37799 + 42 = 37841; search_room_id follows at 52873 and 37842.
 */
private val search_id_nameResource by 
    lazy { StringResource("string:search_id_name", "search_id_name",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52810, 62),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37799, 42)
    )) }

internal val Res.string.search_room_id: StringResource
  get() = search_room_idResource

/**
 * Same sizes as search_id_name (62 and 42) but its own ranges: 52873 + 62 = 52935 and 37842 + 42 =
 * 37884.
 */
private val search_room_idResource by 
    lazy { StringResource("string:search_room_id", "search_room_id",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52873, 62),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37842, 42)
    )) }

internal val Res.string.search_user_id: StringResource
  get() = search_user_idResource

/**
 * ar 52936 + 74 = 53010, default 37885 + 42 = 37927; plain search is next.
 */
private val search_user_idResource by 
    lazy { StringResource("string:search_user_id", "search_user_id",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 52936, 74),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37885, 42)
    )) }

internal val Res.string.seat_control: StringResource
  get() = seat_controlResource

/**
 * ar 53034 + 56 = 53090, default 37951 + 36 = 37987; seat_invite_message_with_price is stored
 * next, before seat_invite_message.
 */
private val seat_controlResource by 
    lazy { StringResource("string:seat_control", "seat_control",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53034, 56),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37951, 36)
    )) }

internal val Res.string.seat_invite_message: StringResource
  get() = seat_invite_messageResource

/**
 * Stored after the _with_price variant, at 53398 for 239 bytes and at 38207 for 167. 53398 + 239 =
 * 53637, then seat_locked_by_admin at 53638.
 */
private val seat_invite_messageResource by 
    lazy { StringResource("string:seat_invite_message", "seat_invite_message",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53398, 239),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38207, 167)
    )) }

internal val Res.string.seat_invite_message_with_price: StringResource
  get() = seat_invite_message_with_priceResource

/**
 * The largest items in this batch, 306 Arabic and 218 default bytes: 53091 + 306 = 53397 and 37988
 * + 218 = 38206.
 */
private val seat_invite_message_with_priceResource by 
    lazy { StringResource("string:seat_invite_message_with_price", "seat_invite_message_with_price",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53091, 306),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 37988, 218)
    )) }

internal val Res.string.seat_locked_by_admin: StringResource
  get() = seat_locked_by_adminResource

/**
 * ar 53638 + 108 = 53746, default 38375 + 72 = 38447; seat_muted_by_admin starts at 53747 and
 * 38448.
 */
private val seat_locked_by_adminResource by 
    lazy { StringResource("string:seat_locked_by_admin", "seat_locked_by_admin",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53638, 108),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38375, 72)
    )) }

internal val Res.string.seat_muted_by_admin: StringResource
  get() = seat_muted_by_adminResource

/**
 * ar 53747 + 107 = 53854, default 38448 + 79 = 38527; secs follows at 53855 and 38528.
 */
private val seat_muted_by_adminResource by 
    lazy { StringResource("string:seat_muted_by_admin", "seat_muted_by_admin",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53747, 107),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38448, 79)
    )) }

internal val Res.string.secs: StringResource
  get() = secsResource

/**
 * ar 53855 + 28 = 53883, default 38528 + 20 = 38548; the select_ keys start at 53884 and 38549.
 */
private val secsResource by 
    lazy { StringResource("string:secs", "secs",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53855, 28),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38528, 20)
    )) }

internal val Res.string.select_an_image_source: StringResource
  get() = select_an_image_sourceResource

/**
 * ar 53884 + 70 = 53954, default 38549 + 62 = 38611; select_at_least_user_to_add follows.
 */
private val select_an_image_sourceResource by 
    lazy { StringResource("string:select_an_image_source", "select_an_image_source",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53884, 70),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38549, 62)
    )) }

internal val Res.string.select_at_least_user_to_add: StringResource
  get() = select_at_least_user_to_addResource

/**
 * Arabic takes 131 bytes, 56 more than the default 75. 53955 + 131 = 54086 and 38612 + 75 = 38687.
 */
private val select_at_least_user_to_addResource by 
    lazy { StringResource("string:select_at_least_user_to_add", "select_at_least_user_to_add",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 53955, 131),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38612, 75)
    )) }

internal val Res.string.select_bank_required: StringResource
  get() = select_bank_requiredResource

/**
 * ar 54087 + 72 = 54159, default 38688 + 52 = 38740; select_media_source follows at 54160 and
 * 38741.
 */
private val select_bank_requiredResource by 
    lazy { StringResource("string:select_bank_required", "select_bank_required",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54087, 72),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38688, 52)
    )) }

internal val Res.string.select_media_source: StringResource
  get() = select_media_sourceResource

/**
 * ar 54160 + 71 = 54231, default 38741 + 59 = 38800; select_option follows at 54232 and 38801.
 */
private val select_media_sourceResource by 
    lazy { StringResource("string:select_media_source", "select_media_source",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54160, 71),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38741, 59)
    )) }

internal val Res.string.select_option: StringResource
  get() = select_optionResource

/**
 * ar 54232 + 49 = 54281, default 38801 + 41 = 38842. The next stored entry is send_a_lucky_bag,
 * while plain send sits after send_sheet_title.
 */
private val select_optionResource by 
    lazy { StringResource("string:select_option", "select_option",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54232, 49),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38801, 41)
    )) }

internal val Res.string.send: StringResource
  get() = sendResource

/**
 * Stored at the end of the send_ keys. send_sheet_title ends at 54608 + 72 = 54680, so send runs
 * from 54681 for 28 bytes; the default starts at 39170 for 20, with sent right after at 39191.
 */
private val sendResource by 
    lazy { StringResource("string:send", "send",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54681, 28),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39170, 20)
    )) }

internal val Res.string.send_a_lucky_bag: StringResource
  get() = send_a_lucky_bagResource

/**
 * ar 54282 + 64 = 54346, default 38843 + 48 = 38891; send_a_request_to starts one position later
 * in each file.
 */
private val send_a_lucky_bagResource by 
    lazy { StringResource("string:send_a_lucky_bag", "send_a_lucky_bag",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54282, 64),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38843, 48)
    )) }

internal val Res.string.send_a_request_to: StringResource
  get() = send_a_request_toResource

/**
 * ar 54347 + 57 = 54404, default 38892 + 49 = 38941; send_gift follows at 54405 and 38942.
 */
private val send_a_request_toResource by 
    lazy { StringResource("string:send_a_request_to", "send_a_request_to",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54347, 57),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38892, 49)
    )) }

internal val Res.string.send_gift: StringResource
  get() = send_giftResource

/**
 * ar 54405 + 45 = 54450, default 38942 + 29 = 38971; send_request follows at 54451 and 38972.
 */
private val send_giftResource by 
    lazy { StringResource("string:send_gift", "send_gift",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54405, 45),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38942, 29)
    )) }

internal val Res.string.send_request: StringResource
  get() = send_requestResource

/**
 * ar 54451 + 48 = 54499, default 38972 + 36 = 39008; send_sheet_done follows at 54500 and 39009.
 */
private val send_requestResource by 
    lazy { StringResource("string:send_request", "send_request",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54451, 48),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 38972, 36)
    )) }

internal val Res.string.send_sheet_done: StringResource
  get() = send_sheet_doneResource

/**
 * Equal sizes, 31 and 31: 54500 + 31 = 54531 and 39009 + 31 = 39040.
 */
private val send_sheet_doneResource by 
    lazy { StringResource("string:send_sheet_done", "send_sheet_done",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54500, 31),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39009, 31)
    )) }

internal val Res.string.send_sheet_illustration: StringResource
  get() = send_sheet_illustrationResource

/**
 * ar 54532 + 75 = 54607, default 39041 + 71 = 39112; send_sheet_title is next.
 */
private val send_sheet_illustrationResource by 
    lazy { StringResource("string:send_sheet_illustration", "send_sheet_illustration",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54532, 75),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39041, 71)
    )) }

internal val Res.string.send_sheet_title: StringResource
  get() = send_sheet_titleResource

/**
 * ar 54608 + 72 = 54680, default 39113 + 56 = 39169; plain send begins at 54681 and 39170.
 */
private val send_sheet_titleResource by 
    lazy { StringResource("string:send_sheet_title", "send_sheet_title",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54608, 72),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39113, 56)
    )) }

internal val Res.string.sent: StringResource
  get() = sentResource

/**
 * The Arabic item is twice the default here, 40 against 20: 54710 + 40 = 54750 and 39191 + 20 =
 * 39211.
 */
private val sentResource by 
    lazy { StringResource("string:sent", "sent",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54710, 40),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39191, 20)
    )) }

internal val Res.string.set_mic_request_price: StringResource
  get() = set_mic_request_priceResource

/**
 * 173 Arabic bytes against 97. 54751 + 173 = 54924 and 39212 + 97 = 39309; set_pass starts at
 * 54925 and 39310.
 */
private val set_mic_request_priceResource by 
    lazy { StringResource("string:set_mic_request_price", "set_mic_request_price",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54751, 173),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39212, 97)
    )) }

internal val Res.string.set_pass: StringResource
  get() = set_passResource

/**
 * ar 54925 + 60 = 54985, default 39310 + 40 = 39350; set_pk_duration follows at 54986 and 39351.
 */
private val set_passResource by 
    lazy { StringResource("string:set_pass", "set_pass",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54925, 60),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39310, 40)
    )) }

internal val Res.string.set_pk_duration: StringResource
  get() = set_pk_durationResource

/**
 * ar 54986 + 63 = 55049, default 39351 + 47 = 39398; settings_background, not settings, comes
 * next.
 */
private val set_pk_durationResource by 
    lazy { StringResource("string:set_pk_duration", "set_pk_duration",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 54986, 63),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39351, 47)
    )) }

internal val Res.string.settings: StringResource
  get() = settingsResource

/**
 * Stored after settings_background (55050 + 79 = 55129), at 55130 for 40 bytes; the default starts
 * at 39463 for 28.
 */
private val settingsResource by 
    lazy { StringResource("string:settings", "settings",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55130, 40),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39463, 28)
    )) }

internal val Res.string.settings_background: StringResource
  get() = settings_backgroundResource

/**
 * ar 55050 + 79 = 55129, default 39399 + 63 = 39462; settings follows at 55130 and 39463.
 */
private val settings_backgroundResource by 
    lazy { StringResource("string:settings_background", "settings_background",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55050, 79),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39399, 63)
    )) }

internal val Res.string.share: StringResource
  get() = shareResource

/**
 * Stored after share_profile_to_get_visitors (55256 + 145 = 55401), at 55402 for 29 bytes; the
 * default starts at 39691 for 21.
 */
private val shareResource by 
    lazy { StringResource("string:share", "share",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55402, 29),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39691, 21)
    )) }

/**
 * The property name, the map key and the resource key all use the spelling annoucement, so any
 * lookup by name must use that exact text.
 */
internal val Res.string.share_an_annoucement: StringResource
  get() = share_an_annoucementResource

/**
 * ar 55171 + 84 = 55255, default 39492 + 72 = 39564; share_profile_to_get_visitors follows at
 * 55256 and 39565.
 */
private val share_an_annoucementResource by 
    lazy { StringResource("string:share_an_annoucement", "share_an_annoucement",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55171, 84),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39492, 72)
    )) }

internal val Res.string.share_profile_to_get_visitors: StringResource
  get() = share_profile_to_get_visitorsResource

/**
 * ar 55256 + 145 = 55401, default 39565 + 125 = 39690; share follows at 55402 and 39691.
 */
private val share_profile_to_get_visitorsResource by 
    lazy { StringResource("string:share_profile_to_get_visitors", "share_profile_to_get_visitors",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55256, 145),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39565, 125)
    )) }

internal val Res.string.snapchat: StringResource
  get() = snapchatResource

/**
 * ar 55432 + 36 = 55468, default 39713 + 28 = 39741; social_games follows at 55469 and 39742.
 */
private val snapchatResource by 
    lazy { StringResource("string:snapchat", "snapchat",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55432, 36),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39713, 28)
    )) }

internal val Res.string.social_games: StringResource
  get() = social_gamesResource

/**
 * ar 55469 + 68 = 55537, default 39742 + 36 = 39778; sound_detail follows at 55538 and 39779.
 */
private val social_gamesResource by 
    lazy { StringResource("string:social_games", "social_games",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55469, 68),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39742, 36)
    )) }

internal val Res.string.sound_detail: StringResource
  get() = sound_detailResource

/**
 * The Arabic item is 204 bytes, more than twice the default 100: 55538 + 204 = 55742 and 39779 +
 * 100 = 39879.
 */
private val sound_detailResource by 
    lazy { StringResource("string:sound_detail", "sound_detail",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55538, 204),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39779, 100)
    )) }

internal val Res.string.sound_quality: StringResource
  get() = sound_qualityResource

/**
 * ar 55743 + 49 = 55792, default 39880 + 41 = 39921; sound_settings follows at 55793 and 39922.
 */
private val sound_qualityResource by 
    lazy { StringResource("string:sound_quality", "sound_quality",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55743, 49),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39880, 41)
    )) }

internal val Res.string.sound_settings: StringResource
  get() = sound_settingsResource

/**
 * Last key of this batch: ar 55793 + 58 = 55851, default 39922 + 42 = 39964. No item in this file
 * points past those positions in the commonMain files.
 */
private val sound_settingsResource by 
    lazy { StringResource("string:sound_settings", "sound_settings",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 55793, 58),
      ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 39922, 42)
    )) }
