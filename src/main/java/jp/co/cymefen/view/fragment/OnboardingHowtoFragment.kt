/*
 * Shows an onboarding how-to screen. Its button2 advances the shared sign-up flow through
 * SignUpViewModel, and its text1 opens a fixed web page in WebViewActivity. The click handlers are
 * wired again each time onCreateView builds the view.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.binding.CardGridBinding
import app.viewmodel.SignUpViewModel
import jp.co.cymefen.view.activity.WebViewActivity

class OnboardingHowtoFragment : CymefenBaseFragment() {
    private var _binding: CardGridBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is
     * non-null only there.
     */
    private val binding: CardGridBinding get() = _binding!!
    /**
     * activityViewModels scopes this to the host activity, so goNext acts on the same
     * SignUpViewModel as other fragments in that activity.
     */
    private val viewModel: SignUpViewModel by activityViewModels()

    private fun bindView() {
        binding.button2.setOnClickListener {
            viewModel.goNext()
        }
        binding.text1.setOnClickListener {
            startActivity(WebViewActivity.createIntent(requireActivity(),
                "https://help.example/hc/ja/articles/900001152706"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardGridBinding.inflate(inflater, container, false)
        bindView()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun createInstance(): OnboardingHowtoFragment {
            return OnboardingHowtoFragment()
        }
    }
}
