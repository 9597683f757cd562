/*
 * Turns an inflated layout into a search toolbar with a back control, a text field and a clear
 * icon, and reports each user action to one Callback. The init block finds the views and then
 * attaches an editor-action listener, a touch listener and a TextWatcher to the EditText. All of
 * these share currentText: the watcher reports a change only when the new text differs from it,
 * setTextSilently and the clear icon update it without reporting, and the search action sends it.
 * Instance state saves and restores only currentText, through SavedState.
 */
package jp.co.cymefen.presentation.view

import N5.R

import W5.SoftInputUtils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import d6.EditTextUtils

@SuppressLint("ClickableViewAccessibility")
class SearchToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    interface Callback {
        fun onBackClicked()
        fun onSearchClicked(text: String)
        fun onTextChanged(text: String)
        fun onTextCleared()
        fun onFocused()
    }

    private val editText: EditText
    private val clearImageView: ImageView
    /**
     * Last text seen or set on the field; it can be null only after restoring a SavedState whose
     * text was null.
     */
    private var currentText: String? = null
    private var callback: Callback? = null
    private var editorActionListener: TextView.OnEditorActionListener? = null
    private var touchListener: OnTouchListener? = null
    private var textWatcher: TextWatcher? = null

    init {
        View.inflate(context, R.layout.Q8, this)
        editText = findViewById(R.id.Ep)
        clearImageView = findViewById(R.id.Dp)
        EditTextUtils.s(editText)
        currentText = editText.getText().toString() + ""
        findViewById<View>(R.id.Cp).setOnClickListener { view: View? -> callback?.onBackClicked() }
        // Clearing goes through setTextSilently, so the host gets onTextCleared only and never an
        // onTextChanged with an empty string.
        clearImageView.setOnClickListener { view: View? ->
            setTextSilently("")
            clearImageView.setVisibility(View.GONE)
            callback?.onTextCleared()
        }
        // The icon is shown only for non-empty text, the same rule the watcher and setTextSilently
        // apply later.
        clearImageView.setVisibility(if (currentText.isNullOrEmpty()) View.GONE else View.VISIBLE)
        // Only the IME search action is consumed by returning true; other actions return false, so
        // the EditText keeps its default handling.
        editorActionListener = TextView.OnEditorActionListener { tv: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SoftInputUtils.hide(editText)
                currentText?.let { callback?.onSearchClicked(it) }
                true
            } else {
                false
            }
        }
        // Returns false so the EditText still handles the touch itself; the host is notified only
        // on ACTION_UP, so once per tap.
        touchListener = View.OnTouchListener { view: View?, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                callback?.onFocused()
            }
            false
        }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The clear icon follows every change, but the callback fires only on a real
            // difference: typing "a" over "" reports "a", while an edit that leaves the same
            // string reports nothing.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clearImageView.visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
                if (s.toString() != currentText) {
                    currentText = s.toString()
                    currentText?.let { callback?.onTextChanged(it) }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }
        editText.setOnEditorActionListener(editorActionListener)
        editText.setOnTouchListener(touchListener)
        editText.removeTextChangedListener(textWatcher)
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * set text without trigger callback
     */
    private fun setTextSilently(text: String) {
        // The watcher is detached around setText, so the onTextChanged callback does not see this
        // change; currentText is updated directly.
        editText.removeTextChangedListener(textWatcher)
        editText.setText(text)
        currentText = text
        clearImageView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        editText.addTextChangedListener(textWatcher)
    }

    fun setHint(resId: Int) {
        // A zero id is skipped, so the hint from the layout stays.
        if (resId != 0) {
            editText.setHint(resId)
        }
    }

    override fun onDetachedFromWindow() {
        // Only these fields are cleared, and textWatcher is kept for setTextSilently; the EditText
        // still holds its listeners, so they keep working if the view is attached again.
        editorActionListener = null
        touchListener = null
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // state must be the SavedState built by onSaveInstanceState, otherwise the cast throws
        // ClassCastException; only currentText is restored, and the EditText's text is not set
        // here.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        currentText = savedState.text
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val savedState = SavedState(parcelable)
        savedState.text = currentText
        return savedState
    }

    /**
     * Carries currentText beside the superclass state; writeToParcel and the Parcel constructor
     * must use the same order, super state first and then the text.
     */
    class SavedState : BaseSavedState {
        var text: String? = null

        constructor(parcelable: Parcelable?) : super(parcelable)
        private constructor(parcel: Parcel) : super(parcel) {
            text = parcel.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
        }

        /**
         * Named CREATOR so the Parcelable machinery finds it as the static CREATOR field when
         * rebuilding a SavedState.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(source)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
