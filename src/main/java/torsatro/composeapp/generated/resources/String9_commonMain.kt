/*
 * Declares localized text entries as lazily built StringResource values. Each entry points at a
 * byte range in two packed string tables: an Arabic table selected by the "ar" language qualifier,
 * and a default table with no qualifiers. Every entry follows the same pattern: a private lazy
 * holder builds the StringResource on first read, and a public extension property on Res.string
 * exposes it. The collector at the end reads every property and stores it by key in a map the
 * caller supplies, which forces all the lazy holders to initialize. The only values shared across
 * entries are the MD path prefix and the holders themselves, and Kotlin initializes each holder
 * once.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix for both table paths used in every ResourceItem below. Changing it moves the lookup
 * location for every entry here at once. Being private, it is visible only within this file.
 */
private const val MD = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * lazy with no mode argument uses synchronized initialization. The block runs at most once, even
 * if several threads read Res.string.view_earnings at the same moment, and every later read
 * returns that same StringResource object.
 */
private val view_earnings_delegate = lazy {
  // The first argument is the id, which is the key prefixed with "string:". The second is the bare
  // key. Each ResourceItem gives qualifiers, file path, byte offset and byte length. Here the
  // Arabic text occupies 49 bytes from offset 62417, so it ends before 62466. The default text
  // occupies 41 bytes from 44787, so it ends before 44828. The two lengths are independent of each
  // other.
  StringResource(
    "string:view_earnings",
    "view_earnings",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 62417, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44787, 41),
    )
  )
}
public val Res.string.view_earnings: StringResource by view_earnings_delegate


/**
 * In this stretch the ranges sit one byte apart in storage order. The Arabic range gives 62516 +
 * 72 + 1 = 62589, which is where view_network_settings begins, and the default range gives 44866 +
 * 56 + 1 = 44923. Lengthening this text without moving every later offset would make it overlap
 * the next entry.
 */
private val view_family_rankings_delegate = lazy {
  StringResource(
    "string:view_family_rankings",
    "view_family_rankings",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 62516, 72),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44866, 56),
    )
  )
}
public val Res.string.view_family_rankings: StringResource by view_family_rankings_delegate


/**
 * Continuing the spacing: 62589 + 77 + 1 = 62667 and 44923 + 57 + 1 = 44981, which are exactly
 * view_profile's Arabic and default offsets.
 */
private val view_network_settings_delegate = lazy {
  StringResource(
    "string:view_network_settings",
    "view_network_settings",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 62589, 77),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44923, 57),
    )
  )
}
public val Res.string.view_network_settings: StringResource by view_network_settings_delegate


/**
 * view_profile's ranges are followed directly by view_receipt's: 62667 + 60 + 1 = 62728 and 44981
 * + 36 + 1 = 45018.
 */
private val view_profile_delegate = lazy {
  StringResource(
    "string:view_profile",
    "view_profile",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 62667, 60),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 44981, 36),
    )
  )
}
public val Res.string.view_profile: StringResource by view_profile_delegate


/**
 * The offset and length pair is used as a slice of the table file. An offset or length that is off
 * by one would cut off or extend the text, because nothing here checks where one entry ends.
 */
private val view_receipt_delegate = lazy {
  StringResource(
    "string:view_receipt",
    "view_receipt",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 62728, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45018, 36),
    )
  )
}
public val Res.string.view_receipt: StringResource by view_receipt_delegate


/**
 * view_requests ends its default range at 45055 + 41 = 45096. vip_background's default range
 * begins at 45097, so the one-byte spacing holds across the two name groups.
 */
private val view_requests_delegate = lazy {
  StringResource(
    "string:view_requests",
    "view_requests",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 62777, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45055, 41),
    )
  )
}
public val Res.string.view_requests: StringResource by view_requests_delegate


/**
 * 62827 + 54 + 1 = 62882 and 45097 + 50 + 1 = 45148, which are the offsets of vip_badge_1 in the
 * two tables.
 */
private val vip_background_delegate = lazy {
  StringResource(
    "string:vip_background",
    "vip_background",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 62827, 54),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45097, 50),
    )
  )
}
public val Res.string.vip_background: StringResource by vip_background_delegate


/**
 * All six vip_badge entries have length 27 in both tables, so each offset steps by 28. The Arabic
 * offsets are 62882, 62910, 62938, 62966, 62994 and 63022. The default offsets are 45148, 45176,
 * 45204, 45232, 45260 and 45288.
 */
