/*
 * Feeds banners to a RecyclerView-based pager with two wrap-around copies at each end. It logs an
 * impression when a real banner page is selected, at most once per 100 ms.
 */
package jp.co.cymefen.presentation.adapter.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.presentation.viewholder.CarouselBannerItemViewHolder

class CarouselBannerPagerAdapter(
    private val banners: List<BrazeBanner>,
    private val onClick: (position: Int) -> Unit,
    private val onTouchDown: () -> Unit
) : RecyclerView.Adapter<CarouselBannerItemViewHolder>() {
    private var lastLogTimeMillis: Long = 0L

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): CarouselBannerItemViewHolder {
        return CarouselBannerItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: CarouselBannerItemViewHolder, position: Int) {
        // 無限スクロールを実現するため、 index 0~1 に最終bannerのコピーを、 index banners.size+2~banners.size+3 に最初のbannerのコピーを配置している。
        val correctPosition = when (position) {
            0 -> banners.size - 2
            1 -> banners.size - 1
            banners.size + 2 -> 0
            banners.size + 3 -> 1
            else -> position - 2
        }

        banners.getOrNull(correctPosition)?.let { holder.render(it, onClick, onTouchDown) }
    }

    override fun getItemCount(): Int {
        // 前後に2個ずつ追加したコピーの個数を足している。
        return 2 + banners.size + 2
    }

    fun onPageSelected(position: Int) {
        // 無限スクロールを実現するため最後と最初に2件追加されているbannerのコピーのPosition以外の場合
        if (position in 2 until (banners.size + 2)) {
            // A selection within 100 ms of the last logged one is dropped without logging.
            if (System.currentTimeMillis() - lastLogTimeMillis < 100L) return
            lastLogTimeMillis = System.currentTimeMillis()

            banners.getOrNull(position - 2)?.logImpression()
        }
    }
}
