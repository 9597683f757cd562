/*
 * Hosts a horizontal nested RecyclerView of SupportProject cards inside an outer list row. On each
 * render it scrolls back to the start when the row id changes. It skips all rebuilding when the
 * project list equals the last one. Otherwise it measures the cards, fixes the carousel height and
 * installs a fresh adapter. The id and projects fields carry this state between binds of a
 * recycled holder.
 */
package jp.co.cymefen.view.viewholder

import res.Dimens
import res.LayoutIds
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.view.setHeightPx
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import jp.co.cymefen.databinding.ListItemSupportBinding
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.SupportProjectCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener

class SupportProjectCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, LayoutIds.M6, ListItemRecyclerCarouselBinding::bind) {
    private var id: String? = null
    private var projects: List<SupportProject>? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(id: String, projects: List<SupportProject>, onClick: (SupportProject) -> Unit) {
        // The id check runs before the list check, so a new id with an equal list still scrolls to
        // position 0 but is not rebuilt.
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }
        // Lists compare with ==, so a new list with equal elements in the same order counts as
        // unchanged.
        if (this.projects == projects) return
        this.projects = projects
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = projects.size
        binding.recyclerView.setHasFixedSize(true)
        // Each rebuild reinstalls the one touch listener, so only one is ever attached.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)
        // Binds every project into an i4 card, the layout the item holder uses, filling the text
        // and progress fields the way its render does. The returned pixel value becomes the
        // carousel height.
        val cache = DisplayHelper.measureMaxHeight(
            binding.root.context,
            LayoutIds.i4,
            projects,
            binding.root.context.resources.getDimensionPixelSize(Dimens.b),
            ListItemSupportBinding::bind,
        ) { project, itemBinding ->
            itemBinding.subtitleText.text = project.prefecturesText()
            itemBinding.statusText.text = project.title
            itemBinding.progressbar.isVisible = project.isEndedProjectBeforeCreditCardSupport
            itemBinding.progressbar.setProgress(project)
        }
        binding.recyclerView.setHeightPx(cache)
        // A new adapter is made on each rebuild and captures this call's onClick. An unchanged
        // list keeps the old adapter and its earlier onClick.
        val adapter = SupportProjectCarouselAdapter { onClick(it) }
        binding.recyclerView.adapter = adapter
        adapter.update(projects)
    }
}
