/*
 * Shows a screen for editing the title and memo of one activity, whose id arrives in the "id"
 * extra built by createIntent. The editable values live in an ActivityTitleMemoPut that is either
 * restored from saved instance state or built from the activity fetched through activityUseCase.
 * Text watchers copy each edit back into that object. Back and toolbar navigation compare its
 * prehashCode with its current hashCode to decide whether to ask before leaving. Submit sends it
 * to updateActivity, publishes an ActivityUpdatedEvent and returns RESULT_OK. onCreate must set
 * the binding and activityId before wiring listeners and loading.
 */
package jp.co.cymefen.presentation.activity

import N5.R

import R5.ActivityEditTitleMemoBinding

import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil

import d6.BundleUtils
import d6.DialogUtils
import d6.EditTextUtils
import d6.ToastUtils

import dagger.hilt.android.AndroidEntryPoint

import h6.EventBus

import i6.ActivityUpdatedEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.request.ActivityTitleMemoPut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.view.RidgeDialog

@AndroidEntryPoint
class ActivityEditTitleMemoActivity : CymefenBaseAppCompatActivity() {
    companion object {
        fun createIntent(activity: android.app.Activity, activityId: Long): Intent {
            return Intent(activity, ActivityEditTitleMemoActivity::class.java).putExtra("id", activityId)
        }
    }

    private lateinit var binding: ActivityEditTitleMemoBinding
    /**
     * Zero stands for "no id given": onCreate throws through error() when the extra is missing or
     * zero, so every later use sees a non-zero id.
     */
    private var activityId: Long = 0
    /**
     * Stays null until the load succeeds or a saved copy is restored, so the text watchers and
     * submit do nothing before then.
     */
    private var put: ActivityTitleMemoPut? = null

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private fun addTextWatcher() {
        EditTextUtils.addOnTextChangedListener(binding.titleEdit) {
            put?.title = binding.titleEdit.text.toString()
        }
        EditTextUtils.addOnTextChangedListener(binding.activityMemoEdit) {
            put?.description = binding.activityMemoEdit.text.toString()
        }
    }

    private fun getActivityIfNeeded(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The key is the class's simple name, the same key onSaveInstanceState writes, so a
            // rotated screen keeps unsaved edits without fetching again.
            val savedPut = BundleUtils.getSerializable(savedInstanceState, ActivityTitleMemoPut::class.java.simpleName) as ActivityTitleMemoPut?
            if (savedPut != null) {
                put = savedPut
                updateLayout()
                return
            }
        }

        // Only reached when nothing was saved, so the activity is fetched off the main thread and
        // shown once it arrives.
        showProgress()
        disposables.add(
            activityUseCase.getActivity(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ activity ->
                    put = ActivityTitleMemoPut(activity)
                    updateLayout()
                    hideProgress()
                }, { throwable ->
                    hideProgress()
                    ToastUtils.showError(this, throwable)
                    // Without a loaded activity there is nothing to edit, so the screen closes
                    // after showing the error.
                    finish()
                })
        )
    }

    private fun showBackConfirmDialog() {
        // Leave without asking only when the loaded values are unchanged
        if (put != null && put?.prehashCode == put?.hashCode()) {
            finish()
        } else {
            // The dialog's callback finishes the screen only if the user confirms leaving.
            DialogUtils.show(RidgeDialog(this)) { finish() }
        }
    }

    private fun submit() {
        // A tap before loading finishes is ignored.
        val editedPut = put ?: return
        // The fields are read again here so the request carries exactly what the edit texts show,
        // whatever the watchers last copied.
        editedPut.title = binding.titleEdit.text.toString()
        editedPut.description = binding.activityMemoEdit.text.toString()

        showProgress()
        disposables.add(
            activityUseCase.updateActivity(activityId, editedPut)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newActivity ->
                    hideProgress()
                    ToastUtils.showToast(this, R.string.activity_updated, 0)
                    // Other screens can refresh from the returned activity without fetching it
                    // again.
                    EventBus.getInstance().publish(ActivityUpdatedEvent(newActivity))

                    setResult(RESULT_OK)
                    finish()
                }, { throwable ->
                    hideProgress()
                    // The screen stays open on failure, so the user's edits are kept for another
                    // try.
                    ToastUtils.showError(this, throwable)
                })
        )
    }

    private fun updateLayout() {
        binding.titleEdit.setText(put?.title)
        binding.activityMemoEdit.setText(put?.description)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enabled callback sends system back through the same check as the toolbar arrow,
        // instead of finishing straight away.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showBackConfirmDialog()
                }
            }
        )

        // The binding must exist before addTextWatcher and the listeners below touch its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_title_memo)
        activityId = intent.getLongExtra("id", 0)
        if (activityId == 0L) {
            error("No Activity ID")
        }

        addTextWatcher()
        binding.toolbar.setTitle(R.string.edit_title_memo)
        binding.toolbar.setNavigationOnClickListener { showBackConfirmDialog() }
        binding.submitButton.setOnClickListener { submit() }

        // Runs last because it needs both the binding and activityId.
        getActivityIfNeeded(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        put?.let { outState.putSerializable(ActivityTitleMemoPut::class.java.simpleName, it) }
    }
}
