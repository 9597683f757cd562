/*
 * Builds text watchers that open a list dialog of suggestion strings when an "@" is typed at the
 * end of the text, and pass the chosen item to a ResultListener. The three factory methods differ
 * only in which optional listeners they pass on. beforeTextChanged sets a flag from the text as it
 * was before the edit. afterTextChanged reads that flag to decide whether to show the dialog, then
 * reports the new text to the ChangeListener.
 */
package jp.co.cymefen.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.listItems
import app.res.ResourceIds
import res.ResourceIdsArray

object MentionWatcherFactory {
    interface ResultListener {
        fun getResult(mention: String)
    }

    interface ChangeListener {
        fun onChanged(text: String)
    }

    interface DismissListener {
        fun onDismiss()
    }

    fun createWatcher(context: Context, listener: ResultListener): TextWatcher {
        return createWatcherWithCallbacks(context, listener, null, null)
    }

    fun createWatcherWithChangeListener(
        context: Context,
        listener: ResultListener,
        changeListener: ChangeListener?
    ): TextWatcher {
        return createWatcherWithCallbacks(context, listener, changeListener, null)
    }

    fun createWatcherWithCallbacks(
        context: Context,
        listener: ResultListener,
        changeListener: ChangeListener?,
        dismissListener: DismissListener?
    ): TextWatcher {
        return MentionTextWatcher(
            context = context,
            listener = listener,
            changeListener = changeListener,
            dismissListener = dismissListener
        )
    }

    private class MentionTextWatcher(
        private val context: Context,
        private val listener: ResultListener,
        private val changeListener: ChangeListener?,
        private val dismissListener: DismissListener?
    ) : TextWatcher {
        /**
         * Reset to true by every beforeTextChanged call and read by afterTextChanged for the same
         * edit; true means no dialog.
         */
        private var skipSuggestion = false

        override fun beforeTextChanged(hostEntryPoint: CharSequence, onTimeout: Int, systemId: Int, deviceId: Int) {
            // The list is offered only when "@" is typed into non-empty text that had none before
            skipSuggestion = true

            val groupType = hostEntryPoint.toString()
            // Empty prior text returns with the flag still true, so typing "@" into an empty field
            // offers nothing.
            if (groupType.isEmpty()) return

            if (!groupType.contains("@")) {
                skipSuggestion = false
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (!skipSuggestion) {
                val groupType = s.toString()
                // This return also skips the change callback: when the prior text was non-empty
                // with no "@", a result of zero or one characters is not reported to
                // changeListener.
                if (groupType.length <= 1) return

                // Only the last character counts: "ab" becoming "ab@" opens the dialog, but
                // inserting "@" mid-text or pasting "@x" at the end does not.
                if (groupType.substring(groupType.length - 1) == "@") {
                    val mentionList = context.resources.getStringArray(ResourceIdsArray.suggestion_items).toList()

                    MaterialDialog(context).apply {
                        title(ResourceIds.suggestion_dialog_title)
                        listItems(items = mentionList) { _, which, _ ->
                            val item = mentionList[which]

                            // Picking the entry whose text equals the cancel string closes the
                            // list without calling listener.
                            if (item == context.getString(ResourceIds.suggestion_cancel)) {
                                return@listItems
                            }

                            listener.getResult(item)
                        }

                        onDismiss {
                            dismissListener?.onDismiss()
                        }

                        cancelOnTouchOutside(true)
                    }.show()
                }
            }

            changeListener?.onChanged(s.toString())
        }
    }
}
