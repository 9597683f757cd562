package common

/**
 * One moment of a replayed track, as the 3D replay seeks to it: the camera's position
 * ([longitude, latitude]) and heading in radians, and the elevation, distance from the start,
 * time since the first point and the recorded time there.
 */
data class ReplayFrame(
    val position: List<Double>,
    val heading: Double,
    val elevation: Double,
    val distance: Double,
    val elapsedTime: Long,
    val timestamp: Long,
)
