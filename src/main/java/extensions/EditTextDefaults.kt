package extensions

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * The search field's defaults: one line, with the keyboard's search action that the toolbar
 * answers.
 */
fun applyDefaults(editText: EditText) {
    editText.isSingleLine = true
    editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
}
