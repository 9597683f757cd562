/*
 * Binds a section header row: a title, an optional count, and at most one trailing control, either
 * an image action button or a text see-more button. The Item interface and the section-title
 * overload both feed the parameter-based render, which resolves the strings, picks the control and
 * hides the others. Holders are recycled, so that render sets the visibility of every optional
 * view on each call. Margins and action-button padding are changed by separate calls that render
 * never resets.
 */
package jp.co.cymefen.view.viewholder

import jp.co.cymefen.util.DensityUtils as DensityUtil
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.view.setDebouncedClickListener
import app.view.setTestContentDescription
import app.view.setBottomPaddingDp
import app.view.setTopPaddingDp
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

class HeadlineViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.listItemHeadline, parent, false),
) {
    /**
     * Data for the Item-based render; its defaults of 24 sp title and 48 dp top padding match the
     * parameter defaults of the general render.
     */
    interface Item {
        val title: String?
        val titleResId: Int?
        val titleTextSizeSp: Int
            get() = 24
        val seeMoreResId: Int?
        val seeMore: String?
        val seeMoreIconResId: Int?
        val actionButtonResId: Int?
        val count: Int?
        val countUnitResId: Int?
        val itemContentDescriptionForUiTesting: String?
        val paddingTopDp: Int
            get() = 48
        val onItemClick: (() -> Unit)?
    }

    private val backgroundView: ViewGroup = itemView.findViewById(ViewIds.backgroundView)
    private val titleTextView: TextView = itemView.findViewById(ViewIds.titleTextView)
    private val countTextView: TextView = itemView.findViewById(ViewIds.countTextView)
    private val seeMoreButton: MaterialButton = itemView.findViewById(ViewIds.seeMoreButton)
    private val actionButton: ImageView = itemView.findViewById(ViewIds.actionButton)

    fun render(item: Item) {
        render(
            title = item.title,
            titleResId = item.titleResId,
            titleTextSizeSp = item.titleTextSizeSp,
            seeMore = item.seeMore,
            seeMoreResId = item.seeMoreResId,
            seeMoreIconResId = item.seeMoreIconResId,
            actionButtonResId = item.actionButtonResId,
            countText = if (item.countUnitResId != null && item.count != null) {
                // With both a unit resource and a count, the count is formatted into the unit
                // string; with a count alone it becomes its plain number, e.g. 5 gives "5"; with
                // no count the result is null, which hides the count view.
                item.countUnitResId?.let { itemView.context.getString(it, item.count) }
            } else {
                item.count?.toString()
            },
            contentDescription = item.itemContentDescriptionForUiTesting,
            paddingTopDp = item.paddingTopDp,
            onItemClick = item.onItemClick,
        )
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun render(
        title: String? = null,
        titleResId: Int? = null,
        titleTextSizeSp: Int = 24,
        seeMore: String? = null,
        seeMoreResId: Int? = null,
        seeMoreIconResId: Int? = null,
        actionButtonResId: Int? = null,
        countText: String? = null,
        contentDescription: String? = null,
        paddingTopDp: Int = 48,
        onItemClick: (() -> Unit)? = null,
    ) {
        // The title resolves as explicit string, then resource, then empty.
        val availableTitle = title ?: titleResId?.let { itemView.context.getString(it) } ?: ""
        // The generic see-more label is used only when a tap handler exists; with no label and no
        // handler the result is empty, which hides the button below.
        val availableSeeMore = seeMore ?: seeMoreResId?.let { itemView.context.getString(it) } ?: (
            if (onItemClick != null) {
                itemView.context.getString(ResourceIds.seeMore)
            } else {
                ""
            }
            )

        // Only top padding is set here; bottom padding is changed only by the section-title
        // overload.
        backgroundView.setTopPaddingDp(paddingTopDp)
        titleTextView.text = availableTitle
        titleTextView.textSize = titleTextSizeSp.toFloat()

        // An action button resource takes precedence over any see-more label, so the two controls
        // are never shown together.
        if (actionButtonResId != null) {
            seeMoreButton.visibility = View.GONE
            actionButton.setImageResource(actionButtonResId)
            // The tap goes through a null check, so a visible control can have no action.
            actionButton.setDebouncedClickListener { onItemClick?.invoke() }
            actionButton.setTestContentDescription(contentDescription)
            actionButton.visibility = View.VISIBLE
        } else if (availableSeeMore.isNotEmpty()) {
            seeMoreButton.text = availableSeeMore
            seeMoreButton.setDebouncedClickListener { onItemClick?.invoke() }
            seeMoreButton.setTestContentDescription(contentDescription)
            seeMoreButton.visibility = View.VISIBLE

            // A null icon clears the button's icon, so a recycled button keeps none from an
            // earlier item.
            seeMoreButton.icon = seeMoreIconResId?.let { AppCompatResources.getDrawable(itemView.context, it) }

            actionButton.visibility = View.GONE
        } else {
            seeMoreButton.visibility = View.GONE
            actionButton.visibility = View.GONE
        }

        // Null and empty count text are treated alike and hide the count view.
        if (!countText.isNullOrEmpty()) {
            countTextView.text = countText
            countTextView.visibility = View.VISIBLE
        } else {
            countTextView.visibility = View.GONE
        }
    }

    /**
     * The home's section titles: the title resource, the space under the row, and the see-all tap
     * (with its tag for UI tests); without a tap there is no see-all button.
     */
    fun render(title: Int, bottomSpaceHeight: Int, seeAllTestTag: String? = null, onClickSeeAll: (() -> Unit)? = null) {
        // Other parameters keep their defaults, so the title is 24 sp with 48 dp top padding, and
        // the see-all button shows only when onClickSeeAll is non-null.
        render(titleResId = title, contentDescription = seeAllTestTag, onItemClick = onClickSeeAll)
        backgroundView.setBottomPaddingDp(bottomSpaceHeight)
    }

    fun setActionButtonPadding(padding: Int) {
        // The same pixel value goes on all four sides.
        actionButton.setPadding(padding, padding, padding, padding)
    }

    fun setMargin(left: Float, top: Float, right: Float, bottom: Float) {
        // The cast relies on the item's layout params being margin params, as RecyclerView's own
        // layout params are.
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            DensityUtil.dpToPx(left),
            DensityUtil.dpToPx(top),
            DensityUtil.dpToPx(right),
            DensityUtil.dpToPx(bottom),
        )
        // Assigning the params back makes the view request a new layout so the margins take
        // effect.
        itemView.layoutParams = layoutParams
    }
}
