/*
 * Shows recommended users as a mixed list of headings, section texts, user carousels, checkable
 * user rows, spacers, a progress row and an error row. Each ListItem2 row reports its ItemType
 * ordinal as the view type, onCreateViewHolder maps that ordinal back to a holder class, and
 * onBindViewHolder casts the holder to the class chosen for the row's subtype. Click handling for
 * user rows comes from callbacks carried by each item, so the adapter keeps no selection state of
 * its own. A checkbox only changes after a new list with an updated isChecked is submitted.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.view.viewholder.ProgressViewHolder
import jp.co.cymefen.view.viewholder.RidgeTextViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.UserCarouselViewHolder
import jp.co.cymefen.view.viewholder.UserViewHolder
import app.ui.listitem.ListItem2 as ListItem
import res.R

/**
 * User rows are matched by user id and carousels by id; every other row type matches only when
 * fully equal.
 */
class RecommendedUsersAdapter : ListAdapter<ListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return if (oldItem is ListItem.UserCheckboxItem && newItem is ListItem.UserCheckboxItem) {
                // Matching by id lets a row whose isChecked flips count as the same row with
                // changed contents, so it is rebound in place instead of being removed and
                // reinserted.
                oldItem.user.id == newItem.user.id
            } else if (oldItem is ListItem.UserCarouselItem && newItem is ListItem.UserCarouselItem) {
                oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // Contents are compared by full equality, so any field difference on a matched row
            // triggers a rebind.
            return oldItem == newItem
        }
    }
) {
    override fun getItemViewType(position: Int): Int {
        // The ItemType ordinal doubles as the view type; onCreateViewHolder reads the same enum,
        // so the int always maps back to the type it came from.
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ListItem.HeadItem -> {
                val viewHolder = holder as RidgeTextViewHolder
                // The heading passes a string resource id while the section rows pass their text
                // directly; all three use horizontal margins of 16dp and differ in font size.
                viewHolder.render(
                    textResId = item.title,
                    titleFontSizeResId = R.dimen.text_size_xlarge,
                    startMarginDp = 16,
                    endMarginDp = 16,
                )
            }
            is ListItem.SectionTitleItem -> {
                val viewHolder = holder as RidgeTextViewHolder
                viewHolder.render(
                    title = item.title,
                    titleFontSizeResId =  R.dimen.text_size_large_x,
                    startMarginDp = 16,
                    endMarginDp = 16,
                )
            }
            is ListItem.SectionDescriptionItem -> {
                val viewHolder = holder as RidgeTextViewHolder
                // The description is the only text row that also sets a colour.
                viewHolder.render(
                    titleFontSizeResId =  R.dimen.text_size_medium_xx,
                    title = item.description,
                    titleColorResId = R.color.text_250,
                    startMarginDp = 16,
                    endMarginDp = 16,
                )
            }
            is ListItem.UserCarouselItem -> {
                val viewHolder = holder as UserCarouselViewHolder
                viewHolder.render(item)
            }
            is ListItem.UserCheckboxItem -> {
                val viewHolder = holder as UserViewHolder
                // Both callbacks close over the item bound here, so the user handed out is the one
                // shown when this row was last bound.
                viewHolder.render(
                    item.user,
                    false,
                    { item.onUserClicked(item.user) },
                    onCheckClick = { item.onUserCheckboxClicked(item.user) },
                    checked = item.isChecked,
                )
            }
            is ListItem.ErrorItem -> {
                val viewHolder = holder as EmptyOrErrorViewHolder
                // The error row is rendered from the item's throwable.
                viewHolder.render(item.throwable)
            }
            is ListItem.ProgressItem -> {
                // the progress row has nothing to bind
            }
            is ListItem.SpaceItem -> {
                val viewHolder = holder as SpaceViewHolder

                viewHolder.render(item.heightDp)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ListItem.ItemType.values()[viewType]) {
            ListItem.ItemType.Progress -> ProgressViewHolder(parent)
            ListItem.ItemType.Error -> EmptyOrErrorViewHolder(parent)
            // Head, section title and section description share RidgeTextViewHolder but keep
            // distinct view types, so their holders are pooled and recycled separately.
            ListItem.ItemType.Head -> RidgeTextViewHolder(parent)
            ListItem.ItemType.SectionTitle -> RidgeTextViewHolder(parent)
            ListItem.ItemType.SectionDescription -> RidgeTextViewHolder(parent)
            ListItem.ItemType.UserCarousel -> UserCarouselViewHolder(parent)
            // User rows are created in USER_CHECKBOX mode, matching the onCheckClick and checked
            // arguments passed when they are bound.
            ListItem.ItemType.UserCheckbox -> UserViewHolder(parent, UserViewHolder.Mode.USER_CHECKBOX)
            ListItem.ItemType.Space -> SpaceViewHolder(parent)
        }
    }
}
