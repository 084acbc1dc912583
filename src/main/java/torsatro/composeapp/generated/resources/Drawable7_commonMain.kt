/*
 * Declares one lazily built DrawableResource for each image asset. Each one pairs a string id with
 * the single file path the asset is read from, and a collector registers all of them by name in a
 * map the caller supplies. Each property is an extension on Res.drawable, so call sites write
 * Res.drawable.name. Its lazy delegate builds the object on first read and returns that same
 * instance afterwards. Every path is the shared MD prefix, then drawable/, then the file name with
 * its extension. The collector function at the end reads each property in turn, which forces every
 * lazy value to be built, and stores it under its bare name.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Directory prefix shared by every asset path in this file. Interpolating it into
 * "${MD}drawable/plane1.png" yields
 * "composeResources/torsatro.composeapp.generated.resources/drawable/plane1.png". Because it is
 * private and const, it is inlined at each use and cannot be read outside this file. Changing it
 * moves the lookup location of every asset below at once, while ids and map keys stay the same.
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

/**
 * The lazy delegate is a single top-level object for this property, not one per receiver, so every
 * read of Res.drawable.no_earnings_yet returns the same DrawableResource. Kotlin's default lazy is
 * synchronized: if two threads read the property for the first time together, the initializer
 * still runs only once and both get the one instance.
 */
internal val Res.drawable.no_earnings_yet: DrawableResource by lazy {
      // The id is the resource kind, a colon and the asset name, here "drawable:no_earnings_yet",
      // while the collector below stores it under just "no_earnings_yet". Keep both spellings in
      // step with the property name when renaming. items holds exactly one ResourceItem with an
      // empty qualifier set, so there are no variants to choose between and this one file is the
      // only source for the resource.
      DrawableResource(
    id = "drawable:no_earnings_yet",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/no_earnings_yet.png", -1, -1),
    )
  )
}

/**
 * Same shape as the entry above: only the property name, the id suffix and the file name change.
 * All three must name the same asset, since nothing in this code checks that they agree.
 */
internal val Res.drawable.no_notifications: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:no_notifications",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/no_notifications.png", -1, -1),
    )
  )
}

internal val Res.drawable.no_withdraw_record_empty: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:no_withdraw_record_empty",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/no_withdraw_record_empty.png", -1, -1),
    )
  )
}

/**
 * First entry whose path ends in .xml rather than .png. The extension is part of the stored path,
 * so the file read for this resource is notification_icon.xml. Converting the asset to a bitmap,
 * or back, means editing this string as well as the file on disk.
 */
internal val Res.drawable.notification_icon: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:notification_icon",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/notification_icon.xml", -1, -1),
    )
  )
}

internal val Res.drawable.notification_selected: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:notification_selected",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/notification_selected.xml", -1, -1),
    )
  )
}

internal val Res.drawable.notification_unselected: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:notification_unselected",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/notification_unselected.xml", -1, -1),
    )
  )
}

internal val Res.drawable.option_selected: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:option_selected",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/option_selected.xml", -1, -1),
    )
  )
}

/**
 * plane1 to plane6 are six independent properties, each with its own lazy delegate, so reading one
 * builds only that entry. There is no array or index over them. Code that picks one by number has
 * to map the number to a property itself, or look up the name in the collected map; for example,
 * "plane" + 3 gives the key "plane3".
 */
internal val Res.drawable.plane1: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:plane1",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/plane1.png", -1, -1),
    )
  )
}

internal val Res.drawable.plane2: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:plane2",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/plane2.png", -1, -1),
    )
  )
}

internal val Res.drawable.plane3: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:plane3",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/plane3.png", -1, -1),
    )
  )
}

internal val Res.drawable.plane4: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:plane4",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/plane4.png", -1, -1),
    )
  )
}

internal val Res.drawable.plane5: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:plane5",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/plane5.png", -1, -1),
    )
  )
}

