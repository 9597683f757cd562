/*
 * Builds a full-screen transparent dialog from a configuration lambda. show(func) runs builder
 * calls such as title, message, input and the button setters against the inflated scroll binding,
 * then shows the window. If an input field was added, it raises the keyboard after a short delay.
 * The input field and the positive button share state: input() stores the inputFinished callback,
 * and the field's length enables or disables the positive button. A positive click hands the field
 * text to that callback before dismissing, while the negative and header action buttons dismiss
 * after their own callbacks.
 */
package jp.co.cymefen.view.customview

import app.res.ColorRes
import res.StyleIds
import app.res.ViewIds
import app.ui.binding.DialogScrollBinding
import app.ui.binding.EditTextBinding
import jp.co.cymefen.util.DensityUtils
import app.view.addAfterTextChangedListener
import app.view.setHeightByThreeQuarters
import app.view.setHeightFor16By9
import app.view.setMarginDp
import app.view.setTopMarginDp
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.util.setupCustomDialog
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.KeyboardHelper
import androidx.core.content.ContextCompat

class RidgeDialog(context: Context) : Dialog(context, StyleIds.DialogFullScreenTransparent) {

    /**
     * Chooses which height helper image() passes the computed image width to.
     */
    enum class ImageRatio {
        RATIO_16_9, RATIO_4_3
    }

    /**
     * Inflated through the lambda given to setupCustomDialog; every builder method below changes
     * text, visibility or listeners on these views.
     */
    private val binding = setupCustomDialog { inflater, parent, attachToParent ->
        DialogScrollBinding.inflate(inflater, parent, attachToParent)
    }
    /**
     * Set only by input() and read on positive click; while null, a positive click passes no text
     * on.
     */
    private var inputFinished: ((text: String) -> Unit)? = null

    /**
     * The builder lambda runs with the dialog as receiver before show(), so views are configured
     * first. The keyboard request comes after show() because showKeyboardIfInputExist only acts
     * while isShowing. Returns this for chaining.
     */
    fun show(func: RidgeDialog.() -> Unit): RidgeDialog {
        func()
        show()
        showKeyboardIfInputExist()
        return this
    }

    fun icon(@DrawableRes icon: Int? = null) {
        binding.header.renderIcon(icon)
    }

    fun image(@DrawableRes image: Int, imageRatio: ImageRatio = ImageRatio.RATIO_16_9) {
        // Available width is display width minus 80dp; for example, a 1080px wide display where
        // 80dp converts to 240px gives 840px.
        val widthPx = DisplayHelper.getDisplaySize(context).x - DensityUtils.dpToPx(80)
        when (imageRatio) {
            ImageRatio.RATIO_4_3 -> binding.image.setHeightByThreeQuarters(widthPx)
            ImageRatio.RATIO_16_9 -> binding.image.setHeightFor16By9(widthPx)
        }
        binding.image.setTopMarginDp()
        binding.image.setImageResource(image)
        binding.image.visibility = View.VISIBLE
    }

    fun title(@StringRes title: Int? = null, text: CharSequence? = null) {
        binding.header.renderTitle(text, title)
    }

    /**
     * setText prefers text over resId; when both are null the message keeps its current text but
     * is still made visible.
     */
    fun message(@StringRes resId: Int? = null, text: CharSequence? = null, gravity: Int = Gravity.START) {
        setText(binding.message, text, resId)
        binding.message.visibility = View.VISIBLE
        binding.message.gravity = gravity
    }

    fun messageWithAutoLinkText(context: Context, text: String, onClickLink: (url: String) -> Unit) {
        // The spans only react to taps because movementMethod is set to LinkMovementMethod on the
        // next line.
        binding.message.text = ClickableLinkHelper.setAutoLinkText(context, text) { url -> onClickLink(url) }
        binding.message.movementMethod = LinkMovementMethod.getInstance()
        binding.message.visibility = View.VISIBLE
        binding.message.gravity = Gravity.START
    }

    fun messageWithLinkText(context: Context, resId: Int, textLinkResIds: SparseIntArray, onClickLink: (key: Int) -> Unit) {
        // Each tapped link reports its key to onClickLink.
        binding.message.text = ClickableLinkHelper.buildClickableText(context, resId, textLinkResIds) { key -> onClickLink(key) }
        binding.message.movementMethod = LinkMovementMethod.getInstance()
        binding.message.visibility = View.VISIBLE
        binding.message.gravity = Gravity.START
    }

    /**
     * Inserts the view right after the header inside footer, so a second call places the newer
     * view above the earlier one, since both go to header index + 1.
     */
    fun contentView(view: View) {
        val messageIndex = binding.footer.indexOfChild(binding.header)
        binding.footer.addView(view, messageIndex + 1)
        view.setMarginDp(16)
    }

    /**
     * The field goes right after the message in footer; if message is not a child there,
     * indexOfChild returns -1 and the field lands at index 0. The hint prefers hint over hintRes,
     * and inputType and filters are only overwritten when given.
     */
    fun input(@StringRes hintRes: Int? = null, hint: CharSequence? = null, minLength: Int = 0, inputType: Int? = null, filters: Array<InputFilter>? = null, inputFinished: (text: String) -> Unit) {
        this.inputFinished = inputFinished
        val editTextBinding = EditTextBinding.inflate(LayoutInflater.from(context))
        val messageIndex = binding.footer.indexOfChild(binding.message)
        binding.footer.addView(editTextBinding.root, messageIndex + 1)
        val editText = editTextBinding.root
        editText.setMarginDp(16)
        setHint(editText, hint, hintRes)
        inputType?.also { editText.inputType = it }
        filters?.also { editText.filters = it }

        // The positive button stays disabled until the input reaches minLength
        val onInputChanged = {
            binding.positiveButton.isEnabled = (editText.text?.length ?: 0) >= minLength
        }
        editText.addAfterTextChangedListener { onInputChanged() }
        // Run once immediately so the button matches the starting empty field: with minLength 0 it
        // stays enabled, with minLength 3 it is disabled until the third character. An enabled
        // value passed to positiveButton afterwards overrides this until the next text change.
        onInputChanged()
    }

