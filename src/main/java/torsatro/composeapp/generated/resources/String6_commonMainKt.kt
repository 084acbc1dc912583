/*
 * Declares lazily built StringResource accessors for a block of string keys, plus a function that
 * registers all of them by key in a map the caller supplies. Each accessor pairs a resource id and
 * key with one or two ResourceItem entries. One entry carries the Arabic language qualifier and
 * one carries no qualifiers, and each points into a packed .cvr file under the MD prefix by offset
 * and size. At lookup time the Compose resources library picks among these entries, so the
 * unqualified entry serves any locale the Arabic one does not match.
 * _collectCommonMainString6Resources reads every accessor, which forces each lazy value to be
 * built.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem below. Both file paths are formed by appending
 * values-ar/ or values/ and the .cvr file name to it, so editing this one string moves every
 * lookup in this file at once. It already ends with a slash, so the appended segments must not
 * start with one.
 */
private const val MD = "composeResources/torsatro.composeapp.generated.resources/"
/**
 * The lazy delegate builds the StringResource on the first read and returns the same instance
 * afterwards. Kotlin's default lazy mode synchronizes that first build, so concurrent first reads
 * still share one object. The first argument is the id, carrying a string: prefix. The second is
 * the bare key, which has to match the literal used for this resource in the registration function
 * below. The Arabic range covers offsets 42610 through 42662 (53 bytes). The default range covers
 * 30464 through 30504 (41 bytes).
 */
internal val Res.string.official_name: StringResource by lazy { StringResource("string:official_name", "official_name", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42610, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30464, 41),
    )
) }

/**
 * In both files, official_name_required's bytes sit just ahead of official_name's. 42515 + 94 + 1
 * = 42610 and 30397 + 66 + 1 = 30464, so each next range starts one byte past the end of this one.
 * A hand-edited offset or size that overlaps a neighbour would read bytes belonging to another
 * entry.
 */
internal val Res.string.official_name_required: StringResource by lazy { StringResource("string:official_name_required", "official_name_required", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42515, 94),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30397, 66),
    )
) }

/**
 * ok and okay are separate keys with separate byte ranges, not aliases of one text. In the default
 * file, okay occupies 30506 through 30525 and ok starts at 30527. Changing one leaves the other
 * untouched.
 */
internal val Res.string.ok: StringResource by lazy { StringResource("string:ok", "ok", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42693, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30527, 14),
    )
) }

/**
 * Reading Res.string.okay does not open the .cvr file. The StringResource only records where the
 * text lives for each qualifier set, and the bytes are read later, when the library resolves the
 * resource for the current environment.
 */
internal val Res.string.okay: StringResource by lazy { StringResource("string:okay", "okay", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42664, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30506, 20),
    )
) }

/**
 * In the Arabic file, okay (42664) comes before ok (42693), which comes before old_man (42720).
 * Each start equals the previous offset plus its size plus one: 42664 + 28 + 1 = 42693 and 42693 +
 * 26 + 1 = 42720.
 */
internal val Res.string.old_man: StringResource by lazy { StringResource("string:old_man", "old_man", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42720, 35),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30542, 27),
    )
) }

/**
 * old_password's default entry, 30701, follows old_password_required (30635 + 65 + 1 = 30701), not
 * old_man. The .cvr file does not store entries in the order they are declared here. Offsets must
 * come from the file itself and cannot be inferred from the neighbouring declarations in this
 * source.
 */
internal val Res.string.old_password: StringResource by lazy { StringResource("string:old_password", "old_password", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42967, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30701, 36),
    )
) }

/**
 * The Arabic size (100) and the default size (64) differ, so every language entry needs its own
 * size. Copying the default size onto the Arabic item would cut the text short or run into the
 * next entry. The default offset 30570 is old_man's 30542 + 27 + 1.
 */
internal val Res.string.old_password_invalid: StringResource by lazy { StringResource("string:old_password_invalid", "old_password_invalid", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42756, 100),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30570, 64),
    )
) }

