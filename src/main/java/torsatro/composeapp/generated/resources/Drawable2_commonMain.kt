/*
 * Describes 100 drawable images to the Compose Multiplatform resource system and gives a
 * string-keyed way to reach them. Each Res.drawable extension property builds, on first read, a
 * DrawableResource whose id is "drawable:" plus the property name and whose only ResourceItem has
 * no qualifiers and points at one .png or .xml file under MD. _collectCommonMainDrawable2Resources
 * reads every one of those properties and stores it in a map the caller owns, keyed by the bare
 * name, so a name looked up at run time gives the same cached object as the typed property.
 * Calling that function forces all 100 lazy initializers to run.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root folder for every path in this file. For example, ic_cb_2 resolves to MD +
 * "drawable/ic_cb_2.png", which is
 * "composeResources/torsatro.composeapp.generated.resources/drawable/ic_cb_2.png". Changing this
 * value moves every lookup below at once, so it has to match where the files are actually
 * packaged.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * Only writes to the caller's map. It never clears it and never reads from it, so entries added by
 * earlier calls stay in place unless they share a key with a name below, in which case
 * MutableMap.put replaces the old value. Keys are bare names without the "drawable:" prefix that
 * the ids carry, so map["ic_close"] finds an entry but map["drawable:ic_close"] returns null.
 * Nothing here locks, so if several threads write the same map they have to coordinate outside
 * this function.
 */
