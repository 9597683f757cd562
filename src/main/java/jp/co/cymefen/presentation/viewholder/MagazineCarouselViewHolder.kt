/*
 * Renders a horizontal carousel of magazines inside an outer list. render remembers the last id
 * and magazine list. A new id scrolls back to the start, and an equal list returns early, so the
 * inner adapter is rebuilt only when the content changes. Each rebuild puts a hidden copy of the
 * longest-titled item into a separate container and reattaches the one touch-listener instance.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.MagazineCarouselBinding
import R5.MagazineCarouselItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.MagazineCarouselAdapter
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener

class MagazineCarouselViewHolder(parent: ViewGroup) : BindingHolder<MagazineCarouselBinding>(parent, R.layout.magazine_carousel) {

    /**
     * Id of the carousel last rendered; a different value means this holder was reused for another
     * carousel.
     */
    private var id: String? = null
    private var magazines: List<Magazine>? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(id: String, magazines: List<Magazine>, onClick: (Magazine) -> Unit) {
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }
        // Kotlin list == compares elements in order, so a new list holding equal magazines also
        // skips the rebuild.
        if (this.magazines == magazines) return
        this.magazines = magazines
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.recyclerView.setHasFixedSize(true)
        // Each rebuild reinstalls the single touch listener, so only one is ever attached.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        val inflater = LayoutInflater.from(binding.root.context)
        val layout = R.layout.magazine_carousel_item
        // An invisible copy of the longest-titled item sizes the container
        val maxTitleLength = magazines.maxOfOrNull { it.title.length }
        val longestNameMagazine = magazines.firstOrNull { it.title.length == maxTitleLength }
        if (longestNameMagazine != null) {
            val itemBinding = DataBindingUtil.inflate<MagazineCarouselItemBinding>(inflater, layout, null, false)
            itemBinding.magazine = longestNameMagazine
            itemBinding.executePendingBindings()
            // INVISIBLE rather than GONE keeps the copy in layout, so it still takes up space
            // while staying hidden.
            itemBinding.root.visibility = View.INVISIBLE
            binding.longestTitleContainer.removeAllViews()
            binding.longestTitleContainer.addView(itemBinding.root)
        }
        // A fresh adapter is created on each rebuild, capturing the current click callback.
        val adapter = MagazineCarouselAdapter(onClick)
        binding.recyclerView.adapter = adapter
        adapter.update(magazines)
    }
}
