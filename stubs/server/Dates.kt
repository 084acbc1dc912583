// Part of the stand-in backend server (replaces the app's real backend): times written in the forms the
// app's readers parse, in UTC as those readers take them.
package stubs.server

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

private val dayFirst = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").withZone(ZoneOffset.UTC)
private val yearFirst = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)

/** "dd-MM-yyyy HH:mm:ss", the form notificationTimeAgo reads (notification lists). */
fun dayFirstTime(at: Instant = Instant.now()): String = dayFirst.format(at)

/** "yyyy-MM-dd HH:mm:ss", the form notificationFormatedDate reads (notification details, wallet transactions). */
fun yearFirstTime(at: Instant = Instant.now()): String = yearFirst.format(at)