private val vip_badge_1_delegate = lazy {
  StringResource(
    "string:vip_badge_1",
    "vip_badge_1",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 62882, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45148, 27),
    )
  )
}
/**
 * The key keeps its numeric suffix exactly as written. The collector registers it as
 * "vip_badge_1", so a lookup by name must use the same underscore and digit.
 */
public val Res.string.vip_badge_1: StringResource by vip_badge_1_delegate


private val vip_badge_2_delegate = lazy {
  StringResource(
    "string:vip_badge_2",
    "vip_badge_2",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 62910, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45176, 27),
    )
  )
}
/**
 * Second step of the 28-byte sequence: 62882 + 28 = 62910 and 45148 + 28 = 45176.
 */
public val Res.string.vip_badge_2: StringResource by vip_badge_2_delegate


private val vip_badge_3_delegate = lazy {
  StringResource(
    "string:vip_badge_3",
    "vip_badge_3",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 62938, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45204, 27),
    )
  )
}
public val Res.string.vip_badge_3: StringResource by vip_badge_3_delegate


private val vip_badge_4_delegate = lazy {
  StringResource(
    "string:vip_badge_4",
    "vip_badge_4",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 62966, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45232, 27),
    )
  )
}
public val Res.string.vip_badge_4: StringResource by vip_badge_4_delegate


private val vip_badge_5_delegate = lazy {
  StringResource(
    "string:vip_badge_5",
    "vip_badge_5",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 62994, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45260, 27),
    )
  )
}
/**
 * Fifth badge, at Arabic 62994 and default 45260. Inserting a badge between these would shift
 * every later offset in both tables.
 */
public val Res.string.vip_badge_5: StringResource by vip_badge_5_delegate


private val vip_badge_6_delegate = lazy {
  StringResource(
    "string:vip_badge_6",
    "vip_badge_6",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63022, 27),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45288, 27),
    )
  )
}
/**
 * The last badge ends at 63022 + 27 = 63049 in the Arabic table. The next Arabic offset, 63050,
 * belongs to vip_remaining_days.
 */
public val Res.string.vip_badge_6: StringResource by vip_badge_6_delegate


/**
 * In both tables the entry stored after this one is vip_rules_text, not vip_rules. Storage order
 * and declaration order differ here, and only the offsets link a key to its bytes.
 */
private val vip_remaining_days_delegate = lazy {
  StringResource(
    "string:vip_remaining_days",
    "vip_remaining_days",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63050, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45316, 46),
    )
  )
}
public val Res.string.vip_remaining_days: StringResource by vip_remaining_days_delegate


/**
 * vip_rules is declared before vip_rules_text, but its ranges (Arabic 63172, default 45398) come
 * after that entry's ranges. Nothing in this file depends on declaration order.
 */
private val vip_rules_delegate = lazy {
  StringResource(
    "string:vip_rules",
    "vip_rules",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63172, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45398, 37),
    )
  )
}
public val Res.string.vip_rules: StringResource by vip_rules_delegate


/**
 * The Arabic text is 70 bytes and the default text is 34. Then 63101 + 70 + 1 = 63172 and 45363 +
 * 34 + 1 = 45398, which are exactly vip_rules' offsets, so the two entries are stored back to
 * back.
 */
private val vip_rules_text_delegate = lazy {
  StringResource(
    "string:vip_rules_text",
    "vip_rules_text",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63101, 70),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45363, 34),
    )
  )
}
public val Res.string.vip_rules_text: StringResource by vip_rules_text_delegate


/**
 * This entry has length 28 in both tables. It starts at 63218, which is 63172 + 45 + 1 after
 * vip_rules.
 */
private val vip_tier_one_delegate = lazy {
  StringResource(
    "string:vip_tier_one",
    "vip_tier_one",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63218, 28),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45436, 28),
    )
  )
}
public val Res.string.vip_tier_one: StringResource by vip_tier_one_delegate


/**
 * 63247 + 87 + 1 = 63335 and 45465 + 71 + 1 = 45537, which are the offsets of visitors_background
 * rather than of visitors.
 */
private val vip_unlock_need_delegate = lazy {
  StringResource(
    "string:vip_unlock_need",
    "vip_unlock_need",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63247, 87),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45465, 71),
    )
  )
}
public val Res.string.vip_unlock_need: StringResource by vip_unlock_need_delegate


/**
 * visitors is declared before its two longer-named siblings but stored after them. Its Arabic
 * offset 63591 is 63407 + 183 + 1, and its default offset 45765 is 45601 + 163 + 1, both following
 * visitors_unlock_description.
 */
