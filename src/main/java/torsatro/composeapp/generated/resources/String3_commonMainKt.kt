/*
 * Declares localized text resources, one per key, each built as a private lazily created
 * StringResource and exposed through a public extension property on Res.string. A single collector
 * function then registers all of them in a map that the caller supplies, keyed by the bare key.
 * Each StringResource carries ResourceItem entries that pair a qualifier set with a path under
 * BASE_PATH and a byte offset and size inside a .cvr file, so only that slice is read when the
 * text is resolved. Most keys have an Arabic-qualified entry and an unqualified default entry, and
 * the library prefers the entry whose qualifiers match the current environment. The file-wide
 * opt-in lets every declaration use the members marked InternalResourceApi without annotating each
 * one.
 */
@file:OptIn(InternalResourceApi::class)

package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared prefix spliced into every item path through string templates, so each path reads as
 * BASE_PATH followed by values-ar/strings.commonMain.cvr or values/strings.commonMain.cvr.
 * Changing it moves every item at once, and the result must still name the folder where those .cvr
 * files are packaged, because the paths are plain strings that the compiler cannot check.
 */
private const val BASE_PATH: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * StringResource takes an id with the string: prefix, the bare key, and the set of items; the bare
 * key is the same one the collector below uses as its map key. Kotlin's default lazy mode is
 * synchronized, so concurrent first reads still build a single instance. Offset plus size gives
 * the end of each slice: 21056 + 68 = 21124 in values-ar and 15187 + 68 = 15255 in values. The
 * next entry starts at 21125 and 15256.
 */
private val family_plan_exclusive_background_lazy: StringResource by lazy { StringResource("string:family_plan_exclusive_background", "family_plan_exclusive_background", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21056, 68), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15187, 68))) }

/**
 * An extension property cannot own a backing field, so the getter hands back the private lazy
 * value. Every read after the first returns that same instance instead of allocating a new one.
 */
public val Res.string.family_plan_exclusive_background: StringResource
  get() = family_plan_exclusive_background_lazy

/**
 * Sizes are kept per language. Here the Arabic slice is 59 bytes and the default is 55, so offsets
 * in values-ar and values drift independently and neither can be derived from the other. In the
 * default file, 15256 + 55 = 15311, one below family_plan_gold's offset of 15312.
 */
private val family_plan_exclusive_frame_lazy: StringResource by lazy { StringResource("string:family_plan_exclusive_frame", "family_plan_exclusive_frame", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21125, 59), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15256, 55))) }

public val Res.string.family_plan_exclusive_frame: StringResource
  get() = family_plan_exclusive_frame_lazy

/**
 * The slices sit one after another. In values-ar, 21185 + 36 = 21221, and family_plan_iron begins
 * at 21222. In values, 15312 + 32 = 15344, with iron at 15345.
 */
private val family_plan_gold_lazy: StringResource by lazy { StringResource("string:family_plan_gold", "family_plan_gold", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21185, 36), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15312, 32))) }

public val Res.string.family_plan_gold: StringResource
  get() = family_plan_gold_lazy

/**
 * Same layout as the entry above: 36 bytes in Arabic and 32 in the default. In values-ar, 21222 +
 * 36 = 21258, one below family_plan_members at 21259.
 */
private val family_plan_iron_lazy: StringResource by lazy { StringResource("string:family_plan_iron", "family_plan_iron", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21222, 36), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15345, 32))) }

public val Res.string.family_plan_iron: StringResource
  get() = family_plan_iron_lazy

/**
 * Both slices are 43 bytes here, but equal sizes across languages are a coincidence of the stored
 * text and nothing relies on it. In values-ar, 21259 + 43 = 21302, and family_plan_purchase begins
 * at 21303.
 */
private val family_plan_members_lazy: StringResource by lazy { StringResource("string:family_plan_members", "family_plan_members", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21259, 43), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15378, 43))) }

public val Res.string.family_plan_members: StringResource
  get() = family_plan_members_lazy

/**
 * In values-ar, 21303 + 40 = 21343, one below family_plan_rooms at 21344. In values, 15422 + 40 =
 * 15462, with rooms at 15463.
 */
private val family_plan_purchase_lazy: StringResource by lazy { StringResource("string:family_plan_purchase", "family_plan_purchase", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21303, 40), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15422, 40))) }

public val Res.string.family_plan_purchase: StringResource
  get() = family_plan_purchase_lazy

/**
 * The two items differ only in their qualifier set and location. The empty set marks the default
 * that the library uses when no Arabic match applies.
 */
private val family_plan_rooms_lazy: StringResource by lazy { StringResource("string:family_plan_rooms", "family_plan_rooms", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21344, 41), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15463, 41))) }

public val Res.string.family_plan_rooms: StringResource
  get() = family_plan_rooms_lazy

/**
 * In values-ar, 21386 + 34 = 21420, one below family_room_seats_locked at 21421. In values, 15505
 * + 34 = 15539, with that entry at 15540.
 */
private val family_plan_silver_lazy: StringResource by lazy { StringResource("string:family_plan_silver", "family_plan_silver", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21386, 34), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15505, 34))) }

public val Res.string.family_plan_silver: StringResource
  get() = family_plan_silver_lazy

