/*
 * Renders a horizontal carousel of journals into a recycled list row. The id and journal list are
 * kept between render calls: a different id resets the scroll to the start, and an equal list
 * returns early without rebinding. Otherwise one touch listener is attached. The journal with the
 * longest text is inflated invisibly into a dummy layout so the row takes that item's shape. A new
 * adapter is then set and given the list.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.cymefen.R
import jp.co.cymefen.databinding.JournalCarouselBinding
import jp.co.cymefen.databinding.JournalCarouselItemBinding
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.JournalCarouselAdapter
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener

class JournalCarouselViewHolder(parent: ViewGroup) : BindingHolder<JournalCarouselBinding>(parent, R.layout.journal_carousel) {

    /**
     * Remembers the id last rendered, so a reused holder can tell when it now shows a different
     * carousel.
     */
    private var id: String? = null

    /**
     * Compared with == against the incoming list; an equal list skips all of the rebinding below.
     */
    private var journals: List<Journal>? = null

    private val itemTouchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(
        id: String,
        journals: List<Journal>,
        itemContentDescriptionForUiTesting: String,
        onClick: (Journal) -> Unit,
    ) {
        // 別の山行記録のHolderが使い回されている場合はスクロール位置を初期化する
        if (this.id != id) {
            this.id = id
            // This runs before the equality check, so the scroll resets even when the new id comes
            // with an equal list.
            binding.recyclerView.scrollToPosition(0)
        }

        // 同じデータは何もしない
        if (this.journals == journals) return
        this.journals = journals

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.setHasFixedSize(true)
        // A single listener instance is kept; removing it before adding keeps exactly one attached.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)

        val layoutInflaterFrom = LayoutInflater.from(binding.root.context)

        // 最も長い文章で形状だけを作る
        val maxTextLength = journals.maxOf { it.text.length }
        journals.firstOrNull { it.text.length == maxTextLength }?.let { journal ->
            DataBindingUtil.inflate<JournalCarouselItemBinding>(
                layoutInflaterFrom,
                R.layout.journal_carousel_item,
                null,
                false,
            ).also {
                it.journal = journal
                it.executePendingBindings()
                // INVISIBLE still takes up layout space, so the dummy gives the row its shape
                // without being seen.
                it.root.visibility = View.INVISIBLE
            }.also {
                // Clearing first leaves only the dummy for the current list.
                binding.dummyLayout.removeAllViews()
                binding.dummyLayout.addView(it.root)
            }
        }

        // A new adapter is built on each render that gets past the equality check, and its clicks
        // are passed on to onClick.
        JournalCarouselAdapter(itemContentDescriptionForUiTesting) {
            onClick.invoke(it)
        }.also {
            binding.recyclerView.adapter = it
        }.update(journals)
    }
}