internal val Res.drawable.plane6: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:plane6",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/plane6.png", -1, -1),
    )
  )
}

internal val Res.drawable.play1: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:play1",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/play1.png", -1, -1),
    )
  )
}

internal val Res.drawable.play2: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:play2",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/play2.png", -1, -1),
    )
  )
}

internal val Res.drawable.play3: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:play3",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/play3.png", -1, -1),
    )
  )
}

internal val Res.drawable.play4: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:play4",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/play4.png", -1, -1),
    )
  )
}

internal val Res.drawable.play5: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:play5",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/play5.png", -1, -1),
    )
  )
}

/**
 * profile is a png while profile_selected and profile_unselected below are xml files. The three
 * are independent entries, so the extension must be checked per name rather than inferred from a
 * neighbour.
 */
internal val Res.drawable.profile: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:profile",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/profile.png", -1, -1),
    )
  )
}

internal val Res.drawable.profile_selected: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:profile_selected",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/profile_selected.xml", -1, -1),
    )
  )
}

internal val Res.drawable.profile_unselected: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:profile_unselected",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/profile_unselected.xml", -1, -1),
    )
  )
}

internal val Res.drawable.profiles_img: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:profiles_img",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/profiles_img.png", -1, -1),
    )
  )
}

internal val Res.drawable.q1: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:q1",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/q1.png", -1, -1),
    )
  )
}

internal val Res.drawable.q2: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:q2",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/q2.png", -1, -1),
    )
  )
}

internal val Res.drawable.q3: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:q3",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/q3.png", -1, -1),
    )
  )
}

internal val Res.drawable.q4: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:q4",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/q4.png", -1, -1),
    )
  )
}

internal val Res.drawable.reset_scoreboard: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:reset_scoreboard",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/reset_scoreboard.png", -1, -1),
    )
  )
}

internal val Res.drawable.review_shadow: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:review_shadow",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/review_shadow.png", -1, -1),
    )
  )
}

internal val Res.drawable.room_profile: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:room_profile",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/room_profile.png", -1, -1),
    )
  )
}

/**
 * rooms comes after room_profile because names are ordered as strings and '_' sorts before 's'.
 * The position has no effect on how either resource is found.
 */
internal val Res.drawable.rooms: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:rooms",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/rooms.png", -1, -1),
    )
  )
}

internal val Res.drawable.rule_arrow_ic: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:rule_arrow_ic",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/rule_arrow_ic.png", -1, -1),
    )
  )
}

internal val Res.drawable.rule_ic: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:rule_ic",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/rule_ic.png", -1, -1),
    )
  )
}

internal val Res.drawable.s1: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:s1",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/s1.png", -1, -1),
    )
  )
}

internal val Res.drawable.s2: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:s2",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/s2.png", -1, -1),
    )
  )
}

internal val Res.drawable.s3: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:s3",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/s3.png", -1, -1),
    )
  )
}

internal val Res.drawable.s4: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:s4",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/s4.png", -1, -1),
    )
  )
}

internal val Res.drawable.s5: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:s5",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/s5.png", -1, -1),
    )
  )
}

internal val Res.drawable.s6: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:s6",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/s6.png", -1, -1),
    )
  )
}

internal val Res.drawable.scoreboard_coin: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:scoreboard_coin",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/scoreboard_coin.png", -1, -1),
    )
  )
}

internal val Res.drawable.scoreboard_counter: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:scoreboard_counter",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/scoreboard_counter.png", -1, -1),
    )
  )
}

internal val Res.drawable.scoreboard_dummy_top_icon: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:scoreboard_dummy_top_icon",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/scoreboard_dummy_top_icon.png", -1, -1),
    )
  )
}

internal val Res.drawable.screen_bg: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:screen_bg",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/screen_bg.png", -1, -1),
    )
  )
}

internal val Res.drawable.search_ic: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:search_ic",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/search_ic.png", -1, -1),
    )
  )
}

