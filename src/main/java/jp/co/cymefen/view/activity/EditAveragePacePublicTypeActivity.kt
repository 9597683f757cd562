/*
 * Edits whether the average pace of one activity is public. onCreate subscribes to the bus, wires
 * the views, then loads the activity whose id came in the "id" extra. The loaded entity is kept in
 * `activity`, and its averagePacePublished field sets editView.publicType. Submitting writes the
 * chosen type back to that entity, sends it, and returns the updated activity as the result. The
 * label link opens the bulk screen, whose AveragePacePublicTypeEvent is handled here to update the
 * held entity, the view and the result.
 */
package jp.co.cymefen.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.EditFormBinding
import cymefen.wrapper.ActivitySavedEvent
import event.AveragePacePublicTypeEvent
import app.extension.showErrorToast
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.domain.entity.request.ActivityAveragePacePublicTypePut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds
import app.view.setLinkText

@AndroidEntryPoint
class EditAveragePacePublicTypeActivity : Hilt_EditAveragePacePublicTypeActivity() {
    @Inject
    lateinit var activityUseCase: ActivityUseCase

    private val binding by lazy { EditFormBinding.inflate(layoutInflater) }
    /**
     * Null until load succeeds; submit returns early while it is null, so tapping the button
     * before loading ends does nothing.
     */
    private var activity: Activity? = null

    private val activityId: Long by lazy {
        // A missing extra gives 0, which is passed to getActivity unchanged.
        intent.getLongExtra("id", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        subscribeBus()
        bindView()
        load()
    }

    private fun bindView() {
        binding.toolbar.setTitle(ResourceIds.editAveragePacePublicTypeTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.submitButton.setOnClickListener { submit() }

        binding.editView.setLimitedVisibility(false)
        binding.label.setLinkText(
            ResourceIds.averagePaceDescription,
            ResourceIds.averagePaceDescriptionLink
        ) { openAveragePacePublishSettings() }
    }

    private fun load() {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(this@EditAveragePacePublicTypeActivity, throwable)
            // A failed load closes the screen, since there is nothing to edit.
            finish()
        }) {
            val fetchedActivity = activityUseCase.getActivity(activityId)
            hideProgress()
            this@EditAveragePacePublicTypeActivity.activity = fetchedActivity
            // Only true maps to PUBLIC; both null and false show PRIVATE.
            binding.editView.publicType =
                if (fetchedActivity.averagePacePublished == true) PublicType.PUBLIC else PublicType.PRIVATE
        }
    }

    private fun submit() {
        val activity = this.activity ?: return
        showProgress()
        // Changes the held entity in place before the request, so it keeps the chosen value even
        // if the request fails.
        activity.averagePacePublished = binding.editView.publicType.isPublic
        val activityAveragePacePublicTypePut = ActivityAveragePacePublicTypePut(activity)
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            // Unlike a failed load, a failed submit leaves the screen open so the user can retry.
            showErrorToast(this@EditAveragePacePublicTypeActivity, throwable)
        }) {
            val updatedActivity =
                activityUseCase.putActivityAveragePacePublicType(activityId, activityAveragePacePublicTypePut)
            hideProgress()
            showToast(ResourceIds.averagePacePublicTypeSavedMessage)
            EventBus.getInstance().post(ActivitySavedEvent(updatedActivity))
            // The caller reads the updated activity from the "activity" key; onSubscribeEventBus
            // uses the same key.
            val resultIntent = Intent().putExtra("activity", updatedActivity)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    // Reflects a bulk change made in EditAllAveragePacePublicTypeActivity.
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        if (event is AveragePacePublicTypeEvent) {
            // If the event arrives before load finishes, `?.` skips the update and the result
            // extra holds null, while the view below still switches.
            activity?.averagePacePublished = event.isPublic
            val resultIntent = Intent().putExtra("activity", activity)
            // The result is set here as well, so leaving by the navigation button without
            // submitting still returns RESULT_OK with the bulk-changed value.
            setResult(RESULT_OK, resultIntent)
            // Replaces any choice the user had made on this screen but not yet submitted.
            binding.editView.publicType = if (event.isPublic) PublicType.PUBLIC else PublicType.PRIVATE
        }
    }

    private fun openAveragePacePublishSettings() {
        startActivity(EditAllAveragePacePublicTypeActivity.createIntent(this))
    }

    companion object {
        /**
         * Fully qualified because the imported entity Activity hides the android.app.Activity name
         * in this file.
         */
        fun createIntent(activity: android.app.Activity, id: Long): Intent {
            return Intent(activity, EditAveragePacePublicTypeActivity::class.java)
                .putExtra("id", id)
        }
    }
}
