/*
 * Row showing an activity's description, hidden when there is none. Non-empty text is passed with
 * a URL callback to B0_2.b, and the result is set on the text view.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2
import W5.B0_2
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class ActivityDescriptionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(K_2.j3, parent, false)
) {

    private val context: Context = parent.context
    private val descriptionTextView: AppCompatTextView = itemView.findViewById(J_2.w6)

    fun render(description: String?, onClickUrl: (url: String) -> Unit) {
        // Null and empty strings both collapse the view with GONE, so it takes no space in the
        // list.
        if (description.isNullOrEmpty()) {
            descriptionTextView.visibility = View.GONE
        } else {
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = B0_2.b(
                context, description,
                { onClickUrl(it) }
            )
            // LinkMovementMethod lets clickable spans in the text respond to taps; without it
            // links would display but not react.
            descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
