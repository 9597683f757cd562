/*
 * A completion dialog shown after memos are created, with a message filled in with the memo count.
 * When the memos are queued to be posted later, it swaps the footnote and hides the details.
 * show() arms a one-shot layout listener that sizes the heading's top padding from the container
 * width, fills in the texts, and routes both the button and cancellation to the same callback
 * before dismissing.
 */
package jp.co.cymefen.view.customview

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import app.ui.binding.ScrollContentBinding
import jp.co.cymefen.util.setupCustomDialog
import res.R

class MemoCreateCompleteDialog(windowContext: Context, private val memoCount: Int, private val isLaterPost: Boolean): Dialog(windowContext, R.style.AppTheme_Dialog) {

    private val binding: ScrollContentBinding = setupCustomDialog { inflate, parent, attachToParent -> ScrollContentBinding.inflate(inflate, parent, attachToParent) }
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun removeOnGlobalLayoutListener() {
        globalLayoutListener?.apply { binding.container.viewTreeObserver.removeOnGlobalLayoutListener(this) }
    }

    companion object {
        /**
         * laterPost defaults to false, so callers that omit it get the normal footnote and visible
         * details.
         */
        fun show(context: Context, memoCount: Int, onClick: (() -> Unit)?, laterPost: Boolean = false) {
            MemoCreateCompleteDialog(context, memoCount, laterPost).show(onClick)
        }
    }

    fun show(onClick: (() -> Unit)?) {
        /** 上下のマージンをコンテンツサイズに合わせて均等にする */
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // 算出元のサイズは width: 384dp, height: 220dp
            val container = binding.container
            val heading = binding.heading
            // This keeps the heading centred in a box with the 384:220 design ratio. For example,
            // a width of 768px and a heading 100px tall give 768*220/384 = 440, then (440 - 100) /
            // 2 = 170px. Integer division drops any half pixel, and a heading taller than the box
            // gives a negative padding.
            val padding = (container.width * 220 / 384 - heading.height) / 2
            heading.setPadding(0, padding, 0, 0)

            // Removing the listener after the first pass matters, because setPadding triggers
            // another layout that would otherwise run this listener again.
            removeOnGlobalLayoutListener()
        }
        globalLayoutListener?.apply { binding.container.viewTreeObserver.addOnGlobalLayoutListener(this) }

        if (isLaterPost) {
            binding.footnote.text = context.getString(R.string.OfflineCreateMemoReceivedDialog_footnote)
        }

        binding.description.text = context.getString(R.string.MemoCreateCompleteDialog_description).format(memoCount)
        binding.details.visibility = if (isLaterPost) View.GONE else View.VISIBLE
        binding.submitButton.setOnClickListener {
            onClick?.invoke()
            dismiss()
        }
        // Back-press or an outside tap also runs onClick, so the caller's follow-up happens
        // however the dialog closes.
        setOnCancelListener {
            onClick?.invoke()
            dismiss()
        }
        super.show()
    }
}
