/*
 * Declares one lazily built StringResource per UI text key, each pointing at byte ranges inside
 * two compiled string files, and adds all of them to a caller's map by plain key. Each resource
 * lists exactly two ResourceItem entries: a default item with an empty qualifier set and an Arabic
 * item tagged LanguageQualifier("ar"). The resource library picks whichever item fits the current
 * environment and reads the text from that file at the recorded offset and length. Reading a
 * property builds its StringResource once and keeps it. _collectCommonMainString4Resources reads
 * every property, so the map it fills holds them all under the same key text each resource
 * carries. The file-level opt-in allows use of the declarations gated by InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Holds the resource directory prefix shared by the paths of both compiled string files, values
 * and values-ar.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * The first read runs the lazy initializer, and later reads return the same instance. Kotlin's
 * default lazy mode synchronizes, so concurrent first reads still build only one object. The id is
 * the key with a "string:" prefix, and every property here follows that pattern. The third and
 * fourth ResourceItem arguments are a byte offset and a byte length. Here the default text covers
 * bytes 20136 through 20173 (38 bytes), and the Arabic text covers 27686 through 27751 (66 bytes).
 */
internal val Res.string.invite_mic: StringResource by 
    lazy { StringResource("string:invite_mic", "invite_mic", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 27686, 66),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20136, 38)
    )) }

/**
 * The default range starts at 20175, just past the end of invite_mic (20136 + 38 = 20174). The
 * Arabic range starts at 27753, just past 27686 + 66 = 27752. Neighbouring entries therefore share
 * no bytes.
 */
internal val Res.string.invite_to_get_bonus: StringResource by 
    lazy { StringResource("string:invite_to_get_bonus", "invite_to_get_bonus", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 27753, 83),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20175, 55)
    )) }

/**
 * It is declared after invite_to_get_bonus, but its default bytes at 20462 come after the three
 * invited_user entries (20399 + 62 = 20461). The offsets follow the layout of the compiled file,
 * not the order of declarations here.
 */
internal val Res.string.invited: StringResource by 
    lazy { StringResource("string:invited", "invited", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28188, 43),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20462, 27)
    )) }

/**
 * This key and the purchase key below are both 83 bytes long in the default file, yet they start
 * at 20231 and 20315. Each item records its own start, so no fixed stride between entries can be
 * assumed.
 */
internal val Res.string.invited_user_earnings_this_week: StringResource by 
    lazy { StringResource("string:invited_user_earnings_this_week", "invited_user_earnings_this_week", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 27837, 123),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20231, 83)
    )) }

/**
 * The Arabic range is 127 bytes starting at 27961, so it ends at 28087. The Arabic text of
 * invited_user_this_week starts at 28089, one byte further on.
 */
internal val Res.string.invited_user_purchase_this_week: StringResource by 
    lazy { StringResource("string:invited_user_purchase_this_week", "invited_user_purchase_this_week",
    setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 27961, 127),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20315, 83)
    )) }

/**
 * The default item covers 20399 through 20460. The next default range in the file is invited at
 * 20462, with the same one-byte gap seen between the other entries.
 */
internal val Res.string.invited_user_this_week: StringResource by 
    lazy { StringResource("string:invited_user_this_week", "invited_user_this_week", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28089, 98),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20399, 62)
    )) }

/**
 * The default text is 20 bytes at 20733 and starts right after joined (20710 + 22 = 20732). In the
 * compiled file, join sits after its longer-named siblings even though it is declared first among
 * them.
 */
internal val Res.string.join: StringResource by 
    lazy { StringResource("string:join", "join", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28599, 24),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20733, 20)
    )) }

/**
 * The default range 20513 + 34 ends at byte 20546, and join_seat_confirmation begins at 20548. The
 * Arabic range 28259 + 54 ends at 28312, and the next one begins at 28314.
 */
internal val Res.string.join_event: StringResource by 
    lazy { StringResource("string:join_event", "join_event", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28259, 54),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20513, 34)
    )) }

/**
 * The Arabic item is 94 bytes against 62 in the default file. Lengths are byte counts in each
 * file, so the same key can need a different length per language, which is why each item stores
 * its own.
 */
internal val Res.string.join_seat_confirmation: StringResource by 
    lazy { StringResource("string:join_seat_confirmation", "join_seat_confirmation", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28314, 94),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20548, 62)
    )) }

/**
 * It starts at 20611 and occupies 42 default bytes, up to 20652. These offsets must match the
 * compiled file exactly, because a shifted range would read part of a neighbouring string instead
 * of this one.
 */
internal val Res.string.join_the_group: StringResource by 
    lazy { StringResource("string:join_the_group", "join_the_group", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28409, 66),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20611, 42)
    )) }

/**
 * The default text ends at byte 20708 (20654 + 55) and the Arabic text at 28570 (28476 + 95).
 * joined starts at 20710 and 28572, one byte later in each file.
 */
internal val Res.string.join_the_live_video: StringResource by 
    lazy { StringResource("string:join_the_live_video", "join_the_live_video", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28476, 95),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20654, 55)
    )) }

