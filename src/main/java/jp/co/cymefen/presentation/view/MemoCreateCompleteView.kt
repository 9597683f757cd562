/*
 * Shows a modal dialog confirming memo creation, from a layout bound when the dialog is built. The
 * companion show builds the dialog and calls the instance show, which adds a one-shot layout
 * listener, fills the texts from the count and the later-post flag, and displays it. A click on D
 * or a cancel runs the callback, then dismisses.
 */
package jp.co.cymefen.presentation.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.R
import nc.ViewMemoCreateCompleteBinding
import tc.ScrollHelper

class MemoCreateCompleteView(
    windowContext: Context,
    private val memoCount: Int,
    private val isLaterPost: Boolean,
) : Dialog(windowContext, android.R.style.Theme_Material_Light_Dialog_Alert) {
    private val binding: ViewMemoCreateCompleteBinding = DataBindingUtil.inflate(
        LayoutInflater.from(getContext()),
        R.layout.view_memo_create_complete,
        null,
        false
    )
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        // Touching outside does not close the dialog, so it closes only through D or a cancel.
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        window?.setBackgroundDrawable(null)
        ScrollHelper.s(binding.scrollView)
    }

    private fun removeOnGlobalLayoutListener() {
        // The listener stays null until show sets it, so a call before then does nothing.
        onGlobalLayoutListener ?: return
        binding.F.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun show(callback: (() -> Unit)?) {
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Centers G vertically within a 384:220 box as wide as F
            val padding = (binding.F.width * 220 / 384 - binding.G.height) / 2
            binding.G.setPadding(0, padding, 0, 0)
            // The listener removes itself, so the padding is set on the first layout pass only and
            // later passes do not set it again.
            removeOnGlobalLayoutListener()
        }
        binding.F.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        // Later posts replace K's text and hide the count row. Other memos keep the layout's text
        // and show the count.
        if (isLaterPost) {
            binding.K.text = context.getString(R.string.memo_complete_create_desc_for_later_post)
        }
        binding.I.text = String.format(context.getString(R.string.memo_format_count), memoCount)
        binding.memoCountLayout.visibility = if (isLaterPost) View.GONE else View.VISIBLE
        binding.D.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
        setOnCancelListener {
            callback?.invoke()
            dismiss()
        }
        show()
    }

    companion object {
        fun show(
            context: Context,
            memoCount: Int,
            callback: (() -> Unit)?,
            isPending: Boolean = false
        ) {
            // isPending becomes the dialog's isLaterPost flag.
            MemoCreateCompleteView(context, memoCount, isPending).show(callback)
        }
    }
}
