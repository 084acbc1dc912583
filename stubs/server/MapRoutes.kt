// Part of the stand-in backend server (replaces the app's real backend, which passes these on to Google's
// Roads and Directions services): the route-tracking paths. The stand-in's road map is a street grid, one
// street every 0.001 degrees each way; points snap to the nearest street and a route runs along the
// streets, first north or south, then east or west, at town speed.
package stubs.server

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

private const val STREET_EVERY = 0.001
private const val METRES_PER_SECOND = 30_000.0 / 3600

fun StandInServer.mapRoutes() {
    route("GET", "maps/snap-to-roads") {
        val points = param("path").split('|').map { point(it) ?: throw Refusal("The path field must hold lat,lng points.") }
        okRaw(obj("snappedPoints" to points.mapIndexed { i, p ->
            val (lat, lng) = snap(p)
            obj("location" to obj("latitude" to lat, "longitude" to lng), "originalIndex" to i)
        }))
    }

    route("GET", "maps/directions") {
        val from = point(opt("origin").orEmpty())
        val to = point(opt("destination").orEmpty())
        if (from == null || to == null) return@route okRaw(obj("status" to "INVALID_REQUEST", "routes" to emptyList<Any>()))
        val start = snap(from)
        val end = snap(to)
        val corner = end.first to start.second
        val steps = listOf(start to corner, corner to end).filter { (a, b) -> metres(a, b) > 0 }
        val total = steps.sumOf { (a, b) -> metres(a, b) }
        fun leg(a: Pair<Double, Double>, b: Pair<Double, Double>, m: Double) = mapOf(
            "distance" to obj("text" to "%.1f km".format(m / 1000), "value" to m.roundToInt()),
            "duration" to obj("text" to "${(m / METRES_PER_SECOND / 60).roundToInt()} mins", "value" to (m / METRES_PER_SECOND).roundToInt()),
            "start_location" to obj("lat" to a.first, "lng" to a.second),
            "end_location" to obj("lat" to b.first, "lng" to b.second),
        )
        val path = listOf(start) + steps.map { it.second }
        okRaw(obj(
            "status" to "OK",
            "geocoded_waypoints" to listOf(obj("geocoder_status" to "OK"), obj("geocoder_status" to "OK")),
            "routes" to listOf(obj(
                "bounds" to obj(
                    "southwest" to obj("lat" to path.minOf { it.first }, "lng" to path.minOf { it.second }),
                    "northeast" to obj("lat" to path.maxOf { it.first }, "lng" to path.maxOf { it.second })),
                "overview_polyline" to obj("points" to encodePolyline(path)),
                "legs" to listOf(leg(start, end, total) + mapOf(
                    "start_address" to "%.6f,%.6f".format(start.first, start.second),
                    "end_address" to "%.6f,%.6f".format(end.first, end.second),
                    "steps" to steps.map { (a, b) ->
                        leg(a, b, metres(a, b)) + mapOf("travel_mode" to "DRIVING",
                            "html_instructions" to if (a.second == b.second) "Head along the street" else "Turn onto the cross street",
                            "polyline" to obj("points" to encodePolyline(listOf(a, b))))
                    })),
            )),
        ))
    }
}

/** These answers have the shape of Google's services, not the app's status/oData envelope. */
private fun okRaw(body: kotlinx.serialization.json.JsonObject) = Answer.json(200, body)

private fun point(text: String): Pair<Double, Double>? {
    val parts = text.split(',').map { it.trim().toDoubleOrNull() }
    if (parts.size != 2 || parts.any { it == null }) return null
    return parts[0]!! to parts[1]!!
}

/** The nearest point on a street: the coordinate closer to a street line is moved onto it. */
private fun snap(p: Pair<Double, Double>): Pair<Double, Double> {
    fun line(v: Double) = (v / STREET_EVERY).roundToLong() * STREET_EVERY
    fun round(v: Double) = (v * 1e6).roundToLong() / 1e6
    val (lat, lng) = p
    return if (abs(lat - line(lat)) <= abs(lng - line(lng))) round(line(lat)) to round(lng) else round(lat) to round(line(lng))
}

private fun metres(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(b.first - a.first)
    val dLng = Math.toRadians(b.second - a.second)
    val h = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(a.first)) * cos(Math.toRadians(b.first)) * sin(dLng / 2) * sin(dLng / 2)
    return 2 * r * asin(sqrt(h))
}

/** Google's encoded polyline format. */
private fun encodePolyline(points: List<Pair<Double, Double>>): String = buildString {
    var lastLat = 0L
    var lastLng = 0L
    for ((lat, lng) in points) {
        val la = (lat * 1e5).roundToLong()
        val ln = (lng * 1e5).roundToLong()
        for (delta in listOf(la - lastLat, ln - lastLng)) {
            var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
            while (v >= 0x20) { append(((0x20 or (v and 0x1f).toInt()) + 63).toChar()); v = v shr 5 }
            append((v + 63).toInt().toChar())
        }
        lastLat = la
        lastLng = ln
    }
}
