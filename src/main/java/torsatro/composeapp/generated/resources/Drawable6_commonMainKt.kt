/*
 * Declares one hundred drawable handles as lazily built extension properties on Res.drawable, plus
 * a function that registers all of them in a caller's map under their bare names. Each property
 * builds a DrawableResource whose id is "drawable:" plus the property name, holding a single
 * ResourceItem with no qualifiers and a path under the MD prefix. Nothing is built until a
 * property is first read. The collector reads every property, so one call to it builds all one
 * hundred objects. The collector only adds entries and never reads or clears the map, so the map's
 * earlier contents and any later writers decide what a shared key finally holds.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every ResourceItem path in this file is this prefix, then "drawable/", then the file name. For
 * ic_vip2_bubble the full path is
 * "composeResources/torsatro.composeapp.generated.resources/drawable/ic_vip2_bubble.png". Changing
 * the prefix moves the lookup for all one hundred drawables here at once, so it has to match the
 * folder the files are packaged under.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * The block runs on the first read only, and its result is cached for every later read, so two
 * reads of ic_vip2_bubble return the same DrawableResource instance. Kotlin's default lazy is
 * synchronized, so threads that race on the first read still see one instance. Every property
 * below follows this same pattern, and each one is internal, so code outside this module cannot
 * reach it.
 */
internal val Res.drawable.ic_vip2_bubble: DrawableResource by lazy {
      // The id is "drawable:" followed by the property name, here "drawable:ic_vip2_bubble". The
      // set holds one ResourceItem whose qualifier set is empty, so the same file serves every
      // locale, density and theme. Adding a variant would mean adding another ResourceItem with
      // its own qualifiers to this set. The trailing -1, -1 is the offset and size pair, which
      // every entry here leaves at -1, so no byte range is given for the file.
      DrawableResource("drawable:ic_vip2_bubble", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip2_bubble.png", -1, -1),
      ))
    }

/**
 * Each name appears four times: as the property, inside the id string, as the file stem in the
 * path, and as the collector key. Renaming ic_vip2_entry safely means changing all four together.
 * If the path is changed alone, the handle points at a file that is not there, and the id and map
 * key keep the old name.
 */
internal val Res.drawable.ic_vip2_entry: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip2_entry", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip2_entry.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_vip2_head: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip2_head", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip2_head.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_vip2_medal: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip2_medal", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip2_medal.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_vip2_title: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip2_title", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip2_title.png", -1, -1),
      ))
    }

/**
 * The ic_vip3_ group has the same five suffixes as the ic_vip2_ group above: bubble, entry, head,
 * medal and title. Code that builds a name as "ic_vip" + level + "_" + part finds a key here for
 * levels 2 and 3 only.
 */