/**
 * The Arabic text is 26 bytes at 28572, ending at 28597. join follows at 28599 in the Arabic file,
 * keeping the one-byte spacing.
 */
internal val Res.string.joined: StringResource by 
    lazy { StringResource("string:joined", "joined", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28572, 26),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20710, 22)
    )) }

/**
 * Both items are 28 bytes, but one lives at 28624 in the Arabic file and the other at 20754 in the
 * default file. Equal lengths do not mean shared data.
 */
internal val Res.string.just_now: StringResource by 
    lazy { StringResource("string:just_now", "just_now", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28624, 28),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20754, 28)
    )) }

/**
 * The default range is 56 bytes from 20783, ending at 20838. The long confirmation key below
 * begins at 20840.
 */
internal val Res.string.kick_anyone_room: StringResource by 
    lazy { StringResource("string:kick_anyone_room", "kick_anyone_room", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28653, 72),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20783, 56)
    )) }

/**
 * At 220 Arabic and 164 default bytes this is one of the longer entries. The argument list is only
 * wrapped across lines, and the id and key keep the "string:" plus key pattern.
 */
internal val Res.string.kick_user_from_room_confirmation: StringResource by 
    lazy { StringResource("string:kick_user_from_room_confirmation",
    "kick_user_from_room_confirmation", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28726, 220),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 20840, 164)
    )) }

/**
 * The default range starts at 21005, right after kick_user_from_room_confirmation (20840 + 164 =
 * 21004). The Arabic range starts at 28947, after 28726 + 220 = 28946.
 */
internal val Res.string.lamma_team: StringResource by 
    lazy { StringResource("string:lamma_team", "lamma_team", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28947, 42),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21005, 34)
    )) }

/**
 * It spans 32 Arabic bytes from 28990 and 28 default bytes from 21040. Both ranges end one byte
 * before lapsed_user begins, at 29023 and 21069.
 */
internal val Res.string.language: StringResource by 
    lazy { StringResource("string:language", "language", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 28990, 32),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21040, 28)
    )) }

/**
 * The Arabic text is 55 bytes, from 29023 to 29077. The default text is 35 bytes, from 21069 to
 * 21103.
 */
internal val Res.string.lapsed_user: StringResource by 
    lazy { StringResource("string:lapsed_user", "lapsed_user", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29023, 55),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21069, 35)
    )) }

/**
 * The Arabic range 29079 + 45 ends at 29123, and leaderboard begins at 29125 in the same file.
 */
internal val Res.string.last_name: StringResource by 
    lazy { StringResource("string:last_name", "last_name", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29079, 45),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21105, 29)
    )) }

/**
 * It has the same byte lengths as lapsed_user (55 Arabic, 35 default), but its own starts at 29125
 * and 21135.
 */
internal val Res.string.leaderboard: StringResource by 
    lazy { StringResource("string:leaderboard", "leaderboard", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29125, 55),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21135, 35)
    )) }

/**
 * The Arabic text ends at 29226 (29181 + 46). leave_live_confirmation begins at 29228, so the
 * Arabic leave entries start right after this key.
 */
internal val Res.string.learn_more: StringResource by 
    lazy { StringResource("string:learn_more", "learn_more", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29181, 46),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21171, 34)
    )) }

/**
 * It is declared before the other leave keys but stored after them. The default start 21474
 * follows leave_the_family (21425 + 48 = 21473), and the Arabic start 29612 follows 29551 + 60 =
 * 29611.
 */
internal val Res.string.leave: StringResource by 
    lazy { StringResource("string:leave", "leave", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29612, 29),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21474, 21)
    )) }

/**
 * The Arabic text is 135 bytes against 95 default bytes. Each item's length must be given
 * separately, because the two files encode different text for the same key.
 */
internal val Res.string.leave_live_confirmation: StringResource by 
    lazy { StringResource("string:leave_live_confirmation", "leave_live_confirmation", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29228, 135),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21206, 95)
    )) }

/**
 * leave_seat_confirmation is declared after this key, but its bytes come first in both files. In
 * the default file, 21302 + 87 = 21389 comes just before 21390. In the Arabic file, 29364 + 131 =
 * 29495 comes just before 29496.
 */
internal val Res.string.leave_seat: StringResource by 
    lazy { StringResource("string:leave_seat", "leave_seat", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29496, 54),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21390, 34)
    )) }

/**
 * The default range runs from 21302 to 21388, and the Arabic range from 29364 to 29494.
 */
internal val Res.string.leave_seat_confirmation: StringResource by 
    lazy { StringResource("string:leave_seat_confirmation", "leave_seat_confirmation", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29364, 131),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21302, 87)
    )) }

/**
 * It covers 48 default bytes from 21425 and 60 Arabic bytes from 29551. In both files, the bare
 * leave key comes next.
 */
internal val Res.string.leave_the_family: StringResource by 
    lazy { StringResource("string:leave_the_family", "leave_the_family", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29551, 60),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21425, 48)
    )) }

/**
 * The default start 22462 follows level_with_number (22420 + 41 = 22461), and the Arabic start
 * 30940 follows 30886 + 53 = 30939. The bare level key therefore sits after all the level entries
 * in both files.
 */
