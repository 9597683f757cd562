/*
 * Decodes the JSON columns of a map line with a new Gson on each call: altitudesJson into doubles,
 * pointsJson into coordinate arrays.
 */
package app.imagecache

import app.db2.DbMapLine
import com.google.gson.Gson

fun DbMapLine.parseDoubleList() : List<Double>? {
    // Gson returns null for null or empty JSON, and the safe call passes that on.
    val array = Gson().fromJson(altitudesJson, Array<Double>::class.java)
    return array?.toList()
}

fun DbMapLine.parseDoubleMatrixList() : List<DoubleArray>? {
    val array = Gson().fromJson(pointsJson, Array<DoubleArray>::class.java)
    return array?.toList()
}

fun DbMapLine.parseDoubleMatrix() : Array<DoubleArray>? {
    return Gson().fromJson(pointsJson, Array<DoubleArray>::class.java)
}