internal val Res.drawable.ic_vip3_bubble: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip3_bubble", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip3_bubble.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_vip3_entry: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip3_entry", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip3_entry.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_vip3_head: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip3_head", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip3_head.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_vip3_medal: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip3_medal", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip3_medal.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_vip3_title: DrawableResource by lazy {
      DrawableResource("drawable:ic_vip3_title", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_vip3_title.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_visitors_new: DrawableResource by lazy {
      DrawableResource("drawable:ic_visitors_new", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_visitors_new.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_voice: DrawableResource by lazy {
      DrawableResource("drawable:ic_voice", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_voice.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_volume: DrawableResource by lazy {
      DrawableResource("drawable:ic_volume", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_volume.png", -1, -1),
      ))
    }

/**
 * This property's name, id, path and map key must be matched character for character. A lookup for
 * "ic_volume_off" finds no entry in the collector's map, because the key written here is
 * "ic_voulme_off". The same holds for ic_voulme_on below.
 */
internal val Res.drawable.ic_voulme_off: DrawableResource by lazy {
      DrawableResource("drawable:ic_voulme_off", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_voulme_off.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_voulme_on: DrawableResource by lazy {
      DrawableResource("drawable:ic_voulme_on", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_voulme_on.png", -1, -1),
      ))
    }

/**
 * The entries are in plain string order, so ic_w_10 sits between ic_w_1 and ic_w_2. Position in
 * this file or in the collector therefore says nothing about the number in the name, and any
 * lookup has to go by name.
 */
internal val Res.drawable.ic_w_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_1.png", -1, -1),
      ))
    }

/**
 * There are ten ic_w_ entries, numbered 1 to 10. Code that builds the name as "ic_w_" + n finds a
 * key here only for n from 1 to 10. For example, n = 0 or n = 11 matches nothing in this file.
 */
internal val Res.drawable.ic_w_10: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_10", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_10.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_w_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_w_3: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_3.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_w_4: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_4", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_4.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_w_5: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_5", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_5.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_w_6: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_6", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_6.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_w_7: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_7", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_7.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_w_8: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_8", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_8.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_w_9: DrawableResource by lazy {
      DrawableResource("drawable:ic_w_9", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_w_9.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wallet_banner: DrawableResource by lazy {
      DrawableResource("drawable:ic_wallet_banner", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wallet_banner.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wallets: DrawableResource by lazy {
      DrawableResource("drawable:ic_wallets", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wallets.png", -1, -1),
      ))
    }

/**
 * The ic_wb_ series repeats the ic_w_ numbering from 1 to 10, with ic_wb_10 also sorted right
 * after ic_wb_1. Because "ic_w_" and "ic_wb_" differ by one character, a lookup that swaps the two
 * prefixes still finds a valid but different image.
 */
internal val Res.drawable.ic_wb_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_1.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_10: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_10", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_10.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_3: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_3.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_4: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_4", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_4.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_5: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_5", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_5.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_6: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_6", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_6.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_7: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_7", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_7.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_8: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_8", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_8.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_wb_9: DrawableResource by lazy {
      DrawableResource("drawable:ic_wb_9", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_wb_9.png", -1, -1),
      ))
    }

/**
 * The path ends in .xml, unlike the .png files around it, and only this entry and ic_white_arrow
 * do so in this file. The extension is part of the path string, so replacing the asset with a file
 * of another type means changing this path as well. The id and the map key carry no extension and
 * stay the same.
 */
internal val Res.drawable.ic_whatsapp_sheet: DrawableResource by lazy {
      DrawableResource("drawable:ic_whatsapp_sheet", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_whatsapp_sheet.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_white_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_white_arrow", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_white_arrow.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_win: DrawableResource by lazy {
      DrawableResource("drawable:ic_win", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_win.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_withdraw_account: DrawableResource by lazy {
      DrawableResource("drawable:ic_withdraw_account", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_withdraw_account.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_withdraw_record: DrawableResource by lazy {
      DrawableResource("drawable:ic_withdraw_record", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ic_withdraw_record.png", -1, -1),
      ))
    }

/**
 * The stem here is icon_, not ic_, so this is the one entry whose key begins with "icon_". A
 * caller that adds "ic_" to "no_effect" gets "ic_no_effect", which is not a key in this file.
 */
internal val Res.drawable.icon_no_effect: DrawableResource by lazy {
      DrawableResource("drawable:icon_no_effect", setOf(
        ResourceItem(emptySet(), "${MD}drawable/icon_no_effect.png", -1, -1),
      ))
    }

/**
 * The first entry of this group has no underscore, while the others are ioc_2 to ioc_4. Code that
 * forms "ioc_" + 1 gets "ioc_1", which matches no key here. Only "ioc1" reaches this image.
 */
internal val Res.drawable.ioc1: DrawableResource by lazy {
      DrawableResource("drawable:ioc1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ioc1.png", -1, -1),
      ))
    }

internal val Res.drawable.ioc_2: DrawableResource by lazy {
      DrawableResource("drawable:ioc_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ioc_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ioc_3: DrawableResource by lazy {
      DrawableResource("drawable:ioc_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ioc_3.png", -1, -1),
      ))
    }

internal val Res.drawable.ioc_4: DrawableResource by lazy {
      DrawableResource("drawable:ioc_4", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ioc_4.png", -1, -1),
      ))
    }

/**
 * As with every other entry, the key, id and file stem all use the spelling ios_spash. A lookup
 * has to use exactly that string to find this image.
 */
internal val Res.drawable.ios_spash: DrawableResource by lazy {
      DrawableResource("drawable:ios_spash", setOf(
        ResourceItem(emptySet(), "${MD}drawable/ios_spash.png", -1, -1),
      ))
    }

internal val Res.drawable.iv_placeholder_user_avatar_3: DrawableResource by lazy {
      DrawableResource("drawable:iv_placeholder_user_avatar_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/iv_placeholder_user_avatar_3.png", -1, -1),
      ))
    }

internal val Res.drawable.live_bg: DrawableResource by lazy {
      DrawableResource("drawable:live_bg", setOf(
        ResourceItem(emptySet(), "${MD}drawable/live_bg.png", -1, -1),
      ))
    }

internal val Res.drawable.live_end_bg: DrawableResource by lazy {
      DrawableResource("drawable:live_end_bg", setOf(
        ResourceItem(emptySet(), "${MD}drawable/live_end_bg.png", -1, -1),
      ))
    }

internal val Res.drawable.live_end_supporter: DrawableResource by lazy {
      DrawableResource("drawable:live_end_supporter", setOf(
        ResourceItem(emptySet(), "${MD}drawable/live_end_supporter.png", -1, -1),
      ))
    }

internal val Res.drawable.live_end_top: DrawableResource by lazy {
      DrawableResource("drawable:live_end_top", setOf(
        ResourceItem(emptySet(), "${MD}drawable/live_end_top.png", -1, -1),
      ))
    }

internal val Res.drawable.loose_badge: DrawableResource by lazy {
      DrawableResource("drawable:loose_badge", setOf(
        ResourceItem(emptySet(), "${MD}drawable/loose_badge.png", -1, -1),
      ))
    }

/**
 * The love series follows the same pattern as ioc: love1 has no underscore, and love_2 to love_6
 * do. For example, "love_" + 1 matches nothing here, while "love_" + 4 finds love_4.
 */
internal val Res.drawable.love1: DrawableResource by lazy {
      DrawableResource("drawable:love1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/love1.png", -1, -1),
      ))
    }

internal val Res.drawable.love_2: DrawableResource by lazy {
      DrawableResource("drawable:love_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/love_2.png", -1, -1),
      ))
    }

