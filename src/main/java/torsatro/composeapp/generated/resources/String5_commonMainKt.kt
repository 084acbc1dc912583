/*
 * Declares a hundred localized string handles, each built from two byte ranges: one in the Arabic
 * strings file and one in the unqualified fallback file, both under the shared prefix MD. Each
 * private Lazy holds the construction of one StringResource. The matching public extension
 * property on Res.string delegates to that Lazy, so the resource is built on first read and the
 * same instance is returned afterwards. The collector function at the end reads every property and
 * stores it under its key, which forces every initializer to run. The file-wide opt-in to
 * InternalResourceApi covers the internal resource API these declarations use.
 */
@file:OptIn(InternalResourceApi::class)

package torsatro.composeapp.generated.resources

import kotlin.Lazy
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every item in this file. The trailing slash is required because the
 * locale folder is appended directly. With it, the Arabic item resolves to
 * "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr" and the
 * fallback to the same prefix followed by "values/strings.commonMain.cvr". It is private, so the
 * prefix cannot be reused or altered from outside this file.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * Builds the StringResource with id "string:mic_queue" and key "mic_queue" from two ResourceItems,
 * each giving a path, a byte offset and a byte length. The Arabic item reads 61 bytes from offset
 * 35093, so its range ends just before 35093 + 61 = 35154. The fallback item reads 33 bytes from
 * 25411, ending just before 25444. The library chooses an item by matching qualifiers against the
 * environment, so the empty set is what non-Arabic locales fall back to.
 */
private val mic_queue_lazy: Lazy<StringResource> = lazy { StringResource("string:mic_queue", "mic_queue", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35093, 61), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25411, 33))) }

/**
 * Delegates to mic_queue_lazy through Lazy's getValue operator. The first read runs the
 * initializer above in Kotlin's default synchronized lazy mode, and every later read returns that
 * same cached instance.
 */
val Res.string.mic_queue: StringResource by mic_queue_lazy

/**
 * These offsets follow from the previous entry. The Arabic range starts at 35155, one byte past
 * 35154, and the fallback range starts at 25445, one past 25444. The same one-byte step holds
 * between every consecutive pair of ranges in this file, in both files. Lengthening any one string
 * therefore shifts every later offset, and all offsets must match the packed file exactly or the
 * read covers the wrong bytes.
 */
private val mic_request_needed_lazy: Lazy<StringResource> = lazy { StringResource("string:mic_request_needed", "mic_request_needed", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35155, 78), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25445, 50))) }

/**
 * Same delegation pattern as mic_queue. The first read builds the resource and later reads reuse
 * it.
 */
val Res.string.mic_request_needed: StringResource by mic_request_needed_lazy

/**
 * The Arabic range is 35234 + 68 = 35302 and the fallback range is 25496 + 36 = 25532. mic_skin
 * then begins at 35303 and 25533, keeping the one-byte step.
 */
private val mic_settings_lazy: Lazy<StringResource> = lazy { StringResource("string:mic_settings", "mic_settings", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35234, 68), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25496, 36))) }

val Res.string.mic_settings: StringResource by mic_settings_lazy

/**
 * mic_skin and mic_wave have identical lengths in both files (44 Arabic, 28 fallback), yet each
 * reads its own range. Their Arabic offsets differ by 45, which is the 44-byte length plus the
 * one-byte step.
 */
private val mic_skin_lazy: Lazy<StringResource> = lazy { StringResource("string:mic_skin", "mic_skin", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35303, 44), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25533, 28))) }

val Res.string.mic_skin: StringResource by mic_skin_lazy

/**
 * 35348 + 44 = 35392 and 25562 + 28 = 25590, so mine follows at 35393 and 25591.
 */
private val mic_wave_lazy: Lazy<StringResource> = lazy { StringResource("string:mic_wave", "mic_wave", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35348, 44), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25562, 28))) }

val Res.string.mic_wave: StringResource by mic_wave_lazy

/**
 * The fallback range here is 20 bytes against 28 in Arabic. The two lengths are set separately per
 * file, and neither can be worked out from the other.
 */
private val mine_lazy: Lazy<StringResource> = lazy { StringResource("string:mine", "mine", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35393, 28), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25591, 20))) }

val Res.string.mine: StringResource by mine_lazy

/**
 * mins sits right after mine. 35393 + 28 = 35421 leads to 35422, and 25591 + 20 = 25611 leads to
 * 25612.
 */
private val mins_lazy: Lazy<StringResource> = lazy { StringResource("string:mins", "mins", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35422, 28), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25612, 20))) }

val Res.string.mins: StringResource by mins_lazy

/**
 * minute_ago and minutes_ago are separate keys with separate ranges. Nothing in this file chooses
 * between them; the caller picks the key.
 */
private val minute_ago_lazy: Lazy<StringResource> = lazy { StringResource("string:minute_ago", "minute_ago", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35451, 42), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25633, 26))) }

val Res.string.minute_ago: StringResource by minute_ago_lazy

