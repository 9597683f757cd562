/*
 * Feeds a RecyclerView with a list of users, drawing each row as a user card whose controls depend
 * on a Mode fixed at build time. When the list is empty and the empty state has been switched on,
 * it instead draws a single empty-or-error row. Callers build it through Builder, then push pages
 * with update(pageIndex, users, hasMore), patch single rows with update(user) or remove, and
 * report load errors with notifyThrowable. Row taps become calls on the optional listener
 * interfaces, while multi-select mode keeps its picks in a selectedUsers list shared with the
 * check listener. The users and selectedUsers lists are held by reference and changed in place, so
 * whoever passed them in sees every change.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.view.UserImageView
import jp.co.cymefen.presentation.view.UserNameView
import jp.co.cymefen.presentation.viewholder.EmptyOrErrorViewHolder
import tc.FollowButtonUtils

/**
 * The constructor is private, so instances come only from Builder.build, which supplies new empty
 * lists where none were given.
 */
class UserAdapter private constructor(
    private val context: Context,
    private val mode: Mode,
    val users: ArrayList<User>,
    private val selectedUsers: ArrayList<User>,
    @StringRes private val emptyContentName: Int,
    @StringRes private val emptyDescription: Int,
    private val unActionableUserId: Long,
    private val clickListener: OnUserClickListener?,
    private val deleteListener: OnUserDeleteListener?,
    private val followListener: OnUserFollowClickListener?,
    private val unblockListener: OnUserUnblockClickListener?,
    private val checkListener: OnUsersCheckListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each value picks one branch of renderUserViewHolder, deciding which of the row's action
     * views are wired up and shown.
     */
    enum class Mode {
        USER_LIST,
        USER_DELETABLE,
        USER_SINGLE_SELECTABLE_SEARCH,
        USER_MULTI_SELECTABLE_SEARCH,
        USER_BLOCK
    }

    interface OnUserClickListener {
        fun onUserClick(user: User)
    }

    interface OnUserDeleteListener {
        fun onUserDelete(user: User)
    }

    interface OnUserFollowClickListener {
        fun onUserFollowClick(user: User)
    }

    interface OnUserUnblockClickListener {
        fun onUserUnblockClick(user: User)
    }

    /**
     * Receives the adapter's own selectedUsers list after each toggle, not a copy, so later
     * toggles show up in the same object.
     */
    interface OnUsersCheckListener {
        fun onUsersCheck(users: ArrayList<User>)
    }

    companion object {
        /**
         * VIEW_TYPE_EMPTY's value 1 is also what getItemCount returns as the row count for the
         * single empty-state row.
         */
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_EMPTY = 1
    }

    /**
     * Only passed to the empty-state holder on bind; setting it does not redraw anything by
     * itself.
     */
    private var isSearchMode = false
    /**
     * Set by update or remove once the list is empty; while it is false, an empty list shows no
     * rows at all.
     */
    private var showEmptyView = false
    /**
     * The error shown in the empty row; update clears it, so a notifyThrowable made before a page
     * update is lost.
     */
    private var emptyThrowable: Throwable? = null

    /**
     * Looks up every child view once when the holder is created, so each bind only assigns values.
     */
    private class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layout: LinearLayout = itemView.findViewById(R.id.layout)
        val selectableView: View = itemView.findViewById(R.id.selectable_view)
        val userImageView: UserImageView = itemView.findViewById(R.id.user_image_view)
        val userNameView: UserNameView = itemView.findViewById(R.id.user_name_view)
        val userDescriptionText: TextView = itemView.findViewById(R.id.user_description_text)
        val followingText: TextView = itemView.findViewById(R.id.following_text)
        val followBackView: View = itemView.findViewById(R.id.follow_back_view)
        val areaText: TextView = itemView.findViewById(R.id.area_text)
        val actionImage: ImageView = itemView.findViewById(R.id.action_image)
        val actionButton: MaterialButton = itemView.findViewById(R.id.action_button)
    }

    /**
     * The !! throws if the drawable cannot be loaded. SRC_IN keeps the drawable's shape and alpha
     * but replaces its colours with the tint.
     */
    private fun getTintedDrawable(drawableResId: Int, colorResId: Int): Drawable {
        val drawable = ContextCompat.getDrawable(context, drawableResId)!!
        val tint = ContextCompat.getColor(context, colorResId)
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, tint)
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
        return wrappedDrawable
    }

    /**
     * Matches by id rather than by object identity, so a fresh User instance with the same id
     * still counts as selected.
     */
    private fun isSelected(user: User): Boolean {
        for (selectedUser in selectedUsers) {
            if (selectedUser.id == user.id) {
                return true
            }
        }
        return false
    }

    /**
     * Example: with no users and showEmptyView true the count is 1, the empty row; with three
     * users it is 3 whatever the flag says.
     */
    override fun getItemCount(): Int {
        return if (users.isEmpty()) {
            if (showEmptyView) VIEW_TYPE_EMPTY else 0
        } else {
            users.size
        }
    }

    /**
     * Stores the error and redraws everything; the error is seen only while the empty row is
     * showing, which needs an empty list and showEmptyView set.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyThrowable(throwable: Throwable?) {
        emptyThrowable = throwable
        notifyDataSetChanged()
    }

    /**
     * Ignores position, because the list is either all user rows or the one empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (users.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_user, viewGroup, false)
                UserViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                EmptyOrErrorViewHolder(viewGroup)
            }
            else -> {
                throw IllegalStateException("This view type is not allowed here.")
            }
        }
    }

    /**
     * Works out the type again rather than asking the holder; the casts rely on onCreateViewHolder
     * having made the matching holder class for that type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_ITEM -> {
                val user = users[position]
                viewHolder as UserViewHolder
                renderUserViewHolder(viewHolder, user)
            }
            VIEW_TYPE_EMPTY -> {
                viewHolder as EmptyOrErrorViewHolder
                viewHolder.setTexts(emptyContentName, emptyDescription, R.string.empty_search_result)
                viewHolder.setSearchMode(isSearchMode)
                viewHolder.setIsTargetPeople(true)
                viewHolder.render(emptyThrowable)
            }
            else -> {
                throw IllegalStateException("This view type is not allowed here.")
            }
        }
    }

    /**
     * Holders are recycled, so each branch resets the views it uses; views a branch does not touch
     * keep whatever state the layout or an earlier bind left them in.
     */
    private fun renderUserViewHolder(viewHolder: UserViewHolder, user: User) {
        viewHolder.userImageView.setUser(user)
        viewHolder.userNameView.setUser(user)
        viewHolder.userDescriptionText.text = user.description

        val displayArea = user.favoritePrefectureNames
        val hasArea = displayArea.isNotEmpty()
        viewHolder.areaText.text = displayArea
        // INVISIBLE rather than GONE keeps the area line's space reserved even when the text is
        // empty.
        viewHolder.areaText.visibility = if (hasArea) View.VISIBLE else View.INVISIBLE
        viewHolder.followBackView.visibility = if (user.isFollowBack) View.VISIBLE else View.GONE

        when (mode) {
            Mode.USER_LIST -> {
                setBackgroundTouchable(viewHolder.selectableView, clickListener != null)

                viewHolder.layout.setOnClickListener(createOnUserClickListener(user))

                // The follow button is hidden for the user whose id equals unActionableUserId. The
                // else branch also clears the click listener, so a recycled holder cannot fire a
                // follow for an earlier user.
                if (followListener != null && unActionableUserId != user.id) {
                    viewHolder.actionButton.visibility = View.VISIBLE
                    FollowButtonUtils.setFollowState(viewHolder.actionButton, user.isFollow)
                    viewHolder.actionButton.setOnClickListener(createOnUserFollowListener(user))
                } else {
                    viewHolder.actionButton.visibility = View.GONE
                    viewHolder.actionButton.setOnClickListener(null)
                }

                // The description shows only in lists that also have a follow listener, and then
                // only when it is non-empty.
                val hasDescription = followListener != null && !TextUtils.isEmpty(user.description)
                viewHolder.userDescriptionText.visibility = if (hasDescription) View.VISIBLE else View.GONE
            }
            Mode.USER_DELETABLE -> {
                viewHolder.layout.setOnClickListener(createOnUserClickListener(user))

                // The close icon is left off the unActionableUserId row, so that user cannot be
                // removed from this list by tapping.
                if (unActionableUserId == user.id) {
                    viewHolder.actionImage.visibility = View.GONE
                } else {
                    viewHolder.actionImage.visibility = View.VISIBLE
                    viewHolder.actionImage.setImageDrawable(getTintedDrawable(R.drawable.ic_vc_close, R.color.black))
                    viewHolder.actionImage.setOnClickListener(createOnUserDeleteListener(user))
                }
            }
            Mode.USER_SINGLE_SELECTABLE_SEARCH -> {
                setBackgroundTouchable(viewHolder.selectableView, clickListener != null)

                viewHolder.layout.setOnClickListener(createOnUserClickListener(user))
                viewHolder.followingText.visibility = if (user.isFollow) View.VISIBLE else View.GONE
            }
            Mode.USER_MULTI_SELECTABLE_SEARCH -> {
                // The whole row toggles selection; the check icon is made unclickable and
                // disabled, so taps on it fall through to the row.
                viewHolder.layout.setOnClickListener(createOnUsersCheckListener(viewHolder, user))
                // Visibility comes from selectedUsers, so a rebound holder shows the current check
                // state.
                viewHolder.actionImage.visibility = if (isSelected(user)) View.VISIBLE else View.GONE
                viewHolder.actionImage.setImageDrawable(getTintedDrawable(R.drawable.ic_vc_check, R.color.black))
                viewHolder.actionImage.setOnClickListener(null)
                viewHolder.actionImage.isClickable = false
                viewHolder.actionImage.isEnabled = false
                viewHolder.followingText.visibility = if (user.isFollow) View.VISIBLE else View.GONE
            }
            Mode.USER_BLOCK -> {
                // The button gets this styling and text on every bind. Tapping it only notifies
                // unblockListener, so the row stays until the caller removes or updates it.
                viewHolder.actionButton.visibility = View.VISIBLE
                viewHolder.actionButton.setText(R.string.blocking)
                viewHolder.actionButton.setTextColor(ContextCompat.getColorStateList(context, R.color.button_primary_text))

                viewHolder.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.button_primary))
                viewHolder.actionButton.setRippleColor(ContextCompat.getColorStateList(context, R.color.highlight_light))
                viewHolder.actionButton.setOnClickListener(createOnUserUnblockClickListener(user))

                val hasDescription = !TextUtils.isEmpty(user.description)
                viewHolder.userDescriptionText.visibility = if (hasDescription) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * With a listener present, the theme's selectableItemBackground gives the row touch feedback;
     * without one, a plain white background is set instead.
     */
    private fun setBackgroundTouchable(view: View, enable: Boolean) {
        if (enable) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            view.setBackgroundResource(outValue.resourceId)
        } else {
            view.setBackgroundResource(R.color.white)
        }
    }

    /**
     * Removes the first row whose id matches and picks the notify call according to what is left.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun remove(user: User, showEmptyViewWhenEmpty: Boolean) {
        if (users.isEmpty()) {
            return
        }

        // Here `users` is the same list object as this.users, so removing through this.users also
        // shrinks it. The loop breaks right after the removal, so the stale size is never used for
        // a later index.
        val users = this.users
        val size = users.size
        for (i in 0 until size) {
            if (user.id == users[i].id) {
                this.users.removeAt(i)

                // If this was the last row and the empty state is wanted, the count goes from one
                // user row to one empty row of another type. A full refresh is used instead of a
                // removal animation.
                if (this.users.size == 0 && showEmptyViewWhenEmpty) {
                    showEmptyView = true
                    notifyDataSetChanged()
                } else if (this.users.size == 0) {
                    notifyItemRemoved(i)
                } else {
                    // Example: removing index 1 of three users leaves two, so it reports a removal
                    // at 1 and a change at index 1, the new last row.
                    notifyItemRemoved(i)
                    notifyItemChanged(this.users.size - 1)
                }
                break
            }
        }
    }

    /**
     * Replaces only the first row with the same id and refreshes that position; an id not in the
     * list changes nothing.
     */
    fun update(user: User) {
        if (users.isEmpty()) {
            return
        }

        users.indices.forEach {
            if (users[it].id == user.id) {
                users[it] = user
                notifyItemChanged(it)
                return
            }
        }
    }

    /**
     * Page 0 replaces the list and later pages append to it. Returns true only when the list is
     * still empty but hasMore says more pages exist, and in that case no empty row is shown.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(currentPagerIndex: Int, users: ArrayList<User>?, hasMore: Boolean): Boolean {
        // Reset first, so a previous empty state or error does not linger over new results.
        showEmptyView = false
        emptyThrowable = null
        if (currentPagerIndex == 0) {
            this.users.clear()
        }

        if (users != null && users.isNotEmpty()) {
            this.users.addAll(users)
            notifyDataSetChanged()
        }

        // Example: page 0 with an empty page and hasMore false clears the list, sets showEmptyView
        // and makes getItemCount 1. The same call with hasMore true returns true and shows
        // nothing.
        if (this.users.isEmpty()) {
            if (hasMore) {
                notifyDataSetChanged()
                return true
            }
            showEmptyView = true
            notifyDataSetChanged()
        }

        return false
    }

    private fun createOnUserClickListener(user: User): View.OnClickListener {
        return View.OnClickListener {
            if (clickListener != null) {
                clickListener.onUserClick(user)
            }
        }
    }

    /**
     * The row is removed locally before the listener hears of it. Passing false means the list
     * never turns into the empty row, even when this was the last user.
     */
    private fun createOnUserDeleteListener(user: User): View.OnClickListener {
        return View.OnClickListener {
            remove(user, false)
            if (deleteListener != null) {
                deleteListener.onUserDelete(user)
            }
        }
    }

    private fun createOnUserFollowListener(user: User): View.OnClickListener {
        return View.OnClickListener {
            if (followListener != null) {
                followListener.onUserFollowClick(user)
            }
        }
    }

    private fun createOnUserUnblockClickListener(user: User): View.OnClickListener {
        return View.OnClickListener {
            if (unblockListener != null) {
                unblockListener.onUserUnblockClick(user)
            }
        }
    }

    /**
     * Toggles membership and updates only this holder's icon instead of notifying the adapter. The
     * listener gets the same shared list after each change.
     */
    private fun createOnUsersCheckListener(viewHolder: UserViewHolder, user: User): View.OnClickListener {
        return View.OnClickListener {
            if (isSelected(user)) {
                selectedUsers.remove(user)
                checkListener?.onUsersCheck(selectedUsers)
                viewHolder.actionImage.visibility = View.GONE
            } else {
                selectedUsers.add(user)
                checkListener?.onUsersCheck(selectedUsers)
                viewHolder.actionImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Nothing is redrawn here, so the new value shows only when the empty row is next bound.
     */
    fun setSearchMode(searchMode: Boolean) {
        isSearchMode = searchMode
    }

    /**
     * Collects optional settings. Every listener defaults to null, the string ids to 0 and
     * unActionableUserId to 0.
     */
    class Builder(private val context: Context, private val mode: Mode) {

        private var users: ArrayList<User>? = null
        private var selectedUsers: ArrayList<User>? = null

        private var emptyContentName = 0
        private var emptyDescription = 0

        private var clickListener: OnUserClickListener? = null
        private var deleteListener: OnUserDeleteListener? = null
        private var followListener: OnUserFollowClickListener? = null
        private var unblockListener: OnUserUnblockClickListener? = null
        private var checkListener: OnUsersCheckListener? = null

        private var unActionableUserId = 0L

        /**
         * The list is kept by reference, and the adapter later adds to, replaces in and removes
         * from it.
         */
        fun users(users: ArrayList<User>): Builder {
            this.users = users
            return this
        }

        /**
         * Also kept by reference: multi-select toggles edit this list in place.
         */
        fun selectedUsers(selectedUsers: ArrayList<User>): Builder {
            this.selectedUsers = selectedUsers
            return this
        }

        fun emptyContentName(@StringRes emptyContentName: Int): Builder {
            this.emptyContentName = emptyContentName
            return this
        }

        fun emptyDescription(@StringRes emptyDescription: Int): Builder {
            this.emptyDescription = emptyDescription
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

        fun onUsersCheckListener(checkListener: OnUsersCheckListener?): Builder {
            this.checkListener = checkListener
            return this
        }

        fun unActionableUserId(unActionableUserId: Long): Builder {
            this.unActionableUserId = unActionableUserId
            return this
        }

        /**
         * Missing lists become new empty lists, so the adapter never holds null for users or
         * selectedUsers.
         */
        fun build(): UserAdapter {
            return UserAdapter(
                context,
                mode,
                users ?: arrayListOf(),
                selectedUsers ?: arrayListOf(),
                emptyContentName,
                emptyDescription,
                unActionableUserId,
                clickListener,
                deleteListener,
                followListener,
                unblockListener,
                checkListener
            )
        }
    }
}
