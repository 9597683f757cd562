/*
 * Shows a list of User rows, each a UserDetailItemView inflated from list_item_member. The Mode
 * given at construction decides whether tapping a row reports the user through onMemberClick, or a
 * delete control removes the user and passes the remaining list to onMemberDelete. The members
 * list is the caller's own reference and is changed in place by paging, replacement and removal by
 * id, so edits made through it are seen on the next bind.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.customview.UserDetailItemView

class AllowUserAdapter(private val mode: Mode, val members: MutableList<User>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onMemberClick: ((User) -> Unit)? = null
    /**
     * Receives this adapter's own members list after a delete, already without the removed user.
     */
    var onMemberDelete: ((MutableList<User>) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(ResourceIdsPrimary.list_item_member, parent, false)
        return ListItemMemberViewHolder(view)
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = members[position]
        renderMemberViewHolder(holder as ListItemMemberViewHolder, user)
    }

    // Returns true only when nothing is left to show and this was the last page
    fun update(offset: Int, members: ArrayList<User>, isLastPage: Boolean): Boolean {
        // An offset of 0 means the first page, so earlier rows are dropped before appending; for
        // example offset 0 with 20 users replaces the list, while offset 20 with 20 users grows it
        // to 40.
        if (offset == 0) {
            this.members.clear()
        }

        if (members.isNotEmpty()) {
            this.members.addAll(members)
            notifyDataSetChanged()
        }

        // An empty list here means there are no rows at all, so the emptied state is redrawn
        // before the caller learns whether paging has ended.
        if (this.members.isEmpty()) {
            notifyDataSetChanged()
            return isLastPage
        }
        return false
    }

    fun update(member: User) {
        if (this.members.isEmpty()) {
            return
        }

        // Replaces only the first entry with a matching id and redraws just that one row.
        for (i in members.indices) {
            if (members[i].id == member.id) {
                members[i] = member
                notifyItemChanged(i)
                break
            }
        }
    }

    fun remove(member: User) {
        if (this.members.isEmpty()) {
            return
        }

        // Drops only the first entry whose id matches; entries with other ids are left as they
        // are.
        for (i in members.indices) {
            if (member.id == members[i].id) {
                this.members.removeAt(i)
                break
            }
        }
    }

    private inner class ListItemMemberViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val memberView: UserDetailItemView = itemView.findViewById(ViewIds.member_view)
    }

    private fun renderMemberViewHolder(
        holder: ListItemMemberViewHolder,
        user: User,
    ) {
        holder.memberView.setUser(user)
        // Both listeners are cleared first because holders are recycled, so a handler set for an
        // earlier row would otherwise stay on the view.
        holder.memberView.setOnClickListener(null)
        holder.memberView.setOnDeleteClickListener(null)
        when (mode) {
            Mode.LIST_NONE -> {
                holder.memberView.setBackgroundTouchable(true)
                holder.memberView.setMode(0)
                holder.memberView.setOnClickListener {
                    onMemberClick?.invoke(user)
                }
            }
            Mode.LIST_DELETABLE -> {
                // The handler holds this row's user, so removal looks the user up by id rather
                // than by the holder's position.
                holder.memberView.setOnDeleteClickListener {
                    remove(user)
                    onMemberDelete?.invoke(members)
                }
                holder.memberView.setBackgroundTouchable(false)
                holder.memberView.setMode(1)
            }
        }
    }

    enum class Mode {
        LIST_NONE,
        LIST_DELETABLE,
    }
}