/**
 * The Arabic text here is 35 bytes, shorter than minute_ago's 42, while the fallback is 27 bytes
 * against 26. Byte lengths across keys follow no shared rule in these tables.
 */
private val minutes_ago_lazy: Lazy<StringResource> = lazy { StringResource("string:minutes_ago", "minutes_ago", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35494, 35), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25660, 27))) }

val Res.string.minutes_ago: StringResource by minutes_ago_lazy

/**
 * 35530 + 49 = 35579 and 25688 + 41 = 25729 put the next ranges at 35580 and 25730. Those belong
 * to monthly, not month.
 */
private val mobile_number_lazy: Lazy<StringResource> = lazy { StringResource("string:mobile_number", "mobile_number", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35530, 49), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25688, 41))) }

val Res.string.mobile_number: StringResource by mobile_number_lazy

/**
 * month is declared before monthly, yet its ranges lie after monthly's. monthly covers up to 35580
 * + 31 = 35611 and 25730 + 27 = 25757, and month begins at 35612 and 25758. Declaration order here
 * does not match storage order, so an offset can only be checked against its neighbour in the
 * file, not the neighbour in this source.
 */
private val month_lazy: Lazy<StringResource> = lazy { StringResource("string:month", "month", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35612, 29), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25758, 21))) }

val Res.string.month: StringResource by month_lazy

/**
 * This entry fills the space between mobile_number and month in both files, as the sums on those
 * two entries show.
 */
private val monthly_lazy: Lazy<StringResource> = lazy { StringResource("string:monthly", "monthly", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35580, 31), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25730, 27))) }

val Res.string.monthly: StringResource by monthly_lazy

/**
 * more is stored after more_about_app. 35642 + 66 = 35708 places more at 35709, and 25780 + 42 =
 * 25822 places it at 25823.
 */
private val more_lazy: Lazy<StringResource> = lazy { StringResource("string:more", "more", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35709, 28), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25823, 20))) }

val Res.string.more: StringResource by more_lazy

/**
 * Its ranges stop just before 35708 and 25822, directly ahead of more's.
 */
private val more_about_app_lazy: Lazy<StringResource> = lazy { StringResource("string:more_about_app", "more_about_app", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35642, 66), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25780, 42))) }

val Res.string.more_about_app: StringResource by more_about_app_lazy

/**
 * music comes third in storage among the three music keys. music_list ends at 35792, musics runs
 * 35793 + 38 = 35831, and music starts at 35832. In the fallback file the same chain gives 25844,
 * 25879 and 25902.
 */
private val music_lazy: Lazy<StringResource> = lazy { StringResource("string:music", "music", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35832, 37), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25902, 21))) }

val Res.string.music: StringResource by music_lazy

/**
 * music_list is the first of the three music keys in storage order, at 35738 and 25844, right
 * after more.
 */
private val music_list_lazy: Lazy<StringResource> = lazy { StringResource("string:music_list", "music_list", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35738, 54), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25844, 34))) }

val Res.string.music_list: StringResource by music_list_lazy

/**
 * Sits between music_list and music, with 38 bytes in Arabic and 22 in the fallback.
 */
private val musics_lazy: Lazy<StringResource> = lazy { StringResource("string:musics", "musics", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35793, 38), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25879, 22))) }

val Res.string.musics: StringResource by musics_lazy

/**
 * mute is stored after mute_mike and muted_by_livestream_host. 35924 + 128 = 36052 leads to 36053,
 * and 25958 + 100 = 26058 leads to 26059.
 */
private val mute_lazy: Lazy<StringResource> = lazy { StringResource("string:mute", "mute", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36053, 36), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26059, 20))) }

val Res.string.mute: StringResource by mute_lazy

/**
 * The key is mute_mike as written. Lookups in the collected map must use exactly that string.
 */
private val mute_mike_lazy: Lazy<StringResource> = lazy { StringResource("string:mute_mike", "mute_mike", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35870, 53), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25924, 33))) }

val Res.string.mute_mike: StringResource by mute_mike_lazy

/**
 * One of the longer entries, with 128 bytes in Arabic and 100 in the fallback. The next offsets,
 * 36053 and 26059, already account for these lengths.
 */
private val muted_by_livestream_host_lazy: Lazy<StringResource> = lazy { StringResource("string:muted_by_livestream_host", "muted_by_livestream_host", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 35924, 128), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 25958, 100))) }

val Res.string.muted_by_livestream_host: StringResource by muted_by_livestream_host_lazy

/**
 * The fallback length of 15 is the smallest in this file. The Arabic range of 35 bytes starts at
 * 36090, right after mute's 36053 + 36 = 36089.
 */
private val mvp_lazy: Lazy<StringResource> = lazy { StringResource("string:mvp", "mvp", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36090, 35), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26080, 15))) }

val Res.string.mvp: StringResource by mvp_lazy

/**
 * my is stored last among the my_ keys, after mystery_man. 36640 + 39 = 36679 puts my at 36680,
 * and 26538 + 35 = 26573 puts it at 26574. Its 18- and 14-byte ranges then end at 36698 and 26588,
 * just before name_max_length.
 */