/**
 * The Arabic text is 152 bytes and the default is 108. In values-ar, 21421 + 152 = 21573, and in
 * values, 15540 + 108 = 15648; family_rooms starts right after, at 21574 and 15649. Resizing a
 * slice without shifting every later offset in the same file would make its neighbours read the
 * wrong bytes.
 */
private val family_room_seats_locked_lazy: StringResource by lazy { StringResource("string:family_room_seats_locked", "family_room_seats_locked", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21421, 152), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15540, 108))) }

public val Res.string.family_room_seats_locked: StringResource
  get() = family_room_seats_locked_lazy

/**
 * In values-ar, 21574 + 48 = 21622, one below family_tab_new at 21623. In values, 15649 + 36 =
 * 15685, with family_tab_new at 15686.
 */
private val family_rooms_lazy: StringResource by lazy { StringResource("string:family_rooms", "family_rooms", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21574, 48), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15649, 36))) }

public val Res.string.family_rooms: StringResource
  get() = family_rooms_lazy

/**
 * Arabic 34 bytes and default 26. The item order inside the set does not select the entry; the
 * qualifiers do.
 */
private val family_tab_new_lazy: StringResource by lazy { StringResource("string:family_tab_new", "family_tab_new", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21623, 34), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15686, 26))) }

public val Res.string.family_tab_new: StringResource
  get() = family_tab_new_lazy

/**
 * Properties here are declared in key order, but storage order differs. fans_background ends at
 * 21689 + 71 = 21760 in values-ar and at 15736 + 55 = 15791 in values, and fans starts right after
 * it at 21761 and 15792. Offsets must therefore be checked against the .cvr files, never inferred
 * from where a property sits in this list.
 */
private val fans_lazy: StringResource by lazy { StringResource("string:fans", "fans", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21761, 36), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15792, 20))) }

public val Res.string.fans: StringResource
  get() = fans_lazy

/**
 * Stored before fans in both files, as traced above, even though it is declared after it.
 */
private val fans_background_lazy: StringResource by lazy { StringResource("string:fans_background", "fans_background", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21689, 71), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15736, 55))) }

public val Res.string.fans_background: StringResource
  get() = fans_background_lazy

/**
 * In values-ar, fans ends at 21761 + 36 = 21797, and this entry follows at 21798. In values, 15792
 * + 20 = 15812, with this entry at 15813.
 */
private val feature_locked_lazy: StringResource by lazy { StringResource("string:feature_locked", "feature_locked", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21798, 54), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15813, 42))) }

public val Res.string.feature_locked: StringResource
  get() = feature_locked_lazy

/**
 * Arabic 26 bytes and default 22. In values-ar, 21853 + 26 = 21879, one below
 * festival_event_details at 21880.
 */
private val female_lazy: StringResource by lazy { StringResource("string:female", "female", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21853, 26), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15856, 22))) }

public val Res.string.female: StringResource
  get() = female_lazy

/**
 * In values-ar, 21880 + 70 = 21950, and the next stored slice is first_name_required at 21951, not
 * first_name.
 */
private val festival_event_details_lazy: StringResource by lazy { StringResource("string:festival_event_details", "festival_event_details", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21880, 70), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15879, 50))) }

public val Res.string.festival_event_details: StringResource
  get() = festival_event_details_lazy

/**
 * Stored after first_name_required. In values-ar, 21951 + 67 = 22018 and this entry begins at
 * 22019. In values, 15930 + 51 = 15981 and it begins at 15982.
 */
private val first_name_lazy: StringResource by lazy { StringResource("string:first_name", "first_name", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22019, 46), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15982, 34))) }

public val Res.string.first_name: StringResource
  get() = first_name_lazy

/**
 * Declared after first_name but stored before it in both files, as the offsets on the entry above
 * show.
 */
private val first_name_required_lazy: StringResource by lazy { StringResource("string:first_name_required", "first_name_required", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 21951, 67), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 15930, 51))) }

public val Res.string.first_name_required: StringResource
  get() = first_name_required_lazy

/**
 * Stored after followed and following. In values-ar, follow_rooms spans 22066 + 116 = 22182,
 * followed spans 22183 + 44 = 22227, following spans 22228 + 45 = 22273, and follow starts at
 * 22274. In values, the same chain ends at 16139 + 29 = 16168, with follow at 16169.
 */
private val follow_lazy: StringResource by lazy { StringResource("string:follow", "follow", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22274, 30), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16169, 22))) }

public val Res.string.follow: StringResource
  get() = follow_lazy

/**
 * The Arabic text is 116 bytes and the default is 92. This is the first slice of the follow group
 * in both files.
 */
private val follow_rooms_lazy: StringResource by lazy { StringResource("string:follow_rooms", "follow_rooms", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22066, 116), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16017, 92))) }

public val Res.string.follow_rooms: StringResource
  get() = follow_rooms_lazy

private val followed_lazy: StringResource by lazy { StringResource("string:followed", "followed", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22183, 44), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16110, 28))) }

public val Res.string.followed: StringResource
  get() = followed_lazy

/**
 * Ends at 22273 in values-ar and at 16168 in values, right before follow.
 */
