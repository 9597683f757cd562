/*
 * Displays an onboarding step whose only control, a next button, is wired after inflation to
 * advance the flow through the view model owned by the host activity.
 */
package jp.co.cymefen.presentation.fragment

import R5.FragmentOnboardingPermissionBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import jp.co.cymefen.presentation.viewmodel.OnboardingViewModel

class OnboardingPermissionFragment : CymefenBaseFragment() {
    companion object {
        fun createInstance(): OnboardingPermissionFragment = OnboardingPermissionFragment()
    }

    private lateinit var binding: FragmentOnboardingPermissionBinding
    /**
     * Same activity-scoped instance the howto step uses.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()

    private fun bindView() {
        binding.nextButton.setOnClickListener {
            viewModel.proceedNextScreen()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the returned root to the fragment manager.
        binding = FragmentOnboardingPermissionBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }
}