internal val Res.string.level: StringResource by 
    lazy { StringResource("string:level", "level", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30940, 33),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22462, 21)
    )) }

/**
 * These are the largest ranges in this file: 368 Arabic bytes from 29642 and 260 default bytes
 * from 21496. The whole range for the chosen language is read as one string.
 */
internal val Res.string.level_charm_description_body: StringResource by 
    lazy { StringResource("string:level_charm_description_body",
    "level_charm_description_body", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 29642, 368),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21496, 260)
    )) }

/**
 * The default range starts at 21757, right after the charm body ends (21496 + 260 = 21756). The
 * Arabic range starts at 30011, after 29642 + 368 = 30010.
 */
internal val Res.string.level_charm_description_title: StringResource by 
    lazy { StringResource("string:level_charm_description_title",
    "level_charm_description_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30011, 85),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21757, 69)
    )) }

/**
 * The Arabic text is 65 bytes from 30097 and the default text 49 bytes from 21827. Each ends one
 * byte before level_column_icon starts.
 */
internal val Res.string.level_column_entry_effect: StringResource by 
    lazy { StringResource("string:level_column_entry_effect",
    "level_column_entry_effect", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30097, 65),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21827, 49)
    )) }

/**
 * It spans 49 Arabic bytes from 30163 and 33 default bytes from 21877, ending at 30211 and 21909.
 */
internal val Res.string.level_column_icon: StringResource by 
    lazy { StringResource("string:level_column_icon", "level_column_icon", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30163, 49),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21877, 33)
    )) }

/**
 * The default range 21911 + 56 ends at 21966, and level_next_experience starts at 21968.
 */
internal val Res.string.level_current_experience: StringResource by 
    lazy { StringResource("string:level_current_experience",
    "level_current_experience", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30213, 68),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21911, 56)
    )) }

/**
 * The Arabic range is 77 bytes from 30282, ending at 30358. level_tab_charm begins at 30360.
 */
internal val Res.string.level_next_experience: StringResource by 
    lazy { StringResource("string:level_next_experience",
    "level_next_experience", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30282, 77),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 21968, 57)
    )) }

/**
 * It spans 47 Arabic bytes from 30360 and 31 default bytes from 22026.
 */
internal val Res.string.level_tab_charm: StringResource by 
    lazy { StringResource("string:level_tab_charm", "level_tab_charm", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30360, 47),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22026, 31)
    )) }

/**
 * The Arabic text here is 40 bytes, shorter than level_tab_charm's 47, while the default text is
 * 32 bytes against 31. Per-item lengths do not follow any shared ratio between languages.
 */
internal val Res.string.level_tab_wealth: StringResource by 
    lazy { StringResource("string:level_tab_wealth", "level_tab_wealth", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30408, 40),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22058, 32)
    )) }

/**
 * The wealth body is nearly as long as the charm body: 357 Arabic bytes from 30449 and 257 default
 * bytes from 22091.
 */
internal val Res.string.level_wealth_description_body: StringResource by 
    lazy { StringResource("string:level_wealth_description_body",
    "level_wealth_description_body", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30449, 357),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22091, 257)
    )) }

/**
 * The default range starts at 22349, right after the wealth body (22091 + 257 = 22348). The Arabic
 * range starts at 30807, after 30449 + 357 = 30806.
 */
internal val Res.string.level_wealth_description_title: StringResource by 
    lazy { StringResource("string:level_wealth_description_title",
    "level_wealth_description_title", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30807, 78),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22349, 70)
    )) }

/**
 * It spans 53 Arabic bytes from 30886 and 41 default bytes from 22420. The bare level key follows
 * it in both files.
 */
internal val Res.string.level_with_number: StringResource by 
    lazy { StringResource("string:level_with_number", "level_with_number", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30886, 53),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22420, 41)
    )) }

/**
 * The default text is 31 bytes from 22484, right after level (22462 + 21 = 22483). The Arabic text
 * starts at 30974, after 30940 + 33 = 30973.
 */
internal val Res.string.line_up: StringResource by 
    lazy { StringResource("string:line_up", "line_up", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 30974, 39),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22484, 31)
    )) }

/**
 * It spans 47 Arabic bytes from 31014 and 35 default bytes from 22516, ending at 31060 and 22550.
 */
internal val Res.string.little_girl: StringResource by 
    lazy { StringResource("string:little_girl", "little_girl", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31014, 47),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22516, 35)
    )) }

/**
 * The default start 23201 follows live_streaming_pk (23171 + 29 = 23200), and the Arabic start
 * 31827 follows 31797 + 29 = 31826. The bare live key is stored after its prefixed siblings.
 */
internal val Res.string.live: StringResource by 
    lazy { StringResource("string:live", "live", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31827, 32),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23201, 20)
    )) }

/**
 * The default range starts at 22552, right after little_girl (22516 + 35 = 22551). This is where
 * the live entries begin in the compiled default file.
 */
internal val Res.string.live_ended: StringResource by 
    lazy { StringResource("string:live_ended", "live_ended", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31062, 46),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22552, 34)
    )) }

