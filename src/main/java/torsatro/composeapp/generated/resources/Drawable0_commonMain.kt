/*
 * Declares 100 drawables as lazily built extension properties on Res.drawable, plus a collector
 * that copies all of them into a caller's map. Each property ties a "drawable:<name>" id to
 * exactly one file under MD + "drawable/". A property builds its DrawableResource on first read
 * and returns that same object afterwards. The collector reads every property, so one call to it
 * forces all 100 to be built. Declarations and collector entries must stay in step: a property
 * with no matching map.put never reaches the filled map, though the property itself still works.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared prefix for every file path in this file. For example, MD + "drawable/account_created.png"
 * gives "composeResources/torsatro.composeapp.generated.resources/drawable/account_created.png".
 * Changing it moves the lookup location for all 100 drawables at once.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * The lazy block runs on the first read only, and every later read of Res.drawable.account_created
 * returns that same instance. Kotlin's default lazy is synchronized, so two threads reading it at
 * once still end up with one object.
 */
internal val Res.drawable.account_created: DrawableResource by lazy {
      // The id is "drawable:" plus the property name, so "drawable:account_created". The set holds
      // a single ResourceItem with an empty qualifier set. No locale, theme or density condition
      // chooses between variants, so this one file serves every configuration.
      DrawableResource("drawable:account_created", setOf(
        ResourceItem(setOf(), "${MD}drawable/account_created.png", -1, -1),
      ))
    }

/**
 * Unlike account_created, this path ends in .xml, so the item names drawable/apple_icon.xml. The
 * string names one exact file, suffix included, so it must match the file actually shipped in
 * drawable/.
 */
internal val Res.drawable.apple_icon: DrawableResource by lazy {
      DrawableResource("drawable:apple_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/apple_icon.xml", -1, -1),
      ))
    }

internal val Res.drawable.apple_pay: DrawableResource by lazy {
      // Building this object only stores the id and path strings; no file is opened here. A path
      // that names no existing file shows up when the resource is loaded, not when this lazy block
      // runs.
      DrawableResource("drawable:apple_pay", setOf(
        ResourceItem(setOf(), "${MD}drawable/apple_pay.xml", -1, -1),
      ))
    }

/**
 * arrow_down and down_arrow, declared further down, are separate properties with separate ids and
 * files: drawable/arrow_down.xml and drawable/down_arrow.xml. Renaming one to the other would give
 * two conflicting declarations of the same extension property and two puts under one map key.
 */
internal val Res.drawable.arrow_down: DrawableResource by lazy {
      DrawableResource("drawable:arrow_down", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_down.xml", -1, -1),
      ))
    }

/**
 * The fenriro_preview_ series runs from here through fenriro_preview_whoosh_beauty_female. Every
 * one is a .png whose file name repeats the property name exactly, for example
 * drawable/fenriro_preview_360_cubemap_everest_no_sound.png.
 */
internal val Res.drawable.fenriro_preview_360_cubemap_everest_no_sound: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_360_cubemap_everest_no_sound", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_360_cubemap_everest_no_sound.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_cartoon_octopus: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_cartoon_octopus", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_cartoon_octopus.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_clubs: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_clubs", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_clubs.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_frame1: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_frame1", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_frame1.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_graduate: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_graduate", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_graduate.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_nerd2: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_nerd2", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_nerd2.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_prequel_ve: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_prequel_ve", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_prequel_ve.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_rainbow_beauty: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_rainbow_beauty", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_rainbow_beauty.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_relook: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_relook", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_relook.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_sunset: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_sunset", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_sunset.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_troll_grandma: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_troll_grandma", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_troll_grandma.png", -1, -1),
      ))
    }

/**
 * The id, the path and the map key below all spell the name the same way. Renaming the file means
 * changing the path string here, while the id and the key can stay as they are.
 */
internal val Res.drawable.fenriro_preview_video_bg_metro_sfx: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_video_bg_metro_sfx", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_video_bg_metro_sfx.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_video_bg_rainy_cafe: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_video_bg_rainy_cafe", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_video_bg_rainy_cafe.png", -1, -1),
      ))
    }

