/*
 * Fills one search-result row from either a Suggestion or a SearchParameter. Two render overloads
 * share the same name, description and icon views. The Suggestion path branches on the type string
 * and builds the description differently for each type. The SearchParameter path asks the
 * parameter for its description and icon. Both paths end by making the whole row call onClicked.
 */
package jp.co.cymefen.presentation.viewholder

import N5.H_2
import N5.J_2
import N5.N_2
import W5.K_2
import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter

class SearchItemViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(N5.K_2.A6, parent, false)) {

    private val context: Context = itemView.context
    private val nameTextView: TextView = itemView.findViewById(J_2.aj)
    private val descriptionTextView: TextView = itemView.findViewById(J_2.u6)
    private val imageView: ImageView = itemView.findViewById(J_2.Oc)

    fun render(suggestion: Suggestion, location: Location? = null, onClicked: () -> Unit) {
        // A type that matches none of these branches leaves all three views as they were. Only the
        // click listener below is replaced.
        when (suggestion.type) {
            "" -> {
                nameTextView.text = suggestion.name
                descriptionTextView.visibility = View.GONE
                imageView.setImageResource(H_2.b1)
            }
            "map" -> {
                // Prefecture names are joined with "・", so two prefectures give "A・B". A null list
                // gives a null description and an empty list gives "", and either one hides the
                // view.
                val description = suggestion.prefectures?.joinToString("・") { it.name }
                nameTextView.text = suggestion.name
                descriptionTextView.text = description
                descriptionTextView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
                // isClimbingMap is nullable, so null is treated like false and picks H_2.H1.
                val imageResId = if (suggestion.isClimbingMap == true) H_2.r1 else H_2.H1
                imageView.setImageResource(imageResId)
            }
            "summit" -> {
                val prefectures = suggestion.prefectures?.joinToString("・") { it.name }
                // With prefectures the name becomes "Name（A・B）" in full-width parentheses. Without
                // them it stays the bare name.
                val name = if (!prefectures.isNullOrEmpty()) "${suggestion.name}（${prefectures}）" else suggestion.name
                val descriptionList = mutableListOf<String>().apply {
                    // toInt truncates toward zero, so an altitude of 1234.9 shows as "1234m" after
                    // the N_2.fd label.
                    suggestion.altitude?.also { add("${context.getString(N_2.fd)} ${it.toInt()}m") }
                    if (location != null && suggestion.coord != null) {
                        // coord holds longitude first, then latitude
                        val distance = K_2.a.h(location.latitude, location.longitude, suggestion.coord[1], suggestion.coord[0])
                        // The result of K_2.a.h is divided by 1000 before it is passed as the
                        // format argument of N_2.n9. This part is added only when both a location
                        // and coord are present.
                        add(context.getString(N_2.n9, distance / 1000))
                    }
                }
                nameTextView.text = name
                descriptionTextView.text = descriptionList.joinToString(" / ")
                // The description stays visible even when neither altitude nor distance was added,
                // and then it shows an empty string. With both parts it reads "altitude /
                // distance".
                descriptionTextView.visibility = View.VISIBLE
                val imageResId = if (suggestion.isRouteAvailable == true) H_2.y2 else H_2.z2
                imageView.setImageResource(imageResId)
            }
        }

        // Set for every type, including unmatched ones, replacing any listener from the row's
        // earlier use.
        itemView.setOnClickListener { onClicked() }
    }

    fun render(parameter: SearchParameter, location: Location? = null, onClicked: () -> Unit) {
        nameTextView.text = parameter.text
        val description = parameter.getDescription(parent.context, location)
        // Unlike the Suggestion path, the text is assigned only when it is non-empty. A hidden
        // description keeps its previous text while GONE.
        if (description.isNullOrEmpty()) {
            descriptionTextView.visibility = View.GONE
        } else {
            descriptionTextView.text = description
            descriptionTextView.visibility = View.VISIBLE
        }
        imageView.setImageResource(parameter.getIcon())
        itemView.setOnClickListener { onClicked() }
    }
}
