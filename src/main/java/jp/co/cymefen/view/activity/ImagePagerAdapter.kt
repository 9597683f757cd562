package jp.co.cymefen.view.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import jp.co.cymefen.domain.entity.Image

/**
 * All fragments are built once from the list given here. The second constructor argument is passed
 * to FragmentPagerAdapter as it stands.
 */
class ImagePagerAdapter(fm: FragmentManager, images: List<Image>) :
    FragmentPagerAdapter(fm, 1) {

    private var fragments = images.map { ImageFragment.createInstance(it) }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