@InternalResourceApi internal fun _collectCommonMainDrawable2Resources(map: MutableMap<String, DrawableResource>) {
  // Reading Res.drawable.ic_cb_2 runs its lazy initializer if nothing has read it yet. The map
  // then stores a reference to that same cached instance, so later reads of the property and
  // lookups of "ic_cb_2" give one object. After the last put, every property in the list is
  // already built.
  map.put("ic_cb_2", Res.drawable.ic_cb_2)
  map.put("ic_cb_3", Res.drawable.ic_cb_3)
  map.put("ic_cb_4", Res.drawable.ic_cb_4)
  map.put("ic_cb_5", Res.drawable.ic_cb_5)
  map.put("ic_cb_6", Res.drawable.ic_cb_6)
  map.put("ic_cb_7", Res.drawable.ic_cb_7)
  map.put("ic_cb_8", Res.drawable.ic_cb_8)
  map.put("ic_cb_9", Res.drawable.ic_cb_9)
  // The key, the property name, the id and the file path all spell ic_cencter_selected the same
  // way. A string lookup succeeds only for that exact spelling. Changing the spelling in one of
  // these four places but not the others breaks the link between the name and the packaged file.
  map.put("ic_cencter_selected", Res.drawable.ic_cencter_selected)
  map.put("ic_center_battle_image", Res.drawable.ic_center_battle_image)
  map.put("ic_charm_active", Res.drawable.ic_charm_active)
  map.put("ic_charm_inactive", Res.drawable.ic_charm_inactive)
  map.put("ic_chat_camera", Res.drawable.ic_chat_camera)
  map.put("ic_chat_image", Res.drawable.ic_chat_image)
  map.put("ic_chat_info", Res.drawable.ic_chat_info)
  map.put("ic_chat_iocs", Res.drawable.ic_chat_iocs)
  map.put("ic_chat_raltionchip", Res.drawable.ic_chat_raltionchip)
  // Each key string is typed separately from the property it is paired with, so the compiler
  // cannot check that they match. If a key drifted from its property, lookups by that name would
  // return a different image or null, and nothing would report an error.
  map.put("ic_circle_gradient_image_border", Res.drawable.ic_circle_gradient_image_border)
  map.put("ic_circle_message", Res.drawable.ic_circle_message)
  map.put("ic_clock", Res.drawable.ic_clock)
  map.put("ic_close", Res.drawable.ic_close)
  map.put("ic_close_new", Res.drawable.ic_close_new)
  map.put("ic_close_red", Res.drawable.ic_close_red)
  map.put("ic_close_stream", Res.drawable.ic_close_stream)
  map.put("ic_coin_my_earnings", Res.drawable.ic_coin_my_earnings)
  map.put("ic_coin_profile", Res.drawable.ic_coin_profile)
  map.put("ic_colse_friend_bg", Res.drawable.ic_colse_friend_bg)
  map.put("ic_comma", Res.drawable.ic_comma)
  map.put("ic_contributer", Res.drawable.ic_contributer)
  map.put("ic_copy", Res.drawable.ic_copy)
  map.put("ic_copy_black", Res.drawable.ic_copy_black)
  map.put("ic_copy_message", Res.drawable.ic_copy_message)
  map.put("ic_copy_profile", Res.drawable.ic_copy_profile)
  map.put("ic_count", Res.drawable.ic_count)
  map.put("ic_cp_bg", Res.drawable.ic_cp_bg)
  map.put("ic_cross_black", Res.drawable.ic_cross_black)
  map.put("ic_crown_profile", Res.drawable.ic_crown_profile)
  map.put("ic_currency", Res.drawable.ic_currency)
  map.put("ic_currency_2", Res.drawable.ic_currency_2)
  map.put("ic_dark_shadow", Res.drawable.ic_dark_shadow)
  map.put("ic_dashboard_bottom_nav", Res.drawable.ic_dashboard_bottom_nav)
  map.put("ic_delete_account", Res.drawable.ic_delete_account)
  map.put("ic_delete_message", Res.drawable.ic_delete_message)
  map.put("ic_delete_notification", Res.drawable.ic_delete_notification)
  // ic_delete_notification and ic_delete_notification_2 are two separate keys that point to two
  // separate .xml files. A plain map matches only whole keys, so callers must pass the full name,
  // suffix included.
  map.put("ic_delete_notification_2", Res.drawable.ic_delete_notification_2)
  map.put("ic_delete_room", Res.drawable.ic_delete_room)
  map.put("ic_denoising", Res.drawable.ic_denoising)
  map.put("ic_denoising_active", Res.drawable.ic_denoising_active)
  map.put("ic_denoising_inactive", Res.drawable.ic_denoising_inactive)
  map.put("ic_denor", Res.drawable.ic_denor)
  map.put("ic_des", Res.drawable.ic_des)
  map.put("ic_diamond", Res.drawable.ic_diamond)
  map.put("ic_diamond_new", Res.drawable.ic_diamond_new)
  map.put("ic_diamond_profile", Res.drawable.ic_diamond_profile)
  map.put("ic_dice1", Res.drawable.ic_dice1)
  map.put("ic_dollar", Res.drawable.ic_dollar)
  map.put("ic_domin_game", Res.drawable.ic_domin_game)
  map.put("ic_down_arrow", Res.drawable.ic_down_arrow)
  map.put("ic_download_quotation", Res.drawable.ic_download_quotation)
  map.put("ic_dragon", Res.drawable.ic_dragon)
  map.put("ic_dummy_level_1", Res.drawable.ic_dummy_level_1)
  map.put("ic_dummy_level_2", Res.drawable.ic_dummy_level_2)
  map.put("ic_dummy_person", Res.drawable.ic_dummy_person)
  map.put("ic_dummy_pic", Res.drawable.ic_dummy_pic)
  map.put("ic_earning_bottom_nav", Res.drawable.ic_earning_bottom_nav)
  map.put("ic_edit_about", Res.drawable.ic_edit_about)
  map.put("ic_edit_avatar", Res.drawable.ic_edit_avatar)
  map.put("ic_edit_dob", Res.drawable.ic_edit_dob)
  map.put("ic_edit_gender", Res.drawable.ic_edit_gender)
  map.put("ic_edit_loc", Res.drawable.ic_edit_loc)
  map.put("ic_edit_message", Res.drawable.ic_edit_message)
  map.put("ic_edit_name", Res.drawable.ic_edit_name)
  map.put("ic_edit_profile", Res.drawable.ic_edit_profile)
  // ic_edit_profile on the line above and ic_edit_profiles here differ by one letter but are
  // independent entries backed by different .png files. If the same key were written twice, put
  // would keep only the second value.
  map.put("ic_edit_profiles", Res.drawable.ic_edit_profiles)
  map.put("ic_edit_right", Res.drawable.ic_edit_right)
  map.put("ic_effect", Res.drawable.ic_effect)
  map.put("ic_effect_bar", Res.drawable.ic_effect_bar)
  map.put("ic_email", Res.drawable.ic_email)
  map.put("ic_empty_chats", Res.drawable.ic_empty_chats)
  map.put("ic_empty_following", Res.drawable.ic_empty_following)
  map.put("ic_empty_home", Res.drawable.ic_empty_home)
  map.put("ic_empty_no_fans", Res.drawable.ic_empty_no_fans)
  map.put("ic_empty_no_gift", Res.drawable.ic_empty_no_gift)
  map.put("ic_empty_no_transaction", Res.drawable.ic_empty_no_transaction)
  map.put("ic_empty_no_visitors", Res.drawable.ic_empty_no_visitors)
  map.put("ic_empty_records", Res.drawable.ic_empty_records)
  map.put("ic_empty_relationship", Res.drawable.ic_empty_relationship)
  map.put("ic_empty_rooms", Res.drawable.ic_empty_rooms)
  map.put("ic_end_call", Res.drawable.ic_end_call)
  map.put("ic_end_live_call", Res.drawable.ic_end_live_call)
  map.put("ic_eng_flg", Res.drawable.ic_eng_flg)
  map.put("ic_entry_new", Res.drawable.ic_entry_new)
  map.put("ic_event_details_participant", Res.drawable.ic_event_details_participant)
  map.put("ic_event_details_top", Res.drawable.ic_event_details_top)
  map.put("ic_family", Res.drawable.ic_family)
  map.put("ic_family_placeholder", Res.drawable.ic_family_placeholder)
  map.put("ic_family_profile", Res.drawable.ic_family_profile)
  map.put("ic_family_rules", Res.drawable.ic_family_rules)
  map.put("ic_fan_new", Res.drawable.ic_fan_new)
  // This is the last entry. Entries run in alphabetical order by name, and the properties below
  // follow the same order. The order does not affect lookups, but it makes it easy to check each
  // put line against its property, and every property needs a matching line here to be reachable
  // by name.
  map.put("ic_fav_selected", Res.drawable.ic_fav_selected)
}

