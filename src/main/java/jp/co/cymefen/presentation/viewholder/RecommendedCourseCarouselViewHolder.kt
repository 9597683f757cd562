/*
 * Renders a horizontal carousel of model courses inside a list row and keeps state across rebinds
 * of the same holder. render remembers the row id, the list and the latest click handler. A new id
 * scrolls back to the start, and an equal list only passes the selection to the current adapter. A
 * changed list redoes the setup, adds an invisible sizing item to B and creates a new adapter.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Nb
import R5.X7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.g_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.RecommendedCourseCarouselAdapter
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener

class RecommendedCourseCarouselViewHolder(parent: ViewGroup) : BindingHolder<Nb>(parent, K_2.q6) {

    private var id: String? = null
    private var modelCourses: List<ModelCourse>? = null
    private var onClick: ((ModelCourse) -> Unit)? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(id: String, modelCourses: List<ModelCourse>, selectedId: String?, onClick: (ModelCourse) -> Unit) {
        // Scroll resets only when the row id changes, so rebinding the same row keeps its
        // position.
        if (this.id != id) {
            this.id = id
            binding.C.scrollToPosition(0)
        }

        this.onClick = onClick
        // Same list keeps the existing adapter and only refreshes the selection, which avoids
        // resetting the adapter.
        if (this.modelCourses == modelCourses) {
            (binding.C.adapter as? RecommendedCourseCarouselAdapter)?.update(modelCourses, selectedId)
            return
        }

        // List equality is structural, so only a list with different content reaches this setup.
        this.modelCourses = modelCourses
        (binding.C.layoutManager as? LinearLayoutManager)?.orientation = RecyclerView.HORIZONTAL
        binding.C.setHasFixedSize(true)
        // One listener per holder; it is removed before being added so it is registered once.
        binding.C.removeOnItemTouchListener(touchListener)
        binding.C.addOnItemTouchListener(touchListener)

        val layoutInflater = LayoutInflater.from(binding.v().context)
        // Lays out an invisible item with the longest course name
        val maxNameLength = modelCourses.maxOf { it.name?.length ?: 0 }
        // maxOf requires a non-empty list. Null names count as length 0 but never match that
        // length here, so if every name is null, no course is chosen and B stays as it was.
        val recommendedCourse = modelCourses.firstOrNull { it.name?.length == maxNameLength }
        if (recommendedCourse != null) {
            val view = g_2.h<X7>(layoutInflater, K_2.M3, null, false).apply {
                b0(recommendedCourse)
                p()
                v().visibility = View.INVISIBLE
            }
            // Clearing B first leaves exactly one sizing view in it.
            binding.B.removeAllViews()
            binding.B.addView(view.v())
        }

        val context = binding.v().context
        // The lambda reads this.onClick at tap time, so even after the early return above, clicks
        // reach the newest handler.
        val adapter = RecommendedCourseCarouselAdapter(context) { this.onClick?.invoke(it) }
        binding.C.adapter = adapter
        adapter.update(modelCourses, selectedId)
    }
}