internal val Res.drawable.search_ioc: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:search_ioc",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/search_ioc.png", -1, -1),
    )
  )
}

internal val Res.drawable.share_icon: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:share_icon",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/share_icon.png", -1, -1),
    )
  )
}

internal val Res.drawable.splash_back: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:splash_back",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/splash_back.png", -1, -1),
    )
  )
}

/**
 * Declarations run st1, st10, st2 and on to st9 because names are ordered as strings, where "st10"
 * sorts before "st2". The same holds for vip1, then vip10 to vip23, then vip3 further down. The
 * order carries no meaning at run time, since each property is read by name and the map is keyed
 * by name.
 */
internal val Res.drawable.st1: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st1",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st1.png", -1, -1),
    )
  )
}

/**
 * The id "drawable:st10" and the path ending "st10.png" are whole strings, so they stay distinct
 * from "drawable:st1" and "st1.png" even though one name is a prefix of the other.
 */
internal val Res.drawable.st10: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st10",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st10.png", -1, -1),
    )
  )
}

internal val Res.drawable.st2: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st2",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st2.png", -1, -1),
    )
  )
}

internal val Res.drawable.st3: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st3",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st3.png", -1, -1),
    )
  )
}

internal val Res.drawable.st4: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st4",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st4.png", -1, -1),
    )
  )
}

internal val Res.drawable.st5: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st5",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st5.png", -1, -1),
    )
  )
}

internal val Res.drawable.st6: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st6",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st6.png", -1, -1),
    )
  )
}

internal val Res.drawable.st7: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st7",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st7.png", -1, -1),
    )
  )
}

internal val Res.drawable.st8: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st8",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st8.png", -1, -1),
    )
  )
}

internal val Res.drawable.st9: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:st9",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/st9.png", -1, -1),
    )
  )
}

internal val Res.drawable.t1: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:t1",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/t1.png", -1, -1),
    )
  )
}

internal val Res.drawable.t2: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:t2",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/t2.png", -1, -1),
    )
  )
}

internal val Res.drawable.t3: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:t3",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/t3.png", -1, -1),
    )
  )
}

internal val Res.drawable.t4: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:t4",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/t4.png", -1, -1),
    )
  )
}

/**
 * Another .xml asset. Because no other ResourceItem is listed, there is no alternative file for
 * this name, and tool_bar_back.xml under the MD directory is the only source.
 */
internal val Res.drawable.tool_bar_back: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:tool_bar_back",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/tool_bar_back.xml", -1, -1),
    )
  )
}

internal val Res.drawable.top_bar_bg: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:top_bar_bg",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/top_bar_bg.xml", -1, -1),
    )
  )
}

internal val Res.drawable.transparent_circle: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:transparent_circle",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/transparent_circle.png", -1, -1),
    )
  )
}

internal val Res.drawable.vector_notification: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vector_notification",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vector_notification.xml", -1, -1),
    )
  )
}

/**
 * vip1 begins a series that ends with vip9 in declaration order. Each member is a separate png
 * with its own id, so adding another member means adding a property here, a file under drawable/
 * and a matching map.put line in the collector.
 */
internal val Res.drawable.vip1: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip1",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip1.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip10: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip10",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip10.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip11: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip11",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip11.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip12: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip12",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip12.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip13: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip13",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip13.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip14: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip14",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip14.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip15: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip15",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip15.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip16: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip16",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip16.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip17: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip17",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip17.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip18: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip18",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip18.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip19: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip19",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip19.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip20: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip20",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip20.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip21: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip21",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip21.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip22: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip22",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip22.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip23: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip23",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip23.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip3: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip3",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip3.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip4: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip4",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip4.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip5: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip5",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip5.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip6: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip6",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip6.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip7: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip7",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip7.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip8: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip8",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip8.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip9: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip9",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip9.png", -1, -1),
    )
  )
}

