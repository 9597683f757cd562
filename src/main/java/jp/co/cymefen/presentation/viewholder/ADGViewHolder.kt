/*
 * RecyclerView row that either shows a native ad or hides its ad view. renderNativeAd makes the
 * view visible only for an ADGNativeAd. clear makes it invisible but keeps its space, and drops
 * the bottom padding. renderNoAd collapses it with GONE.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.socdm.d.adgeneration.nativead.ADGNativeAd
import jp.co.cymefen.presentation.view.NativeAdView

class ADGViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(K_2.w3, parent, false)
) {

    private val nativeAdView: NativeAdView = itemView.findViewById(J_2.gj)
    private val layoutBase: LinearLayout = itemView.findViewById(J_2.He)

    private fun renderADGNativeAd(adgNativeAd: ADGNativeAd) {
        nativeAdView.render(adgNativeAd)
        nativeAdView.visibility = View.VISIBLE
    }

    fun clear() {
        nativeAdView.visibility = View.INVISIBLE
        setPaddingBottom(0)
    }

    fun renderNativeAd(nativeAd: Any?) {
        // Any other type, including null, is ignored and leaves the view with whatever visibility
        // it already had.
        when (nativeAd) {
            is ADGNativeAd -> renderADGNativeAd(nativeAd)
        }
    }

    fun renderNoAd() {
        nativeAdView.visibility = View.GONE
    }

    fun setPaddingBottom(padding: Int) {
        // Left, top and right padding are always reset to zero along with the new bottom value.
        layoutBase.setPadding(0, 0, 0, padding)
    }
}
