/*
 * Shows a one-button dialog whose subtitle uses the message with the name when a name is given,
 * and whose title can be hidden. The companion creates and shows a fresh dialog in one call.
 */
package jp.co.cymefen.view.customview

import android.app.Dialog
import android.content.Context
import android.view.View
import jp.co.cymefen.util.setupCustomDialog
import app.res.ResourceIds
import app.res.ResourceIdsQuaternary
import app.ui.binding.ScrollButtonBinding

class QrFollowDialog(baseContext: Context) : Dialog(baseContext, ResourceIdsQuaternary.customDialog) {

    companion object {
        fun show(baseContext: Context, name: String?, hideTitle: Boolean) {
            val dialog = QrFollowDialog(baseContext)
            dialog.show(name, hideTitle)
        }
    }

    private val binding: ScrollButtonBinding = setupCustomDialog { inflater, container, attachToParent ->
        ScrollButtonBinding.inflate(inflater, container, attachToParent)
    }

    init {
        binding.button.setOnClickListener { dismiss() }
        // A cancel, such as a back press, also closes the dialog through dismiss, the same as the
        // button.
        setOnCancelListener { dismiss() }
    }

    fun show(name: String?, hideTitle: Boolean) {
        binding.subtitle.text = when {
            // A null or empty name falls back to the message without the name.
            name.isNullOrEmpty() -> context.getString(ResourceIds.qrFollowMessage)
            else -> context.getString(ResourceIds.qrFollowMessageWithName, name)
        }

        binding.title.visibility = if (hideTitle) View.GONE else View.VISIBLE

        show()
    }
}
