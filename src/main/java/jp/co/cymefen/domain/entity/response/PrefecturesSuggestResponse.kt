/*
 * Holds prefecture Suggestion items and maps each one, in order, to a SearchParameter through
 * SearchParameter.from with "prefecture". An empty list gives an empty result.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter

class PrefecturesSuggestResponse(
    val prefectures: List<Suggestion>
) : Serializable {
    fun toSearchParameters(): List<SearchParameter> {
        return prefectures.map { SearchParameter.from(it, "prefecture") }
    }
}