internal val Res.drawable.love_3: DrawableResource by lazy {
      DrawableResource("drawable:love_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/love_3.png", -1, -1),
      ))
    }

internal val Res.drawable.love_4: DrawableResource by lazy {
      DrawableResource("drawable:love_4", setOf(
        ResourceItem(emptySet(), "${MD}drawable/love_4.png", -1, -1),
      ))
    }

internal val Res.drawable.love_5: DrawableResource by lazy {
      DrawableResource("drawable:love_5", setOf(
        ResourceItem(emptySet(), "${MD}drawable/love_5.png", -1, -1),
      ))
    }

internal val Res.drawable.love_6: DrawableResource by lazy {
      DrawableResource("drawable:love_6", setOf(
        ResourceItem(emptySet(), "${MD}drawable/love_6.png", -1, -1),
      ))
    }

/**
 * love_empty and love_slot share the love_ stem with the numbered entries. A loop over "love_" + n
 * for n from 2 to 6 never touches either of them.
 */
internal val Res.drawable.love_empty: DrawableResource by lazy {
      DrawableResource("drawable:love_empty", setOf(
        ResourceItem(emptySet(), "${MD}drawable/love_empty.png", -1, -1),
      ))
    }

internal val Res.drawable.love_slot: DrawableResource by lazy {
      DrawableResource("drawable:love_slot", setOf(
        ResourceItem(emptySet(), "${MD}drawable/love_slot.png", -1, -1),
      ))
    }

