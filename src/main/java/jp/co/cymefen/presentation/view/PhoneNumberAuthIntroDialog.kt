/*
 * Builds and shows a RidgeDialog that introduces phone-number authentication, with a help link in
 * its message. The positive button starts PhoneNumberInputActivity through the caller's
 * ActivityResultLauncher, so the result goes to the caller's registered callback.
 */
package jp.co.cymefen.presentation.view

import android.app.Activity
import android.content.Intent
import android.util.SparseIntArray

import androidx.activity.result.ActivityResultLauncher

import jp.co.cymefen.R
import jp.co.cymefen.presentation.activity.PhoneNumberInputActivity
import jp.co.cymefen.presentation.activity.WebViewActivity

object PhoneNumberAuthIntroDialog {
    fun show(activity: Activity, from: String, launcher: ActivityResultLauncher<Intent>, phoneNumber: String? = null, isAlternateMessage: Boolean = false) {
        RidgeDialog(activity).apply {
            icon(R.drawable.ic_phone_number_auth)
            title(R.string.phone_number_auth_intro_title)

            // Key 0 tags the link inside the message string. The click callback receives that key,
            // which the when below matches.
            val messageLinks = SparseIntArray().apply {
                append(0, R.string.phone_number_auth_intro_help_link)
            }
            // isAlternateMessage chooses between two message strings; links and buttons are the
            // same for both.
            val message = if (isAlternateMessage) R.string.phone_number_auth_intro_message_alt else R.string.phone_number_auth_intro_message
            messageWithTextLink(activity, message, messageLinks) {
                when (it) {
                    0 -> activity.startActivity(WebViewActivity.createIntent(activity, "https://help.example/hc/ja/articles/900003585326"))
                }
            }
            negativeButton(R.string.cancel)
            positiveButton(R.string.next) {
                // from and the optional pre-filled phoneNumber are passed into the input screen's
                // intent.
                launcher.launch(PhoneNumberInputActivity.createIntent(activity, from, phoneNumber))
            }
            show()
        }
    }
}
