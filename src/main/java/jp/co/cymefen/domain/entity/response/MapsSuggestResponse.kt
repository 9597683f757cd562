/*
 * Holds map suggestions and offers them as map-tagged suggestions or as search parameters.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter

class MapsSuggestResponse(
    val maps: List<Suggestion>
) : Serializable {
    fun fillSuggestionType(): List<Suggestion> {
        // Sets the type on each held suggestion in place; no copy is made.
        maps.forEach { it.type = "map" }
        return maps
    }
    fun toSearchParameters() = maps.map { SearchParameter.from(it, "map") }
}
