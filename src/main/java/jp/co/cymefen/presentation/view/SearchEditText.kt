/*
 * A search field made of an EditText, a search icon and a clear button. The hint comes from XML
 * attributes. bind wires every listener and must run before setEditTextSilently, which needs the
 * watcher that bind creates. Text changes keep the clear button visible exactly while there is
 * text. setEditTextSilently changes the text without the watcher seeing it.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.SearchEditTextBinding
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.presentation.listener.TextChangedWatcher

class SearchEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = DataBindingUtil.inflate<SearchEditTextBinding>(
        LayoutInflater.from(context), R.layout.search_edit_text, this, true
    )

    /**
     * Created in bind; setEditTextSilently before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textChangedWatcher: TextChangedWatcher

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText)
            val hint = typedArray.getText(R.styleable.SearchEditText_hint)
            // An empty or missing hint attribute keeps the layout's own hint.
            if (hint?.isNotEmpty() == true) {
                binding.editText.hint = hint
            }
            typedArray.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        onEditorAction: ((text: String) -> Unit)? = null,
        onTouch: (() -> Unit)? = null,
        onFocusChange: ((hasFocus: Boolean) -> Unit)? = null,
        onAfterTextChanged: ((text: String) -> Unit)? = null,
        onClear: (() -> Unit)? = null,
    ) {
        binding.editText.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                onTouch?.let { it() }
            }
            // Returning false leaves the touch to the EditText, so focus and cursor placement
            // still work.
            false
        }

        textChangedWatcher = TextChangedWatcher {
            val text = binding.editText.text.toString()
            // An empty text hides the clear button, for example after every character is deleted.
            binding.clearButton.visibility = if (text.isNotEmpty()) VISIBLE else GONE
            onAfterTextChanged?.let { it(text) }
        }
        binding.editText.addTextChangedListener(textChangedWatcher)

        binding.editText.setOnFocusChangeListener { view, hasFocus ->
            val colorResId =
                if (hasFocus) R.color.search_edit_text_focused
                else R.color.search_edit_text_unfocused
            val color = ColorStateList.valueOf(ContextCompat.getColor(view.context, colorResId))
            val backgroundResId =
                if (hasFocus) R.drawable.search_edit_text_bg_focused
                else R.drawable.search_edit_text_bg
            // The icon tint and the container background switch together, so the whole field shows
            // the focus state.
            ImageViewCompat.setImageTintList(binding.searchIcon, color)
            binding.root.setBackgroundResource(backgroundResId)
            onFocusChange?.let { it(hasFocus) }
        }

        @Suppress("RedundantNullableReturnType")
        binding.editText.setOnEditorActionListener { view: TextView, actionId: Int, event: KeyEvent? ->
            val text = view.text.toString()
            // For the Enter key only ACTION_DOWN counts, so a key press that also sends ACTION_UP
            // triggers the action once.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event != null &&
                event.action == KeyEvent.ACTION_DOWN &&
                event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // Empty text never calls onEditorAction.
                if (text.isNotEmpty()) {
                    onEditorAction?.let { it(text) }
                }
            }
            // Every editor action is reported as handled, including ones ignored above.
            return@setOnEditorActionListener true
        }

        binding.clearButton.setOnClickListener {
            // The watcher added in bind also sees this change before onClear runs.
            binding.editText.setText("")
            binding.clearButton.visibility = GONE
            onClear?.let { it() }
        }
    }

    /**
     * Focus usually sits on the inner EditText, so it is cleared too, not only this container.
     */
    override fun clearFocus() {
        super.clearFocus()
        binding.editText.clearFocus()
    }

    val rawEditText: EditText get() = binding.editText

    /**
     * Detaching the watcher first keeps the text change from reaching onAfterTextChanged. The
     * clear button is therefore updated by hand below.
     */
    fun setEditTextSilently(text: String) {
        // Remove listeners
        binding.editText.removeTextChangedListener(textChangedWatcher)

        binding.editText.setText(text)
        // Moves the cursor to the end of the new text.
        binding.editText.setSelection(binding.editText.text?.length ?: 0)
        binding.clearButton.visibility = if (text.isNotEmpty()) VISIBLE else GONE

        // Add listeners again
        binding.editText.addTextChangedListener(textChangedWatcher)
    }

    /**
     * Unlike setEditTextSilently, this goes through the registered watcher.
     */
    fun clearText() {
        binding.editText.setText("")
    }

    fun setHint(resId: Int) {
        binding.editText.setHint(resId)
    }
}
