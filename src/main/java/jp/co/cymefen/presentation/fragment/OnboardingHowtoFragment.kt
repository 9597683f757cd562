/*
 * Displays an onboarding step: onCreateView inflates its layout, then bindView wires two buttons.
 * Next defers to the activity-shared view model to advance the flow, and help opens an article in
 * WebViewActivity.
 */
package jp.co.cymefen.presentation.fragment

import R5.FragmentOnboardingHowtoBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.viewmodel.OnboardingViewModel

class OnboardingHowtoFragment : CymefenBaseFragment() {
    companion object {
        fun createInstance(): OnboardingHowtoFragment = OnboardingHowtoFragment()
    }

    private lateinit var binding: FragmentOnboardingHowtoBinding
    /**
     * Activity-scoped, so this step and the permission step advance one shared flow.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    private fun bindView() {
        binding.nextButton.setOnClickListener {
            viewModel.proceedNextScreen()
        }

        binding.helpButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(requireActivity(), "https://help.hikingapp.example/hc/ja/articles/900001152706"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be assigned before bindView reads the lateinit binding, or that read throws.
        binding = FragmentOnboardingHowtoBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }
}
