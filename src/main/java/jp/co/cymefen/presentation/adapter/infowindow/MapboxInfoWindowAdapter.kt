/*
 * Base info window adapter for the Mapbox map. It gives subclasses a hidden emptyView to return
 * when they have nothing to show, a transparent marker icon built on first use by e0_2.k0, and a
 * lookup of per-marker data in pairList by a Long key.
 */
package jp.co.cymefen.presentation.adapter.infowindow

import android.content.Context
import android.view.View

import androidx.collection.d_2

import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.c_2
import com.mapbox.mapboxsdk.maps.o_2

import vc.e0_2

open class MapboxInfoWindowAdapter(protected val context: Context) : o_2.b_2 {
    var pairList: d_2<Any>? = null

    var transparentIcon: c_2? = null
        get() {
            // The icon is built at most once while it stays non-null; assigning null makes the
            // next read build it again.
            if (field == null) {
                field = e0_2.k0(context)
            }
            return field
        }

    val emptyView = View(context)

    companion object {
        fun isInstance(data: Any?, cls: Class<*>): Boolean {
            return data != null && cls.isInstance(data)
        }
    }

    init {
        emptyView.visibility = View.GONE
    }

    // A marker with neither title nor snippet gets a hidden window
    override fun getInfoWindow(marker: Marker): View? {
        if (marker.l().isNullOrEmpty() && marker.k().isNullOrEmpty()) {
            return emptyView
        }
        return null
    }

    fun getPairValueOrNull(id: Long): Any? {
        val pairList = pairList
        return if (pairList == null) {
            null
        } else {
            // A missing or empty pairList gives null without calling f.
            if (pairList.o() > 0) {
                pairList.f(id)
            } else {
                null
            }
        }
    }
}
