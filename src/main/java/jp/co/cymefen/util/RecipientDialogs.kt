/*
 * Builds the bottom sheets and dialogs for adding SafeWatch recipients, and passes every follow-up
 * action to launchers or callbacks owned by the caller. The add menu branches either to a LINE
 * callback or to a second sheet. That sheet opens the recipient editor empty, or goes through the
 * contacts permission to the contact picker. Results come back through the caller's launchers, and
 * launchEditorFromIntent turns a picked-contact result into a prefilled editor launch.
 */
package jp.co.cymefen.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import jp.co.cymefen.util.AlertDialogHelper.showToast
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.view.activity.SafeWatchRecipientEditActivity
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment

/**
 * Dialogs and launchers for adding SafeWatch recipients, sharing the LINE invitation,
 * and confirmation dialogs.
 */
object RecipientDialogs {

    fun showAddRecipientMenu(
        activity: FragmentActivity,
        editSafeWatchRecipientLauncher: ActivityResultLauncher<Intent>,
        pickContactLauncher: ActivityResultLauncher<Intent>,
        permissionLauncher: ActivityResultLauncher<String>,
        lineDialogCallback: () -> Unit,
    ) {
        SelectableBottomSheetDialogFragment().apply {
            title = activity.getString(ResourceIds.safeWatchAddRecipientTitle)
            // The LINE path is left entirely to lineDialogCallback. This object only shares the
            // invitation when the caller invokes shareInvitationLine.
            addItem(activity.getString(ResourceIds.safeWatchAddRecipientViaLine)) {
                lineDialogCallback()
            }
            addItem(activity.getString(ResourceIds.safeWatchAddRecipientOther)) {
                showAddRecipientOptions(activity, editSafeWatchRecipientLauncher, pickContactLauncher, permissionLauncher)
            }
        }.show(activity.supportFragmentManager, null)
    }

    fun showAddConfirmationSheet(
        activity: FragmentActivity,
        onAddConformationButtonClick: () -> Unit,
    ) {
        SelectableBottomSheetDialogFragment().apply {
            title = activity.getString(ResourceIds.safeWatchAddConfirmationTitle)
            addItem(activity.getString(ResourceIds.safeWatchAddConfirmationButton)) {
                onAddConformationButtonClick()
            }
            // No action is attached to the cancel item.
            addItem(activity.getString(ResourceIds.cancel))
        }.show(activity.supportFragmentManager, null)
    }

    fun showConfirmDialog(context: Context, onClick: () -> Unit) {
        RidgeDialog(context).apply {
            title(ResourceIds.safeWatchConfirmDialogTitle)
            positiveButton(ResourceIds.ok) {
                onClick()
            }
            // onClick runs only from the OK button, and the dialog is made non-cancelable.
            cancelable(false)
            show()
            showKeyboardIfInputExist()
        }
    }

    fun shareInvitationLine(
        activity: Activity,
        recipient: SafeWatchRecipient,
        shareLineLauncher: ActivityResultLauncher<Intent>,
    ) {
        // A blank line separates the invitation text from the recipient's registrationUrl.
        val message = activity.getString(ResourceIds.safeWatchLineInvitationMessage) + "\n\n" + recipient.registrationUrl
        Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, message)
            // Because the intent is limited to the LINE package, resolveActivity finds nothing
            // when that app cannot handle it. In that case the user gets a toast and the intent is
            // never launched.
            setPackage("jp.naver.line.android")
            type = "text/plain"
        }.let { intent ->
            if (intent.resolveActivity(activity.packageManager) != null) {
                shareLineLauncher.launch(intent)
            } else {
                showToast(activity, activity.getString(ResourceIds.lineShareUnavailable))
            }
        }
    }

    private fun showAddRecipientOptions(
        activity: FragmentActivity,
        editSafeWatchRecipientLauncher: ActivityResultLauncher<Intent>,
        pickContactLauncher: ActivityResultLauncher<Intent>,
        permissionLauncher: ActivityResultLauncher<String>,
    ) {
        SelectableBottomSheetDialogFragment().apply {
            title = activity.getString(ResourceIds.safeWatchAddRecipientOptionsTitle)
            addItem(activity.getString(ResourceIds.safeWatchPickFromContacts)) {
                pickContactOrRequestPermission(activity, pickContactLauncher, permissionLauncher)
            }
            addItem(activity.getString(ResourceIds.safeWatchEnterRecipientManually)) {
                editSafeWatchRecipientLauncher.launch(SafeWatchRecipientEditActivity.createIntent(activity))
            }
        }.show(activity.supportFragmentManager, null)
    }

    private fun pickContactOrRequestPermission(
        activity: Activity,
        pickContactLauncher: ActivityResultLauncher<Intent>,
        permissionLauncher: ActivityResultLauncher<String>,
    ) {
        val permission = Manifest.permission.READ_CONTACTS
        // Without READ_CONTACTS the picker is not opened here. Only the permission request goes
        // out, and opening the picker after a grant is left to whoever handles
        // permissionLauncher's result.
        if (PermissionHelper.isPermissionGranted(activity, permission)) {
            ContactPicker.launchEmailPicker(activity, pickContactLauncher)
        } else {
            permissionLauncher.launch(permission)
        }
    }

    /**
     * Opens the recipient editor prefilled from a picked contact, if there is one.
     */
    fun launchEditorFromIntent(
        activity: Activity,
        intent: Intent?,
        editSafeWatchRecipientLauncher: ActivityResultLauncher<Intent>,
    ) {
        // A null result intent, or a contact that cannot be read, ends the call without launching
        // anything.
        val contact = intent?.let { ContactPicker.readEmailContact(activity, it) } ?: return
        // Null parts of the picked contact become empty strings before the recipient is built.
        editSafeWatchRecipientLauncher.launch(
            SafeWatchRecipientEditActivity.createIntent(
                activity,
                SafeWatchRecipient(contact.first.orEmpty(), contact.second.orEmpty()),
            )
        )
    }
}
