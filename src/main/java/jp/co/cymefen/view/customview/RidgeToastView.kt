/*
 * A FrameLayout that inflates FrameLinearBinding into itself at construction and exposes it, with
 * two nullable Disposable fields, named for showing and hiding, that it never sets itself.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.FrameLinearBinding
import disposables.Disposable

class RidgeToastView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: FrameLinearBinding
    var showDisposable: Disposable? = null
    var hideDisposable: Disposable? = null

    init {
        binding = FrameLinearBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
