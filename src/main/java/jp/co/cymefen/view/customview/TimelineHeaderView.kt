/*
 * Builds the header row of a timeline entry: avatar, name with badge, relative time, a visibility
 * badge and an overflow menu. Both entity overloads delegate to the five-argument render, which
 * fills every view from the arguments and wires clicks. Each click reads `callback` at the time of
 * the tap. PublicType alone decides whether the three status views show, and the menu is rebuilt
 * from scratch on each tap.
 */
package jp.co.cymefen.view.customview

import app.view.loadUserIcon
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.UserProfileBinding
import app.view.ImageLoader
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DateTextFormatter

class TimelineHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: UserProfileBinding =
        UserProfileBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * render never changes the menu anchor's visibility, so after this call it stays hidden across
     * later renders.
     */
    fun hidePopupImageView() {
        binding.rank.visibility = GONE
    }

    /**
     * This has the same effect as the PUBLIC branch. A later render with PRIVATE or LIMITED shows
     * these views again, so call it after render.
     */
    fun hidePrivateView() {
        binding.rank2.visibility = GONE
        binding.userStatusIcon.visibility = GONE
        binding.userStatusText.visibility = GONE
    }

    fun render(
        user: User?,
        isMyEntry: Boolean,
        publicType: PublicType,
        allowUsersList: AllowUsersList?,
        createdAt: Long,
    ) {
        // When user is null, a tap on the avatar does nothing.
        binding.avatar.setOnClickListener { user?.let { callback?.onClickUser(it) } }
        binding.avatar.loadUserIcon(user)
        binding.userName.setUserWithBadge(user)
        // The relative time comes from createdAt. The Activity overload may pass publicAt here,
        // and the Journal overload always does.
        binding.nameText.text = DateTextFormatter.getTimeAgo(context, createdAt)

        binding.profileRow.setOnClickListener { callback?.onClickSpace() }

        when (publicType) {
            PublicType.PUBLIC -> {
                binding.rank2.visibility = GONE
                binding.userStatusIcon.visibility = GONE
                binding.userStatusText.visibility = GONE
            }
            PublicType.PRIVATE -> {
                binding.rank2.visibility = VISIBLE
                binding.userStatusIcon.visibility = VISIBLE
                binding.userStatusText.visibility = VISIBLE
                binding.userStatusIcon.setImageResource(DrawableIds.PRIVATE_ICON)
                binding.userStatusText.setText(ResourceIds.PRIVATE_TEXT)
            }
            PublicType.LIMITED -> {
                binding.rank2.visibility = VISIBLE
                binding.userStatusIcon.visibility = VISIBLE
                binding.userStatusText.visibility = VISIBLE
                binding.userStatusIcon.setImageResource(DrawableIds.LIMITED_ICON)
                // The default text is used when allowUsersList is null or its name is null.
                binding.userStatusText.text = (allowUsersList?.name ?: context.getString(ResourceIds.LIMITED_TEXT_DEFAULT))
            }
        }

        // Each tap creates a new popup anchored to the tapped view. onClickMenu fires before the
        // items are added. Share and Share URL are always listed, and Edit only when isMyEntry is
        // true.
        binding.rank.setOnClickListener {
            val popupWindow = MenuPopupWindow(context, it)
            callback?.onClickMenu()
            popupWindow.addItem(null, ResourceIds.SHARE, DrawableIds.SHARE_ICON) { callback?.onClickShare() }
            popupWindow.addItem(null, ResourceIds.SHARE_URL, DrawableIds.SHARE_URL_ICON) { callback?.onClickShareUrl() }
            if (isMyEntry) {
                popupWindow.addItem(null, ResourceIds.EDIT, DrawableIds.EDIT_ICON) { callback?.onClickEdit() }
            }
            popupWindow.showPopupWindow()
        }
    }

    fun render(activity: Activity, isMyEntry: Boolean) {
        // An activity that was never published falls back to its creation time
        render(activity.user, isMyEntry, activity.publicType, activity.allowUsersList, if (activity.publicAt == 0L) activity.createdAt else activity.publicAt)
    }

    fun render(journal: Journal, isMyEntry: Boolean) {
        // Unlike the Activity overload, publicAt is passed through even when it is 0.
        render(journal.user, isMyEntry, journal.publicType, journal.allowUsersList, journal.publicAt)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Every method except onClickUser has an empty default, so implementers must supply only
     * onClickUser.
     */
    interface Callback {
        fun onClickEdit() {}
        fun onClickShare() {}
        fun onClickShareUrl() {}
        fun onClickSpace() {}
        fun onClickUser(user: User)
        fun onClickMenu() {}
    }
}
