/*
 * Lets the user make the average pace of every activity public or private in one step. The action
 * button opens a bottom sheet with two items, each item opens a confirmation dialog, and only the
 * dialog's positive button calls putAveragePacePublicTypeAll. The same Boolean is passed through
 * all three steps. On success the code posts AveragePacePublicTypeEvent on the EventBus so other
 * screens can follow the change, then shows a message dialog. On failure the coroutine's exception
 * handler shows an error dialog instead.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ToolbarButtonBinding
import event.AveragePacePublicTypeEvent
import javax.inject.Inject
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.DrawableIds
import app.res.ResourceIds

@AndroidEntryPoint
class EditAllAveragePacePublicTypeActivity : Hilt_EditAllAveragePacePublicTypeActivity() {
    @Inject
    lateinit var activityUseCase: ActivityUseCase

    /**
     * Inflated lazily on first access; setContentView in onCreate reads it first, so bindView
     * works on the same views that are on screen.
     */
    private val binding by lazy { ToolbarButtonBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
    }

    private fun bindView() {
        binding.toolbar.setTitle(ResourceIds.editAllAveragePacePublicTypeTitle)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.actionButton.setOnClickListener { showEditAllAveragePacePublicTypeBottomSheet() }
    }

    private fun putAveragePacePublicTypeAll(
        isPublicAll: Boolean,
    ) {
        showProgress()
        // If the use case throws, the launch block stops before the hideProgress call inside it
        // and the event is never posted, so this handler must hide the progress itself. Here
        // `this` is the activity because this lambda has no receiver.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            val message = RepositoryErrorBundle.getMessage(this, throwable)
            AlertDialogHelper.showErrorDialog(this, message)
        }) {
            activityUseCase.putAveragePacePublicTypeAll(isPublicAll)
            hideProgress()
            // Posted only after the request returns, with the same flag; choosing the private item
            // posts false.
            EventBus.getInstance().post(AveragePacePublicTypeEvent(isPublicAll))
            val message = getString(ResourceIds.averagePacePublicTypeAllUpdatedMessage)
            // The activity must be named explicitly because inside launch `this` is the
            // CoroutineScope.
            AlertDialogHelper.showMessageDialog(this@EditAllAveragePacePublicTypeActivity, message)
        }
    }

    private fun showConfirmDialog(isPublicAll: Boolean) {
        // Title and message both follow the flag: true picks the public-all texts, false the
        // private-all texts.
        val title = if (isPublicAll) ResourceIds.confirmPublicAllTitle else ResourceIds.confirmPrivateAllTitle
        val message = if (isPublicAll) ResourceIds.confirmPublicAllMessage else ResourceIds.confirmPrivateAllMessage
        val dialog = RidgeDialog(this)
        dialog.icon(DrawableIds.confirmDialogIcon)
        dialog.title(title)
        dialog.message(message)
        dialog.positiveButton(ResourceIds.positiveButtonText) {
            putAveragePacePublicTypeAll(isPublicAll)
        }
        // No action is given to the negative button, so declining sends no request.
        dialog.negativeButton(ResourceIds.negativeButtonText)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun showEditAllAveragePacePublicTypeBottomSheet() {
        val bottomSheetDialog = SelectableBottomSheetDialogFragment()
        val publicText = getString(ResourceIds.publicAllItem)
        // Public is added first and private second; each lambda fixes its own flag.
        bottomSheetDialog.addItem(publicText) { showConfirmDialog(true) }
        val privateText = getString(ResourceIds.privateAllItem)
        bottomSheetDialog.addItem(privateText) { showConfirmDialog(false) }
        bottomSheetDialog.show(supportFragmentManager, null)
    }

    companion object {
        /**
         * The intent carries no extras because this screen needs no input.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, EditAllAveragePacePublicTypeActivity::class.java)
        }
    }
}
