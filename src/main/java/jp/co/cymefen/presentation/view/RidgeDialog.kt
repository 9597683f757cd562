/*
 * A general dialog configured through a builder lambda. show runs the lambda with the dialog as
 * receiver, so calls such as title, message and positiveButton fill the bound layout, then it
 * displays the dialog. Each configuring method sets its text or image and makes that part visible.
 * The header close button stays hidden unless enableHeaderCloseButton is called. Button and
 * header-action handlers run the caller's completion first and then dismiss, which reaches any
 * listener set by onDismiss.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.RidgeDialogBinding
import W5.BindingUtils
import W5.DeviceUtils
import W5.TextLinkUtils
import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import d6.DimensionUtils
import d6.ViewUtils

class RidgeDialog(context: Context) : Dialog(context, R.style.AppTheme_NoActionBar) {

    private val binding = BindingUtils.bind<RidgeDialogBinding>(this, R.layout.ridge_dialog)

    init {
        binding.header.setOnDismiss { dismiss() }
        binding.header.goneCloseButton()
    }

    fun show(dialogBuilder: RidgeDialog.() -> Unit): RidgeDialog {
        // Configuration runs before show, so the dialog appears with its final content.
        dialogBuilder()
        show()
        return this
    }

    fun icon(@DrawableRes resId: Int? = null) {
        binding.header.renderIcon(resId)
    }

    fun title(@StringRes stringResId: Int? = null, text: CharSequence? = null) {
        binding.header.renderTitle(text = text, stringResId = stringResId)
    }

    fun message(@StringRes stringResId: Int? = null, text: CharSequence? = null, gravity: Int = Gravity.START) {
        setText(binding.message, text, stringResId)
        binding.message.visibility = View.VISIBLE
        binding.message.gravity = gravity
    }

    fun enableHeaderCloseButton() {
        binding.header.visibleCloseButton()
    }

    fun headerActionButton(@StringRes stringResId: Int, completion: () -> Unit) {
        binding.header.renderActionButton(resId = stringResId) {
            completion()
            dismiss()
        }
    }

    fun image(@DrawableRes resId: Int) {
        // Width is the screen x size minus dp(80). With a 1080 screen and dp(80) returning 240,
        // the image is fixed at 840.
        val imageWidth = DeviceUtils.getScreenSize(context).x - DimensionUtils.dp(80)
        ViewUtils.setFixedWidth(binding.image, imageWidth)
        ViewUtils.setLayerType(binding.image)
        binding.image.setImageResource(resId)
        binding.image.visibility = View.VISIBLE
    }

    fun messageWithTextLink(context: Context, @StringRes resId: Int, linkResIdMap: SparseIntArray, onClickLink: (Int) -> Unit) {
        binding.message.text = TextLinkUtils.getLinkedText(context, resId, linkResIdMap) {
            onClickLink(it)
        }
        // Without LinkMovementMethod, the link spans would not respond to taps.
        binding.message.movementMethod = LinkMovementMethod.getInstance()
        binding.message.visibility = View.VISIBLE
        binding.message.gravity = Gravity.START
    }

    fun contentView(view: View) {
        // Inserts the view directly after the header. If header is not a child of body,
        // indexOfChild gives -1 and the view goes first.
        val index = binding.body.indexOfChild(binding.header) + 1
        binding.body.addView(view, index)
        ViewUtils.setMarginDp(view, 16)
    }

    fun positiveButton(@StringRes stringResId: Int? = null, text: CharSequence? = null, highlighted: Boolean = false, completion: (() -> Unit)? = null) {
        binding.positiveButton.setOnClickListener {
            completion?.invoke()
            dismiss()
        }
        setText(binding.positiveButton, text, stringResId)
        // Nothing is reset when highlighted is false, so the button keeps its layout background.
        if (highlighted) {
            binding.positiveButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.background_1)
        }
        binding.positiveButton.visibility = View.VISIBLE
        binding.buttonLayout.visibility = View.VISIBLE
    }

    fun negativeButton(@StringRes stringResId: Int? = null, text: CharSequence? = null, completion: (() -> Unit)? = null) {
        binding.negativeButton.setOnClickListener {
            completion?.invoke()
            dismiss()
        }
        setText(binding.negativeButton, text, stringResId)
        binding.negativeButton.visibility = View.VISIBLE
        binding.buttonLayout.visibility = View.VISIBLE
    }

    fun cancelOnTouchOutside(cancel: Boolean) {
        setCanceledOnTouchOutside(cancel)
    }

    fun cancelable(cancel: Boolean) {
        setCancelable(cancel)
    }

    fun onDismiss(completion: () -> Unit) {
        // Replaces any earlier dismiss listener, so only the last onDismiss call takes effect.
        setOnDismissListener {
            completion()
        }
    }

    fun useVerticalWideButton() {
        binding.buttonLayout.orientation = LinearLayout.VERTICAL
        // Sets the negative button's right margin to zero and keeps its other margins; both
        // buttons are then stretched to full width below.
        val layoutParams = (binding.negativeButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, topMargin, 0, bottomMargin)
        }
        binding.negativeButton.layoutParams = layoutParams
        binding.negativeButton.layoutParams = binding.negativeButton.layoutParams.apply { width = LinearLayout.LayoutParams.MATCH_PARENT }
        binding.positiveButton.layoutParams = binding.positiveButton.layoutParams.apply { width = LinearLayout.LayoutParams.MATCH_PARENT }
    }

    private fun setText(
        view: TextView,
        text: CharSequence? = null,
        @StringRes stringResId: Int? = null
    ) {
        // text takes precedence, so passing both shows text. Passing neither leaves the view's
        // current text unchanged.
        when {
            text != null -> {
                view.text = text
            }
            stringResId != null -> {
                view.setText(stringResId)
            }
        }
    }
}