private val visitors_delegate = lazy {
  StringResource(
    "string:visitors",
    "visitors",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 63591, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45765, 28),
    )
  )
}
public val Res.string.visitors: StringResource by visitors_delegate


private val visitors_background_delegate = lazy {
  StringResource(
    "string:visitors_background",
    "visitors_background",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63335, 71),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45537, 63),
    )
  )
}
public val Res.string.visitors_background: StringResource by visitors_background_delegate


/**
 * At 183 Arabic bytes and 163 default bytes, these are the largest ranges in this file.
 */
private val visitors_unlock_description_delegate = lazy {
  StringResource(
    "string:visitors_unlock_description",
    "visitors_unlock_description",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63407, 183),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45601, 163),
    )
  )
}
public val Res.string.visitors_unlock_description: StringResource by visitors_unlock_description_delegate


/**
 * 63591 + 32 + 1 = 63624, so this entry follows visitors directly. Its Arabic range of 162 bytes
 * is about forty percent longer than its default range of 114.
 */
private val visual_effects_jitter_hint_delegate = lazy {
  StringResource(
    "string:visual_effects_jitter_hint",
    "visual_effects_jitter_hint",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63624, 162),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45794, 114),
    )
  )
}
public val Res.string.visual_effects_jitter_hint: StringResource by visual_effects_jitter_hint_delegate


/**
 * voic_changer and voice_changer are separate keys, each with its own id and ranges (Arabic 63787
 * for 48 bytes, and 63836 for 49 bytes). The collector registers both, so each name resolves to
 * its own stored text.
 */
private val voic_changer_delegate = lazy {
  StringResource(
    "string:voic_changer",
    "voic_changer",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63787, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45909, 40),
    )
  )
}
public val Res.string.voic_changer: StringResource by voic_changer_delegate


private val voice_changer_delegate = lazy {
  StringResource(
    "string:voice_changer",
    "voice_changer",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63836, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45950, 41),
    )
  )
}
public val Res.string.voice_changer: StringResource by voice_changer_delegate


/**
 * The bare voice_effect entry is stored after every suffixed voice_effect_ entry. 64872 + 32 + 1 =
 * 64905 and 46882 + 28 + 1 = 46911 place it right after voice_effect_wow, even though it is
 * declared first.
 */
private val voice_effect_delegate = lazy {
  StringResource(
    "string:voice_effect",
    "voice_effect",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 64905, 48),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46911, 36),
    )
  )
}
public val Res.string.voice_effect: StringResource by voice_effect_delegate


/**
 * The suffixed effects start right after voice_changer: 63836 + 49 + 1 = 63886 and 45950 + 41 + 1
 * = 45992.
 */
private val voice_effect_angry_delegate = lazy {
  StringResource(
    "string:voice_effect_angry",
    "voice_effect_angry",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63886, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 45992, 34),
    )
  )
}
public val Res.string.voice_effect_angry: StringResource by voice_effect_angry_delegate


private val voice_effect_applause_delegate = lazy {
  StringResource(
    "string:voice_effect_applause",
    "voice_effect_applause",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63925, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46027, 41),
    )
  )
}
public val Res.string.voice_effect_applause: StringResource by voice_effect_applause_delegate


/**
 * Length 33 in both tables, as for drum, fire and horn. Arabic and default texts are not always
 * different lengths.
 */
private val voice_effect_bell_delegate = lazy {
  StringResource(
    "string:voice_effect_bell",
    "voice_effect_bell",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 63979, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46069, 33),
    )
  )
}
public val Res.string.voice_effect_bell: StringResource by voice_effect_bell_delegate


/**
 * Arabic 44 bytes against default 28. 64013 + 44 + 1 = 64058 gives the Arabic offset of
 * voice_effect_cheer.
 */
private val voice_effect_boo_delegate = lazy {
  StringResource(
    "string:voice_effect_boo",
    "voice_effect_boo",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64013, 44),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46103, 28),
    )
  )
}
public val Res.string.voice_effect_boo: StringResource by voice_effect_boo_delegate


private val voice_effect_cheer_delegate = lazy {
  StringResource(
    "string:voice_effect_cheer",
    "voice_effect_cheer",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64058, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46132, 34),
    )
  )
}
public val Res.string.voice_effect_cheer: StringResource by voice_effect_cheer_delegate


private val voice_effect_clap_delegate = lazy {
  StringResource(
    "string:voice_effect_clap",
    "voice_effect_clap",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64101, 41),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46167, 33),
    )
  )
}
public val Res.string.voice_effect_clap: StringResource by voice_effect_clap_delegate