private val following_lazy: StringResource by lazy { StringResource("string:following", "following", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22228, 45), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16139, 29))) }

public val Res.string.following: StringResource
  get() = following_lazy

/**
 * Stored after forgot_password. In values-ar, 22305 + 67 = 22372, and this entry begins at 22373.
 * In values, 16192 + 43 = 16235, and it begins at 16236.
 */
private val forgot_pass_lazy: StringResource by lazy { StringResource("string:forgot_pass", "forgot_pass", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22373, 63), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16236, 43))) }

public val Res.string.forgot_pass: StringResource
  get() = forgot_pass_lazy

/**
 * A separate key from forgot_pass, with its own slices. Neither property reads the other's bytes.
 */
private val forgot_password_lazy: StringResource by lazy { StringResource("string:forgot_password", "forgot_password", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22305, 67), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16192, 43))) }

public val Res.string.forgot_password: StringResource
  get() = forgot_password_lazy

/**
 * In values-ar, forgot_pass ends at 22373 + 63 = 22436, and this entry begins at 22437. In values,
 * 16236 + 43 = 16279, with this entry at 16280.
 */
private val frames_lazy: StringResource by lazy { StringResource("string:frames", "frames", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22437, 30), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16280, 22))) }

public val Res.string.frames: StringResource
  get() = frames_lazy

private val free_in_parentheses_lazy: StringResource by lazy { StringResource("string:free_in_parentheses", "free_in_parentheses", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22468, 43), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16303, 35))) }

public val Res.string.free_in_parentheses: StringResource
  get() = free_in_parentheses_lazy

private val friend_request_lazy: StringResource by lazy { StringResource("string:friend_request", "friend_request", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22512, 54), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16339, 38))) }

public val Res.string.friend_request: StringResource
  get() = friend_request_lazy

private val friends_lazy: StringResource by lazy { StringResource("string:friends", "friends", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22567, 39), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16378, 27))) }

public val Res.string.friends: StringResource
  get() = friends_lazy

private val gallery_select_lazy: StringResource by lazy { StringResource("string:gallery_select", "gallery_select", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22607, 38), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16406, 34))) }

public val Res.string.gallery_select: StringResource
  get() = gallery_select_lazy

/**
 * Stored after game_unavailable_message. In values-ar, 22795 + 152 = 22947, and this entry begins
 * at 22948. In values, 16542 + 112 = 16654, and it begins at 16655.
 */
private val game_lazy: StringResource by lazy { StringResource("string:game", "game", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22948, 24), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16655, 20))) }

public val Res.string.game: StringResource
  get() = game_lazy

/**
 * Opens the game group in storage. In values-ar, 22646 + 51 = 22697, game_rooms spans 22698 + 46 =
 * 22744, game_room spans 22745 + 49 = 22794, and game_unavailable_message starts at 22795.
 */
private val game_banner_lazy: StringResource by lazy { StringResource("string:game_banner", "game_banner", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22646, 51), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16441, 35))) }

public val Res.string.game_banner: StringResource
  get() = game_banner_lazy

private val game_room_lazy: StringResource by lazy { StringResource("string:game_room", "game_room", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22745, 49), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16512, 29))) }

public val Res.string.game_room: StringResource
  get() = game_room_lazy

/**
 * Stored before game_room in both files. In values, 16477 + 34 = 16511, with game_room at 16512.
 */
private val game_rooms_lazy: StringResource by lazy { StringResource("string:game_rooms", "game_rooms", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22698, 46), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16477, 34))) }

public val Res.string.game_rooms: StringResource
  get() = game_rooms_lazy

/**
 * The Arabic slice is 152 bytes and the default is 112. Building the StringResource records only
 * these numbers; the bytes are read when the text is resolved through the library.
 */
private val game_unavailable_message_lazy: StringResource by lazy { StringResource("string:game_unavailable_message", "game_unavailable_message", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22795, 152), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16542, 112))) }

public val Res.string.game_unavailable_message: StringResource
  get() = game_unavailable_message_lazy

private val gender_lazy: StringResource by lazy { StringResource("string:gender", "gender", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 22973, 30), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16676, 22))) }

public val Res.string.gender: StringResource
  get() = gender_lazy

/**
 * In values-ar, 23004 + 50 = 23054, one below gif_error at 23055. In values, 16699 + 34 = 16733,
 * with gif_error at 16734.
 */
private val gif_avatar_lazy: StringResource by lazy { StringResource("string:gif_avatar", "gif_avatar", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23004, 50), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16699, 34))) }

public val Res.string.gif_avatar: StringResource
  get() = gif_avatar_lazy

/**
 * In values-ar, 23055 + 149 = 23204, and gif_room_background follows at 23205. In values, 16734 +
 * 109 = 16843, with it at 16844.
 */
private val gif_error_lazy: StringResource by lazy { StringResource("string:gif_error", "gif_error", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23055, 149), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16734, 109))) }

public val Res.string.gif_error: StringResource
  get() = gif_error_lazy

private val gif_room_background_lazy: StringResource by lazy { StringResource("string:gif_room_background", "gif_room_background", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23205, 63), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16844, 55))) }

public val Res.string.gif_room_background: StringResource
  get() = gif_room_background_lazy

