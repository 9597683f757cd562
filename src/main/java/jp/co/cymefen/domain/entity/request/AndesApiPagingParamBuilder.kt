/*
 * Turns a pagination URL into a query map for the next request: every query parameter is copied,
 * then paging is set to "1" so it is always present and overrides any paging value in the URL.
 */
package jp.co.cymefen.domain.entity.request

import android.net.Uri

class AndesApiPagingParamBuilder(paginationUrl: String?) {

    private val params: MutableMap<String, String> = HashMap()

    init {
        if (paginationUrl != null) {
            val queryParamsUri = Uri.parse(paginationUrl)
            val parameterNames = ArrayList<String>(queryParamsUri.queryParameterNames)

            for (key in parameterNames) {
                //もし値がnullの場合に空文字列
                val value = queryParamsUri.getQueryParameter(key) ?: ""
                addOrReplace(key, value)
            }
        }
        addOrReplace("paging", "1")
    }

    fun addLimit(limit: Int?): AndesApiPagingParamBuilder {
        if (limit != null) {
            addOrReplace("limit", limit.toString())
        }
        return this
    }

    fun addOrReplace(key: String, value: String): AndesApiPagingParamBuilder {
        params[key] = value
        return this
    }

    fun build(): Map<String, String> {
        return params
    }
}
