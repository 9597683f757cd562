/*
 * Shows a summary of one activity record and opens a separate editor for each field. bindView
 * connects each row to an editor started through one of two result launchers, and subscribeUi
 * binds the view model's uiState and reacts to its events. When an editor returns RESULT_OK, this
 * screen sets RESULT_OK for its own caller and fetches the record again so the rows show the saved
 * values. The public-type editor can also lead to the share screen, and an error event shows a
 * toast and closes the screen.
 */
package jp.co.cymefen.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PlaceDetailBinding
import app.extension.getSerializableExtraCompat
import app.extension.showToast
import app.extension.startActivityWithTransition
import jp.co.cymefen.domain.entity.Activity
import app.res.ResourceIds
import app.view.loadMediumImage
import viewext.resetAlpha
import app.viewmodel.ActivityViewModel2
import mapping.PublicTypeResources

@AndroidEntryPoint

class ActivityEditActivity : Hilt_ActivityEditActivity() {

    companion object {
        /**
         * Puts the record id and the flag for opening the average pace editor into the intent
         * under the keys "id" and "should_open_average_pace_edit".
         */
        fun createIntent(activity: android.app.Activity, id: Long, shouldOpenAveragePaceEdit: Boolean = false): Intent {
            return Intent(activity, ActivityEditActivity::class.java).putExtra("id", id)
                .putExtra("should_open_average_pace_edit", shouldOpenAveragePaceEdit)
        }
    }

    private val binding by lazy { PlaceDetailBinding.inflate(layoutInflater) }
    private val viewModel: ActivityViewModel2 by viewModels()

    /**
     * Every editor except the public-type one goes through this launcher. If an editor is
     * cancelled, the result stays unset and no refetch happens.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            setResult(android.app.Activity.RESULT_OK)
            viewModel.fetchActivity()
        }
    }

    private val publicTypeEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // A missing result intent gives false and null here. The share screen opens only when
            // the share flag is true and the record was deserialized.
            val isShareNeeded = result.data?.getBooleanExtra("share", false) ?: false
            val `activity` = result.data?.getSerializableExtraCompat<Activity>("activity")
            if (isShareNeeded && `activity` != null) {
                startActivityWithTransition(
                    ActivityShareActivity.createIntent(this, `activity`, ActivityShareActivity.Mode.PUBLISHED, "activity_publish")
                )
            }

            // The result is set and the record refetched whether or not the share screen was
            // opened.
            setResult(android.app.Activity.RESULT_OK)
            viewModel.fetchActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
        subscribeUi()

        // The argument is true only on a fresh start and false when the activity is recreated from
        // saved state.
        viewModel.fetchActivity(savedInstanceState == null)
    }

    private fun bindActivityDetails(`activity`: Activity) {
        // The label is built from the public type and the allowed-users list name, and its
        // resource ids are resolved through getString.
        binding.tertiaryButton.setText(PublicTypeResources.label(`activity`.publicType, `activity`.allowUsersList?.name) { getString(it) })
        binding.footnoteText.setText(`activity`.title)
        binding.titleText.setText(`activity`.description)
        // The header row is hidden when there are no public images.
        binding.headerLayout.isGone = `activity`.publicImages.isNullOrEmpty()
        binding.headerLayout.resetAlpha()
        // The footer is shown only for records that are not private.
        binding.footerLayout.isVisible = !`activity`.isPrivate

        binding.primaryButton.setText(getString(if (`activity`.averagePacePublished) ResourceIds.averagePacePublishedLabel else ResourceIds.averagePaceHiddenLabel))
        // The points row and its divider are toggled together by hasPoints, so the divider never
        // appears without the row.
        binding.thirdDetailItem.isVisible = `activity`.hasPoints
        binding.divider.isGone = !`activity`.hasPoints

        binding.coverImage.loadMediumImage(`activity`.bestImage)
    }

    private fun bindView() = with(binding) {
        toolbar.setTitle(ResourceIds.activityEditTitle)
        toolbar.setNavigationOnClickListener { finish() }

        tertiaryButton.setOnClickListener {
            publicTypeEditLauncher.launch(EditPublicTypeActivity.createIntentForEditActivity(this@ActivityEditActivity, viewModel.activityId))
        }
        // The header row and secondaryButton open the same best-shot editor.
        headerLayout.setOnClickListener {
            editLauncher.launch(ActivityEditBestShotActivity.createIntent(this@ActivityEditActivity, viewModel.activityId))
        }
        secondaryButton.setOnClickListener {
            editLauncher.launch(ActivityEditBestShotActivity.createIntent(this@ActivityEditActivity, viewModel.activityId))
        }
        primaryButton.setOnClickListener {
            editLauncher.launch(EditAveragePacePublicTypeActivity.createIntent(this@ActivityEditActivity, viewModel.activityId))
        }
        actionsLayout.setOnClickListener {
            editLauncher.launch(ActivityEditTitleMemoActivity.createIntent(this@ActivityEditActivity, viewModel.activityId))
        }
        secondDetailItem.setOnClickListener {
            editLauncher.launch(ActivityEditPhotoActivity.createIntent(this@ActivityEditActivity, viewModel.activityId))
        }
        thirdDetailItem.setOnClickListener {
            // The time zone comes from the current uiState, so it is null if the record has not
            // loaded yet.
            editLauncher.launch(ActivityEditPointActivity.createIntent(this@ActivityEditActivity, viewModel.activityId, viewModel.uiState.value?.activity?.getTimeZone()))
        }
        firstDetailItem.setOnClickListener {
            editLauncher.launch(ActivityEditDetailActivity.createIntent(this@ActivityEditActivity, viewModel.activityId))
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            if (uiState.isLoading) showProgress() else hideProgress()
            // The views are rebound only when a record is present, so a state without a record
            // keeps the previously bound values.
            uiState.activity?.also { bindActivityDetails(it) }
        }
        viewModel.event.observe(this) { event ->
            when (event) {
                is ActivityViewModel2.Event.OpenAveragePacePublicTypeEditor -> {
                    editLauncher.launch(EditAveragePacePublicTypeActivity.createIntent(this@ActivityEditActivity, viewModel.activityId))
                }
                is ActivityViewModel2.Event.Error -> {
                    // On any error event the screen shows a toast and closes without setting a
                    // result.
                    showToast(ResourceIds.errorMessage)
                    finish()
                }
            }
        }
    }

}
