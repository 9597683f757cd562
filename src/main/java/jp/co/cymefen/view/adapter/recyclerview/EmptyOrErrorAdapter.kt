/*
 * Shows one empty-or-error row in a RecyclerView. Callers store texts, a button, a search-mode
 * flag and a people-target flag through setters, and notifyThrowable stores the error and redraws.
 * Each bind copies every stored setting into an EmptyOrErrorViewHolder and passes the throwable
 * last. Only notifyThrowable notifies, so the other setters take effect at the next bind.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import jp.co.cymefen.view.viewholder.EmptyOrErrorViewHolder

/**
 * A null or empty text makes render use the resource-id texts. The default "" therefore selects
 * that branch until a string is supplied.
 */
class EmptyOrErrorAdapter(private var text: String? = "") : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @StringRes
    private var contentNameResId = 0

    @StringRes
    private var descriptionResId = 0

    /**
     * Stays null unless the three-argument setTexts sets it. The string overload of setTexts
     * leaves it unchanged.
     */
    @StringRes
    private var searchDescriptionResId: Int? = null
    private var throwable: Throwable? = null
    private var isTargetPeople = false
    private var isSearchMode = false

    @StringRes
    private var buttonTextResId = 0
    private var buttonOnClickListener: View.OnClickListener? = null
    private var hideButtonOnError = false

    fun setTexts(text: String?, descriptionResId: Int) {
        this.text = text
        this.descriptionResId = descriptionResId
    }

    /**
     * Nulls text so that render takes the resource-id branch. Without this, an earlier string
     * would still be shown.
     */
    fun setTexts(contentNameResId: Int, descriptionResId: Int, searchDescriptionResId: Int?) {
        text = null
        this.contentNameResId = contentNameResId
        this.descriptionResId = descriptionResId
        this.searchDescriptionResId = searchDescriptionResId
    }

    @SuppressLint("SwitchIntDef")
    private fun render(holder: EmptyOrErrorViewHolder) {
        // The background is set again on every bind, so a recycled holder never keeps another
        // row's background.
        holder.itemView.setBackgroundResource(ColorRes.background)
        val text = this.text
        // For example, text "abc" uses setEmptyTexts("abc", descriptionResId). Text null or ""
        // uses the content-name, description and search-description resource ids.
        if (text.isNullOrEmpty()) {
            holder.setEmptyContentNameTexts(contentNameResId, descriptionResId, searchDescriptionResId)
        } else {
            holder.setEmptyTexts(text, descriptionResId)
        }
        holder.setSearchMode(isSearchMode)
        holder.setIsTargetPeople(isTargetPeople)
        // The button is set up only after setButton has stored a listener. Until then the holder's
        // button is left as the holder sets it.
        if (buttonOnClickListener != null) {
            holder.setButton(buttonTextResId, buttonOnClickListener!!, hideButtonOnError)
        }
        // Called after all flags and texts are applied, so the holder draws the current error with
        // the current settings.
        holder.render(throwable)
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, whether or not a throwable is set.
        return 1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyThrowable(throwable: Throwable?) {
        this.throwable = throwable
        // This is the only method here that notifies the adapter, so it also redraws any settings
        // changed since the last bind.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        render(holder as EmptyOrErrorViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyOrErrorViewHolder(parent)
    }

    fun setButton(@StringRes buttonTextResId: Int, buttonOnClickListener: View.OnClickListener, hideButtonOnError: Boolean) {
        this.buttonTextResId = buttonTextResId
        this.buttonOnClickListener = buttonOnClickListener
        this.hideButtonOnError = hideButtonOnError
    }

    // 対象が人のリストかどうか
    fun setIsTargetPeople(isTargetPeople: Boolean) {
        this.isTargetPeople = isTargetPeople
    }

    // 検索モードかどうか
    fun setSearchMode(isSearchMode: Boolean) {
        this.isSearchMode = isSearchMode
    }
}
