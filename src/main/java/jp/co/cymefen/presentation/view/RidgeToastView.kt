/*
 * Inflates a toast layout into this frame and exposes its binding with two mutable Disposable
 * slots, which callers set and dispose for the show and hide steps.
 */
package jp.co.cymefen.presentation.view

import R5.ToastViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import q5.Disposable

class RidgeToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ToastViewBinding.inflate(LayoutInflater.from(context), this, true)

    var showDisposable: Disposable? = null
    var hideDisposable: Disposable? = null
}