/**
 * The Arabic text is 56 bytes and the default text 52, starting at 31109 and 22587.
 */
internal val Res.string.live_gift_sent_in_livestream: StringResource by 
    lazy { StringResource("string:live_gift_sent_in_livestream",
    "live_gift_sent_in_livestream", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31109, 56),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22587, 52)
    )) }

/**
 * The default range 22640 + 57 ends at 22696, and live_gift_sent_you starts at 22698.
 */
internal val Res.string.live_gift_sent_to: StringResource by 
    lazy { StringResource("string:live_gift_sent_to", "live_gift_sent_to", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31166, 73),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22640, 57)
    )) }

/**
 * It spans 70 Arabic bytes from 31240 and 54 default bytes from 22698.
 */
internal val Res.string.live_gift_sent_you: StringResource by 
    lazy { StringResource("string:live_gift_sent_you", "live_gift_sent_you", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31240, 70),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22698, 54)
    )) }

/**
 * Both items are 56 bytes, at 31311 in the Arabic file and 22753 in the default file.
 */
internal val Res.string.live_gift_to_everyone_suffix: StringResource by 
    lazy { StringResource("string:live_gift_to_everyone_suffix",
    "live_gift_to_everyone_suffix", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31311, 56),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22753, 56)
    )) }

/**
 * The default range is 52 bytes from 22810, the same length as live_gift_sent_in_livestream but at
 * a different offset.
 */
internal val Res.string.live_gift_you_sent_in_livestream: StringResource by 
    lazy { StringResource("string:live_gift_you_sent_in_livestream",
    "live_gift_you_sent_in_livestream", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31368, 64),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22810, 52)
    )) }

/**
 * The Arabic text is 81 bytes from 31433, ending at 31513. live_pk_timer begins at 31515.
 */
internal val Res.string.live_gift_you_sent_to: StringResource by 
    lazy { StringResource("string:live_gift_you_sent_to", "live_gift_you_sent_to", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31433, 81),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22863, 61)
    )) }

/**
 * Both items are 33 bytes, at 31515 in the Arabic file and 22925 in the default file.
 */
internal val Res.string.live_pk_timer: StringResource by 
    lazy { StringResource("string:live_pk_timer", "live_pk_timer", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31515, 33),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22925, 33)
    )) }

/**
 * It spans 35 Arabic bytes from 31549 and 31 default bytes from 22959.
 */
internal val Res.string.live_pk_win: StringResource by 
    lazy { StringResource("string:live_pk_win", "live_pk_win", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31549, 35),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22959, 31)
    )) }

/**
 * The default text is 80 bytes, more than the Arabic 76, which is the reverse of most keys here.
 * It shows that the two lengths are set independently per file.
 */
internal val Res.string.live_session_summary: StringResource by 
    lazy { StringResource("string:live_session_summary",
    "live_session_summary", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31585, 76),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 22991, 80)
    )) }

/**
 * The default range starts at 23072, right after the session summary (22991 + 80 = 23071). The
 * Arabic range starts at 31662, after 31585 + 76 = 31661.
 */
internal val Res.string.live_stream_ended: StringResource by 
    lazy { StringResource("string:live_stream_ended", "live_stream_ended", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31662, 73),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23072, 53)
    )) }

/**
 * It spans 60 Arabic bytes from 31736 and 44 default bytes from 23126.
 */
internal val Res.string.live_stream_starting: StringResource by 
    lazy { StringResource("string:live_stream_starting",
    "live_stream_starting", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31736, 60),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23126, 44)
    )) }

/**
 * Both items are 29 bytes, at 31797 in the Arabic file and 23171 in the default file.
 */
internal val Res.string.live_streaming_pk: StringResource by 
    lazy { StringResource("string:live_streaming_pk", "live_streaming_pk", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31797, 29),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23171, 29)
    )) }

/**
 * The default start 23332 follows location_required (23278 + 53 = 23331), and the Arabic start
 * 32006 follows 31936 + 69 = 32005.
 */
internal val Res.string.location: StringResource by 
    lazy { StringResource("string:location", "location", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32006, 32),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23332, 28)
    )) }

/**
 * The default text starts at 23222, right after the bare live key (23201 + 20 = 23221). The Arabic
 * text starts at 31860, after 31827 + 32 = 31859.
 */
internal val Res.string.location_dubai_downtown: StringResource by 
    lazy { StringResource("string:location_dubai_downtown",
    "location_dubai_downtown", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31860, 75),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23222, 55)
    )) }

/**
 * It spans 69 Arabic bytes from 31936 and 53 default bytes from 23278.
 */
internal val Res.string.location_required: StringResource by 
    lazy { StringResource("string:location_required", "location_required", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 31936, 69),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23278, 53)
    )) }

/**
 * The default start 23578 follows lock_mike (23544 + 33 = 23577), and the Arabic start 32416
 * follows 32362 + 53 = 32415. Both items are 20 bytes.
 */
internal val Res.string.lock: StringResource by 
    lazy { StringResource("string:lock", "lock", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32416, 20),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23578, 20)
    )) }

