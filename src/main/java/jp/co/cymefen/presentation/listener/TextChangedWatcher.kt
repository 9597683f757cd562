/*
 * Turns TextWatcher into one callback that gets the whole current text as a String on each change.
 * The before and after hooks do nothing.
 */
package jp.co.cymefen.presentation.listener

import android.text.Editable
import android.text.TextWatcher

class TextChangedWatcher(var onTextChanged: (text: String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Kotlin's toString on a null CharSequence gives the text "null".
        onTextChanged.invoke(s.toString())
    }


    override fun afterTextChanged(s: Editable?) = Unit
}
