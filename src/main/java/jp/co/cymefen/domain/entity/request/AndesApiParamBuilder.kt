/*
 * Collects request query parameters as string key-value pairs, with typed helpers formatting each
 * value. Calls chain because every method returns the builder, and build hands back the builder's
 * own map rather than a copy.
 */
package jp.co.cymefen.domain.entity.request

class AndesApiParamBuilder {
    /**
     * Null values are skipped, and a repeated key replaces the earlier value.
     */
    fun add(key: String, value: String?) = apply {
        if (value != null) params[key] = value
    }

    fun addSummit(summitId: Long) = add("summit", summitId.toString())
    fun addKeyword(keyword: String?) = add("keyword", keyword)
    fun addLocation(lat: Double, lng: Double) = add("location", "$lat,$lng")
    /**
     * Emits west longitude, north latitude, east longitude, south latitude, in the same order as
     * the string overload below.
     */
    fun addBound(latNE: Double, lngNE: Double, latSW: Double, lngSW: Double) =
        add("bound", "$lngSW,$latNE,$lngNE,$latSW")

    fun addBound(
        longitudeNw: String,
        latitudeNw: String,
        longitudeSe: String,
        latitudeSe: String,
    ) = add("bound", "$longitudeNw,$latitudeNw,$longitudeSe,$latitudeSe")

    fun addLimit(limit: Int) = add("limit", limit.toString())
    /**
     * Turns a zero-based page into a one-based one: page 0 is sent as "1".
     */
    fun addPage(page: Int) = add("page", (page + 1).toString())
    fun addPer(per: Int) = add("per", per.toString())

    private val params: MutableMap<String, String> = HashMap()
    fun build(): Map<String, String> = params

    companion object {
        /**
         * e.g. 2.buildOnlyPage() yields a map holding only page=3.
         */
        fun Int.buildOnlyPage() = AndesApiParamBuilder().addPage(this).build()
        const val DEFAULT_LIMIT = 15
    }
}
