/*
 * Shows a horizontal carousel of activities with an optional header, rebuilt only when the list
 * changes. The last id and list are kept, so a new id resets the scroll to the start and an equal
 * list skips the rebuild. An invisible copy of the activity with the longest title is placed in
 * binding.B. Because it is INVISIBLE rather than GONE, it takes layout space without being seen.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Nb
import R5.R7

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.g_2
import androidx.recyclerview.widget.LinearLayoutManager

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityCarouselAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener

class HomeActivityCarouselViewHolder(parent: ViewGroup) : BindingHolder<Nb>(parent, K_2.q6) {
    private var id: String? = null
    private var activities: List<Activity>? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(
        id: String,
        activities: List<Activity>,
        header: String?,
        onClick: (Activity) -> Unit,
    ) {
        if (this.id != id) {
            this.id = id
            binding.C.scrollToPosition(0)
        }

        // Lists are compared with ==, so an equal list under a new id only scrolls back and keeps
        // the old adapter.
        if (this.activities == activities) {
            return
        }

        this.activities = activities

        (binding.C.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        binding.C.setHasFixedSize(true)
        // This runs every time the list changes, so the one listener is removed before it is
        // added again.
        binding.C.removeOnItemTouchListener(touchListener)
        binding.C.addOnItemTouchListener(touchListener)

        val layoutInflater = LayoutInflater.from(binding.v().context)
        // A null title counts as length 0. With titles "ab", null and "abcd", the length is 4 and
        // "abcd" is picked as the first match.
        val longestTitleLength = activities.maxOf { it.title?.length ?: 0 }
        val mostLongTitleActivity = activities.firstOrNull { it.title?.length == longestTitleLength }
        // Invisible placeholder item showing the activity with the longest title
        mostLongTitleActivity?.let {
            val dummyBinding = g_2.h<R7>(layoutInflater, K_2.J3, null, false)
            dummyBinding.b0(it)
            dummyBinding.p()
            dummyBinding.v().visibility = View.INVISIBLE
            // Clearing first keeps exactly one placeholder, however many times the list changes.
            binding.B.removeAllViews()
            binding.B.addView(dummyBinding.v())
        }

        // A fresh adapter is made for each new list.
        val adapter = ActivityCarouselAdapter(binding.v().context) {
            onClick(it)
        }
        binding.C.adapter = adapter
        adapter.update(activities, header)
    }
}