private val my_lazy: Lazy<StringResource> = lazy { StringResource("string:my", "my", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36680, 18), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26574, 14))) }

val Res.string.my: StringResource by my_lazy

/**
 * my_agency opens the my_ block in storage, directly after mvp. 36090 + 35 = 36125 and 26080 + 15
 * = 26095 lead to 36126 and 26096.
 */
private val my_agency_lazy: Lazy<StringResource> = lazy { StringResource("string:my_agency", "my_agency", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36126, 33), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26096, 29))) }

val Res.string.my_agency: StringResource by my_agency_lazy

/**
 * my_earnings is stored after its three suffixed variants. my_earnings_with_s ends at 36254 + 42 =
 * 36296 and 26220 + 42 = 26262, so this entry starts at 36297 and 26263.
 */
private val my_earnings_lazy: Lazy<StringResource> = lazy { StringResource("string:my_earnings", "my_earnings", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36297, 39), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26263, 35))) }

val Res.string.my_earnings: StringResource by my_earnings_lazy

/**
 * Both files use 37 bytes here. Equal lengths do not make the two items interchangeable, since
 * each path and offset pair points into a different file.
 */
private val my_earnings_2_lazy: Lazy<StringResource> = lazy { StringResource("string:my_earnings_2", "my_earnings_2", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36160, 37), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26126, 37))) }

val Res.string.my_earnings_2: StringResource by my_earnings_2_lazy

/**
 * Another entry with the same length, 55 bytes, in both files, at 36198 and 26164.
 */
private val my_earnings_balance_lazy: Lazy<StringResource> = lazy { StringResource("string:my_earnings_balance", "my_earnings_balance", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36198, 55), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26164, 55))) }

val Res.string.my_earnings_balance: StringResource by my_earnings_balance_lazy

/**
 * 42 bytes in both files. It ends at 36296 and 26262, the points from which my_earnings continues.
 */
private val my_earnings_with_s_lazy: Lazy<StringResource> = lazy { StringResource("string:my_earnings_with_s", "my_earnings_with_s", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36254, 42), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26220, 42))) }

val Res.string.my_earnings_with_s: StringResource by my_earnings_with_s_lazy

/**
 * my_medals at 36337 and 26299 follows my_earnings, which ends at 36297 + 39 = 36336 and 26263 +
 * 35 = 26298.
 */
private val my_medals_lazy: Lazy<StringResource> = lazy { StringResource("string:my_medals", "my_medals", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36337, 41), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26299, 29))) }

val Res.string.my_medals: StringResource by my_medals_lazy

/**
 * The singular my_relationship is stored after the plural. my_relationships runs to 36379 + 44 =
 * 36423 and 26329 + 48 = 26377, and this entry starts at 36424 and 26378. In this entry the
 * fallback range (43 bytes) is longer than the Arabic one (39).
 */
private val my_relationship_lazy: Lazy<StringResource> = lazy { StringResource("string:my_relationship", "my_relationship", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36424, 39), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26378, 43))) }

val Res.string.my_relationship: StringResource by my_relationship_lazy

/**
 * In both files the plural key comes before the singular.
 */
private val my_relationships_lazy: Lazy<StringResource> = lazy { StringResource("string:my_relationships", "my_relationships", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36379, 44), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26329, 48))) }

val Res.string.my_relationships: StringResource by my_relationships_lazy

/**
 * 36464 + 44 = 36508 and 26422 + 36 = 26458 lead to my_titles at 36509 and 26459.
 */
private val my_room_name_lazy: Lazy<StringResource> = lazy { StringResource("string:my_room_name", "my_room_name", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36464, 44), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26422, 36))) }

val Res.string.my_room_name: StringResource by my_room_name_lazy

private val my_titles_lazy: Lazy<StringResource> = lazy { StringResource("string:my_titles", "my_titles", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36509, 33), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26459, 29))) }

val Res.string.my_titles: StringResource by my_titles_lazy

/**
 * The Arabic range is twice the fallback's, 96 bytes against 48. It ends at 36639 and 26537, where
 * mystery_man begins.
 */
private val my_token_balance_lazy: Lazy<StringResource> = lazy { StringResource("string:my_token_balance", "my_token_balance", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36543, 96), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26489, 48))) }

val Res.string.my_token_balance: StringResource by my_token_balance_lazy

/**
 * mystery_man is stored before my. Its end points, 36679 and 26573, are where my's offsets are
 * counted from.
 */
private val mystery_man_lazy: Lazy<StringResource> = lazy { StringResource("string:mystery_man", "mystery_man", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36640, 39), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26538, 35))) }

val Res.string.mystery_man: StringResource by mystery_man_lazy

/**
 * name is stored after name_max_length, name_min_length, name_required and namess. namess runs to
 * 36985 + 30 = 37015 and 26775 + 22 = 26797, so name begins at 37016 and 26798.
 */
private val name_lazy: Lazy<StringResource> = lazy { StringResource("string:name", "name", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37016, 28), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26798, 20))) }

val Res.string.name: StringResource by name_lazy

