/*
 * Inflates a banner list row and binds a notification banner to the NotificationBannerView inside
 * it, wiring the banner's tap and close actions. The UiState overload unpacks the list item and
 * hands off to the general overload, which does all the view work.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.ResourceIds
import app.res.ViewIds
import app.viewmodel.NotificationViewModel
import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.view.customview.NotificationBannerView

class NotificationBannerViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIds.list_item_notification_banner, parent, false)
) {

    fun render(item: NotificationViewModel.UiState.ListItem.Banner) {
        // The lambdas turn the item's no-argument callbacks into View.OnClickListener instances
        // that ignore the clicked view.
        render(
            item.banner,
            { item.onBannerClick() },
            { item.onBannerClose() },
        )
    }

    fun render(
        banner: NotificationBanner,
        onClick: View.OnClickListener,
        onClose: View.OnClickListener
    ) {
        itemView.findViewById<NotificationBannerView>(ViewIds.notificationBannerView)?.apply {
            // A banner without an image passes a null url.
            setImageUrl(banner.image?.mediumUrl)
            setText(banner.message)
            setOnClickListener { onClick.onClick(it) }
            setCloseButtonOnClickListener(onClose)
        }
    }
}
