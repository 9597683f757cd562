/*
 * Keeps map and altitude tile PNGs in app-private storage, with one subdirectory per map id under
 * a named getDir directory. It also turns a latitude and longitude into a tile index and an
 * in-tile pixel offset. writeTileFile fills the cache from a stream, and loadTileBitmap decodes
 * the tile that covers a coordinate. decodeAltitude then reads a height from one pixel of such a
 * tile, using the offset from getTileOffset.
 */
package jp.co.cymefen.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.PixelCoord
import kotlin.math.atanh
import timber.log.Timber

object MapTileCache {

    // Web Mercator projection into global pixel coordinates with 256px tiles;
    // 1.484422229748708 rad is the projection's latitude limit.
    private fun toPixelCoord(lat: Double, lon: Double, zoom: Int): PixelCoord {
        // 2^(zoom+7) is half the world width, which is 256·2^zoom pixels. For example, lon 90 at
        // zoom 1 gives 256 × 1.5 = 384, which is tile index 1 with offset 128. At the latitude
        // limit the two atanh terms cancel, so y is 0.
        val exponent = zoom + 7.0
        val xx = Math.pow(2.0, exponent) * (lon / 180.0 + 1)
        val yy = Math.pow(2.0, exponent) / Math.PI *
            (-atanh(Math.sin(lat * Math.PI / 180.0)) + atanh(Math.sin(1.484422229748708)))
        return PixelCoord(xx.toInt(), yy.toInt())
    }

    /**
     * Tiles are named "<tileX>_<tileY>.png", so writeTileFile must be given names in this form for
     * this check and loadTileBitmap to find them.
     */
    private fun hasTileFile(context: Context, dirName: String, mapId: Long, tileX: Int, tileY: Int): Boolean {
        val mapDir = File(context.getDir(dirName, 0), mapId.toString())
        return File(mapDir, "${tileX}_$tileY.png").exists()
    }

    fun clearTileCache(context: Context, mapId: Long) {
        val mapDir1 = File(context.getDir("map_tiles", 0), mapId.toString())
        if (mapDir1.exists()) {
            mapDir1.deleteRecursively()
        }
        val altitudeDir = File(context.getDir("altitude_tiles", 0), mapId.toString())
        if (altitudeDir.exists()) {
            altitudeDir.deleteRecursively()
        }
    }

    /**
     * getDir creates the directory when it is missing, so each check here passes and the whole
     * tree is deleted; a later getDir call recreates it empty.
     */
    fun clearAllTileCaches(context: Context) {
        val mapDir1 = context.getDir("map_tiles", 0)
        if (mapDir1.exists()) {
            mapDir1.deleteRecursively()
        }
        val altitudeDir = context.getDir("altitude_tiles", 0)
        if (altitudeDir.exists()) {
            altitudeDir.deleteRecursively()
        }
    }

    // The pixel's RGB value is a 24-bit altitude in centimetres; 2^23 means no data
    // and values above it are negative.
    fun decodeAltitude(bitmap: Bitmap, x: Int, y: Int): Double {
        // Coordinates of 256 or more return 0.0 without reading the bitmap. A negative coordinate
        // makes getPixel throw, and the catch below also returns 0.0.
        if (x < 256 && y < 256) {
            try {
                val pixel = bitmap.getPixel(x, y)
                // The masks drop the alpha byte and combine the colour as R·65536 + G·256 + B. For
                // example, 0x000064 is 100, giving 1.0. 0xFFFF9C is 16777116, which is above 2^23,
                // so 16777116 − 16777216 = −100 gives −1.0.
                val pixelValue = Math.pow(2.0, 16.0) * ((pixel and 0xff0000) shr 16) +
                    Math.pow(2.0, 8.0) * ((pixel and 0xff00) shr 8) +
                    (pixel and 0xff)
                if (pixelValue < Math.pow(2.0, 23.0)) {
                    return pixelValue * 0.01
                }
                // The no-data value returns 0.0, the same result as a real zero height.
                if (pixelValue == Math.pow(2.0, 23.0)) {
                    return 0.0
                }
                return (pixelValue - Math.pow(2.0, 24.0)) * 0.01
            } catch (e: Exception) {
                Timber.e("[MapTile] e: $e")
                return 0.0
            }
        }
        return 0.0
    }

    fun loadTileBitmap(context: Context, dirName: String, mapId: Long, lat: Double, lon: Double, zoom: Int): Bitmap? {
        val point = getTileIndex(lat, lon, zoom)
        if (hasTileFile(context, dirName, mapId, point.x, point.y)) {
            val mapDir = File(context.getDir(dirName, 0), mapId.toString())
            val tile = File(mapDir, "${point.x}_${point.y}.png")
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            return BitmapFactory.decodeFile(tile.toString())
        }
        return null
    }

    fun getTileFile(context: Context, dirName: String, mapId: Long, fileName: String): File? {
        val mapDir = File(context.getDir(dirName, 0), mapId.toString())
        val tile = File(mapDir, fileName)
        return if (tile.exists()) tile else null
    }

    fun getTileOffset(lat: Double, lon: Double, zoom: Int): Point {
        val coord = toPixelCoord(lat, lon, zoom)
        return Point(coord.x % 256, coord.y % 256)
    }

    fun getTileIndex(lat: Double, lon: Double, zoom: Int): Point {
        val coord = toPixelCoord(lat, lon, zoom)
        return Point(coord.x / 256, coord.y / 256)
    }

    fun hasMapTile(context: Context, mapId: Long): Boolean {
        return File(context.getDir("map_tiles", 0), mapId.toString()).exists()
    }

    /**
     * A map not flagged isInJapan reports no tiles whatever is on disk. Otherwise only the
     * existence of its map_tiles directory is checked, not altitude_tiles and not any single tile.
     */
    fun hasTilesForMap(context: Context, map: Map): Boolean {
        if (!map.isInJapan) {
            return false
        }
        return hasMapTile(context, map.id)
    }

    /**
     * The caller hands over the stream, and the finally block closes it whether the copy succeeds
     * or fails. The getDir parent always exists, so a single mkdir of the map subdirectory is
     * enough.
     */
    fun writeTileFile(context: Context, inputStream: InputStream, dirName: String, fileName: String, mapId: Long) {
        try {
            val mapDir = context.getDir(dirName, 0)
            val mapsDir = File(mapDir, mapId.toString())
            if (!mapsDir.exists()) {
                mapsDir.mkdir()
            }
            FileOutputStream(File(mapsDir, fileName)).use { outputStream ->
                val bytes = ByteArray(200 * 1024)
                while (true) {
                    val byteCount = inputStream.read(bytes)
                    if (byteCount == -1) {
                        break
                    }
                    outputStream.write(bytes, 0, byteCount)
                }
                outputStream.flush()
            }
        } catch (e: Exception) {
            // Errors are only logged; a partial tile file is removed so hasTileFile does not
            // report it as present.
            Timber.e("[MapTile] $e")
            getTileFile(context, dirName, mapId, fileName)?.delete()
        } finally {
            inputStream.close()
        }
    }
}