/**
 * name_max_length opens the name block at 36699 and 26589, right after my.
 */
private val name_max_length_lazy: Lazy<StringResource> = lazy { StringResource("string:name_max_length", "name_max_length", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36699, 99), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26589, 67))) }

val Res.string.name_max_length: StringResource by name_max_length_lazy

/**
 * The Arabic text is 115 bytes here against 71 in the fallback. It ends at 36914 and 26728, where
 * name_required starts.
 */
private val name_min_length_lazy: Lazy<StringResource> = lazy { StringResource("string:name_min_length", "name_min_length", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36799, 115), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26657, 71))) }

val Res.string.name_min_length: StringResource by name_min_length_lazy

private val name_required_lazy: Lazy<StringResource> = lazy { StringResource("string:name_required", "name_required", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36915, 69), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26729, 45))) }

val Res.string.name_required: StringResource by name_required_lazy

/**
 * namess is an entry separate from name. The collector stores it under exactly this spelling.
 */
private val namess_lazy: Lazy<StringResource> = lazy { StringResource("string:namess", "namess", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 36985, 30), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26775, 22))) }

val Res.string.namess: StringResource by namess_lazy

/**
 * neither at 37045 follows name's 37016 + 28 = 37044, and 26819 follows 26798 + 20 = 26818.
 */
private val neither_lazy: Lazy<StringResource> = lazy { StringResource("string:neither", "neither", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37045, 31), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26819, 27))) }

val Res.string.neither: StringResource by neither_lazy

private val new_invited_lazy: Lazy<StringResource> = lazy { StringResource("string:new_invited", "new_invited", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37077, 47), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26847, 35))) }

val Res.string.new_invited: StringResource by new_invited_lazy

/**
 * new_password is stored after new_password_invalid and new_password_required. The latter runs to
 * 37226 + 109 = 37335 and 26948 + 65 = 27013, so new_password starts at 37336 and 27014.
 */
private val new_password_lazy: Lazy<StringResource> = lazy { StringResource("string:new_password", "new_password", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37336, 68), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27014, 36))) }

val Res.string.new_password: StringResource by new_password_lazy

/**
 * new_password_invalid starts right after new_invited, at 37125 and 26883, ahead of the other two
 * new_password keys.
 */
private val new_password_invalid_lazy: Lazy<StringResource> = lazy { StringResource("string:new_password_invalid", "new_password_invalid", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37125, 100), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26883, 64))) }

val Res.string.new_password_invalid: StringResource by new_password_invalid_lazy

private val new_password_required_lazy: Lazy<StringResource> = lazy { StringResource("string:new_password_required", "new_password_required", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37226, 109), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 26948, 65))) }

val Res.string.new_password_required: StringResource by new_password_required_lazy

/**
 * new_user at 37405 and 27051 follows new_password's 37336 + 68 = 37404 and 27014 + 36 = 27050.
 */
private val new_user_lazy: Lazy<StringResource> = lazy { StringResource("string:new_user", "new_user", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37405, 44), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27051, 28))) }

val Res.string.new_user: StringResource by new_user_lazy

/**
 * no is stored far from the other no_ keys, after notifications. 42177 + 45 = 42222 puts it at
 * 42223, and 30171 + 41 = 30212 puts it at 30213. It then ends at 42241 and 30227, just before
 * official_announcement.
 */
private val no_lazy: Lazy<StringResource> = lazy { StringResource("string:no", "no", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42223, 18), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30213, 14))) }

val Res.string.no: StringResource by no_lazy

/**
 * no_accounts_yet opens the no_ run at 37450 and 27080, right after new_user.
 */
private val no_accounts_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_accounts_yet", "no_accounts_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37450, 67), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27080, 43))) }

val Res.string.no_accounts_yet: StringResource by no_accounts_yet_lazy

/**
 * 167 Arabic bytes and 123 fallback bytes. no_couple_available_yet follows at 37518 + 167 + 1 =
 * 37686 and 27124 + 123 + 1 = 27248.
 */
private val no_couple_available_message_lazy: Lazy<StringResource> = lazy { StringResource("string:no_couple_available_message", "no_couple_available_message", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37518, 167), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27124, 123))) }

val Res.string.no_couple_available_message: StringResource by no_couple_available_message_lazy

private val no_couple_available_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_couple_available_yet", "no_couple_available_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37686, 83), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27248, 63))) }

val Res.string.no_couple_available_yet: StringResource by no_couple_available_yet_lazy

/**
 * 37770 + 67 = 37837 and 27312 + 55 = 27367 lead to no_earnings_bonus_yet at 37838 and 27368.
 */
private val no_cp_available_lazy: Lazy<StringResource> = lazy { StringResource("string:no_cp_available", "no_cp_available", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37770, 67), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27312, 55))) }

val Res.string.no_cp_available: StringResource by no_cp_available_lazy

private val no_earnings_bonus_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_earnings_bonus_yet", "no_earnings_bonus_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37838, 89), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27368, 57))) }

val Res.string.no_earnings_bonus_yet: StringResource by no_earnings_bonus_yet_lazy

