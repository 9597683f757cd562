/*
 * Dialog that shows a message with the user name, or a fallback string when the name is null or
 * empty, and a verified icon. The companion show builds a new dialog on every call, and either the
 * close button or a cancel dismisses it.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.QrFollowBinding
import W5.inflateBinding
import android.app.Dialog
import android.content.Context
import androidx.core.view.isVisible

class QrFollowDialog(baseContext: Context) : Dialog(baseContext, R.style.h) {
    companion object {
        fun show(baseContext: Context, userName: String?, isVerified: Boolean) {
            val dialog = QrFollowDialog(baseContext)
            dialog.show(userName, isVerified)
        }
    }

    private val binding: QrFollowBinding = inflateBinding(R.layout.i7)

    init {
        binding.close.setOnClickListener { dismiss() }
        setOnCancelListener { dismiss() }
    }

    fun show(userName: String?, isVerified: Boolean) {
        binding.text.text = if (userName.isNullOrEmpty()) {
            context.getString(R.string.sh)
        } else {
            context.getString(R.string.rh, userName)
        }

        // The icon is shown only when isVerified is true.
        binding.verifiedIcon.isVisible = isVerified

        show()
    }
}
