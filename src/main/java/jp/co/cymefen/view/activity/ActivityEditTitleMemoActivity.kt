/*
 * Edits the title and description of one activity, identified by the "id" extra. A single mutable
 * ActivityTitleMemoPut is the shared state: it is restored from saved instance state or fetched
 * through the use case, kept in step with the two inputs by text watchers, hash-compared on back
 * navigation to decide whether to ask before leaving, and sent on save. A successful save posts an
 * ActivitySavedEvent, sets RESULT_OK and finishes. A failed load closes the screen, while a failed
 * save keeps it open.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import cymefen.wrapper.ActivitySavedEvent
import app.extension.getSerializableCompat
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.res.ResourceIds
import app.ui.binding.EditFormBinding2
import app.view.addAfterTextChangedListener
import app.view.showConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.request.ActivityTitleMemoPut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ActivityEditTitleMemoActivity : Hilt_ActivityEditTitleMemoActivity() {
    companion object {
        fun createIntent(activity: Activity, id: Long): Intent {
            return Intent(activity, ActivityEditTitleMemoActivity::class.java)
                .putExtra("id", id)
        }
    }

    /**
     * Null until loaded or restored; while null, the text watchers do nothing, submit returns
     * early and back always asks for confirmation.
     */
    private var put: ActivityTitleMemoPut? = null
    private val binding by lazy { EditFormBinding2.inflate(layoutInflater) }
    /**
     * The 0L default stands for a missing id, which onCreate rejects.
     */
    private val activityId by lazy { intent.getLongExtra("id", 0L) }

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both system back and the toolbar arrow go through the same change check instead of
        // finishing directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackConfirmDialog()
            }
        })

        setContentView(binding.root, true, isKeyboard = true)

        // A missing id throws here rather than loading record 0.
        if (activityId == 0L) {
            throw IllegalStateException("No Activity ID")
        }

        addTextWatcher()

        binding.toolbar.setTitle(ResourceIds.editTitleMemoTitle)
        binding.toolbar.setNavigationOnClickListener { showBackConfirmDialog() }
        binding.saveButton.setOnClickListener { submit() }

        getActivityIfNeeded(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps unsaved edits across recreation; the key matches the one read in
        // getActivityIfNeeded.
        put?.let { outState.putSerializable(ActivityTitleMemoPut::class.java.simpleName, it) }
    }

    private fun addTextWatcher() {
        // The safe calls make typing before the load has finished a no-op. The setText calls in
        // updateLayout also fire these watchers, writing the same values back into put.
        binding.nameInput.addAfterTextChangedListener { put?.title = binding.nameInput.text.toString() }
        binding.emailInput.addAfterTextChangedListener { put?.description = binding.emailInput.text.toString() }
    }

    private fun getActivityIfNeeded(savedInstanceState: Bundle?) {
        val put = savedInstanceState
            ?.getSerializableCompat<ActivityTitleMemoPut>(ActivityTitleMemoPut::class.java.simpleName)
        // Restored state takes precedence, so no fetch happens and the user's edits are not
        // overwritten by server data.
        if (put != null) {
            this.put = put
            updateLayout()
            return
        }

        showProgress()
        // Any load failure hides progress, shows the error and closes the screen, since there is
        // nothing to edit.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            hideProgress()
            showErrorToast(this@ActivityEditTitleMemoActivity, e)
            finish()
        }) {
            val activity = activityUseCase.getActivity(activityId)
            this@ActivityEditTitleMemoActivity.put = ActivityTitleMemoPut(activity)
            updateLayout()
            hideProgress()
        }
    }

    private fun showBackConfirmDialog() {
        // 変更内容が無い場合は - ハッシュコードが一致
        val pre = put?.prehashCode
        // Leaves without asking only when put exists, has a prehashCode and its current hash
        // equals it. In every other case the dialog appears and finishes only on confirmation.
        if (pre != null && pre == put.hashCode()) {
            finish()
            return
        }

        RidgeDialog(this).showConfirmDialog { finish() }
    }

    private fun submit() {
        val put = put ?: return
        // Re-reads both inputs just before sending so the request matches what is on screen.
        put.apply {
            title = binding.nameInput.text.toString()
            description = binding.emailInput.text.toString()
        }

        showProgress()
        // On a save failure the screen stays open with the edits intact, so the user can retry.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            hideProgress()
            showErrorToast(this@ActivityEditTitleMemoActivity, e)
        }) {
            val activity = activityUseCase.putActivityTitleMemo(activityId, put)
            hideProgress()
            this@ActivityEditTitleMemoActivity.showFormattedToast(ResourceIds.saveCompleted, 0)
            // Broadcasts the activity returned by the update call, not the local request object.
            EventBus.getInstance().post(ActivitySavedEvent(activity))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun updateLayout() {
        // A null title or description shows as an empty input.
        binding.nameInput.setText(put?.title)
        binding.emailInput.setText(put?.description)
    }
}