internal val Res.drawable.lovetalk_avatar: DrawableResource by lazy {
      DrawableResource("drawable:lovetalk_avatar", setOf(
        ResourceItem(emptySet(), "${MD}drawable/lovetalk_avatar.png", -1, -1),
      ))
    }

internal val Res.drawable.lovetalk_dummy: DrawableResource by lazy {
      DrawableResource("drawable:lovetalk_dummy", setOf(
        ResourceItem(emptySet(), "${MD}drawable/lovetalk_dummy.png", -1, -1),
      ))
    }

/**
 * m1 to m6 run without underscores and stay in numeric order, because no number here has two
 * digits. Each one points to a .png in the same drawable folder as the rest.
 */
internal val Res.drawable.m1: DrawableResource by lazy {
      DrawableResource("drawable:m1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/m1.png", -1, -1),
      ))
    }

internal val Res.drawable.m2: DrawableResource by lazy {
      DrawableResource("drawable:m2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/m2.png", -1, -1),
      ))
    }

internal val Res.drawable.m3: DrawableResource by lazy {
      DrawableResource("drawable:m3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/m3.png", -1, -1),
      ))
    }

internal val Res.drawable.m4: DrawableResource by lazy {
      DrawableResource("drawable:m4", setOf(
        ResourceItem(emptySet(), "${MD}drawable/m4.png", -1, -1),
      ))
    }

internal val Res.drawable.m5: DrawableResource by lazy {
      DrawableResource("drawable:m5", setOf(
        ResourceItem(emptySet(), "${MD}drawable/m5.png", -1, -1),
      ))
    }

internal val Res.drawable.m6: DrawableResource by lazy {
      DrawableResource("drawable:m6", setOf(
        ResourceItem(emptySet(), "${MD}drawable/m6.png", -1, -1),
      ))
    }

internal val Res.drawable.message_aggency: DrawableResource by lazy {
      DrawableResource("drawable:message_aggency", setOf(
        ResourceItem(emptySet(), "${MD}drawable/message_aggency.png", -1, -1),
      ))
    }

internal val Res.drawable.message_event_promo: DrawableResource by lazy {
      DrawableResource("drawable:message_event_promo", setOf(
        ResourceItem(emptySet(), "${MD}drawable/message_event_promo.png", -1, -1),
      ))
    }

internal val Res.drawable.message_friend_request: DrawableResource by lazy {
      DrawableResource("drawable:message_friend_request", setOf(
        ResourceItem(emptySet(), "${MD}drawable/message_friend_request.png", -1, -1),
      ))
    }

internal val Res.drawable.message_group_chat: DrawableResource by lazy {
      DrawableResource("drawable:message_group_chat", setOf(
        ResourceItem(emptySet(), "${MD}drawable/message_group_chat.png", -1, -1),
      ))
    }

internal val Res.drawable.message_lamma_team: DrawableResource by lazy {
      DrawableResource("drawable:message_lamma_team", setOf(
        ResourceItem(emptySet(), "${MD}drawable/message_lamma_team.png", -1, -1),
      ))
    }

internal val Res.drawable.message_online_chat: DrawableResource by lazy {
      DrawableResource("drawable:message_online_chat", setOf(
        ResourceItem(emptySet(), "${MD}drawable/message_online_chat.png", -1, -1),
      ))
    }

/**
 * The stem is messgae_, not message_, so a caller that groups entries by the "message_" prefix
 * leaves this one out, even though it sits among the message_ entries.
 */
internal val Res.drawable.messgae_rewards: DrawableResource by lazy {
      DrawableResource("drawable:messgae_rewards", setOf(
        ResourceItem(emptySet(), "${MD}drawable/messgae_rewards.png", -1, -1),
      ))
    }

internal val Res.drawable.more1: DrawableResource by lazy {
      DrawableResource("drawable:more1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more1.png", -1, -1),
      ))
    }

/**
 * more10 to more16 sort before more2, giving the order more1, more10 … more16, more2 … more9.
 * There are sixteen more entries, so "more" + n finds a key for n from 1 to 16 only.
 */