/**
 * The Arabic range is 96 bytes, double the 48-byte fallback. no_fans_yet follows at 38025 and
 * 27475.
 */
private val no_events_found_home_lazy: Lazy<StringResource> = lazy { StringResource("string:no_events_found_home", "no_events_found_home", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 37928, 96), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27426, 48))) }

val Res.string.no_events_found_home: StringResource by no_events_found_home_lazy

private val no_fans_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_fans_yet", "no_fans_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38025, 67), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27475, 35))) }

val Res.string.no_fans_yet: StringResource by no_fans_yet_lazy

private val no_gift_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_gift_found", "no_gift_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38093, 77), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27511, 41))) }

val Res.string.no_gift_found: StringResource by no_gift_found_lazy

/**
 * no_internet_connection is stored after its _sub entry. The sub text covers up to 38171 + 214 =
 * 38385 and 27553 + 118 = 27671, so this entry starts at 38386 and 27672.
 */
private val no_internet_connection_lazy: Lazy<StringResource> = lazy { StringResource("string:no_internet_connection", "no_internet_connection", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38386, 90), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27672, 62))) }

val Res.string.no_internet_connection: StringResource by no_internet_connection_lazy

/**
 * The _sub entry comes before its base key in storage and starts right after no_gift_found, whose
 * ranges end at 38093 + 77 = 38170 and 27511 + 41 = 27552.
 */
private val no_internet_connection_sub_lazy: Lazy<StringResource> = lazy { StringResource("string:no_internet_connection_sub", "no_internet_connection_sub", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38171, 214), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27553, 118))) }

val Res.string.no_internet_connection_sub: StringResource by no_internet_connection_sub_lazy

private val no_invitations_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_invitations_yet", "no_invitations_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38477, 70), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27735, 50))) }

val Res.string.no_invitations_yet: StringResource by no_invitations_yet_lazy

private val no_medals_lazy: Lazy<StringResource> = lazy { StringResource("string:no_medals", "no_medals", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38548, 81), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27786, 37))) }

val Res.string.no_medals: StringResource by no_medals_lazy

private val no_members_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_members_yet", "no_members_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38630, 66), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27824, 42))) }

val Res.string.no_members_yet: StringResource by no_members_yet_lazy

/**
 * no_message_et and no_message_yet are separate keys with separate ranges, of 65/41 and 66/42
 * bytes.
 */
private val no_message_et_lazy: Lazy<StringResource> = lazy { StringResource("string:no_message_et", "no_message_et", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38697, 65), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27867, 41))) }

val Res.string.no_message_et: StringResource by no_message_et_lazy

private val no_message_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_message_yet", "no_message_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38763, 66), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27909, 42))) }

val Res.string.no_message_yet: StringResource by no_message_yet_lazy

private val no_music_lazy: Lazy<StringResource> = lazy { StringResource("string:no_music", "no_music", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38830, 52), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27952, 28))) }

val Res.string.no_music: StringResource by no_music_lazy

private val no_one_here_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_one_here_yet", "no_one_here_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38883, 71), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 27981, 43))) }

val Res.string.no_one_here_yet: StringResource by no_one_here_yet_lazy

/**
 * 38955 + 81 = 39036 and 28025 + 69 = 28094 lead to no_participants_found at 39037 and 28095.
 */
private val no_ongoing_livestream_lazy: Lazy<StringResource> = lazy { StringResource("string:no_ongoing_livestream", "no_ongoing_livestream", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 38955, 81), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28025, 69))) }

val Res.string.no_ongoing_livestream: StringResource by no_ongoing_livestream_lazy

private val no_participants_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_participants_found", "no_participants_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39037, 93), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28095, 57))) }

val Res.string.no_participants_found: StringResource by no_participants_found_lazy

private val no_pass_lazy: Lazy<StringResource> = lazy { StringResource("string:no_pass", "no_pass", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39131, 51), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28153, 31))) }

val Res.string.no_pass: StringResource by no_pass_lazy

private val no_people_followed_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_people_followed_yet", "no_people_followed_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39183, 94), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28185, 62))) }

val Res.string.no_people_followed_yet: StringResource by no_people_followed_yet_lazy

private val no_people_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_people_found", "no_people_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39278, 79), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28248, 43))) }

val Res.string.no_people_found: StringResource by no_people_found_lazy

private val no_players_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_players_yet", "no_players_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39358, 66), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28292, 42))) }

val Res.string.no_players_yet: StringResource by no_players_yet_lazy

/**
 * One of the longest entries, with 216 Arabic bytes and 136 fallback bytes. It ends at 39641 and
 * 28471, where no_product starts.
 */
private val no_privilege_lazy: Lazy<StringResource> = lazy { StringResource("string:no_privilege", "no_privilege", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39425, 216), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28335, 136))) }

val Res.string.no_privilege: StringResource by no_privilege_lazy

private val no_product_lazy: Lazy<StringResource> = lazy { StringResource("string:no_product", "no_product", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39642, 70), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28472, 38))) }

val Res.string.no_product: StringResource by no_product_lazy

