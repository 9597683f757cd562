/*
 * Lets the user set two badge-visibility flags with switches and save them with a button. The view
 * model's state drives a loading indicator and both switch positions. Its events show a toast,
 * show an error toast, or close the screen. Toggling a switch saves nothing; only the button sends
 * both values together.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SwitchSettingsBinding
import app.extension.showErrorToast
import app.extension.showToast
import jp.co.cymefen.util.ProgressBarController
import res.R
import app.viewmodel.BadgeVisibilityViewModel

@AndroidEntryPoint
class SettingsBadgeVisibilityActivity : Hilt_SettingsBadgeVisibilityActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsBadgeVisibilityActivity::class.java)
        }
    }

    private val binding by lazy { SwitchSettingsBinding.inflate(layoutInflater) }
    private val viewModel: BadgeVisibilityViewModel by viewModels()
    /**
     * Lazy because it needs views from the binding; it is first created when the first state is
     * observed, after setContentView.
     */
    private val progressController by lazy {
        ProgressBarController(binding.progress, binding.scrollView, binding.button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
        subscribeUi()
        viewModel.load()
    }

    private fun bindView() {
        binding.toolbar.setTitle(getString(R.string.badge_visibility))
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.button.setOnClickListener {
            // Both switches are read at press time and sent in one call, so the two flags are
            // always submitted as a pair.
            viewModel.updateVisibility(binding.switchOne.isChecked(), binding.switchTwo.isChecked())
        }
    }

    private fun subscribeUi() {
        viewModel.state.observe(this) { state ->
            if (state.isLoading) {
                progressController.showLoading()
            } else {
                progressController.showContent()
            }
            // Each emission resets both switches from state, so a toggle not yet saved is
            // overwritten if a new state arrives.
            binding.switchOne.setChecked(state.isVisibleInAcquiredUser)
            binding.switchTwo.setChecked(state.isVisibleInChallengingUser)
        }

        // Finish lets the view model close the screen, separately from the toolbar arrow.
        viewModel.event.observe(this) { event ->
            when (event) {
                is BadgeVisibilityViewModel.BadgeUiEvent.ShowToast -> showToast(event.textResId)
                is BadgeVisibilityViewModel.BadgeUiEvent.ShowErrorToast -> showErrorToast(event.throwable)
                is BadgeVisibilityViewModel.BadgeUiEvent.Finish -> finish()
            }
        }
    }
}
