/*
 * Binds one memo to a grid cell, taking padding and card width from the grid params and showing
 * the poster, the posting date and the subcategory. The body depends on the content: a category
 * placeholder with the full text, or the first image's thumbnail with the text as an optional
 * caption. The second render unpacks a list item into the first and then adds a test tag.
 */
package jp.co.cymefen.presentation.viewholder

import N5.Layouts
import N5.Res

import R5.GridMemoBinding

import W5.DateTimeUtils

import android.view.ViewGroup

import androidx.core.view.isVisible

import com.squareup.picasso.Picasso

import d6.ImageUtils
import d6.setCornerRadius
import d6.setTestTag
import d6.setWidth

import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.model.item.UserDetailItem

class GridMemoViewHolder(val parent: ViewGroup) : BindingHolder<GridMemoBinding>(parent, Layouts.gridMemo) {
    /**
     * The click callback is optional. When it is null, the listener is still set but does nothing.
     */
    fun render(memo: Memo, params: GridParams, onMemoClick: (() -> Unit)?) = with(binding) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        selectableItemView.setOnClickListener {
            onMemoClick?.invoke()
        }

        selectableItemView.setCornerRadius(8)
        cardLayout.setCornerRadius(8)

        cardLayout.setWidth(params.contentWidth)
        ImageUtils.loadUserAvatar(avatarImageView, memo.user)
        userView.setUserWithBadge(memo.user)
        // postedAt is forced to be non-null, so a memo without a posting time throws here.
        dateTextView.text = DateTimeUtils.format(itemView.context, memo.postedAt!!)
        categoryView.setIcon(Memo.getSubCategoryIcon(memo.subCategory))
        categoryView.text = Memo.getSubCategoryTitle(memo.subCategory)

        // Text-only memos show a category placeholder instead of a photo
        if (memo.memo.isNotEmpty() && memo.images.isEmpty()) {
            thumbnailImageView.isVisible = true
            descriptionTextView.isVisible = false
            memoTextView.isVisible = true

            // Cancelling first stops an earlier Picasso load on a recycled cell from replacing the
            // placeholder.
            Picasso.get().cancelRequest(thumbnailImageView)
            thumbnailImageView.setImageResource(Memo.getCategoryPlaceHolder(memo.category))
            memoTextView.text = memo.memo
        } else {
            thumbnailImageView.isVisible = true
            // When the memo has neither text nor images, both text views are hidden and only the
            // thumbnail shows.
            descriptionTextView.isVisible = memo.memo.isNotEmpty()
            memoTextView.isVisible = false

            // When there are no images the URL is null, and the Res.placeholder image stays in
            // place.
            Picasso.get()
                .load(memo.images.firstOrNull()?.thumbUrl)
                .placeholder(Res.placeholder)
                .into(thumbnailImageView)
            descriptionTextView.text = memo.memo
        }
    }

    fun render(item: UserDetailItem.Memo) = with(binding) {
        render(item.memo, item.gridParams, item.onMemoClick)
        // The tag is indexed by contentPos. For example, content position 3 gives
        // my_page_field_memo_cell_3.
        itemView.setTestTag("my_page_field_memo_cell_${item.contentPos}")
    }
}
