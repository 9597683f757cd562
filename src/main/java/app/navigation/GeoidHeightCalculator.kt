package app.navigation

import android.content.Context
import android.util.Log
import logging.AppLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Calculates geoid height using the GSIGEO2011 grid with interpolation,
 * reading correction values from the bundled `gsigeo2011_ver2.asc` asset file.
 *
 * The calculation adapts the interpolation based on how close the input location is to
 * the grid boundaries:
 * - Far from all boundaries → full bilinear interpolation (4 grid corners)
 * - Close to one boundary → linear interpolation between 2 columns or 2 rows
 * - Close to two perpendicular boundaries → direct corner value
 */
object GeoidHeightCalculator {

    /**
     * Returns the geoid height in metres for the given coordinates, or [GEOID_OUT_OF_RANGE]
     * if the position is outside the data area or has no significant data.
     *
     * @param context  Android context used to open the bundled geoid data file from assets.
     * @param latitude  Latitude in decimal degrees.
     * @param longitude Longitude in decimal degrees.
     * @return Geoid height in metres, or [GEOID_OUT_OF_RANGE] if out of bounds.
     */
    fun getGeoidHeight(context: Context, latitude: Double, longitude: Double): Double {
        // Grid coordinates are fractional indices from the grid origin; e.g. longitude 139.7 gives
        // (139.7-120)/0.025 = 788.0.
        val lambda = (longitude - LON_BASE) / LON_STEP
        // toInt() truncates toward zero, so slightly west of or south of the base gives index 0,
        // not -1; the range check below therefore also rejects negative grid coordinates.
        val lambdaIndex0 = lambda.toInt()
        val lambdaIndex1 = lambdaIndex0 + 1
        val fLambda = lambda - lambdaIndex0

        val phi = (latitude - LAT_BASE) / LAT_STEP
        val phiIndex0 = phi.toInt()
        val phiIndex1 = phiIndex0 + 1
        val fPhi = phi - phiIndex0

        val lambdaIndex2 = lambdaIndex0 + 2
        val phiIndex2 = phiIndex0 + 2

        // Only index+1 is range-checked; index+2 can reach the grid count and is then caught by
        // the sentinel check after the read.
        if (lambda < 0 || lambdaIndex1 < 0 || lambdaIndex1 >= LAMBDA_GRID_COUNT ||
            phi < 0 || phiIndex1 < 0 || phiIndex1 >= PHI_GRID_COUNT
        ) {
            Log.d(TAG, ERROR_OUT_OF_DATA_AREA)
            return GEOID_OUT_OF_RANGE
        }

        // Both fractions lie in [0,1) inside the data area, so abs() changes nothing there.
        val absFPhi = Math.abs(fPhi)
        val absFLambda = Math.abs(fLambda)

        // Classify each axis as CLOSE_TO_MIN / CLOSE_TO_MAX / MIDDLE based on how close
        // the fractional position is to the grid boundaries (to choose interpolation strategy)
        val latZone = when {
            // The threshold is -4.0 and the fraction is non-negative here, so neither CLOSE branch
            // is ever taken and every point uses the interior branch.
            absFPhi < LATITUDE_ZONE_CLOSE_THRESHOLD -> LATITUDE_ZONE_CLOSE_TO_MIN
            1.0 - absFPhi < LATITUDE_ZONE_CLOSE_THRESHOLD -> LATITUDE_ZONE_CLOSE_TO_MAX
            else -> LATITUDE_ZONE_MIDDLE
        }
        val lonZone = when {
            absFLambda < LONGITUDE_ZONE_CLOSE_THRESHOLD -> LONGITUDE_ZONE_CLOSE_TO_MIN
            1.0 - absFLambda < LONGITUDE_ZONE_CLOSE_THRESHOLD -> LONGITUDE_ZONE_CLOSE_TO_MAX
            else -> LONGITUDE_ZONE_MIDDLE
        }

        // Dispatch to the appropriate interpolation method per latitude×longitude zone combination
        return if (latZone < INTERVAL_ZONE_INDEX_MIDDLE) {
            if (lonZone < INTERVAL_ZONE_INDEX_MIDDLE) {
                // Near corner — direct lookup, no interpolation needed
                readGeoidValue(context, phiIndex1 + latZone, lambdaIndex1 + lonZone)
            } else {
                // Near latitude edge — linear interpolation along longitude
                val southVal = readGeoidValue(context, phiIndex1 + latZone, lambdaIndex1)
                if (southVal == GEOID_OUT_OF_RANGE) {
                    Log.d(TAG, ERROR_OUT_OF_RANGE)
                    return GEOID_OUT_OF_RANGE
                }
                val northVal = readGeoidValue(context, phiIndex1 + latZone, lambdaIndex2)
                if (northVal == GEOID_OUT_OF_RANGE) {
                    Log.d(TAG, ERROR_OUT_OF_RANGE)
                    return GEOID_OUT_OF_RANGE
                }
                (1.0 - fLambda) * southVal + fLambda * northVal
            }
        } else if (lonZone < INTERVAL_ZONE_INDEX_MIDDLE) {
            // Near longitude edge — linear interpolation along latitude
            val southVal = readGeoidValue(context, phiIndex1, lambdaIndex1 + lonZone)
            if (southVal == GEOID_OUT_OF_RANGE) {
                Log.d(TAG, ERROR_OUT_OF_RANGE)
                return GEOID_OUT_OF_RANGE
            }
            val northVal = readGeoidValue(context, phiIndex2, lambdaIndex1 + lonZone)
            if (northVal == GEOID_OUT_OF_RANGE) {
                Log.d(TAG, ERROR_OUT_OF_RANGE)
                return GEOID_OUT_OF_RANGE
            }
            (1.0 - fPhi) * southVal + fPhi * northVal
        } else {
            // Interior point — full bilinear interpolation across all 4 corners
            val southVal = readGeoidValue(context, phiIndex2, lambdaIndex1)
            if (southVal == GEOID_OUT_OF_RANGE) {
                Log.d(TAG, ERROR_OUT_OF_RANGE)
                return GEOID_OUT_OF_RANGE
            }
            val northVal = readGeoidValue(context, phiIndex2, lambdaIndex2)
            if (northVal == GEOID_OUT_OF_RANGE) {
                Log.d(TAG, ERROR_OUT_OF_RANGE)
                return GEOID_OUT_OF_RANGE
            }
            val cornerSW = readGeoidValue(context, phiIndex1, lambdaIndex1)
            if (cornerSW == GEOID_OUT_OF_RANGE) {
                Log.d(TAG, ERROR_OUT_OF_RANGE)
                return GEOID_OUT_OF_RANGE
            }
            val cornerSE = readGeoidValue(context, phiIndex1, lambdaIndex2)
            if (cornerSE == GEOID_OUT_OF_RANGE) {
                Log.d(TAG, ERROR_OUT_OF_RANGE)
                return GEOID_OUT_OF_RANGE
            }
            (1.0 - fLambda) * (1.0 - fPhi) * cornerSW +
                    (1.0 - fLambda) * fPhi * southVal +
                    (1.0 - fPhi) * fLambda * cornerSE +
                    northVal * fLambda * fPhi
        }
    }

