/*
 * Shows a replaceable list of albums, one AlbumViewHolder per row. Each bind receives the lazily
 * created image loader and the click listener. Albums enter only through setContents, which copies
 * them in and redraws every row.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.view.viewholder.AlbumViewHolder

class SelectableAlbumAdapter(
    context: Context,
    private val selectableAlbumListener: SelectableAlbumListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contents: ArrayList<Album> = arrayListOf()

    /**
     * Taken on the first bind; every row of every gallery adapter shares it.
     */
    private val picasso by lazy {
        GalleryPicasso.get(context)
    }

    interface SelectableAlbumListener {
        fun onClickAlbum(album: Album)
    }

    override fun getItemCount(): Int = this.contents.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull leaves the row unbound for a position outside the list instead of throwing.
        val album = this.contents.getOrNull(position) ?: return
        (holder as AlbumViewHolder).render(picasso, album, selectableAlbumListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlbumViewHolder(parent)
    }

    /**
     * Copies the albums, so later changes to the caller's list do not reach the rows until
     * setContents is called again.
     */
    fun setContents(albums: ArrayList<Album>) {
        this.contents.clear()
        this.contents.addAll(albums)
        notifyDataSetChanged()
    }
}
