/*
 * Shows the members of a plan in one row layout, with controls chosen by Mode and by who owns the
 * plan. The adapter is built only through Builder, which keeps the caller's members list itself,
 * so update and remove change that same list. Paging goes through update(page, list, hasNext):
 * page 0 replaces the rows, later pages append, and the return value tells the caller whether to
 * request another page. Rendering clears each recycled row's listeners and then, per Mode, sets
 * the view's mode number, its background touchability and a click or delete listener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.presentation.view.UserDetailItemView

class PlanMemberAdapter private constructor(
    private val mode: Mode,
    val members: ArrayList<PlanMember>,
    private val myUserId: Long,
    private val ownerId: Long,
    private val clickListener: OnMemberClickListener?,
    private val deleteListener: OnMemberDeleteListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var showEmptyView: Boolean = false

    enum class Mode {
        LIST_NONE,
        LIST_DELETABLE,
        LIST_CHEVRON,
        LIST_WITH_STATUS
    }

    /**
     * Fields that are left unset keep their defaults: an empty member list, zero ids and no
     * listeners. With both ids at 0, amIOwner returns true.
     */
    class Builder(private val mode: Mode) {
        private var members: ArrayList<PlanMember> = ArrayList()
        private var myUserId: Long = 0
        private var ownerId: Long = 0
        private var clickListener: OnMemberClickListener? = null
        private var deleteListener: OnMemberDeleteListener? = null

        fun members(members: ArrayList<PlanMember>?): Builder {
            // A null list becomes a fresh empty list; otherwise the given list is kept as is,
            // without a copy.
            this.members = members ?: ArrayList()
            return this
        }

        fun myUserId(myUserId: Long): Builder {
            this.myUserId = myUserId
            return this
        }

        fun ownerId(ownerId: Long): Builder {
            this.ownerId = ownerId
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
            return PlanMemberAdapter(mode, members, myUserId, ownerId, clickListener, deleteListener)
        }
    }

    interface OnMemberClickListener {
        fun onMemberClick(member: PlanMember)
    }

    interface OnMemberDeleteListener {
        fun onMemberDelete(member: PlanMember)
    }

    private inner class PlanMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val memberView: UserDetailItemView = itemView.findViewById(R.id.ch)
    }

    /**
     * Replaces only the first member with a matching id and redraws that row. Nothing happens when
     * no id matches.
     */
    fun update(member: PlanMember) {
        if (members.isEmpty()) {
            return
        }

        for (i in 0 until members.size) {
            if (members[i].id == member.id) {
                members[i] = member
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Example: page 0 with an empty list and hasNext true clears the rows and returns true so the
     * caller can fetch more. With hasNext false, it returns false and sets showEmptyView instead.
     */
    fun update(page: Int, list: ArrayList<PlanMember>?, hasNext: Boolean): Boolean {
        var shouldLoadMore = false
        showEmptyView = false
        if (page == 0) {
            members.clear()
            notifyDataSetChanged()
        }
        if (list != null && list.isNotEmpty()) {
            members.addAll(list)
            // Page 0 is notified when cleared above; this notify covers the appended rows.
            notifyDataSetChanged()
        }
        if (members.isEmpty()) {
            if (hasNext) {
                shouldLoadMore = true
            } else {
                showEmptyView = true
                notifyDataSetChanged()
            }
        }

        return shouldLoadMore
    }

    /**
     * Compares the ids given to Builder, both of which default to 0.
     */
    private fun amIOwner() = myUserId == ownerId

    private fun createOnMemberClickListener(member: PlanMember): View.OnClickListener = View.OnClickListener {
        clickListener?.onMemberClick(member)
    }

    /**
     * The row is dropped locally, with showEmptyView false, before the listener is told. Removing
     * the last member therefore triggers notifyItemRemoved rather than a full refresh.
     */
    private fun createOnMemberDeleteListener(member: PlanMember): View.OnClickListener = View.OnClickListener {
        remove(member, false)
        deleteListener?.onMemberDelete(member)
    }

    private fun renderMemberViewHolder(vh: PlanMemberViewHolder, member: PlanMember) {
        vh.memberView.setPlanMember(member)
        // Holders are recycled, so listeners from the member this view showed before are cleared
        // before the mode branch may set new ones.
        vh.memberView.setOnClickListener(null)
        vh.memberView.setOnDeleteClickListener(null)

        when (mode) {
            Mode.LIST_NONE -> {
                vh.memberView.setBackgroundTouchable(false)
                vh.memberView.setMode(0)
            }
            Mode.LIST_DELETABLE -> {
                // The delete listener is set on every row, the owner's included, whenever one was
                // supplied.
                if (deleteListener != null) {
                    vh.memberView.setOnDeleteClickListener(createOnMemberDeleteListener(member))
                }

                // The owner's row gets mode 0. Every other member gets mode 1 with a non-touchable
                // background.
                if (member.user != null && member.user!!.id == ownerId) {
                    vh.memberView.setMode(0)
                } else {
                    vh.memberView.setBackgroundTouchable(false)
                    vh.memberView.setMode(1)
                }
            }
            Mode.LIST_CHEVRON -> {
                if (clickListener != null) {
                    vh.memberView.setOnClickListener(createOnMemberClickListener(member))
                }
                vh.memberView.setMode(2)
            }
            Mode.LIST_WITH_STATUS -> {
                // For a member with no user, only the owner viewing the list gets a touchable row
                // in mode 2, clickable if a listener exists. Other viewers get a non-touchable row
                // in mode 0.
                if (member.user == null) {
                    if (amIOwner()) {
                        if (clickListener != null) {
                            vh.memberView.setOnClickListener(createOnMemberClickListener(member))
                        }
                        vh.memberView.setBackgroundTouchable(true)
                        vh.memberView.setMode(2)
                    } else {
                        vh.memberView.setBackgroundTouchable(false)
                        vh.memberView.setMode(0)
                    }
                } else {
                    // For a member with a user, the owner's row uses mode 5 and other rows use
                    // mode 2. Both are clickable when a click listener exists.
                    if (member.user!!.id == ownerId) {
                        if (clickListener != null) {
                            vh.memberView.setOnClickListener(createOnMemberClickListener(member))
                        }
                        vh.memberView.setMode(5)
                    } else {
                        if (clickListener != null) {
                            vh.memberView.setOnClickListener(createOnMemberClickListener(member))
                        }
                        vh.memberView.setMode(2)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, pos: Int) {
        val member = members[pos]
        renderMemberViewHolder(vh as PlanMemberViewHolder, member)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.r5, parent, false)
        return PlanMemberViewHolder(view)
    }

    /**
     * Removes the first member with the same id. If that empties the list and showEmptyView is
     * true, the whole list refreshes; otherwise the row is animated out. When rows remain, the new
     * last row is also redrawn. Example: with three members, removing index 0 notifies removal at
     * 0 and a change at 1.
     */
    fun remove(member: PlanMember, showEmptyView: Boolean) {
        if (members.isEmpty()) return
        for (i in 0 until members.size) {
            if (member.id == members[i].id) {
                members.removeAt(i)
                if (members.isEmpty() && showEmptyView) {
                    this.showEmptyView = true
                    notifyDataSetChanged()
                } else if (members.isEmpty()) {
                    notifyItemRemoved(i)
                } else {
                    notifyItemRemoved(i)
                    notifyItemChanged(members.size - 1)
                }
                break
            }
        }
    }
}
