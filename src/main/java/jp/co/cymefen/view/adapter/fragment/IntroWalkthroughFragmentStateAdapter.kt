/*
 * Drives a four-page introductory walkthrough. For each position the adapter creates a fresh
 * IntroWalkthroughFragment and passes the position in the fragment's arguments. Each fragment
 * fills one shared layout with that page's title, subtitle, description and image. The page number
 * travels in the arguments Bundle rather than through a constructor, so it survives the system
 * recreating the fragment.
 */
package jp.co.cymefen.view.adapter.fragment

import app.res.DrawableIds
import app.res.ResourceIds

import app.ui.binding.DetailScreenBinding3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class IntroWalkthroughFragmentStateAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        return IntroWalkthroughFragment.createInstance(position)
    }

    override fun getItemCount(): Int {
        // This count is fixed and must match the branches in onViewCreated, which cover pages 0 to
        // 3.
        return 4
    }

    class IntroWalkthroughFragment : Fragment() {
        /**
         * Holds the view binding only between onCreateView and onDestroyView; reading binding
         * outside that window throws.
         */
        private var _binding: DetailScreenBinding3? = null
        private val binding get() = _binding!!

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            _binding = DetailScreenBinding3.inflate(inflater, container, false)
            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Clearing the binding stops the fragment from keeping the destroyed view hierarchy
            // referenced.
            _binding = null
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            super.onViewCreated(view, savedInstanceState)
            // Missing arguments fall back to page 0. A page number outside 0 to 3 matches no
            // branch and leaves the layout's own defaults in place.
            when (arguments?.getInt(KEY_PAGE, 0) ?: 0) {
                0 -> {
                    binding.apply {
                        titleText.setText(ResourceIds.intro_walkthrough_title_1)
                        descriptionText.setText(ResourceIds.intro_walkthrough_description_1)
                        subtitleText.setText(ResourceIds.intro_walkthrough_subtitle_1)
                        thumbnail.setImageResource(DrawableIds.intro_walkthrough_image_1)
                    }
                }
                1 -> {
                    binding.apply {
                        titleText.setText(ResourceIds.intro_walkthrough_title_2)
                        descriptionText.setText(ResourceIds.intro_walkthrough_description_2)
                        subtitleText.setText(ResourceIds.intro_walkthrough_subtitle_2)
                        thumbnail.setImageResource(DrawableIds.intro_walkthrough_image_2)
                    }
                }
                2 -> {
                    binding.apply {
                        titleText.setText(ResourceIds.intro_walkthrough_title_3)
                        descriptionText.setText(ResourceIds.intro_walkthrough_description_3)
                        subtitleText.setText(ResourceIds.intro_walkthrough_subtitle_3)
                        thumbnail.setImageResource(DrawableIds.intro_walkthrough_image_3)
                    }
                }
                3 -> {
                    binding.apply {
                        titleText.setText(ResourceIds.intro_walkthrough_title_4)
                        descriptionText.setText(ResourceIds.intro_walkthrough_description_4)
                        subtitleText.setText(ResourceIds.intro_walkthrough_subtitle_4)
                        thumbnail.setImageResource(DrawableIds.intro_walkthrough_image_4)
                    }
                }
            }
        }

        companion object {
            private const val KEY_PAGE = "key_page"

            /**
             * Builds the fragment through its no-argument constructor and stores the page in its
             * arguments. For example, createInstance(2) shows the third set of texts and image.
             */
            fun createInstance(page: Int): IntroWalkthroughFragment {
                return IntroWalkthroughFragment().apply {
                    arguments =
                        Bundle().apply {
                            putInt(KEY_PAGE, page)
                        }
                }
            }
        }
    }
}