/**
 * Names with an underscore, such as vip_bg and vip_ioc, sort after all the vip-plus-digits entries
 * because '_' comes after the digits in character order.
 */
internal val Res.drawable.vip_bg: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip_bg",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip_bg.png", -1, -1),
    )
  )
}

internal val Res.drawable.vip_ioc: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vip_ioc",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vip_ioc.png", -1, -1),
    )
  )
}

/**
 * visibility_off and visibility_on are two unrelated resources as far as this code goes. Choosing
 * between them is left to the caller, which reads one property or the other.
 */
internal val Res.drawable.visibility_off: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:visibility_off",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/visibility_off.xml", -1, -1),
    )
  )
}

internal val Res.drawable.visibility_on: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:visibility_on",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/visibility_on.xml", -1, -1),
    )
  )
}

internal val Res.drawable.visitors_dummy_image: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:visitors_dummy_image",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/visitors_dummy_image.png", -1, -1),
    )
  )
}

internal val Res.drawable.vs_ioc: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vs_ioc",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vs_ioc.png", -1, -1),
    )
  )
}

internal val Res.drawable.vs_main: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:vs_main",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/vs_main.png", -1, -1),
    )
  )
}

/**
 * Last property of the file. The collector below has one put per property declared above, so a new
 * declaration cannot be reached by name through the map until a matching line is added there.
 */
internal val Res.drawable.winn_badge: DrawableResource by lazy {
      DrawableResource(
    id = "drawable:winn_badge",
    items = setOf(
      ResourceItem(setOf(), "${MD}drawable/winn_badge.png", -1, -1),
    )
  )
}

