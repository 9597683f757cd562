package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import com.squareup.picasso.Picasso
import logging.AppLogger

/**
 * The one Picasso of the gallery pickers' tiles (albums, images to select, images to delete),
 * built on the application context on first use, so opening a picker again starts no new loader.
 * Image load failures are only logged.
 */
internal object GalleryPicasso {
    @Volatile
    private var shared: Picasso? = null

    fun get(context: Context): Picasso =
        shared ?: synchronized(this) {
            shared ?: Picasso.Builder(context.applicationContext)
                .listener { _, _, exception -> AppLogger.d(exception) }
                .build()
                .also { shared = it }
        }
}
