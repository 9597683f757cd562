/*
 * Lists memos and passes a fixed set of display flags from the constructor to every
 * MemoViewHolder. A memo is identified by a positive server id or by a local id. remove and update
 * match on either one to find the row, then change only that position.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.presentation.viewholder.MemoViewHolder

class MemoAdapter(
    private val localUserId: Long,
    private val hideFooter: Boolean,
    private val fromLogActivity: Boolean,
    private val showMapButton: Boolean,
    private val isSavingActivity: Boolean,
    private val showMemoLayerSetting: Boolean,
    private val shouldHideMyMenu: Boolean,
    private val callback: MemoViewHolder.Callback
) : RecyclerView.Adapter<ViewHolder>(), IPagingAdapter<Any> {
    /**
     * Public and mutable, so any change made here from outside needs its own notify call before
     * the view reflects it.
     */
    val memos = ArrayList<Memo>()

    override fun addAll(list: List<Any>?, clear: Boolean) {
        if (clear)
            memos.clear()
        list?.let {
            // This cast is unchecked: element types are not verified here, and a non-Memo element
            // fails only when its row is bound.
            memos.addAll(it as List<Memo>)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val memo = memos[position]
        val user = memo.user
        val isLocalUser = user != null && localUserId == user.id
        (holder as MemoViewHolder).render(
            memo,
            isLocalUser,
            hideFooter,
            fromLogActivity,
            showMapButton,
            isSavingActivity,
            showMemoLayerSetting,
            shouldHideMyMenu,
            callback
        )
    }

    override fun onCreateViewHolder(p: ViewGroup, viewType: Int): ViewHolder {
        return MemoViewHolder(p)
    }

    override fun getItemCount() = memos.size

    /**
     * When id > 0, removes the first memo with that id; when localId > 0, removes the first memo
     * with that localId. For example, remove(0, 7) drops the first memo whose localId is 7. The
     * break stops the loop after removeAt.
     */
    fun remove(id: Long, localId: Long = 0L) {
        for ((index, memo) in memos.withIndex()) {
            if (id > 0 && memo.id == id) {
                memos.removeAt(index)
                notifyItemRemoved(index)
                break
            }
            if (localId <= 0L) continue
            if (memo.localId == null) continue
            if (memo.localId == localId) {
                memos.removeAt(index)
                notifyItemRemoved(index)
                break
            }
        }
    }

    fun removeAll() {
        memos.clear()
        notifyDataSetChanged()
    }

    fun update(memo: Memo) {
        for ((index, it) in memos.withIndex()) {
            // && binds tighter than ||. A row matches when the ids are equal and positive, or when
            // the local ids are equal and the row has one.
            if (it.id == memo.id && it.id > 0 || it.localId == memo.localId && it.hasLocalId) {
                memos[index] = memo
                notifyItemChanged(index)
                break
            }
        }
    }
}
