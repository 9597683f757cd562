/*
 * Shows a memo's header: the author's icon and name, a time line, and a badge that opens a popup
 * menu. A caller sets the click lambdas, then calls render with the memo's flags. Render rebinds
 * the listeners on each call, so the menu follows the flags from the latest call.
 */
package jp.co.cymefen.view.customview

import app.view.loadUserIcon
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.RidgeUserNameBinding
import app.view.ImageLoader
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DateTextFormatter
import app.res.DrawableIds
import app.res.ResourceIds

class MemoHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout itself.
     */
    private val binding: RidgeUserNameBinding = RidgeUserNameBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each lambda is read when its item is clicked, not during render, so it can be set or
     * replaced after render.
     */
    var onClickEdit: (() -> Unit)? = null
    var onClickUser: ((User) -> Unit)? = null
    var onClickDelete: (() -> Unit)? = null
    var onClickReport: (() -> Unit)? = null
    var onShareClick: (() -> Unit)? = null
    var onShareUrlClick: (() -> Unit)? = null
    var onClickVisibleSetting: (() -> Unit)? = null

    @SuppressLint("SetTextI18n")
    fun render(
        user: User?,
        isEdited: Boolean,
        isOwner: Boolean,
        isPublic: Boolean?,
        isShareable: Boolean,
        showVisibleSetting: Boolean,
        confirmUserMemo: Boolean,
        updatedAt: Long,
    ) {
        // When user is null, tapping the avatar does nothing.
        binding.avatarImage.setOnClickListener {
            if (user != null) {
                onClickUser?.invoke(user)
            }
        }
        binding.avatarImage.loadUserIcon(user)
        binding.userNameView.setUserWithBadge(user)

        // The update time is shown only for shareable memos; any other memo gets a fixed
        // unknown-time text.
        binding.userNameText.text = if (isShareable) {
            DateTextFormatter.formatDateTime(updatedAt)
        } else {
            context.getString(ResourceIds.memo_unknown_time)
        }

        // A null isPublic counts as not public. For example, a public, edited memo reads as the
        // time, a middle dot, then the edited label.
        if (isPublic == true && isEdited) {
            binding.userNameText.text = binding.userNameText.text.toString() +
                "\u30FB" + context.getString(ResourceIds.memo_edited)
        }

        // The menu is rebuilt on each tap from the flags captured at render. Owners get edit and
        // delete, and everyone else gets report. The share items and the visibility setting depend
        // on their own flags.
        binding.badgeImage.setOnClickListener { anchor ->
            val popup = MenuPopupWindow(context, anchor)
            if (isOwner) popup.addItem(stringResId = ResourceIds.menu_edit, iconResId = DrawableIds.ic_edit, onClick = { onClickEdit?.invoke() })
            if (isShareable) {
                popup.addItem(stringResId = ResourceIds.share, iconResId = DrawableIds.ic_share, onClick = { onShareClick?.invoke() })
                popup.addItem(stringResId = ResourceIds.share_url, iconResId = DrawableIds.ic_link, onClick = { onShareUrlClick?.invoke() })
            }
            if (showVisibleSetting) {
                popup.addItem(stringResId = ResourceIds.visible_setting, iconResId = DrawableIds.ic_visibility, onClick = {
                    onClickVisibleSetting?.invoke()
                })
            }
            if (!isOwner) popup.addItem(stringResId = ResourceIds.report, iconResId = DrawableIds.ic_report, onClick = { onClickReport?.invoke() })
            if (isOwner) popup.addItem(stringResId = ResourceIds.delete, iconResId = DrawableIds.ic_delete, onClick = { onClickDelete?.invoke() })
            popup.showPopupWindow()
        }

        // The badge is hidden only when both isOwner and confirmUserMemo are true, and its menu
        // cannot be opened then.
        binding.badgeImage.visibility = if (isOwner && confirmUserMemo) View.GONE else View.VISIBLE
    }
}