/**
 * The Arabic range ends at 42965, and 42857 + 109 + 1 = 42967 is exactly where old_password's
 * Arabic entry begins. This shows again that the file order puts the _invalid and _required
 * variants ahead of the base key.
 */
internal val Res.string.old_password_required: StringResource by lazy { StringResource("string:old_password_required", "old_password_required", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 42857, 109),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30635, 65),
    )
) }

/**
 * Both of on_live's ranges begin right after old_password's: 42967 + 68 + 1 = 43036 and 30701 + 36
 * + 1 = 30738.
 */
internal val Res.string.on_live: StringResource by lazy { StringResource("string:on_live", "on_live", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43036, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30738, 27),
    )
) }

/**
 * Nothing here checks that the byte range really holds this key's text. A wrong offset still
 * compiles and builds a StringResource, and the mistake only shows up as wrong or garbled text
 * when the string is resolved.
 */
internal val Res.string.ongoing: StringResource by lazy { StringResource("string:ongoing", "ongoing", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43080, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30766, 27),
    )
) }

/**
 * As with old_password, the base key online is stored after its longer variants. online_list's
 * Arabic range gives 43168 + 55 + 1 = 43224, and its default range gives 30830 + 35 + 1 = 30866.
 */
internal val Res.string.online: StringResource by lazy { StringResource("string:online", "online", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43224, 26),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30866, 22),
    )
) }

internal val Res.string.online_chat: StringResource by lazy { StringResource("string:online_chat", "online_chat", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43112, 55),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30794, 35),
    )
) }

internal val Res.string.online_list: StringResource by lazy { StringResource("string:online_list", "online_list", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43168, 55),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30830, 35),
    )
) }

/**
 * Like every accessor and the registration function in this file, this property is internal. Code
 * outside the module cannot read it, but any file in the module can.
 */
internal val Res.string.open_settings: StringResource by lazy { StringResource("string:open_settings", "open_settings", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43251, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30889, 41),
    )
) }

internal val Res.string.opponent: StringResource by lazy { StringResource("string:opponent", "opponent", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43309, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30931, 28),
    )
) }

/**
 * original has the same default size as its Arabic size (28). Equal sizes carry no special
 * meaning; each entry is still read from its own file and offset.
 */
internal val Res.string.original: StringResource by lazy { StringResource("string:original", "original", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43342, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30960, 28),
    )
) }

internal val Res.string.other_agreements: StringResource by lazy { StringResource("string:other_agreements", "other_agreements", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43371, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 30989, 48),
    )
) }

/**
 * otp_instruction and otp_required are back to back in both files: 43432 + 147 + 1 = 43580 and
 * 31038 + 95 + 1 = 31134.
 */
internal val Res.string.otp_instruction: StringResource by lazy { StringResource("string:otp_instruction", "otp_instruction", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43432, 147),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31038, 95),
    )
) }

internal val Res.string.otp_required: StringResource by lazy { StringResource("string:otp_required", "otp_required", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43580, 92),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31134, 52),
    )
) }

/**
 * overview is an ordinary string key. Its Arabic range follows otp_required's at 43580 + 92 + 1 =
 * 43673.
 */
internal val Res.string.overview: StringResource by lazy { StringResource("string:overview", "overview", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43673, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31187, 28),
    )
) }

internal val Res.string.owner: StringResource by lazy { StringResource("string:owner", "owner", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43714, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31216, 21),
    )
) }

internal val Res.string.participants: StringResource by lazy { StringResource("string:participants", "participants", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43744, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31238, 36),
    )
) }

/**
 * pass_valid and password_invalid are distinct keys with unrelated ranges. Picking one for the
 * other changes which text is shown, not how validation behaves.
 */
internal val Res.string.pass_valid: StringResource by lazy { StringResource("string:pass_valid", "pass_valid", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43789, 118),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31275, 62),
    )
) }