internal val Res.drawable.fenriro_preview_whoosh_beauty_female: DrawableResource by lazy {
      DrawableResource("drawable:fenriro_preview_whoosh_beauty_female", setOf(
        ResourceItem(setOf(), "${MD}drawable/fenriro_preview_whoosh_beauty_female.png", -1, -1),
      ))
    }

/**
 * Declaration order has no effect on lookups. What matters is that each property here has exactly
 * one map.put in the collector below.
 */
internal val Res.drawable.battle_list_bg: DrawableResource by lazy {
      DrawableResource("drawable:battle_list_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/battle_list_bg.png", -1, -1),
      ))
    }

/**
 * The beauty_ group holds 16 entries, from beauty_all_features to beauty_lipstick, and all of them
 * are .png files in drawable/.
 */
internal val Res.drawable.beauty_all_features: DrawableResource by lazy {
      DrawableResource("drawable:beauty_all_features", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_all_features.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_blush: DrawableResource by lazy {
      DrawableResource("drawable:beauty_blush", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_blush.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_concealer: DrawableResource by lazy {
      DrawableResource("drawable:beauty_concealer", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_concealer.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_contour: DrawableResource by lazy {
      DrawableResource("drawable:beauty_contour", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_contour.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_eyebags: DrawableResource by lazy {
      DrawableResource("drawable:beauty_eyebags", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_eyebags.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_eyebrows: DrawableResource by lazy {
      DrawableResource("drawable:beauty_eyebrows", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_eyebrows.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_eyelashes: DrawableResource by lazy {
      DrawableResource("drawable:beauty_eyelashes", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_eyelashes.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_eyelids_gloss: DrawableResource by lazy {
      DrawableResource("drawable:beauty_eyelids_gloss", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_eyelids_gloss.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_eyeliner: DrawableResource by lazy {
      DrawableResource("drawable:beauty_eyeliner", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_eyeliner.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_eyeshadow: DrawableResource by lazy {
      DrawableResource("drawable:beauty_eyeshadow", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_eyeshadow.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_foundation: DrawableResource by lazy {
      DrawableResource("drawable:beauty_foundation", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_foundation.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_highlighter: DrawableResource by lazy {
      DrawableResource("drawable:beauty_highlighter", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_highlighter.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_lips_gloss: DrawableResource by lazy {
      DrawableResource("drawable:beauty_lips_gloss", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_lips_gloss.png", -1, -1),
      ))
    }

/**
 * beauty_lipsliner and beauty_lipsshine are used exactly as they stand. Callers must use this
 * spelling both as a property name and as a map key, so "beauty_lipliner" finds nothing.
 */
internal val Res.drawable.beauty_lipsliner: DrawableResource by lazy {
      DrawableResource("drawable:beauty_lipsliner", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_lipsliner.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_lipsshine: DrawableResource by lazy {
      DrawableResource("drawable:beauty_lipsshine", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_lipsshine.png", -1, -1),
      ))
    }

internal val Res.drawable.beauty_lipstick: DrawableResource by lazy {
      DrawableResource("drawable:beauty_lipstick", setOf(
        ResourceItem(setOf(), "${MD}drawable/beauty_lipstick.png", -1, -1),
      ))
    }

/**
 * bg_agent_home opens the bg_ group. Most of the group are .png, but bg_event and bg_splash point
 * at .xml files.
 */
internal val Res.drawable.bg_agent_home: DrawableResource by lazy {
      DrawableResource("drawable:bg_agent_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_agent_home.png", -1, -1),
      ))
    }

/**
 * bg_event.xml and bg_event_2.png share a stem but are different ids in different formats. A
 * request for one never yields the other.
 */
internal val Res.drawable.bg_event: DrawableResource by lazy {
      DrawableResource("drawable:bg_event", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_event.xml", -1, -1),
      ))
    }

internal val Res.drawable.bg_event_2: DrawableResource by lazy {
      DrawableResource("drawable:bg_event_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_event_2.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_image_profile_details: DrawableResource by lazy {
      DrawableResource("drawable:bg_image_profile_details", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_image_profile_details.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_interactive_tools: DrawableResource by lazy {
      DrawableResource("drawable:bg_interactive_tools", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_interactive_tools.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_participant_event_details: DrawableResource by lazy {
      DrawableResource("drawable:bg_participant_event_details", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_participant_event_details.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_profile_details: DrawableResource by lazy {
      DrawableResource("drawable:bg_profile_details", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_profile_details.png", -1, -1),
      ))
    }

/**
 * bg_splash is an .xml file like bg_event. Swapping it for a .png means changing the suffix in
 * this path string as well as the file.
 */
internal val Res.drawable.bg_splash: DrawableResource by lazy {
      DrawableResource("drawable:bg_splash", setOf(
        ResourceItem(setOf(), "${MD}drawable/bg_splash.xml", -1, -1),
      ))
    }

internal val Res.drawable.chat: DrawableResource by lazy {
      DrawableResource("drawable:chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/chat.png", -1, -1),
      ))
    }

internal val Res.drawable.create_room_ioc: DrawableResource by lazy {
      DrawableResource("drawable:create_room_ioc", setOf(
        ResourceItem(setOf(), "${MD}drawable/create_room_ioc.png", -1, -1),
      ))
    }

/**
 * credit_card_icon, down_arrow and dropdown_icon are among the .xml entries. Their paths need the
 * .xml suffix, not .png.
 */
internal val Res.drawable.credit_card_icon: DrawableResource by lazy {
      DrawableResource("drawable:credit_card_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/credit_card_icon.xml", -1, -1),
      ))
    }

internal val Res.drawable.cup_ioc: DrawableResource by lazy {
      DrawableResource("drawable:cup_ioc", setOf(
        ResourceItem(setOf(), "${MD}drawable/cup_ioc.png", -1, -1),
      ))
    }

internal val Res.drawable.dialogue_bg: DrawableResource by lazy {
      DrawableResource("drawable:dialogue_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/dialogue_bg.png", -1, -1),
      ))
    }

internal val Res.drawable.diamond: DrawableResource by lazy {
      DrawableResource("drawable:diamond", setOf(
        ResourceItem(setOf(), "${MD}drawable/diamond.png", -1, -1),
      ))
    }

internal val Res.drawable.down_arrow: DrawableResource by lazy {
      DrawableResource("drawable:down_arrow", setOf(
        ResourceItem(setOf(), "${MD}drawable/down_arrow.xml", -1, -1),
      ))
    }

internal val Res.drawable.dropdown_icon: DrawableResource by lazy {
      DrawableResource("drawable:dropdown_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/dropdown_icon.xml", -1, -1),
      ))
    }

/**
 * dumm_headwear_1 to _4 use the prefix dumm_, not dummy_. The map keys carry the same prefix, so a
 * lookup for "dummy_headwear_1" misses.
 */
internal val Res.drawable.dumm_headwear_1: DrawableResource by lazy {
      DrawableResource("drawable:dumm_headwear_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/dumm_headwear_1.png", -1, -1),
      ))
    }

internal val Res.drawable.dumm_headwear_2: DrawableResource by lazy {
      DrawableResource("drawable:dumm_headwear_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/dumm_headwear_2.png", -1, -1),
      ))
    }

internal val Res.drawable.dumm_headwear_3: DrawableResource by lazy {
      DrawableResource("drawable:dumm_headwear_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/dumm_headwear_3.png", -1, -1),
      ))
    }

internal val Res.drawable.dumm_headwear_4: DrawableResource by lazy {
      DrawableResource("drawable:dumm_headwear_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/dumm_headwear_4.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_agent_profile: DrawableResource by lazy {
      DrawableResource("drawable:dummy_agent_profile", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_agent_profile.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_coin: DrawableResource by lazy {
      DrawableResource("drawable:dummy_coin", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_coin.png", -1, -1),
      ))
    }

/**
 * Numbered series such as dummy_entry_1 to _3 are separate properties with no index-based
 * accessor. Code needing the n-th one names it directly or builds the key, e.g. "dummy_entry_" + 2
 * gives "dummy_entry_2".
 */
internal val Res.drawable.dummy_entry_1: DrawableResource by lazy {
      DrawableResource("drawable:dummy_entry_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_entry_1.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_entry_2: DrawableResource by lazy {
      DrawableResource("drawable:dummy_entry_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_entry_2.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_entry_3: DrawableResource by lazy {
      DrawableResource("drawable:dummy_entry_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_entry_3.png", -1, -1),
      ))
    }

/**
 * dummy_event_reward_ runs from 1 to 8 with no gaps. Building "dummy_event_reward_" + 9 gives a
 * key that isn't in the collected map.
 */
internal val Res.drawable.dummy_event_reward_1: DrawableResource by lazy {
      DrawableResource("drawable:dummy_event_reward_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_event_reward_1.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_event_reward_2: DrawableResource by lazy {
      DrawableResource("drawable:dummy_event_reward_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_event_reward_2.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_event_reward_3: DrawableResource by lazy {
      DrawableResource("drawable:dummy_event_reward_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_event_reward_3.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_event_reward_4: DrawableResource by lazy {
      DrawableResource("drawable:dummy_event_reward_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_event_reward_4.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_event_reward_5: DrawableResource by lazy {
      DrawableResource("drawable:dummy_event_reward_5", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_event_reward_5.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_event_reward_6: DrawableResource by lazy {
      DrawableResource("drawable:dummy_event_reward_6", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_event_reward_6.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_event_reward_7: DrawableResource by lazy {
      DrawableResource("drawable:dummy_event_reward_7", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_event_reward_7.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_event_reward_8: DrawableResource by lazy {
      DrawableResource("drawable:dummy_event_reward_8", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_event_reward_8.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_following: DrawableResource by lazy {
      DrawableResource("drawable:dummy_following", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_following.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_frame_profile_details: DrawableResource by lazy {
      DrawableResource("drawable:dummy_frame_profile_details", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_frame_profile_details.png", -1, -1),
      ))
    }

/**
 * dummy_gift_send_ runs from 1 to 9, nine properties and nine matching keys below.
 */
internal val Res.drawable.dummy_gift_send_1: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_1.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_gift_send_2: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_2.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_gift_send_3: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_3.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_gift_send_4: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_4.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_gift_send_5: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_5", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_5.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_gift_send_6: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_6", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_6.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_gift_send_7: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_7", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_7.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_gift_send_8: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_8", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_8.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_gift_send_9: DrawableResource by lazy {
      DrawableResource("drawable:dummy_gift_send_9", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_gift_send_9.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_golden: DrawableResource by lazy {
      DrawableResource("drawable:dummy_golden", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_golden.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_golden_black: DrawableResource by lazy {
      DrawableResource("drawable:dummy_golden_black", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_golden_black.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_graph_agent_home: DrawableResource by lazy {
      DrawableResource("drawable:dummy_graph_agent_home", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_graph_agent_home.png", -1, -1),
      ))
    }

/**
 * dummy_ic_epay and e_pay (declared further down) are distinct ids backed by distinct .png files.
 */
internal val Res.drawable.dummy_ic_epay: DrawableResource by lazy {
      DrawableResource("drawable:dummy_ic_epay", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_ic_epay.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_ic_paypal: DrawableResource by lazy {
      DrawableResource("drawable:dummy_ic_paypal", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_ic_paypal.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_image_frame: DrawableResource by lazy {
      DrawableResource("drawable:dummy_image_frame", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_image_frame.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_interactive_tools: DrawableResource by lazy {
      DrawableResource("drawable:dummy_interactive_tools", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_interactive_tools.png", -1, -1),
      ))
    }

/**
 * The three dummy_leaderboard_no_ entries are numbered 1 to 3, so the key for place n is
 * "dummy_leaderboard_no_" + n.
 */
internal val Res.drawable.dummy_leaderboard_no_1: DrawableResource by lazy {
      DrawableResource("drawable:dummy_leaderboard_no_1", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_leaderboard_no_1.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_leaderboard_no_2: DrawableResource by lazy {
      DrawableResource("drawable:dummy_leaderboard_no_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_leaderboard_no_2.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_leaderboard_no_3: DrawableResource by lazy {
      DrawableResource("drawable:dummy_leaderboard_no_3", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_leaderboard_no_3.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_person_rectangle: DrawableResource by lazy {
      DrawableResource("drawable:dummy_person_rectangle", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_person_rectangle.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_profile_details: DrawableResource by lazy {
      DrawableResource("drawable:dummy_profile_details", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_profile_details.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_profile_event: DrawableResource by lazy {
      DrawableResource("drawable:dummy_profile_event", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_profile_event.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_profile_img_board: DrawableResource by lazy {
      DrawableResource("drawable:dummy_profile_img_board", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_profile_img_board.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_profile_leaderboard: DrawableResource by lazy {
      DrawableResource("drawable:dummy_profile_leaderboard", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_profile_leaderboard.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_purple: DrawableResource by lazy {
      DrawableResource("drawable:dummy_purple", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_purple.png", -1, -1),
      ))
    }

internal val Res.drawable.dummy_red: DrawableResource by lazy {
      DrawableResource("drawable:dummy_red", setOf(
        ResourceItem(setOf(), "${MD}drawable/dummy_red.png", -1, -1),
      ))
    }

internal val Res.drawable.e_pay: DrawableResource by lazy {
      DrawableResource("drawable:e_pay", setOf(
        ResourceItem(setOf(), "${MD}drawable/e_pay.png", -1, -1),
      ))
    }

/**
 * empty_place_holder is an ordinary entry like any other. Nothing in this code substitutes it when
 * a different resource is missing.
 */
internal val Res.drawable.empty_place_holder: DrawableResource by lazy {
      DrawableResource("drawable:empty_place_holder", setOf(
        ResourceItem(setOf(), "${MD}drawable/empty_place_holder.png", -1, -1),
      ))
    }

/**
 * family_badge_top1 and family_badge_top2 are the last two declarations. A new drawable added
 * after them also needs its own map.put at the end of the collector.
 */
internal val Res.drawable.family_badge_top1: DrawableResource by lazy {
      DrawableResource("drawable:family_badge_top1", setOf(
        ResourceItem(setOf(), "${MD}drawable/family_badge_top1.png", -1, -1),
      ))
    }

internal val Res.drawable.family_badge_top2: DrawableResource by lazy {
      DrawableResource("drawable:family_badge_top2", setOf(
        ResourceItem(setOf(), "${MD}drawable/family_badge_top2.png", -1, -1),
      ))
    }

/**
 * Callers must opt in to InternalResourceApi to call this. It writes 100 entries into the given
 * map, keyed by the property name without the "drawable:" prefix. Reading each property here runs
 * its lazy block, so the first call builds every resource and later calls reuse the same
 * instances. Existing values under these keys are replaced and other keys are left alone. The map
 * is only written, never read or cleared.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are bare names: "account_created" here, while the id inside the resource is
  // "drawable:account_created". A lookup in this map using the full id string returns nothing.
  map.put("account_created", Res.drawable.account_created)
  map.put("apple_icon", Res.drawable.apple_icon)
  map.put("apple_pay", Res.drawable.apple_pay)
  // "arrow_down" and "down_arrow" further down are different keys. Each put stores its own
  // resource and neither overwrites the other.
  map.put("arrow_down", Res.drawable.arrow_down)
  // These fenriro_preview_ keys follow the same order as their declarations. Lining the two lists
  // up makes a missing or extra entry easy to spot.
  map.put("fenriro_preview_360_cubemap_everest_no_sound", Res.drawable.fenriro_preview_360_cubemap_everest_no_sound)
  map.put("fenriro_preview_cartoon_octopus", Res.drawable.fenriro_preview_cartoon_octopus)
  map.put("fenriro_preview_clubs", Res.drawable.fenriro_preview_clubs)
  map.put("fenriro_preview_frame1", Res.drawable.fenriro_preview_frame1)
  map.put("fenriro_preview_graduate", Res.drawable.fenriro_preview_graduate)
  map.put("fenriro_preview_nerd2", Res.drawable.fenriro_preview_nerd2)
  map.put("fenriro_preview_prequel_ve", Res.drawable.fenriro_preview_prequel_ve)
  map.put("fenriro_preview_rainbow_beauty", Res.drawable.fenriro_preview_rainbow_beauty)
  map.put("fenriro_preview_relook", Res.drawable.fenriro_preview_relook)
  map.put("fenriro_preview_sunset", Res.drawable.fenriro_preview_sunset)
  map.put("fenriro_preview_troll_grandma", Res.drawable.fenriro_preview_troll_grandma)
  map.put("fenriro_preview_video_bg_metro_sfx", Res.drawable.fenriro_preview_video_bg_metro_sfx)
  map.put("fenriro_preview_video_bg_rainy_cafe", Res.drawable.fenriro_preview_video_bg_rainy_cafe)
  map.put("fenriro_preview_whoosh_beauty_female", Res.drawable.fenriro_preview_whoosh_beauty_female)
  // battle_list_bg sits between the fenriro_preview_ and beauty_ keys, the same place it holds
  // among the declarations.
  map.put("battle_list_bg", Res.drawable.battle_list_bg)
  map.put("beauty_all_features", Res.drawable.beauty_all_features)
  map.put("beauty_blush", Res.drawable.beauty_blush)
  map.put("beauty_concealer", Res.drawable.beauty_concealer)
  map.put("beauty_contour", Res.drawable.beauty_contour)
  map.put("beauty_eyebags", Res.drawable.beauty_eyebags)
  map.put("beauty_eyebrows", Res.drawable.beauty_eyebrows)
  map.put("beauty_eyelashes", Res.drawable.beauty_eyelashes)
  map.put("beauty_eyelids_gloss", Res.drawable.beauty_eyelids_gloss)
  map.put("beauty_eyeliner", Res.drawable.beauty_eyeliner)
  map.put("beauty_eyeshadow", Res.drawable.beauty_eyeshadow)
  map.put("beauty_foundation", Res.drawable.beauty_foundation)
  map.put("beauty_highlighter", Res.drawable.beauty_highlighter)
  map.put("beauty_lips_gloss", Res.drawable.beauty_lips_gloss)
  map.put("beauty_lipsliner", Res.drawable.beauty_lipsliner)
  map.put("beauty_lipsshine", Res.drawable.beauty_lipsshine)
  map.put("beauty_lipstick", Res.drawable.beauty_lipstick)
  map.put("bg_agent_home", Res.drawable.bg_agent_home)
  // "bg_event" and "bg_event_2" are separate keys. Putting bg_event under "bg_event_2" by mistake
  // would replace that value and leave the other key absent.
  map.put("bg_event", Res.drawable.bg_event)
  map.put("bg_event_2", Res.drawable.bg_event_2)
  map.put("bg_image_profile_details", Res.drawable.bg_image_profile_details)
  map.put("bg_interactive_tools", Res.drawable.bg_interactive_tools)
  map.put("bg_participant_event_details", Res.drawable.bg_participant_event_details)
  map.put("bg_profile_details", Res.drawable.bg_profile_details)
  map.put("bg_splash", Res.drawable.bg_splash)
  map.put("chat", Res.drawable.chat)
  map.put("create_room_ioc", Res.drawable.create_room_ioc)
  map.put("credit_card_icon", Res.drawable.credit_card_icon)
  map.put("cup_ioc", Res.drawable.cup_ioc)
  map.put("dialogue_bg", Res.drawable.dialogue_bg)
  map.put("diamond", Res.drawable.diamond)
  map.put("down_arrow", Res.drawable.down_arrow)
  map.put("dropdown_icon", Res.drawable.dropdown_icon)
  // The dumm_ prefix is copied from the property names, so string lookups must use
  // "dumm_headwear_1" through "dumm_headwear_4".
  map.put("dumm_headwear_1", Res.drawable.dumm_headwear_1)
  map.put("dumm_headwear_2", Res.drawable.dumm_headwear_2)
  map.put("dumm_headwear_3", Res.drawable.dumm_headwear_3)
  map.put("dumm_headwear_4", Res.drawable.dumm_headwear_4)
  map.put("dummy_agent_profile", Res.drawable.dummy_agent_profile)
  map.put("dummy_coin", Res.drawable.dummy_coin)
  map.put("dummy_entry_1", Res.drawable.dummy_entry_1)
  map.put("dummy_entry_2", Res.drawable.dummy_entry_2)
  map.put("dummy_entry_3", Res.drawable.dummy_entry_3)
  // Keys "dummy_event_reward_1" to "dummy_event_reward_8" hold eight values. A key built with n =
  // 0 or n = 9 is not present.
  map.put("dummy_event_reward_1", Res.drawable.dummy_event_reward_1)
  map.put("dummy_event_reward_2", Res.drawable.dummy_event_reward_2)
  map.put("dummy_event_reward_3", Res.drawable.dummy_event_reward_3)
  map.put("dummy_event_reward_4", Res.drawable.dummy_event_reward_4)
  map.put("dummy_event_reward_5", Res.drawable.dummy_event_reward_5)
  map.put("dummy_event_reward_6", Res.drawable.dummy_event_reward_6)
  map.put("dummy_event_reward_7", Res.drawable.dummy_event_reward_7)
  map.put("dummy_event_reward_8", Res.drawable.dummy_event_reward_8)
  map.put("dummy_following", Res.drawable.dummy_following)
  map.put("dummy_frame_profile_details", Res.drawable.dummy_frame_profile_details)
  // Nine gift keys, "dummy_gift_send_1" to "dummy_gift_send_9", each pointing at its own lazily
  // built resource.
  map.put("dummy_gift_send_1", Res.drawable.dummy_gift_send_1)
  map.put("dummy_gift_send_2", Res.drawable.dummy_gift_send_2)
  map.put("dummy_gift_send_3", Res.drawable.dummy_gift_send_3)
  map.put("dummy_gift_send_4", Res.drawable.dummy_gift_send_4)
  map.put("dummy_gift_send_5", Res.drawable.dummy_gift_send_5)
  map.put("dummy_gift_send_6", Res.drawable.dummy_gift_send_6)
  map.put("dummy_gift_send_7", Res.drawable.dummy_gift_send_7)
  map.put("dummy_gift_send_8", Res.drawable.dummy_gift_send_8)
  map.put("dummy_gift_send_9", Res.drawable.dummy_gift_send_9)
  map.put("dummy_golden", Res.drawable.dummy_golden)
  map.put("dummy_golden_black", Res.drawable.dummy_golden_black)
  map.put("dummy_graph_agent_home", Res.drawable.dummy_graph_agent_home)
  // "dummy_ic_epay" and "e_pay" further down are distinct keys with distinct values. Neither put
  // overwrites the other.
  map.put("dummy_ic_epay", Res.drawable.dummy_ic_epay)
  map.put("dummy_ic_paypal", Res.drawable.dummy_ic_paypal)
  map.put("dummy_image_frame", Res.drawable.dummy_image_frame)
  map.put("dummy_interactive_tools", Res.drawable.dummy_interactive_tools)
  map.put("dummy_leaderboard_no_1", Res.drawable.dummy_leaderboard_no_1)
  map.put("dummy_leaderboard_no_2", Res.drawable.dummy_leaderboard_no_2)
  map.put("dummy_leaderboard_no_3", Res.drawable.dummy_leaderboard_no_3)
  map.put("dummy_person_rectangle", Res.drawable.dummy_person_rectangle)
  map.put("dummy_profile_details", Res.drawable.dummy_profile_details)
  map.put("dummy_profile_event", Res.drawable.dummy_profile_event)
  map.put("dummy_profile_img_board", Res.drawable.dummy_profile_img_board)
  map.put("dummy_profile_leaderboard", Res.drawable.dummy_profile_leaderboard)
  map.put("dummy_purple", Res.drawable.dummy_purple)
  map.put("dummy_red", Res.drawable.dummy_red)
  map.put("e_pay", Res.drawable.e_pay)
  // These are the last three keys. A drawable declared above but not listed here is missing from
  // the filled map, while its property still resolves normally.
  map.put("empty_place_holder", Res.drawable.empty_place_holder)
  map.put("family_badge_top1", Res.drawable.family_badge_top1)
  map.put("family_badge_top2", Res.drawable.family_badge_top2)
}