/**
 * Extension property on Res.drawable. The by lazy delegate runs the block once, on first read, and
 * returns the cached instance after that. The default lazy mode is synchronized, so two threads
 * reading it for the first time at once still end up with a single object. The block only puts
 * together strings and sets; it does not open the file.
 */
internal val Res.drawable.ic_cb_2: DrawableResource by lazy {
  // The first argument is the id: the type prefix "drawable:" followed by the name. The second
  // argument is the set of candidate files. The single ResourceItem has an empty qualifier set, so
  // it matches every locale, theme and density, and it is always the one chosen. The trailing -1,
  // -1 are the offset and size, and -1 here means no byte range is given, so the whole file at the
  // path is read.
  DrawableResource(
    "drawable:ic_cb_2",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cb_2.png", -1, -1),
    )
  )
}

/**
 * ic_cb_2 through ic_cb_9 differ only in the digit, which appears in the property name, the id and
 * the path. Adding another image to this series takes both a property like this one and a put line
 * in the collect function, because neither is derived from the other.
 */
internal val Res.drawable.ic_cb_3: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cb_3",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cb_3.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_cb_4: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cb_4",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cb_4.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_cb_5: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cb_5",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cb_5.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_cb_6: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cb_6",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cb_6.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_cb_7: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cb_7",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cb_7.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_cb_8: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cb_8",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cb_8.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_cb_9: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cb_9",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cb_9.png", -1, -1),
    )
  )
}

/**
 * Worked path: MD + "drawable/ic_cencter_selected.xml" gives
 * "composeResources/torsatro.composeapp.generated.resources/drawable/ic_cencter_selected.xml". The
 * file must sit at exactly that path. There is only one ResourceItem, so there is no second
 * candidate to fall back on if it is absent.
 */
internal val Res.drawable.ic_cencter_selected: DrawableResource by lazy {
  // The .xml extension, unlike the .png used by most neighbours, is part of the literal path
  // string. Replacing this image with a file in another format means editing the string here,
  // because nothing works out the extension from the files on disk.
  DrawableResource(
    "drawable:ic_cencter_selected",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cencter_selected.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_center_battle_image: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_center_battle_image",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_center_battle_image.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_charm_active: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_charm_active",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_charm_active.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_charm_inactive: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_charm_inactive",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_charm_inactive.png", -1, -1),
    )
  )
}

/**
 * ic_chat_camera points at an .xml file, while ic_chat_image just below points at a .png. The
 * format is fixed per entry and does not follow from the name prefix.
 */
internal val Res.drawable.ic_chat_camera: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_chat_camera",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_chat_camera.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_chat_image: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_chat_image",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_chat_image.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_chat_info: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_chat_info",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_chat_info.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_chat_iocs: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_chat_iocs",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_chat_iocs.png", -1, -1),
    )
  )
}

/**
 * The name ic_chat_raltionchip is used exactly as written in the property, the id, the path and
 * the map key. Any caller looking it up by string has to use this same spelling.
 */
internal val Res.drawable.ic_chat_raltionchip: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_chat_raltionchip",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_chat_raltionchip.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_circle_gradient_image_border: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_circle_gradient_image_border",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_circle_gradient_image_border.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_circle_message: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_circle_message",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_circle_message.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_clock: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_clock",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_clock.png", -1, -1),
    )
  )
}

