/*
 * Shows albums as rows in a RecyclerView, each bound through AlbumViewHolder with a Picasso loader
 * shared by every instance of this adapter, and passes the listener to the holder so a row tap
 * reaches onClickAlbum. setContents replaces the whole list.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.presentation.viewholder.AlbumViewHolder

class SelectableAlbumAdapter(
    context: Context,
    private val selectableAlbumListener: SelectableAlbumListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectableAlbumListener {
        fun onClickAlbum(album: Album)
    }

    private val contents = ArrayList<Album>()
    /**
     * Built on first use and shared by every adapter, so no Picasso instance is made until a row
     * binds.
     */
    private val picasso by lazy {
        sharedPicasso(context)
    }

    companion object {
        @Volatile
        private var shared: Picasso? = null

        /**
         * Double-checked locking: the first read skips the lock once the loader exists, and the
         * second read inside synchronized stops two threads that both saw null from each building
         * one.
         */
        private fun sharedPicasso(context: Context): Picasso =
            shared ?: synchronized(this) {
                // Built from the application context because the instance outlives any one
                // adapter, so it must not hold an Activity.
                shared ?: Picasso.Builder(context.applicationContext).listener { _, _, e -> u7.a_2.a.d(e) }.build()
                    .also { shared = it }
            }
    }

    override fun getItemCount() = contents.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of contents binds nothing instead of throwing.
        val album = contents.getOrNull(position) ?: return
        (holder as AlbumViewHolder).render(picasso, album, selectableAlbumListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlbumViewHolder(parent)
    }

    fun setContents(albums: ArrayList<Album>) {
        contents.clear()
        contents.addAll(albums)
        notifyDataSetChanged()
    }
}
