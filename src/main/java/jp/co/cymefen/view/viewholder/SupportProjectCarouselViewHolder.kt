package jp.co.cymefen.view.viewholder

import P6.l_2
import S5.s_2
import S5.w_2
import X5.Hc
import a6.E0_2
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.adapter.recyclerview.BindingHolder
import jp.co.cymefen.view.adapter.recyclerview.SupportProjectCarouselAdapter
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener
import p6.p_2

class SupportProjectCarouselViewHolder(parent: ViewGroup) : BindingHolder<Hc>(parent, w_2.M6) {
    private var id: String? = null
    private var projects: List<SupportProject>? = null

    fun render(id: String, projects: List<SupportProject>, onClick: l_2) {
        // Scroll returns to the start only when the carousel id changes, not when only the list
        // changes.
        if (this.id != id) {
            this.id = id
            binding.A.scrollToPosition(0)
        }
        // An equal list skips the rebuild, so rebinding unchanged data keeps the scroll position.
        if (this.projects == projects) return
        this.projects = projects
        (binding.A.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        (binding.A.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = projects.size
        binding.A.setHasFixedSize(true)
        // Each rebuild adds another touch listener to the same RecyclerView.
        binding.A.addOnItemTouchListener(HorizontalNestedRecyclerViewItemTouchListener())
        // Measures items with the i4 item layout, binding the same text and progress fields as the
        // item holder.
        val cache = E0_2.h(
            binding.s().context,
            w_2.i4,
            projects,
            binding.s().context.resources.getDimensionPixelSize(s_2.b)
        ) { project, itemBinding ->
            itemBinding.G.text = project.prefecturesText()
            itemBinding.H.text = project.title
            itemBinding.F.isVisible = project.isEndedProjectBeforeCreditCardSupport
            itemBinding.F.setProgress(project)
        }
        p_2.v(binding.A, cache)
        // A new adapter is created per changed list and receives the full projects list.
        val adapter = SupportProjectCarouselAdapter { onClick(it) }
        binding.A.adapter = adapter
        adapter.update(projects)
    }
}