/**
 * The key is used as spelled. It spans 272 Arabic bytes from 32039 and 152 default bytes from
 * 23361. The map key below must match this exact spelling.
 */
internal val Res.string.lock_anouncement: StringResource by 
    lazy { StringResource("string:lock_anouncement", "lock_anouncement", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32039, 272),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23361, 152)
    )) }

/**
 * The default range starts at 23514, right after 23361 + 152 = 23513. The Arabic range starts at
 * 32312, after 32039 + 272 = 32311.
 */
internal val Res.string.lock_chat: StringResource by 
    lazy { StringResource("string:lock_chat", "lock_chat", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32312, 49),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23514, 29)
    )) }

/**
 * It spans 53 Arabic bytes from 32362 and 33 default bytes from 23544.
 */
internal val Res.string.lock_mike: StringResource by 
    lazy { StringResource("string:lock_mike", "lock_mike", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32362, 53),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23544, 33)
    )) }

/**
 * The Arabic text is 45 bytes against 21 default bytes, starting at 32437 and 23599.
 */
internal val Res.string.login: StringResource by 
    lazy { StringResource("string:login", "login", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32437, 45),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23599, 21)
    )) }

/**
 * The default start 23696 follows logout_confirm_message (23621 + 74 = 23695), and the Arabic
 * start 32602 follows 32483 + 118 = 32601.
 */
internal val Res.string.logout: StringResource by 
    lazy { StringResource("string:logout", "logout", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32602, 46),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23696, 22)
    )) }

/**
 * It spans 118 Arabic bytes from 32483 and 74 default bytes from 23621.
 */
internal val Res.string.logout_confirm_message: StringResource by 
    lazy { StringResource("string:logout_confirm_message",
    "logout_confirm_message", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32483, 118),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23621, 74)
    )) }

/**
 * It spans 50 Arabic bytes from 32649 and 34 default bytes from 23719, ending at 32698 and 23752.
 */
internal val Res.string.love_talks: StringResource by 
    lazy { StringResource("string:love_talks", "love_talks", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32649, 50),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23719, 34)
    )) }

/**
 * The default start 24182 follows lucky_bag (24152 + 29 = 24181), and the Arabic start 33344
 * follows 33298 + 45 = 33343. The bare lucky key is last of the lucky group.
 */
internal val Res.string.lucky: StringResource by 
    lazy { StringResource("string:lucky", "lucky", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33344, 29),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24182, 21)
    )) }

/**
 * The default start 24152 follows lucky_bags (24117 + 34 = 24151), and the Arabic start 33298
 * follows 33251 + 46 = 33297. The shorter key is stored after the plural.
 */
internal val Res.string.lucky_bag: StringResource by 
    lazy { StringResource("string:lucky_bag", "lucky_bag", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33298, 45),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24152, 29)
    )) }

/**
 * The default range starts at 23754, right after love_talks (23719 + 34 = 23753). It runs 112
 * bytes, and the Arabic range runs 168 bytes from 32700.
 */
internal val Res.string.lucky_bag_footer: StringResource by 
    lazy { StringResource("string:lucky_bag_footer", "lucky_bag_footer", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32700, 168),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23754, 112)
    )) }

/**
 * The default start 23952 follows the new-users subtitle (23867 + 84 = 23951), and the Arabic
 * start 33010 follows 32869 + 140 = 33009.
 */
internal val Res.string.lucky_bag_new_users: StringResource by 
    lazy { StringResource("string:lucky_bag_new_users", "lucky_bag_new_users", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33010, 59),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23952, 39)
    )) }

/**
 * It spans 140 Arabic bytes from 32869 and 84 default bytes from 23867.
 */
internal val Res.string.lucky_bag_new_users_subtitle: StringResource by 
    lazy { StringResource("string:lucky_bag_new_users_subtitle",
    "lucky_bag_new_users_subtitle", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 32869, 140),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23867, 84)
    )) }

/**
 * The default start 24077 follows the unlimited subtitle (23992 + 84 = 24076), and the Arabic
 * start 33199 follows 33070 + 128 = 33198.
 */
internal val Res.string.lucky_bag_unlimited: StringResource by 
    lazy { StringResource("string:lucky_bag_unlimited", "lucky_bag_unlimited", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33199, 51),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24077, 39)
    )) }

/**
 * It spans 128 Arabic bytes from 33070 and 84 default bytes from 23992, the same default length as
 * the new-users subtitle.
 */
internal val Res.string.lucky_bag_unlimited_subtitle: StringResource by 
    lazy { StringResource("string:lucky_bag_unlimited_subtitle",
    "lucky_bag_unlimited_subtitle", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33070, 128),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 23992, 84)
    )) }

/**
 * It spans 46 Arabic bytes from 33251 and 34 default bytes from 24117.
 */
internal val Res.string.lucky_bags: StringResource by 
    lazy { StringResource("string:lucky_bags", "lucky_bags", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33251, 46),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24117, 34)
    )) }

/**
 * The key is used as spelled and is separate from medals below. It spans 42 Arabic bytes from
 * 33374 and 22 default bytes from 24204.
 */
