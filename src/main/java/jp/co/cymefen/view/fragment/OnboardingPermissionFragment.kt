/*
 * Shows the onboarding permission screen; tapping its single button advances the shared sign-up
 * flow through SignUpViewModel.goNext, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.binding.ShapeImageButtonBinding
import app.viewmodel.SignUpViewModel

class OnboardingPermissionFragment : CymefenBaseFragment() {
    private var _binding: ShapeImageButtonBinding? = null
    private val binding: ShapeImageButtonBinding get() = _binding!!
    private val viewModel: SignUpViewModel by activityViewModels()

    private fun bindView() {
        binding.button.setOnClickListener { viewModel.goNext() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ShapeImageButtonBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be collected while the fragment
        // instance itself may stay alive on the back stack.
        _binding = null
    }

    companion object {
        fun createInstance(): OnboardingPermissionFragment {
            return OnboardingPermissionFragment()
        }
    }
}