@InternalResourceApi
internal fun _collectCommonMainDrawable7Resources(map: MutableMap<String, DrawableResource>) {
  // Reading Res.drawable.no_earnings_yet here runs its lazy initializer if nothing has read it
  // yet. So after this function returns, every property in the file has been built and cached. The
  // value put returns, which is the previous mapping if there was one, is discarded.
  map.put("no_earnings_yet", Res.drawable.no_earnings_yet)
  map.put("no_notifications", Res.drawable.no_notifications)
  map.put("no_withdraw_record_empty", Res.drawable.no_withdraw_record_empty)
  map.put("notification_icon", Res.drawable.notification_icon)
  map.put("notification_selected", Res.drawable.notification_selected)
  map.put("notification_unselected", Res.drawable.notification_unselected)
  map.put("option_selected", Res.drawable.option_selected)
  // Keys are string literals, not derived from the property, so a typo here would register the
  // correct resource under the wrong name. "plane1" must match both the property name and the id
  // suffix in "drawable:plane1".
  map.put("plane1", Res.drawable.plane1)
  map.put("plane2", Res.drawable.plane2)
  map.put("plane3", Res.drawable.plane3)
  map.put("plane4", Res.drawable.plane4)
  map.put("plane5", Res.drawable.plane5)
  map.put("plane6", Res.drawable.plane6)
  map.put("play1", Res.drawable.play1)
  map.put("play2", Res.drawable.play2)
  map.put("play3", Res.drawable.play3)
  map.put("play4", Res.drawable.play4)
  map.put("play5", Res.drawable.play5)
  map.put("profile", Res.drawable.profile)
  map.put("profile_selected", Res.drawable.profile_selected)
  map.put("profile_unselected", Res.drawable.profile_unselected)
  map.put("profiles_img", Res.drawable.profiles_img)
  map.put("q1", Res.drawable.q1)
  map.put("q2", Res.drawable.q2)
  map.put("q3", Res.drawable.q3)
  map.put("q4", Res.drawable.q4)
  map.put("reset_scoreboard", Res.drawable.reset_scoreboard)
  map.put("review_shadow", Res.drawable.review_shadow)
  map.put("room_profile", Res.drawable.room_profile)
  map.put("rooms", Res.drawable.rooms)
  map.put("rule_arrow_ic", Res.drawable.rule_arrow_ic)
  map.put("rule_ic", Res.drawable.rule_ic)
  map.put("s1", Res.drawable.s1)
  map.put("s2", Res.drawable.s2)
  map.put("s3", Res.drawable.s3)
  map.put("s4", Res.drawable.s4)
  map.put("s5", Res.drawable.s5)
  map.put("s6", Res.drawable.s6)
  map.put("scoreboard_coin", Res.drawable.scoreboard_coin)
  map.put("scoreboard_counter", Res.drawable.scoreboard_counter)
  map.put("scoreboard_dummy_top_icon", Res.drawable.scoreboard_dummy_top_icon)
  map.put("screen_bg", Res.drawable.screen_bg)
  map.put("search_ic", Res.drawable.search_ic)
  map.put("search_ioc", Res.drawable.search_ioc)
  map.put("share_icon", Res.drawable.share_icon)
  map.put("splash_back", Res.drawable.splash_back)
  map.put("st1", Res.drawable.st1)
  // Put order mirrors declaration order, including "st10" before "st2". In a HashMap the order has
  // no effect; in a LinkedHashMap it sets the iteration order.
  map.put("st10", Res.drawable.st10)
  map.put("st2", Res.drawable.st2)
  map.put("st3", Res.drawable.st3)
  map.put("st4", Res.drawable.st4)
  map.put("st5", Res.drawable.st5)
  map.put("st6", Res.drawable.st6)
  map.put("st7", Res.drawable.st7)
  map.put("st8", Res.drawable.st8)
  map.put("st9", Res.drawable.st9)
  map.put("t1", Res.drawable.t1)
  map.put("t2", Res.drawable.t2)
  map.put("t3", Res.drawable.t3)
  map.put("t4", Res.drawable.t4)
  map.put("tool_bar_back", Res.drawable.tool_bar_back)
  map.put("top_bar_bg", Res.drawable.top_bar_bg)
  map.put("transparent_circle", Res.drawable.transparent_circle)
  map.put("vector_notification", Res.drawable.vector_notification)
  map.put("vip1", Res.drawable.vip1)
  map.put("vip10", Res.drawable.vip10)
  map.put("vip11", Res.drawable.vip11)
  map.put("vip12", Res.drawable.vip12)
  map.put("vip13", Res.drawable.vip13)
  map.put("vip14", Res.drawable.vip14)
  map.put("vip15", Res.drawable.vip15)
  map.put("vip16", Res.drawable.vip16)
  map.put("vip17", Res.drawable.vip17)
  map.put("vip18", Res.drawable.vip18)
  map.put("vip19", Res.drawable.vip19)
  map.put("vip20", Res.drawable.vip20)
  map.put("vip21", Res.drawable.vip21)
  map.put("vip22", Res.drawable.vip22)
  map.put("vip23", Res.drawable.vip23)
  map.put("vip3", Res.drawable.vip3)
  map.put("vip4", Res.drawable.vip4)
  map.put("vip5", Res.drawable.vip5)
  map.put("vip6", Res.drawable.vip6)
  map.put("vip7", Res.drawable.vip7)
  map.put("vip8", Res.drawable.vip8)
  map.put("vip9", Res.drawable.vip9)
  map.put("vip_bg", Res.drawable.vip_bg)
  map.put("vip_ioc", Res.drawable.vip_ioc)
  map.put("visibility_off", Res.drawable.visibility_off)
  map.put("visibility_on", Res.drawable.visibility_on)
  map.put("visitors_dummy_image", Res.drawable.visitors_dummy_image)
  map.put("vs_ioc", Res.drawable.vs_ioc)
  map.put("vs_main", Res.drawable.vs_main)
  // Final put. With one put per declared property and no key repeated in this list, a caller that
  // starts from an empty map ends up with exactly as many entries as there are properties above.
  map.put("winn_badge", Res.drawable.winn_badge)
}
