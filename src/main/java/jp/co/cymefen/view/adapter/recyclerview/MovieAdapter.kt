/*
 * Lists Movie entries as single-line rows, each showing a delete mark, backed by the caller's
 * ArrayList, which the adapter changes in place. A tap on a row's delete icon only reports that
 * movie through Callback.onClickDelete. The row disappears only when remove is called, which
 * deletes the entry from the shared list and animates that single removal.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.view.viewholder.DeletableSingleLineViewHolder

class MovieAdapter(private val contents: ArrayList<Movie>, private val callback: Callback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeletableSingleLineViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = contents[position]

        // Fall back to the YouTube id when no URL is set
        val text = if (!item.youtubeUrl.isNullOrEmpty()) {
            item.youtubeUrl
        } else {
            item.youtubeId
        }

        (holder as DeletableSingleLineViewHolder).let {
            it.setText(text)
            it.setDeleteMarkVisibility(true)
            it.deleteImageView.setOnClickListener {
                callback.onClickDelete(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    /**
     * Matches by id rather than equality and removes only the first match, notifying just that
     * position; a movie not in the list changes nothing.
     */
    fun remove(movie: Movie) {
        for (i in contents.indices) {
            if (movie.id == contents[i].id) {
                contents.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    interface Callback {
        fun onClickDelete(movie: Movie)
    }
}
