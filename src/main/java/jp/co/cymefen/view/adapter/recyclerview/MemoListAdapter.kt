/*
 * Holds a paged list of memos in its own ArrayList and renders each one with MemoViewHolder,
 * passing the constructor's display flags and callback unchanged to every row. Rows are found for
 * removal or update by server id when it is positive, or else by local id, so memos without a
 * positive server id can still be matched.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.view.viewholder.MemoViewHolder

class MemoListAdapter(
    private val localUserId: Long,
    private val hideFooter: Boolean,
    private val fromLogActivity: Boolean,
    private val showMapButton: Boolean,
    private val showMemoLayerSetting: Boolean,
    private val shouldHideMyMenu: Boolean,
    private val callback: MemoViewHolder.Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Memo> {
    private val memos = ArrayList<Memo>()

    override fun addAll(list: List<Memo>?, clearFirst: Boolean) {
        if (clearFirst) {
            memos.clear()
        }

        if (list != null) {
            memos.addAll(list)
        }

        // Unlike MapListAdapter, this notifies even when list is null and clearFirst is false.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return memos.size
    }

    /**
     * Returns the live list, so changes made through it skip notification.
     */
    fun getMemos(): ArrayList<Memo> {
        return memos
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MemoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val memo = memos[position]
        val user = memo.user
        // A memo with no user is never treated as the local user's.
        val isLocalUser = (user != null && localUserId == user.id)
        (holder as MemoViewHolder).render(memo, isLocalUser, hideFooter, fromLogActivity, showMapButton, showMemoLayerSetting, shouldHideMyMenu, callback)
    }

    fun remove(id: Long, localId: Long = 0L) {
        // The loop breaks right after removeAt, so iteration never continues past a modification,
        // and only the first match is removed. Passing id 0 turns off the server-id match; for
        // example, remove(0, 5) removes the first memo whose localId is 5.
        for ((i, memo) in memos.withIndex()) {
            if (id > 0L && memo.id == id) {
                memos.removeAt(i)
                notifyItemRemoved(i)
                break
            }

            if (localId > 0L && memo.localId == localId) {
                memos.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    fun removeAll() {
        memos.clear()
        notifyDataSetChanged()
    }

    fun update(memo: Memo) {
        for ((i, m) in memos.withIndex()) {
            // Because && binds tighter than ||, this matches equal positive ids, or equal local
            // ids when the stored memo has a local id; only the first match is replaced.
            if (m.id == memo.id && m.id > 0 || m.localId == memo.localId && m.hasLocalId) {
                memos[i] = memo
                notifyItemChanged(i)
                break
            }
        }
    }
}
