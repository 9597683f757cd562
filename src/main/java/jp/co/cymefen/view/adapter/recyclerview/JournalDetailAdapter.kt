/*
 * Lays out a journal's detail page as a vertical list of typed rows: spacers, the user header, the
 * headline and body, images, OGP rows and a tag caution. Each row's type ordinal is its view type,
 * which is mapped back through the enum to create one holder class per type. Binding casts the
 * holder to that class and passes it the row.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.JournalDetailItem
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.JournalImageViewHolder
import jp.co.cymefen.view.viewholder.OgpViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.TagCautionViewHolder
import jp.co.cymefen.view.viewholder.UserHeaderViewHolder

class JournalDetailAdapter : ListAdapter<JournalDetailItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<JournalDetailItem>() {
        /**
         * Identity is the row type alone, so any two rows of the same type, such as two images,
         * count as the same item, and equality then decides whether to rebind. Reordering rows of
         * one type can therefore show as content changes rather than moves.
         */
        override fun areItemsTheSame(old: JournalDetailItem, new: JournalDetailItem) = old.type == new.type
        override fun areContentsTheSame(old: JournalDetailItem, new: JournalDetailItem) = old == new
    }
) {
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    // viewType must be an ordinal produced by getItemViewType; any other value makes entries
    // throw.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (JournalDetailItem.DetailItemType.entries[viewType]) {
        JournalDetailItem.DetailItemType.Space -> SpaceViewHolder(parent)
        JournalDetailItem.DetailItemType.Header -> UserHeaderViewHolder(parent)
        JournalDetailItem.DetailItemType.Body -> HeadlineDescriptionViewHolder(parent)
        JournalDetailItem.DetailItemType.Image -> JournalImageViewHolder(parent)
        JournalDetailItem.DetailItemType.Ogp -> OgpViewHolder(parent)
        JournalDetailItem.DetailItemType.TagCaution -> TagCautionViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is JournalDetailItem.DetailSpaceItem -> (holder as SpaceViewHolder).render(item.heightDp)
            is JournalDetailItem.HeaderItem -> (holder as UserHeaderViewHolder).render(item)
            is JournalDetailItem.BodyItem -> (holder as HeadlineDescriptionViewHolder).render(item)
            is JournalDetailItem.ImageItem -> (holder as JournalImageViewHolder).render(item)
            is JournalDetailItem.OgpItem -> (holder as OgpViewHolder).render(item)
            is JournalDetailItem.TagCautionItem -> (holder as TagCautionViewHolder).render(item)
        }
    }
}
