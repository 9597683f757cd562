/*
 * Pages a list of images in a ViewPager2, building one PhotoFragment per image up front with the
 * same scale, user id, caption, index and background options for every page; an empty list gives
 * zero pages.
 */
package jp.co.cymefen.presentation.adapter.fragment

import N5.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.fragment.PhotoFragment

class PhotoPagerAdapter(
    fragmentActivity: FragmentActivity,
    images: List<Image>,
    scale: Float?,
    userId: Long,
    showCaption: Boolean,
    showIndex: Boolean = false,
    backgroundColorResId: Int = R.color.black
) : FragmentStateAdapter(fragmentActivity) {
    private val fragments = images.map { PhotoFragment.createInstance(it, scale, userId, showCaption, showIndex, backgroundColorResId) }

    override fun getItemCount() = fragments.size

    /**
     * Returns the prebuilt fragment, so position must be below images.size.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
