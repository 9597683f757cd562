/*
 * Serves a list of images as pages by creating one ImageFragment per image up front and returning
 * them by position.
 */
package jp.co.cymefen.presentation.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.H_2
import jp.co.cymefen.domain.entity.Image

// Behavior 1: only the current fragment is resumed
class ImagePagerAdapter(fm: FragmentManager, images: List<Image>) : H_2(fm, 1) {

    /**
     * Built in list order, so each position is its image's index, and an empty list gives a count
     * of 0.
     */
    private val fragments: List<ImageFragment> = images.map { ImageFragment.createInstance(it) }

    override fun getCount(): Int {
        return fragments.count()
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
