/*
 * Binds a memo into a grid card: padding, click handling, rounded corners, card height, author,
 * posting time and subcategory label are set first. The card then splits on content. A text-only
 * memo shows its type icon in the badge view with the text as a caption. Any other memo loads its
 * first image's thumbnail into the same view, with the text as an optional description.
 */
package jp.co.cymefen.view.viewholder

import app.view.loadUserIcon
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import databinding.ListItemGridMemoBinding
import app.format.getMemoIcon
import app.format.getSubCategoryIcon
import app.format.getSubCategoryTitle
import app.view.ImageLoader
import app.view.setCornerRadius
import app.view.setHeightByThreeQuarters
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.GridParams
import res.R

class GridMemoViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemGridMemoBinding>(parent, R.layout.grid_memo_item, ListItemGridMemoBinding::bind) {

    /**
     * Padding comes from params on every render.
     */
    fun render(memo: Memo, params: GridParams, onItemClick: (() -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        binding.selectableItemView.setOnClickListener {
            onItemClick?.invoke()
        }
        binding.selectableItemView.setCornerRadius(8)
        binding.cardLayout.setCornerRadius(8)
        // The card height is derived from params.contentWidth, so cells of the same width get the
        // same height.
        binding.cardLayout.setHeightByThreeQuarters(params.contentWidth)
        binding.avatarImageView.loadUserIcon(memo.user)
        binding.userName.setUserWithBadge(memo.user)
        // postedAt must be non-null here; a memo without it throws a NullPointerException while
        // binding.
        binding.title.text = DateTextFormatter.getTimeAgo(itemView.context, memo.postedAt!!)
        binding.labelOverlay.setIcon(memo.getSubCategoryIcon())
        binding.labelOverlay.setText(memo.getSubCategoryTitle())

        if (memo.memo.isNotEmpty() && memo.images.isEmpty()) {
            // The badge view is shown in both branches; only its content differs between icon and
            // photo.
            binding.badge.visibility = View.VISIBLE
            binding.descriptionTextView.visibility = View.GONE
            binding.caption.visibility = View.VISIBLE
            // A photo load still pending from an earlier memo is cancelled, so it cannot replace
            // the type image.
            Picasso.get().cancelRequest(binding.badge)
            binding.badge.setImageResource(memo.getMemoIcon())
            binding.caption.text = memo.memo
        } else {
            binding.badge.visibility = View.VISIBLE
            // An empty memo with no images lands in this branch: the description is hidden and the
            // thumbnail URL is null.
            binding.descriptionTextView.visibility = if (memo.memo.isNotEmpty()) View.VISIBLE else View.GONE
            binding.caption.visibility = View.GONE
            // The placeholder color shows until the thumbnail arrives, covering any icon left from
            // an earlier text-only memo.
            Picasso.get()
                .load(memo.images.firstOrNull()?.thumbUrl)
                .placeholder(R.color.image_placeholder)
                .into(binding.badge)
            binding.descriptionTextView.text = memo.memo
        }
    }
}