/**
 * password sits after all of its suffixed variants in both files. password_required ends at 44504,
 * and 44424 + 81 + 1 = 44506 is this entry's Arabic start. In the default file, 31690 + 53 + 1 =
 * 31744.
 */
internal val Res.string.password: StringResource by lazy { StringResource("string:password", "password", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44506, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31744, 28),
    )
) }

/**
 * password_hint follows pass_valid directly: 43789 + 118 + 1 = 43908 in the Arabic file and 31275
 * + 62 + 1 = 31338 in the default one.
 */
internal val Res.string.password_hint: StringResource by lazy { StringResource("string:password_hint", "password_hint", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43908, 85),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31338, 49),
    )
) }

internal val Res.string.password_invalid: StringResource by lazy { StringResource("string:password_invalid", "password_invalid", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 43994, 76),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31388, 52),
    )
) }

/**
 * The sample key is resolved the same way as any other string. Any formatting of its text is up to
 * the caller that resolves it.
 */
internal val Res.string.password_last_updated_sample: StringResource by lazy { StringResource("string:password_last_updated_sample", "password_last_updated_sample", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44071, 88),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31441, 76),
    )
) }

internal val Res.string.password_manager: StringResource by lazy { StringResource("string:password_manager", "password_manager", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44160, 68),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31518, 48),
    )
) }

internal val Res.string.password_mismatch: StringResource by lazy { StringResource("string:password_mismatch", "password_mismatch", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44229, 93),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31567, 57),
    )
) }

internal val Res.string.password_require_to_join: StringResource by lazy { StringResource("string:password_require_to_join", "password_require_to_join", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44323, 100),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31625, 64),
    )
) }

internal val Res.string.password_required: StringResource by lazy { StringResource("string:password_required", "password_required", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44424, 81),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31690, 53),
    )
) }

/**
 * pay is declared before paypal, but in both files paypal comes first. 44555 + 34 + 1 = 44590 and
 * 31773 + 22 + 1 = 31796 are pay's starts.
 */
internal val Res.string.pay: StringResource by lazy { StringResource("string:pay", "pay", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44590, 23),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31796, 15),
    )
) }

/**
 * Sizes differ between the two files here as well (34 versus 22), so an update to one file's text
 * requires updating only that file's offset and size.
 */
internal val Res.string.paypal: StringResource by lazy { StringResource("string:paypal", "paypal", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44555, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31773, 22),
    )
) }

/**
 * pdf_file has only the unqualified entry. Under an Arabic locale the library finds no Arabic item
 * and falls back to this one, so the default text is shown everywhere. Adding a translation means
 * adding a second ResourceItem with LanguageQualifier("ar") and its own range.
 */
internal val Res.string.pdf_file: StringResource by lazy { StringResource("string:pdf_file", "pdf_file", setOf(
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31812, 28),
    )
) }

/**
 * pending is stored after pending_requests: 44614 + 64 + 1 = 44679 and 31841 + 48 + 1 = 31890.
 */
internal val Res.string.pending: StringResource by lazy { StringResource("string:pending", "pending", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44679, 47),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31890, 27),
    )
) }

internal val Res.string.pending_requests: StringResource by lazy { StringResource("string:pending_requests", "pending_requests", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44614, 64),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31841, 48),
    )
) }

internal val Res.string.people: StringResource by lazy { StringResource("string:people", "people", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44727, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31918, 22),
    )
) }

/**
 * phone comes after phone_invalid and phone_required in both files. 44844 + 82 + 1 = 44927 and
 * 32007 + 58 + 1 = 32066.
 */
internal val Res.string.phone: StringResource by lazy { StringResource("string:phone", "phone", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44927, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32066, 21),
    )
) }

internal val Res.string.phone_invalid: StringResource by lazy { StringResource("string:phone_invalid", "phone_invalid", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44758, 85),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 31941, 65),
    )
) }

internal val Res.string.phone_required: StringResource by lazy { StringResource("string:phone_required", "phone_required", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44844, 82),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32007, 58),
    )
) }