/**
 * 40 bytes in both tables, a length this entry shares with voice_effect_whistle.
 */
private val voice_effect_come_in_delegate = lazy {
  StringResource(
    "string:voice_effect_come_in",
    "voice_effect_come_in",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64143, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46201, 40),
    )
  )
}
public val Res.string.voice_effect_come_in: StringResource by voice_effect_come_in_delegate


private val voice_effect_crowd_delegate = lazy {
  StringResource(
    "string:voice_effect_crowd",
    "voice_effect_crowd",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64184, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46242, 34),
    )
  )
}
public val Res.string.voice_effect_crowd: StringResource by voice_effect_crowd_delegate


private val voice_effect_cry_delegate = lazy {
  StringResource(
    "string:voice_effect_cry",
    "voice_effect_cry",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64227, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46277, 28),
    )
  )
}
public val Res.string.voice_effect_cry: StringResource by voice_effect_cry_delegate


private val voice_effect_drum_delegate = lazy {
  StringResource(
    "string:voice_effect_drum",
    "voice_effect_drum",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64264, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46306, 33),
    )
  )
}
public val Res.string.voice_effect_drum: StringResource by voice_effect_drum_delegate


private val voice_effect_fire_delegate = lazy {
  StringResource(
    "string:voice_effect_fire",
    "voice_effect_fire",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64298, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46340, 33),
    )
  )
}
public val Res.string.voice_effect_fire: StringResource by voice_effect_fire_delegate


private val voice_effect_games_delegate = lazy {
  StringResource(
    "string:voice_effect_games",
    "voice_effect_games",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64332, 42),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46374, 34),
    )
  )
}
public val Res.string.voice_effect_games: StringResource by voice_effect_games_delegate


private val voice_effect_happy_delegate = lazy {
  StringResource(
    "string:voice_effect_happy",
    "voice_effect_happy",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64375, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46409, 34),
    )
  )
}
public val Res.string.voice_effect_happy: StringResource by voice_effect_happy_delegate


private val voice_effect_heart_delegate = lazy {
  StringResource(
    "string:voice_effect_heart",
    "voice_effect_heart",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64414, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46444, 34),
    )
  )
}
public val Res.string.voice_effect_heart: StringResource by voice_effect_heart_delegate


/**
 * 64449 + 33 + 1 = 64483 and 46479 + 33 + 1 = 46513, which lead straight to voice_effect_kiss.
 */
private val voice_effect_horn_delegate = lazy {
  StringResource(
    "string:voice_effect_horn",
    "voice_effect_horn",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64449, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46479, 33),
    )
  )
}
public val Res.string.voice_effect_horn: StringResource by voice_effect_horn_delegate


private val voice_effect_kiss_delegate = lazy {
  StringResource(
    "string:voice_effect_kiss",
    "voice_effect_kiss",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64483, 37),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46513, 33),
    )
  )
}
public val Res.string.voice_effect_kiss: StringResource by voice_effect_kiss_delegate


private val voice_effect_laugh_delegate = lazy {
  StringResource(
    "string:voice_effect_laugh",
    "voice_effect_laugh",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64521, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46547, 34),
    )
  )
}
public val Res.string.voice_effect_laugh: StringResource by voice_effect_laugh_delegate


private val voice_effect_magic_delegate = lazy {
  StringResource(
    "string:voice_effect_magic",
    "voice_effect_magic",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64556, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46582, 34),
    )
  )
}
public val Res.string.voice_effect_magic: StringResource by voice_effect_magic_delegate


private val voice_effect_party_delegate = lazy {
  StringResource(
    "string:voice_effect_party",
    "voice_effect_party",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64591, 38),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46617, 34),
    )
  )
}
public val Res.string.voice_effect_party: StringResource by voice_effect_party_delegate


private val voice_effect_romantic_delegate = lazy {
  StringResource(
    "string:voice_effect_romantic",
    "voice_effect_romantic",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64630, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46652, 41),
    )
  )
}
public val Res.string.voice_effect_romantic: StringResource by voice_effect_romantic_delegate


private val voice_effect_sleep_delegate = lazy {
  StringResource(
    "string:voice_effect_sleep",
    "voice_effect_sleep",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64680, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46694, 34),
    )
  )
}
public val Res.string.voice_effect_sleep: StringResource by voice_effect_sleep_delegate


private val voice_effect_surprise_delegate = lazy {
  StringResource(
    "string:voice_effect_surprise",
    "voice_effect_surprise",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64715, 45),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46729, 41),
    )
  )
}
public val Res.string.voice_effect_surprise: StringResource by voice_effect_surprise_delegate


