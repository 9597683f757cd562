/*
 * Shows a dialog that formats memoCount into G's text and has a later-post variant. The companion
 * show builds the dialog and passes the optional onClose to the instance show. The instance show
 * does all setup before it displays the dialog: it registers a one-shot layout listener that pads
 * E from D's measured width, fills the texts, and sends both a B click and cancellation to onClose
 * and then dismiss.
 */
package jp.co.cymefen.presentation.view

import N5.K_2
import N5.N_2
import N5.O_2

import R5.le

import W5.w_2

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver

class MemoCreateCompleteDialog(windowContext: Context, private val memoCount: Int, private val isLaterPost: Boolean) : Dialog(windowContext, O_2.h) {

    companion object {
        fun show(context: Context, memoCount: Int, onClose: (() -> Unit)?, isLaterPost: Boolean = false) {
            val dialog = MemoCreateCompleteDialog(context, memoCount, isLaterPost)
            dialog.show(onClose)
        }
    }

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val binding = w_2.b(this, K_2.c8) as le

    private fun removeOnGlobalLayoutListener() {
        if (globalLayoutListener == null) return
        binding.D.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    fun show(onClose: (() -> Unit)?) {
        // E's padding depends on D's measured width, so it is computed on the first layout pass
        // instead of at show time.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Centers E vertically within a 384:220 box as wide as D
            val imageTop = ((220 * binding.D.width / 384) - binding.E.height) / 2
            // With D 768 px wide and E 100 px tall, 220*768/384 = 440 and (440-100)/2 = 170 px of
            // top padding; multiplying first keeps 220/384 from truncating to 0.
            binding.E.setPadding(0, imageTop, 0, 0)
            // Detaching after the first pass stops the padding from being recomputed on every
            // later layout, including the one that setPadding itself requests.
            removeOnGlobalLayoutListener()
        }

        binding.D.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        if (isLaterPost) {
            binding.I.text = context.getString(N_2.Cb)
        }

        binding.G.text = String.format(context.getString(N_2.Fb), memoCount)
        binding.F.visibility = if (isLaterPost) View.GONE else View.VISIBLE
        binding.B.setOnClickListener {
            onClose?.invoke()
            dismiss()
        }

        // Cancelling also reports onClose, so the callback runs on this close path as well as the
        // B click.
        setOnCancelListener {
            onClose?.invoke()
            dismiss()
        }

        show()
    }
}