    /**
     * Reads the single geoid height value at grid position (lat, lon) from the flat
     * ASCII asset file using index arithmetic — no need to parse the full file.
     *
     * @param context  Android context for asset access.
     * @param latIndex Zero-based latitude row index (increases northward).
     * @param lonIndex Zero-based longitude column index (increases eastward).
     * @return Geoid height in metres, or [GEOID_OUT_OF_RANGE] on read/parse error.
     */
    private fun readGeoidValue(context: Context, latIndex: Int, lonIndex: Int): Double {
        // Byte offset formula:
        //   (latIndex*43 + 1 + (lonIndex/28) - 1) * 254  → start of the 28-value block
        //   + (lonIndex % 28) * 9                         → exact character position within block
        val bytesToSkip = (latIndex * 43 + 1 + (lonIndex / 28) - 1) * GEOID_LINE_LENGTH + (lonIndex % 28) * GEOID_FIELD_LENGTH
        val geoidStr: String = try {
            // The asset is reopened and skipped for every value, so an interior point opens the
            // file four times.
            BufferedReader(InputStreamReader(context.resources.assets.open(GEOID_DATA_FILE))).use { reader ->
                reader.skip(bytesToSkip.toLong())
                // A null line from reading past the end is turned into the sentinel string.
                reader.readLine()?.substring(0, GEOID_FIELD_LENGTH)?.trim { it <= ' ' }
                    ?: GEOID_OUT_OF_RANGE_STRING
            }
        } catch (e: IOException) {
            AppLogger.logError(e)
            // A read failure is turned into the sentinel string so it flows through the same parse
            // as a stored no-data value.
            GEOID_OUT_OF_RANGE_STRING
        }
        return try {
            // A stored 999.0000 parses to exactly GEOID_OUT_OF_RANGE, so callers detect no-data
            // cells with ==.
            geoidStr.toDouble()
        } catch (e: NumberFormatException) {
            GEOID_OUT_OF_RANGE
        }
    }