/**
 * ic_close, ic_close_new, ic_close_red and ic_close_stream are four separate resources. Two of
 * them use .xml (ic_close and ic_close_red) and two use .png, so each one's path has to be checked
 * on its own when files are moved.
 */
internal val Res.drawable.ic_close: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_close",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_close.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_close_new: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_close_new",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_close_new.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_close_red: DrawableResource by lazy {
  // Worked id and path for this entry: the id is "drawable:ic_close_red" and the item path is MD +
  // "drawable/ic_close_red.xml". The map key in the collect function is just "ic_close_red".
  DrawableResource(
    "drawable:ic_close_red",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_close_red.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_close_stream: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_close_stream",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_close_stream.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_coin_my_earnings: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_coin_my_earnings",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_coin_my_earnings.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_coin_profile: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_coin_profile",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_coin_profile.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_colse_friend_bg: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_colse_friend_bg",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_colse_friend_bg.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_comma: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_comma",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_comma.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_contributer: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_contributer",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_contributer.png", -1, -1),
    )
  )
}

/**
 * All four copy icons (ic_copy, ic_copy_black, ic_copy_message, ic_copy_profile) point at .xml
 * files. Their names share a prefix, but each has its own lazy property, id and path, with nothing
 * shared between them.
 */
internal val Res.drawable.ic_copy: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_copy",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_copy.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_copy_black: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_copy_black",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_copy_black.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_copy_message: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_copy_message",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_copy_message.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_copy_profile: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_copy_profile",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_copy_profile.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_count: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_count",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_count.png", -1, -1),
    )
  )
}

/**
 * The lazy block does not check that the path exists. A wrong or missing file at MD +
 * "drawable/ic_cp_bg.png" goes unnoticed here and shows up only when something tries to load the
 * resource's bytes.
 */
internal val Res.drawable.ic_cp_bg: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cp_bg",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cp_bg.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_cross_black: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_cross_black",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_cross_black.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_crown_profile: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_crown_profile",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_crown_profile.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_currency: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_currency",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_currency.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_currency_2: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_currency_2",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_currency_2.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_dark_shadow: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dark_shadow",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dark_shadow.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_dashboard_bottom_nav: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dashboard_bottom_nav",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dashboard_bottom_nav.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_delete_account: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_delete_account",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_delete_account.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_delete_message: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_delete_message",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_delete_message.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_delete_notification: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_delete_notification",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_delete_notification.xml", -1, -1),
    )
  )
}

/**
 * The _2 suffix is part of the name, not a qualifier. Qualifiers such as locale or density would
 * go into the first setOf() of a ResourceItem, and here that set is empty.
 */
internal val Res.drawable.ic_delete_notification_2: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_delete_notification_2",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_delete_notification_2.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_delete_room: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_delete_room",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_delete_room.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_denoising: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_denoising",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_denoising.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_denoising_active: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_denoising_active",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_denoising_active.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_denoising_inactive: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_denoising_inactive",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_denoising_inactive.png", -1, -1),
    )
  )
}

/**
 * ic_denor is used exactly as spelled, so the id is "drawable:ic_denor" and the path is MD +
 * "drawable/ic_denor.xml".
 */
internal val Res.drawable.ic_denor: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_denor",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_denor.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_des: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_des",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_des.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_diamond: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_diamond",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_diamond.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_diamond_new: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_diamond_new",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_diamond_new.png", -1, -1),
    )
  )
}

/**
 * Building this property does not build any other. ic_diamond, ic_diamond_new and
 * ic_diamond_profile each start up on their own first read, unless the collect function has
 * already read all of them.
 */
internal val Res.drawable.ic_diamond_profile: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_diamond_profile",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_diamond_profile.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_dice1: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dice1",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dice1.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_dollar: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dollar",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dollar.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_domin_game: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_domin_game",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_domin_game.png", -1, -1),
    )
  )
}

/**
 * ic_down_arrow and ic_download_quotation, just below, both use .xml. They sort next to each other
 * because "_" comes before "l", which is the order the collect function also follows.
 */
internal val Res.drawable.ic_down_arrow: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_down_arrow",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_down_arrow.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_download_quotation: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_download_quotation",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_download_quotation.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_dragon: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dragon",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dragon.png", -1, -1),
    )
  )
}

/**
 * ic_dummy_level_1 and ic_dummy_level_2 differ only in the trailing digit. Like the ic_cb series,
 * each needs its own property and its own put line.
 */