internal val Res.string.photo: StringResource by lazy { StringResource("string:photo", "photo", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44957, 25),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32088, 21),
    )
) }

internal val Res.string.pk_battle_draw: StringResource by lazy { StringResource("string:pk_battle_draw", "pk_battle_draw", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 44983, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32110, 30),
    )
) }

/**
 * These invitation texts have some of the largest ranges in this file, 140 and 128 bytes. The
 * layout is still the same: one range per file, starting one byte past the previous entry (44983 +
 * 38 + 1 = 45022).
 */
internal val Res.string.pk_battle_invite_message: StringResource by lazy { StringResource("string:pk_battle_invite_message", "pk_battle_invite_message", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45022, 140),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32141, 128),
    )
) }

internal val Res.string.pk_battle_scorecard: StringResource by lazy { StringResource("string:pk_battle_scorecard", "pk_battle_scorecard", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45163, 79),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32270, 43),
    )
) }

/**
 * The default range of 149 bytes is the largest default size declared here. Its Arabic range runs
 * from 45243 to 45443, and pk_invitation starts at 45445.
 */
internal val Res.string.pk_battle_team_invite_message: StringResource by lazy { StringResource("string:pk_battle_team_invite_message", "pk_battle_team_invite_message", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45243, 201),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32314, 149),
    )
) }

internal val Res.string.pk_invitation: StringResource by lazy { StringResource("string:pk_invitation", "pk_invitation", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45445, 57),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32464, 41),
    )
) }

/**
 * pk_label has equal sizes of 20 in both files. Its starts follow pk_invitation: 45445 + 57 + 1 =
 * 45503 and 32464 + 41 + 1 = 32506.
 */
internal val Res.string.pk_label: StringResource by lazy { StringResource("string:pk_label", "pk_label", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45503, 20),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32506, 20),
    )
) }

internal val Res.string.pk_team_wins: StringResource by lazy { StringResource("string:pk_team_wins", "pk_team_wins", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45524, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32527, 36),
    )
) }

/**
 * pk_us is short in both files (21 and 17 bytes). It starts at 45524 + 36 + 1 = 45561 and 32527 +
 * 36 + 1 = 32564.
 */
internal val Res.string.pk_us: StringResource by lazy { StringResource("string:pk_us", "pk_us", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45561, 21),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32564, 17),
    )
) }

internal val Res.string.plan_details: StringResource by lazy { StringResource("string:plan_details", "plan_details", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45583, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32582, 36),
    )
) }

internal val Res.string.player_ranking: StringResource by lazy { StringResource("string:player_ranking", "player_ranking", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45636, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32619, 42),
    )
) }

internal val Res.string.playing: StringResource by lazy { StringResource("string:playing", "playing", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45695, 39),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32662, 27),
    )
) }

/**
 * The key is registered and resolved like any other. Any prompting logic around the gift selection
 * lives with whatever reads this resource, not here.
 */
internal val Res.string.please_select_a_gift_to_send: StringResource by lazy { StringResource("string:please_select_a_gift_to_send", "please_select_a_gift_to_send", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45735, 100),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32690, 76),
    )
) }

internal val Res.string.please_select_country: StringResource by lazy { StringResource("string:please_select_country", "please_select_country", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45836, 77),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32767, 57),
    )
) }

internal val Res.string.points_label: StringResource by lazy { StringResource("string:points_label", "points_label", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45914, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32825, 36),
    )
) }

internal val Res.string.popularity: StringResource by lazy { StringResource("string:popularity", "popularity", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45959, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32862, 34),
    )
) }

/**
 * praesent is used as an ordinary key. Its ranges follow popularity's: 45959 + 38 + 1 = 45998 and
 * 32862 + 34 + 1 = 32897, with 32 bytes in each file.
 */
internal val Res.string.praesent: StringResource by lazy { StringResource("string:praesent", "praesent", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 45998, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32897, 32),
    )
) }

