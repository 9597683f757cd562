package jp.co.cymefen.view.adapter.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.viewholder.ImageCopyrightViewHolder

class ImageViewPagerAdapter(
    private val images: List<Image>,
    private val onItemClick: (Int) -> Unit,
    private val onCopyrightItemClick: ((url: String) -> Unit)? = null,
    private val isCopyrightVisible: Boolean = true
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every item uses the same holder type, which the cast in onBindViewHolder relies on.
        return ImageCopyrightViewHolder(parent, true, isCopyrightVisible)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageCopyrightViewHolder).render(
            images[position],
            onItemClick = { onItemClick(position) },
            onCopyrightClick = onCopyrightItemClick
        )
    }

}
