/*
 * Declares thirteen font resources and registers them by bare name through
 * _collectCommonMainFont0Resources. Each is built lazily as a FontResource with a "font:"-prefixed
 * id and one .ttf path under the MD prefix. The collector is what the font lookup table calls.
 * Reading each Res.font property inside it forces that property's lazy initializer, so one
 * collection builds all thirteen objects. Keys drop the "font:" prefix, so "cairo_bold" maps to
 * the resource whose id is "font:cairo_bold".
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * MD equals the prefix that Res.readBytes and Res.getUri prepend, so MD plus "font/cairo_bold.ttf"
 * names the same file as Res.readBytes("font/cairo_bold.ttf").
 */
private const val MD: String = "composeResources/torsatro.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("cairo_bold", Res.font.cairo_bold)
  map.put("cairo_extrabold", Res.font.cairo_extrabold)
  map.put("cairo_light", Res.font.cairo_light)
  map.put("cairo_medium", Res.font.cairo_medium)
  map.put("cairo_regular", Res.font.cairo_regular)
  map.put("cairo_semi_bold", Res.font.cairo_semi_bold)
  map.put("google_bold", Res.font.google_bold)
  map.put("google_regular", Res.font.google_regular)
  map.put("product_bold", Res.font.product_bold)
  map.put("product_extra_bold", Res.font.product_extra_bold)
  map.put("product_light", Res.font.product_light)
  map.put("product_medium", Res.font.product_medium)
  map.put("product_regular", Res.font.product_regular)
}

@InternalResourceApi
internal val Res.font.cairo_bold: FontResource by lazy {
      // Every property below has this shape: the id is "font:" plus the property name, and the
      // single item path is MD + "font/" + name + ".ttf", e.g. MD + "font/cairo_bold.ttf". Adding
      // a font means adding such a property and a put in the collector above, with the map key
      // equal to the property name.
      FontResource("font:cairo_bold", setOf(
        ResourceItem(setOf(), "${MD}font/cairo_bold.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.cairo_extrabold: FontResource by lazy {
      FontResource("font:cairo_extrabold", setOf(
        ResourceItem(setOf(), "${MD}font/cairo_extrabold.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.cairo_light: FontResource by lazy {
      FontResource("font:cairo_light", setOf(
        ResourceItem(setOf(), "${MD}font/cairo_light.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.cairo_medium: FontResource by lazy {
      FontResource("font:cairo_medium", setOf(
        ResourceItem(setOf(), "${MD}font/cairo_medium.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.cairo_regular: FontResource by lazy {
      FontResource("font:cairo_regular", setOf(
        ResourceItem(setOf(), "${MD}font/cairo_regular.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.cairo_semi_bold: FontResource by lazy {
      FontResource("font:cairo_semi_bold", setOf(
        ResourceItem(setOf(), "${MD}font/cairo_semi_bold.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.google_bold: FontResource by lazy {
      FontResource("font:google_bold", setOf(
        ResourceItem(setOf(), "${MD}font/google_bold.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.google_regular: FontResource by lazy {
      FontResource("font:google_regular", setOf(
        ResourceItem(setOf(), "${MD}font/google_regular.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.product_bold: FontResource by lazy {
      FontResource("font:product_bold", setOf(
        ResourceItem(setOf(), "${MD}font/product_bold.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.product_extra_bold: FontResource by lazy {
      FontResource("font:product_extra_bold", setOf(
        ResourceItem(setOf(), "${MD}font/product_extra_bold.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.product_light: FontResource by lazy {
      FontResource("font:product_light", setOf(
        ResourceItem(setOf(), "${MD}font/product_light.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.product_medium: FontResource by lazy {
      FontResource("font:product_medium", setOf(
        ResourceItem(setOf(), "${MD}font/product_medium.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal val Res.font.product_regular: FontResource by lazy {
      FontResource("font:product_regular", setOf(
        ResourceItem(setOf(), "${MD}font/product_regular.ttf", -1, -1),
      ))
    }
