/*
 * Shows a list of User rows, all bound into one holder type that is given the same mode and
 * unActionableUserId. A Builder collects the list and up to four optional listeners. On each bind,
 * every listener that is set is wrapped in a lambda tied to that row's user, and unset ones pass
 * null. addAll, remove and update change the shared users list in place and then tell RecyclerView
 * what changed.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.viewholder.UserViewHolder

class UserListAdapter private constructor(
    private val mode: UserViewHolder.Mode,
    val users: ArrayList<User>,
    private val unActionableUserId: Long,
    private val clickListener: OnUserClickListener?,
    private val deleteListener: OnUserDeleteListener?,
    private val followListener: OnUserFollowClickListener?,
    private val unblockListener: OnUserUnblockClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<User> {

    /**
     * viewType is ignored because every row uses the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(parent, mode, unActionableUserId)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        holder as UserViewHolder
        holder.render(
            user,
            onClick = createOnUserClickListener(user),
            onDeleteClick = createOnUserDeleteListener(user),
            onActionClick = createOnUserFollowListener(user),
            onBlockClick = createOnUserUnblockClickListener(user)
        )
    }

    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * Each returned lambda ignores its own User argument and always reports the user captured at
     * bind time; a null listener yields a null callback.
     */
    private fun createOnUserClickListener(user: User): ((User) -> Unit)? {
        return if (clickListener != null) {
            { clickListener.onUserClick(user) }
        } else null
    }

    private fun createOnUserDeleteListener(user: User): ((User) -> Unit)? {
        return if (deleteListener != null) {
            {
                // The row is removed and announced before the delete listener runs, so the
                // listener sees a list that no longer holds this user.
                remove(user)
                deleteListener.onUserDelete(user)
            }
        } else null
    }

    private fun createOnUserFollowListener(user: User): ((User) -> Unit)? {
        return if (followListener != null) {
            { followListener.onUserFollowClick(user) }
        } else null
    }

    private fun createOnUserUnblockClickListener(user: User): ((User) -> Unit)? {
        return if (unblockListener != null) {
            { unblockListener.onUserUnblockClick(user) }
        } else null
    }

    /**
     * True only when the list is empty and force is set; for example, forceLoad(true) with three
     * users returns false.
     */
    fun forceLoad(force: Boolean): Boolean {
        val isUsersEmpty = users.isEmpty()
        return isUsersEmpty && force
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(users: List<User>?, clear: Boolean) {
        // Clearing happens even when users is null, which empties the list and still refreshes
        // it.
        if (clear) this.users.clear()
        users?.let {
            this.users.addAll(it)
        }
        // Nothing is announced when clear is false and users is null, since the list did not
        // change.
        if (clear || users != null) notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun remove(user: User) {
        // Only the first entry with a matching id is removed; if none matches, the list and the
        // view stay as they are.
        if (users.isEmpty()) return
        for (i in users.indices) {
            if (user.id == users[i].id) {
                users.removeAt(i)
                if (users.isEmpty()) {
                    notifyItemRemoved(i)
                } else {
                    notifyItemRemoved(i)
                    // After a removal, the item now in the last position is also refreshed; an
                    // empty list has no such item, so only the removal is announced.
                    notifyItemChanged(users.size - 1)
                }
                break
            }
        }
    }

    /**
     * Replaces the first entry with a matching id by the given instance and refreshes only that
     * row; unknown ids and an empty list change nothing.
     */
    fun update(user: User) {
        if (users.isEmpty()) return
        for (i in users.indices) {
            val u = users[i]
            if (u.id == user.id) {
                users[i] = user
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Unset fields fall back to an empty list, a user id of 0 and no listeners; mode is the only
     * required value.
     */
    class Builder(
        private val mode: UserViewHolder.Mode,
    ) {
        private var users: ArrayList<User>? = null
        private var unActionableUserId: Long = 0L
        private var clickListener: OnUserClickListener? = null
        private var followListener: OnUserFollowClickListener? = null
        private var unblockListener: OnUserUnblockClickListener? = null
        private var deleteListener: OnUserDeleteListener? = null

        fun users(users: ArrayList<User>): Builder {
            this.users = users
            return this
        }

        fun unActionableUserId(userId: Long): Builder {
            this.unActionableUserId = userId
            return this
        }

        fun onUserClickListener(listener: OnUserClickListener?): Builder {
            this.clickListener = listener
            return this
        }

        fun onUserFollowClickListener(listener: OnUserFollowClickListener?): Builder {
            this.followListener = listener
            return this
        }

        fun onUserUnblockClickListener(listener: OnUserUnblockClickListener?): Builder {
            this.unblockListener = listener
            return this
        }

        fun onUserDeleteListener(listener: OnUserDeleteListener?): Builder {
            this.deleteListener = listener
            return this
        }

        fun build(): UserListAdapter {
            return UserListAdapter(
                mode,
                users ?: arrayListOf(),
                unActionableUserId,
                clickListener,
                deleteListener,
                followListener,
                unblockListener
            )
        }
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

}
