/*
 * Encodes coordinates as geohash strings and hashes text to MD5 hex; the two functions share no
 * state.
 */
package jp.co.cymefen.util

import java.math.BigInteger
import java.security.MessageDigest

object GeoHashUtil {
    fun encodeGeoHash(latitude: Double, longitude: Double, numberOfChars: Int): String {
        val base32String = Array(numberOfChars) { 0 }
        // Each pair holds the current upper then lower bound; a bit of 1 raises the lower bound to
        // the midpoint, a bit of 0 lowers the upper bound, and isEven starting true splits
        // longitude first and then alternates on every bit.
        val range = arrayOf(doubleArrayOf(90.0, -90.0), doubleArrayOf(180.0, -180.0))
        val latlng = doubleArrayOf(latitude, longitude)
        var isEven = true
        (0 until numberOfChars).forEach { i ->
            var value = 0
            (0 until 5).forEach { j ->
                val mid = (range[if (isEven) 1 else 0][0] + range[if (isEven) 1 else 0][1]) / 2
                val bit = if (latlng[if (isEven) 1 else 0] > mid) 1 else 0
                range[if (isEven) 1 else 0][bit] = mid
                value *= 2
                value += bit
                isEven = !isEven
            }
            base32String[i] = value
        }
        return String(base32String.map { "0123456789bcdefghjkmnpqrstuvwxyz"[it] }.toCharArray())
    }

    fun md5(message: String): String {
        val messageDigest = MessageDigest.getInstance("MD5").digest(message.toByteArray())
        // Padding restores leading zeros that toString(16) drops, so the result is always 32 hex
        // digits.
        return BigInteger(1, messageDigest).toString(16).padStart(32, '0')
    }
}
