/*
 * Renders one search row from either a SearchParameter or a Suggestion, filling a name, an
 * optional description line and an icon, and forwarding the row click to the caller. The
 * Suggestion path picks its layout by the suggestion's type string. For summits it builds the
 * description from altitude and, when a location is passed, the distance to the summit.
 */
package jp.co.cymefen.view.viewholder

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.SearchParameterIconResolver
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.util.CoordinateDistanceUtils
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class SearchItemViewHolder(val parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_search_item, parent, false)) {

    private val context = itemView.context
    private val nameTextView: TextView = itemView.findViewById(ViewIds.name_text)
    private val descriptionTextView: TextView = itemView.findViewById(ViewIds.description_text)
    private val imageView: ImageView = itemView.findViewById(ViewIds.image)

    fun render(parameter: SearchParameter, location: Location? = null, onClicked: () -> Unit) {
        nameTextView.text = parameter.text

        // The parameter builds its own description, optionally using the location; an empty result
        // hides the line so only the name shows.
        val description = parameter.getDescription(parent.context, location)
        if (description.isNotEmpty()) {
            descriptionTextView.text = description
            descriptionTextView.visibility = View.VISIBLE
        } else {
            descriptionTextView.visibility = View.GONE
        }

        imageView.setImageResource(SearchParameterIconResolver.getImageResId(parameter))

        itemView.setOnClickListener {
            onClicked.invoke()
        }
    }

    /**
     * 検索候補
     */
    fun render(suggestion: Suggestion, location: Location? = null, onClicked: () -> Unit) {
        // Only three type values update the views; any other type leaves the name, description and
        // icon as a previous bind left them, while the click listener below is still replaced.
        when (suggestion.type) {
            "" -> {
                nameTextView.text = suggestion.name
                descriptionTextView.visibility = View.GONE
                imageView.setImageResource(DrawableIds.suggestion_default_icon)
            }
            "map" -> {
                // Prefecture names are joined with '・', e.g. prefectures A and B give 'A・B'; a
                // null or empty list leaves the description empty and hidden.
                val description = suggestion.prefectures?.joinToString(separator = "・") { it.name }

                nameTextView.text = suggestion.name
                descriptionTextView.text = description
                descriptionTextView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE

                // isClimbingMap is nullable, so only an explicit true picks the climbing map icon,
                // and null falls back to the plain map icon.
                val imageId = if (suggestion.isClimbingMap == true) {
                    DrawableIds.climbing_map_icon
                } else {
                    DrawableIds.map_icon
                }
                imageView.setImageResource(imageId)
            }
            "summit" -> {
                val description = suggestion.prefectures?.joinToString(separator = "・") { it.name }
                // For summits the prefectures go into the name in full-width parentheses, e.g.
                // name X with prefecture A gives 'X（A）', with no parentheses when there are none.
                val mountainName = if (description.isNullOrEmpty()) {
                    suggestion.name
                } else {
                    "${suggestion.name}（${description}）"
                }
                val tags = arrayListOf<String>().apply {
                    // toInt drops the fraction, e.g. altitude 3776.9 is shown as 3776m after the
                    // altitude label.
                    suggestion.altitude?.let { altitude ->
                        add("${context.getString(ResourceIds.altitude_label)} ${altitude.toInt()}m")
                    }
                    // Distance is added only when both the location and the suggestion's
                    // coordinates exist; coord index 1 is passed as latitude and index 0 as
                    // longitude.
                    if (location != null) {
                        suggestion.coord?.let { coord ->
                            val distance = CoordinateDistanceUtils.distanceMeters(
                                    location.latitude,
                                    location.longitude,
                                    coord[1],
                                    coord[0]
                            )
                            // The metre distance is divided by 1_000 before it is passed to the
                            // kilometre format string.
                            add(context.getString(ResourceIds.distance_km_format, distance / 1_000))
                        }
                    }
                }
                nameTextView.text = mountainName
                // With both tags present the text reads altitude, then ' / ', then distance.
                descriptionTextView.text = tags.joinToString(separator = " / ")
                // The line is shown for every summit, even when no tag was added and the text is
                // empty.
                descriptionTextView.visibility = View.VISIBLE

                val imageId = if (suggestion.isRouteAvailable == true) {
                    DrawableIds.summit_route_icon
                } else {
                    DrawableIds.summit_icon
                }
                imageView.setImageResource(imageId)
            }
        }

        itemView.setOnClickListener {
            onClicked.invoke()
        }
    }
}
