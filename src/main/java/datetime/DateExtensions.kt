package datetime

import java.util.Date

/**
 * Seconds since the epoch, the unit of the plans' times.
 */
fun Date.toEpochSeconds(): Long = time / 1000
