/*
 * Mutable, serializable search query made of a free keyword and a list of suggestions. The first
 * suggestion supplies the sort order, the description and the text prefix. The companion factories
 * build instances. setParameter copies one parameter into another, and hasSameParameter compares
 * two by content.
 */
package jp.co.cymefen.domain.entity.request

import android.content.Context
import android.location.Location
import java.io.Serializable
import jp.co.cymefen.domain.entity.Suggestion

open class SearchParameter : Serializable {

    var keyword = ""
    var suggestions = ArrayList<Suggestion>()

    /**
     * Is 0 when there are no suggestions.
     */
    val order: Int
        get() = firstSuggestion?.order ?: 0

    val firstSuggestion: Suggestion?
        get() = suggestions.firstOrNull()

    fun getDescription(context: Context, location: Location?): String {
        return firstSuggestion?.getDescription(context, location) ?: ""
    }

    fun isEmpty(): Boolean {
        // Counts as empty only when both the keyword and the suggestion list are empty.
        return keyword.isEmpty() && suggestions.isEmpty()
    }

    /**
     * With a first suggestion text Tokyo and keyword cafe this gives "Tokyo cafe"; an empty
     * keyword leaves a trailing space.
     */
    val text: String get() {
        return if (suggestions.isEmpty()) {
            keyword
        } else {
            "${suggestions.first().text} $keyword"
        }
    }

    fun getCommaSeparatedString(type: String): String {
        return suggestions
            .filter { suggestion -> suggestion.type == type }
            .joinToString(separator = ",") { it.name }
    }

    fun hasSameParameter(other: SearchParameter): Boolean {
        return keyword == other.keyword &&
                suggestions == other.suggestions
    }

    fun setParameter(parameter: SearchParameter) {
        keyword = parameter.keyword
        // Assigns the same list object, so both parameters then share one suggestion list.
        suggestions = parameter.suggestions
    }

    companion object {

        fun from(keyword: String, suggestion: Suggestion? = null): SearchParameter {
            return SearchParameter().apply {
                this.keyword = keyword
                suggestion?.let { suggestions.add(it) }
            }
        }

        fun from(suggestion: Suggestion, type: String): SearchParameter {
            return SearchParameter().apply {
                // Sets the type on the passed Suggestion itself before adding it, so the caller's
                // object changes too.
                this.suggestions.add(suggestion.apply { this.type = type })
            }
        }

        fun empty(): SearchParameter {
            return SearchParameter()
        }
    }
}
