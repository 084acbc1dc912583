/*
 * Builds name-keyed lookup tables of the drawable, string, string-array, plural and font resources
 * on first access, and exposes them as read-only views on Res. Each table is a lazy map. Its
 * initializer passes one fresh map to a fixed list of _collect functions in order, so a name put
 * twice keeps the last value. The string-array and plural tables have no collectors and stay
 * empty. Nothing runs until one of the Res.all* properties is first read.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
private val allDrawableResourcesMap: MutableMap<String, DrawableResource> by lazy { mutableMapOf<String, DrawableResource>().also {
  map -> _collectCommonMainDrawable0Resources(map)
_collectCommonMainDrawable1Resources(map)
_collectCommonMainDrawable2Resources(map)
_collectCommonMainDrawable3Resources(map)
_collectCommonMainDrawable4Resources(map)
_collectCommonMainDrawable5Resources(map)
_collectCommonMainDrawable6Resources(map)
_collectCommonMainDrawable7Resources(map)
} }

@OptIn(InternalResourceApi::class)
private val allStringResourcesMap: MutableMap<String, StringResource> by lazy { mutableMapOf<String, StringResource>().also {
  map -> _collectCommonMainString0Resources(map)
_collectCommonMainString1Resources(map)
_collectCommonMainString2Resources(map)
_collectCommonMainString3Resources(map)
_collectCommonMainString4Resources(map)
_collectCommonMainString5Resources(map)
_collectCommonMainString6Resources(map)
_collectCommonMainString7Resources(map)
_collectCommonMainString8Resources(map)
_collectCommonMainString9Resources(map)
} }

private val allStringArrayResourcesMap: MutableMap<String, StringArrayResource> by lazy { mutableMapOf<String, StringArrayResource>().also {
  map -> } }

private val allPluralStringResourcesMap: MutableMap<String, PluralStringResource> by lazy { mutableMapOf<String, PluralStringResource>().also {
  map -> } }

@OptIn(InternalResourceApi::class)
private val allFontResourcesMap: MutableMap<String, FontResource> by lazy { mutableMapOf<String, FontResource>().also {
  map -> _collectCommonMainFont0Resources(map)
} }

/**
 * The getter returns the same map instance typed as Map, so callers cannot put through this
 * property, and every read after the first skips the collectors.
 */
@OptIn(InternalResourceApi::class)
internal val Res.allDrawableResources: Map<String, DrawableResource>
  get() = allDrawableResourcesMap

@OptIn(InternalResourceApi::class)
internal val Res.allStringResources: Map<String, StringResource>
  get() = allStringResourcesMap

@OptIn(InternalResourceApi::class)
internal val Res.allStringArrayResources: Map<String, StringArrayResource>
  get() = allStringArrayResourcesMap

@OptIn(InternalResourceApi::class)
internal val Res.allPluralStringResources: Map<String, PluralStringResource>
  get() = allPluralStringResourcesMap

@OptIn(InternalResourceApi::class)
internal val Res.allFontResources: Map<String, FontResource>
  get() = allFontResourcesMap