internal val Res.string.madels: StringResource by 
    lazy { StringResource("string:madels", "madels", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33374, 42),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24204, 22)
    )) }

/**
 * It spans 46 Arabic bytes from 33417 and 34 default bytes from 24227.
 */
internal val Res.string.make_admin: StringResource by 
    lazy { StringResource("string:make_admin", "make_admin", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33417, 46),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24227, 34)
    )) }

/**
 * It spans 53 Arabic bytes from 33464 and 49 default bytes from 24262.
 */
internal val Res.string.make_relationship: StringResource by 
    lazy { StringResource("string:make_relationship", "make_relationship", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33464, 53),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24262, 49)
    )) }

/**
 * The default range is 96 bytes from 24312, ending at 24407. male starts at 24409.
 */
internal val Res.string.make_user_admin_confirmation: StringResource by 
    lazy { StringResource("string:make_user_admin_confirmation",
    "make_user_admin_confirmation", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33518, 120),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24312, 96)
    )) }

/**
 * Both items are 20 bytes, at 33639 in the Arabic file and 24409 in the default file.
 */
internal val Res.string.male: StringResource by 
    lazy { StringResource("string:male", "male", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33639, 20),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24409, 20)
    )) }

/**
 * It spans 56 Arabic bytes from 33660 and 36 default bytes from 24430.
 */
internal val Res.string.manage_group: StringResource by 
    lazy { StringResource("string:manage_group", "manage_group", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33660, 56),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24430, 36)
    )) }

/**
 * It spans 71 Arabic bytes from 33717 and 63 default bytes from 24467.
 */
internal val Res.string.manage_withdraw_account: StringResource by 
    lazy { StringResource("string:manage_withdraw_account",
    "manage_withdraw_account", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33717, 71),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24467, 63)
    )) }

/**
 * The default range starts at 24531, right after manage_withdraw_account (24467 + 63 = 24530).
 */
internal val Res.string.management: StringResource by 
    lazy { StringResource("string:management", "management", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33789, 38),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24531, 34)
    )) }

/**
 * It spans 52 Arabic bytes from 33828 and 28 default bytes from 24566.
 */
internal val Res.string.matching: StringResource by 
    lazy { StringResource("string:matching", "matching", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33828, 52),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24566, 28)
    )) }

/**
 * The default start 24653 follows medals (24630 + 22 = 24652), and the Arabic start 33979 follows
 * 33936 + 42 = 33978.
 */
internal val Res.string.medal: StringResource by 
    lazy { StringResource("string:medal", "medal", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33979, 37),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24653, 21)
    )) }

/**
 * It spans 54 Arabic bytes from 33881 and 34 default bytes from 24595. It is the first of the
 * medal entries in both files.
 */
internal val Res.string.medal_name: StringResource by 
    lazy { StringResource("string:medal_name", "medal_name", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33881, 54),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24595, 34)
    )) }

/**
 * It spans 42 Arabic bytes from 33936 and 22 default bytes from 24630.
 */
internal val Res.string.medals: StringResource by 
    lazy { StringResource("string:medals", "medals", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 33936, 42),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24630, 22)
    )) }

/**
 * The default start 24703 follows members (24675 + 27 = 24702), and the Arabic start 34053 follows
 * 34017 + 35 = 34052. Both items are 22 bytes.
 */
internal val Res.string.member: StringResource by 
    lazy { StringResource("string:member", "member", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34053, 22),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24703, 22)
    )) }

/**
 * It spans 35 Arabic bytes from 34017 and 27 default bytes from 24675.
 */
internal val Res.string.members: StringResource by 
    lazy { StringResource("string:members", "members", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34017, 35),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24675, 27)
    )) }

/**
 * The default start 24966 follows message_reported_successfully (24848 + 117 = 24965), and the
 * Arabic start 34412 follows 34250 + 161 = 34411.
 */
internal val Res.string.message: StringResource by 
    lazy { StringResource("string:message", "message", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34412, 31),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24966, 27)
    )) }

/**
 * It spans 66 Arabic bytes from 34076 and 46 default bytes from 24726.
 */
internal val Res.string.message_friend: StringResource by 
    lazy { StringResource("string:message_friend", "message_friend", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34076, 66),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24726, 46)
    )) }

/**
 * It spans 106 Arabic bytes from 34143 and 74 default bytes from 24773.
 */
internal val Res.string.message_moved_by_moderator: StringResource by 
    lazy { StringResource("string:message_moved_by_moderator",
    "message_moved_by_moderator", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34143, 106),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24773, 74)
    )) }

/**
 * It spans 161 Arabic bytes from 34250 and 117 default bytes from 24848.
 */
internal val Res.string.message_reported_successfully: StringResource by 
    lazy { StringResource("string:message_reported_successfully",
    "message_reported_successfully", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34250, 161),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24848, 117)
    )) }

/**
 * The Arabic start 34444 follows the bare message key (34412 + 31 = 34443). The default start
 * 24994 follows 24966 + 27 = 24993.
 */
