/*
 * Holds summit suggestions and labels them "summit", either in place or as new search parameters.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter

class SummitsSuggestResponse(
    val summits: List<Suggestion>
) : Serializable {

    /**
     * Sets the type on each element of the same list and returns that list, so every holder of it
     * sees the change.
     */
    fun fillSuggestionType(): List<Suggestion> {
        summits.forEach { it.type = "summit" }
        return summits
    }

    fun toSearchParameters(): List<SearchParameter> {
        val searchParameters: List<SearchParameter> = summits.map { SearchParameter.from(it, "summit") }
        return searchParameters
    }
}
