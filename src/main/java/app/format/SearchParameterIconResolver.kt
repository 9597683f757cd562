package app.format

import app.res.DrawableIds
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter

/** The icon of a saved or preset search: its first suggestion's, as the suggestion rows show it. */
object SearchParameterIconResolver {
    fun getImageResId(parameter: SearchParameter): Int {
        val suggestion = parameter.firstSuggestion
        return when (suggestion?.type) {
            Suggestion.TYPE_MAP -> if (suggestion.isClimbingMap == true) DrawableIds.climbing_map_icon else DrawableIds.map_icon
            Suggestion.TYPE_SUMMIT -> if (suggestion.isRouteAvailable == true) DrawableIds.summit_route_icon else DrawableIds.summit_icon
            else -> DrawableIds.suggestion_default_icon
        }
    }
}
