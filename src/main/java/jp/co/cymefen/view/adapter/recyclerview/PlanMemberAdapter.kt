/*
 * Shows a list of plan members in a RecyclerView, one UserDetailItemView per member. The row's
 * look and its click or delete handlers depend on the Mode, on whether a row's user is the owner,
 * and on whether the current user is the owner. Instances come only from Builder, which collects
 * the mode, ids, list and optional listeners. Callers then change the list through the two update
 * methods and remove. Each of these edits the shared members list and sends the matching
 * RecyclerView notification, so rows stay in step with the data.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.view.customview.UserDetailItemView

/**
 * Uses one view type and one layout for every row, so getItemCount is simply the size of members.
 */
class PlanMemberAdapter private constructor(
    private val mode: Mode,
    private val members: ArrayList<PlanMember>,
    private val myUserId: Long,
    private val ownerId: Long,
    private val clickListener: OnMemberClickListener?,
    private val deleteListener: OnMemberDeleteListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the paged update and by remove; it is cleared at the start of every paged update.
     */
    private var showEmptyView: Boolean = false

    enum class Mode {
        LIST_NONE, // 通常リスト表示
        LIST_DELETABLE, // 削除できるメンバーリスト表示（オーナーは削除できない）
        LIST_CHEVRON,
        LIST_WITH_STATUS
    }

    interface OnMemberClickListener {
        fun onMemberClick(member: PlanMember)
    }

    interface OnMemberDeleteListener {
        fun onMemberDelete(member: PlanMember)
    }

    /**
     * myUserId and ownerId both default to 0, so if neither is set, amIOwner is true (0 == 0).
     */
    class Builder {
        private val mode: Mode
        private var myUserId: Long = 0
        private var ownerId: Long = 0
        private var members = ArrayList<PlanMember>()
        private var clickListener: OnMemberClickListener? = null
        private var deleteListener: OnMemberDeleteListener? = null

        constructor(mode: Mode) {
            this.mode = mode
        }

        fun myUserId(myUserId: Long): Builder {
            this.myUserId = myUserId
            return this
        }

        fun ownerId(ownerId: Long): Builder {
            this.ownerId = ownerId
            return this
        }

        /**
         * A null list becomes an empty one. A non-null list is kept as the same object, so later
         * update and remove calls also change the caller's list.
         */
        fun members(members: ArrayList<PlanMember>?): Builder {
            this.members = members ?: ArrayList()
            return this
        }

        fun onMemberClickListener(clickListener: OnMemberClickListener): Builder {
            this.clickListener = clickListener
            return this
        }

        fun onMemberDeleteListener(deleteListener: OnMemberDeleteListener): Builder {
            this.deleteListener = deleteListener
            return this
        }

        fun build(): PlanMemberAdapter {
            return PlanMemberAdapter(
                mode,
                members,
                myUserId,
                ownerId,
                clickListener,
                deleteListener
            )
        }
    }

    // 関数

    fun update(member: PlanMember) {
        // Replaces the first entry with the same id and refreshes only that row. If no entry has
        // that id, nothing changes.
        if (this.members.isNotEmpty()) {
            for (i in 0 until this.members.size) {
                if (this.members[i].id == member.id) {
                    this.members[i] = member
                    notifyItemChanged(i)
                    return
                }
            }
        }
    }

    /**
     * Adds one page of results. A loadMoreCount of 0 means a fresh load. The return value is true
     * only when the list ends up empty and isLastPage is true.
     */
    fun update(
        loadMoreCount: Int,
        members: ArrayList<PlanMember>?,
        isLastPage: Boolean
    ): Boolean {
        this.showEmptyView = false
        // On a first page the old rows are dropped before adding. For example, a count of 0 with
        // five members leaves exactly those five, while a count of 2 appends them to what is
        // already shown.
        if (loadMoreCount == 0) {
            this.members.clear()
        }
        if (members != null && members.isNotEmpty()) {
            this.members.addAll(members)
            notifyDataSetChanged()
        }
        // This is reached when nothing was loaded at all. For example, a count of 0 with a null
        // list and isLastPage false returns false.
        if (this.members.isEmpty()) {
            if (isLastPage) {
                this.showEmptyView = true
                notifyDataSetChanged()
                return true
            } else {
                this.showEmptyView = true
                notifyDataSetChanged()
                return false
            }
        }
        return false
    }

    /**
     * Compares the two ids given to Builder, not the ids of any member's user.
     */
    private fun amIOwner(): Boolean {
        return (myUserId == ownerId)
    }

    private fun createOnMemberClickListener(member: PlanMember): View.OnClickListener {
        return View.OnClickListener {
            val listener = clickListener
            listener?.onMemberClick(member)
        }
    }

    private fun createOnMemberDeleteListener(member: PlanMember): View.OnClickListener {
        return View.OnClickListener {
            // Removes the row locally with showEmpty false before the listener is told. Deleting
            // the last member therefore does not set showEmptyView.
            remove(member, false)
            val listener = deleteListener
            listener?.onMemberDelete(member)
        }
    }

    private fun renderMemberViewHolder(holder: PlanMemberViewHolder, member: PlanMember) {
        holder.memberView.setPlanMember(member)
        // Holders are recycled, so listeners left from a member bound earlier are cleared. Each
        // branch below then sets only the ones it needs.
        holder.memberView.setOnClickListener(null)
        holder.memberView.setOnDeleteClickListener(null)

        when (mode) {
            Mode.LIST_NONE -> {
                holder.memberView.setBackgroundTouchable(false)
                holder.memberView.setMode(0)
            }
            Mode.LIST_DELETABLE -> {
                if (deleteListener != null) {
                    // The delete handler is attached even to the owner's row. Only the setMode
                    // call below differs for the owner.
                    holder.memberView.setOnDeleteClickListener(
                        createOnMemberDeleteListener(
                            member
                        )
                    )
                }
                if (member.user?.id == ownerId) {
                    // オーナーの場合変更・削除不可
                    holder.memberView.setMode(0)
                } else {
                    holder.memberView.setBackgroundTouchable(false)
                    holder.memberView.setMode(1)
                }
            }
            Mode.LIST_CHEVRON -> {
                if (clickListener != null) {
                    holder.memberView.setOnClickListener(createOnMemberClickListener(member))
                }
                holder.memberView.setMode(2)
            }
            Mode.LIST_WITH_STATUS -> {
                // A member without a user is clickable only when the current user is the owner.
                // The return skips the owner comparison, which needs a user.
                if (member.user == null) {
                    if (amIOwner()) {
                        if (clickListener != null) {
                            holder.memberView.setOnClickListener(createOnMemberClickListener(member))
                        }
                        holder.memberView.setBackgroundTouchable(true)
                        holder.memberView.setMode(2)
                    } else {
                        holder.memberView.setBackgroundTouchable(false)
                        holder.memberView.setMode(0)
                    }
                    return
                }
                // A non-null user is known here, because the null case returned above.
                if (member.user!!.id == ownerId) {
                    if (clickListener != null) {
                        holder.memberView.setOnClickListener(createOnMemberClickListener(member))
                    }
                    holder.memberView.setMode(5)
                } else {
                    if (clickListener != null) {
                        holder.memberView.setOnClickListener(createOnMemberClickListener(member))
                    }
                    holder.memberView.setMode(2)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return members.size
    }

    fun getMembers(): ArrayList<PlanMember> {
        return members
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PlanMemberViewHolder.
        renderMemberViewHolder(holder as PlanMemberViewHolder, members[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because every row uses the same layout.
        val view: View =
            LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.plan_member_item, parent, false)
        return PlanMemberViewHolder(view)
    }

    /**
     * Removes only the first member whose id matches. An empty list, or a member that is not in
     * the list, leaves everything as it is.
     */
    fun remove(member: PlanMember, showEmpty: Boolean) {
        if (members.isEmpty()) {
            return
        }
        for (i in 0 until members.size) {
            if (member.id == members[i].id) {
                members.removeAt(i)
                // If the list becomes empty and showEmpty is true, the whole list is refreshed.
                // Otherwise only the removed position is notified.
                if (members.size == 0 && showEmpty) {
                    this.showEmptyView = true
                    notifyDataSetChanged()
                } else if (members.size == 0) {
                    notifyItemRemoved(i)
                } else {
                    notifyItemRemoved(i)
                    // Also rebinds the row that is now last. For example, removing index 1 from
                    // three members notifies removal at 1, then a change at 1.
                    notifyItemChanged(members.size - 1)
                }
                return
            }
        }
    }

    private inner class PlanMemberViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the view once per holder, so binding does not search the view tree again.
         */
        val memberView: UserDetailItemView = itemView.findViewById(ViewIds.member_view)
    }

}
