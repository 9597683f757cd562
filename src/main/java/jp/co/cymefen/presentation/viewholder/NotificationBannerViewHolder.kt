/*
 * Shows a banner row in a notification list, using a plainly inflated layout rather than a
 * binding.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.presentation.view.NotificationBannerView
import jp.co.cymefen.presentation.viewmodel.NotificationListViewModel

class NotificationBannerViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.C5, parent, false)
) {

    /**
     * Turns the list item's parameterless lambdas into view click listeners and passes them to the
     * general render overload.
     */
    fun render(item: NotificationListViewModel.UiState.Item.Banner) {
        render(
            banner = item.banner,
            onClick = { item.onBannerClick.invoke() },
            onClose = { item.onBannerClose.invoke() },
        )
    }

    fun render(
        banner: NotificationBanner,
        onClick: View.OnClickListener,
        onClose: View.OnClickListener,
    ) {
        // If the layout has no view with this id, the safe call skips all binding. A banner
        // without an image passes a null URL.
        itemView.findViewById<NotificationBannerView>(R.id.xj)?.run {
            setImageUrl(banner.image?.mediumUrl)
            setText(banner.message)
            setOnClickListener { onClick.onClick(it) }
            setCloseButtonOnClickListener(onClose)
        }
    }
}