internal val Res.drawable.ic_dummy_level_1: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dummy_level_1",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dummy_level_1.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_dummy_level_2: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dummy_level_2",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dummy_level_2.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_dummy_person: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dummy_person",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dummy_person.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_dummy_pic: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_dummy_pic",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_dummy_pic.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_earning_bottom_nav: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_earning_bottom_nav",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_earning_bottom_nav.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_edit_about: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_about",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_about.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_edit_avatar: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_avatar",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_avatar.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_edit_dob: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_dob",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_dob.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_edit_gender: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_gender",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_gender.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_edit_loc: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_loc",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_loc.png", -1, -1),
    )
  )
}

/**
 * ic_edit_message points at an .xml file. Every other ic_edit_ entry points at a .png, so a bulk
 * change to the edit icons has to treat this path differently.
 */
internal val Res.drawable.ic_edit_message: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_message",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_message.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_edit_name: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_name",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_name.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_edit_profile: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_profile",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_profile.png", -1, -1),
    )
  )
}

/**
 * Worked path: MD + "drawable/ic_edit_profiles.png". This differs from ic_edit_profile's path only
 * by the "s", so mixing up the two property names selects the other file with no error.
 */
internal val Res.drawable.ic_edit_profiles: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_profiles",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_profiles.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_edit_right: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_edit_right",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_edit_right.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_effect: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_effect",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_effect.png", -1, -1),
    )
  )
}

/**
 * ic_effect_bar uses .xml, while ic_effect just above uses .png. Sharing a name prefix does not
 * mean sharing a file format.
 */
internal val Res.drawable.ic_effect_bar: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_effect_bar",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_effect_bar.xml", -1, -1),
    )
  )
}

/**
 * For every entry in the file, the id passed to DrawableResource matches the map key with
 * "drawable:" in front. Here the id is "drawable:ic_email" and the key is "ic_email". Keeping
 * those two strings in step keeps the typed and by-name routes pointing at the same file.
 */
internal val Res.drawable.ic_email: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_email",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_email.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_chats: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_chats",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_chats.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_following: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_following",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_following.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_home: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_home",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_home.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_no_fans: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_no_fans",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_no_fans.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_no_gift: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_no_gift",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_no_gift.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_no_transaction: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_no_transaction",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_no_transaction.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_no_visitors: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_no_visitors",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_no_visitors.png", -1, -1),
    )
  )
}

/**
 * The empty-state images (ic_empty_chats through ic_empty_rooms) are all .png files with one
 * unqualified item each, so the same file is used on every display density.
 */
internal val Res.drawable.ic_empty_records: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_records",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_records.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_relationship: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_relationship",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_relationship.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_empty_rooms: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_empty_rooms",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_empty_rooms.png", -1, -1),
    )
  )
}

/**
 * ic_end_call points at .xml and ic_end_live_call just below points at .png. They are separate
 * resources with separate files.
 */
internal val Res.drawable.ic_end_call: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_end_call",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_end_call.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_end_live_call: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_end_live_call",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_end_live_call.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_eng_flg: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_eng_flg",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_eng_flg.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_entry_new: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_entry_new",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_entry_new.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_event_details_participant: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_event_details_participant",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_event_details_participant.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_event_details_top: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_event_details_top",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_event_details_top.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_family: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_family",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_family.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_family_placeholder: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_family_placeholder",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_family_placeholder.png", -1, -1),
    )
  )
}

internal val Res.drawable.ic_family_profile: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_family_profile",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_family_profile.png", -1, -1),
    )
  )
}

/**
 * ic_family_rules is the only .xml entry among the ic_family_ names. The others (ic_family,
 * ic_family_placeholder, ic_family_profile) use .png.
 */
internal val Res.drawable.ic_family_rules: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_family_rules",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_family_rules.xml", -1, -1),
    )
  )
}

internal val Res.drawable.ic_fan_new: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_fan_new",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_fan_new.png", -1, -1),
    )
  )
}

/**
 * Last property in the file. It pairs with the final put line of the collect function, and its
 * path resolves to MD + "drawable/ic_fav_selected.xml". Like every property here, it is built at
 * most once, either on its own first read or when the collect function runs.
 */
internal val Res.drawable.ic_fav_selected: DrawableResource by lazy {
  DrawableResource(
    "drawable:ic_fav_selected",
    setOf(
      ResourceItem(setOf(),
    "${MD}drawable/ic_fav_selected.xml", -1, -1),
    )
  )
}
