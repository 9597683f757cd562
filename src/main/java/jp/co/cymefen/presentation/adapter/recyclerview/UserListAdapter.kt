/*
 * Shows a list of users in a RecyclerView, with each row's controls chosen by Mode. Builder
 * collects the settings and hands them to the private constructor, and a list that was never set
 * becomes an empty one. Rows are drawn by renderUserViewHolder from the shared `users` list, which
 * addAll, remove and update change in place before telling the RecyclerView what moved. Each row's
 * click handlers capture the User bound to it and pass it on to whichever optional listener was
 * supplied. unActionableUserId hides the follow button in USER_LIST mode and the delete button in
 * USER_DELETABLE mode for the user with that id.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ItemUserBinding
import jp.co.cymefen.domain.entity.User

/**
 * ユーザー一覧を表示する RecyclerView.Adapter
 */
class UserListAdapter private constructor(
    private val context: Context,
    private val mode: Mode,
    val users: ArrayList<User>,
    private val unActionableUserId: Long,
    private val clickListener: OnUserClickListener?,
    private val deleteListener: OnUserDeleteListener?,
    private val followListener: OnUserFollowClickListener?,
    private val unblockListener: OnUserUnblockClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<User> {

    /**
     * ユーザーが選択された時に呼ばれるリスナ
     */
    interface OnUserClickListener {
        fun onUserClick(user: User)
    }

    /**
     * ユーザーが削除された時に呼ばれるリスナ
     */
    interface OnUserDeleteListener {
        fun onUserDelete(user: User)
    }

    /**
     * フォローが選択された時に呼ばれるリスナ
     */
    interface OnUserFollowClickListener {
        fun onUserFollowClick(user: User)
    }

    /**
     * ブロック解除が選択された時に呼ばれるリスナ
     */
    interface OnUserUnblockClickListener {
        fun onUserUnblockClick(user: User)
    }

    /**
     * Chooses which branch of renderUserViewHolder runs for every row, so one adapter instance
     * shows only one kind of row control.
     */
    enum class Mode {
        USER_LIST, // フォロワー、フォロー中のユーザー一覧
        USER_DELETABLE, // 削除可能なユーザー一覧
        USER_BLOCK // ブロックしたユーザー
    }

    /**
     * [UserListAdapter] を構築するためのビルダー
     */
    class Builder(
        private val context: Context,
        private val mode: Mode
    ) {
        private var users: ArrayList<User>? = null
        private var clickListener: OnUserClickListener? = null
        private var deleteListener: OnUserDeleteListener? = null
        private var followListener: OnUserFollowClickListener? = null
        private var unblockListener: OnUserUnblockClickListener? = null
        /**
         * Stays 0 unless unActionableUserId() is called, and renderUserViewHolder compares it
         * against every bound user's id.
         */
        private var unActionableUserId: Long = 0

        fun unActionableUserId(userId: Long): Builder {
            unActionableUserId = userId
            return this
        }

        fun users(users: ArrayList<User>): Builder {
            this.users = users
            return this
        }

        fun onUserClickListener(clickListener: OnUserClickListener?): Builder {
            this.clickListener = clickListener
            return this
        }

        fun onUserDeleteListener(deleteListener: OnUserDeleteListener?): Builder {
            this.deleteListener = deleteListener
            return this
        }

        fun onUserFollowClickListener(followListener: OnUserFollowClickListener?): Builder {
            this.followListener = followListener
            return this
        }

        fun onUserUnblockClickListener(unblockListener: OnUserUnblockClickListener?): Builder {
            this.unblockListener = unblockListener
            return this
        }

        /**
         * The users list is handed over as is, not copied, so addAll, remove and update also
         * change the list the caller passed in.
         */
        fun build(): UserListAdapter {
            return UserListAdapter(
                context,
                mode,
                if (users != null) users!! else arrayListOf(),
                unActionableUserId,
                clickListener,
                deleteListener,
                followListener,
                unblockListener
            )
        }
    }

    /**
     * The only view type; every row is inflated from the same item layout.
     */
    class UserViewHolder(parent: ViewGroup) : BindingHolder<ItemUserBinding>(parent, R.layout.item_user)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        // The cast holds because onCreateViewHolder only ever creates UserViewHolder.
        renderUserViewHolder((holder as UserViewHolder).binding, user)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * With scrollTop the old rows are cleared first; when list is null they are cleared and the
     * view is still refreshed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<User>?, scrollTop: Boolean) {
        if (scrollTop) users.clear()
        if (list != null) {
            users.addAll(list)
        }
        // With scrollTop false and a null list nothing has changed, so no refresh is sent; for
        // example, addAll(null, false) leaves both the list and the screen as they were.
        if (scrollTop || list != null) notifyDataSetChanged()
    }

    /**
     * True only when no users are loaded and the caller asks for it; for example, an empty list
     * with true gives true, and one user with true gives false.
     */
    fun forceLoad(forceLoadMore: Boolean): Boolean {
        return users.isEmpty() && forceLoadMore
    }

    /**
     * Fields shared by every mode are set first, then the mode branch sets the buttons and the
     * description visibility on the recycled row.
     */
    private fun renderUserViewHolder(binding: ItemUserBinding, user: User) {
        binding.userView.setUser(user)
        binding.userWithBadge.setUserWithBadge(user)
        binding.description.text = user.description

        // 都道府県設定
        val favoritePrefectures = user.favoritePrefectureNames
        val hasPrefectures = favoritePrefectures.isNotEmpty()
        binding.prefectures.text = favoritePrefectures
        binding.prefectures.visibility = if (hasPrefectures) View.VISIBLE else View.GONE
        // followBack is shown or hidden on every bind, so a recycled row never keeps the previous
        // user's state.
        binding.followBack.visibility = if (user.isFollowBack) View.VISIBLE else View.GONE

        when (mode) {
            Mode.USER_LIST -> {
                // The touch ripple appears only when a click listener exists; the click handler is
                // still attached, but it does nothing when clickListener is null.
                setBackgroundTouchable(binding.root, clickListener != null)
                binding.root.setOnClickListener(createOnUserClickListener(user))

                // followListenerがありunActionableUserIdのユーザーでない場合はactionButtonを表示する
                if (followListener != null && unActionableUserId != user.id) {
                    binding.actionButton.visibility = View.VISIBLE
                    bindFollowButtonStatus(binding.actionButton, user.followButtonStatus)
                    binding.actionButton.setOnClickListener(createOnUserFollowListener(user))
                } else {
                    binding.actionButton.visibility = View.GONE
                    // Removing the handler stops a recycled row from still following the user it
                    // showed before.
                    binding.actionButton.setOnClickListener(null)
                }

                // followListenerがありdescriptionが存在する場合は表示する
                val isShowDescription = followListener != null && !user.description.isNullOrEmpty()
                binding.description.visibility = if (isShowDescription) View.VISIBLE else View.GONE
            }
            Mode.USER_BLOCK -> {
                // Block mode always shows the action button and restyles it in red as an unblock
                // button, whatever the row showed earlier.
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.setText(R.string.unblock)
                binding.actionButton.setTextColor(ContextCompat.getColorStateList(context, R.color.text_red))
                binding.actionButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.button_tint_red)
                binding.actionButton.rippleColor = ContextCompat.getColorStateList(context, R.color.ripple_red)
                binding.actionButton.setOnClickListener(createOnUserUnblockClickListener(user))

                // descriptionが存在する人の場合は表示する
                val isShowDescription = user.description.isNullOrEmpty().not()
                binding.description.visibility = if (isShowDescription) View.VISIBLE else View.GONE
            }
            Mode.USER_DELETABLE -> {
                // Tapping the row calls the same user-click callback as in USER_LIST mode.
                binding.root.setOnClickListener(createOnUserClickListener(user))

                if (unActionableUserId == user.id) { // unActionableUserIdのユーザーの時はdeleteButtonを非表示
                    binding.deleteButton.visibility = View.GONE
                } else {
                    binding.deleteButton.visibility = View.VISIBLE
                    binding.deleteButton.setImageResource(R.drawable.ic_delete)

                    // 削除時の処理
                    binding.deleteButton.setOnClickListener(createOnUserDeleteListener(user))
                }
            }
        }
    }

    private fun setBackgroundTouchable(view: View, isTouchable: Boolean) {
        if (isTouchable) {
            val outValue = TypedValue()
            // Resolves the theme's selectable background with references followed, so resourceId
            // names a drawable that setBackgroundResource can use.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            view.setBackgroundResource(outValue.resourceId)
        } else {
            view.setBackgroundResource(R.color.bg_default)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun remove(user: User, updateAll: Boolean) {
        if (users.isEmpty()) return
        val endIndex = users.size
        // endIndex is read before removal, but the loop returns right after removeAt, so the
        // shrunken list is never indexed.
        for (i in 0 until endIndex) {
            if (user.id == users[i].id) {
                users.removeAt(i)

                // Example with [A, B, C] and removing B: removeAt(1), then notifyItemRemoved(1),
                // then notifyItemChanged(1) to redraw C, now the last row. If the list becomes
                // empty and updateAll is set, the whole view is refreshed instead.
                if (users.size == 0 && updateAll) {
                    notifyDataSetChanged()
                } else if (users.size == 0) {
                    notifyItemRemoved(i)
                } else {
                    notifyItemRemoved(i)
                    notifyItemChanged(users.size - 1)
                }
                return
            }
        }
    }

    /**
     * Replaces the first user with a matching id and redraws only that row; if no id matches, the
     * list is left as it was.
     */
    fun update(user: User) {
        if (users.isEmpty()) return
        val endIndex = users.size
        for (i in 0 until endIndex) {
            if (users[i].id == user.id) {
                users[i] = user
                notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * Each handler keeps the User it was built for, so a tap reports the user bound at that moment
     * even if the list changes later.
     */
    private fun createOnUserClickListener(user: User): View.OnClickListener {
        return View.OnClickListener { clickListener?.onUserClick(user) }
    }

    private fun createOnUserFollowListener(user: User): View.OnClickListener {
        return View.OnClickListener { followListener?.onUserFollowClick(user) }
    }

    private fun createOnUserDeleteListener(user: User): View.OnClickListener {
        // The row is taken out of the list before the delete listener runs, so the listener
        // already sees the shortened list.
        return View.OnClickListener {
            remove(user, false)
            deleteListener?.onUserDelete(user)
        }
    }

    private fun createOnUserUnblockClickListener(user: User): View.OnClickListener {
        return View.OnClickListener { unblockListener?.onUserUnblockClick(user) }
    }
}
