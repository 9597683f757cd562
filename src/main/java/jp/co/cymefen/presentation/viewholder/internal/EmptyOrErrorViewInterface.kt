/*
 * Contract for a view that shows an empty state or an error: set the texts, button and flags
 * first, then call render(null) for empty or render(e) for an error.
 */
package jp.co.cymefen.presentation.viewholder.internal

import android.view.View

interface EmptyOrErrorViewInterface {

    fun setTexts(text: String?, descriptionResId: Int)

    fun setTexts(textResId: Int, descriptionResId: Int)

    fun setTexts(contentNameResId: Int, descriptionResId: Int, searchDescriptionResId: Int? = null)

    fun render(e: Throwable?)

    fun setButton(textResId: Int, listener: View.OnClickListener, hideButtonOnError: Boolean = false)

    fun setIsTargetPeople(isTargetPeople: Boolean)

    fun setSearchMode(isSearchMode: Boolean)
}
