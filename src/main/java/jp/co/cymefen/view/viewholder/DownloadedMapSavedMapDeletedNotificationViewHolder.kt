/*
 * Binds a notification row in the downloaded map list. Tapping the image calls onClick, and
 * setLinkText builds the description from two string resources so that its link calls
 * onHelpPageClick; both listeners are set again on every render.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemDownloadedMapSavedMapDeletedNotificationBinding
import app.view.setLinkText
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIds
import app.res.ResourceIdsPrimary

class DownloadedMapSavedMapDeletedNotificationViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemDownloadedMapSavedMapDeletedNotificationBinding>(
    parent,
    ResourceIdsPrimary.downloadedMapSavedMapDeletedNotificationLayout,
    ListItemDownloadedMapSavedMapDeletedNotificationBinding::bind
) {
    fun render(onClick: () -> Unit, onHelpPageClick: () -> Unit) {
        binding.image.setOnClickListener { onClick() }

        binding.descriptionTextView2.setLinkText(
            ResourceIds.savedMapDeletedTitle,
            ResourceIds.savedMapDeletedHelp
        ) { onHelpPageClick() }
    }
}