private val gif_room_cover_lazy: StringResource by lazy { StringResource("string:gif_room_cover", "gif_room_cover", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23269, 58), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16900, 42))) }

public val Res.string.gif_room_cover: StringResource
  get() = gif_room_cover_lazy

/**
 * Stored after gift_banner_room. In values-ar, 23328 + 84 = 23412, and this entry begins at 23413.
 * In values, 16943 + 52 = 16995, and it begins at 16996.
 */
private val gift_banner_lazy: StringResource by lazy { StringResource("string:gift_banner", "gift_banner", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23413, 75), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16996, 43))) }

public val Res.string.gift_banner: StringResource
  get() = gift_banner_lazy

private val gift_banner_room_lazy: StringResource by lazy { StringResource("string:gift_banner_room", "gift_banner_room", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23328, 84), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 16943, 52))) }

public val Res.string.gift_banner_room: StringResource
  get() = gift_banner_room_lazy

private val gift_collections_lazy: StringResource by lazy { StringResource("string:gift_collections", "gift_collections", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23489, 60), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17040, 44))) }

public val Res.string.gift_collections: StringResource
  get() = gift_collections_lazy

private val gift_effect_lazy: StringResource by lazy { StringResource("string:gift_effect", "gift_effect", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23550, 55), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17085, 35))) }

public val Res.string.gift_effect: StringResource
  get() = gift_effect_lazy

private val gift_name_lazy: StringResource by lazy { StringResource("string:gift_name", "gift_name", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23606, 45), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17121, 29))) }

public val Res.string.gift_name: StringResource
  get() = gift_name_lazy

private val gift_pouch_lazy: StringResource by lazy { StringResource("string:gift_pouch", "gift_pouch", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23735, 54), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17218, 34))) }

public val Res.string.gift_pouch: StringResource
  get() = gift_pouch_lazy

/**
 * Stored before gift_pouch. In values-ar, 23652 + 82 = 23734, and gift_pouch begins at 23735. In
 * values, 17151 + 66 = 17217, with gift_pouch at 17218.
 */
private val gift_pouch_coming_soon_lazy: StringResource by lazy { StringResource("string:gift_pouch_coming_soon", "gift_pouch_coming_soon", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23652, 82), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17151, 66))) }

public val Res.string.gift_pouch_coming_soon: StringResource
  get() = gift_pouch_coming_soon_lazy

private val gift_records_lazy: StringResource by lazy { StringResource("string:gift_records", "gift_records", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23853, 56), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17296, 36))) }

public val Res.string.gift_records: StringResource
  get() = gift_records_lazy

/**
 * Stored before gift_records. In values-ar, 23790 + 62 = 23852, and gift_records begins at 23853.
 * In values, 17253 + 42 = 17295, with it at 17296.
 */
private val gift_records_title_lazy: StringResource by lazy { StringResource("string:gift_records_title", "gift_records_title", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23790, 62), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17253, 42))) }

public val Res.string.gift_records_title: StringResource
  get() = gift_records_title_lazy

private val gift_send_lazy: StringResource by lazy { StringResource("string:gift_send", "gift_send", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23910, 53), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17333, 33))) }

public val Res.string.gift_send: StringResource
  get() = gift_send_lazy

private val gift_sounds_lazy: StringResource by lazy { StringResource("string:gift_sounds", "gift_sounds", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 23964, 55), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17367, 35))) }

public val Res.string.gift_sounds: StringResource
  get() = gift_sounds_lazy

private val gift_tab_receive_lazy: StringResource by lazy { StringResource("string:gift_tab_receive", "gift_tab_receive", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24020, 40), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17403, 36))) }

public val Res.string.gift_tab_receive: StringResource
  get() = gift_tab_receive_lazy

private val gift_tab_send_lazy: StringResource by lazy { StringResource("string:gift_tab_send", "gift_tab_send", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24061, 37), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17440, 29))) }

public val Res.string.gift_tab_send: StringResource
  get() = gift_tab_send_lazy

/**
 * Arabic 91 bytes and default 55. In values-ar, 24099 + 91 = 24190, one below gifting_channel at
 * 24191.
 */
private val gift_visual_effects_lazy: StringResource by lazy { StringResource("string:gift_visual_effects", "gift_visual_effects", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24099, 91), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17470, 55))) }

public val Res.string.gift_visual_effects: StringResource
  get() = gift_visual_effects_lazy

private val gifting_channel_lazy: StringResource by lazy { StringResource("string:gifting_channel", "gifting_channel", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24191, 55), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17526, 43))) }

public val Res.string.gifting_channel: StringResource
  get() = gifting_channel_lazy

/**
 * Stored after gifts_opposing_team_only. In values-ar, 24247 + 136 = 24383, and this entry begins
 * at 24384. In values, 17570 + 92 = 17662, and it begins at 17663.
 */
private val gifts_lazy: StringResource by lazy { StringResource("string:gifts", "gifts", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24384, 33), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17663, 21))) }

public val Res.string.gifts: StringResource
  get() = gifts_lazy

private val gifts_opposing_team_only_lazy: StringResource by lazy { StringResource("string:gifts_opposing_team_only", "gifts_opposing_team_only", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24247, 136), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17570, 92))) }