    private const val TAG = "Geoid"

    private const val GEOID_DATA_FILE = "gsigeo2011_ver2.asc"
    private const val ERROR_OUT_OF_RANGE = "error:non significant data area"
    private const val ERROR_OUT_OF_DATA_AREA = "error:out of data area"

    // Number of grid columns (longitude direction) in the GSIGEO2011 dataset
    private const val LAMBDA_GRID_COUNT = 1200 + 1
    // Number of grid rows (latitude direction) in the GSIGEO2011 dataset
    private const val PHI_GRID_COUNT = 1800 + 1
    // Longitude of the western edge of the grid (degrees)
    private const val LON_BASE = 120.0
    // Angular spacing between longitude grid points (1.5 arc-minutes)
    private const val LON_STEP = 0.025
    // Latitude of the southern edge of the grid (degrees)
    private const val LAT_BASE = 20.0
    // Angular spacing between latitude grid points (1 arc-minute)
    private const val LAT_STEP = 0.0166666666666666666 * 1.0
    // fLambda/fPhi thresholds below which the position is considered "close to the minimum edge"
    // of the respective axis (used to choose the adaptive interpolation strategy)
    private const val LONGITUDE_ZONE_CLOSE_THRESHOLD = -4.0
    private const val LATITUDE_ZONE_CLOSE_THRESHOLD = -4.0
    // Sentinel value returned when the input position lies outside the geoid data coverage
    const val GEOID_OUT_OF_RANGE = 999.0
    private const val GEOID_OUT_OF_RANGE_STRING = "999.0000"
    // Zone code: position is within the middle of the axis (use linear / bilinear interpolation)
    private const val INTERVAL_ZONE_INDEX_MIDDLE = 99
    // Zone code: position is close to the minimum edge of the axis (direct corner lookup)
    private const val LATITUDE_ZONE_CLOSE_TO_MIN = 0
    private const val LONGITUDE_ZONE_CLOSE_TO_MIN = 0
    // Zone code: position is close to the maximum edge of the axis (shift corner index by 1)
    private const val LATITUDE_ZONE_CLOSE_TO_MAX = 1
    private const val LONGITUDE_ZONE_CLOSE_TO_MAX = 1
    // Zone code: position is in the interior of the grid cell
    private const val LATITUDE_ZONE_MIDDLE = 99
    private const val LONGITUDE_ZONE_MIDDLE = 99
    // One block of 28 geoid values occupies 254 bytes in the ASCII file
    private const val GEOID_LINE_LENGTH = 254
    // Each geoid height value occupies 9 fixed-width characters
    private const val GEOID_FIELD_LENGTH = 9
}