/**
 * This is the only entry here whose Arabic range (36 bytes) is shorter than its default range
 * (40). Code that sizes buffers from one table cannot assume the other is at least as large.
 */
private val voice_effect_thunder_delegate = lazy {
  StringResource(
    "string:voice_effect_thunder",
    "voice_effect_thunder",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64761, 36),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46771, 40),
    )
  )
}
public val Res.string.voice_effect_thunder: StringResource by voice_effect_thunder_delegate


/**
 * 64798 + 40 + 1 = 64839, the Arabic offset of voice_effect_win, which in turn leads to
 * voice_effect_wow at 64872.
 */
private val voice_effect_whistle_delegate = lazy {
  StringResource(
    "string:voice_effect_whistle",
    "voice_effect_whistle",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64798, 40),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46812, 40),
    )
  )
}
public val Res.string.voice_effect_whistle: StringResource by voice_effect_whistle_delegate


private val voice_effect_win_delegate = lazy {
  StringResource(
    "string:voice_effect_win",
    "voice_effect_win",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64839, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46853, 28),
    )
  )
}
public val Res.string.voice_effect_win: StringResource by voice_effect_win_delegate


private val voice_effect_wow_delegate = lazy {
  StringResource(
    "string:voice_effect_wow",
    "voice_effect_wow",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64872, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46882, 28),
    )
  )
}
public val Res.string.voice_effect_wow: StringResource by voice_effect_wow_delegate


/**
 * 64905 + 48 + 1 = 64954 and 46911 + 36 + 1 = 46948, so voice_message follows the bare
 * voice_effect entry in both tables.
 */
private val voice_message_delegate = lazy {
  StringResource(
    "string:voice_message",
    "voice_message",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 64954, 49),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46948, 41),
    )
  )
}
public val Res.string.voice_message: StringResource by voice_message_delegate


/**
 * The entry stored next is wallet_recharged_successfully, at 65004 + 31 + 1 = 65036 and 46990 + 27
 * + 1 = 47018, not wallet.
 */
private val waiting_delegate = lazy {
  StringResource(
    "string:waiting",
    "waiting",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65004, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 46990, 27),
    )
  )
}
public val Res.string.waiting: StringResource by waiting_delegate


/**
 * wallet is declared before wallet_recharged_successfully but stored after it: 65036 + 89 + 1 =
 * 65126 and 47018 + 77 + 1 = 47096.
 */
private val wallet_delegate = lazy {
  StringResource(
    "string:wallet",
    "wallet",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65126, 34),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47096, 22),
    )
  )
}
public val Res.string.wallet: StringResource by wallet_delegate


private val wallet_recharged_successfully_delegate = lazy {
  StringResource(
    "string:wallet_recharged_successfully",
    "wallet_recharged_successfully",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 65036, 89),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47018, 77),
    )
  )
}
/**
 * The delegate expression continues on the following line. It is still one declaration bound to
 * wallet_recharged_successfully_delegate.
 */
public val Res.string.wallet_recharged_successfully: StringResource by
    wallet_recharged_successfully_delegate


/**
 * Arabic 113 bytes against default 77. 65161 + 113 + 1 = 65275 gives the Arabic offset of
 * watch_time.
 */
private val wants_to_join_your_live_video_delegate = lazy {
  StringResource(
    "string:wants_to_join_your_live_video",
    "wants_to_join_your_live_video",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 65161, 113),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47119, 77),
    )
  )
}
public val Res.string.wants_to_join_your_live_video: StringResource by
    wants_to_join_your_live_video_delegate


private val watch_time_delegate = lazy {
  StringResource(
    "string:watch_time",
    "watch_time",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65275, 50),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47197, 34),
    )
  )
}
public val Res.string.watch_time: StringResource by watch_time_delegate


/**
 * 65275 + 50 + 1 = 65326 and 47197 + 34 + 1 = 47232, so wealth follows watch_time directly.
 */
private val wealth_delegate = lazy {
  StringResource(
    "string:wealth",
    "wealth",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65326, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47232, 22),
    )
  )
}
public val Res.string.wealth: StringResource by wealth_delegate


/**
 * week is declared before weekly but stored after it: 65357 + 30 + 1 = 65388 and 47255 + 22 + 1 =
 * 47278.
 */
private val week_delegate = lazy {
  StringResource(
    "string:week",
    "week",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65388, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47278, 20),
    )
  )
}
public val Res.string.week: StringResource by week_delegate