private val no_purchase_bonus_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_purchase_bonus_yet", "no_purchase_bonus_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39713, 85), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28511, 57))) }

val Res.string.no_purchase_bonus_yet: StringResource by no_purchase_bonus_yet_lazy

/**
 * 121 Arabic bytes and 89 fallback bytes, ending at 39920 and 28658, where no_ranking_yet begins.
 */
private val no_queue_requests_lazy: Lazy<StringResource> = lazy { StringResource("string:no_queue_requests", "no_queue_requests", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39799, 121), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28569, 89))) }

val Res.string.no_queue_requests: StringResource by no_queue_requests_lazy

private val no_ranking_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_ranking_yet", "no_ranking_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39921, 66), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28659, 42))) }

val Res.string.no_ranking_yet: StringResource by no_ranking_yet_lazy

private val no_reference_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_reference_yet", "no_reference_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 39988, 64), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28702, 48))) }

val Res.string.no_reference_yet: StringResource by no_reference_yet_lazy

private val no_requests_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_requests_found", "no_requests_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40053, 81), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28751, 49))) }

val Res.string.no_requests_found: StringResource by no_requests_found_lazy

private val no_rewards_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_rewards_found", "no_rewards_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40135, 60), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28801, 48))) }

val Res.string.no_rewards_found: StringResource by no_rewards_found_lazy

private val no_room_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_room_found", "no_room_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40196, 77), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28850, 41))) }

val Res.string.no_room_found: StringResource by no_room_found_lazy

private val no_rooms_followed_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_rooms_followed_yet", "no_rooms_followed_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40274, 85), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28892, 57))) }

val Res.string.no_rooms_followed_yet: StringResource by no_rooms_followed_yet_lazy

/**
 * no_rooms_found_home comes after its _sub entry. 40360 + 247 = 40607 and 28950 + 147 = 29097 give
 * starts of 40608 and 29098.
 */
private val no_rooms_found_home_lazy: Lazy<StringResource> = lazy { StringResource("string:no_rooms_found_home", "no_rooms_found_home", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40608, 79), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29098, 47))) }

val Res.string.no_rooms_found_home: StringResource by no_rooms_found_home_lazy

/**
 * At 247 bytes, this is the longest Arabic range in this file. The fallback range is 147 bytes.
 */
private val no_rooms_found_home_sub_lazy: Lazy<StringResource> = lazy { StringResource("string:no_rooms_found_home_sub", "no_rooms_found_home_sub", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40360, 247), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 28950, 147))) }

val Res.string.no_rooms_found_home_sub: StringResource by no_rooms_found_home_sub_lazy

private val no_rooms_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_rooms_yet", "no_rooms_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40688, 56), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29146, 36))) }

val Res.string.no_rooms_yet: StringResource by no_rooms_yet_lazy

private val no_tasks_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_tasks_found", "no_tasks_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40745, 54), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29183, 42))) }

val Res.string.no_tasks_found: StringResource by no_tasks_found_lazy

private val no_titles_available_lazy: Lazy<StringResource> = lazy { StringResource("string:no_titles_available", "no_titles_available", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40800, 79), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29226, 55))) }

val Res.string.no_titles_available: StringResource by no_titles_available_lazy

/**
 * no_transactions follows no_transactions_found and no_transactions_sub_text. 40974 + 192 = 41166
 * and 29340 + 112 = 29452 give 41167 and 29453.
 */
private val no_transactions_lazy: Lazy<StringResource> = lazy { StringResource("string:no_transactions", "no_transactions", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41167, 79), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29453, 47))) }

val Res.string.no_transactions: StringResource by no_transactions_lazy

private val no_transactions_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_transactions_found", "no_transactions_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40880, 93), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29282, 57))) }

val Res.string.no_transactions_found: StringResource by no_transactions_found_lazy

private val no_transactions_sub_text_lazy: Lazy<StringResource> = lazy { StringResource("string:no_transactions_sub_text", "no_transactions_sub_text", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 40974, 192), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29340, 112))) }

val Res.string.no_transactions_sub_text: StringResource by no_transactions_sub_text_lazy

/**
 * The Arabic range of 113 bytes is about twice the 57-byte fallback. It ends at 41360 and 29558,
 * where no_visitors_yet begins.
 */
private val no_user_details_found_lazy: Lazy<StringResource> = lazy { StringResource("string:no_user_details_found", "no_user_details_found", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41247, 113), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29501, 57))) }

val Res.string.no_user_details_found: StringResource by no_user_details_found_lazy

private val no_visitors_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_visitors_yet", "no_visitors_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41361, 63), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29559, 47))) }

val Res.string.no_visitors_yet: StringResource by no_visitors_yet_lazy

private val no_withdraw_records_yet_lazy: Lazy<StringResource> = lazy { StringResource("string:no_withdraw_records_yet", "no_withdraw_records_yet", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41425, 83), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29607, 63))) }

val Res.string.no_withdraw_records_yet: StringResource by no_withdraw_records_yet_lazy

