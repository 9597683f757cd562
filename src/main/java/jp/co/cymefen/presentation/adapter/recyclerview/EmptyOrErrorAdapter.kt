/*
 * Shows a single placeholder row that renders either an empty-state message or an error, depending
 * on the stored throwable. Callers set texts, the button, search mode and the target-people flag
 * through setters that only store values, and the holder reads them on the next bind.
 * notifyThrowable is the one setter that also triggers a rebind, so it is how new state reaches a
 * row already on screen. Set the other values before the row is bound, or before calling
 * notifyThrowable.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.presentation.viewholder.EmptyOrErrorViewHolder

class EmptyOrErrorAdapter @JvmOverloads constructor(private var text: String? = "") :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @StringRes
    private var descriptionResId = 0

    @StringRes
    private var buttonTextResId = 0
    private var buttonOnClickListener: View.OnClickListener? = null
    private var throwable: Throwable? = null
    private var isSearchMode = false
    private var isTargetPeople = false
    private var hideButtonOnError = false
    private var contentNameResId = 0
    private var searchDescriptionResId: Int? = null

    fun setTexts(text: String?, @StringRes descriptionResId: Int) {
        this.text = text
        this.descriptionResId = descriptionResId
    }

    /**
     * Sets text to null so render takes the resource-id branch; searchDescriptionResId may be null
     * and is passed through as is.
     */
    fun setTexts(
        @StringRes contentNameResId: Int,
        @StringRes descriptionResId: Int,
        @StringRes searchDescriptionResId: Int?,
    ) {
        text = null
        this.contentNameResId = contentNameResId
        this.descriptionResId = descriptionResId
        this.searchDescriptionResId = searchDescriptionResId
    }

    @SuppressLint("SwitchIntDef")
    private fun render(holder: EmptyOrErrorViewHolder) {
        holder.itemView.setBackgroundResource(F_2.p0)

        // A null or empty text, including the constructor default, falls back to the resource ids,
        // which stay 0 until this second setTexts overload is called.
        if (!text.isNullOrEmpty()) {
            holder.setTexts(text, descriptionResId)
        } else {
            holder.setTexts(contentNameResId, descriptionResId, searchDescriptionResId)
        }

        holder.setSearchMode(isSearchMode)
        holder.setIsTargetPeople(isTargetPeople)

        // The holder's button is configured only after setButton has stored a listener; otherwise
        // setButton is never called on the holder.
        if (buttonOnClickListener != null) {
            holder.setButton(buttonTextResId, buttonOnClickListener!!, hideButtonOnError)
        }

        // The throwable is passed last, after all texts and flags have been applied, and may be
        // null.
        holder.render(throwable)
    }

    /**
     * Always exactly one row, whether or not an error is stored.
     */
    override fun getItemCount() = 1

    @SuppressLint("NotifyDataSetChanged")
    fun notifyThrowable(throwable: Throwable?) {
        this.throwable = throwable
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        render(holder as EmptyOrErrorViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyOrErrorViewHolder(parent)
    }

    fun setButton(buttonTextResId: Int, buttonOnClickListener: View.OnClickListener, hideButtonOnError: Boolean) {
        this.buttonTextResId = buttonTextResId
        this.buttonOnClickListener = buttonOnClickListener
        this.hideButtonOnError = hideButtonOnError
    }

    fun setIsTargetPeople(isTargetPeople: Boolean) {
        this.isTargetPeople = isTargetPeople
    }

    fun setSearchMode(isSearchMode: Boolean) {
        this.isSearchMode = isSearchMode
    }
}
