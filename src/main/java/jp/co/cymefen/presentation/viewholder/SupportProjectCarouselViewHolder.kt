/*
 * Shows a horizontal carousel of support projects inside a list row. render remembers the last id
 * and list: a new id scrolls back to the start, and an equal list returns before any rebuilding.
 * Otherwise it lays out an invisible card for the longest title in container B to size the row,
 * then sets a new SupportProjectCarouselAdapter holding the list.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Nb
import R5.d8

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.SupportProjectCarouselAdapter
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener

class SupportProjectCarouselViewHolder(parent: ViewGroup) : BindingHolder<Nb>(parent, K_2.q6) {
    private var id: String? = null
    private var projects: List<SupportProject>? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(id: String, projects: List<SupportProject>, onClick: (SupportProject) -> Unit) {
        if (this.id != id) {
            this.id = id

            binding.C.scrollToPosition(0)
        }

        // This check comes after the id check, so a new id with an equal list still scrolls to 0
        // but is not rebuilt.
        if (this.projects == projects) return
        this.projects = projects

        (binding.C.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        binding.C.setHasFixedSize(true)
        // Removing the listener first keeps repeated renders from adding the same listener twice.
        binding.C.removeOnItemTouchListener(touchListener)
        binding.C.addOnItemTouchListener(touchListener)

        // NOTE: 最大のタイトルでレイアウトサイズを調整する
        val maxTitleLength = projects.maxOf { it.title.length }
        // projects must not be empty, since maxOf throws on an empty list; with title lengths 4, 9
        // and 9, the first project of length 9 is picked.
        val textProject = projects.firstOrNull { it.title.length == maxTitleLength }
        LayoutInflater.from(binding.root.context)
            .run {
                if (textProject == null) return@run
                DataBindingUtil.inflate<d8>(this, K_2.P3, null, false).apply {
                    c0(textProject)
                    executePendingBindings()
                    root.visibility = View.INVISIBLE

                    binding.B.removeAllViews()
                    binding.B.addView(root)
                }
            }

        SupportProjectCarouselAdapter { project -> onClick(project) }
            .apply {
                binding.C.adapter = this
                update(projects)
            }
    }
}