public val Res.string.gifts_opposing_team_only: StringResource
  get() = gifts_opposing_team_only_lazy

/**
 * Stored last in its group. In values-ar, go_back_to_user_account spans 24418 + 91 = 24509,
 * go_live_now spans 24510 + 75 = 24585, google spans 24586 + 22 = 24608, and this entry starts at
 * 24609. In values, google ends at 17785 + 22 = 17807, with this entry at 17808.
 */
private val go_lazy: StringResource by lazy { StringResource("string:go", "go", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24609, 22), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17808, 14))) }

public val Res.string.go: StringResource
  get() = go_lazy

/**
 * In values-ar it follows gifts directly: 24384 + 33 = 24417, then 24418.
 */
private val go_back_to_user_account_lazy: StringResource by lazy { StringResource("string:go_back_to_user_account", "go_back_to_user_account", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24418, 91), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17685, 63))) }

public val Res.string.go_back_to_user_account: StringResource
  get() = go_back_to_user_account_lazy

private val go_live_now_lazy: StringResource by lazy { StringResource("string:go_live_now", "go_live_now", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24510, 75), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17749, 35))) }

public val Res.string.go_live_now: StringResource
  get() = go_live_now_lazy

/**
 * Both slices are 22 bytes, yet they still sit at unrelated offsets, 24586 and 17785, because each
 * file is laid out on its own.
 */
private val google_lazy: StringResource by lazy { StringResource("string:google", "google", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24586, 22), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17785, 22))) }

public val Res.string.google: StringResource
  get() = google_lazy

/**
 * Stored after its _sub entry. In values-ar, 24632 + 226 = 24858, and this entry begins at 24859.
 * In values, 17823 + 162 = 17985, and it begins at 17986.
 */
private val group_created_successfully_lazy: StringResource by lazy { StringResource("string:group_created_successfully", "group_created_successfully", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24859, 94), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17986, 70))) }

public val Res.string.group_created_successfully: StringResource
  get() = group_created_successfully_lazy

/**
 * The Arabic slice is 226 bytes, one of the larger slices here. The default is 162 bytes.
 */
private val group_created_successfully_sub_lazy: StringResource by lazy { StringResource("string:group_created_successfully_sub", "group_created_successfully_sub", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24632, 226), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 17823, 162))) }

public val Res.string.group_created_successfully_sub: StringResource
  get() = group_created_successfully_sub_lazy

private val group_details_lazy: StringResource by lazy { StringResource("string:group_details", "group_details", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 24954, 61), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18057, 41))) }

public val Res.string.group_details: StringResource
  get() = group_details_lazy

private val group_image_required_lazy: StringResource by lazy { StringResource("string:group_image_required", "group_image_required", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25016, 96), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18099, 64))) }

public val Res.string.group_image_required: StringResource
  get() = group_image_required_lazy

private val group_members_lazy: StringResource by lazy { StringResource("string:group_members", "group_members", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25113, 57), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18164, 41))) }

public val Res.string.group_members: StringResource
  get() = group_members_lazy

private val group_name_lazy: StringResource by lazy { StringResource("string:group_name", "group_name", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25263, 50), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18266, 34))) }

public val Res.string.group_name: StringResource
  get() = group_name_lazy

/**
 * Stored before group_name. In values-ar, 25171 + 91 = 25262, and group_name begins at 25263. In
 * values, 18206 + 59 = 18265, with it at 18266.
 */
private val group_name_required_lazy: StringResource by lazy { StringResource("string:group_name_required", "group_name_required", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25171, 91), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18206, 59))) }

public val Res.string.group_name_required: StringResource
  get() = group_name_required_lazy

private val groups_lazy: StringResource by lazy { StringResource("string:groups", "groups", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25314, 38), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18301, 22))) }

public val Res.string.groups: StringResource
  get() = groups_lazy

/**
 * Both items are 83 bytes, so identical sizes across languages do occur but are never assumed.
 */
private val has_been_activated_successfully_lazy: StringResource by lazy { StringResource("string:has_been_activated_successfully", "has_been_activated_successfully", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25353, 83), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18324, 83))) }

public val Res.string.has_been_activated_successfully: StringResource
  get() = has_been_activated_successfully_lazy

private val headwear_lazy: StringResource by lazy { StringResource("string:headwear", "headwear", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25437, 44), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18408, 28))) }

public val Res.string.headwear: StringResource
  get() = headwear_lazy

private val help_my_team_win_lazy: StringResource by lazy { StringResource("string:help_my_team_win", "help_my_team_win", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25482, 76), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18437, 48))) }

public val Res.string.help_my_team_win: StringResource
  get() = help_my_team_win_lazy

private val hidden_lazy: StringResource by lazy { StringResource("string:hidden", "hidden", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25559, 26), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18486, 22))) }

public val Res.string.hidden: StringResource
  get() = hidden_lazy

/**
 * Arabic 401 bytes and default 285, the largest slices in this set. In values-ar, 25586 + 401 =
 * 25987, and hide_visitor_records follows at 25988. In values, 18509 + 285 = 18794, with it at
 * 18795.
 */
private val hide_room_message_lazy: StringResource by lazy { StringResource("string:hide_room_message", "hide_room_message", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25586, 401), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18509, 285))) }