internal val Res.string.preparing: StringResource by lazy { StringResource("string:preparing", "preparing", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46031, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32930, 29),
    )
) }

internal val Res.string.privileges: StringResource by lazy { StringResource("string:privileges", "privileges", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46081, 46),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32960, 34),
    )
) }

internal val Res.string.probs_collections: StringResource by lazy { StringResource("string:probs_collections", "probs_collections", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46128, 61),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 32995, 49),
    )
) }

internal val Res.string.proceed_and_enter: StringResource by lazy { StringResource("string:proceed_and_enter", "proceed_and_enter", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46190, 61),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33045, 49),
    )
) }

internal val Res.string.process: StringResource by lazy { StringResource("string:process", "process", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46252, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33095, 27),
    )
) }

/**
 * profile is stored after profile_card and profile_decoration. 46333 + 54 + 1 = 46388 and 33160 +
 * 50 + 1 = 33211.
 */
internal val Res.string.profile: StringResource by lazy { StringResource("string:profile", "profile", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46388, 43),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33211, 27),
    )
) }

internal val Res.string.profile_card: StringResource by lazy { StringResource("string:profile_card", "profile_card", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46284, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33123, 36),
    )
) }

internal val Res.string.profile_decoration: StringResource by lazy { StringResource("string:profile_decoration", "profile_decoration", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46333, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33160, 50),
    )
) }

/**
 * pull_up_to_load_more is a plain string resource. Showing it at the right moment is left to the
 * calling UI code.
 */
internal val Res.string.pull_up_to_load_more: StringResource by lazy { StringResource("string:pull_up_to_load_more", "pull_up_to_load_more", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46432, 92),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33239, 56),
    )
) }

internal val Res.string.purchase_bonus: StringResource by lazy { StringResource("string:purchase_bonus", "purchase_bonus", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46525, 58),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33296, 42),
    )
) }

/**
 * purchase_confirmation's sizes are close (61 and 57 bytes). Its starts follow purchase_bonus:
 * 46525 + 58 + 1 = 46584 and 33296 + 42 + 1 = 33339.
 */
internal val Res.string.purchase_confirmation: StringResource by lazy { StringResource("string:purchase_confirmation", "purchase_confirmation", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46584, 61),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33339, 57),
    )
) }

internal val Res.string.purchase_share_rate: StringResource by lazy { StringResource("string:purchase_share_rate", "purchase_share_rate", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46646, 83),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33397, 55),
    )
) }

internal val Res.string.purchase_share_this_week: StringResource by lazy { StringResource("string:purchase_share_this_week", "purchase_share_this_week", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46730, 96),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33453, 64),
    )
) }

/**
 * qualitys is stored before quality: 46827 + 32 + 1 = 46860 and 33518 + 28 + 1 = 33547. The two
 * are separate keys, and neither falls back to the other.
 */
internal val Res.string.quality: StringResource by lazy { StringResource("string:quality", "quality", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46860, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33547, 27),
    )
) }

internal val Res.string.qualitys: StringResource by lazy { StringResource("string:qualitys", "qualitys", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46827, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33518, 28),
    )
) }

internal val Res.string.quantity: StringResource by lazy { StringResource("string:quantity", "quantity", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46892, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33575, 28),
    )
) }

/**
 * random comes after random_match and random_text. 46982 + 175 + 1 = 47158 and 33641 + 151 + 1 =
 * 33793. Its Arabic range, 202 bytes, is the second largest in this file.
 */
internal val Res.string.random: StringResource by lazy { StringResource("string:random", "random", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47158, 202),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33793, 86),
    )
) }

internal val Res.string.random_match: StringResource by lazy { StringResource("string:random_match", "random_match", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46925, 56),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33604, 36),
    )
) }

internal val Res.string.random_text: StringResource by lazy { StringResource("string:random_text", "random_text", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 46982, 175),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33641, 151),
    )
) }

