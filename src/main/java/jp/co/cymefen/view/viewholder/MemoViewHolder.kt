/*
 * Binds one Memo into a row that the list recycles. render sets every view and replaces every
 * click listener on each call, so the holder keeps no state of its own and nothing from an earlier
 * memo remains. The list's flags shape the row: hideFooter, showMapButton and showMemoLayerSetting
 * toggle parts of the footer, and isLocalUser chooses the menu items, hiding the menu together
 * with shouldHideMyMenu.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.format.getPostedAtText
import app.format.getSubCategoryTitle
import app.view.ImageLoader
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemMemoBinding
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.MenuPopupWindow
import res.ColorIds
import res.LayoutIds

/**
 * One memo of a memo list: its poster, category, time, text and pictures, and the footer's
 * reviews, share, map and visibility buttons. Every tap goes to the Callback; the poster's own
 * memo offers edit and delete in its menu (unless the list hides them), another's memo a report.
 */
class MemoViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemMemoBinding>(
    parent,
    LayoutIds.list_item_memo,
    ListItemMemoBinding::bind
) {

    /**
     * Each method receives the memo that was captured when render ran, so taps always report the
     * memo the row currently shows.
     */
    interface Callback {
        fun onClickUser(user: User)
        fun onClickDelete(memo: Memo)
        fun onClickLike(memo: Memo)
        fun onClickLikeUserList(memo: Memo)
        fun onClickDislike(memo: Memo)
        fun onClickEdit(memo: Memo)
        fun onClickReport(memo: Memo)
        fun onClickImage(memo: Memo, position: Int)
        fun onShareClick(memo: Memo)
        fun onShareUrlClick(memo: Memo)
        fun onClickVisibleSetting(memo: Memo)
        fun onClickMap(memo: Memo)
    }

    fun render(
        memo: Memo,
        isLocalUser: Boolean,
        hideFooter: Boolean,
        fromLogActivity: Boolean,
        showMapButton: Boolean,
        showMemoLayerSetting: Boolean,
        shouldHideMyMenu: Boolean,
        callback: Callback
    ) {
        val context = binding.root.context
        val user = memo.user

        // user may be null; the name then shows empty, and a tap on the user area calls nothing.
        ImageLoader.loadAvatar(binding.avatarImage, user)
        binding.userNameText.text = user?.name.orEmpty()
        binding.userLayout.setOnClickListener { user?.let { callback.onClickUser(it) } }

        binding.categoryText.setText(memo.getSubCategoryTitle())
        binding.postedAtText.text = memo.getPostedAtText(context)
        binding.memoText.text = memo.memo
        // Empty memo text hides the view rather than leaving a blank line.
        binding.memoText.isVisible = memo.memo.isNotEmpty()

        // Recycled rows keep the previous memo's pictures, so they are rebuilt each time.
        binding.imagesLayout.removeAllViews()
        // index is the image's position among the images shown, and onClickImage receives it; a
        // tap on the third thumbnail reports 2.
        memo.getAvailableImagesToShow().forEachIndexed { index, image ->
            val size = DensityUtils.dpToPx(80)
            val imageView = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setOnClickListener { callback.onClickImage(memo, index) }
            }
            binding.imagesLayout.addView(imageView)
            // The placeholder colour shows until Picasso has loaded the thumbnail URL into the
            // view.
            Picasso.get().load(image.thumbUrl).placeholder(ColorIds.image_placeholder).into(imageView)
        }
        // With no images the strip has zero children and is hidden.
        binding.imagesLayout.isVisible = binding.imagesLayout.childCount > 0

        binding.footerLayout.isVisible = !hideFooter
        binding.likeButton.text = memo.likeCount.toString()
        binding.likeButton.isSelected = memo.isLike()
        binding.likeButton.setOnClickListener { callback.onClickLike(memo) }
        binding.dislikeButton.text = memo.dislikeCount.toString()
        binding.dislikeButton.isSelected = memo.isDislike()
        binding.dislikeButton.setOnClickListener { callback.onClickDislike(memo) }
        // The count is shown twice: a tap on the button goes to onClickLike, and a tap on this
        // text goes to onClickLikeUserList.
        binding.likeCountText.text = memo.likeCount.toString()
        binding.likeCountText.setOnClickListener { callback.onClickLikeUserList(memo) }
        binding.shareButton.setOnClickListener { callback.onShareClick(memo) }
        binding.shareUrlButton.setOnClickListener { callback.onShareUrlClick(memo) }
        binding.mapButton.isVisible = showMapButton
        binding.mapButton.setOnClickListener { callback.onClickMap(memo) }
        binding.visibleSettingButton.isVisible = showMemoLayerSetting
        binding.visibleSettingButton.setOnClickListener { callback.onClickVisibleSetting(memo) }

        // The menu is hidden only for the local user's own memo when shouldHideMyMenu is true.
        // Another user's memo always keeps the menu with its report item.
        binding.menuButton.isVisible = !(isLocalUser && shouldHideMyMenu)
        // The popup is built on each tap, using the isLocalUser value captured by the last render.
        binding.menuButton.setOnClickListener { anchor ->
            MenuPopupWindow(context, anchor).apply {
                if (isLocalUser) {
                    addItem(stringResId = R.string.edit) { callback.onClickEdit(memo) }
                    addItem(stringResId = R.string.delete) { callback.onClickDelete(memo) }
                } else {
                    addItem(stringResId = R.string.report) { callback.onClickReport(memo) }
                }
                showPopupWindow()
            }
        }
    }
}