public val Res.string.hide_room_message: StringResource
  get() = hide_room_message_lazy

private val hide_visitor_records_lazy: StringResource by lazy { StringResource("string:hide_visitor_records", "hide_visitor_records", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 25988, 76), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18795, 56))) }

public val Res.string.hide_visitor_records: StringResource
  get() = hide_visitor_records_lazy

private val honor_seat_lazy: StringResource by lazy { StringResource("string:honor_seat", "honor_seat", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26065, 46), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18852, 34))) }

public val Res.string.honor_seat: StringResource
  get() = honor_seat_lazy

/**
 * In values, 18887 + 24 = 18911, and the next stored slice is hours_ago at 18912, not hours.
 */
private val hour_ago_lazy: StringResource by lazy { StringResource("string:hour_ago", "hour_ago", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26112, 36), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18887, 24))) }

public val Res.string.hour_ago: StringResource
  get() = hour_ago_lazy

/**
 * Stored after hours_ago. In values-ar, 26149 + 33 = 26182, and this entry begins at 26183. In
 * values, 18912 + 21 = 18933, and it begins at 18934.
 */
private val hours_lazy: StringResource by lazy { StringResource("string:hours", "hours", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26183, 29), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18934, 21))) }

public val Res.string.hours: StringResource
  get() = hours_lazy

private val hours_ago_lazy: StringResource by lazy { StringResource("string:hours_ago", "hours_ago", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26149, 33), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18912, 21))) }

public val Res.string.hours_ago: StringResource
  get() = hours_ago_lazy

private val how_to_participate_lazy: StringResource by lazy { StringResource("string:how_to_participate", "how_to_participate", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26213, 62), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 18956, 50))) }

public val Res.string.how_to_participate: StringResource
  get() = how_to_participate_lazy

/**
 * Handled exactly like every other key: an Arabic slice of 39 bytes and a default slice of 23. In
 * values-ar, 26276 + 39 = 26315, with i_am at 26316.
 */
private val hyy_lazy: StringResource by lazy { StringResource("string:hyy", "hyy", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26276, 39), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19007, 23))) }

public val Res.string.hyy: StringResource
  get() = hyy_lazy

/**
 * Both slices are 20 bytes. In values, 19031 + 20 = 19051, one below i_will_join at 19052.
 */
private val i_am_lazy: StringResource by lazy { StringResource("string:i_am", "i_am", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26316, 20), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19031, 20))) }

public val Res.string.i_am: StringResource
  get() = i_am_lazy

private val i_will_join_lazy: StringResource by lazy { StringResource("string:i_will_join", "i_will_join", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26337, 35), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19052, 35))) }

public val Res.string.i_will_join: StringResource
  get() = i_will_join_lazy

/**
 * The id passed in is string:id and the key is id. The collector's map uses the key, so map
 * lookups use the bare form.
 */
private val id_lazy: StringResource by lazy { StringResource("string:id", "id", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26373, 38), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19088, 14))) }

public val Res.string.id: StringResource
  get() = id_lazy

private val ifsc_code_required_lazy: StringResource by lazy { StringResource("string:ifsc_code_required", "ifsc_code_required", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26412, 90), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19103, 62))) }

public val Res.string.ifsc_code_required: StringResource
  get() = ifsc_code_required_lazy

/**
 * Only a default item exists, so under an Arabic locale the library falls back to the unqualified
 * entry. The values-ar file has no slice for this key: ifsc_code_required ends at 26412 + 90 =
 * 26502, and info begins at 26503. In values, 19103 + 62 = 19165, with this entry at 19166.
 */
private val image_camera_lazy: StringResource by lazy { StringResource("string:image_camera", "image_camera", setOf(ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19166, 44))) }

public val Res.string.image_camera: StringResource
  get() = image_camera_lazy

/**
 * Also default-only. In values, 19166 + 44 = 19210, this entry spans 19211 + 45 = 19256, and info
 * begins at 19257. Adding a translation means adding an Arabic-qualified item with its own offset
 * and size.
 */
private val image_gallery_lazy: StringResource by lazy { StringResource("string:image_gallery", "image_gallery", setOf(ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19211, 45))) }

public val Res.string.image_gallery: StringResource
  get() = image_gallery_lazy

private val info_lazy: StringResource by lazy { StringResource("string:info", "info", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26503, 32), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19257, 20))) }

public val Res.string.info: StringResource
  get() = info_lazy

/**
 * Stored after instructions_5. In values-ar, 27060 + 70 = 27130, and this entry begins at 27131.
 * In values, 19638 + 50 = 19688, and it begins at 19689.
 */
private val instructions_lazy: StringResource by lazy { StringResource("string:instructions", "instructions", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 27131, 40), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19689, 36))) }

public val Res.string.instructions: StringResource
  get() = instructions_lazy

/**
 * The numbered entries are stored in sequence. In values-ar, 26536 + 166 = 26702, _2 spans 26703 +
 * 114 = 26817, _3 spans 26818 + 110 = 26928, _4 spans 26929 + 130 = 27059, and _5 begins at 27060.
 */
private val instructions_1_lazy: StringResource by lazy { StringResource("string:instructions_1", "instructions_1", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26536, 166), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19278, 82))) }

