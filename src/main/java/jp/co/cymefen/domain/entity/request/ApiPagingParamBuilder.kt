/*
 * Builds paging query parameters by first copying every query parameter from the next-page cursor
 * URL, then letting callers add or overwrite keys. paging is set to "1" after the copy, so it
 * replaces any paging value the cursor carried. A null cursor starts from just paging=1.
 */
package jp.co.cymefen.domain.entity.request

import android.net.Uri

import java.util.HashMap

class ApiPagingParamBuilder(nextPageCursor: String?) {

    private val params: MutableMap<String, String> = HashMap()

    init {
        nextPageCursor?.let {
            val pageUri = Uri.parse(it)
            pageUri.queryParameterNames.forEach { key ->
                addOrReplace(key, pageUri.getQueryParameter(key) ?: "")
            }
        }
        addOrReplace("paging", "1")
    }

    fun addSummit(summitId: Long): ApiPagingParamBuilder {
        addOrReplace("summit", summitId.toString())
        return this
    }

    fun build(): Map<String, String> {
        return params
    }

    fun addOrReplace(key: String, value: String): ApiPagingParamBuilder {
        params[key] = value
        return this
    }

    /**
     * A null limit leaves any limit copied from the cursor unchanged.
     */
    fun addLimit(limit: Int?): ApiPagingParamBuilder {
        limit?.let {
            addOrReplace("limit", it.toString())
        }
        return this
    }
}
