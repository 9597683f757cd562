package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.view.viewholder.AlbumViewHolder
import logging.AppLogger

class SelectableAlbumAdapter(
    context: Context,
    private val selectableAlbumListener: SelectableAlbumListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contents: ArrayList<Album> = arrayListOf()

    /**
     * Built on the first bind of any adapter and shared by every row of every adapter. Image load
     * failures are only logged.
     */
    private val picasso by lazy {
        sharedPicasso(context)
    }

    companion object {
        @Volatile
        private var shared: Picasso? = null

        private fun sharedPicasso(context: Context): Picasso =
            shared ?: synchronized(this) {
                shared ?: Picasso.Builder(context.applicationContext)
                    .listener { _, _, exception -> AppLogger.logger.d(exception) }
                    .build()
                    .also { shared = it }
            }
    }

    interface SelectableAlbumListener {
        fun onClickAlbum(album: Album)
    }

    override fun getItemCount(): Int = this.contents.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An out-of-range position leaves the holder as it was instead of throwing.
        val album = this.contents.getOrNull(position) ?: return
        (holder as AlbumViewHolder).render(picasso, album, selectableAlbumListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlbumViewHolder(parent)
    }

    /**
     * Copies the albums into this adapter's own list, so later changes to the caller's list show
     * only after another call.
     */
    fun setContents(albums: ArrayList<Album>) {
        this.contents.clear()
        this.contents.addAll(albums)
        notifyDataSetChanged()
    }
}
