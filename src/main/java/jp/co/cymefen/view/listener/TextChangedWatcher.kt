/*
 * Turns TextWatcher into a single lambda that receives the whole current text on each change; the
 * other two callbacks do nothing.
 */
package jp.co.cymefen.view.listener

import android.text.Editable
import android.text.TextWatcher

class TextChangedWatcher(var onTextChanged: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence becomes the string "null" through Kotlin's nullable toString.
        onTextChanged(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
