/*
 * Renders a header row with a title, an optional count and at most one of two buttons: a text
 * button with an optional icon, or an image button. The Item form of render turns count and unit
 * into text and then calls the parameter form. Each render sets the visibility of every view it
 * can hide, so a recycled holder carries nothing over from the row it showed before. The margin
 * and padding helpers are separate from render.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2
import N5.N_2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import d6.dpToPx
import d6.setContentDescriptionForUiTesting
import d6.setOnClickDebounce
import d6.setPaddingTopDp

class HeadlineViewHolder(parent: ViewGroup) :
    RecyclerView.D_2(LayoutInflater.from(parent.context).inflate(K_2.O7, parent, false)) {
    private val backgroundView = itemView.findViewById<ViewGroup>(J_2.L0)
    private val titleTextView = itemView.findViewById<TextView>(J_2.ev)
    private val countTextView = itemView.findViewById<TextView>(J_2.h5)
    private val seeMoreButton = itemView.findViewById<MaterialButton>(J_2.Jp)
    private val actionButton = itemView.findViewById<ImageView>(J_2.h)

    /**
     * Row data for the Item form of render. titleTextSizeSp and paddingTopDp default to the same
     * 24 and 48 as the parameter form, so an Item that does not override them looks the same as a
     * bare render call.
     */
    interface Item {
        val title: String?
        val titleResId: Int?
        val titleTextSizeSp: Int
            get() = 24
        val seeMore: String?
        val seeMoreResId: Int?
        val seeMoreIconResId: Int?
        val actionButtonResId: Int?
        val countUnitResId: Int?
        val count: Int?
        val itemContentDescriptionForUiTesting: String?
        val paddingTopDp: Int
            get() = 48
        val onItemClick: (() -> Unit)?
    }

    fun render(item: Item) {
        // The count is formatted through the item's unit resource when one is set. Without a
        // unit, the bare number is shown, for example "12".
        val countText = when {
            // The unit is used only when both fields are set. With count 3 and a unit resource,
            // the text comes from getString(unit, 3). A unit without a count falls through to
            // null, which hides the count.
            item.countUnitResId != null && item.count != null -> {
                item.countUnitResId?.let { itemView.context.getString(it, item.count) }
            }
            item.count != null -> item.count.toString()
            else -> null
        }

        return render(
            title = item.title,
            titleResId = item.titleResId,
            titleTextSizeSp = item.titleTextSizeSp,
            seeMore = item.seeMore,
            seeMoreResId = item.seeMoreResId,
            seeMoreIconResId = item.seeMoreIconResId,
            actionButtonResId = item.actionButtonResId,
            countText = countText,
            itemContentDescriptionForUiTesting = item.itemContentDescriptionForUiTesting,
            paddingTopDp = item.paddingTopDp,
            onItemClick = item.onItemClick,
        )
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun render(
        title: String? = null,
        @StringRes titleResId: Int? = null,
        titleTextSizeSp: Int = 24,
        seeMore: String? = null,
        @StringRes seeMoreResId: Int? = null,
        @DrawableRes seeMoreIconResId: Int? = null,
        @DrawableRes actionButtonResId: Int? = null,
        countText: String? = null,
        itemContentDescriptionForUiTesting: String? = null,
        paddingTopDp: Int = 48,
        onItemClick: (() -> Unit)? = null,
    ) {
        // A literal title wins over titleResId when both are given. With neither, the title is
        // empty rather than null.
        val titleText = title ?: titleResId?.let { itemView.context.getString(it) } ?: ""
        // The button text follows the same precedence. If only a click handler is set, the text
        // falls back to the string N_2.kk.
        val seeMoreText = seeMore
            ?: seeMoreResId?.let { itemView.context.getString(it) }
            ?: if (onItemClick != null) itemView.context.getString(N_2.kk) else ""

        backgroundView.setPaddingTopDp(paddingTopDp)
        titleTextView.text = titleText
        // The Float textSize setter takes scaled pixels, so 24 shows as 24sp.
        titleTextView.textSize = titleTextSizeSp.toFloat()
        // An action image takes priority and hides the text button even when see-more text was
        // given. Both buttons run the same onItemClick.
        if (actionButtonResId != null) {
            seeMoreButton.visibility = View.GONE
            actionButton.setImageResource(actionButtonResId)
            actionButton.setOnClickDebounce { onItemClick?.invoke() }
            actionButton.setContentDescriptionForUiTesting(itemContentDescriptionForUiTesting)
            actionButton.visibility = View.VISIBLE
        } else if (seeMoreText.isNotEmpty()) {
            seeMoreButton.text = seeMoreText
            seeMoreButton.setOnClickDebounce { onItemClick?.invoke() }
            seeMoreButton.setContentDescriptionForUiTesting(itemContentDescriptionForUiTesting)
            seeMoreButton.visibility = View.VISIBLE
            // A missing icon id clears the button's icon, so a recycled holder does not keep the
            // icon from an earlier row.
            seeMoreButton.icon = seeMoreIconResId?.let { AppCompatResources.getDrawable(itemView.context, it) }
            actionButton.visibility = View.GONE
        } else {
            // This branch runs when no image is given and no see-more text or handler produced any
            // text, so both buttons are hidden.
            seeMoreButton.visibility = View.GONE
            actionButton.visibility = View.GONE
        }
        if (countText.isNullOrEmpty()) {
            countTextView.visibility = View.GONE
        } else {
            countTextView.text = countText
            countTextView.visibility = View.VISIBLE
        }
    }

    fun setActionButtonPadding(padding: Int) {
        // The value is applied in pixels to all four sides.
        actionButton.setPadding(padding, padding, padding, padding)
    }

    /**
     * Arguments are in dp and are converted with dpToPx. itemView must already have
     * MarginLayoutParams, or the cast throws.
     */
    fun setMargin(left: Float, top: Float, right: Float, bottom: Float) {
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(
                left.dpToPx(),
                top.dpToPx(),
                right.dpToPx(),
                bottom.dpToPx()
            )
            // Assigning the params back is what makes the view pick up the new margins and lay out
            // again.
            itemView.layoutParams = this
        }
    }
}