internal val Res.string.mic_charm: StringResource by 
    lazy { StringResource("string:mic_charm", "mic_charm", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34444, 57),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 24994, 29)
    )) }

/**
 * It spans 82 Arabic bytes from 34502 and 58 default bytes from 25024.
 */
internal val Res.string.mic_invite: StringResource by 
    lazy { StringResource("string:mic_invite", "mic_invite", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34502, 82),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 25024, 58)
    )) }

/**
 * The default start 25113 follows mic_modes (25083 + 29 = 25112), and the Arabic start 34639
 * follows 34585 + 53 = 34638.
 */
internal val Res.string.mic_mode: StringResource by 
    lazy { StringResource("string:mic_mode", "mic_mode", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34639, 52),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 25113, 28)
    )) }

/**
 * It spans 53 Arabic bytes from 34585 and 29 default bytes from 25083.
 */
internal val Res.string.mic_modes: StringResource by 
    lazy { StringResource("string:mic_modes", "mic_modes", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34585, 53),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 25083, 29)
    )) }

/**
 * The default start 25205 follows mic_noise_cancellation (25142 + 62 = 25204), and the Arabic
 * start 34779 follows 34692 + 86 = 34778.
 */
internal val Res.string.mic_no: StringResource by 
    lazy { StringResource("string:mic_no", "mic_no", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34779, 50),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 25205, 30)
    )) }

/**
 * It spans 86 Arabic bytes from 34692 and 62 default bytes from 25142.
 */
internal val Res.string.mic_noise_cancellation: StringResource by 
    lazy { StringResource("string:mic_noise_cancellation",
    "mic_noise_cancellation", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34692, 86),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 25142, 62)
    )) }

/**
 * The default start 25381 follows mic_price_required (25322 + 58 = 25380), and the Arabic start
 * 35039 follows 34948 + 90 = 35038. Its default range runs up to 25409 and its Arabic range up to
 * 35091.
 */
internal val Res.string.mic_price: StringResource by 
    lazy { StringResource("string:mic_price", "mic_price", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 35039, 53),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 25381, 29)
    )) }

/**
 * It spans 117 Arabic bytes from 34830 and 85 default bytes from 25236.
 */
internal val Res.string.mic_price_invalid: StringResource by 
    lazy { StringResource("string:mic_price_invalid", "mic_price_invalid", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34830, 117),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 25236, 85)
    )) }

/**
 * It spans 90 Arabic bytes from 34948 and 58 default bytes from 25322.
 */
internal val Res.string.mic_price_required: StringResource by 
    lazy { StringResource("string:mic_price_required", "mic_price_required", setOf(
        ResourceItem(setOf(LanguageQualifier("ar")), "composeResources/torsatro.composeapp.generated.resources/values-ar/strings.commonMain.cvr", 34948, 90),
    ResourceItem(setOf(), "composeResources/torsatro.composeapp.generated.resources/values/strings.commonMain.cvr", 25322, 58)
    )) }

/**
 * Fills the given map with every StringResource declared above, keyed by the same text passed as
 * each resource's key. Reading each property runs its lazy initializer, so once this returns all
 * of them are built. The map must be mutable and is owned by the caller. Nothing is cleared first,
 * so entries already present under other keys stay. Because this function is marked with
 * InternalResourceApi, callers must opt in as well.
 */
