/*
 * Hosts the screen for editing one recorded activity: it inflates the layout, wires each row to a
 * dedicated editor screen, and observes the view model's state and one-off effects. Every editor
 * is launched through one of two result launchers. When an editor returns RESULT_OK, this screen
 * marks its own result OK and asks the view model to reload, so the caller and this screen both
 * pick up the change. The binding must be created before bindView and subscribeUi run, because
 * both read it.
 */
package jp.co.cymefen.presentation.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import d6.applyAspectRadio
import d6.getParcelableExtraCompat
import d6.loadImage
import d6.showToast
import d6.startActivityWithTransition
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.databinding.ActivityEditBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.viewmodel.ActivityEditViewModel
import jp.co.cymefen.R

@AndroidEntryPoint
class ActivityEditActivity : Hilt_ActivityEditActivity() {
    private val viewModel: ActivityEditViewModel by viewModels()

    private lateinit var binding: ActivityEditBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come first: binding is lateinit, so touching it earlier throws
        // UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit)
        bindView()
        subscribeUi()

        // The flag is true only on a fresh start and false after recreation, so the view model can
        // tell the two cases apart.
        viewModel.loadActivityDetail(savedInstanceState == null)
    }

    private fun bindActivityDetails(activity: Activity) {
        with(binding) {
            publicTypeText.setText(activity.publicType.typeTextResId)

            titleText.text = activity.title

            descriptionText.text = activity.description

            // A null list and an empty list both hide the best-shot area. The image is still
            // loaded when the area is hidden.
            bestShotLayout.isVisible = !activity.publicImages.isNullOrEmpty()
            bestShotLayout.applyAspectRadio()
            bestShotImageView.loadImage(activity.bestImage)

            // The average-pace row is shown only for activities that are not private. The text
            // shows one of two strings, chosen by averagePacePublished.
            averagePaceView.isVisible = ! activity.isPrivate
            averagePaceText.text = getString(
                if (activity.averagePacePublished) R.string.average_pace_published else R.string.average_pace_not_published,
            )

            // The route row and its divider follow hasPoints together: both are shown or both are
            // hidden.
            routeView.isVisible = activity.hasPoints
            routeDivider.isGone = ! activity.hasPoints
        }
    }

    private fun bindView() {
        binding.toolbar.setTitle(R.string.edit)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.publicTypeText.setOnClickListener {
            publicTypeEditLauncher.launch(
                EditPublicTypeActivity.createIntentForEditActivity(
                    this,
                    viewModel.activityId,
                ),
            )
        }
        binding.bestShotLayout.setOnClickListener {
            editLauncher.launch(ActivityEditBestShotActivity.createIntent(this, viewModel.activityId))
        }
        binding.bestShotEditView.setOnClickListener {
            editLauncher.launch(ActivityEditBestShotActivity.createIntent(this, viewModel.activityId))
        }
        binding.averagePaceText.setOnClickListener {
            editLauncher.launch(EditAveragePacePublicTypeActivity.createIntent(this, viewModel.activityId))
        }
        binding.titleMemoView.setOnClickListener {
            editLauncher.launch(ActivityEditTitleMemoActivity.createIntent(this, viewModel.activityId))
        }
        binding.photoView.setOnClickListener {
            editLauncher.launch(ActivityEditPhotoActivity.createIntent(this, viewModel.activityId))
        }
        binding.routeView.setOnClickListener {
            // The time zone comes from the latest state. If no state or activity has arrived yet,
            // the safe calls pass null.
            editLauncher.launch(
                ActivityEditPointActivity.createIntent(
                    activity = this,
                    id = viewModel.activityId,
                    timeZone = viewModel.uiState.value?.activity?.timeZone,
                ),
            )
        }
        binding.detailView.setOnClickListener {
            editLauncher.launch(ActivityEditDetailActivity.createIntent(this, viewModel.activityId))
        }
    }

    private fun subscribeUi() {
        // Progress is toggled on every emission. Details are rebound only when activity is
        // non-null, so a state without an activity keeps the previous bindings.
        viewModel.uiState.observe(this) { state ->
            if (state.isLoading) {
                showProgress()
            } else {
                hideProgress()
            }

            state.activity?.let {
                bindActivityDetails(it)
            }
        }
        viewModel.uiEffect.observe(this) { uiEffect ->
            when (uiEffect) {
                is ActivityEditViewModel.UiEffect.OpenAveragePacePublicTypeEditor -> {
                    // This opens the same editor as tapping averagePaceText, so its result also
                    // goes through editLauncher.
                    editLauncher.launch(
                        EditAveragePacePublicTypeActivity.createIntent(this, viewModel.activityId),
                    )
                }

                is ActivityEditViewModel.UiEffect.Error -> {
                    // On an error the screen shows a toast and closes itself.
                    showToast(R.string.error_message)
                    finish()
                }
            }
        }
    }

    /**
     * The launcher is registered as a property initializer, before onCreate, because the Activity
     * Result API requires registration before the activity is started. A cancelled result does
     * nothing.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                viewModel.loadActivityDetail()
            }
        }

    private val publicTypeEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // Opens the share screen when the activity was just published and sharing was requested
                val share = it.data?.getBooleanExtra("share", false) ?: false
                val activity: Activity? = it.data?.getParcelableExtraCompat<Activity>("activity")
                if (share && activity != null) {
                    // The share screen opens on top of this one. This screen still sets its result
                    // and reloads, so it is up to date when the user comes back.
                    startActivityWithTransition(
                        this,
                        ActivityShareActivity.createIntent(this, activity, ActivityShareActivity.Mode.PUBLISHED, "activity_publish"),
                    )
                }
                setResult(RESULT_OK)
                viewModel.loadActivityDetail()
            }
        }

    companion object {
        /**
         * id and shouldOpenAveragePaceEdit are stored under the keys "id" and
         * "should_open_average_pace_edit". shouldOpenAveragePaceEdit is false unless the caller
         * passes it.
         */
        fun createIntent(
            activity: android.app.Activity,
            id: Long,
            shouldOpenAveragePaceEdit: Boolean = false,
        ): Intent {
            return Intent(activity, ActivityEditActivity::class.java)
                .putExtra("id", id)
                .putExtra("should_open_average_pace_edit", shouldOpenAveragePaceEdit)
        }
    }
}
