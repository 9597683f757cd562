/*
 * Shows a list of users, and a mode fixed at construction decides what a row does. In LIST_NONE a
 * row can be tapped and reports its user. In LIST_DELETABLE the delete button drops the user from
 * members and hands that list to onMemberDelete. The adapter keeps and changes the list it was
 * given. The update overloads either patch one row by id or add paged results.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.view.UserDetailItemView

class AllowUserAdapter(private val mode: Mode, val members: MutableList<User>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    enum class Mode {
        LIST_NONE,
        LIST_DELETABLE,
    }

    var onMemberClick: ((User) -> Unit)? = null
    var onMemberDelete: ((MutableList<User>) -> Unit)? = null

    override fun getItemCount(): Int {
        return members.size
    }

    private fun renderMemberViewHolder(viewHolder: ListItemMemberViewHolder, user: User) {
        // Listeners are cleared first because a recycled view may still hold handlers bound to an
        // earlier user or row.
        viewHolder.memberView.setUser(user)
        viewHolder.memberView.setOnClickListener(null)
        viewHolder.memberView.setOnDeleteClickListener(null)
        when (mode) {
            Mode.LIST_NONE -> {
                viewHolder.memberView.setBackgroundTouchable(true)
                viewHolder.memberView.setMode(0)
                viewHolder.memberView.setOnClickListener {
                    onMemberClick?.invoke(user)
                }
            }

            Mode.LIST_DELETABLE -> {
                viewHolder.memberView.setOnDeleteClickListener {
                    // The callback gets the same members list the adapter shows, with the removed
                    // user already gone.
                    remove(user)
                    onMemberDelete?.invoke(members)
                }
                viewHolder.memberView.setBackgroundTouchable(false)
                viewHolder.memberView.setMode(1)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = members[position]
        renderMemberViewHolder(holder as ListItemMemberViewHolder, user)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_member, parent, false)
        return ListItemMemberViewHolder(view)
    }

    /**
     * Replaces the first entry with the same id and redraws only that row. An unknown id changes
     * nothing.
     */
    fun update(member: User) {
        if (members.isEmpty()) {
            return
        }

        for (i in members.indices) {
            if (members[i].id != member.id) {
                continue
            }

            members[i] = member
            notifyItemChanged(i)
            return
        }
    }

    /**
     * The members parameter shadows the property, hence this.members. Offset 0 starts a new list.
     * Returns true only when the list is still empty and hasMore is set, so the caller can ask for
     * the next page. For example, offset 0 with an empty page and hasMore true returns true. With
     * hasMore false, the empty list is redrawn and false is returned.
     */
    fun update(offset: Int, members: ArrayList<User>, hasMore: Boolean): Boolean {
        if (offset == 0) {
            this.members.clear()
        }
        if (!members.isEmpty()) {
            this.members.addAll(members)
            notifyDataSetChanged()
        }
        if (!this.members.isEmpty()) {
            return false
        }
        if (!hasMore) {
            notifyDataSetChanged()
            return false
        }
        return true
    }

    /**
     * Removes only the first entry whose id matches.
     */
    fun remove(member: User) {
        if (members.isEmpty()) {
            return
        }

        for (i in members.indices) {
            if (member.id != members[i].id) {
                continue
            }

            members.removeAt(i)
            return
        }
    }

    private inner class ListItemMemberViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val memberView: UserDetailItemView = view.findViewById(R.id.member_view)
    }
}