private val weekly_delegate = lazy {
  StringResource(
    "string:weekly",
    "weekly",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65357, 30),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47255, 22),
    )
  )
}
public val Res.string.weekly: StringResource by weekly_delegate


/**
 * welcome is stored after welcome_h: 65421 + 33 + 1 = 65455 and 47299 + 29 + 1 = 47329. Moving
 * either one means recomputing both offsets.
 */
private val welcome_delegate = lazy {
  StringResource(
    "string:welcome",
    "welcome",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65455, 63),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47329, 39),
    )
  )
}
public val Res.string.welcome: StringResource by welcome_delegate


private val welcome_h_delegate = lazy {
  StringResource(
    "string:welcome_h",
    "welcome_h",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65421, 33),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47299, 29),
    )
  )
}
public val Res.string.welcome_h: StringResource by welcome_h_delegate


/**
 * The key contains a capital A. Map keys are compared with case-sensitive string equality, so
 * "whatsapp" would not find this entry.
 */
private val whatsApp_delegate = lazy {
  StringResource(
    "string:whatsApp",
    "whatsApp",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65519, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47369, 28),
    )
  )
}
public val Res.string.whatsApp: StringResource by whatsApp_delegate


/**
 * 65519 + 32 + 1 = 65552 and 47369 + 28 + 1 = 47398, so this entry follows whatsApp.
 */
private val win_exclusive_rewards_delegate = lazy {
  StringResource(
    "string:win_exclusive_rewards",
    "win_exclusive_rewards",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 65552, 73),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47398, 57),
    )
  )
}
public val Res.string.win_exclusive_rewards: StringResource by win_exclusive_rewards_delegate


private val winning_delegate = lazy {
  StringResource(
    "string:winning",
    "winning",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65680, 31),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47506, 27),
    )
  )
}
public val Res.string.winning: StringResource by winning_delegate


/**
 * winning_animation precedes winning in storage: 65626 + 53 + 1 = 65680 and 47456 + 49 + 1 =
 * 47506.
 */
private val winning_animation_delegate = lazy {
  StringResource(
    "string:winning_animation",
    "winning_animation",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 65626, 53),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47456, 49),
    )
  )
}
public val Res.string.winning_animation: StringResource by winning_animation_delegate


/**
 * withdraw is stored after both withdraw_account and withdraw_records: 65765 + 52 + 1 = 65818 and
 * 47583 + 48 + 1 = 47632.
 */
private val withdraw_delegate = lazy {
  StringResource(
    "string:withdraw",
    "withdraw",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65818, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47632, 28),
    )
  )
}
public val Res.string.withdraw: StringResource by withdraw_delegate


/**
 * 65680 + 31 + 1 = 65712, so withdraw_account follows winning in the Arabic table.
 */
private val withdraw_account_delegate = lazy {
  StringResource(
    "string:withdraw_account",
    "withdraw_account",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 65712, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47534, 48),
    )
  )
}
public val Res.string.withdraw_account: StringResource by withdraw_account_delegate


private val withdraw_records_delegate = lazy {
  StringResource(
    "string:withdraw_records",
    "withdraw_records",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 65765, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47583, 48),
    )
  )
}
public val Res.string.withdraw_records: StringResource by withdraw_records_delegate


/**
 * 65818 + 32 + 1 = 65851 and 47632 + 28 + 1 = 47661, placing world_notice right after withdraw.
 */
private val world_notice_delegate = lazy {
  StringResource(
    "string:world_notice",
    "world_notice",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 65851, 52),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47661, 36),
    )
  )
}
public val Res.string.world_notice: StringResource by world_notice_delegate


/**
 * 19 and 15 bytes are the smallest ranges here, and yes shares these sizes with you.
 */
private val yes_delegate = lazy {
  StringResource(
    "string:yes",
    "yes",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 65904, 19),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47698, 15),
    )
  )
}
public val Res.string.yes: StringResource by yes_delegate


/**
 * you is declared after yes but stored last in both tables. 66430 + 93 + 1 = 66524 and 48148 + 85
 * + 1 = 48234 put it after your_request_to_join_was_declined, at the highest offsets in this file.
 */
private val you_delegate = lazy {
  StringResource(
    "string:you",
    "you",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 66524, 19),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48234, 15),
    )
  )
}
public val Res.string.you: StringResource by you_delegate


/**
 * 65904 + 19 + 1 = 65924 and 47698 + 15 + 1 = 47714, so this entry directly follows yes.
 */
private val you_dont_have_any_medals_yet_delegate = lazy {
  StringResource(
    "string:you_dont_have_any_medals_yet",
    "you_dont_have_any_medals_yet",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 65924, 96),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47714, 76),
    )
  )
}
public val Res.string.you_dont_have_any_medals_yet: StringResource by
    you_dont_have_any_medals_yet_delegate