internal val Res.drawable.more10: DrawableResource by lazy {
      DrawableResource("drawable:more10", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more10.png", -1, -1),
      ))
    }

internal val Res.drawable.more11: DrawableResource by lazy {
      DrawableResource("drawable:more11", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more11.png", -1, -1),
      ))
    }

internal val Res.drawable.more12: DrawableResource by lazy {
      DrawableResource("drawable:more12", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more12.png", -1, -1),
      ))
    }

internal val Res.drawable.more13: DrawableResource by lazy {
      DrawableResource("drawable:more13", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more13.png", -1, -1),
      ))
    }

internal val Res.drawable.more14: DrawableResource by lazy {
      DrawableResource("drawable:more14", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more14.png", -1, -1),
      ))
    }

internal val Res.drawable.more15: DrawableResource by lazy {
      DrawableResource("drawable:more15", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more15.png", -1, -1),
      ))
    }

internal val Res.drawable.more16: DrawableResource by lazy {
      DrawableResource("drawable:more16", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more16.png", -1, -1),
      ))
    }

internal val Res.drawable.more2: DrawableResource by lazy {
      DrawableResource("drawable:more2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more2.png", -1, -1),
      ))
    }

internal val Res.drawable.more3: DrawableResource by lazy {
      DrawableResource("drawable:more3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more3.png", -1, -1),
      ))
    }

internal val Res.drawable.more4: DrawableResource by lazy {
      DrawableResource("drawable:more4", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more4.png", -1, -1),
      ))
    }

internal val Res.drawable.more5: DrawableResource by lazy {
      DrawableResource("drawable:more5", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more5.png", -1, -1),
      ))
    }

internal val Res.drawable.more6: DrawableResource by lazy {
      DrawableResource("drawable:more6", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more6.png", -1, -1),
      ))
    }

internal val Res.drawable.more7: DrawableResource by lazy {
      DrawableResource("drawable:more7", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more7.png", -1, -1),
      ))
    }

internal val Res.drawable.more8: DrawableResource by lazy {
      DrawableResource("drawable:more8", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more8.png", -1, -1),
      ))
    }

internal val Res.drawable.more9: DrawableResource by lazy {
      DrawableResource("drawable:more9", setOf(
        ResourceItem(emptySet(), "${MD}drawable/more9.png", -1, -1),
      ))
    }

internal val Res.drawable.my_relation_ic: DrawableResource by lazy {
      DrawableResource("drawable:my_relation_ic", setOf(
        ResourceItem(emptySet(), "${MD}drawable/my_relation_ic.png", -1, -1),
      ))
    }

internal val Res.drawable.my_room_bg: DrawableResource by lazy {
      DrawableResource("drawable:my_room_bg", setOf(
        ResourceItem(emptySet(), "${MD}drawable/my_room_bg.png", -1, -1),
      ))
    }

internal val Res.drawable.new_favourite_ic: DrawableResource by lazy {
      DrawableResource("drawable:new_favourite_ic", setOf(
        ResourceItem(emptySet(), "${MD}drawable/new_favourite_ic.png", -1, -1),
      ))
    }

/**
 * no_1 to no_3 share the stem no_ with no_bank_empty below. A lookup that filters keys by the
 * prefix "no_" therefore returns four entries, not three.
 */
internal val Res.drawable.no_1: DrawableResource by lazy {
      DrawableResource("drawable:no_1", setOf(
        ResourceItem(emptySet(), "${MD}drawable/no_1.png", -1, -1),
      ))
    }

internal val Res.drawable.no_2: DrawableResource by lazy {
      DrawableResource("drawable:no_2", setOf(
        ResourceItem(emptySet(), "${MD}drawable/no_2.png", -1, -1),
      ))
    }

internal val Res.drawable.no_3: DrawableResource by lazy {
      DrawableResource("drawable:no_3", setOf(
        ResourceItem(emptySet(), "${MD}drawable/no_3.png", -1, -1),
      ))
    }