public val Res.string.instructions_1: StringResource
  get() = instructions_1_lazy

private val instructions_2_lazy: StringResource by lazy { StringResource("string:instructions_2", "instructions_2", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26703, 114), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19361, 106))) }

public val Res.string.instructions_2: StringResource
  get() = instructions_2_lazy

private val instructions_3_lazy: StringResource by lazy { StringResource("string:instructions_3", "instructions_3", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26818, 110), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19468, 82))) }

public val Res.string.instructions_3: StringResource
  get() = instructions_3_lazy

private val instructions_4_lazy: StringResource by lazy { StringResource("string:instructions_4", "instructions_4", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 26929, 130), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19551, 86))) }

public val Res.string.instructions_4: StringResource
  get() = instructions_4_lazy

private val instructions_5_lazy: StringResource by lazy { StringResource("string:instructions_5", "instructions_5", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 27060, 70), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19638, 50))) }

public val Res.string.instructions_5: StringResource
  get() = instructions_5_lazy

/**
 * Arabic 136 bytes and default 112. In values, 19726 + 112 = 19838, one below invitation_code at
 * 19839.
 */
private val insufficient_balance_lazy: StringResource by lazy { StringResource("string:insufficient_balance", "insufficient_balance", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 27172, 136), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19726, 112))) }

public val Res.string.insufficient_balance: StringResource
  get() = insufficient_balance_lazy

private val invitation_code_lazy: StringResource by lazy { StringResource("string:invitation_code", "invitation_code", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 27309, 51), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19839, 47))) }

public val Res.string.invitation_code: StringResource
  get() = invitation_code_lazy

private val invitations_lazy: StringResource by lazy { StringResource("string:invitations", "invitations", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 27361, 39), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19887, 35))) }

public val Res.string.invitations: StringResource
  get() = invitations_lazy

/**
 * Stored after every invite_ entry, at 28232 in values-ar and 20490 in values. Its declaration
 * position here says nothing about its storage position.
 */
private val invite_lazy: StringResource by lazy { StringResource("string:invite", "invite", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 28232, 26), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 20490, 22))) }

public val Res.string.invite: StringResource
  get() = invite_lazy

/**
 * In values-ar, invitations ends at 27361 + 39 = 27400, and this entry begins at 27401. In values,
 * 19887 + 35 = 19922, with this entry at 19923.
 */
private val invite_a_friend_and_you_will_get_up_to_lazy: StringResource by lazy { StringResource("string:invite_a_friend_and_you_will_get_up_to", "invite_a_friend_and_you_will_get_up_to", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 27401, 110), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 19923, 98))) }

public val Res.string.invite_a_friend_and_you_will_get_up_to: StringResource
  get() = invite_a_friend_and_you_will_get_up_to_lazy

private val invite_audience_to_mic_lazy: StringResource by lazy { StringResource("string:invite_audience_to_mic", "invite_audience_to_mic", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 27512, 98), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 20022, 62))) }

public val Res.string.invite_audience_to_mic: StringResource
  get() = invite_audience_to_mic_lazy

/**
 * In values-ar, 27611 + 74 = 27685 is the end of this slice, and in values, 20085 + 50 = 20135.
 */
private val invite_friends_now_lazy: StringResource by lazy { StringResource("string:invite_friends_now", "invite_friends_now", setOf(ResourceItem(setOf(LanguageQualifier("ar")), "${BASE_PATH}values-ar/strings.commonMain.cvr", 27611, 74), ResourceItem(setOf(), "${BASE_PATH}values/strings.commonMain.cvr", 20085, 50))) }

public val Res.string.invite_friends_now: StringResource
  get() = invite_friends_now_lazy

/**
 * Callers outside the library's internal API must opt in to call this function, and internal
 * limits it to this module. It only adds entries to the map it is given and does not clear or read
 * it.
 */
