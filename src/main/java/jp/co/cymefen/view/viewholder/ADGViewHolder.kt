/*
 * A RecyclerView holder for a native ad slot, with three visibility states. renderNativeAd draws
 * and shows the ad, clear keeps its space but makes it invisible, and renderNoAd removes it from
 * the layout entirely.
 */
package jp.co.cymefen.view.viewholder

import res.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.socdm.d.adgeneration.nativead.ADGNativeAd
import jp.co.cymefen.view.customview.NativeAdView

class ADGViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.z3, parent, false)
) {

    private val nativeAdView: NativeAdView = itemView.findViewById(R.id.rp)

    private fun renderADGNativeAd(ad: ADGNativeAd) {
        nativeAdView.render(ad)
        nativeAdView.visibility = View.VISIBLE
    }

    fun clear() {
        nativeAdView.visibility = View.INVISIBLE
    }

    /**
     * A null ad leaves the view in whatever visibility state it already had.
     */
    fun renderNativeAd(ad: ADGNativeAd?) {
        ad?.let { renderADGNativeAd(it) }
    }

    fun renderNoAd() {
        nativeAdView.visibility = View.GONE
    }
}
