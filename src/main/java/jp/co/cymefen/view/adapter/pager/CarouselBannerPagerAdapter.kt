/*
 * Feeds a looping banner carousel. The item count pads the banner list with two extra pages on
 * each side, which repeat the last two and the first two banners. onPageSelected logs impressions
 * only for real pages.
 */
package jp.co.cymefen.view.adapter.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.view.viewholder.CarouselBannerItemViewHolder

class CarouselBannerPagerAdapter(
    private val banners: List<BrazeBanner>,
    private val onClick: (BrazeBanner) -> Unit,
    private val onTouchDown: () -> Unit
) : RecyclerView.Adapter<CarouselBannerItemViewHolder>() {

    private var lastLogTimeMillis = 0L

    override fun getItemCount(): Int {
        return banners.size + 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselBannerItemViewHolder {
        return CarouselBannerItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CarouselBannerItemViewHolder, position: Int) {
        // For 3 banners, positions 0 to 6 map to 1,2,0,1,2,0,1. With fewer than two banners some
        // indices fall outside the list, and getOrNull then ends the bind early.
        val adjustPosition =
            when (position) {
                0 -> banners.size - 2
                1 -> banners.size - 1
                banners.size + 2 -> 0
                banners.size + 3 -> 1
                else -> position - 2
            }

        val banner = banners.getOrNull(adjustPosition) ?: return
        holder.render(banner, onClick, onTouchDown)
    }

    fun onPageSelected(position: Int) {
        // Padding pages are skipped so each banner is logged only from its real slot, at position
        // minus two.
        if (position < 2 || banners.size + 2 <= position) return

        // インプレッション送信は100ミリ秒以上の間隔を空ける
        if (System.currentTimeMillis() - lastLogTimeMillis < 100) return
        lastLogTimeMillis = System.currentTimeMillis()
        val banner = banners.getOrNull(position - 2) ?: return

        banner.logImpression()
    }
}
