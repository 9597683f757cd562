/*
 * Binds each image to an ImageCopyrightViewHolder page and passes the page's position to the item
 * click callback.
 */
package jp.co.cymefen.presentation.adapter.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.viewholder.ImageCopyrightViewHolder

class ImagePagerAdapter(
    private val images: List<Image>,
    private val onItemClick: (position: Int) -> Unit,
    private val onCopyrightItemClick: ((position: Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageCopyrightViewHolder).render(images[position], { onItemClick.invoke(position) }, onCopyrightItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageCopyrightViewHolder(parent, true)
    }

    override fun getItemCount() = images.size

}