@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // This first put also triggers construction of invite_mic if nothing has read it yet. Each later
  // line does the same for its property.
  map.put("invite_mic", Res.string.invite_mic)
  map.put("invite_to_get_bonus", Res.string.invite_to_get_bonus)
  map.put("invited", Res.string.invited)
  map.put("invited_user_earnings_this_week", Res.string.invited_user_earnings_this_week)
  map.put("invited_user_purchase_this_week", Res.string.invited_user_purchase_this_week)
  map.put("invited_user_this_week", Res.string.invited_user_this_week)
  map.put("join", Res.string.join)
  map.put("join_event", Res.string.join_event)
  map.put("join_seat_confirmation", Res.string.join_seat_confirmation)
  map.put("join_the_group", Res.string.join_the_group)
  map.put("join_the_live_video", Res.string.join_the_live_video)
  map.put("joined", Res.string.joined)
  map.put("just_now", Res.string.just_now)
  map.put("kick_anyone_room", Res.string.kick_anyone_room)
  map.put("kick_user_from_room_confirmation", Res.string.kick_user_from_room_confirmation)
  map.put("lamma_team", Res.string.lamma_team)
  map.put("language", Res.string.language)
  map.put("lapsed_user", Res.string.lapsed_user)
  map.put("last_name", Res.string.last_name)
  map.put("leaderboard", Res.string.leaderboard)
  map.put("learn_more", Res.string.learn_more)
  // leave is added here in declaration order, not in its byte order within the compiled files.
  // Lookup by key does not depend on the order of these calls.
  map.put("leave", Res.string.leave)
  map.put("leave_live_confirmation", Res.string.leave_live_confirmation)
  map.put("leave_seat", Res.string.leave_seat)
  map.put("leave_seat_confirmation", Res.string.leave_seat_confirmation)
  map.put("leave_the_family", Res.string.leave_the_family)
  map.put("level", Res.string.level)
  map.put("level_charm_description_body", Res.string.level_charm_description_body)
  map.put("level_charm_description_title", Res.string.level_charm_description_title)
  map.put("level_column_entry_effect", Res.string.level_column_entry_effect)
  map.put("level_column_icon", Res.string.level_column_icon)
  map.put("level_current_experience", Res.string.level_current_experience)
  map.put("level_next_experience", Res.string.level_next_experience)
  map.put("level_tab_charm", Res.string.level_tab_charm)
  map.put("level_tab_wealth", Res.string.level_tab_wealth)
  map.put("level_wealth_description_body", Res.string.level_wealth_description_body)
  map.put("level_wealth_description_title", Res.string.level_wealth_description_title)
  map.put("level_with_number", Res.string.level_with_number)
  map.put("line_up", Res.string.line_up)
  map.put("little_girl", Res.string.little_girl)
  map.put("live", Res.string.live)
  map.put("live_ended", Res.string.live_ended)
  map.put("live_gift_sent_in_livestream", Res.string.live_gift_sent_in_livestream)
  map.put("live_gift_sent_to", Res.string.live_gift_sent_to)
  map.put("live_gift_sent_you", Res.string.live_gift_sent_you)
  map.put("live_gift_to_everyone_suffix", Res.string.live_gift_to_everyone_suffix)
  map.put("live_gift_you_sent_in_livestream", Res.string.live_gift_you_sent_in_livestream)
  map.put("live_gift_you_sent_to", Res.string.live_gift_you_sent_to)
  map.put("live_pk_timer", Res.string.live_pk_timer)
  map.put("live_pk_win", Res.string.live_pk_win)
  map.put("live_session_summary", Res.string.live_session_summary)
  map.put("live_stream_ended", Res.string.live_stream_ended)
  map.put("live_stream_starting", Res.string.live_stream_starting)
  map.put("live_streaming_pk", Res.string.live_streaming_pk)
  map.put("location", Res.string.location)
  map.put("location_dubai_downtown", Res.string.location_dubai_downtown)
  map.put("location_required", Res.string.location_required)
  map.put("lock", Res.string.lock)
  // The map key and the resource key are the same literal here, including this spelling. A lookup
  // with the key a StringResource reports therefore finds that same resource.
  map.put("lock_anouncement", Res.string.lock_anouncement)
  map.put("lock_chat", Res.string.lock_chat)
  map.put("lock_mike", Res.string.lock_mike)
  map.put("login", Res.string.login)
  map.put("logout", Res.string.logout)
  map.put("logout_confirm_message", Res.string.logout_confirm_message)
  map.put("love_talks", Res.string.love_talks)
  map.put("lucky", Res.string.lucky)
  map.put("lucky_bag", Res.string.lucky_bag)
  map.put("lucky_bag_footer", Res.string.lucky_bag_footer)
  map.put("lucky_bag_new_users", Res.string.lucky_bag_new_users)
  map.put("lucky_bag_new_users_subtitle", Res.string.lucky_bag_new_users_subtitle)
  map.put("lucky_bag_unlimited", Res.string.lucky_bag_unlimited)
  map.put("lucky_bag_unlimited_subtitle", Res.string.lucky_bag_unlimited_subtitle)
  map.put("lucky_bags", Res.string.lucky_bags)
  // madels and medals are different strings, so both entries stay. put only replaces a value when
  // the key is identical.
  map.put("madels", Res.string.madels)
  map.put("make_admin", Res.string.make_admin)
  map.put("make_relationship", Res.string.make_relationship)
  map.put("make_user_admin_confirmation", Res.string.make_user_admin_confirmation)
  map.put("male", Res.string.male)
  map.put("manage_group", Res.string.manage_group)
  map.put("manage_withdraw_account", Res.string.manage_withdraw_account)
  map.put("management", Res.string.management)
  map.put("matching", Res.string.matching)
  map.put("medal", Res.string.medal)
  map.put("medal_name", Res.string.medal_name)
  map.put("medals", Res.string.medals)
  map.put("member", Res.string.member)
  map.put("members", Res.string.members)
  map.put("message", Res.string.message)
  map.put("message_friend", Res.string.message_friend)
  map.put("message_moved_by_moderator", Res.string.message_moved_by_moderator)
  map.put("message_reported_successfully", Res.string.message_reported_successfully)
  map.put("mic_charm", Res.string.mic_charm)
  map.put("mic_invite", Res.string.mic_invite)
  map.put("mic_mode", Res.string.mic_mode)
  map.put("mic_modes", Res.string.mic_modes)
  map.put("mic_no", Res.string.mic_no)
  map.put("mic_noise_cancellation", Res.string.mic_noise_cancellation)
  map.put("mic_price", Res.string.mic_price)
  map.put("mic_price_invalid", Res.string.mic_price_invalid)
  // The value put returns, which is the one previously stored under the key, is ignored. A key
  // already in the map is replaced without notice.
  map.put("mic_price_required", Res.string.mic_price_required)
}