/**
 * not_enough_coins comes after the _recharge entry. 41509 + 225 = 41734 and 29671 + 153 = 29824,
 * so it starts at 41735 and 29825.
 */
private val not_enough_coins_lazy: Lazy<StringResource> = lazy { StringResource("string:not_enough_coins", "not_enough_coins", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41735, 72), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29825, 48))) }

val Res.string.not_enough_coins: StringResource by not_enough_coins_lazy

/**
 * The 153-byte fallback range is the longest fallback range in this file. The Arabic one is 225
 * bytes.
 */
private val not_enough_coins_recharge_lazy: Lazy<StringResource> = lazy { StringResource("string:not_enough_coins_recharge", "not_enough_coins_recharge", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41509, 225), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29671, 153))) }

val Res.string.not_enough_coins_recharge: StringResource by not_enough_coins_recharge_lazy

private val notes_lazy: Lazy<StringResource> = lazy { StringResource("string:notes", "notes", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41808, 33), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29874, 21))) }

val Res.string.notes: StringResource by notes_lazy

private val notification_details_lazy: Lazy<StringResource> = lazy { StringResource("string:notification_details", "notification_details", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41842, 64), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29896, 56))) }

val Res.string.notification_details: StringResource by notification_details_lazy

/**
 * The base key is stored after its _sub entry. 41907 + 180 = 42087 and 29953 + 132 = 30085 lead to
 * 42088 and 30086.
 */
private val notification_permission_required_lazy: Lazy<StringResource> = lazy { StringResource("string:notification_permission_required", "notification_permission_required", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42088, 88), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30086, 84))) }

val Res.string.notification_permission_required: StringResource by notification_permission_required_lazy

private val notification_permission_required_sub_lazy: Lazy<StringResource> = lazy { StringResource("string:notification_permission_required_sub", "notification_permission_required_sub", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 41907, 180), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 29953, 132))) }

val Res.string.notification_permission_required_sub: StringResource by notification_permission_required_sub_lazy

/**
 * notifications ends at 42222 and 30212, which is where the short no entry picks up.
 */
private val notifications_lazy: Lazy<StringResource> = lazy { StringResource("string:notifications", "notifications", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42177, 45), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30171, 41))) }

val Res.string.notifications: StringResource by notifications_lazy

/**
 * 57 bytes in both files, starting at 42242 and 30228 right after no.
 */
private val official_announcement_lazy: Lazy<StringResource> = lazy { StringResource("string:official_announcement", "official_announcement", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42242, 57), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30228, 57))) }

val Res.string.official_announcement: StringResource by official_announcement_lazy

/**
 * official_email is stored after official_email_required. 42300 + 127 = 42427 and 30286 + 67 =
 * 30353 give 42428 and 30354. Its ranges, ending at 42514 and 30396, are the last ones this file
 * addresses in each file.
 */
private val official_email_lazy: Lazy<StringResource> = lazy { StringResource("string:official_email", "official_email", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42428, 86), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30354, 42))) }

val Res.string.official_email: StringResource by official_email_lazy

/**
 * The Arabic text is almost twice the fallback, 127 bytes against 67.
 */
private val official_email_required_lazy: Lazy<StringResource> = lazy { StringResource("string:official_email_required", "official_email_required", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42300, 127), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30286, 67))) }

val Res.string.official_email_required: StringResource by official_email_required_lazy