private val you_dont_have_any_titles_yet_delegate = lazy {
  StringResource(
    "string:you_dont_have_any_titles_yet",
    "you_dont_have_any_titles_yet",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 66021, 88),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47791, 76),
    )
  )
}
public val Res.string.you_dont_have_any_titles_yet: StringResource by
    you_dont_have_any_titles_yet_delegate


private val you_got_reference_id_delegate = lazy {
  StringResource(
    "string:you_got_reference_id",
    "you_got_reference_id",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 66110, 80),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47868, 56),
    )
  )
}
public val Res.string.you_got_reference_id: StringResource by you_got_reference_id_delegate


private val you_need_delegate = lazy {
  StringResource(
    "string:you_need",
    "you_need",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 66191, 32),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47925, 28),
    )
  )
}
public val Res.string.you_need: StringResource by you_need_delegate


/**
 * 104 bytes in both tables. 66224 + 104 + 1 = 66329 leads to your_name_required, which is stored
 * before your_name.
 */
private val your_group_has_been_updated_successfully_delegate = lazy {
  StringResource(
    "string:your_group_has_been_updated_successfully",
    "your_group_has_been_updated_successfully",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 66224, 104),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 47954, 104),
    )
  )
}
public val Res.string.your_group_has_been_updated_successfully: StringResource by
    your_group_has_been_updated_successfully_delegate


/**
 * your_name is stored after your_name_required: 66329 + 70 + 1 = 66400 and 48059 + 58 + 1 = 48118.
 */
private val your_name_delegate = lazy {
  StringResource(
    "string:your_name",
    "your_name",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")), "${MD}values-ar/strings.commonMain.cvr", 66400, 29),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48118, 29),
    )
  )
}
public val Res.string.your_name: StringResource by your_name_delegate


private val your_name_required_delegate = lazy {
  StringResource(
    "string:your_name_required",
    "your_name_required",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 66329, 70),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48059, 58),
    )
  )
}
public val Res.string.your_name_required: StringResource by your_name_required_delegate


/**
 * 66400 + 29 + 1 = 66430 and 48118 + 29 + 1 = 48148, so this entry follows your_name. It is in
 * turn followed by you.
 */
private val your_request_to_join_was_declined_delegate = lazy {
  StringResource(
    "string:your_request_to_join_was_declined",
    "your_request_to_join_was_declined",
    setOf(
      ResourceItem(setOf(LanguageQualifier("ar")),
        "${MD}values-ar/strings.commonMain.cvr", 66430, 93),
      ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 48148, 85),
    )
  )
}
public val Res.string.your_request_to_join_was_declined: StringResource by
    your_request_to_join_was_declined_delegate