internal val Res.string.ranking: StringResource by lazy { StringResource("string:ranking", "ranking", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47361, 35),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33880, 27),
    )
) }

/**
 * receive_message has the largest Arabic range declared here, 211 bytes, running from 47397 to
 * 47607. received then starts at 47609.
 */
internal val Res.string.receive_message: StringResource by lazy { StringResource("string:receive_message", "receive_message", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47397, 211),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 33908, 119),
    )
) }

internal val Res.string.received: StringResource by lazy { StringResource("string:received", "received", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47609, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34028, 28),
    )
) }

internal val Res.string.recently: StringResource by lazy { StringResource("string:recently", "recently", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47654, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34057, 28),
    )
) }

/**
 * recharge_alert's Arabic range (130 bytes) is much longer than the default one (74). Each size
 * must match its own file's bytes, not the other's.
 */
internal val Res.string.recharge_alert: StringResource by lazy { StringResource("string:recharge_alert", "recharge_alert", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47687, 130),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34086, 74),
    )
) }

internal val Res.string.recharge_wallet: StringResource by lazy { StringResource("string:recharge_wallet", "recharge_wallet", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47818, 67),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34161, 43),
    )
) }

internal val Res.string.recharges: StringResource by lazy { StringResource("string:recharges", "recharges", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47886, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34205, 29),
    )
) }

internal val Res.string.recording: StringResource by lazy { StringResource("string:recording", "recording", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47932, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34235, 29),
    )
) }

/**
 * red_team is stored after red_team_wins: 47966 + 65 + 1 = 48032 and 34265 + 41 + 1 = 34307.
 */
internal val Res.string.red_team: StringResource by lazy { StringResource("string:red_team", "red_team", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48032, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34307, 28),
    )
) }

internal val Res.string.red_team_wins: StringResource by lazy { StringResource("string:red_team_wins", "red_team_wins", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 47966, 65),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34265, 41),
    )
) }

/**
 * reference is stored after reference_id: 48085 + 48 + 1 = 48134 and 34336 + 36 + 1 = 34373.
 */
internal val Res.string.reference: StringResource by lazy { StringResource("string:reference", "reference", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48134, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34373, 29),
    )
) }

internal val Res.string.reference_id: StringResource by lazy { StringResource("string:reference_id", "reference_id", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48085, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34336, 36),
    )
) }

internal val Res.string.referral_earnings: StringResource by lazy { StringResource("string:referral_earnings", "referral_earnings", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48168, 61),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34403, 49),
    )
) }

/**
 * refresh follows refresh_new: 48230 + 31 + 1 = 48262 and 34453 + 31 + 1 = 34485.
 */
internal val Res.string.refresh: StringResource by lazy { StringResource("string:refresh", "refresh", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48262, 71),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34485, 51),
    )
) }

internal val Res.string.refresh_new: StringResource by lazy { StringResource("string:refresh_new", "refresh_new", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48230, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34453, 31),
    )
) }

/**
 * reject has equal sizes of 22 in both files. It starts at 48262 + 71 + 1 = 48334 and 34485 + 51 +
 * 1 = 34537.
 */
internal val Res.string.reject: StringResource by lazy { StringResource("string:reject", "reject", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48334, 22),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34537, 22),
    )
) }

internal val Res.string.remaining_times: StringResource by lazy { StringResource("string:remaining_times", "remaining_times", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48357, 79),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34560, 51),
    )
) }

/**
 * remind is stored after reminder: 48437 + 32 + 1 = 48470 and 34612 + 28 + 1 = 34641.
 */
internal val Res.string.remind: StringResource by lazy { StringResource("string:remind", "remind", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48470, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34641, 22),
    )
) }

internal val Res.string.reminder: StringResource by lazy { StringResource("string:reminder", "reminder", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48437, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34612, 28),
    )
) }

internal val Res.string.removal_records: StringResource by lazy { StringResource("string:removal_records", "removal_records", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48501, 59),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34664, 43),
    )
) }

