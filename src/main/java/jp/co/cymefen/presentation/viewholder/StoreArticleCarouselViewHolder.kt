/*
 * Hosts a horizontal carousel of store articles nested in an outer list. render resets the scroll
 * when the carousel id changes and does nothing more if the article list equals the last one.
 * Otherwise it sets up the inner RecyclerView, lays out a hidden sizing cell for the longest title
 * and installs a new adapter. The id and the last list persist between calls, so both checks rely
 * on render running on every bind.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StoreCarouselBinding
import R5.StoreArticleCarouselItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.cymefen.domain.entity.StoreArticle
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.StoreArticleCarouselAdapter
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener

class StoreArticleCarouselViewHolder(parent: ViewGroup): BindingHolder<StoreCarouselBinding>(parent, R.layout.store_carousel) {

    /**
     * Null until the first render, so the first call always scrolls to position 0.
     */
    private var id: String? = null
    /**
     * Compared with ==, which checks lists element by element, so an equal but newly built list
     * still skips the rebuild.
     */
    private var storeArticles: List<StoreArticle>? = null
    private val itemTouchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(
        id: String,
        storeArticles: List<StoreArticle>,
        onFirst: ((StoreArticle) -> Unit)?,
        onSecond: ((StoreArticle) -> Unit)?,
        onClick: (StoreArticle) -> Unit
    ) {
        // ID が切り替わったら必ず先頭に戻す
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }

        // データが同じ場合は更新処理をスキップする
        if (this.storeArticles == storeArticles) {
            // The current adapter and sizing cell stay as they are. An id change with an equal
            // list has already had its scroll reset above.
            return
        }
        this.storeArticles = storeArticles

        // LayoutManagerの設定
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }

        // RecyclerViewの設定
        binding.recyclerView.apply {
            setHasFixedSize(true)
            // The listener is one instance per holder. Removing it before adding keeps it
            // registered once, however often the list changes.
            removeOnItemTouchListener(itemTouchListener)
            addOnItemTouchListener(itemTouchListener)
        }

        // RecyclerViewのサイズを決めるために最長タイトルでセルの描画をする
        val layoutInflater = LayoutInflater.from(binding.root.context)
        // maxOf throws on an empty list, so storeArticles must contain at least one article.
        val maxTitleLength = storeArticles.maxOf { it.title.length }
        // firstOrNull picks the earliest article with the longest title. For example, title
        // lengths 5, 9, 9 select the second article.
        storeArticles.firstOrNull { it.title.length == maxTitleLength }?.let { article ->
            val itemBinding = DataBindingUtil.inflate<StoreArticleCarouselItemBinding>(layoutInflater, R.layout.store_article_carousel_item, null, false)
            itemBinding.article = article
            itemBinding.executePendingBindings()
            // INVISIBLE still takes part in layout, so measureContainer gets this cell's size
            // while the cell stays unseen.
            itemBinding.root.visibility = View.INVISIBLE
            // Cleared first so only one sizing cell remains after repeated rebuilds.
            binding.measureContainer.removeAllViews()
            binding.measureContainer.addView(itemBinding.root)
        }

        val adapter = StoreArticleCarouselAdapter(onFirst, onSecond) { onClick(it) }
        binding.recyclerView.adapter = adapter
        adapter.update(storeArticles)
    }
}
