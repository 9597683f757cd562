/*
 * Holds mountains loaded page by page through IPagingAdapter.addAll, where isLoadFirst replaces
 * the list and later pages append to it. Each row binds one Mountain to a MountainViewHolder and
 * hands its tap to onMountainClick.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.presentation.viewholder.MountainViewHolder

class MountainAdapter(
    private val onMountainClick: (Mountain) -> Unit,
) : RecyclerView.Adapter<MountainViewHolder>(), IPagingAdapter<Any> {

    private val mountains = ArrayList<Mountain>()

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(posts: List<Any>?, isLoadFirst: Boolean) {
        if (isLoadFirst) {
            mountains.clear()
        }
        // A null page with isLoadFirst still clears the list and refreshes the view.
        posts?.let {
            mountains.apply {
                // The cast is unchecked, so every element must be a Mountain; a wrong element
                // fails only when it is read at bind time.
                addAll(it as List<Mountain>)
            }
        }
        // A later page that is null leaves the list unchanged and skips the full refresh.
        if (isLoadFirst || posts != null) notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MountainViewHolder, position: Int) {
        val mountain = mountains[position]
        holder.render(mountain) {
            onMountainClick(mountain)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MountainViewHolder {
        return MountainViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mountains.size
    }

}