/**
 * This is the last property in the file. Its name sorts after no_3, so the alphabetical run ends
 * here, and the collector's final put uses this name.
 */
internal val Res.drawable.no_bank_empty: DrawableResource by lazy {
      DrawableResource("drawable:no_bank_empty", setOf(
        ResourceItem(emptySet(), "${MD}drawable/no_bank_empty.png", -1, -1),
      ))
    }

/**
 * The opt-in annotation makes every caller declare InternalResourceApi before calling this
 * function. The function writes one hundred entries, one per property above, each keyed by the id
 * without its "drawable:" prefix. For example, the key "ic_vip2_bubble" maps to the resource with
 * the id "drawable:ic_vip2_bubble".
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable6Resources(map: MutableMap<String, DrawableResource>) {
  // Reading Res.drawable.ic_vip2_bubble here runs its lazy block if nothing has read it yet. So
  // after this function returns, every property in the file has been built, whether or not
  // anything else used it.
  map.put("ic_vip2_bubble", Res.drawable.ic_vip2_bubble)
  map.put("ic_vip2_entry", Res.drawable.ic_vip2_entry)
  map.put("ic_vip2_head", Res.drawable.ic_vip2_head)
  map.put("ic_vip2_medal", Res.drawable.ic_vip2_medal)
  map.put("ic_vip2_title", Res.drawable.ic_vip2_title)
  map.put("ic_vip3_bubble", Res.drawable.ic_vip3_bubble)
  map.put("ic_vip3_entry", Res.drawable.ic_vip3_entry)
  map.put("ic_vip3_head", Res.drawable.ic_vip3_head)
  map.put("ic_vip3_medal", Res.drawable.ic_vip3_medal)
  map.put("ic_vip3_title", Res.drawable.ic_vip3_title)
  map.put("ic_visitors_new", Res.drawable.ic_visitors_new)
  map.put("ic_voice", Res.drawable.ic_voice)
  map.put("ic_volume", Res.drawable.ic_volume)
  map.put("ic_voulme_off", Res.drawable.ic_voulme_off)
  map.put("ic_voulme_on", Res.drawable.ic_voulme_on)
  map.put("ic_w_1", Res.drawable.ic_w_1)
  map.put("ic_w_10", Res.drawable.ic_w_10)
  map.put("ic_w_2", Res.drawable.ic_w_2)
  map.put("ic_w_3", Res.drawable.ic_w_3)
  map.put("ic_w_4", Res.drawable.ic_w_4)
  map.put("ic_w_5", Res.drawable.ic_w_5)
  map.put("ic_w_6", Res.drawable.ic_w_6)
  map.put("ic_w_7", Res.drawable.ic_w_7)
  map.put("ic_w_8", Res.drawable.ic_w_8)
  map.put("ic_w_9", Res.drawable.ic_w_9)
  map.put("ic_wallet_banner", Res.drawable.ic_wallet_banner)
  map.put("ic_wallets", Res.drawable.ic_wallets)
  map.put("ic_wb_1", Res.drawable.ic_wb_1)
  map.put("ic_wb_10", Res.drawable.ic_wb_10)
  map.put("ic_wb_2", Res.drawable.ic_wb_2)
  map.put("ic_wb_3", Res.drawable.ic_wb_3)
  map.put("ic_wb_4", Res.drawable.ic_wb_4)
  map.put("ic_wb_5", Res.drawable.ic_wb_5)
  map.put("ic_wb_6", Res.drawable.ic_wb_6)
  map.put("ic_wb_7", Res.drawable.ic_wb_7)
  map.put("ic_wb_8", Res.drawable.ic_wb_8)
  map.put("ic_wb_9", Res.drawable.ic_wb_9)
  // The map stores the DrawableResource handle, not the file's contents or type. So this .xml
  // entry and the .png entries are stored the same way, and the key gives no sign of the file
  // extension.
  map.put("ic_whatsapp_sheet", Res.drawable.ic_whatsapp_sheet)
  map.put("ic_white_arrow", Res.drawable.ic_white_arrow)
  map.put("ic_win", Res.drawable.ic_win)
  map.put("ic_withdraw_account", Res.drawable.ic_withdraw_account)
  map.put("ic_withdraw_record", Res.drawable.ic_withdraw_record)
  map.put("icon_no_effect", Res.drawable.icon_no_effect)
  map.put("ioc1", Res.drawable.ioc1)
  map.put("ioc_2", Res.drawable.ioc_2)
  map.put("ioc_3", Res.drawable.ioc_3)
  map.put("ioc_4", Res.drawable.ioc_4)
  map.put("ios_spash", Res.drawable.ios_spash)
  map.put("iv_placeholder_user_avatar_3", Res.drawable.iv_placeholder_user_avatar_3)
  map.put("live_bg", Res.drawable.live_bg)
  map.put("live_end_bg", Res.drawable.live_end_bg)
  map.put("live_end_supporter", Res.drawable.live_end_supporter)
  map.put("live_end_top", Res.drawable.live_end_top)
  map.put("loose_badge", Res.drawable.loose_badge)
  map.put("love1", Res.drawable.love1)
  map.put("love_2", Res.drawable.love_2)
  map.put("love_3", Res.drawable.love_3)
  map.put("love_4", Res.drawable.love_4)
  map.put("love_5", Res.drawable.love_5)
  map.put("love_6", Res.drawable.love_6)
  map.put("love_empty", Res.drawable.love_empty)
  map.put("love_slot", Res.drawable.love_slot)
  map.put("lovetalk_avatar", Res.drawable.lovetalk_avatar)
  map.put("lovetalk_dummy", Res.drawable.lovetalk_dummy)
  map.put("m1", Res.drawable.m1)
  map.put("m2", Res.drawable.m2)
  map.put("m3", Res.drawable.m3)
  map.put("m4", Res.drawable.m4)
  map.put("m5", Res.drawable.m5)
  map.put("m6", Res.drawable.m6)
  map.put("message_aggency", Res.drawable.message_aggency)
  map.put("message_event_promo", Res.drawable.message_event_promo)
  map.put("message_friend_request", Res.drawable.message_friend_request)
  map.put("message_group_chat", Res.drawable.message_group_chat)
  map.put("message_lamma_team", Res.drawable.message_lamma_team)
  map.put("message_online_chat", Res.drawable.message_online_chat)
  map.put("messgae_rewards", Res.drawable.messgae_rewards)
  map.put("more1", Res.drawable.more1)
  // Calling put with a key that is already in the map replaces the old value. The order of the
  // calls only matters if two calls use the same key, and no key repeats within this function. A
  // caller that shares one map across several collectors gets the value from whichever wrote a
  // shared key last.
  map.put("more10", Res.drawable.more10)
  map.put("more11", Res.drawable.more11)
  map.put("more12", Res.drawable.more12)
  map.put("more13", Res.drawable.more13)
  map.put("more14", Res.drawable.more14)
  map.put("more15", Res.drawable.more15)
  map.put("more16", Res.drawable.more16)
  map.put("more2", Res.drawable.more2)
  map.put("more3", Res.drawable.more3)
  map.put("more4", Res.drawable.more4)
  map.put("more5", Res.drawable.more5)
  map.put("more6", Res.drawable.more6)
  map.put("more7", Res.drawable.more7)
  map.put("more8", Res.drawable.more8)
  map.put("more9", Res.drawable.more9)
  map.put("my_relation_ic", Res.drawable.my_relation_ic)
  map.put("my_room_bg", Res.drawable.my_room_bg)
  map.put("new_favourite_ic", Res.drawable.new_favourite_ic)
  map.put("no_1", Res.drawable.no_1)
  map.put("no_2", Res.drawable.no_2)
  map.put("no_3", Res.drawable.no_3)
  // This is the last of the one hundred puts. After it runs, the map holds every key in this file.
  // The number of new keys is lower only if some of these names were already present, in which
  // case this function replaced their values.
  map.put("no_bank_empty", Res.drawable.no_bank_empty)
}
