/*
 * Binds one Album row. Its uri is loaded through the caller's picasso into D. The bucket name and
 * item count fill F and C, and a click on B reports the album to the listener.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.G_2
import N5.H_2
import N5.K_2
import R5.B7
import android.os.Build
import android.view.ViewGroup
import com.squareup.picasso.r_2
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableAlbumAdapter

class AlbumViewHolder(
    val parent: ViewGroup
) : BindingHolder<B7>(parent, K_2.y3) {

    fun render(picasso: r_2, album: Album, selectableAlbumListener: SelectableAlbumAdapter.SelectableAlbumListener) {
        // An empty URI skips loading, and the image view is cleared so a recycled holder shows no old image.
        if (album.uri.toString().isNotEmpty()) {
            // The two chains differ only in .p(album.rotation), which is applied below Android Q
            // and skipped on Q and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picasso.l(album.uri).m(F_2.c0)
                    .o(G_2.l, G_2.l)
                    .a()
                    .e(H_2.H3)
                    .j(binding.D)
            } else {
                picasso.l(album.uri).m(F_2.c0)
                    .o(G_2.l, G_2.l)
                    .p(album.rotation)
                    .a()
                    .e(H_2.H3)
                    .j(binding.D)
            }
        } else {
            binding.D.setImageDrawable(null)
        }

        binding.F.text = album.bucketDisplayName
        binding.C.text = album.count.toString()

        // The listener is reassigned on each render, so a recycled holder reports the album it
        // currently shows.
        binding.B.setOnClickListener { selectableAlbumListener.onClickAlbum(album) }
    }
}
