/*
 * Pages through a list of images, one PhotoFragment per image in list order. Every fragment is
 * built in init with the same scale, id, flags and color. An empty list gives zero pages.
 */
package jp.co.cymefen.view.adapter.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.res.ColorRes

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.fragment.PhotoFragment

class PhotoPagerAdapter(
    fragmentActivity: FragmentActivity,
    images: List<Image>,
    scale: Float?,
    id: Long,
    flag1: Boolean,
    flag2: Boolean = false,
    color: Int = ColorRes.photo_pager_default,
) : FragmentStateAdapter(fragmentActivity) {
    private val fragments: List<PhotoFragment>

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    init {
        fragments = images.map {
            // When the caller omits flag2 and color, they fall back to their parameter defaults.
            PhotoFragment.createInstance(it, scale, id, flag1, flag2, color)
        }
    }
}