@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
    // The map key equals the key argument passed to each StringResource constructor, here
    // mic_queue, not its id "string:mic_queue". A lookup with the prefixed id finds nothing placed
    // by this function.
    map.put("mic_queue", Res.string.mic_queue)
    map.put("mic_request_needed", Res.string.mic_request_needed)
    map.put("mic_settings", Res.string.mic_settings)
    map.put("mic_skin", Res.string.mic_skin)
    map.put("mic_wave", Res.string.mic_wave)
    map.put("mine", Res.string.mine)
    map.put("mins", Res.string.mins)
    map.put("minute_ago", Res.string.minute_ago)
    map.put("minutes_ago", Res.string.minutes_ago)
    map.put("mobile_number", Res.string.mobile_number)
    map.put("month", Res.string.month)
    map.put("monthly", Res.string.monthly)
    map.put("more", Res.string.more)
    // Insertion order follows the declaration order above, not the storage order in the files. If
    // the map keeps insertion order, more_about_app comes after more when iterating, even though
    // its bytes come first.
    map.put("more_about_app", Res.string.more_about_app)
    map.put("music", Res.string.music)
    map.put("music_list", Res.string.music_list)
    map.put("musics", Res.string.musics)
    map.put("mute", Res.string.mute)
    map.put("mute_mike", Res.string.mute_mike)
    map.put("muted_by_livestream_host", Res.string.muted_by_livestream_host)
    map.put("mvp", Res.string.mvp)
    map.put("my", Res.string.my)
    map.put("my_agency", Res.string.my_agency)
    map.put("my_earnings", Res.string.my_earnings)
    map.put("my_earnings_2", Res.string.my_earnings_2)
    map.put("my_earnings_balance", Res.string.my_earnings_balance)
    map.put("my_earnings_with_s", Res.string.my_earnings_with_s)
    map.put("my_medals", Res.string.my_medals)
    map.put("my_relationship", Res.string.my_relationship)
    map.put("my_relationships", Res.string.my_relationships)
    map.put("my_room_name", Res.string.my_room_name)
    map.put("my_titles", Res.string.my_titles)
    map.put("my_token_balance", Res.string.my_token_balance)
    map.put("mystery_man", Res.string.mystery_man)
    // name and namess are distinct keys, and each put creates its own entry.
    map.put("name", Res.string.name)
    map.put("name_max_length", Res.string.name_max_length)
    map.put("name_min_length", Res.string.name_min_length)
    map.put("name_required", Res.string.name_required)
    map.put("namess", Res.string.namess)
    map.put("neither", Res.string.neither)
    map.put("new_invited", Res.string.new_invited)
    map.put("new_password", Res.string.new_password)
    map.put("new_password_invalid", Res.string.new_password_invalid)
    map.put("new_password_required", Res.string.new_password_required)
    map.put("new_user", Res.string.new_user)
    // no is inserted here, between new_user and no_accounts_yet, though its ranges lie near the
    // end of both files.
    map.put("no", Res.string.no)
    map.put("no_accounts_yet", Res.string.no_accounts_yet)
    map.put("no_couple_available_message", Res.string.no_couple_available_message)
    map.put("no_couple_available_yet", Res.string.no_couple_available_yet)
    map.put("no_cp_available", Res.string.no_cp_available)
    map.put("no_earnings_bonus_yet", Res.string.no_earnings_bonus_yet)
    map.put("no_events_found_home", Res.string.no_events_found_home)
    map.put("no_fans_yet", Res.string.no_fans_yet)
    map.put("no_gift_found", Res.string.no_gift_found)
    map.put("no_internet_connection", Res.string.no_internet_connection)
    map.put("no_internet_connection_sub", Res.string.no_internet_connection_sub)
    map.put("no_invitations_yet", Res.string.no_invitations_yet)
    map.put("no_medals", Res.string.no_medals)
    map.put("no_members_yet", Res.string.no_members_yet)
    // Each map key must stay equal to the key string given to the matching StringResource, so
    // renaming one means renaming the other.
    map.put("no_message_et", Res.string.no_message_et)
    map.put("no_message_yet", Res.string.no_message_yet)
    map.put("no_music", Res.string.no_music)
    map.put("no_one_here_yet", Res.string.no_one_here_yet)
    map.put("no_ongoing_livestream", Res.string.no_ongoing_livestream)
    map.put("no_participants_found", Res.string.no_participants_found)
    map.put("no_pass", Res.string.no_pass)
    map.put("no_people_followed_yet", Res.string.no_people_followed_yet)
    map.put("no_people_found", Res.string.no_people_found)
    map.put("no_players_yet", Res.string.no_players_yet)
    map.put("no_privilege", Res.string.no_privilege)
    map.put("no_product", Res.string.no_product)
    map.put("no_purchase_bonus_yet", Res.string.no_purchase_bonus_yet)
    map.put("no_queue_requests", Res.string.no_queue_requests)
    map.put("no_ranking_yet", Res.string.no_ranking_yet)
    map.put("no_reference_yet", Res.string.no_reference_yet)
    map.put("no_requests_found", Res.string.no_requests_found)
    map.put("no_rewards_found", Res.string.no_rewards_found)
    map.put("no_room_found", Res.string.no_room_found)
    map.put("no_rooms_followed_yet", Res.string.no_rooms_followed_yet)
    map.put("no_rooms_found_home", Res.string.no_rooms_found_home)
    map.put("no_rooms_found_home_sub", Res.string.no_rooms_found_home_sub)
    map.put("no_rooms_yet", Res.string.no_rooms_yet)
    map.put("no_tasks_found", Res.string.no_tasks_found)
    map.put("no_titles_available", Res.string.no_titles_available)
    map.put("no_transactions", Res.string.no_transactions)
    map.put("no_transactions_found", Res.string.no_transactions_found)
    map.put("no_transactions_sub_text", Res.string.no_transactions_sub_text)
    map.put("no_user_details_found", Res.string.no_user_details_found)
    map.put("no_visitors_yet", Res.string.no_visitors_yet)
    map.put("no_withdraw_records_yet", Res.string.no_withdraw_records_yet)
    map.put("not_enough_coins", Res.string.not_enough_coins)
    map.put("not_enough_coins_recharge", Res.string.not_enough_coins_recharge)
    map.put("notes", Res.string.notes)
    map.put("notification_details", Res.string.notification_details)
    map.put("notification_permission_required", Res.string.notification_permission_required)
    map.put("notification_permission_required_sub", Res.string.notification_permission_required_sub)
    map.put("notifications", Res.string.notifications)
    map.put("official_announcement", Res.string.official_announcement)
    map.put("official_email", Res.string.official_email)
    // This is the last put. After it, the map holds these 100 keys plus whatever it already held
    // under other keys.
    map.put("official_email_required", Res.string.official_email_required)
}
