/*
 * Shows two strings in a bottom sheet: createInstance stores them in the argument bundle under two
 * keys, and onCreateView reads them back into the text pair layout each time the view is built.
 */
package jp.co.cymefen.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.ResourceIdsQuaternary
import app.ui.binding.TextPairBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * A bottom sheet that shows a title and a message, as the referral screen's information rows ask.
 */
@AndroidEntryPoint
class InfoBottomSheetDialogFragment : Hilt_InfoBottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return ResourceIdsQuaternary.bottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TextPairBinding.inflate(inflater, container, false)
        // A missing bundle or key gives an empty string rather than null, so a sheet built without
        // createInstance shows blank text.
        binding.titleText.text = arguments?.getString(KEY_TITLE).orEmpty()
        binding.subtitleText.text = arguments?.getString(KEY_MESSAGE).orEmpty()
        return binding.root
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"

        /**
         * The values go in the arguments bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun createInstance(title: String, message: String) = InfoBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_MESSAGE, message)
            }
        }
    }
}
