/*
 * Shows an activity's description with tappable links, or hides the text view when there is no
 * description. It inflates its layout and looks up the view by id itself instead of using
 * ViewBindingHolder.
 */
package jp.co.cymefen.view.viewholder

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.util.ClickableLinkHelper

class ActivityDescriptionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_activity_description, parent, false)
) {

    private val context = parent.context

    private val descriptionTextView = itemView.findViewById<AppCompatTextView>(ViewIds.description_text_view)

    fun render(description: String?, onClickUrl: (String) -> Unit) {
        // Both null and an empty string hide the view. Visibility is set in both branches, so a
        // recycled holder does not keep the previous row's state.
        if (description.isNullOrEmpty()) {
            descriptionTextView.visibility = View.GONE
        } else {
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = ClickableLinkHelper.setAutoLinkText(
                context, description
            ) { url -> onClickUrl.invoke(url) }
            // LinkMovementMethod lets the clickable spans receive taps. Without it, the links
            // would render but not respond.
            descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
