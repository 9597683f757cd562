/*
 * Shows a list of images as pages in a ViewPager with tab indicators. Each render builds a new
 * ImageViewPagerAdapter and resets to page 0. Any earlier TabLayoutMediator is detached before
 * this. A new mediator is attached only when there is more than one image. The Item overload just
 * unpacks an Item's fields into the main render.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.cymefen.databinding.ListItemImageViewPagerBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.adapter.pager.ImageViewPagerAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary

class ImageViewPagerViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemImageViewPagerBinding>(parent, ResourceIdsPrimary.listItemImageViewPager, ListItemImageViewPagerBinding::bind) {

    private var tabMediator: TabLayoutMediator? = null

    fun render(item: Item) {
        render(item.images, item.onItemClick, item.onCopyrightItemClick, item.isCopyrightVisible)
    }

    fun render(
        images: List<Image>,
        onItemClick: (image: Image) -> Unit,
        onCopyrightItemClick: ((url: String) -> Unit)? = null,
        isCopyrightVisible: Boolean = true
    ) {
        // The old mediator is still linked to the previous adapter, so it must be detached before
        // the adapter is replaced.
        tabMediator?.detach()
        tabMediator = null
        binding.pager.adapter = ImageViewPagerAdapter(
            images,
            onItemClick = { index -> onItemClick(images[index]) },
            onCopyrightItemClick = { url -> onCopyrightItemClick?.invoke(url) },
            isCopyrightVisible
        )
        binding.pager.currentItem = 0
        when {
            // A single image hides the tabs and attaches no mediator. An empty list falls to the
            // else branch, which shows the tabs.
            images.size == 1 -> binding.tabs.visibility = View.GONE
            else -> {
                binding.tabs.visibility = View.VISIBLE
                tabMediator = TabLayoutMediator(binding.tabs, binding.pager) { _, _ -> }.also { it.attach() }
            }
        }
    }

    interface Item {
        val images: List<Image>
        val onItemClick: (image: Image) -> Unit
        val onCopyrightItemClick: ((url: String) -> Unit)?
        val isCopyrightVisible: Boolean
    }
}
