/*
 * Wraps an EditText with back and clear buttons into a search toolbar and turns edits, search-key
 * presses, touches and clears into Callback events. currentText is the shared state: the text
 * watcher reports a change only when the text differs from it, the search action sends it, and it
 * is saved and restored with the view state. Text set from code goes through setTextSilently,
 * which detaches the watcher so it never reaches onTextChanged.
 */
package jp.co.cymefen.view.customview

import app.res.ResourceIdsPrimary
import app.res.ViewIds
import extensions.applyDefaults
import jp.co.cymefen.util.KeyboardHelper
import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

@SuppressLint("ClickableViewAccessibility")
class SearchToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private var callback: Callback? = null

    private val editText: EditText
    private val clearImageView: ImageView
    /**
     * Last text seen by this view, used to drop repeated change notifications; it starts from the
     * inflated EditText's text in init.
     */
    private var currentText: String? = null

    private var textWatcher: TextWatcher? = null
    private var editorActionListener: TextView.OnEditorActionListener? = null
    private var touchListener: OnTouchListener? = null

    init {
        inflate(context, ResourceIdsPrimary.view_search_toolbar, this)

        editText = findViewById(ViewIds.search_toolbar_edit_text)
        clearImageView = findViewById(ViewIds.search_toolbar_clear_image_view)

        applyDefaults(editText)

        currentText = editText.text.toString()

        findViewById<View>(ViewIds.search_toolbar_back_button).setOnClickListener { callback?.onBackClicked() }

        // Clearing sets the text silently, so the caller gets onTextCleared but no
        // onTextChanged("").
        clearImageView.setOnClickListener {
            setTextSilently("")
            clearImageView.visibility = View.GONE
            callback?.onTextCleared()
        }

        // The icon shows only while there is text; for example, text preset to "a" in the layout
        // starts with the icon visible.
        clearImageView.visibility = if (currentText.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Only the IME search action is consumed (true); other actions return false so the
        // EditText keeps its default handling.
        editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardHelper.hideKeyboard(editText)
                // Guards against a null currentText, which a restored state can carry.
                if (currentText != null) {
                    callback?.onSearchClicked(currentText!!)
                }
                true
            } else {
                false
            }
        }

        // Returns false so the EditText still handles the touch itself (focus, cursor placement);
        // onFocused fires on every finger lift, not just the first focus.
        touchListener = OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                callback?.onFocused()
            }
            false
        }

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                clearImageView.visibility = if (charSequence.toString().isEmpty()) View.GONE else View.VISIBLE

                // Dedupe example: if currentText is "abc" and a change event reports "abc" again,
                // no callback fires; typing "abcd" updates currentText and calls
                // onTextChanged("abcd").
                if (charSequence.toString() != currentText) {
                    currentText = charSequence.toString()
                    callback?.onTextChanged(currentText!!)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        }

        editText.setOnEditorActionListener(editorActionListener)
        editText.setOnTouchListener(touchListener)
        editText.removeTextChangedListener(textWatcher)
        editText.addTextChangedListener(textWatcher)
    }

    override fun onDetachedFromWindow() {
        editorActionListener = null
        touchListener = null

        super.onDetachedFromWindow()
    }

    /**
     * Restores currentText so the watcher compares new input against the saved text rather than
     * the text read in init.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        currentText = savedState.text
    }

    /**
     * The text is written after the superclass state; SavedState's parcel constructor reads in the
     * same order.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.text = currentText
        return savedState
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * A resource id of 0 is treated as "no hint" and leaves the current hint unchanged.
     */
    fun setHint(hintResId: Int) {
        if (hintResId != 0) {
            editText.setHint(hintResId)
        }
    }

    /**
     * Programmatic text does not reach callback.onTextChanged. Because the watcher is off, the
     * clear icon and currentText are updated here instead.
     */
    private fun setTextSilently(text: String?) {
        editText.removeTextChangedListener(textWatcher)
        editText.setText(text)
        currentText = text
        clearImageView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * Carries currentText through state save and restore; reads must mirror writeToParcel, with
     * superclass data first and then the string.
     */
    class SavedState : BaseSavedState {
        var text: String? = null

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            text = parcel.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
        }

        /**
         * Named CREATOR so Parcelable unmarshalling finds it through the static CREATOR field.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    interface Callback {
        fun onSearchClicked(text: String)
        fun onTextChanged(text: String)
        fun onTextCleared()
        fun onBackClicked()
        fun onFocused()
    }
}
