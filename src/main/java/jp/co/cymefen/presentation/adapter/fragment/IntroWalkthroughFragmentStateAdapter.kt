/*
 * Shows a fixed four-page introduction in a ViewPager2. Each page is a nested fragment that
 * inflates one shared data-bound layout and fills it with that page's title, text, description and
 * image. The adapter passes only the page position to createInstance, and the fragment reads it
 * back from its arguments in onViewCreated to pick the resources.
 */
package jp.co.cymefen.presentation.adapter.fragment

import N5.R
import R5.IntroWalkthroughBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class IntroWalkthroughFragmentStateAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Must match the when branches 0 to 3 in onViewCreated; with a larger count, the extra pages
     * would show the layout's own content.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return IntroWalkthroughFragment.createInstance(position)
    }

    class IntroWalkthroughFragment : Fragment() {
        /**
         * Set in onCreateView, which the fragment lifecycle runs before onViewCreated, so the
         * reads below see it initialized.
         */
        private lateinit var binding: IntroWalkthroughBinding

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            binding = DataBindingUtil.inflate(inflater, R.layout.intro_walkthrough, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Falls back to page 0 when no arguments were set and also when the key is absent, so
            // a fragment built without createInstance shows the first page.
            val position = arguments?.getInt(KEY_PAGE, 0) ?: 0
            // Positions outside 0 to 3 match no branch and leave the views unchanged.
            when (position) {
                0 -> {
                    binding.title.setText(R.string.intro_walkthrough_page_0_title)
                    binding.text.setText(R.string.intro_walkthrough_page_0_text)
                    binding.description.setText(R.string.intro_walkthrough_page_0_description)
                    binding.image.setImageResource(R.drawable.intro_walkthrough_mountains)
                }
                1 -> {
                    binding.title.setText(R.string.intro_walkthrough_page_1_title)
                    binding.text.setText(R.string.intro_walkthrough_page_1_text)
                    binding.description.setText(R.string.intro_walkthrough_page_1_description)
                    binding.image.setImageResource(R.drawable.intro_walkthrough_mountain)
                }
                2 -> {
                    binding.title.setText(R.string.intro_walkthrough_page_2_title)
                    binding.text.setText(R.string.intro_walkthrough_page_2_text)
                    binding.description.setText(R.string.intro_walkthrough_page_2_description)
                    binding.image.setImageResource(R.drawable.intro_walkthrough_course_and_plan)
                }
                3 -> {
                    binding.title.setText(R.string.intro_walkthrough_page_3_title)
                    binding.text.setText(R.string.intro_walkthrough_page_3_text)
                    binding.description.setText(R.string.intro_walkthrough_page_3_description)
                    binding.image.setImageResource(R.drawable.intro_walkthrough_share_experience)
                }
            }
        }

        companion object {
            private const val KEY_PAGE = "key_page"

            /**
             * Keeps the position in the arguments bundle rather than in a field, because the
             * fragment manager restores arguments when it recreates the fragment, for example
             * after a configuration change.
             */
            fun createInstance(position: Int): IntroWalkthroughFragment {
                val fragment = IntroWalkthroughFragment()
                val bundle = Bundle()
                bundle.putInt(KEY_PAGE, position)
                fragment.arguments = bundle
                return fragment
            }
        }
    }
}
