/*
 * Provides the root object that resource properties hang off, and reads a resource's bytes or URI
 * from a path relative to one fixed prefix. Callers pass e.g. "font/cairo_bold.ttf" without that
 * prefix.
 */
package torsatro.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

object Res {
  @OptIn(InternalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/torsatro.composeapp.generated.resources/" + path)

  @OptIn(InternalResourceApi::class)
  fun getUri(path: String): String = getResourceUri("composeResources/torsatro.composeapp.generated.resources/" + path)

  object array

  object drawable

  object font

  object plurals

  object string
}
