/*
 * DownloadedMapViewHolder fills one list row from a Map entity and the caller's online state and
 * tab, and wires five caller-supplied callbacks to the row and its child views. Each visibility in
 * render is set in both branches, so rebinding the holder to another map leaves nothing behind
 * from the previous one. While a download runs, updateDownloadingText can refresh only H's label
 * between full renders.
 */
package jp.co.cymefen.presentation.viewholder

import R5.DownloadedMapBinding
import W5.DateFormatter
import W5.PrefectureTextFormatter
import android.view.View
import android.view.ViewGroup
import d6.h
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class DownloadedMapViewHolder(val parent: ViewGroup) : BindingHolder<DownloadedMapBinding>(parent, R.layout.o4) {

    fun render(
        map: Map,
        isOffline: Boolean,
        isDownloadedTab: Boolean,
        onClickMap: () -> Unit,
        onLongClickMap: () -> Unit,
        onClickCreatePlan: () -> Unit,
        onClickClimb: () -> Unit,
        onClickUpdateMap: () -> Unit
    ) {
        binding.J.h(map.imageUrl)
        binding.K.visibility = if (Map.isVectorMap(map.downloadedStyleUrl)) View.VISIBLE else View.GONE

        binding.F.visibility = if (map.isDeprecated) View.VISIBLE else View.GONE

        if (!isOffline && map.rentalExpireAt != null) {
            // The enclosing check already excludes null, so the 0L fallback only satisfies the
            // type.
            binding.O.text = parent.context.getString(R.string.Fi, DateFormatter.m(map.rentalExpireAt ?: 0L))
            binding.O.visibility = View.VISIBLE
        } else {
            binding.O.visibility = View.GONE
        }

        // Resetting H to the bare label on every render drops any percentage set earlier by
        // updateDownloadingText, until that method is called again.
        binding.H.setText(R.string.I5)
        binding.H.visibility = if (map.isDownloading) View.VISIBLE else View.GONE

        binding.L.text = map.name

        binding.N.text = PrefectureTextFormatter.c(map.prefectures)
        // An empty result uses INVISIBLE rather than GONE, so N still takes up its space in the
        // layout.
        binding.N.visibility = if (binding.N.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        // M shows only outside the downloaded tab, for a map that is both downloaded and in Japan.
        binding.M.visibility = if (!isDownloadedTab && map.isDownloaded && map.isInJapan) View.VISIBLE else View.GONE

        binding.P.setOnClickListener { onClickUpdateMap() }

        binding.v().setOnClickListener { onClickMap() }
        // The long-click listener is removed while downloading. Otherwise it returns true, which
        // consumes the long press so that no click follows it.
        if (map.isDownloading) {
            binding.v().setOnLongClickListener(null)
        } else {
            binding.v().setOnLongClickListener { onLongClickMap().let { true } }
        }

        binding.E.isEnabled = map.isPlanAvailable
        binding.E.setOnClickListener { onClickCreatePlan() }

        binding.D.isEnabled = !map.isDownloading
        binding.D.setOnClickListener { onClickClimb() }
    }

    /**
     * For progress 42 this gives the same label that render sets, followed by " 42%". A null
     * progress gives the label alone.
     */
    fun updateDownloadingText(progress: Int?) {
        val text = parent.context.getString(R.string.I5)
        binding.H.text = if (progress != null) "$text $progress%" else text
    }
}