internal val Res.string.removal_time: StringResource by lazy { StringResource("string:removal_time", "removal_time", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48561, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34708, 36),
    )
) }

internal val Res.string.remove_action: StringResource by lazy { StringResource("string:remove_action", "remove_action", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48610, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34745, 29),
    )
) }

/**
 * remove_admin is stored after remove_admin_2: 48648 + 54 + 1 = 48703 and 34775 + 38 + 1 = 34814.
 * These are the highest starts declared in this file for each file.
 */
internal val Res.string.remove_admin: StringResource by lazy { StringResource("string:remove_admin", "remove_admin", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48703, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34814, 36),
    )
) }

/**
 * The numeric suffix is part of the key itself. remove_admin_2 is a separate resource with its own
 * ranges, not a second entry of remove_admin.
 */
internal val Res.string.remove_admin_2: StringResource by lazy { StringResource("string:remove_admin_2", "remove_admin_2", setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 48648, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 34775, 38),
    )
) }

/**
 * Copies every accessor of this file into the map under its key. The InternalResourceApi
 * annotation is the library's opt-in marker, so callers of this function must opt in as well. The
 * map is not cleared first, and the function returns nothing, so the caller owns the map and
 * decides how several registrations are combined.
 */
@InternalResourceApi
internal fun _collectCommonMainString6Resources(map: MutableMap<String, StringResource>) {
  // put replaces any value already stored under the same key, so an earlier entry for
  // official_name would be overwritten. Each put reads Res.string.<name>, which runs that
  // accessor's lazy initializer if this is its first read.
  map.put("official_name", Res.string.official_name)
  map.put("official_name_required", Res.string.official_name_required)
  // ok and okay are different keys, so both entries land in the map side by side.
  map.put("ok", Res.string.ok)
  map.put("okay", Res.string.okay)
  map.put("old_man", Res.string.old_man)
  map.put("old_password", Res.string.old_password)
  map.put("old_password_invalid", Res.string.old_password_invalid)
  map.put("old_password_required", Res.string.old_password_required)
  map.put("on_live", Res.string.on_live)
  map.put("ongoing", Res.string.ongoing)
  map.put("online", Res.string.online)
  map.put("online_chat", Res.string.online_chat)
  map.put("online_list", Res.string.online_list)
  map.put("open_settings", Res.string.open_settings)
  map.put("opponent", Res.string.opponent)
  map.put("original", Res.string.original)
  map.put("other_agreements", Res.string.other_agreements)
  map.put("otp_instruction", Res.string.otp_instruction)
  map.put("otp_required", Res.string.otp_required)
  map.put("overview", Res.string.overview)
  map.put("owner", Res.string.owner)
  map.put("participants", Res.string.participants)
  map.put("pass_valid", Res.string.pass_valid)
  // The literal key here and the key argument inside the accessor are written separately. If they
  // ever diverge, map lookups find the resource under this literal, while the StringResource still
  // reports its own key.
  map.put("password", Res.string.password)
  map.put("password_hint", Res.string.password_hint)
  map.put("password_invalid", Res.string.password_invalid)
  map.put("password_last_updated_sample", Res.string.password_last_updated_sample)
  map.put("password_manager", Res.string.password_manager)
  map.put("password_mismatch", Res.string.password_mismatch)
  map.put("password_require_to_join", Res.string.password_require_to_join)
  map.put("password_required", Res.string.password_required)
  map.put("pay", Res.string.pay)
  map.put("paypal", Res.string.paypal)
  // pdf_file is registered like every other key. Resolving it for an Arabic locale still returns
  // its single unqualified entry.
  map.put("pdf_file", Res.string.pdf_file)
  map.put("pending", Res.string.pending)
  map.put("pending_requests", Res.string.pending_requests)
  map.put("people", Res.string.people)
  map.put("phone", Res.string.phone)
  map.put("phone_invalid", Res.string.phone_invalid)
  map.put("phone_required", Res.string.phone_required)
  map.put("photo", Res.string.photo)
  map.put("pk_battle_draw", Res.string.pk_battle_draw)
  map.put("pk_battle_invite_message", Res.string.pk_battle_invite_message)
  map.put("pk_battle_scorecard", Res.string.pk_battle_scorecard)
  map.put("pk_battle_team_invite_message", Res.string.pk_battle_team_invite_message)
  map.put("pk_invitation", Res.string.pk_invitation)
  map.put("pk_label", Res.string.pk_label)
  map.put("pk_team_wins", Res.string.pk_team_wins)
  map.put("pk_us", Res.string.pk_us)
  map.put("plan_details", Res.string.plan_details)
  map.put("player_ranking", Res.string.player_ranking)
  map.put("playing", Res.string.playing)
  map.put("please_select_a_gift_to_send", Res.string.please_select_a_gift_to_send)
  map.put("please_select_country", Res.string.please_select_country)
  map.put("points_label", Res.string.points_label)
  map.put("popularity", Res.string.popularity)
  // The key literal matches the accessor name exactly, including the odd spelling. Changing one
  // without the other breaks lookups by key.
  map.put("praesent", Res.string.praesent)
  map.put("preparing", Res.string.preparing)
  map.put("privileges", Res.string.privileges)
  map.put("probs_collections", Res.string.probs_collections)
  map.put("proceed_and_enter", Res.string.proceed_and_enter)
  map.put("process", Res.string.process)
  map.put("profile", Res.string.profile)
  map.put("profile_card", Res.string.profile_card)
  map.put("profile_decoration", Res.string.profile_decoration)
  map.put("pull_up_to_load_more", Res.string.pull_up_to_load_more)
  map.put("purchase_bonus", Res.string.purchase_bonus)
  map.put("purchase_confirmation", Res.string.purchase_confirmation)
  map.put("purchase_share_rate", Res.string.purchase_share_rate)
  map.put("purchase_share_this_week", Res.string.purchase_share_this_week)
  map.put("quality", Res.string.quality)
  map.put("qualitys", Res.string.qualitys)
  map.put("quantity", Res.string.quantity)
  // Registration follows declaration order, not .cvr offset order. If the caller's map is a
  // LinkedHashMap, its iteration order will be this call order.
  map.put("random", Res.string.random)
  map.put("random_match", Res.string.random_match)
  map.put("random_text", Res.string.random_text)
  map.put("ranking", Res.string.ranking)
  map.put("receive_message", Res.string.receive_message)
  map.put("received", Res.string.received)
  map.put("recently", Res.string.recently)
  map.put("recharge_alert", Res.string.recharge_alert)
  map.put("recharge_wallet", Res.string.recharge_wallet)
  map.put("recharges", Res.string.recharges)
  map.put("recording", Res.string.recording)
  map.put("red_team", Res.string.red_team)
  map.put("red_team_wins", Res.string.red_team_wins)
  map.put("reference", Res.string.reference)
  map.put("reference_id", Res.string.reference_id)
  map.put("referral_earnings", Res.string.referral_earnings)
  // refresh and refresh_new are registered separately, and each maps to its own lazily built
  // instance.
  map.put("refresh", Res.string.refresh)
  map.put("refresh_new", Res.string.refresh_new)
  map.put("reject", Res.string.reject)
  map.put("remaining_times", Res.string.remaining_times)
  map.put("remind", Res.string.remind)
  map.put("reminder", Res.string.reminder)
  map.put("removal_records", Res.string.removal_records)
  map.put("removal_time", Res.string.removal_time)
  map.put("remove_action", Res.string.remove_action)
  map.put("remove_admin", Res.string.remove_admin)
  // This is the last registration. The function makes exactly one put per accessor, 100 in all,
  // with no duplicate keys among them, so afterwards the map holds all 100 keys from this file,
  // each bound to its accessor's single instance.
  map.put("remove_admin_2", Res.string.remove_admin_2)
}
