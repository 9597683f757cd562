/*
 * Shows Movie entries from an ArrayList that the adapter owns and changes in place, each as one
 * text row with a delete mark. A tap on the delete mark reports the movie through Callback. The
 * caller then calls remove(), which drops the movie from the list and notifies the RecyclerView.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.presentation.viewholder.DeletableSingleLineViewHolder

class MovieAdapter(
    private val contents: ArrayList<Movie>,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeletableSingleLineViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val movie = contents[position]
        (holder as DeletableSingleLineViewHolder).apply {
            // An empty or null youtubeUrl falls back to youtubeId, so a movie without a URL shows
            // its id instead.
            val text = if (movie.youtubeUrl == null || movie.youtubeUrl!!.isEmpty()) movie.youtubeId else movie.youtubeUrl
            setText(text)
            setDeleteMarkVisibility(true)
            // The listener is set again on every bind, so a recycled holder deletes the movie it
            // currently shows.
            deleteImageView.setOnClickListener { callback.onClickDelete(movie) }
        }
    }

    /**
     * Only the first entry with a matching id is removed. If no entry has that id, nothing changes
     * and no notification is sent.
     */
    fun remove(movie: Movie) {
        for (i in 0 until contents.size) {
            if (movie.id == contents[i].id) {
                contents.removeAt(i)
                notifyItemRemoved(i)
                return
            }
        }
    }

    interface Callback {
        fun onClickDelete(movie: Movie?)
    }
}
