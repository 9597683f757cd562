/*
 * Shows a bottom sheet that displays a referral code and lets the user copy it or share a prepared
 * text. createInstance puts the code, share text and "from" label into the arguments, and the
 * fields read them lazily, falling back to an empty string. onCreateView inflates the layout and
 * attaches the click handlers. Both handlers log an analytics event before acting, and the share
 * action also records a Braze event tagged with the "from" label.
 */
package jp.co.cymefen.view.fragment.dialog

import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TextButtonBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.ShareHelper
import app.res.ResourceIds
import app.res.ResourceIdsQuaternary
import app.view.setVerticalPaddingDp

@AndroidEntryPoint
class FriendReferralShareBottomSheetDialogFragment : Hilt_FriendReferralShareBottomSheetDialogFragment() {

    /**
     * Read on first use, so a missing argument shows and copies an empty code instead of failing.
     */
    private val referralCode by lazy { arguments?.getString(KEY_REFERRAL_CODE) ?: "" }
    private val shareText by lazy { arguments?.getString(KEY_SHARE_TEXT) ?: "" }
    private val from by lazy { arguments?.getString("from") ?: "" }

    /**
     * Lazy because requireContext only works once the fragment is attached, which holds by the
     * time a click handler runs.
     */
    private val firebaseTracker by lazy { AppAnalytics.getInstance(requireContext()) }
    private val brazeTracker by lazy { BrazeTracker.getInstance(requireContext()) }

    private var _binding: TextButtonBinding? = null
    private val binding get() = _binding!!

    private fun bindView() {
        binding.titleText.text = referralCode
        binding.titleText.setVerticalPaddingDp()
        binding.titleText.setOnClickListener {
            // The copy event is logged before the copy happens, so it is recorded regardless of
            // what the copy does.
            firebaseTracker.logEvent("x_view_friend_referral_copy_code")
            ClipboardHelper.copyToClipboard(requireContext(), referralCode, ResourceIds.copyDoneMessage)
        }
        binding.actionButton.setOnClickListener {
            firebaseTracker.logShare("friend_referral", from, "other")
            brazeTracker.trackEvent(BrazeTracker.Event.FRIEND_REFERRAL_SHARE)
            ShareHelper.shareText(requireActivity(), shareText)
        }
    }

    override fun getTheme(): Int {
        return ResourceIdsQuaternary.bottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and not attached; the returned root becomes the fragment's
        // view.
        _binding = TextButtonBinding.inflate(LayoutInflater.from(context), null, false)
        bindView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after the view is destroyed; binding throws if
        // read afterwards.
        _binding = null
    }

    companion object {
        const val KEY_REFERRAL_CODE = "referral_code"
        const val KEY_SHARE_TEXT = "share_text"

        /**
         * Only builds the fragment with its arguments; the caller has to show it.
         */
        fun createInstance(referralCode: String, shareText: String, from: String) = FriendReferralShareBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_REFERRAL_CODE, referralCode)
                putString(KEY_SHARE_TEXT, shareText)
                putString("from", from)
            }
        }
    }
}