    /**
     * The header action runs its callback and then always dismisses.
     */
    fun headerActionButton(@StringRes resId: Int, callback: () -> Unit) {
        binding.header.renderActionButton(resId) {
            callback()
            dismiss()
        }
    }

    /**
     * Stacks the buttons vertically and stretches both to full width. The negative button's right
     * margin becomes 0 while its other margins are kept.
     */
    fun useVerticalWideButton() {
        binding.content.orientation = LinearLayout.VERTICAL
        (binding.negativeButton.layoutParams as ViewGroup.MarginLayoutParams).also { params ->
            params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin)
            binding.negativeButton.layoutParams = params
        }
        // Reassigning layoutParams, rather than only mutating them, makes the view pick up the new
        // width.
        binding.negativeButton.layoutParams = binding.negativeButton.layoutParams.also { it.width = ViewGroup.LayoutParams.MATCH_PARENT }
        binding.positiveButton.layoutParams = binding.positiveButton.layoutParams.also { it.width = ViewGroup.LayoutParams.MATCH_PARENT }
    }

    /**
     * Click runs onClick if present, then dismisses. Showing the button also reveals the content
     * row holding it.
     */
    fun negativeButton(@StringRes resId: Int? = null, text: CharSequence? = null, onClick: (() -> Unit)? = null) {
        binding.negativeButton.setOnClickListener {
            onClick?.invoke()
            dismiss()
        }
        setText(binding.negativeButton, text, resId)
        binding.negativeButton.visibility = View.VISIBLE
        binding.content.visibility = View.VISIBLE
    }

    /**
     * A null enabled leaves the current state, such as the one set by input(). On click: onClick,
     * then inputFinished with the field text, then dismiss unless keepOpen is true.
     */
    fun positiveButton(@StringRes resId: Int? = null, text: CharSequence? = null, useSecondaryColor: Boolean = false, keepOpen: Boolean = false, enabled: Boolean? = null, onClick: (() -> Unit)? = null) {
        enabled?.let { binding.positiveButton.isEnabled = it }
        binding.positiveButton.setOnClickListener {
            onClick?.invoke()
            invokeInputFinishedIfExist()
            if (!keepOpen) dismiss()
        }
        setText(binding.positiveButton, text, resId)
        if (useSecondaryColor) {
            binding.positiveButton.backgroundTintList = ContextCompat.getColorStateList(context, ColorRes.secondaryButtonTint)
        }
        binding.positiveButton.visibility = View.VISIBLE
        binding.content.visibility = View.VISIBLE
    }

    /**
     * Like disablePositiveButton, this holds only until the next text change in an input field,
     * whose length check resets the state.
     */
    fun enablePositiveButton() {
        binding.positiveButton.isEnabled = true
    }

    fun disablePositiveButton() {
        binding.positiveButton.isEnabled = false
    }

    fun cancelable(state: Boolean) {
        setCancelable(state)
    }

    fun cancelOnTouchOutside(state: Boolean) {
        setCanceledOnTouchOutside(state)
    }

    /**
     * setOnDismissListener keeps a single listener, so a later call replaces the earlier callback.
     */
    fun onDismiss(callback: () -> Unit) {
        setOnDismissListener {
            callback()
        }
    }

    fun enableHeaderCloseButton() {
        binding.header.visibleCloseButton()
    }

    /**
     * A non-null text wins over resId; when both are null the hint is left unchanged.
     */
    private fun setHint(editText: EditText, text: CharSequence?, @StringRes resId: Int?) {
        when {
            text != null -> editText.hint = text
            resId != null -> editText.hint = editText.context.getString(resId)
        }
    }

    private fun setText(textView: TextView, text: CharSequence?, @StringRes resId: Int?) {
        when {
            text != null -> textView.text = text
            resId != null -> textView.setText(resId)
        }
    }

    /**
     * Returns null when no view with that id is in the dialog's tree.
     */
    private fun getInputEditText(): EditText? {
        return findViewById(ViewIds.inputEditText)
    }

    /**
     * Waits 200ms; the isShowing check skips the keyboard if the dialog was dismissed in the
     * meantime.
     */
    fun showKeyboardIfInputExist() {
        val editText = getInputEditText() ?: return
        // Delayed so the dialog window is ready to take the keyboard
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (isShowing) {
                    KeyboardHelper.showKeyboard(editText)
                }
            },
            200L
        )
    }

    /**
     * The header's close action dismisses the dialog, but the close button stays hidden until
     * enableHeaderCloseButton is called.
     */
    init {
        binding.header.onDismiss = { dismiss() }
        binding.header.goneCloseButton()
    }

    /**
     * Does nothing unless a callback was stored and the field is found; otherwise it passes the
     * field's current text.
     */
    private fun invokeInputFinishedIfExist() {
        inputFinished?.also {
            getInputEditText()?.also { editText ->
                inputFinished?.invoke(editText.text.toString())
            }
        }
    }
}
