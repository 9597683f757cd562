/*
 * Contract for a view that shows either an error or an empty-state message in a list row; the
 * setters store texts, a button and mode flags that a later render call reads.
 */
package jp.co.cymefen.view.viewholder.internal

import android.view.View
import androidx.annotation.StringRes

interface EmptyOrErrorViewInterface {
    fun render(error: Throwable?)
    fun setButton(textResId: Int, listener: View.OnClickListener, hideButtonOnError: Boolean = false)
    fun setEmptyTexts(text: String?, descriptionResId: Int)
    fun setEmptyTexts(textResId: Int, descriptionResId: Int)
    fun setEmptyContentNameTexts(@StringRes contentNameResId: Int, @StringRes descriptionResId: Int, @StringRes searchDescriptionResId: Int? = null)
    fun setIsTargetPeople(value: Boolean)
    fun setSearchMode(value: Boolean)
}