@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // Each put reads an extension property, which runs that property's lazy initializer, so one call
  // creates all 100 StringResource instances declared here. MutableMap.put replaces any value
  // already stored under the same key, so a second call leaves the same key-to-instance pairs in
  // place.
  map.put("family_plan_exclusive_background", Res.string.family_plan_exclusive_background)
  map.put("family_plan_exclusive_frame", Res.string.family_plan_exclusive_frame)
  map.put("family_plan_gold", Res.string.family_plan_gold)
  map.put("family_plan_iron", Res.string.family_plan_iron)
  map.put("family_plan_members", Res.string.family_plan_members)
  map.put("family_plan_purchase", Res.string.family_plan_purchase)
  map.put("family_plan_rooms", Res.string.family_plan_rooms)
  map.put("family_plan_silver", Res.string.family_plan_silver)
  map.put("family_room_seats_locked", Res.string.family_room_seats_locked)
  map.put("family_rooms", Res.string.family_rooms)
  map.put("family_tab_new", Res.string.family_tab_new)
  map.put("fans", Res.string.fans)
  map.put("fans_background", Res.string.fans_background)
  map.put("feature_locked", Res.string.feature_locked)
  map.put("female", Res.string.female)
  map.put("festival_event_details", Res.string.festival_event_details)
  map.put("first_name", Res.string.first_name)
  map.put("first_name_required", Res.string.first_name_required)
  map.put("follow", Res.string.follow)
  map.put("follow_rooms", Res.string.follow_rooms)
  map.put("followed", Res.string.followed)
  map.put("following", Res.string.following)
  map.put("forgot_pass", Res.string.forgot_pass)
  map.put("forgot_password", Res.string.forgot_password)
  map.put("frames", Res.string.frames)
  map.put("free_in_parentheses", Res.string.free_in_parentheses)
  map.put("friend_request", Res.string.friend_request)
  map.put("friends", Res.string.friends)
  map.put("gallery_select", Res.string.gallery_select)
  map.put("game", Res.string.game)
  map.put("game_banner", Res.string.game_banner)
  map.put("game_room", Res.string.game_room)
  map.put("game_rooms", Res.string.game_rooms)
  map.put("game_unavailable_message", Res.string.game_unavailable_message)
  map.put("gender", Res.string.gender)
  map.put("gif_avatar", Res.string.gif_avatar)
  map.put("gif_error", Res.string.gif_error)
  map.put("gif_room_background", Res.string.gif_room_background)
  map.put("gif_room_cover", Res.string.gif_room_cover)
  map.put("gift_banner", Res.string.gift_banner)
  map.put("gift_banner_room", Res.string.gift_banner_room)
  map.put("gift_collections", Res.string.gift_collections)
  map.put("gift_effect", Res.string.gift_effect)
  map.put("gift_name", Res.string.gift_name)
  map.put("gift_pouch", Res.string.gift_pouch)
  map.put("gift_pouch_coming_soon", Res.string.gift_pouch_coming_soon)
  map.put("gift_records", Res.string.gift_records)
  map.put("gift_records_title", Res.string.gift_records_title)
  map.put("gift_send", Res.string.gift_send)
  map.put("gift_sounds", Res.string.gift_sounds)
  map.put("gift_tab_receive", Res.string.gift_tab_receive)
  map.put("gift_tab_send", Res.string.gift_tab_send)
  map.put("gift_visual_effects", Res.string.gift_visual_effects)
  map.put("gifting_channel", Res.string.gifting_channel)
  map.put("gifts", Res.string.gifts)
  map.put("gifts_opposing_team_only", Res.string.gifts_opposing_team_only)
  map.put("go", Res.string.go)
  map.put("go_back_to_user_account", Res.string.go_back_to_user_account)
  map.put("go_live_now", Res.string.go_live_now)
  map.put("google", Res.string.google)
  map.put("group_created_successfully", Res.string.group_created_successfully)
  map.put("group_created_successfully_sub", Res.string.group_created_successfully_sub)
  map.put("group_details", Res.string.group_details)
  map.put("group_image_required", Res.string.group_image_required)
  map.put("group_members", Res.string.group_members)
  map.put("group_name", Res.string.group_name)
  map.put("group_name_required", Res.string.group_name_required)
  map.put("groups", Res.string.groups)
  map.put("has_been_activated_successfully", Res.string.has_been_activated_successfully)
  map.put("headwear", Res.string.headwear)
  map.put("help_my_team_win", Res.string.help_my_team_win)
  map.put("hidden", Res.string.hidden)
  map.put("hide_room_message", Res.string.hide_room_message)
  map.put("hide_visitor_records", Res.string.hide_visitor_records)
  map.put("honor_seat", Res.string.honor_seat)
  map.put("hour_ago", Res.string.hour_ago)
  map.put("hours", Res.string.hours)
  map.put("hours_ago", Res.string.hours_ago)
  map.put("how_to_participate", Res.string.how_to_participate)
  // Registered under the key exactly as written, matching the key inside its StringResource.
  map.put("hyy", Res.string.hyy)
  map.put("i_am", Res.string.i_am)
  map.put("i_will_join", Res.string.i_will_join)
  map.put("id", Res.string.id)
  map.put("ifsc_code_required", Res.string.ifsc_code_required)
  // Registered like every other key even though its resource has only a default item, so it
  // resolves under any locale through the unqualified entry.
  map.put("image_camera", Res.string.image_camera)
  map.put("image_gallery", Res.string.image_gallery)
  map.put("info", Res.string.info)
  map.put("instructions", Res.string.instructions)
  map.put("instructions_1", Res.string.instructions_1)
  map.put("instructions_2", Res.string.instructions_2)
  map.put("instructions_3", Res.string.instructions_3)
  map.put("instructions_4", Res.string.instructions_4)
  map.put("instructions_5", Res.string.instructions_5)
  map.put("insufficient_balance", Res.string.insufficient_balance)
  map.put("invitation_code", Res.string.invitation_code)
  map.put("invitations", Res.string.invitations)
  map.put("invite", Res.string.invite)
  map.put("invite_a_friend_and_you_will_get_up_to", Res.string.invite_a_friend_and_you_will_get_up_to)
  map.put("invite_audience_to_mic", Res.string.invite_audience_to_mic)
  // The list of puts mirrors the properties one for one and in the same order. A new key needs
  // both a lazy value with its extension property and a put here, or lookups by key will not find
  // it.
  map.put("invite_friends_now", Res.string.invite_friends_now)
}
