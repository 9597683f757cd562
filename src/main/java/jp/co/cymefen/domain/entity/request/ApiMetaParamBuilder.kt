/*
 * Accumulates query parameters as string pairs through chained calls. Every adder goes through
 * add(), which skips null values and overwrites an existing key. build() returns the internal map
 * itself, so later calls on the same builder still change a map already returned.
 */
package jp.co.cymefen.domain.entity.request

import java.util.HashMap

class ApiMetaParamBuilder {

    companion object {
        const val DEFAULT_LIMIT = 15

        fun buildOnlyPage(page: Int): Map<String, String> {
            return ApiMetaParamBuilder().addPage(page).build()
        }
    }

    private val params: MutableMap<String, String> = HashMap()

    /**
     * Bound order is north-west longitude, north-west latitude, south-east longitude, south-east
     * latitude.
     */
    fun addBound(longitudeNw: String, latitudeNw: String, longitudeSe: String, latitudeSe: String): ApiMetaParamBuilder {
        return add("bound", "$longitudeNw,$latitudeNw,$longitudeSe,$latitudeSe")
    }

    fun addBound(lngNw: Double, latNw: Double, lngSe: Double, latSe: Double): ApiMetaParamBuilder {
        return add("bound", "$lngNw,$latNw,$lngSe,$latSe")
    }

    /**
     * Location is latitude first, then longitude, the reverse of the order used by bound.
     */
    fun addLocation(lat: Double, lng: Double): ApiMetaParamBuilder {
        return add("location", "$lat,$lng")
    }

    fun addLimit(limit: Int): ApiMetaParamBuilder {
        return add("limit", limit.toString())
    }

    /**
     * Callers pass a zero-based page and the API receives it one-based: page 0 is sent as "1".
     */
    fun addPage(page: Int): ApiMetaParamBuilder {
        return add("page", (page + 1).toString())
    }

    fun build(): Map<String, String> {
        return params
    }

    fun add(key: String, value: String?): ApiMetaParamBuilder {
        value?.let {
            params[key] = it
        }
        return this
    }

    fun addKeyword(keyword: String?): ApiMetaParamBuilder {
        return add("keyword", keyword)
    }

    fun addPer(per: Int): ApiMetaParamBuilder {
        return add("per", per.toString())
    }
}
