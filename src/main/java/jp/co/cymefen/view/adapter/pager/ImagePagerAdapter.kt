package jp.co.cymefen.view.adapter.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.viewholder.ImageCopyrightViewHolder

class ImagePagerAdapter(
    private val images: List<Image>,
    private val onItemClick: (index: Int) -> Unit,
    private val onCopyrightItemClick: ((url: String) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every holder has this type, which the cast in onBindViewHolder
        // relies on.
        return ImageCopyrightViewHolder(parent, isInViewPager2 = true)
    }

    /**
     * The tap lambda captures the position at bind time and passes that index to the caller.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageCopyrightViewHolder).render(
            image = images[position],
            onItemClick = { onItemClick(position) },
            onCopyrightClick = onCopyrightItemClick
        )
    }
}
