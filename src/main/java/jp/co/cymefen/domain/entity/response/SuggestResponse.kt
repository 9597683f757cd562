/*
 * Holds suggested keywords and turns each one, in order, into a search parameter; an empty keyword
 * list yields an empty result.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

import jp.co.cymefen.domain.entity.request.SearchParameter

class SuggestResponse(
    val keywords: List<String>
) : Serializable {

    fun toSearchParameters(): List<SearchParameter> {
        val searchParameters = keywords.map { SearchParameter.from(it) }
        return searchParameters
    }
}
