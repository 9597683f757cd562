/*
 * Provides a search box: an EditText with a clear button inside a bordered ConstraintLayout.
 * bind() wires everything and must run before setEditTextSilently, because textChangedWatcher is
 * lateinit and using it earlier throws UninitializedPropertyAccessException. Each text change
 * toggles the clear button and reports the text. Focus swaps the border drawable, an editor action
 * submits non-empty text, and clear empties the field.
 */
package jp.co.cymefen.view.customview

import app.res.BadgeProgressStyleable
import app.res.DrawableIds
import app.ui.binding.ItemSearchBinding
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.cymefen.view.listener.TextChangedWatcher

class RidgeSearchEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding = ItemSearchBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var textChangedWatcher: TextChangedWatcher

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        onSubmit: ((text: CharSequence) -> Unit)? = null,
        onTouch: (() -> Unit)? = null,
        onFocusChanged: ((hasFocus: Boolean) -> Unit)? = null,
        onTextChanged: ((text: CharSequence) -> Unit)? = null,
        onClear: (() -> Unit)? = null
    ) {
        // Returns false so the EditText still handles the touch itself for focus and cursor
        // placement; onTouch fires only on finger-up.
        binding.searchInput.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    onTouch?.invoke()
                    false
                }
                else -> false
            }
        }

        // Visibility is recomputed from the current text on every change, so it stays correct
        // whatever changed the text, including clearText.
        textChangedWatcher = TextChangedWatcher {
            val text = binding.searchInput.text.toString()
            binding.clearButton.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            onTextChanged?.invoke(text)
        }

        binding.searchInput.addTextChangedListener(textChangedWatcher)

        binding.searchInput.setOnFocusChangeListener { _, hasFocus ->
            binding.root.setBackgroundResource(if (hasFocus) DrawableIds.bg_rounded_border_black else DrawableIds.bg_rounded_border_gray)
            onFocusChanged?.invoke(hasFocus)
        }

        // Search, Done or an Enter key-down submit, but only when the text is non-empty. Returning
        // true consumes every action, including submits ignored for empty text.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            val text = v.text.toString()

            when {
                (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event?.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) &&
                        text.isNotEmpty() -> {
                    onSubmit?.invoke(text)
                }
            }
            true
        }

        binding.clearButton.setOnClickListener {
            // setText("") already triggers the watcher, which hides the button and sends "" to
            // onTextChanged before onClear runs.
            binding.searchInput.setText("")
            binding.clearButton.visibility = View.GONE
            onClear?.invoke()
        }
    }

    // Sets the text without notifying the text change callback
    fun setEditTextSilently(text: String) {
        // The watcher is detached around setText so onTextChanged does not fire. The cursor is
        // moved to the end, for example position 3 for "abc", and the clear button is updated by
        // hand.
        binding.searchInput.removeTextChangedListener(textChangedWatcher)
        binding.searchInput.setText(text)
        binding.searchInput.setSelection(binding.searchInput.text?.length ?: 0)
        binding.clearButton.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.searchInput.addTextChangedListener(textChangedWatcher)
    }

    /**
     * Focus usually sits on the inner EditText, so it is cleared too, which lets its focus
     * listener restore the gray border.
     */
    override fun clearFocus() {
        super.clearFocus()
        binding.searchInput.clearFocus()
    }

    /**
     * Unlike setEditTextSilently(""), this goes through the watcher, so onTextChanged receives ""
     * and the clear button hides, but onClear is not called.
     */
    fun clearText() {
        binding.searchInput.setText("")
    }

    fun getRawEditText(): EditText {
        return binding.searchInput
    }

    fun setHint(@StringRes hintRes: Int) {
        binding.searchInput.setHint(hintRes)
    }

    init {
        // The hint attribute is applied only when present and non-empty; otherwise the inflated
        // layout's hint stays.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, BadgeProgressStyleable.searchEditText).also { styledAttrs ->
                val labelText = styledAttrs.getText(BadgeProgressStyleable.searchEditTextHint)
                if (labelText?.isNotEmpty() == true) {
                    binding.searchInput.setHint(labelText)
                }
            }.recycle()
        }
    }
}