@InternalResourceApi
internal fun _collectCommonMainString9Resources(map: MutableMap<String, StringResource>) {
  // Each read of a Res.string property here runs that property's lazy block if it has not run yet,
  // so one call creates every StringResource in this file. put replaces any earlier value under
  // the same key. Each key string matches the key argument of its StringResource.
  map.put("view_earnings", Res.string.view_earnings)
  map.put("view_family_rankings", Res.string.view_family_rankings)
  map.put("view_network_settings", Res.string.view_network_settings)
  map.put("view_profile", Res.string.view_profile)
  map.put("view_receipt", Res.string.view_receipt)
  map.put("view_requests", Res.string.view_requests)
  map.put("vip_background", Res.string.vip_background)
  map.put("vip_badge_1", Res.string.vip_badge_1)
  map.put("vip_badge_2", Res.string.vip_badge_2)
  map.put("vip_badge_3", Res.string.vip_badge_3)
  map.put("vip_badge_4", Res.string.vip_badge_4)
  map.put("vip_badge_5", Res.string.vip_badge_5)
  map.put("vip_badge_6", Res.string.vip_badge_6)
  map.put("vip_remaining_days", Res.string.vip_remaining_days)
  map.put("vip_rules", Res.string.vip_rules)
  map.put("vip_rules_text", Res.string.vip_rules_text)
  map.put("vip_tier_one", Res.string.vip_tier_one)
  map.put("vip_unlock_need", Res.string.vip_unlock_need)
  map.put("visitors", Res.string.visitors)
  map.put("visitors_background", Res.string.visitors_background)
  map.put("visitors_unlock_description", Res.string.visitors_unlock_description)
  map.put("visual_effects_jitter_hint", Res.string.visual_effects_jitter_hint)
  // "voic_changer" and "voice_changer" are different strings, so neither put overwrites the other.
  map.put("voic_changer", Res.string.voic_changer)
  map.put("voice_changer", Res.string.voice_changer)
  // The bare "voice_effect" key is registered before its suffixed variants, following declaration
  // order rather than table order. Put order only matters if the same key appears twice.
  map.put("voice_effect", Res.string.voice_effect)
  map.put("voice_effect_angry", Res.string.voice_effect_angry)
  map.put("voice_effect_applause", Res.string.voice_effect_applause)
  map.put("voice_effect_bell", Res.string.voice_effect_bell)
  map.put("voice_effect_boo", Res.string.voice_effect_boo)
  map.put("voice_effect_cheer", Res.string.voice_effect_cheer)
  map.put("voice_effect_clap", Res.string.voice_effect_clap)
  map.put("voice_effect_come_in", Res.string.voice_effect_come_in)
  map.put("voice_effect_crowd", Res.string.voice_effect_crowd)
  map.put("voice_effect_cry", Res.string.voice_effect_cry)
  map.put("voice_effect_drum", Res.string.voice_effect_drum)
  map.put("voice_effect_fire", Res.string.voice_effect_fire)
  map.put("voice_effect_games", Res.string.voice_effect_games)
  map.put("voice_effect_happy", Res.string.voice_effect_happy)
  map.put("voice_effect_heart", Res.string.voice_effect_heart)
  map.put("voice_effect_horn", Res.string.voice_effect_horn)
  map.put("voice_effect_kiss", Res.string.voice_effect_kiss)
  map.put("voice_effect_laugh", Res.string.voice_effect_laugh)
  map.put("voice_effect_magic", Res.string.voice_effect_magic)
  map.put("voice_effect_party", Res.string.voice_effect_party)
  map.put("voice_effect_romantic", Res.string.voice_effect_romantic)
  map.put("voice_effect_sleep", Res.string.voice_effect_sleep)
  map.put("voice_effect_surprise", Res.string.voice_effect_surprise)
  map.put("voice_effect_thunder", Res.string.voice_effect_thunder)
  map.put("voice_effect_whistle", Res.string.voice_effect_whistle)
  map.put("voice_effect_win", Res.string.voice_effect_win)
  map.put("voice_effect_wow", Res.string.voice_effect_wow)
  map.put("voice_message", Res.string.voice_message)
  // Keys from here on follow declaration order. For example, "wallet" is put before
  // "wallet_recharged_successfully" even though their table order is the reverse.
  map.put("waiting", Res.string.waiting)
  map.put("wallet", Res.string.wallet)
  map.put("wallet_recharged_successfully", Res.string.wallet_recharged_successfully)
  map.put("wants_to_join_your_live_video", Res.string.wants_to_join_your_live_video)
  map.put("watch_time", Res.string.watch_time)
  map.put("wealth", Res.string.wealth)
  map.put("week", Res.string.week)
  map.put("weekly", Res.string.weekly)
  map.put("welcome", Res.string.welcome)
  map.put("welcome_h", Res.string.welcome_h)
  map.put("whatsApp", Res.string.whatsApp)
  map.put("win_exclusive_rewards", Res.string.win_exclusive_rewards)
  map.put("winning", Res.string.winning)
  map.put("winning_animation", Res.string.winning_animation)
  map.put("withdraw", Res.string.withdraw)
  map.put("withdraw_account", Res.string.withdraw_account)
  map.put("withdraw_records", Res.string.withdraw_records)
  map.put("world_notice", Res.string.world_notice)
  map.put("yes", Res.string.yes)
  // "you" goes in between "yes" and the medals entry, even though its bytes are stored last in
  // both tables.
  map.put("you", Res.string.you)
  map.put("you_dont_have_any_medals_yet", Res.string.you_dont_have_any_medals_yet)
  map.put("you_dont_have_any_titles_yet", Res.string.you_dont_have_any_titles_yet)
  map.put("you_got_reference_id", Res.string.you_got_reference_id)
  map.put("you_need", Res.string.you_need)
  // The key and the value are split across two lines but form a single put.
  map.put("your_group_has_been_updated_successfully",
      Res.string.your_group_has_been_updated_successfully)
  map.put("your_name", Res.string.your_name)
  map.put("your_name_required", Res.string.your_name_required)
  // After this call the map holds 80 entries from this file, one for each property declared above,
  // alongside whatever it held before.
  map.put("your_request_to_join_was_declined", Res.string.your_request_to_join_was_declined)
}
