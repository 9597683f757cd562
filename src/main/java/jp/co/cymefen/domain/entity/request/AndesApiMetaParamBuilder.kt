/*
 * Collects API query parameters into a string map through chained calls, turning coordinates, ids
 * and page numbers into the text forms sent as query values; build hands the map to the caller.
 */
package jp.co.cymefen.domain.entity.request

class AndesApiMetaParamBuilder {
    companion object {
        const val DEFAULT_LIMIT = 15
        fun buildOnlyPage(page: Int): Map<String, String> {
            return AndesApiMetaParamBuilder().addPage(page).build()
        }
    }

    private val params: MutableMap<String, String> = HashMap()

    /**
     * Null values are skipped and a repeated key overwrites the earlier value, so calling addBound
     * twice keeps only the last bound.
     */
    fun add(key: String, value: String?): AndesApiMetaParamBuilder {
        if (value != null) {
            params[key] = value
        }
        return this
    }

    fun addBound(longitudeNw: String, latitudeNw: String, longitudeSe: String, latitudeSe: String): AndesApiMetaParamBuilder {
        // Order is north-west longitude and latitude, then south-east longitude and latitude, e.g.
        // "139.5,35.8,139.9,35.5".
        add("bound", "$longitudeNw,$latitudeNw,$longitudeSe,$latitudeSe")
        return this
    }

    fun addBound(longitudeNw: Double, latitudeNw: Double, longitudeSe: Double, latitudeSe: Double): AndesApiMetaParamBuilder {
        add("bound", "$longitudeNw,$latitudeNw,$longitudeSe,$latitudeSe")
        return this
    }

    fun addKeyword(keyword: String?): AndesApiMetaParamBuilder {
        add("keyword", keyword)
        return this
    }

    fun addLimit(limit: Int): AndesApiMetaParamBuilder {
        add("limit", limit.toString())
        return this
    }

    fun addLocation(longitude: Double, latitude: Double): AndesApiMetaParamBuilder {
        add("location", "$longitude,$latitude")
        return this
    }

    fun addPage(page: Int): AndesApiMetaParamBuilder {
        // The page is zero-based on input and one-based in the query: page 0 sends "1", page 2
        // sends "3".
        add("page", (page + 1).toString())
        return this
    }

    fun addPer(per: Int): AndesApiMetaParamBuilder {
        add("per", per.toString())
        return this
    }

    fun addSummit(summitId: Long): AndesApiMetaParamBuilder {
        add("summit", summitId.toString())
        return this
    }

    /**
     * Returns the internal map itself, so adds made after build still change the returned map.
     */
    fun build(): Map<String, String> {
        return params
    }
}
