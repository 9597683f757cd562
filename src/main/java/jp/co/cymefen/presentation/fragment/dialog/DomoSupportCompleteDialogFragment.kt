/*
 * Shows a completion dialog for a support project, with its title, its result cover image and
 * share buttons. show stores the project in the arguments under KEY_PROJECT. onCreateDialog
 * inflates the layout into a plain Dialog and calls bindView, whose first access to the lazy
 * project property reads the project back. Each share button goes through share, which picks a
 * ShareHelper call by package name. The Twitter and Facebook buttons are greyed out when their app
 * is not installed, and tapping them then shows only a toast.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import fa.DomoSupportCompleteBinding
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.SupportProject
import na.BindingInflater
import na.ShareHelper
import pa.ImageLoader

class DomoSupportCompleteDialogFragment : DialogFragment() {
    private lateinit var binding: DomoSupportCompleteBinding

    /**
     * The project is read on first use, which is bindView inside onCreateDialog. The cast throws
     * if the arguments hold no project.
     */
    private val project by lazy {
        requireArguments().getSerializable(KEY_PROJECT) as SupportProject
    }

    // ------------------------------------------------------------------
    // View
    // ------------------------------------------------------------------
    private fun bindView(project: SupportProject) {
        // close
        binding.closeButton.setOnClickListener { dismiss() }

        // title
        binding.titleTextView.text = project.title

        // image
        ImageLoader.load(binding.photoImageView, project.resultCoverImage)

        // share
        val text = project.getShareText(requireActivity(), true)
        val hashTag = getString(R.string.domo_support_share_hash_tag)
        val isTwitterInstalled = ShareHelper.isTwitterInstalled(requireActivity())
        // The negated flag is passed, so the button looks inactive exactly when the app is
        // missing. The click listener is attached either way.
        setShareButtonTintIfNeeded(binding.twitterButton, !isTwitterInstalled)
        binding.twitterButton.setOnClickListener {
            if (isTwitterInstalled) share(TWITTER_PACKAGE_NAME, text) else {
                Toast.makeText(
                    requireActivity(),
                    R.string.twitter_is_not_installed,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        val isFacebookInstalled = ShareHelper.isFacebookInstalled(requireActivity())
        setShareButtonTintIfNeeded(binding.facebookButton, !isFacebookInstalled)
        binding.facebookButton.setOnClickListener {
            // Unlike the Twitter and generic shares, Facebook receives only the hashtag string,
            // not the project's share text.
            if (isFacebookInstalled) share(FACEBOOK_PACKAGE_NAME, hashTag) else {
                Toast.makeText(
                    requireActivity(),
                    R.string.facebook_is_not_installed,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        // A null package falls through to the else branch of share, which gives a generic share of
        // the text.
        binding.shareButton.setOnClickListener { share(null, text) }
    }

    /**
     * This only applies a filter; when the app is installed, the button's existing look is left as
     * it is.
     */
    private fun setShareButtonTintIfNeeded(imageButton: AppCompatImageButton, shouldTint: Boolean) {
        if (shouldTint) {
            val color = ContextCompat.getColor(requireActivity(), R.color.ridge_state_inactive)
            imageButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * The package name is matched against the two constants. Any other value, including null, uses
     * ShareHelper.share.
     */
    private fun share(packageName: String?, text: String) {
        when (packageName) {
            TWITTER_PACKAGE_NAME -> ShareHelper.shareToTwitter(requireActivity(), text)
            FACEBOOK_PACKAGE_NAME -> ShareHelper.shareToFacebook(requireActivity(), text)
            else -> ShareHelper.share(requireActivity(), text)
        }
    }

    // ------------------------------------------------------------------
    // Override
    // ------------------------------------------------------------------
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is created.
        val dialog = Dialog(activity!!)
        binding = BindingInflater.inflate(this, dialog, R.layout.fragment_dialog_domo_support_complete)
        bindView(project)
        return dialog
    }

    companion object {
        const val KEY_PROJECT = "key_project"
        private const val TWITTER_PACKAGE_NAME = "com.twitter.android"
        private const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"

        fun show(fragmentManager: FragmentManager, project: SupportProject) {
            val fragment = DomoSupportCompleteDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_PROJECT, project)
            fragment.arguments = bundle
            fragment.show(fragmentManager, DomoSupportCompleteDialogFragment::class.java.simpleName)
        }
    }
}
