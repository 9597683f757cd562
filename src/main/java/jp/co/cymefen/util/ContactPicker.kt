/*
 * Launches the system contact picker for email addresses (mode 1) or phone numbers (mode 2)
 * through an ActivityResultLauncher, then reads the chosen row from the returned Intent. The
 * public methods fix the mode, so launching and reading use the same constants. Callers must read
 * with the kind they launched, because the projection comes from the mode, not from the returned
 * URI.
 */
package jp.co.cymefen.util

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import app.extension.showFormattedToast
import app.res.ResourceIds
import androidx.activity.result.ActivityResultLauncher

object ContactPicker {
    private fun launchPicker(activity: Activity, mode: Int, launch: ActivityResultLauncher<Intent>) {
        if (mode != 1 && mode != 2) {
            throw IllegalArgumentException("Mode is invalid")
        }
        // Picking from a data-kind URI makes the picker return a single email or phone row rather
        // than a whole contact.
        val contactDataUri = if (mode == 1) ContactsContract.CommonDataKinds.Email.CONTENT_URI else ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val intent = Intent(Intent.ACTION_PICK, contactDataUri)
        // resolveActivity is null when no installed app can handle the pick; in that case a toast
        // is shown instead of launching.
        if (intent.resolveActivity(activity.packageManager) != null) {
            launch.launch(intent)
        } else {
            activity.showFormattedToast(ResourceIds.error_failed_to_open_contacts_book, 0)
        }
    }

    private fun readContact(activity: Activity, data: Intent, mode: Int): Pair<String?, String?>? {
        if (mode != 1 && mode != 2) {
            throw IllegalArgumentException("Mode is invalid")
        }
        // An Intent without a data URI yields null, and so does a null or empty cursor below.
        data.data?.let {
            val projection = if (mode == 1) {
                arrayOf(
                    ContactsContract.CommonDataKinds.Email.DATA1, // Email
                    ContactsContract.CommonDataKinds.Email.DISPLAY_NAME // Fullname
                )
            } else {
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.NUMBER, // Phone number
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME // Fullname
                )
            }
            val cursor = activity.contentResolver.query(it, projection, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex gives -1 for an absent column; both -1 and a caught
                    // IllegalStateException become an empty string below, so a found row still
                    // yields a Pair.
                    val nameIndex = try {
                        cursor.getColumnIndex(if (mode == 1) ContactsContract.CommonDataKinds.Email.DISPLAY_NAME else ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    } catch (e: IllegalStateException) {
                        null
                    }
                    val emailIndex = try {
                        cursor.getColumnIndex(if (mode == 1) ContactsContract.CommonDataKinds.Email.DATA1 else ContactsContract.CommonDataKinds.Phone.NUMBER)
                    } catch (e: IllegalStateException) {
                        null
                    }
                    val fullName = if (nameIndex != null && nameIndex != -1) cursor.getString(nameIndex) else ""
                    val email = if (emailIndex != null && emailIndex != -1) cursor.getString(emailIndex) else ""
                    // First is the display name and second is the email or phone number; either
                    // may be null if its column value is null.
                    return Pair(fullName, email)
                }
            } finally {
                // This runs on every path, including the early return above.
                cursor?.close()
            }
            return null
        }
        return null
    }

    fun readEmailContact(activity: Activity, contactIntent: Intent): Pair<String?, String?>? {
        return readContact(activity, contactIntent, 1)
    }

    fun readPhoneContact(activity: Activity, contactIntent: Intent): Pair<String?, String?>? {
        return readContact(activity, contactIntent, 2)
    }

    fun launchEmailPicker(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        launchPicker(activity, 1, launcher)
    }

    fun launchPhonePicker(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        launchPicker(activity, 2, launcher)
    }
}
